package com.weltarix.activity;

import static org.junit.Assert.assertEquals;

import com.dalratia.scene.OnePlayerGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerSpeedBagTest {
    @Test
    public void aShotRightAfterASpeedBagStillComesHome() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);
        OnePlayerDriver.hit(activity, scene, scene.mBags.get(0));
        // Every draw from here on gives the first outcome: the bag is a speed boost.
        scene.mRandom = GameDriver.firstOutcomes();
        GameDriver.waitUntil("the bag home", () -> scene.mStaticHook.isVisible());
        // Shot at once, within the boost's one second.
        GameDriver.tap(activity, 400, 240);
        GameDriver.waitUntil("the shot away", () -> !scene.mStaticHook.isVisible());
        GameDriver.waitUntil("the shot home", () -> scene.mStaticHook.isVisible());
        assertEquals(12 * 1.6f, scene.mOriginalHookSpeed, 0.01f);
    }
}
