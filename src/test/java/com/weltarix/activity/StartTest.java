/*
 * Builds GameActivity through Robolectric's lifecycle and checks that the splash scene comes
 * first, both in SceneManager and in the engine. It then waits for the main menu and checks that
 * the game is loaded, the music plays, and the menu background region is 800 by 480 with two
 * tiles.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashThenMenuWithMusic() {
        // Only create runs here, so the engine exists and can be locked before the rest of the
        // lifecycle starts.
        final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
        final GameActivity activity = controller.get();
        // The update thread ticks holding the engine's lock: holding it here keeps the first scene still.
        synchronized (activity.getEngine()) {
            // The remaining lifecycle steps run under the lock, so no tick can move past the
            // splash before the checks.
            controller.start().postCreate(null).resume().visible();
            assertTrue(SceneManager.getInstance().getCurrentScene() instanceof SplashScene);
            assertEquals(SceneManager.SceneType.SCENE_SPLASH, SceneManager.getInstance().getCurrentSceneType());
            assertTrue(activity.getEngine().getScene() instanceof SplashScene);
        }

        GameDriver.waitUntil("the main menu", () -> SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU);
        assertTrue(activity.isGameLoaded());
        assertTrue(GameDriver.music().isPlaying());
        final ResourcesManager resources = ResourcesManager.getInstance();
        // Delta 0: the region must be exactly 800 by 480.
        assertEquals(800, resources.menu_background_region.getWidth(), 0);
        assertEquals(480, resources.menu_background_region.getHeight(), 0);
        assertEquals(2, resources.menu_background_region.getTileCount());
    }
}
