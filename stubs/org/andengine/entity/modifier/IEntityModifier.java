/* Stand-in for AndEngine's IEntityModifier: changes an entity over engine seconds until it is finished. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public interface IEntityModifier {
    /** Advances by the seconds given and returns the seconds it used. */
    float onUpdate(float pSecondsElapsed, Entity pEntity);

    boolean isFinished();

    void reset();
}
