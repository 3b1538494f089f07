/* Stand-in for AndEngine's EaseStrongOut: fast at first, slowing strongly (a quintic curve) to the end. */
package org.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
    private static final EaseStrongOut INSTANCE = new EaseStrongOut();

    public static EaseStrongOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float rest = 1 - pSecondsElapsed / pDuration;
        return 1 - rest * rest * rest * rest * rest;
    }
}
