/*
 * Taps the menu's sound button twice. The first tap mutes music and sound effects, turns the
 * button to tile 1 and saves both switches off in the "GAME" preferences. The second tap plays
 * music again, unmutes the effects, returns the tile to 0 and saves music on.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalratia.manager.SFXManager;
import com.dalratia.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuSoundButtonTest {
    @Test
    public void tapMutesAndSavesThenSecondTapUnmutes() {
        final GameActivity activity = GameDriver.startToMenu();
        final SharedPreferences game = activity.getSharedPreferences("GAME", Context.MODE_PRIVATE);

        // The tile index is polled because the touch is handled by the engine, not within tap
        // itself.
        GameDriver.tap(activity, 699, 448);
        GameDriver.waitUntil("the sound button off", () -> MainMenuScene.soundMenu.getCurrentTileIndex() == 1);
        assertFalse(GameDriver.music().isPlaying());
        assertTrue(SFXManager.isSoundMuted());
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertFalse(game.getBoolean("musicswitch", true));
        assertFalse(game.getBoolean("soundswitch", true));

        GameDriver.tap(activity, 699, 448);
        GameDriver.waitUntil("the sound button on", () -> MainMenuScene.soundMenu.getCurrentTileIndex() == 0);
        assertTrue(GameDriver.music().isPlaying());
        assertFalse(SFXManager.isSoundMuted());
        assertTrue(game.getBoolean("musicswitch", false));
    }
}
