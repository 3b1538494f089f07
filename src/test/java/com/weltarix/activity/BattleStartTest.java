/*
 * Presses the main menu's battle button and follows the battle scene from its intro to its HUD.
 * While "Ready? Go!" shows, it checks game type 3, a chapter and level each from 1 to 4, and both
 * players' x positions. After the HUD appears it checks that at least 2.5 s have passed since the
 * press, that the intro text is hidden, and that money and time show their start values.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dalratia.base.GameData;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.BattleGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleStartTest {
    @Test
    public void battleButtonStartsARandomLevelWithReadyGoThenTheHud() {
        final GameActivity activity = GameDriver.startToMenu();
        GameDriver.touch(activity, MotionEvent.ACTION_DOWN, 120, 355);
        // Taken right after the press, so the 2.5 s check below measures the whole intro.
        final long pressed = System.currentTimeMillis();
        GameDriver.waitUntil("the battle scene", () -> SceneManager.getInstance().getCurrentScene() instanceof BattleGameScene);
        final BattleGameScene scene = BattleDriver.current();
        assertEquals(3, GameData.getInstance().getGameType());
        assertTrue(GameData.getInstance().SelectedChapter >= 1 && GameData.getInstance().SelectedChapter <= 4);
        assertTrue(GameData.getInstance().SelectedLevel >= 1 && GameData.getInstance().SelectedLevel <= 4);
        // Player positions are exact, 264 and 528, whatever level was drawn.
        assertEquals(264, scene.mPlayer1.getX(), 0);
        assertEquals(528, scene.mPlayer1_2.getX(), 0);
        assertEquals("Ready? Go!", scene.mLoadingText.getText().toString());
        assertTrue(scene.mLoadingText.isVisible());

        // play waits until mBtnBomb_2 is set, the point where the HUD is built.
        BattleDriver.play(scene);
        assertTrue(System.currentTimeMillis() - pressed >= 2500);
        assertFalse(scene.mLoadingText.isVisible());
        assertEquals("Player1: $0", BattleGameScene.mMoneyText.getText().toString());
        assertEquals("Player2: $0", BattleGameScene.mMoneyText_2.getText().toString());
        assertEquals("Time: 60", BattleGameScene.mLevelTimeText.getText().toString());
    }
}
