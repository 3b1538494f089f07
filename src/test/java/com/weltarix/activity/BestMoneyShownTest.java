/*
 * Seeds a saved best money of 1234 before launch, starts the game to the main menu and expects the
 * menu's best-money text to show that value.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalratia.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BestMoneyShownTest {
    @Test
    public void savedBestMoneyAppearsInTheMenu() {
        // commit() writes at once, unlike apply(), so the value is stored before the activity
        // starts and reads its preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE)
                .edit().putLong("money", 1234).commit();

        GameDriver.startToMenu();

        assertEquals("The highest gold you obtained is: $ 1234", MainMenuScene.topMoneyText.getText().toString());
    }
}
