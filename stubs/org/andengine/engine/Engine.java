/*
 * Stand-in for AndEngine's Engine: runs its own update thread which, while the engine is started,
 * ticks about 60 times a second with the real seconds elapsed: queued runnables and touches first,
 * then the engine's update handlers, the scene and the camera (with its HUD). It is the render
 * surface's touch listener. Nothing is drawn.
 */
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    private final EngineOptions mEngineOptions;
    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
    private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
    private final long mFrameLengthNanos;
    private volatile Scene mScene;
    private volatile boolean mRunning;
    private long mLastTickNanos;

    protected Engine(final EngineOptions pEngineOptions, final int pUpdatesPerSecond) {
        this.mEngineOptions = pEngineOptions;
        this.mCamera = pEngineOptions.getCamera();
        this.mFrameLengthNanos = 1000000000L / pUpdatesPerSecond;
        // The update thread starts here, in the constructor, unlike AndEngine, where the activity
        // starts it later through startUpdateThread, which this stub lacks.
        final Thread updateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Engine.this.runUpdateLoop();
            }
        }, "UpdateThread");
        updateThread.setDaemon(true);
        updateThread.start();
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    /**
     * Always returns a manager, unlike AndEngine, which throws IllegalStateException here unless
     * the EngineOptions asked for music.
     */
    public MusicManager getMusicManager() {
        return this.mMusicManager;
    }

    /**
     * Always returns a manager, unlike AndEngine, which throws IllegalStateException here unless
     * the EngineOptions asked for sound.
     */
    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public synchronized void start() {
        if (!this.mRunning) {
            this.mLastTickNanos = System.nanoTime();
            this.mRunning = true;
        }
    }

    public synchronized void stop() {
        this.mRunning = false;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        synchronized (this.mUpdateHandlers) {
            this.mUpdateHandlers.add(pUpdateHandler);
        }
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        synchronized (this.mUpdateHandlers) {
            this.mUpdateHandlers.remove(pUpdateHandler);
        }
    }

    /** Runs pRunnable on the update thread at the start of its next tick. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (this.mRunnables) {
            this.mRunnables.add(pRunnable);
        }
    }

    /**
     * Turns a MotionEvent of the render surface into a TouchEvent in camera coordinates (the
     * camera stretched over the whole view, y upward) and queues it for the next tick. A further
     * finger's pointer-down or pointer-up counts as its own down or up.
     */
    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final int action;
        switch (pMotionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                action = TouchEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                action = TouchEvent.ACTION_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                action = TouchEvent.ACTION_MOVE;
                break;
            default:
                action = TouchEvent.ACTION_CANCEL;
                break;
        }
        final int pointerIndex = pMotionEvent.getActionIndex();
        final float viewWidth = pView.getWidth() > 0 ? pView.getWidth() : this.mCamera.getWidth();
        final float viewHeight = pView.getHeight() > 0 ? pView.getHeight() : this.mCamera.getHeight();
        final float x = pMotionEvent.getX(pointerIndex) * this.mCamera.getWidth() / viewWidth;
        final float y = (viewHeight - pMotionEvent.getY(pointerIndex)) * this.mCamera.getHeight() / viewHeight;
        synchronized (this.mTouchEvents) {
            this.mTouchEvents.add(new TouchEvent(x, y, action, pMotionEvent.getPointerId(pointerIndex)));
        }
        // Queues the touch and returns true even while the engine is stopped, unlike AndEngine,
        // which returns false and drops touches when not running; touches queued while stopped
        // reach the HUD or scene on the first tick after start.
        return true;
    }

    private void runUpdateLoop() {
        while (true) {
            final long frameStart = System.nanoTime();
            synchronized (this) {
                if (this.mRunning) {
                    final float secondsElapsed = (frameStart - this.mLastTickNanos) / 1000000000f;
                    this.mLastTickNanos = frameStart;
                    this.onUpdate(secondsElapsed);
                }
            }
            final long sleepNanos = this.mFrameLengthNanos - (System.nanoTime() - frameStart);
            if (sleepNanos > 0) {
                try {
                    Thread.sleep(sleepNanos / 1000000L, (int) (sleepNanos % 1000000L));
                } catch (final InterruptedException e) {
                    return;
                }
            }
        }
    }

    protected void onUpdate(final float pSecondsElapsed) {
        final Runnable[] runnables;
        synchronized (this.mRunnables) {
            runnables = this.mRunnables.toArray(new Runnable[0]);
            this.mRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        final TouchEvent[] touchEvents;
        synchronized (this.mTouchEvents) {
            touchEvents = this.mTouchEvents.toArray(new TouchEvent[0]);
            this.mTouchEvents.clear();
        }
        for (final TouchEvent touchEvent : touchEvents) {
            this.onTouchEvent(touchEvent);
        }
        final IUpdateHandler[] handlers;
        synchronized (this.mUpdateHandlers) {
            handlers = this.mUpdateHandlers.toArray(new IUpdateHandler[0]);
        }
        for (final IUpdateHandler handler : handlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        final Scene scene = this.mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
        this.mCamera.onUpdate(pSecondsElapsed);
    }

    /** The HUD gets the touch first, in camera coordinates; else the scene, in scene coordinates. */
    private void onTouchEvent(final TouchEvent pTouchEvent) {
        if (this.mCamera.hasHUD() && this.mCamera.getHUD().onSceneTouchEvent(pTouchEvent)) {
            return;
        }
        final Scene scene = this.mScene;
        if (scene != null) {
            scene.onSceneTouchEvent(new TouchEvent(pTouchEvent.getX() + this.mCamera.getXMin(),
                    pTouchEvent.getY() + this.mCamera.getYMin(), pTouchEvent.getAction(), pTouchEvent.getPointerID()));
        }
    }
}
