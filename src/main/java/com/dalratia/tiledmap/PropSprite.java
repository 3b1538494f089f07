/*
 * A sprite that carries a score value (default 50) and a speed (default 5), plus a dead flag that
 * starts false. TwoPlayerEntities overrides the price and speed for each kind of map prop it
 * builds, and update does nothing.
 */
package com.dalratia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PropSprite extends Sprite
{
	private int price;//得分
	private float speed;//速度
	
	private boolean dead = false;
	
	public PropSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		price = 50;
		speed = 5;
	}
	
	public void update()
	{
		
	}
	
	public void setPrice(int pPrice)
	{
		price = pPrice;
	}
	
	public int getPrice()
	{
		return price;
	}
	
	public void setSpeed(float fSpeed)
	{
		speed = fSpeed;
	}
	
	public float getSpeed()
	{
		return speed;
	}
	
	public boolean isDead()
	{
		return dead;
	}
	
	/**
	 * Setting the flag is one-way: nothing in this class sets it back to false.
	 */
	public void setDead()
	{
		dead = true;
	}
}
