package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalratia.scene.BattleGameScene;
import com.dalratia.tiledmap.PropSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleRoundEndTest {
    @Test
    public void roundEndsWhenThePropsAreGoneOrTheTimeRunsOut() {
        final GameActivity activity = GameDriver.startToMenu();
        BattleGameScene scene = BattleDriver.battle(activity);

        // Every prop gone after a paid return. Reeling in a whole level takes longer than a round,
        // so all props but the one player 2 aims at are marked gone first.
        final BattleDriver.Shot shot = BattleDriver.plan(scene, 2, BattleDriver.paying(scene));
        assertNotNull(shot);
        for (final PropSprite prop : BattleDriver.props(scene)) {
            if (prop != shot.prop) {
                prop.setDead();
            }
        }
        BattleDriver.catchOne(activity, scene, 2, p -> p == shot.prop);
        final BattleGameScene first = scene;
        GameDriver.waitUntil("the board", () -> first.isIgnoreUpdate());
        assertEquals("Winner: Player2", BattleDriver.boardText(scene).trim());

        // The time runs out (shortened from 60 s to keep the suite fast) with nothing caught.
        BattleDriver.boardButton(activity, scene, 1);
        GameDriver.waitUntil("a new battle", () -> BattleDriver.current() != first);
        scene = BattleDriver.play(BattleDriver.current());
        BattleGameScene.mLevelTime = 2;
        final BattleGameScene second = scene;
        GameDriver.waitUntil("the board", () -> second.isIgnoreUpdate());
        assertEquals("Time: 0", BattleGameScene.mLevelTimeText.getText().toString());
        assertEquals("Draw!", BattleDriver.boardText(scene));

        // "Winner: Player1" is seen in BattleRestartTest.
    }
}
