/*
 * Carries a bag with player 1's hook on a fixed level and bombs it before it is home. The test
 * then checks that the bag is hidden and that the scene's getBag field is left false.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import com.dalratia.scene.BattleGameScene;
import com.dalratia.tiledmap.PropSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleBagBombTest {
    @Test
    public void aBagBombedOnItsWayHomeLeavesNoRewardToDraw() {
        final GameActivity activity = GameDriver.startToMenu();
        // Chapter 3 Level 1: the battle level whose bag player 1 reaches in a clear line.
        final BattleGameScene scene = BattleDriver.battleAt(activity, 3, 1);
        final PropSprite bag = BattleDriver.carry(activity, scene, 1, p -> scene.mBags.contains(p) && !p.isDead());
        // The button is held until moveSprite empties, the sign that the bomb has acted, and is
        // only then released.
        GameDriver.touch(activity, MotionEvent.ACTION_DOWN, scene.mBtnBomb.getX(), scene.mBtnBomb.getY());
        GameDriver.waitUntil("the bomb", () -> scene.moveSprite == null);
        GameDriver.touch(activity, MotionEvent.ACTION_UP, scene.mBtnBomb.getX(), scene.mBtnBomb.getY());
        assertFalse(bag.isVisible());
        assertEquals(false, GameDriver.field(scene, BattleGameScene.class, "getBag"));
    }
}
