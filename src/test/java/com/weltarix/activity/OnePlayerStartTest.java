/*
 * Drives the "one player" button from the main menu and checks how Chapter 1 Level 1 starts.
 * GameData must hold game type 1, chapter 1 and level 1, and a loading caption must state the $860
 * goal while the hook is hidden. After more than two seconds the HUD texts replace the caption,
 * and the hook's rotation is then seen to change.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalratia.base.GameData;
import com.dalratia.scene.OnePlayerGameScene;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerStartTest {
    @Test
    public void onePlayerButtonStartsLevelOneWithHudAndSwingingHook() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.pressOnePlayer(activity);
        assertEquals(1, GameData.getInstance().getGameType());
        assertEquals(1, GameData.getInstance().SelectedChapter);
        assertEquals(1, GameData.getInstance().SelectedLevel);
        assertEquals("Your first level goal is: $860", scene.mLoadingText.getText().toString());
        assertTrue(scene.mLoadingText.isVisible());
        assertFalse(scene.mStaticHook.isVisible());

        // Wall-clock start, so the assertion after the HUD wait proves the loading caption held
        // the HUD back for more than 2000 ms.
        final long start = System.currentTimeMillis();
        OnePlayerDriver.waitForHud(scene);
        assertTrue(System.currentTimeMillis() - start > 2000);
        assertFalse(scene.mLoadingText.isVisible());
        final List<String> texts = OnePlayerDriver.hudTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Money: $0", "Time: 60", "Goal: $860", "Level: 1")));

        // Rotation before the swing; the wait needs a change of more than 20, so a tiny nudge does
        // not count as swinging.
        final float rotation = scene.mStaticHook.getRotation();
        GameDriver.waitUntil("the hook to swing", () -> Math.abs(scene.mStaticHook.getRotation() - rotation) > 20);
    }
}
