package com.weltarix.activity;

import static org.junit.Assert.assertEquals;

import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.tiledmap.ADboard;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuExitBoardTest {
    @Test
    public void exitButtonShowsBoardWhichBlocksModesAndNoHidesIt() {
        final GameActivity activity = GameDriver.startToMenu();
        // The HUD holds the backdrop, the exit board and the promo tiles' container, in that order.
        final Entity board = ResourcesManager.getInstance().camera.getHUD().getChildByIndex(1);

        GameDriver.tap(activity, 768, 448);
        GameDriver.waitUntil("the board shown", () -> ADboard.isexitmenushowed);
        GameDriver.waitUntil("the board down at y 240", () -> Math.abs(board.getY() - 240) < 0.01f);

        // One, two players and battle, where no promo tile covers them.
        GameDriver.tap(activity, 132, 170);
        GameDriver.tap(activity, 312, 170);
        GameDriver.tap(activity, 120, 328);
        // No: the touches are handled in order, so the presses above are done once the board hides.
        GameDriver.tap(activity, 680, 195);
        GameDriver.waitUntil("the board hidden", () -> !ADboard.isexitmenushowed);
        assertEquals(SceneManager.SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
        assertEquals(1, GameData.getInstance().getGameType());
        GameDriver.waitUntil("the board back above the screen", () -> Math.abs(board.getY() - 630) < 0.01f);

        // Shown and hidden again before the one-second slide ends: the promo tiles still go home.
        final Entity tiles = ResourcesManager.getInstance().camera.getHUD().getChildByIndex(2);
        GameDriver.tap(activity, 768, 448);
        OnePlayerDriver.back(activity);
        GameDriver.play(1.5f);
        assertEquals(480 + 64, tiles.getY(), 0.01f);
    }
}
