/*
 * Opens a one-player shop with $0 that offers at least three items, and releases once on each
 * shown item. A first release only marks: the item stays, the money stays $0 and the comment
 * hides. Only that item must be marked at scale 1.1 with its caption, while the rest stay at 1
 * without captions.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalratia.scene.ShopScene;
import com.dalratia.tiledmap.ShopSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopSelectTest {
    @Test
    public void firstReleaseMarksAndShowsCaption() {
        final GameActivity activity = GameDriver.startToMenu();
        final ShopScene shop = ShopDriver.openOffering(activity, 1, 0, 0, 0, 3);
        assertTrue(shop.mTxtComment.isVisible());
        final ShopSprite[] items = ShopDriver.items(shop);
        // Each shown item in turn: it alone is marked at scale 1.1 with its own caption.
        for (int chosen = 0; chosen < 6; chosen++) {
            if (!items[chosen].isVisible()) {
                continue;
            }
            final ShopSprite item = items[chosen];
            ShopDriver.release(activity, chosen);
            GameDriver.waitUntil("item marked", item::getMark);
            // Money unchanged shows that marking is not buying.
            assertEquals("$ 0", shop.mMoneyText.getText().toString());
            assertTrue(item.isVisible());
            assertFalse(shop.mTxtComment.isVisible());
            for (int i = 0; i < 6; i++) {
                assertEquals(i == chosen, items[i].getMark());
                // Delta 0: the scale must be exactly 1.1 or 1.
                assertEquals(i == chosen ? 1.1f : 1f, items[i].getScaleX(), 0);
                assertEquals(i == chosen, ShopDriver.captions(shop)[i].isVisible());
            }
        }
    }
}
