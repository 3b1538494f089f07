/*
 * Earns the $860 goal in a one-player round, cuts the countdown short, and checks the win board:
 * win caption and Next shown, Restart not, then the banner ad. Tapping Next must open the shop
 * with level 2 selected and the round's money, goal and bomb count carried into GameData.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.scene.ShopScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerWinTest {
    @Test
    public void countdownAtTheGoalShowsTheWinBoardAndNextOpensTheShop() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);
        OnePlayerDriver.earn(activity, scene, 860);
        // Money read just after earning; it is the figure Next has to carry into GameData.
        final long money = OnePlayerGameScene.mMoney;

        // Shortens the rest of the 60 s round (the countdown's own field).
        OnePlayerGameScene.mLevelTime = 2;
        // The round counts as over once the scene ignores updates, which is when the board is
        // expected up.
        GameDriver.waitUntil("the win board", () -> scene.isIgnoreUpdate());
        final ResourcesManager resources = ResourcesManager.getInstance();
        assertTrue(OnePlayerDriver.shown(OnePlayerDriver.find(scene, resources.mTxtWinRegion)));
        assertTrue(OnePlayerDriver.shown(OnePlayerDriver.find(scene, resources.mNextMenu)));
        assertFalse(OnePlayerDriver.shown(OnePlayerDriver.find(scene, resources.mRestartMenu)));
        GameDriver.waitUntil("the banner", () -> GameActivity.adView.getVisibility() == View.VISIBLE);

        // Next sits on the board (at 400, 240): 0.64 of its width across, 0.4 of its height up.
        GameDriver.tap(activity, 490, 208);
        GameDriver.waitUntil("the shop", () -> SceneManager.getInstance().getCurrentScene() instanceof ShopScene);
        final GameData data = GameData.getInstance();
        assertEquals(1, data.SelectedChapter);
        assertEquals(2, data.SelectedLevel);
        // The previous goal is the $860 just met.
        assertEquals(860, data.getPreviousGoal());
        assertEquals(money, data.getCurrentMoney());
        assertEquals(scene.mPlayerBombCount, data.getCurrentBomb());
    }
}
