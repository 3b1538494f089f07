package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalratia.scene.ShopScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopNoMoneyTest {
    @Test
    public void buyingWithoutMoneyChangesNothing() {
        final GameActivity activity = GameDriver.startToMenu();
        // The cheapest price is 20 (luck): 19 buys nothing for one player.
        ShopScene shop = ShopDriver.openOffering(activity, 1, 19, 0, 0, 1);
        refused(activity, shop);
        assertEquals(19, shop.mMoney);
        assertEquals("$ 19", shop.mMoneyText.getText().toString());

        // In two-player mode both must afford their half: player 2 cannot.
        shop = ShopDriver.openOffering(activity, 2, 1000, 9, 0, 1);
        refused(activity, shop);
        assertEquals(1000, shop.mMoney);
        assertEquals(9, shop.mMoney_2);
        assertEquals("Player1: $ 1000   Player2: $ 9", shop.mMoneyText.getText().toString());
    }

    /** Releases twice on every shown item: each time the no-money caption shows and the item stays. */
    private static void refused(final GameActivity pActivity, final ShopScene pShop) {
        for (int item = 0; item < 6; item++) {
            if (!ShopDriver.items(pShop)[item].isVisible()) {
                continue;
            }
            final int chosen = item;
            ShopDriver.release(pActivity, chosen);
            GameDriver.waitUntil("item marked", () -> ShopDriver.captions(pShop)[chosen].isVisible());
            ShopDriver.release(pActivity, chosen);
            GameDriver.waitUntil("no money", pShop.mTxtNoMoney::isVisible);
            assertTrue(ShopDriver.items(pShop)[chosen].isVisible());
            assertTrue(ShopDriver.prices(pShop)[chosen].isVisible());
        }
    }
}
