package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dalratia.manager.SceneManager;
import com.dalratia.scene.BattleGameScene;
import com.dalratia.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleExitTest {
    @Test
    public void exitOnTheEndBoardGoesBackToTheMainMenu() {
        final GameActivity activity = GameDriver.startToMenu();
        final BattleGameScene scene = BattleDriver.battle(activity);
        // The round is shortened from 60 s to keep the suite fast.
        BattleGameScene.mLevelTime = 1;
        GameDriver.waitUntil("the board", () -> scene.isIgnoreUpdate());
        final String result = BattleDriver.boardText(scene);
        // After the round the back key leaves the board as it is.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(result, BattleDriver.boardText(scene));
        assertTrue(scene.isIgnoreUpdate());

        BattleDriver.boardButton(activity, scene, 0);
        GameDriver.waitUntil("the main menu", () -> SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU);
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        assertTrue(activity.getEngine().getScene() instanceof MainMenuScene);
        // No new battle is built on the way out.
        assertSame(scene, GameDriver.field(SceneManager.getInstance(), SceneManager.class, "battleToothScene"));
    }
}
