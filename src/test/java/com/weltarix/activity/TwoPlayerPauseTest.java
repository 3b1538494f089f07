/*
 * Drives the back key, the lose board and its buttons in a two-player round to check pausing,
 * resuming, restarting at level 1 and exiting to the menu. Each step runs on the scene left by the
 * one before, so the order of steps matters.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalratia.base.GameData;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.TwoPlayerGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerPauseTest {
    @Test
    public void backPausesAndResumesRestartPlaysLevelOneAgainExitGoesToTheMenu() {
        final GameActivity activity = GameDriver.startToMenu();
        final TwoPlayerGameScene first = TwoPlayerDriver.startRound(activity);
        TwoPlayerDriver.shootAt(activity, first, 1, TwoPlayerDriver.target(first, 1, TwoPlayerDriver.QUICK, null));
        // A catch is needed so that the round holds money; the later $0 then shows that restart
        // reset it.
        TwoPlayerDriver.until(activity, "a catch home", () -> TwoPlayerGameScene.mMoney > 0);

        // Back pauses the round behind the board with its exit caption; back again resumes it.
        TwoPlayerDriver.back(activity);
        // isIgnoreUpdate turns true on the first back and false again on the second.
        assertTrue(first.isIgnoreUpdate());
        assertTrue(TwoPlayerDriver.board(first, "boardMenu").isVisible());
        assertTrue(TwoPlayerDriver.board(first, "exitMenu").isVisible());
        assertTrue(TwoPlayerDriver.board(first, "restartMenu").isVisible());
        TwoPlayerDriver.back(activity);
        assertFalse(first.isIgnoreUpdate());
        assertFalse(TwoPlayerDriver.board(first, "boardMenu").isVisible());

        // The lose board then shows its own caption without the exit one.
        TwoPlayerDriver.endCountdown(activity);
        TwoPlayerDriver.until(activity, "the lose board", () -> TwoPlayerDriver.board(first, "loseMenu").isVisible());
        assertFalse(TwoPlayerDriver.board(first, "exitMenu").isVisible());

        // Restart plays level 1 again from nothing.
        GameDriver.tap(activity, 400, 208);
        // Passing the old round makes the wait skip it until the restarted round has its HUD.
        final TwoPlayerGameScene second = TwoPlayerDriver.awaitRound(activity, first);
        assertEquals(1, GameData.getInstance().SelectedLevel);
        assertEquals(860, second.mGoal);
        assertEquals("Money: $0", TwoPlayerGameScene.mMoneyText.getText().toString());
        assertEquals(0, TwoPlayerGameScene.mMoney + TwoPlayerGameScene.mMoney_2);
        // The restart also releases the old round's background, which is checked only after the
        // new round is up.
        TwoPlayerDriver.until(activity, "the old round's background unloaded", () -> !GameDriver.backgroundLoaded(first));

        // Exit on the pause board goes back to the menu.
        TwoPlayerDriver.back(activity);
        // The back above lands on the restarted round and opens its pause board with the exit
        // button.
        GameDriver.tap(activity, 310.4f, 208);
        TwoPlayerDriver.until(activity, "the menu", () -> SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU);
    }
}
