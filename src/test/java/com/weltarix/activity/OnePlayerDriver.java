package com.weltarix.activity;

import android.view.MotionEvent;

import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.OnePlayerGameScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.text.Text;

/** Starts a one-player round from the menu's "1 player" button and waits for its HUD. */
final class OnePlayerDriver {
    private OnePlayerDriver() {
    }

    /** The texts on the camera's HUD, in the order they were attached. */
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

    static OnePlayerGameScene scene() {
        return (OnePlayerGameScene) SceneManager.getInstance().getCurrentScene();
    }

    /** Presses "1 player" (it acts on the press) and returns the new round's scene. */
    static OnePlayerGameScene pressOnePlayer(final GameActivity pActivity) {
        GameDriver.touch(pActivity, MotionEvent.ACTION_DOWN, 132, 180);
        GameDriver.waitUntil("the one-player scene", () -> SceneManager.getInstance().getCurrentScene() instanceof OnePlayerGameScene);
        return scene();
    }

    /** Waits until the loading overlay is gone and the hook is ready to shoot. */
    static void waitForHud(final OnePlayerGameScene pScene) {
        GameDriver.waitUntil("the HUD", () -> OnePlayerGameScene.mLevelTimeText != null && pScene.mStaticHook.isVisible()
                && pScene.mPlayerBombCountText != null);
    }

    static OnePlayerGameScene startRound(final GameActivity pActivity) {
        final OnePlayerGameScene scene = pressOnePlayer(pActivity);
        waitForHud(scene);
        return scene;
    }

    /** Waits until the idle hook's rotation is within a degree of the given one, then taps. */
    static void shootAt(final GameActivity pActivity, final OnePlayerGameScene pScene, final float pRotation) {
        GameDriver.waitUntil("the hook at " + pRotation, () -> pScene.mStaticHook.isVisible() && Math.abs(pScene.mStaticHook.getRotation() - pRotation) < 1.5f);
        GameDriver.touch(pActivity, MotionEvent.ACTION_DOWN, 400, 240);
        GameDriver.touch(pActivity, MotionEvent.ACTION_UP, 400, 240);
    }
}
