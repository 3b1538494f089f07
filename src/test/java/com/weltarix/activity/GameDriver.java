package com.weltarix.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalratia.manager.SFXManager;
import com.dalratia.manager.SceneManager;

import java.lang.reflect.Field;

import java.util.Random;
import java.util.concurrent.Callable;

import org.andengine.audio.music.Music;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.robolectric.Robolectric;

/**
 * Starts the game as Robolectric starts an activity and drives it as a player would: touches on
 * the render surface and keys to the activity. What the engine thread does is awaited by polling.
 */
final class GameDriver {
    private static final long TIMEOUT_MS = 30000;

    private GameDriver() {
    }

    static GameActivity start() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    static GameActivity startToMenu() {
        final GameActivity activity = start();
        waitUntil("the main menu", () -> SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU);
        return activity;
    }

    /** The game's music, which SFXManager keeps to itself. */
    static Music music() {
        return (Music) field(null, SFXManager.class, "mMusic");
    }

    /** A field that pClass (of the game or a stand-in) keeps to itself. */
    static Object field(final Object pOwner, final Class<?> pClass, final String pName) {
        try {
            final Field field = pClass.getDeclaredField(pName);
            field.setAccessible(true);
            return field.get(pOwner);
        } catch (final ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A Random whose every draw is 0: a scene given it draws each first outcome. */
    static Random firstOutcomes() {
        return new Random() {
            @Override
            public int nextInt(final int pBound) {
                return 0;
            }
        };
    }

    /** Whether a game scene's own background atlas is still loaded. */
    static boolean backgroundLoaded(final Object pScene) {
        return (Boolean) field(field(pScene, pScene.getClass(), "backgroundTextureAtlas"), BitmapTextureAtlas.class, "mLoadedToHardware");
    }

    /** Polls the condition, letting the main looper run posted work, until it holds. */
    static void waitUntil(final String pWhat, final Callable<Boolean> pCondition) {
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (!pCondition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + pWhat);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (final Exception e) {
            throw new AssertionError(pWhat, e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the engine run for about the given seconds. */
    static void play(final float pSeconds) {
        final long end = System.currentTimeMillis() + (long) (pSeconds * 1000);
        waitUntil(pSeconds + " s of play", () -> System.currentTimeMillis() >= end);
    }

    static View surface(final GameActivity pActivity) {
        final ViewGroup content = pActivity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Sends a MotionEvent at a point in camera coordinates (800x480, y up). */
    static void touch(final GameActivity pActivity, final int pAction, final float pX, final float pY) {
        final View surface = surface(pActivity);
        final float x = pX * surface.getWidth() / 800f;
        final float y = surface.getHeight() - pY * surface.getHeight() / 480f;
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A press and a release at one point, a little apart in time. */
    static void tap(final GameActivity pActivity, final float pX, final float pY) {
        touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
        play(0.1f);
        touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
        play(0.1f);
    }
}
