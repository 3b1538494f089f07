/*
 * Buys one item in a two-player shop holding $1000 and $800, then taps (750, 435) to go to the
 * next level. Each player's money, less half the price, must reach both GameData and
 * TwoPlayerGameScene's static fields.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;

import com.dalratia.base.GameData;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.ShopScene;
import com.dalratia.scene.TwoPlayerGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopPlayTwoPlayersTest {
    @Test
    public void bothMoneysCarryIntoTheNextTwoPlayerLevel() {
        final GameActivity activity = GameDriver.startToMenu();
        final ShopScene shop = ShopDriver.openOffering(activity, 2, 1000, 800, 0, 1);
        int item = 0;
        while (!ShopDriver.items(shop)[item].isVisible()) {
            item++;
        }
        final int bought = item;
        ShopDriver.release(activity, bought);
        GameDriver.waitUntil("item marked", ShopDriver.items(shop)[bought]::getMark);
        ShopDriver.release(activity, bought);
        GameDriver.waitUntil("item bought", () -> !ShopDriver.items(shop)[bought].isVisible());
        // Integer half; a price of 75 would take 37 from each player.
        final long half = ShopDriver.costs(shop)[bought] / 2;

        // The same place the one-player shop test releases on to leave the shop.
        GameDriver.tap(activity, 750, 435);
        GameDriver.waitUntil("the next level", () -> SceneManager.getInstance().getCurrentScene() instanceof TwoPlayerGameScene);
        assertEquals(1000 - half, GameData.getInstance().getCurrentMoney());
        assertEquals(800 - half, GameData.getInstance().getCurrentMoney_2());
        assertEquals(1000 - half, TwoPlayerGameScene.mMoney);
        assertEquals(800 - half, TwoPlayerGameScene.mMoney_2);
    }
}
