package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.dalratia.base.GameData;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.tiledmap.PropSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerBombTest {
    @Test
    public void theBombButtonDestroysTheCaughtPropAndHidesAtZero() {
        final GameActivity activity = GameDriver.startToMenu();
        // One bomb carried in, as one bought in the shop is: the shop offers bombs and a bag gives
        // one only at random.
        GameData.getInstance().setCurrentBomb(1);
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);
        assertTrue(scene.mBtnBomb.isVisible());
        assertEquals("1", scene.mPlayerBombCountText.getText().toString());

        // The bag rides back from the bottom; its reward would be drawn only at home.
        final PropSprite bag = scene.mBags.get(0);
        OnePlayerDriver.hit(activity, scene, bag);
        assertSame(bag, scene.moveSprite);
        final long money = OnePlayerGameScene.mMoney;
        // The button sits on the HUD 60 px right of the miner and 10 px lower.
        final float x = scene.mPlayer1.getX() + 60;
        final float y = scene.mPlayer1.getY() - 10;
        GameDriver.tap(activity, x, y);
        GameDriver.waitUntil("the bomb", () -> scene.mPlayerBombCount == 0);
        assertNull(scene.moveSprite);
        assertFalse(bag.isVisible());
        // Its reward is dropped with it, not drawn for the next catch.
        assertEquals(false, GameDriver.field(scene, OnePlayerGameScene.class, "getBag"));
        assertTrue(scene.mHook1.isVisible());
        assertFalse(scene.mBtnBomb.isVisible());
        assertEquals("0", scene.mPlayerBombCountText.getText().toString());

        GameDriver.waitUntil("the empty hook home", () -> scene.mStaticHook.isVisible());
        GameDriver.play(1f);
        assertEquals(money, OnePlayerGameScene.mMoney);
        assertEquals("Money: $" + money, OnePlayerGameScene.mMoneyText.getText().toString());
    }
}
