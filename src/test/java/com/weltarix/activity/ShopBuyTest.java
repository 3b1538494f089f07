/*
 * Buys one item in a one-player shop and one in a two-player shop, where the second release on an
 * item completes the purchase. The test checks the money and the money text: the full price comes
 * off one player, and half the price off each of two players.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalratia.scene.ShopScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopBuyTest {
    @Test
    public void secondReleaseBuys() {
        final GameActivity activity = GameDriver.startToMenu();
        // One player pays the full price.
        ShopScene shop = ShopDriver.openOffering(activity, 1, 1000, 0, 0, 1);
        long price = buyFirstShown(activity, shop);
        assertEquals(1000 - price, shop.mMoney);
        assertEquals("$ " + (1000 - price), shop.mMoneyText.getText().toString());

        // Two players pay half each.
        shop = ShopDriver.openOffering(activity, 2, 1000, 800, 0, 1);
        price = buyFirstShown(activity, shop);
        // Half is integer division, so a price of 75 would take 37 from each player.
        assertEquals(1000 - price / 2, shop.mMoney);
        assertEquals(800 - price / 2, shop.mMoney_2);
        assertEquals("Player1: $ " + (1000 - price / 2) + "   Player2: $ " + (800 - price / 2), shop.mMoneyText.getText().toString());
    }

    /** Releases twice on the first shown item; returns its price once it and its price are hidden. */
    private static long buyFirstShown(final GameActivity pActivity, final ShopScene pShop) {
        int item = 0;
        // Ends because openOffering ensured that at least one item is shown.
        while (!ShopDriver.items(pShop)[item].isVisible()) {
            item++;
        }
        final int bought = item;
        ShopDriver.release(pActivity, bought);
        // Waiting for the mark between the releases makes the second release land on a marked
        // item.
        GameDriver.waitUntil("item marked", ShopDriver.items(pShop)[bought]::getMark);
        ShopDriver.release(pActivity, bought);
        GameDriver.waitUntil("item bought", () -> !ShopDriver.items(pShop)[bought].isVisible());
        assertFalse(ShopDriver.prices(pShop)[bought].isVisible());
        assertFalse(ShopDriver.items(pShop)[bought].getMark());
        assertFalse(pShop.mTxtNoMoney.isVisible());
        // The cost array still holds the item's price after the item is hidden.
        return ShopDriver.costs(pShop)[bought];
    }
}
