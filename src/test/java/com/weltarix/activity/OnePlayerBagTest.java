/*
 * Catches the round's first bag and, once the hook is home again, expects exactly one of three
 * rewards: a faster speed, more money or one bomb. The three flags are summed, so a bag that gives
 * none or several of them fails with a message naming each flag.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalratia.base.GameData;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.tiledmap.PropSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerBagTest {
    @Test
    public void aBagBroughtHomeGivesOneReward() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);
        final PropSprite bag = scene.mBags.get(0);
        OnePlayerDriver.hit(activity, scene, bag);
        assertSame(bag, scene.moveSprite);
        // Read once the bag is caught, so any money from props met by earlier missed tries is
        // already included and only the bag's payout can raise it.
        final long money = OnePlayerGameScene.mMoney;
        // A bag rides back at a speed it drew from 1 to 14: up to about 25 s from the bottom.
        GameDriver.waitUntil("the bag home", () -> scene.mStaticHook.isVisible());

        // A current speed above 1 is taken as the speed reward.
        final boolean speed = GameData.getInstance().getCurrentSpeed() > 1;
        final boolean paid = OnePlayerGameScene.mMoney > money;
        final boolean bomb = scene.mPlayerBombCount == 1;
        assertEquals("speed " + speed + ", money " + paid + ", bomb " + bomb, 1, (speed ? 1 : 0) + (paid ? 1 : 0) + (bomb ? 1 : 0));
        if (paid) {
            GameDriver.waitUntil("the money text", () -> OnePlayerGameScene.mMoneyText.getText().toString().equals("Money: $" + OnePlayerGameScene.mMoney));
        } else if (bomb) {
            GameDriver.waitUntil("the bomb button", () -> scene.mBtnBomb.isVisible() && scene.mPlayerBombCountText.getText().toString().equals("1"));
        } else {
            // With the speed reward, the hook's base speed is expected to be 12 scaled by 1.6,
            // that is 19.2.
            assertEquals(12 * 1.6f, scene.mOriginalHookSpeed, 0.01f);
        }
    }
}
