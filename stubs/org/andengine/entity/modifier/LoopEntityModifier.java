/* Stand-in for AndEngine's LoopEntityModifier: repeats a modifier a number of times, or forever with -1. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class LoopEntityModifier implements IEntityModifier {
    public static final int LOOP_CONTINUOUS = -1;

    /** Told of the modifier's start and end; the game passes none. */
    public interface IEntityModifierListener {
    }

    /** Told of each loop's start and end; the game passes none. */
    public interface ILoopEntityModifierListener {
    }

    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private int mLoop;

    public LoopEntityModifier(final IEntityModifierListener pEntityModifierListener, final int pLoopCount, final ILoopEntityModifierListener pLoopModifierListener, final IEntityModifier pModifier) {
        this.mModifier = pModifier;
        this.mLoopCount = pLoopCount;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
        float left = pSecondsElapsed;
        while (!this.isFinished()) {
            final float used = this.mModifier.onUpdate(left, pEntity);
            left -= used;
            if (!this.mModifier.isFinished()) {
                break;
            }
            this.mLoop++;
            this.mModifier.reset();
            if (used <= 0) {
                break;
            }
        }
        return pSecondsElapsed - left;
    }

    @Override
    public boolean isFinished() {
        return this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount;
    }

    @Override
    public void reset() {
        this.mLoop = 0;
        this.mModifier.reset();
    }
}
