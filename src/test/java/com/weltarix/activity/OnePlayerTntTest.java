package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.tiledmap.PropSprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

        OnePlayerDriver.hit(activity, scene, tnt);
        assertTrue(((ShakeCamera) ResourcesManager.getInstance().camera).isShaking());
        final AnimatedSprite bang = (AnimatedSprite) OnePlayerDriver.find(scene, e -> e instanceof AnimatedSprite
                && ((AnimatedSprite) e).getTileCount() == 10 && e.getX() == tnt.getX() && e.getY() == tnt.getY());
        assertNotNull(bang);
        assertTrue(bang.isVisible() && bang.isAnimationRunning());
        assertFalse(tnt.isVisible());
        assertFalse(stone.isVisible() || gold.isVisible());
        assertTrue(stone.isDead() && gold.isDead());
        assertTrue(scene.moveSprite == null && scene.mHook1.isVisible());

        GameDriver.waitUntil("the chain", () -> next.isDead());
        assertFalse(next.isVisible());
        final List<Body> debris = debris(activity, scene);
        assertEquals(12, debris.size());
        final float speed = meanUpSpeed(activity, debris);
        GameDriver.play(0.4f);
        assertTrue("the debris falls", meanUpSpeed(activity, debris) < speed - 4);

        GameDriver.waitUntil("the empty hook home", () -> scene.mStaticHook.isVisible());
        GameDriver.play(1f);
        assertEquals("Money: $0", OnePlayerGameScene.mMoneyText.getText().toString());
        GameDriver.waitUntil("the debris gone", () -> debris(activity, scene).isEmpty());
    }

    /** The bodies tagged as blast debris; read under the engine's lock, which each tick holds. */
    private static List<Body> debris(final GameActivity pActivity, final OnePlayerGameScene pScene) {
        final List<Body> bodies = new ArrayList<>();
        synchronized (pActivity.getEngine()) {
            for (final Iterator<Body> i = pScene.mPhysicsWorld.getBodies(); i.hasNext();) {
                final Body body = i.next();
                if ("bodyobject".equals(((Map<?, ?>) body.getUserData()).get("type"))) {
                    bodies.add(body);
                }
            }
        }
        return bodies;
    }

    private static float meanUpSpeed(final GameActivity pActivity, final List<Body> pBodies) {
        float sum = 0;
        synchronized (pActivity.getEngine()) {
            for (final Body body : pBodies) {
                sum += body.getLinearVelocity().y;
            }
        }
        return sum / pBodies.size();
    }
}
