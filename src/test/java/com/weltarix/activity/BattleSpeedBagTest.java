package com.weltarix.activity;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.dalratia.scene.BattleGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleSpeedBagTest {
    @Test
    public void aThrowRightAfterASpeedBagStillComesHome() {
        final GameActivity activity = GameDriver.startToMenu();
        // Chapter 3 Level 1: the battle level whose bag player 1 reaches in a clear line.
        final BattleGameScene scene = BattleDriver.battleAt(activity, 3, 1);
        BattleDriver.carry(activity, scene, 1, p -> scene.mBags.contains(p) && !p.isDead());
        // Every draw from here on gives the first outcome: the bag is a speed boost.
        scene.mRandom = GameDriver.firstOutcomes();
        GameDriver.waitUntil("the bag home", () -> scene.mStaticHook.isVisible());
        // Thrown at once, within the boost's one second.
        GameDriver.touch(activity, MotionEvent.ACTION_DOWN, 100, 240);
        GameDriver.waitUntil("the throw", () -> !scene.mStaticHook.isVisible());
        GameDriver.touch(activity, MotionEvent.ACTION_UP, 100, 240);
        GameDriver.waitUntil("the throw home", () -> scene.mStaticHook.isVisible());
        assertEquals(12 * 1.6f, scene.mOriginalHookSpeed, 0.01f);
    }
}
