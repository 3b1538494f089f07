/*
 * Pauses a round with the back key and resumes it with a second press. While paused, the exit
 * caption shows, updates are ignored and neither the hook's swing nor the time text changes over
 * 1.5 s. After resuming, both move again.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalratia.manager.ResourcesManager;
import com.dalratia.scene.OnePlayerGameScene;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerPauseTest {
    @Test
    public void backKeyPausesAndResumesTheRound() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);
        // Looked up once and reused, so the paused and resumed checks test the same sprite.
        final Sprite caption = OnePlayerDriver.find(scene, ResourcesManager.getInstance().mTxtExitRegion);

        OnePlayerDriver.back(activity);
        assertTrue(OnePlayerDriver.shown(caption));
        assertTrue(scene.isIgnoreUpdate());
        final float rotation = scene.mStaticHook.getRotation();
        final String time = OnePlayerGameScene.mLevelTimeText.getText().toString();
        GameDriver.play(1.5f);
        // Zero tolerance: any update during the pause would have moved the swinging hook.
        assertEquals(rotation, scene.mStaticHook.getRotation(), 0);
        assertEquals(time, OnePlayerGameScene.mLevelTimeText.getText().toString());

        OnePlayerDriver.back(activity);
        assertFalse(OnePlayerDriver.shown(caption));
        assertFalse(scene.isIgnoreUpdate());
        GameDriver.waitUntil("the hook to swing again", () -> scene.mStaticHook.getRotation() != rotation);
        GameDriver.waitUntil("the countdown to go on", () -> !time.equals(OnePlayerGameScene.mLevelTimeText.getText().toString()));
    }
}
