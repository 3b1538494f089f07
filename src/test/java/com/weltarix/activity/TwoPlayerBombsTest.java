package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalratia.base.GameData;
import com.dalratia.scene.TwoPlayerGameScene;
import com.dalratia.tiledmap.PropSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerBombsTest {
    @Test
    public void eachBombButtonDestroysItsPlayersCatchAndBothShowTheSharedCount() {
        final GameActivity activity = GameDriver.startToMenu();
        // Bombs come into a round from the shop (after a won round, when it offers them) or from a
        // bag; the "2 player" button keeps the count, so it is set here to spare that.
        GameData.getInstance().setCurrentBomb(3);
        final TwoPlayerGameScene scene = TwoPlayerDriver.startRound(activity);
        assertEquals("3", scene.mPlayerBombCountText.getText().toString());
        assertEquals("3", scene.mPlayerBombCountText_2.getText().toString());

        // Both players catch slow props and are reeling them in.
        final PropSprite first = TwoPlayerDriver.target(scene, 1, TwoPlayerDriver.SLOW, null);
        TwoPlayerDriver.shootAt(activity, scene, 1, first);
        TwoPlayerDriver.until(activity, "player 1's catch", () -> scene.moveSprite == first);
        final PropSprite second = TwoPlayerDriver.target(scene, 2, TwoPlayerDriver.SLOW, first);
        TwoPlayerDriver.shootAt(activity, scene, 2, second);
        TwoPlayerDriver.until(activity, "player 2's catch", () -> scene.moveSprite_2 == second);
        assertSame(first, scene.moveSprite);

        // Player 1's button destroys player 1's catch only; both texts show the count left.
        GameDriver.tap(activity, scene.mBtnBomb.getX(), scene.mBtnBomb.getY());
        TwoPlayerDriver.until(activity, "player 1's catch destroyed", () -> scene.moveSprite == null);
        assertFalse(first.isVisible());
        assertSame(second, scene.moveSprite_2);
        assertEquals("2", scene.mPlayerBombCountText.getText().toString());
        assertEquals("2", scene.mPlayerBombCountText_2.getText().toString());

        // And player 2's button player 2's.
        GameDriver.tap(activity, scene.mBtnBomb_2.getX(), scene.mBtnBomb_2.getY());
        TwoPlayerDriver.until(activity, "player 2's catch destroyed", () -> scene.moveSprite_2 == null);
        assertFalse(second.isVisible());
        assertEquals("1", scene.mPlayerBombCountText.getText().toString());
        assertEquals("1", scene.mPlayerBombCountText_2.getText().toString());

        // The empty hooks come home and pay nothing.
        TwoPlayerDriver.until(activity, "both hooks home", () -> TwoPlayerDriver.ready(scene, 1) && TwoPlayerDriver.ready(scene, 2));
        assertEquals(0, TwoPlayerGameScene.mMoney + TwoPlayerGameScene.mMoney_2);
        assertTrue(scene.mBtnBomb.isVisible() && scene.mBtnBomb_2.isVisible());
    }
}
