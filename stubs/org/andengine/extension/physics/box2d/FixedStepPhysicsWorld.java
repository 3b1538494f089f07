/*
 * Stand-in for AndEngine's Box2D extension FixedStepPhysicsWorld: steps the world in steps of
 * 1/stepsPerSecond seconds, as many as the accumulated seconds allow, at most a few per update.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private static final int STEPS_PER_UPDATE_MAX = 5;

    private final float mStepLength;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
        this.mStepLength = 1.0f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mSecondsElapsedAccumulator += pSecondsElapsed;
        int steps = 0;
        while (this.mSecondsElapsedAccumulator >= this.mStepLength && steps < STEPS_PER_UPDATE_MAX) {
            this.step(this.mStepLength);
            this.mSecondsElapsedAccumulator -= this.mStepLength;
            steps++;
        }
        // A long stall is dropped rather than caught up later.
        this.mSecondsElapsedAccumulator = Math.min(this.mSecondsElapsedAccumulator, this.mStepLength);
    }

    @Override
    public void reset() {
        this.mSecondsElapsedAccumulator = 0;
    }
}
