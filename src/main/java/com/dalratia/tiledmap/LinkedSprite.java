/*
 * Drags a Box2D body along with the sprite: once a mouse joint is set, each setPosition moves the
 * joint target and the body to the new point and zeroes the body's linear and angular velocity.
 * Before a joint is set, it acts as a plain sprite.
 */
package com.dalratia.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LinkedSprite extends Sprite
{
	private Body mBody;
	private MouseJoint mJoint = null;
	public LinkedSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {	
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);	
	}

	@Override
	public void setPosition(final float pX, final float pY) {	
		super.setPosition(pX, pY);
		if (mJoint != null) {	
			// Coordinates are divided by 32, e.g. a sprite at (320, 64) puts joint target and body
			// at (10, 2) with angle 0. setBody must precede setJoint, since only the joint is
			// null-checked.
			final Vector2 vec = Vector2Pool.obtain(this.mX / 32, this.mY / 32);		
			mJoint.setTarget(vec);
			mBody.setTransform(vec,0);
			Vector2Pool.recycle(vec);		
			// Kill the velocity (it would not be synced with the physics shape),
			// since the sprite is controlled directly.
			Vector2 vecVel = Vector2Pool.obtain(0, 0);
			mBody.setLinearVelocity(vecVel);
			Vector2Pool.recycle(vecVel);			
			mBody.setAngularVelocity(0);	
					
		}
	}
    
	public void setBody(final Body pBody) {
		this.mBody = pBody;	
	}

	public void setJoint(final MouseJoint pJoint) {
		this.mJoint = pJoint;	
	}
}
