/*
 * A sprite that marks itself dead once a random lifetime has passed since it was created or last
 * renewed. Expiry is noticed only when update is called, since the time is checked there. restDead
 * together with renewTime brings it back for another full lifetime.
 */
package com.dalratia.tiledmap;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shell extends Sprite 
{
	private Random random = new Random();
	
	//离子存在标志
	private boolean dead = false;
	
	//存在时间
	private long lifeTime;
	//创建时的系统时间
	private long creationTime;
	
	public Shell(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		// nextInt(7) yields 0..6, so the lifetime is 3..9 times 500 ms; for example, 4 gives 7 *
		// 500 = 3500 ms.
		lifeTime = (random.nextInt(7) + 3 ) * 500;//1.5到4.5秒
		creationTime = System.currentTimeMillis();
	}
	
	public void update()
	{
		long currentTime = System.currentTimeMillis();
		if (currentTime - creationTime >= lifeTime)
		{
			dead = true;
		}
	}

	public void setDead()
	{
		dead = true;
	}
	
	public boolean isDead()
	{
		return dead;
	}
	
	/**
	 * The timer is not restarted here, so without renewTime an old shell is marked dead again on
	 * the next update.
	 */
	public void restDead()
	{
		dead = false;
	}
	
	public void renewTime()
	{
		creationTime = System.currentTimeMillis();
	}
	
	/**
	 * The value is in milliseconds, because update compares it with elapsed milliseconds.
	 */
	public void setLifeTime(int time)
	{
		lifeTime = time;
	}
}
