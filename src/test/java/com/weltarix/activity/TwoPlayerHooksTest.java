/*
 * Plays one two-player round through the driver to check that each half of the screen fires only
 * its own player's hook, and that each catch pays that player's money and text. Single presses
 * come first, each at the quickest clear target. Then comes a two-finger press once both hooks
 * point at quick catches, and then both players earn together up to the goal.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalratia.scene.TwoPlayerGameScene;
import com.dalratia.tiledmap.PropSprite;

import org.andengine.util.adt.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerHooksTest {
    @Test
    public void eachHalfShootsItsPlayersHookAndCatchesPayThatPlayer() {
        final GameActivity activity = GameDriver.startToMenu();
        final TwoPlayerGameScene scene = TwoPlayerDriver.startRound(activity);

        // A press on the left half shoots player 1's hook only; the catch pays player 1.
        final PropSprite first = TwoPlayerDriver.target(scene, 1, TwoPlayerDriver.QUICK, null);
        TwoPlayerDriver.shootAt(activity, scene, 1, first);
        // Player 2's hook still showing proves that the left-half press left it alone.
        assertTrue(TwoPlayerDriver.ready(scene, 2));
        // The hook showing again with the prop gone marks the catch as home, so the money is read
        // only after that.
        TwoPlayerDriver.until(activity, "player 1's catch home", () -> TwoPlayerDriver.ready(scene, 1) && !first.isVisible());
        assertEquals(first.getPrice(), TwoPlayerGameScene.mMoney);
        assertEquals(0, TwoPlayerGameScene.mMoney_2);

        // The right half shoots player 2's hook only; its catch pays player 2.
        final PropSprite second = TwoPlayerDriver.target(scene, 2, TwoPlayerDriver.QUICK, null);
        TwoPlayerDriver.shootAt(activity, scene, 2, second);
        assertTrue(TwoPlayerDriver.ready(scene, 1));
        TwoPlayerDriver.until(activity, "player 2's catch home", () -> TwoPlayerDriver.ready(scene, 2) && !second.isVisible());
        assertEquals(first.getPrice(), TwoPlayerGameScene.mMoney);
        assertEquals(second.getPrice(), TwoPlayerGameScene.mMoney_2);
        // Player 2's text is polled rather than asserted, so it is not taken to change on the same
        // tick as the money. Player 1's text is then checked directly, and its red shows money
        // still short of the goal.
        TwoPlayerDriver.until(activity, "the money texts", () -> TwoPlayerGameScene.mMoneyText_2.getText().toString().equals("Money: $" + second.getPrice()));
        assertEquals("Money: $" + first.getPrice(), TwoPlayerGameScene.mMoneyText.getText().toString());
        assertEquals(Color.RED, TwoPlayerGameScene.mMoneyText.getColor());

        // A second finger's press counts as well: both hooks leave at once.
        TwoPlayerDriver.pressWithTwoFingers(activity, scene);
        TwoPlayerDriver.until(activity, "both hooks to leave", () -> !TwoPlayerDriver.ready(scene, 1) && !TwoPlayerDriver.ready(scene, 2));

        // Together they reach the goal, and the texts turn green.
        TwoPlayerDriver.earn(activity, scene, scene.mGoal);
        TwoPlayerDriver.until(activity, "green money texts", () -> Color.GREEN.equals(TwoPlayerGameScene.mMoneyText.getColor())
                && Color.GREEN.equals(TwoPlayerGameScene.mMoneyText_2.getColor()) && Color.GREEN.equals(TwoPlayerGameScene.mGoalText.getColor()));
        // The scene is still updating, so reaching the goal by itself does not stop the round.
        assertFalse(scene.isIgnoreUpdate());
    }
}
