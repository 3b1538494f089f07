package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalratia.base.GameData;
import com.dalratia.scene.TwoPlayerGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerInterstitialTest {
    private static boolean interstitialShown() {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("Interstitial ad shown"));
    }

    @Test
    public void theBoardOfLevelThreeBringsAnInterstitial() {
        final GameActivity activity = GameDriver.startToMenu();
        // The "2 player" button always starts at level 1, so levels 1 and 2 are won on the way.
        TwoPlayerGameScene scene = TwoPlayerDriver.startRound(activity);
        for (int level = 1; level <= 2; level++) {
            TwoPlayerDriver.earn(activity, scene, scene.mGoal);
            TwoPlayerDriver.endCountdown(activity);
            // A final copy of the round for the lambda, since scene is reassigned on each pass.
            final TwoPlayerGameScene won = scene;
            TwoPlayerDriver.until(activity, "the win board", () -> TwoPlayerDriver.board(won, "winMenu").isVisible());
            scene = TwoPlayerDriver.nextRound(activity, scene);
        }
        assertEquals(3, GameData.getInstance().SelectedLevel);
        // No interstitial came with the boards of levels 1 and 2.
        assertFalse(interstitialShown());

        TwoPlayerDriver.endCountdown(activity);
        final TwoPlayerGameScene third = scene;
        TwoPlayerDriver.until(activity, "the board", () -> TwoPlayerDriver.board(third, "boardMenu").isVisible());
        // The interstitial has not shown yet when the board becomes visible, and the wait below
        // then requires it to follow.
        assertFalse(interstitialShown());
        GameDriver.waitUntil("the interstitial", TwoPlayerInterstitialTest::interstitialShown);
    }
}
