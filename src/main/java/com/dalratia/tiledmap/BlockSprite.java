/*
 * A Sprite that also stores its own px/py pair, set together by setPXPY and read by getPX/getPY,
 * separate from the sprite's position; both start at 0.
 */
package com.dalratia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BlockSprite extends Sprite {
	
	private float x = 0;
	private float y = 0;

	public BlockSprite(float px, float py, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
	}
	
	public void setPXPY(float px, float py){
		this.x = px;
		this.y = py;
	}
	
	public float getPX(){
		return x;
	}
	
	public float getPY(){
		return y;
	}
	
}
