/*
 * Fires the hook at 75 degrees, where no prop lies, and expects it to leave the screen on the left
 * with nothing caught. The hook then comes home with no money added and can be fired again.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalratia.scene.OnePlayerGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerMissTest {
    @Test
    public void aShotThatMeetsNothingComesBackEmpty() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);

        // Nearly level to the left: no prop of Chapter1/Level1 lies on that line.
        OnePlayerDriver.shootAt(activity, scene, 75);
        GameDriver.waitUntil("the hook to leave the screen", () -> scene.mHookBackReady);
        // An x below -20 shows the hook passed the screen's left edge instead of stopping on a
        // prop.
        assertTrue(scene.mHook.getX() < -20);
        assertTrue(scene.mHook1.isVisible());
        assertNull(scene.moveSprite);

        GameDriver.waitUntil("the empty hook back home", () -> scene.mStaticHook.isVisible());
        assertEquals("Money: $0", OnePlayerGameScene.mMoneyText.getText().toString());
        OnePlayerDriver.shootAt(activity, scene, 75);
        // The flying hook visible and the resting hook hidden together mean the second shot has
        // left.
        GameDriver.waitUntil("a second shot", () -> scene.mHook.isVisible() && !scene.mStaticHook.isVisible());
    }
}
