/*
 * Taps the menu's "2 player" button and checks the round first under its loading overlay, with
 * both players placed and the level 1 goal of $860 shown. It then checks the round again once the
 * HUD has replaced the overlay.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalratia.manager.SceneManager;
import com.dalratia.scene.TwoPlayerGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerStartTest {
    @Test
    public void twoPlayerButtonStartsTheRoundWithItsGoalThenTheHud() {
        final GameActivity activity = GameDriver.startToMenu();
        final long pressed = System.currentTimeMillis();
        GameDriver.tap(activity, 312, 177.6f);
        // Waits only for the scene and not through awaitRound, so the overlay is still up for the
        // checks below.
        TwoPlayerDriver.until(activity, "the two-player round", () -> SceneManager.getInstance().getCurrentScene() instanceof TwoPlayerGameScene);
        final TwoPlayerGameScene scene = TwoPlayerDriver.scene();
        assertEquals(264, scene.mPlayer1.getX(), 0);
        assertEquals(528, scene.mPlayer1_2.getX(), 0);
        assertEquals("Your first level goal is: $860", scene.mLoadingText.getText().toString());
        assertEquals(860, scene.mGoal);
        assertTrue(scene.mLoadingText.isVisible());
        assertFalse(scene.mStaticHook.isVisible());

        TwoPlayerDriver.awaitRound(activity, null);
        final long shown = System.currentTimeMillis() - pressed;
        // awaitRound ends when the overlay is moved to x -1000, and this check bounds that moment
        // as no earlier than 2900 ms after the tap.
        assertTrue("HUD after " + shown + " ms", shown >= 2900);
        assertEquals("Money: $0", TwoPlayerGameScene.mMoneyText.getText().toString());
        assertEquals("Money: $0", TwoPlayerGameScene.mMoneyText_2.getText().toString());
        assertEquals("Time: 30", TwoPlayerGameScene.mLevelTimeText.getText().toString());
        assertEquals("Goal: $860", TwoPlayerGameScene.mGoalText.getText().toString());
        // The hooks, hidden under the overlay, show once the HUD is built, so both players may
        // shoot.
        assertTrue(scene.mStaticHook.isVisible() && scene.mStaticHook_2.isVisible());
    }
}
