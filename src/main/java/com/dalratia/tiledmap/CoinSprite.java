/*
 * A sprite with a single dead flag that callers set with markDead, clear with resetDead and read
 * with isDead; update does nothing.
 */
package com.dalratia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CoinSprite extends Sprite {
	 /**
	  * Starts false, so every new coin is live.
	  */
	 private boolean dead = false;
	
	public CoinSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		
	}
	
	public void update() {
		   
	}
	public boolean isDead() {
       return dead;
} 
public void markDead() {
      dead = true;
}
public void resetDead() {
     dead = false;
}
}
