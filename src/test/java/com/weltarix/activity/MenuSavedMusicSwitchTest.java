/*
 * Stores music off under "musicswitch" in the "GAME" preferences before launch. It expects the
 * menu's sound button on its off tile and the music not playing.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.dalratia.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuSavedMusicSwitchTest {
    @Test
    public void savedMusicOffStartsMuted() {
        RuntimeEnvironment.getApplication().getSharedPreferences("GAME", Context.MODE_PRIVATE)
                .edit().putBoolean("musicswitch", false).commit();

        GameDriver.startToMenu();
        // Tile 0 is the button's on face and tile 1 its off face, as the taps in the sound button
        // test also show.
        assertEquals(1, MainMenuScene.soundMenu.getCurrentTileIndex());
        assertFalse(GameDriver.music().isPlaying());
    }
}
