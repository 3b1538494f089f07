/* Stand-in for AndEngine's AccelerationData: one accelerometer reading and its accuracy. */
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
    private final float[] mValues;
    private final int mAccuracy;

    public AccelerationData(final float[] pValues, final int pAccuracy) {
        this.mValues = pValues.clone();
        this.mAccuracy = pAccuracy;
    }

    public float getX() {
        return this.mValues[0];
    }

    public float getY() {
        return this.mValues[1];
    }

    public int getAccuracy() {
        return this.mAccuracy;
    }
}
