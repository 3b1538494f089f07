package com.weltarix.activity;

import static org.junit.Assert.assertEquals;

import com.dalratia.scene.BattleGameScene;
import com.dalratia.tiledmap.PropSprite;

import org.andengine.util.adt.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleShootingTest {
    @Test
    public void eachHalfShootsItsPlayersHookAndCatchesPayThatPlayer() {
        final GameActivity activity = GameDriver.startToMenu();
        final BattleGameScene scene = BattleDriver.battle(activity);

        // A press on the left half throws player 1's hook only (player 2's throw angle stays unset),
        // and its catch pays player 1; the leader's money is green, the other's red.
        final long first = BattleDriver.catchOne(activity, scene, 1, BattleDriver.twin(scene));
        assertEquals(0, scene.mHookReadyRotate_2, 0);
        assertEquals(0, BattleGameScene.mMoney_2);
        assertColors("Player1: $" + first, Color.GREEN, "Player2: $0", Color.RED);

        // Player 2 catches a prop of the same price: a tie shows both green.
        final long second = BattleDriver.catchOne(activity, scene, 2,
                BattleDriver.paying(scene).and((PropSprite p) -> p.getPrice() == first));
        assertEquals(first, second);
        assertEquals(first, BattleGameScene.mMoney);
        assertColors("Player1: $" + first, Color.GREEN, "Player2: $" + first, Color.GREEN);

        final long third = BattleDriver.catchOne(activity, scene, 2, BattleDriver.paying(scene));
        assertColors("Player1: $" + first, Color.RED, "Player2: $" + (first + third), Color.GREEN);
    }

    /** The money texts change 0.8 s after the pay. */
    private static void assertColors(final String pText1, final Color pColor1, final String pText2, final Color pColor2) {
        GameDriver.waitUntil("the money texts", () -> pText1.equals(BattleGameScene.mMoneyText.getText().toString())
                && pText2.equals(BattleGameScene.mMoneyText_2.getText().toString()));
        assertEquals(pColor1, BattleGameScene.mMoneyText.getColor());
        assertEquals(pColor2, BattleGameScene.mMoneyText_2.getColor());
    }
}
