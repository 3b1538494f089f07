/*
 * Hooks the first of Chapter1/Level1's two TNT props and checks the blast. The test expects a
 * camera shake, a 10-frame explosion animation where the TNT stood, and the nearby stone and gold
 * killed and hidden with nothing left on the hook. The second TNT must then go off in a chain, and
 * twelve debris bodies must appear, slow under gravity and later be removed. Both helpers read the
 * physics world's bodies while holding the engine's lock, so no tick changes them mid-read.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.tiledmap.PropSprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.andengine.engine.handler.IUpdateHandler;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerTntTest {
    @Test
    public void hookedTntExplodesKillsNearbyPropsUnpaidAndSetsOffTheNextTnt() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);
        // Chapter1/Level1's two TNTs stand 90 px apart, a stone and a gold within 100 px of the first.
        final PropSprite tnt = OnePlayerDriver.prop(scene.mTNTs, 560, 330);
        final PropSprite next = OnePlayerDriver.prop(scene.mTNTs, 650, 330);
        final PropSprite stone = OnePlayerDriver.prop(scene.mStones, 558, 248);
        final PropSprite gold = OnePlayerDriver.prop(scene.mGolds, 649, 270);

        // The shake lasts 0.2 s: a watcher on the engine sees it, where polling might miss it.
        final ShakeCamera camera = (ShakeCamera) ResourcesManager.getInstance().camera;
        // Latches a single shaking tick: compareAndSet(false, isShaking()) leaves true alone once
        // it is set, and while the camera is not shaking it only writes false over false.
        final AtomicBoolean shaken = new AtomicBoolean();
        activity.getEngine().registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                shaken.compareAndSet(false, camera.isShaking());
            }

            @Override
            public void reset() {
            }
        });
        OnePlayerDriver.hit(activity, scene, tnt);
        GameDriver.waitUntil("the camera shake", () -> shaken.get());
        // The explosion is taken to be the animated sprite with 10 tiles whose position exactly
        // equals the TNT's; the cast expects find to return such a sprite.
        final AnimatedSprite bang = (AnimatedSprite) OnePlayerDriver.find(scene, e -> e instanceof AnimatedSprite
                && ((AnimatedSprite) e).getTileCount() == 10 && e.getX() == tnt.getX() && e.getY() == tnt.getY());
        assertTrue(bang.isVisible() && bang.isAnimationRunning());
        assertFalse(tnt.isVisible() || stone.isVisible() || gold.isVisible());
        assertTrue(stone.isDead() && gold.isDead());
        // The hook carries no prop back after the blast.
        assertNull(scene.moveSprite);

        GameDriver.waitUntil("the chain", () -> next.isDead());
        assertFalse(next.isVisible());
        // Debris are collected once, after the chain, and the same list is reused so each later
        // reading covers exactly these bodies.
        final List<Body> debris = debris(activity, scene);
        assertEquals(12, debris.size());
        // Speed is sampled before 0.25 s of play; afterwards the mean must have dropped by more
        // than 2.5, for example from 4.0 to below 1.5.
        final float speed = meanUpSpeed(activity, scene, debris);
        GameDriver.play(0.25f);
        assertTrue("the debris falls", meanUpSpeed(activity, scene, debris) < speed - 2.5f);

        GameDriver.waitUntil("the debris gone", () -> debris(activity, scene).isEmpty());
    }

    /** The blast debris bodies, read under the engine's lock, which each tick holds. */
    private static List<Body> debris(final GameActivity pActivity, final OnePlayerGameScene pScene) {
        final List<Body> bodies = new ArrayList<>();
        synchronized (pActivity.getEngine()) {
            for (final Iterator<Body> i = pScene.mPhysicsWorld.getBodies(); i.hasNext();) {
                final Body body = i.next();
                // Debris are the bodies whose user data is a Map with "type" set to "bodyobject";
                // every body's user data must be a Map here, or the cast throws.
                if ("bodyobject".equals(((Map<?, ?>) body.getUserData()).get("type"))) {
                    bodies.add(body);
                }
            }
        }
        return bodies;
    }

    /** Gravity slows the mean upward speed, whatever the debris do among themselves. */
    private static float meanUpSpeed(final GameActivity pActivity, final OnePlayerGameScene pScene, final List<Body> pBodies) {
        float sum = 0;
        synchronized (pActivity.getEngine()) {
            // debris() takes the engine's lock again, which Java allows because monitors are
            // reentrant; equal lists show no body was removed, so the mean never mixes different
            // bodies.
            assertEquals("no debris removed yet", pBodies, debris(pActivity, pScene));
            for (final Body body : pBodies) {
                // Each velocity is divided by the count before it is added; with 12 bodies each
                // adds one twelfth of its y speed, and an empty list skips the loop and returns 0.
                sum += body.getLinearVelocity().y / pBodies.size();
            }
        }
        return sum;
    }
}
