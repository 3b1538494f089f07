/* Stand-in for the common part of AndEngine's single-value modifiers: a change spread over a duration with an ease function. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier implements IEntityModifier {
    protected final float mDuration;
    protected final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;
    private boolean mFinished;

    protected DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
        this.mDuration = pDuration;
        this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
    }

    /** Sets the entity to the state at pPercentage (0 to 1) of the change. */
    protected abstract void onSetValue(Entity pEntity, float pPercentage);

    @Override
    public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
        if (this.mFinished) {
            return 0;
        }
        final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
        this.mSecondsElapsed += used;
        // Finishing here tells no listener, unlike AndEngine, whose modifiers call their
        // listeners' onModifierFinished.
        if (this.mSecondsElapsed >= this.mDuration) {
            this.mFinished = true;
            this.onSetValue(pEntity, 1);
        } else {
            this.onSetValue(pEntity, this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return this.mFinished;
    }

    @Override
    public void reset() {
        this.mSecondsElapsed = 0;
        this.mFinished = false;
    }

    protected static float between(final float pFrom, final float pTo, final float pPercentage) {
        return pFrom + (pTo - pFrom) * pPercentage;
    }
}
