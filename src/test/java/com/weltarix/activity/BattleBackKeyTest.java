/*
 * Starts a battle from the main menu and checks three effects of the back key. During the intro
 * the key is ignored. After the intro it opens the "Exit game?" board and freezes the round. A
 * second press closes the board and lets the clock run on.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalratia.manager.SceneManager;
import com.dalratia.scene.BattleGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleBackKeyTest {
    @Test
    public void backKeyPausesAndResumesTheRound() {
        final GameActivity activity = GameDriver.startToMenu();
        GameDriver.touch(activity, MotionEvent.ACTION_DOWN, 120, 355);
        // The press is not released here, unlike in BattleDriver.battle, so the scene is still in
        // its intro when the first back key arrives.
        GameDriver.waitUntil("the battle scene", () -> SceneManager.getInstance().getCurrentScene() instanceof BattleGameScene);
        final BattleGameScene scene = BattleDriver.current();
        // During "Ready? Go!" the key is ignored.
        back(activity);
        assertFalse(scene.isIgnoreUpdate());
        BattleDriver.play(scene);

        back(activity);
        assertTrue(scene.isIgnoreUpdate());
        assertTrue(BattleDriver.board(scene).isVisible());
        assertEquals("Exit game?", BattleDriver.boardText(scene));
        final long left = BattleGameScene.mLevelTime;
        // Paused: the clock, which ticks every second, stands still.
        GameDriver.play(2.5f);
        assertEquals(left, BattleGameScene.mLevelTime);

        back(activity);
        assertFalse(BattleDriver.board(scene).isVisible());
        GameDriver.waitUntil("the clock going on", () -> BattleGameScene.mLevelTime < left);
    }

    /**
     * Sends only the key-down event, straight to the activity's handler.
     */
    private static void back(final GameActivity pActivity) {
        pActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
