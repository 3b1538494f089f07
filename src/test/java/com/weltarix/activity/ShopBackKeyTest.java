/*
 * Opens the shop three times with different money and presses back each time. The test checks that
 * the best total is saved under "money" in the preferences only when it beats the earlier best,
 * and that it ends up in MainMenuScene.topMoney. back() also checks that the key leaves the shop
 * open, unmarked and unchanged.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.dalratia.manager.SceneManager;
import com.dalratia.scene.MainMenuScene;
import com.dalratia.scene.ShopScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopBackKeyTest {
    @Test
    public void backSavesTheBestMoneyOnly() {
        final GameActivity activity = GameDriver.startToMenu();
        // One player, $1500, no second money, no bombs, and at least one item shown.
        ShopScene shop = ShopDriver.openOffering(activity, 1, 1500, 0, 0, 1);
        back(activity, shop);
        assertEquals(1500, savedBest(activity));
        assertEquals("$ 1500", shop.mMoneyText.getText().toString());

        // Two players: their sum, 1700, beats 1500.
        shop = ShopDriver.openOffering(activity, 2, 800, 900, 0, 1);
        back(activity, shop);
        assertEquals(1700, savedBest(activity));

        // 1600 does not beat 1700.
        shop = ShopDriver.openOffering(activity, 1, 1600, 0, 0, 1);
        back(activity, shop);
        assertEquals(1700, savedBest(activity));
        assertEquals(1700, MainMenuScene.topMoney);
    }

    /** Presses back in the shop: it stays as it was. */
    private static void back(final GameActivity pActivity, final ShopScene pShop) {
        // Snapshot of which of the six items are shown, so the check after the key can prove none
        // were hidden or revealed.
        final boolean[] shown = new boolean[6];
        for (int i = 0; i < 6; i++) {
            shown[i] = ShopDriver.items(pShop)[i].isVisible();
        }
        final long money = pShop.mMoney;
        pActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The comment text still showing means the key marked no item.
        assertTrue(pShop.mTxtComment.isVisible());
        assertEquals(money, pShop.mMoney);
        for (int i = 0; i < 6; i++) {
            assertEquals(shown[i], ShopDriver.items(pShop)[i].isVisible());
        }
        // The shop still takes releases after anything the key queued on the update thread.
        int item = 0;
        // Always stops, because openOffering guaranteed at least one shown item.
        while (!shown[item]) {
            item++;
        }
        ShopDriver.release(pActivity, item);
        // A mark on a release sent after the key shows the shop still handles touches; the two
        // assertions then show it is still both the manager's and the engine's scene.
        GameDriver.waitUntil("item marked", ShopDriver.items(pShop)[item]::getMark);
        assertSame(pShop, SceneManager.getInstance().getCurrentScene());
        assertSame(pShop, pActivity.getEngine().getScene());
    }

    private static long savedBest(final GameActivity pActivity) {
        // Reads 0 when nothing has been saved under "money".
        return pActivity.getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE).getLong("money", 0);
    }
}
