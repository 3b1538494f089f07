/*
 * Buys all six items in a one-player shop with $2000 and 2 bombs, then sends two releases on (750,
 * 435) to go to the next level. GameData and the new OnePlayerGameScene must show each purchase
 * exactly once: 3 bombs, speed 1.6 and thus hook speed 19.2, luck, stone 3, gold 2, diamond 1.8,
 * and $2000 less the total spent.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dalratia.base.GameData;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.scene.ShopScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopPlayTest {
    @Test
    public void purchasesTakeEffectInTheNextLevel() {
        final GameActivity activity = GameDriver.startToMenu();
        // Asks for all six items, retrying visits until every index can be bought.
        final ShopScene shop = ShopDriver.openOffering(activity, 1, 2000, 0, 2, 6);
        long spent = 0;
        for (int item = 0; item < 6; item++) {
            final int bought = item;
            ShopDriver.release(activity, bought);
            GameDriver.waitUntil("item marked", ShopDriver.items(shop)[bought]::getMark);
            ShopDriver.release(activity, bought);
            GameDriver.waitUntil("item bought", () -> !ShopDriver.items(shop)[bought].isVisible());
            // Price read after the purchase, from the cost array, and added to the total.
            spent += ShopDriver.costs(shop)[bought];
        }
        // Released twice in a row, as a double tap does: the purchases are granted once.
        for (int release = 0; release < 2; release++) {
            // Raw down and up events instead of a tap; each pair is one release, twice in a row.
            GameDriver.touch(activity, MotionEvent.ACTION_DOWN, 750, 435);
            GameDriver.touch(activity, MotionEvent.ACTION_UP, 750, 435);
        }
        GameDriver.waitUntil("the next level", () -> SceneManager.getInstance().getCurrentScene() instanceof OnePlayerGameScene);

        final GameData data = GameData.getInstance();
        // The 2 starting bombs plus the one bought make 3, once only despite the double release.
        assertEquals(3, data.getCurrentBomb());
        assertEquals(1.6f, data.getCurrentSpeed(), 1e-6);
        assertTrue(data.getCurrentLuck());
        assertEquals(3f, data.getCurrentStone(), 1e-6);
        assertEquals(2f, data.getCurrentGold(), 1e-6);
        assertEquals(1.8f, data.getCurrentDiamond(), 1e-6);
        assertEquals(2000 - spent, data.getCurrentMoney());

        final OnePlayerGameScene level = (OnePlayerGameScene) SceneManager.getInstance().getCurrentScene();
        assertEquals(2000 - spent, OnePlayerGameScene.mMoney);
        assertEquals(3, level.mPlayerBombCount);
        // 12 * 1.6 = 19.2, within 1e-4.
        assertEquals(12 * 1.6f, level.mOriginalHookSpeed, 1e-4);
        // These values are read from fields through GameDriver.field instead of getters.
        assertEquals(Boolean.TRUE, GameDriver.field(level, OnePlayerGameScene.class, "increaseLuck"));
        assertEquals(3f, GameDriver.field(level, OnePlayerGameScene.class, "increaseStone"));
        assertEquals(2f, GameDriver.field(level, OnePlayerGameScene.class, "increaseGold"));
        assertEquals(1.8f, (float) GameDriver.field(level, OnePlayerGameScene.class, "increaseDiamond"), 1e-6);
    }
}
