/*
 * Earns money below 860 with one gold, then cuts the countdown to 3 seconds. It expects the lose
 * board with restart and exit buttons, the banner shown and the money saved as best. Tapping
 * restart must then build a new round of chapter 1, level 1 with zero money, hide the banner and
 * unload the old round's background atlas.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.OnePlayerGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerLoseTest {
    @Test
    public void countdownBelowTheGoalShowsTheLoseBoardAndRestartBeginsAgain() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);
        OnePlayerDriver.hit(activity, scene, OnePlayerDriver.prop(scene.mGolds, 399, 290));
        GameDriver.waitUntil("the gold paid", () -> scene.mStaticHook.isVisible());
        final long money = OnePlayerGameScene.mMoney;
        // Kept below 860, so the round ends short of the goal.
        assertTrue(money > 0 && money < 860);

        // Shortens the 60 s round to its last seconds (the countdown's own field).
        OnePlayerGameScene.mLevelTime = 3;
        // Seeing "Time: 2" shows the countdown picked up the new value before the wait for the end
        // begins.
        GameDriver.waitUntil("Time: 2", () -> OnePlayerGameScene.mLevelTimeText.getText().toString().equals("Time: 2"));
        // isIgnoreUpdate turning true is taken as the sign that the round stopped and the board
        // came up.
        GameDriver.waitUntil("the lose board", () -> scene.isIgnoreUpdate());
        final ResourcesManager resources = ResourcesManager.getInstance();
        // Each board part is found by its texture region and checked visible along its whole
        // parent chain.
        assertTrue(OnePlayerDriver.shown(OnePlayerDriver.find(scene, resources.mTxtLoseRegion)));
        assertTrue(OnePlayerDriver.shown(OnePlayerDriver.find(scene, resources.mRestartMenu)));
        assertTrue(OnePlayerDriver.shown(OnePlayerDriver.find(scene, resources.mExitMenu)));
        GameDriver.waitUntil("the banner", () -> GameActivity.adView.getVisibility() == View.VISIBLE);
        assertEquals(money, activity.getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE).getLong("money", 0));

        // Restart sits in the middle of the board (at 400, 240): half its width, 0.4 of its height up.
        GameDriver.tap(activity, 400, 208);
        // Compared by identity with the old scene, because the new round is also a
        // OnePlayerGameScene.
        GameDriver.waitUntil("a new round", () -> SceneManager.getInstance().getCurrentScene() != scene);
        OnePlayerDriver.waitForHud((OnePlayerGameScene) SceneManager.getInstance().getCurrentScene());
        assertEquals(1, GameData.getInstance().SelectedChapter);
        assertEquals(1, GameData.getInstance().SelectedLevel);
        assertEquals("Money: $0", OnePlayerGameScene.mMoneyText.getText().toString());
        assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
        // The old atlas is polled because unloading may finish after the new round is showing.
        GameDriver.waitUntil("the old round's background unloaded", () -> !GameDriver.backgroundLoaded(scene));
    }
}
