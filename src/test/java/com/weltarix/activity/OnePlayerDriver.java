/*
 * Helpers for one-player tests. They start a round by pressing "1 player" and waiting for its HUD,
 * aim the hook at a chosen prop and shoot until that prop is caught, and catch props until a money
 * sum is reached. They also search the scene graph for sprites by texture region and check whether
 * an entity and all its parents are visible.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.tiledmap.PropSprite;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

/** Starts a one-player round from the menu's "1 player" button and plays it. */
final class OnePlayerDriver {
    private OnePlayerDriver() {
    }

    /**
     * Collects the text of each direct HUD child that is a Text, in child order; nested entities
     * are not searched.
     */
    static List<String> hudTexts() {
        final List<String> texts = new ArrayList<>();
        final HUD hud = ResourcesManager.getInstance().camera.getHUD();
        for (int i = 0; i < hud.getChildCount(); i++) {
            if (hud.getChildByIndex(i) instanceof Text) {
                texts.add(((Text) hud.getChildByIndex(i)).getText().toString());
            }
        }
        return texts;
    }

    /** The boards' captions and buttons are private: found by their region. */
    static Sprite find(final Entity pRoot, final ITextureRegion pRegion) {
        // Regions are compared by reference; when nothing matches, the null result passes through
        // the cast.
        return (Sprite) find(pRoot, e -> e instanceof Sprite && ((Sprite) e).getTextureRegion() == pRegion);
    }

    /**
     * Depth-first, pre-order search: the root is tested before its children, the first match in
     * child order wins, and null is returned when nothing matches.
     */
    static Entity find(final Entity pRoot, final Predicate<Entity> pTest) {
        if (pTest.test(pRoot)) {
            return pRoot;
        }
        for (int i = 0; i < pRoot.getChildCount(); i++) {
            final Entity found = find(pRoot.getChildByIndex(i), pTest);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * An entity counts as shown only if it and every ancestor up to the root are visible, since a
     * hidden parent hides its children.
     */
    static boolean shown(final Entity pEntity) {
        for (Entity e = pEntity; e != null; e = e.getParent()) {
            if (!e.isVisible()) {
                return false;
            }
        }
        return true;
    }

    static void back(final GameActivity pActivity) {
        pActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Presses "1 player" (it acts on the press). */
    static OnePlayerGameScene pressOnePlayer(final GameActivity pActivity) {
        // Only ACTION_DOWN is sent because the button acts on the press.
        GameDriver.touch(pActivity, MotionEvent.ACTION_DOWN, 132, 180);
        GameDriver.waitUntil("the one-player scene", () -> SceneManager.getInstance().getCurrentScene() instanceof OnePlayerGameScene);
        return (OnePlayerGameScene) SceneManager.getInstance().getCurrentScene();
    }

    static void waitForHud(final OnePlayerGameScene pScene) {
        // The round is ready once both HUD texts exist and the resting hook is visible.
        GameDriver.waitUntil("the HUD", () -> OnePlayerGameScene.mLevelTimeText != null && pScene.mStaticHook.isVisible()
                && pScene.mPlayerBombCountText != null);
    }

    static OnePlayerGameScene startRound(final GameActivity pActivity) {
        final OnePlayerGameScene scene = pressOnePlayer(pActivity);
        waitForHud(scene);
        return scene;
    }

    static PropSprite prop(final List<PropSprite> pProps, final float pX, final float pY) {
        // Returns the prop nearest to (pX, pY) by straight-line distance; get() throws
        // NoSuchElementException on an empty list.
        return pProps.stream().min(Comparator.comparingDouble(p -> Math.hypot(p.getX() - pX, p.getY() - pY))).get();
    }

    /**
     * Shoots until the hook meets the prop (it dies): rotation r sends the hook from the rope's
     * anchor along (-sin r, -cos r). A shot that meets else is waited home and tried again.
     */
    static void hit(final GameActivity pActivity, final OnePlayerGameScene pScene, final PropSprite pProp) {
        // dx and dy run from the prop to the rope's anchor, 15 below the miner, so atan2(dx, dy)
        // gives the r whose (-sin r, -cos r) points at the prop. Example: a prop straight below
        // the anchor gives dx 0 and a positive dy, so r is 0 and the direction is (0, -1),
        // straight down.
        final float rotation = (float) Math.toDegrees(Math.atan2(pScene.mPlayer1.getX() - pProp.getX(), pScene.mPlayer1.getY() - 15 - pProp.getY()));
        // At most 8 shots; the loop ends as soon as the prop is dead, and the assertion after it
        // fails if all 8 miss.
        for (int shot = 0; shot < 8 && !pProp.isDead(); shot++) {
            shootAt(pActivity, pScene, rotation);
            // mHookBackReady is set both when the hook meets something and when it leaves the
            // screen, so isDead then tells a hit from a miss.
            GameDriver.waitUntil("the hook to meet something", () -> pScene.mHookBackReady);
            if (!pProp.isDead()) {
                GameDriver.waitUntil("the hook back home", () -> pScene.mStaticHook.isVisible());
            }
        }
        assertTrue("the hook met the prop", pProp.isDead());
    }

    /** Catches Chapter1/Level1's diamond (600) and big golds (100, 60) until the money reaches the sum. */
    static void earn(final GameActivity pActivity, final OnePlayerGameScene pScene, final long pMoney) {
        final List<PropSprite> props = new ArrayList<>(pScene.mDiamonds);
        for (final float[] at : new float[][] {{523, 146}, {303, 166}, {100, 182}, {700, 172}, {183, 76}}) {
            props.add(prop(pScene.mGolds, at[0], at[1]));
        }
        for (final PropSprite p : props) {
            // Stops once the sum is reached, and skips props already dead, for example one caught
            // by an earlier stray shot.
            if (OnePlayerGameScene.mMoney < pMoney && !p.isDead()) {
                hit(pActivity, pScene, p);
                // Waiting for the hook to return means the prop is paid before the money is
                // compared for the next prop.
                GameDriver.waitUntil("the prop home", () -> pScene.mStaticHook.isVisible());
            }
        }
        assertTrue(OnePlayerGameScene.mMoney >= pMoney);
    }

    static void shootAt(final GameActivity pActivity, final OnePlayerGameScene pScene, final float pRotation) {
        // Waits until the hook rests at the miner with its swing within 1.5 degrees of pRotation,
        // then taps the screen centre to fire.
        GameDriver.waitUntil("the hook at " + pRotation, () -> pScene.mStaticHook.isVisible() && Math.abs(pScene.mStaticHook.getRotation() - pRotation) < 1.5f);
        GameDriver.tap(pActivity, 400, 240);
    }
}
