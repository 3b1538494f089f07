/*
 * Starts the game to the menu and sets the one-player money by hand. It then sends the back key to
 * the activity and expects that money saved as best under "money", copied to
 * MainMenuScene.topMoney, and the exit board flagged as shown.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.dalratia.scene.MainMenuScene;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.tiledmap.ADboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuBackKeyTest {
    @Test
    public void backSavesBestMoneyThenShowsExitBoard() {
        final GameActivity activity = GameDriver.startToMenu();
        // Stands for the money of a one-player round (game type 1), which would take a full round.
        OnePlayerGameScene.mMoney = 1234;

        // The assertions follow with no wait, so they rely on the save, the best-money copy and
        // the board flag all being set within this call.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1234, activity.getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE).getLong("money", 0));
        assertEquals(1234, MainMenuScene.topMoney);
        assertTrue(ADboard.isexitmenushowed);
    }
}
