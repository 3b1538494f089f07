/*
 * Hooks the first diamond and watches it ride up and add 600 to the money text while the goal text
 * is not yet green. It then catches more props with earn until the money reaches 860 and expects
 * the goal text to turn pure green.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.tiledmap.PropSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerCatchTest {
    @Test
    public void caughtPropsRideBackAndPayUntilTheGoalTurnsGreen() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);

        final PropSprite diamond = scene.mDiamonds.get(0);
        final float y = diamond.getY();
        OnePlayerDriver.hit(activity, scene, diamond);
        // A missed try may have caught and paid another prop first.
        final long before = OnePlayerGameScene.mMoney;
        assertSame(diamond, scene.moveSprite);
        assertTrue(scene.mHookLeft.isVisible());
        // A rise of 100 units, with y pointing up, shows the diamond is travelling with the rope
        // rather than only being marked caught.
        GameDriver.waitUntil("the diamond to ride up", () -> diamond.getY() > y + 100);
        GameDriver.waitUntil("the diamond's price", () -> OnePlayerGameScene.mMoneyText.getText().toString().equals("Money: $" + (before + 600)));
        // The green channel is 0 while the money is below the goal. After earn reaches 860 it is
        // expected at 1, with red at 0.
        assertEquals(0, OnePlayerGameScene.mGoalText.getColor().getGreen(), 0);

        OnePlayerDriver.earn(activity, scene, 860);
        GameDriver.waitUntil("the money text", () -> OnePlayerGameScene.mMoneyText.getText().toString().equals("Money: $" + OnePlayerGameScene.mMoney));
        assertTrue(OnePlayerGameScene.mMoney >= 860);
        assertEquals(1, OnePlayerGameScene.mGoalText.getColor().getGreen(), 0);
        assertEquals(0, OnePlayerGameScene.mGoalText.getColor().getRed(), 0);
    }
}
