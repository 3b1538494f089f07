/* Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after the other. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;

    /**
     * No check here: an empty list is finished at once, where AndEngine's SequenceEntityModifier
     * throws IllegalArgumentException.
     */
    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        this.mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
        float left = pSecondsElapsed;
        while (!this.isFinished()) {
            final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
            left -= current.onUpdate(left, pEntity);
            if (!current.isFinished()) {
                break;
            }
            this.mCurrentIndex++;
        }
        return pSecondsElapsed - left;
    }

    @Override
    public boolean isFinished() {
        return this.mCurrentIndex >= this.mModifiers.length;
    }

    @Override
    public void reset() {
        this.mCurrentIndex = 0;
        for (final IEntityModifier modifier : this.mModifiers) {
            modifier.reset();
        }
    }
}
