/*
 * Catches a gold so the round has money, opens the pause board with the back key and taps its exit
 * button. It then expects the main menu, the money saved as best under "money" and in
 * MainMenuScene.topMoney, and the same one-player scene still held by SceneManager.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalratia.manager.SceneManager;
import com.dalratia.scene.MainMenuScene;
import com.dalratia.scene.OnePlayerGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerExitTest {
    @Test
    public void exitFromThePauseBoardSavesTheBestMoneyAndOpensTheMenu() {
        final GameActivity activity = GameDriver.startToMenu();
        final OnePlayerGameScene scene = OnePlayerDriver.startRound(activity);
        OnePlayerDriver.hit(activity, scene, OnePlayerDriver.prop(scene.mGolds, 399, 290));
        // The hook resting again means the gold has been paid.
        GameDriver.waitUntil("the gold paid", () -> scene.mStaticHook.isVisible());
        final long money = OnePlayerGameScene.mMoney;
        assertTrue(money > 0);

        OnePlayerDriver.back(activity);
        // Exit sits on the board (at 400, 240): 0.36 of its width across, 0.4 of its height up.
        GameDriver.tap(activity, 310, 208);
        GameDriver.waitUntil("the main menu", () -> SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        assertEquals(SceneManager.SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
        // Money was checked above 0, so the default 0 cannot pass for a missing save.
        assertEquals(money, activity.getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE).getLong("money", 0));
        assertEquals(money, MainMenuScene.topMoney);
        // No new round is built on the way out.
        assertSame(scene, GameDriver.field(SceneManager.getInstance(), SceneManager.class, "onePlayerToothScene"));
    }
}
