package com.weltarix.activity;

import java.util.Random;

import org.andengine.engine.camera.Camera;

/**
 * Camera that can shake: for a given number of seconds of camera updates the centre jumps by up
 * to the given intensity in pixels each update, then it goes back where it was.
 */
public class ShakeCamera extends Camera {
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    private final Random mRandom = new Random();
    private boolean mShaking;
    private float mDuration;
    private float mIntensity;
    private float mSecondsElapsed;
    private float mRestCenterX;
    private float mRestCenterY;

    public ShakeCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    /**
     * A shake that starts while another runs extends it, and still ends at the centre from
     * before the first one.
     */
    public void shake(final float pDuration, final float pIntensity) {
        if (!mShaking) {
            mRestCenterX = getCenterX();
            mRestCenterY = getCenterY();
        }
        mShaking = true;
        mDuration = pDuration;
        mIntensity = pIntensity;
        mSecondsElapsed = 0;
    }

    public boolean isShaking() {
        return mShaking;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        if (mShaking) {
            mSecondsElapsed += pSecondsElapsed;
            if (mSecondsElapsed < mDuration) {
                setCenter(mRestCenterX + (mRandom.nextFloat() * 2 - 1) * mIntensity,
                        mRestCenterY + (mRandom.nextFloat() * 2 - 1) * mIntensity);
            } else {
                mShaking = false;
                setCenter(mRestCenterX, mRestCenterY);
            }
        }
    }
}
