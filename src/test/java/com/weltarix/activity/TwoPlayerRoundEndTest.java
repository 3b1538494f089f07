/*
 * Plays level 1 to its goal and the win board, then carries both players' money through the shop
 * into level 2. That round is then left to end short of its goal, to check the lose board and that
 * the combined total is saved under the preferences key "money" only then.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dalratia.manager.SceneManager;
import com.dalratia.scene.ShopScene;
import com.dalratia.scene.TwoPlayerGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerRoundEndTest {
    @Test
    public void goalMetWinsToTheShopElseLosesAndSavesTheBestTotal() {
        final GameActivity activity = GameDriver.startToMenu();
        final TwoPlayerGameScene first = TwoPlayerDriver.startRound(activity);
        TwoPlayerDriver.earn(activity, first, first.mGoal);
        TwoPlayerDriver.endCountdown(activity);
        TwoPlayerDriver.until(activity, "the win board", () -> TwoPlayerDriver.board(first, "winMenu").isVisible());
        assertTrue(TwoPlayerDriver.board(first, "nextMenu").isVisible());
        assertFalse(TwoPlayerDriver.board(first, "restartMenu").isVisible());
        assertFalse(TwoPlayerDriver.board(first, "loseMenu").isVisible());
        // Both amounts are kept from the win so that the shop text and the next round can be
        // compared with them.
        final long money = TwoPlayerGameScene.mMoney;
        final long money2 = TwoPlayerGameScene.mMoney_2;

        // Next opens the shop with both players' money.
        GameDriver.tap(activity, 489.6f, 208);
        TwoPlayerDriver.until(activity, "the shop", () -> SceneManager.getInstance().getCurrentScene() instanceof ShopScene);
        final ShopScene shop = (ShopScene) SceneManager.getInstance().getCurrentScene();
        assertEquals("Player1: $ " + money + "   Player2: $ " + money2, shop.mMoneyText.getText().toString());

        // Level 2's goal adds to level 1's; with only the money brought along the round is lost.
        GameDriver.tap(activity, 750, 435);
        final TwoPlayerGameScene second = TwoPlayerDriver.awaitRound(activity, first);
        // The new round starts with the sum the two players brought from the shop.
        assertEquals(money + money2, TwoPlayerGameScene.mMoney + TwoPlayerGameScene.mMoney_2);
        final SharedPreferences preferences = activity.getSharedPreferences(GameActivity.MYPREFS, 0);
        // The key is absent before the loss, so the value checked at the end was written by it.
        assertFalse(preferences.contains("money"));
        TwoPlayerDriver.endCountdown(activity);
        TwoPlayerDriver.until(activity, "the lose board", () -> TwoPlayerDriver.board(second, "loseMenu").isVisible());
        assertFalse(TwoPlayerDriver.board(second, "winMenu").isVisible());
        assertTrue(TwoPlayerDriver.board(second, "restartMenu").isVisible());
        // getLong's default of 0 cannot match the total, because that total reached level 1's
        // goal.
        assertEquals(money + money2, preferences.getLong("money", 0));
    }
}
