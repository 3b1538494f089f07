/* Stand-in for AndEngine's IEaseFunction: maps the elapsed part of a modifier's duration to the part of its change. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
