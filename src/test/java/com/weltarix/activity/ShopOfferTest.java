/*
 * Visits the shop many times and checks its random offers. Over 40 visits with 4 bombs, each of
 * the six items must be both offered and missing at least once, and each shown item must have a
 * visible "$ n" price matching its cost. With 5 bombs the bomb is never offered, and releases
 * where hidden items stand mark nothing. A two-player visit shows both players' money.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalratia.scene.ShopScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopOfferTest {
    @Test
    public void randomItemsWithPricesAndMoney() {
        final GameActivity activity = GameDriver.startToMenu();
        // Offers are random: over 40 visits with fewer than 5 bombs each item is both offered and not.
        final boolean[] offered = new boolean[6];
        final boolean[] notOffered = new boolean[6];
        for (int visit = 0; visit < 40; visit++) {
            final ShopScene shop = ShopDriver.open(activity, 1, 500, 0, 4);
            assertEquals("$ 500", shop.mMoneyText.getText().toString());
            for (int i = 0; i < 6; i++) {
                final boolean shown = ShopDriver.items(shop)[i].isVisible();
                // The flags accumulate over all visits, so one showing and one absence per item
                // are enough.
                offered[i] |= shown;
                notOffered[i] |= !shown;
                // A price text is visible exactly when its item is.
                assertEquals(shown, ShopDriver.prices(shop)[i].isVisible());
                if (shown) {
                    assertEquals("$ " + ShopDriver.costs(shop)[i], ShopDriver.prices(shop)[i].getText().toString());
                }
            }
        }
        for (int i = 0; i < 6; i++) {
            assertTrue("item " + i + " offered", offered[i]);
            assertTrue("item " + i + " not offered", notOffered[i]);
        }

        // With 5 bombs the bomb is never offered, and releases where hidden items would stand do nothing.
        ShopScene shop = null;
        // Ten visits with 5 bombs; the last shop is kept for the release checks below.
        for (int visit = 0; visit < 10; visit++) {
            shop = ShopDriver.openOffering(activity, 1, 500, 0, 5, 1);
            assertFalse(shop.bomb.isVisible());
        }
        int shown = 0;
        // Index of the first shown item; openOffering's minimum of one guarantees the loop stops.
        while (!ShopDriver.items(shop)[shown].isVisible()) {
            shown++;
        }
        for (int i = 0; i < 6; i++) {
            if (!ShopDriver.items(shop)[i].isVisible()) {
                ShopDriver.release(activity, i);
            }
        }
        final ShopScene visited = shop;
        final int marked = shown;
        // Touches run in order, so once the shown item is marked the releases before it have run.
        ShopDriver.release(activity, marked);
        GameDriver.waitUntil("the shown item marked", () -> ShopDriver.items(visited)[marked].getMark());
        for (int i = 0; i < 6; i++) {
            // Only the shown item is marked and captioned, so none of the releases on hidden
            // places marked anything.
            assertEquals(i == marked, ShopDriver.items(shop)[i].getMark());
            assertEquals(i == marked, ShopDriver.captions(shop)[i].isVisible());
        }

        // Plain open is enough here, since only the money text is checked.
        shop = ShopDriver.open(activity, 2, 300, 450, 0);
        assertEquals("Player1: $ 300   Player2: $ 450", shop.mMoneyText.getText().toString());
    }
}
