/*
 * Stand-in for AndEngine's BaseGameActivity: builds the engine and the content view in onCreate;
 * when the surface first comes up (the first resume) it runs onCreateResources, onCreateScene and
 * onPopulateScene through their callbacks, then the game counts as loaded. Each resume starts the
 * engine (onResumeGame), each pause stops it (onPauseGame). No GL surface is built.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;
    private boolean mGameLoaded;
    private SensorEventListener mAccelerationSensorListener;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
        this.onSetContentView();
    }

    protected void onSetContentView() {
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
        this.setContentView(this.mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.mGameCreated) {
            this.mGameCreated = true;
            this.onCreateGame();
        }
        this.onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.onPauseGame();
    }

    private void onCreateGame() {
        try {
            this.onCreateResources(new OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                    BaseGameActivity.this.onCreateSceneStep();
                }
            });
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void onCreateSceneStep() {
        try {
            this.onCreateScene(new OnCreateSceneCallback() {
                @Override
                public void onCreateSceneFinished(final Scene pScene) {
                    BaseGameActivity.this.mEngine.setScene(pScene);
                    BaseGameActivity.this.onPopulateSceneStep(pScene);
                }
            });
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void onPopulateSceneStep(final Scene pScene) {
        try {
            this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
                @Override
                public void onPopulateSceneFinished() {
                    BaseGameActivity.this.mGameLoaded = true;
                }
            });
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onResumeGame() {
        this.mEngine.start();
    }

    @Override
    public void onPauseGame() {
        this.mEngine.stop();
    }

    public boolean isGameLoaded() {
        return this.mGameLoaded;
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public TextureManager getTextureManager() {
        return this.mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return this.mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }

    /** Registers an accelerometer listener that hands each reading on; false when the device has no accelerometer. */
    public boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
        final SensorManager sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        this.disableAccelerationSensor();
        this.mAccelerationSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(final SensorEvent pEvent) {
                // Sensor values go on as read, with no remapping for the display's rotation, which
                // AndEngine's engine applies before telling the listener.
                pAccelerationListener.onAccelerationChanged(new AccelerationData(pEvent.values));
            }

            @Override
            public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
                // The new accuracy is not passed on: the listener gets a reading of all zeros,
                // whereas AndEngine hands over its data with the accuracy set.
                pAccelerationListener.onAccelerationAccuracyChanged(new AccelerationData(new float[3]));
            }
        };
        return sensorManager.registerListener(this.mAccelerationSensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public boolean disableAccelerationSensor() {
        if (this.mAccelerationSensorListener == null) {
            return false;
        }
        final SensorManager sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this.mAccelerationSensorListener);
        this.mAccelerationSensorListener = null;
        return true;
    }
}
