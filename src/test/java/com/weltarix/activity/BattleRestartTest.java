/*
 * Plays a round in which player 1 earns money and the time is cut short, then presses restart on
 * the end board. It checks that a different battle scene appears with a random chapter and level
 * from 1 to 4 and the intro text showing. Money and clock must be back at their start values, and
 * the old scene's background must be unloaded.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.dalratia.base.GameData;
import com.dalratia.scene.BattleGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleRestartTest {
    @Test
    public void restartStartsANewRandomBattleFromZero() {
        final GameActivity activity = GameDriver.startToMenu();
        final BattleGameScene scene = BattleDriver.battle(activity);
        // One paid catch by player 1 alone makes the end board name player 1 as the winner.
        BattleDriver.catchOne(activity, scene, 1, BattleDriver.paying(scene));
        // The round is shortened from 60 s to keep the suite fast.
        BattleGameScene.mLevelTime = 1;
        GameDriver.waitUntil("the board", () -> scene.isIgnoreUpdate());
        // Compared after trim, so spaces around the winner line do not matter.
        assertEquals("Winner: Player1", BattleDriver.boardText(scene).trim());

        BattleDriver.boardButton(activity, scene, 1);
        // Waits on identity, because the new scene has the same type as the old one.
        GameDriver.waitUntil("a new battle", () -> BattleDriver.current() != scene);
        final BattleGameScene next = BattleDriver.current();
        assertNotSame(scene, next);
        assertEquals(3, GameData.getInstance().getGameType());
        assertTrue(GameData.getInstance().SelectedChapter >= 1 && GameData.getInstance().SelectedChapter <= 4);
        assertTrue(GameData.getInstance().SelectedLevel >= 1 && GameData.getInstance().SelectedLevel <= 4);
        assertTrue(next.mLoadingText.isVisible());
        BattleDriver.play(next);
        // Money is static on BattleGameScene, so these zeros show a reset done for the new round
        // rather than a fresh object.
        assertEquals(0, BattleGameScene.mMoney);
        assertEquals(0, BattleGameScene.mMoney_2);
        assertEquals("Player1: $0", BattleGameScene.mMoneyText.getText().toString());
        assertEquals("Player2: $0", BattleGameScene.mMoneyText_2.getText().toString());
        assertEquals("Time: 60", BattleGameScene.mLevelTimeText.getText().toString());
        // The unload can come after the new scene is shown, so it is polled rather than asserted
        // at once.
        GameDriver.waitUntil("the old battle's background unloaded", () -> !GameDriver.backgroundLoaded(scene));
    }
}
