/*
 * Runs the bomb flow once for each player through one helper. The helper is given that player's
 * carried prop, bomb button and resting hook, so the same steps serve both sides. A paying prop is
 * caught and the bomb button is pressed while it is carried. The test then checks that the prop
 * and button are hidden, the bomb count is zero and no money is paid on the return.
 */
package com.weltarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.MotionEvent;

import com.dalratia.scene.BattleGameScene;
import com.dalratia.tiledmap.PropSprite;

import java.util.function.Supplier;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleBombTest {
    @Test
    public void eachBombButtonDestroysThatPlayersCarriedProp() {
        final GameActivity activity = GameDriver.startToMenu();
        final BattleGameScene scene = BattleDriver.battle(activity);
        bomb(activity, scene, 1, () -> scene.moveSprite, scene.mBtnBomb, scene.mStaticHook);
        assertEquals(0, scene.mPlayerBombCount);
        bomb(activity, scene, 2, () -> scene.moveSprite_2, scene.mBtnBomb_2, scene.mStaticHook_2);
        assertEquals(0, scene.mPlayerBombCount_2);
    }

    /** Catches a prop, presses the player's bomb button while it is carried: it is gone unpaid. */
    private static void bomb(final GameActivity pActivity, final BattleGameScene pScene, final int pPlayer,
            final Supplier<PropSprite> pCarried, final Sprite pButton, final Sprite pRest) {
        PropSprite prop = null;
        // Up to six throws, because a throw can come back empty; that shows as the resting hook
        // turning visible while nothing is carried.
        for (int attempt = 0; attempt < 6 && prop == null; attempt++) {
            BattleDriver.shoot(pActivity, pScene, pPlayer, BattleDriver.paying(pScene));
            GameDriver.waitUntil("a catch or the hook back", () -> pCarried.get() != null || pRest.isVisible());
            prop = pCarried.get();
        }
        assertNotNull(prop);
        GameDriver.touch(pActivity, MotionEvent.ACTION_DOWN, pButton.getX(), pButton.getY());
        GameDriver.waitUntil("the bomb", () -> pCarried.get() == null);
        GameDriver.touch(pActivity, MotionEvent.ACTION_UP, pButton.getX(), pButton.getY());
        assertFalse(prop.isVisible());
        assertFalse(pButton.isVisible());
        // A paid return pays as the hook comes to rest.
        GameDriver.waitUntil("the hook back", () -> pRest.isVisible());
        // Zero because the loop stops at the player's first catch, and that catch is the one
        // bombed.
        assertEquals(0, BattleDriver.money(pPlayer));
    }
}
