/*
 * Drops the menu's promo tiles with the exit button, taps the first tile and expects a VIEW intent
 * for its market link. It then makes unresolved intents fail, taps the tile again and expects the
 * menu to go on, with the tiles sliding back up on the back key.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalratia.manager.ResourcesManager;

import java.util.concurrent.atomic.AtomicReference;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPromoTileTest {
    @Test
    public void releasingATileOpensItsMarketPage() {
        final GameActivity activity = GameDriver.startToMenu();
        // HUD child 2 is the promo tiles' container: it rests at y 544 and slides down to 244
        // while the exit board is shown.
        final Entity tiles = ResourcesManager.getInstance().camera.getHUD().getChildByIndex(2);
        GameDriver.tap(activity, 768, 448);
        GameDriver.waitUntil("the promo tiles down", () -> Math.abs(tiles.getY() - 244) < 0.01f);

        // The first tile: top row, left, centred at x 75 and y 180 + 128 * 1.6.
        GameDriver.tap(activity, 75, 384.8f);
        final AtomicReference<Intent> started = new AtomicReference<>();
        // The started activity is read again on each poll because the tap is handled by the
        // engine, possibly after tap has returned.
        GameDriver.waitUntil("a started activity", () -> {
            started.set(shadowOf(activity).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(Intent.ACTION_VIEW, started.get().getAction());
        assertEquals("market://details?id=com.example.promo.one", started.get().getDataString());

        // With no app for market links the tap is only logged, and the menu goes on.
        shadowOf(activity.getApplication()).checkActivities(true);
        GameDriver.tap(activity, 75, 384.8f);
        OnePlayerDriver.back(activity);
        GameDriver.waitUntil("the promo tiles back up", () -> Math.abs(tiles.getY() - 544) < 0.01f);
    }
}
