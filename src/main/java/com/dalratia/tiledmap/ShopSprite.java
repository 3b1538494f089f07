/*
 * A sprite with a boolean mark that starts false and that callers set and read; update does
 * nothing.
 */
package com.dalratia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShopSprite extends Sprite
{
	private boolean mark = false;

	public ShopSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
	
	public void update()
	{
		
	}
	
	public void setMark(boolean bMark)
	{
		mark = bMark;
	}
	
	public boolean getMark()
	{
		return mark;
	}
}
