package com.weltarix.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.view.MotionEvent;

import com.dalratia.base.GameData;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.BattleGameScene;
import com.dalratia.tiledmap.PropSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.Text;

/**
 * Plays a battle round by touches. Shots are timed from the scene's public swing fields (the swing
 * angle grows by 170 degrees every 2000 ms of System.currentTimeMillis()), whatever level was drawn.
 */
final class BattleDriver {
    private BattleDriver() {
    }

    /** Presses the main menu's battle button and waits for the battle scene and its HUD. */
    static BattleGameScene battle(final GameActivity pActivity) {
        GameDriver.touch(pActivity, MotionEvent.ACTION_DOWN, 120, 355);
        GameDriver.waitUntil("the battle scene", () -> SceneManager.getInstance().getCurrentScene() instanceof BattleGameScene);
        GameDriver.touch(pActivity, MotionEvent.ACTION_UP, 120, 355);
        return play((BattleGameScene) SceneManager.getInstance().getCurrentScene());
    }

    /** Loads a battle on the given level, as the battle button does on the level it draws. */
    static BattleGameScene battleAt(final GameActivity pActivity, final int pChapter, final int pLevel) {
        pActivity.getEngine().runOnUpdateThread(() -> {
            GameData.getInstance().setGameType(3);
            GameData.getInstance().SelectedChapter = pChapter;
            GameData.getInstance().SelectedLevel = pLevel;
            SceneManager.getInstance().loadBattleToothScene(pActivity.getEngine());
        });
        GameDriver.waitUntil("the battle scene", () -> SceneManager.getInstance().getCurrentScene() instanceof BattleGameScene);
        return play(current());
    }

    /** Waits for the intro to end: the HUD (with the bomb buttons) is built then. */
    static BattleGameScene play(final BattleGameScene pScene) {
        GameDriver.waitUntil("the HUD", () -> pScene.mBtnBomb_2 != null);
        return pScene;
    }

    static BattleGameScene current() {
        return (BattleGameScene) SceneManager.getInstance().getCurrentScene();
    }

    static long money(final int pPlayer) {
        return pPlayer == 1 ? BattleGameScene.mMoney : BattleGameScene.mMoney_2;
    }

    static List<PropSprite> props(final BattleGameScene pScene) {
        final List<PropSprite> all = new ArrayList<PropSprite>();
        all.addAll(pScene.mFishes);
        all.addAll(pScene.mGolds);
        all.addAll(pScene.mBags);
        all.addAll(pScene.mDiamonds);
        all.addAll(pScene.mStones);
        all.addAll(pScene.mTNTs);
        return all;
    }

    /** Paying props that are not too slow to reel in: gold, stones and diamonds of speed 3 and more. */
    static Predicate<PropSprite> paying(final BattleGameScene pScene) {
        return p -> (pScene.mGolds.contains(p) || pScene.mStones.contains(p) || pScene.mDiamonds.contains(p))
                && !p.isDead() && p.getSpeed() >= 3;
    }

    /** Paying props of a price that another paying prop has too. */
    static Predicate<PropSprite> twin(final BattleGameScene pScene) {
        final Predicate<PropSprite> paying = paying(pScene);
        return paying.and(p -> props(pScene).stream().anyMatch(o -> o != p && paying.test(o) && o.getPrice() == p.getPrice()));
    }

    /** Shoots until the player's hook brings a wanted prop home and it is paid; returns the pay. */
    static long catchOne(final GameActivity pActivity, final BattleGameScene pScene, final int pPlayer, final Predicate<PropSprite> pWanted) {
        for (int attempt = 0; attempt < 6; attempt++) {
            final long before = money(pPlayer);
            if (!shoot(pActivity, pScene, pPlayer, pWanted)) {
                fail("no prop in reach of player " + pPlayer);
            }
            final Shape rest = pPlayer == 1 ? pScene.mStaticHook : pScene.mStaticHook_2;
            GameDriver.waitUntil("the hook back at rest", () -> rest.isVisible() || pScene.isIgnoreUpdate());
            if (money(pPlayer) > before) {
                return money(pPlayer) - before;
            }
        }
        throw new AssertionError("player " + pPlayer + " caught nothing that pays");
    }

    /** Throws until the player's hook carries the planned wanted prop (another is reeled in first); returns it. */
    static PropSprite carry(final GameActivity pActivity, final BattleGameScene pScene, final int pPlayer, final Predicate<PropSprite> pWanted) {
        final Supplier<PropSprite> carried = () -> pPlayer == 1 ? pScene.moveSprite : pScene.moveSprite_2;
        final Shape rest = pPlayer == 1 ? pScene.mStaticHook : pScene.mStaticHook_2;
        for (int attempt = 0; attempt < 6; attempt++) {
            final Shot shot = plan(pScene, pPlayer, pWanted);
            assertNotNull("a wanted prop in reach", shot);
            fire(pActivity, pScene, pPlayer, shot);
            GameDriver.waitUntil("a catch or the hook back", () -> carried.get() != null || rest.isVisible());
            if (carried.get() == shot.prop) {
                return shot.prop;
            }
            GameDriver.waitUntil("the hook back", rest::isVisible);
        }
        throw new AssertionError("player " + pPlayer + " never carried a wanted prop");
    }

    /** A planned throw: the prop and the swing (its half and its angle in degrees) that reach it. */
    static final class Shot {
        final PropSprite prop;
        final boolean toLeft;
        final double rotate;

        Shot(final PropSprite pProp, final boolean pToLeft, final double pRotate) {
            prop = pProp;
            toLeft = pToLeft;
            rotate = pRotate;
        }
    }

    /**
     * The quickest wanted prop to reel in that the hook meets first along its line (checked as the
     * scene moves the hook: mHookSpeed units a 50 ms tick, the tip half a hook height back), or null.
     */
    static Shot plan(final BattleGameScene pScene, final int pPlayer, final Predicate<PropSprite> pWanted) {
        final Shape player = pPlayer == 1 ? pScene.mPlayer1 : pScene.mPlayer1_2;
        final float px = player.getX();
        final float py = player.getY() - 15;
        Shot best = null;
        double bestCost = Double.MAX_VALUE;
        for (final PropSprite prop : props(pScene)) {
            if (!pWanted.test(prop)) {
                continue;
            }
            for (final boolean toLeft : new boolean[] {true, false}) {
                final double rotate = Math.toDegrees(Math.atan2(py - prop.getY(), (toLeft ? -1 : 1) * (prop.getX() - px)));
                final double cost = Math.hypot(prop.getX() - px, prop.getY() - py) / prop.getSpeed();
                if (rotate > 14 && rotate < 166 && cost < bestCost && firstHit(pScene, pPlayer, px, py, toLeft, rotate - 1.5) == prop
                        && firstHit(pScene, pPlayer, px, py, toLeft, rotate + 1.5) == prop) {
                    best = new Shot(prop, toLeft, rotate);
                    bestCost = cost;
                }
            }
        }
        return best;
    }

    /** Plans a throw at a wanted prop and makes it; false when none is in reach. */
    static boolean shoot(final GameActivity pActivity, final BattleGameScene pScene, final int pPlayer, final Predicate<PropSprite> pWanted) {
        final Shot shot = plan(pScene, pPlayer, pWanted);
        if (shot == null) {
            return false;
        }
        fire(pActivity, pScene, pPlayer, shot);
        return true;
    }

    /** Waits for the swing to point along the shot and presses that player's half. */
    static void fire(final GameActivity pActivity, final BattleGameScene pScene, final int pPlayer, final Shot pShot) {
        // The press is handled at the next engine tick, which launches along the angle of the tick
        // before it: pressing about half a tick after the wanted time centres the error.
        final long offset = (long) (pShot.rotate * 2000 / 170) + 8;
        final long end = System.currentTimeMillis() + 10000;
        while (BattleGameScene.mLaunchHookToLeft != pShot.toLeft
                || System.currentTimeMillis() - BattleGameScene.mLaunchHookTime < offset
                || System.currentTimeMillis() - BattleGameScene.mLaunchHookTime > offset + 4) {
            if (System.currentTimeMillis() > end) {
                fail("the swing never pointed at the prop");
            }
            LockSupport.parkNanos(500000);
        }
        final float x = pPlayer == 1 ? 100 : 700;
        GameDriver.touch(pActivity, MotionEvent.ACTION_DOWN, x, 240);
        final Shape rest = pPlayer == 1 ? pScene.mStaticHook : pScene.mStaticHook_2;
        GameDriver.waitUntil("the throw", () -> !rest.isVisible());
        GameDriver.touch(pActivity, MotionEvent.ACTION_UP, x, 240);
    }

    /** The board (parked off screen while hidden): the sprite holding the line of text and two buttons. */
    static Entity board(final BattleGameScene pScene) {
        final Entity layer = pScene.getLastChild();
        for (int i = layer.getChildCount() - 1; i >= 0; i--) {
            final Entity child = layer.getChildByIndex(i);
            if (child.getChildCount() == 3 && child.getFirstChild() instanceof Text) {
                return child;
            }
        }
        throw new AssertionError("no board");
    }

    static String boardText(final BattleGameScene pScene) {
        return ((Text) board(pScene).getFirstChild()).getText().toString();
    }

    /** Presses and releases a board button: 0 exit, 1 restart (at 0.36 and 0.5 of the board width). */
    static void boardButton(final GameActivity pActivity, final BattleGameScene pScene, final int pButton) {
        final Entity board = board(pScene);
        final float x = board.getX() - board.getWidth() * 0.5f + board.getWidth() * (pButton == 0 ? 0.36f : 0.5f);
        final float y = board.getY() - board.getHeight() * 0.1f;
        GameDriver.tap(pActivity, x, y);
    }

    /** The first live prop that the hook tip meets along the given swing angle, or null. */
    private static PropSprite firstHit(final BattleGameScene pScene, final int pPlayer, final float pX, final float pY, final boolean pToLeft, final double pRotate) {
        final double r = Math.toRadians(pRotate);
        final double dx = (pToLeft ? -1 : 1) * Math.cos(r);
        final double dy = -Math.sin(r);
        final double f = Math.toRadians(pToLeft ? 90 - pRotate : pRotate - 90);
        final double half = 0.5 * pScene.mHook.getHeight();
        final double speed = pPlayer == 1 ? pScene.mHookSpeed : pScene.mHookSpeed_2;
        for (int tick = 0; tick < 100; tick++) {
            final double hx = pX + dx * (15 + speed * tick);
            final double hy = pY + dy * (15 + speed * tick);
            if (hy < -20 || hx < -20 || hx > 820) {
                return null;
            }
            final double x = hx - half * Math.sin(f);
            final double y = hy - half * Math.cos(f);
            for (final PropSprite prop : props(pScene)) {
                // A fish swims 250 units to the left and back: its whole lane counts.
                final float lane = pScene.mFishes.contains(prop) ? 260 : 0;
                if (!prop.isDead() && prop.isVisible() && Math.abs(x - prop.getX()) <= prop.getWidth() * 0.5f + lane
                        && Math.abs(y - prop.getY()) <= prop.getHeight() * 0.5f) {
                    return prop;
                }
            }
        }
        return null;
    }
}
