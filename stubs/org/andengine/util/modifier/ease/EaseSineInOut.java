/* Stand-in for AndEngine's EaseSineInOut: slow at both ends, along half a cosine wave. */
package org.andengine.util.modifier.ease;

public class EaseSineInOut implements IEaseFunction {
    private static final EaseSineInOut INSTANCE = new EaseSineInOut();

    public static EaseSineInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        return (float) (0.5 - 0.5 * Math.cos(Math.PI * pSecondsElapsed / pDuration));
    }
}
