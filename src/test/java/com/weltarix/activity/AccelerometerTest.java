/*
 * Checks that accelerometer events sent through Robolectric's shadow sensor manager set the
 * activity's gravity vector only while the activity is resumed. The sensor is registered with the
 * shadow before setup. One event is then sent while the activity runs and another after pause, and
 * each time x and y are compared with the first event's values.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerTest {
    @Test
    public void readingsReachGravityOnlyWhileResumed() {
        final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        final GameActivity activity = controller.get();
        final ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before setup, which creates, starts and resumes the activity, so the sensor
        // already exists when the activity comes up.
        sensors.addSensor(accelerometer);
        controller.setup();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1.5f, -2.5f, 9.8f}).build());
        // Delta 0 means x and y must arrive exactly as the event's first two floats; z (9.8) is
        // not checked.
        assertEquals(1.5f, activity.gravity.x, 0);
        assertEquals(-2.5f, activity.gravity.y, 0);
        // Vectors that the pool hands out again leave gravity as it is.
        Vector2Pool.obtain(7, 8);
        // If gravity held a pooled vector, the obtain call above could have overwritten its x with
        // 7.
        assertEquals(1.5f, activity.gravity.x, 0);

        controller.pause();
        // After pause the event of 3, 4, 5 must not reach the activity, so gravity still reads 1.5
        // and -2.5.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3f, 4f, 5f}).build());
        assertEquals(1.5f, activity.gravity.x, 0);
        assertEquals(-2.5f, activity.gravity.y, 0);
    }
}
