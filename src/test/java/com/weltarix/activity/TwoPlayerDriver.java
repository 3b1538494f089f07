package com.weltarix.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalratia.manager.SceneManager;
import com.dalratia.scene.ShopScene;
import com.dalratia.scene.TwoPlayerGameScene;
import com.dalratia.tiledmap.PropSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

/**
 * Plays the two-player round by touches. The hooks swing with the clock, so a shot is fired while
 * the engine's lock is held (the update thread ticks under it): the press is then handled at the
 * start of the next tick, before the hook moves again, so it leaves at the angle read here.
 */
final class TwoPlayerDriver {
    private TwoPlayerDriver() {
    }

    static TwoPlayerGameScene scene() {
        return (TwoPlayerGameScene) SceneManager.getInstance().getCurrentScene();
    }

    static Entity player(final TwoPlayerGameScene pScene, final int pPlayer) {
        return pPlayer == 1 ? pScene.mPlayer1 : pScene.mPlayer1_2;
    }

    /** The swinging hook shows while the player may shoot. */
    static boolean ready(final TwoPlayerGameScene pScene, final int pPlayer) {
        return (pPlayer == 1 ? pScene.mStaticHook : pScene.mStaticHook_2).isVisible();
    }

    /** Polls the condition with the engine still, so no tick is seen half done. */
    static void until(final GameActivity pActivity, final String pWhat, final Callable<Boolean> pCondition) {
        GameDriver.waitUntil(pWhat, () -> {
            synchronized (pActivity.getEngine()) {
                return pCondition.call();
            }
        });
    }

    /** Waits for a new round (not pOld) to finish its loading overlay and build its HUD. */
    static TwoPlayerGameScene awaitRound(final GameActivity pActivity, final TwoPlayerGameScene pOld) {
        until(pActivity, "a new two-player round with its HUD", () -> SceneManager.getInstance().getCurrentScene() instanceof TwoPlayerGameScene
                && scene() != pOld && scene().mLoadingText.getX() == -1000);
        return scene();
    }

    /** Presses the menu's "2 player" button and waits for the round's HUD. */
    static TwoPlayerGameScene startRound(final GameActivity pActivity) {
        GameDriver.tap(pActivity, 312, 177.6f);
        return awaitRound(pActivity, null);
    }

    /**
     * Ends the countdown at its next second. The round lasts 30 s; tests that play to its end
     * set the public countdown to 0 instead of waiting for the rest of it.
     */
    static void endCountdown(final GameActivity pActivity) {
        synchronized (pActivity.getEngine()) {
            TwoPlayerGameScene.mLevelTime = 0;
        }
    }

    /** A part of the end-of-round board, which the scene keeps to itself. */
    static Sprite board(final TwoPlayerGameScene pScene, final String pName) {
        return (Sprite) GameDriver.field(pScene, TwoPlayerGameScene.class, pName);
    }

    /** Releases the board's Next button, then the shop's play button, and waits for the next round. */
    static TwoPlayerGameScene nextRound(final GameActivity pActivity, final TwoPlayerGameScene pScene) {
        GameDriver.tap(pActivity, 489.6f, 208);
        until(pActivity, "the shop", () -> SceneManager.getInstance().getCurrentScene() instanceof ShopScene);
        GameDriver.tap(pActivity, 750, 435);
        return awaitRound(pActivity, pScene);
    }

    static void back(final GameActivity pActivity) {
        synchronized (pActivity.getEngine()) {
            pActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }

    /** Angle from straight down (radians, positive to the right) of a point seen from the hook's pivot. */
    private static double angle(final Entity pPlayer, final float pX, final float pY) {
        return Math.atan2(pX - pPlayer.getX(), pPlayer.getY() - 15 - pY);
    }

    private static double hookAngle(final TwoPlayerGameScene pScene, final int pPlayer) {
        final Entity hook = pPlayer == 1 ? pScene.mStaticHook : pScene.mStaticHook_2;
        return angle(player(pScene, pPlayer), hook.getX(), hook.getY());
    }

    private static List<PropSprite> props(final TwoPlayerGameScene pScene) {
        final List<PropSprite> props = new ArrayList<PropSprite>();
        for (final List<PropSprite> list : List.of(pScene.mGolds, pScene.mDiamonds, pScene.mStones, pScene.mFishes, pScene.mBags, pScene.mTNTs)) {
            for (final PropSprite prop : list) {
                if (!prop.isDead() && prop.isVisible()) {
                    props.add(prop);
                }
            }
        }
        return props;
    }

    /** The first prop (grown by pMargin) met along the ray from the player's pivot at angle pAngle. */
    private static PropSprite hit(final TwoPlayerGameScene pScene, final Entity pPlayer, final double pAngle, final float pMargin) {
        final List<PropSprite> props = props(pScene);
        for (double d = 0; d < 900; d += 4) {
            final double x = pPlayer.getX() + d * Math.sin(pAngle);
            final double y = pPlayer.getY() - 15 - d * Math.cos(pAngle);
            for (final PropSprite prop : props) {
                if (Math.abs(x - prop.getX()) <= prop.getWidth() / 2 + pMargin && Math.abs(y - prop.getY()) <= prop.getHeight() / 2 + pMargin) {
                    return prop;
                }
            }
        }
        return null;
    }

    private static boolean clear(final TwoPlayerGameScene pScene, final Entity pPlayer, final PropSprite pTarget) {
        final double a = angle(pPlayer, pTarget.getX(), pTarget.getY());
        return Math.abs(a) < Math.toRadians(75) && hit(pScene, pPlayer, a, 8) == pTarget
                && (pScene.mGolds.contains(pTarget) || pScene.mDiamonds.contains(pTarget) || pScene.mStones.contains(pTarget));
    }

    /** Seconds a catch takes: out at 240 px/s, home at 20 x its speed px/s, and about 1.5 s to aim and reset. */
    private static double seconds(final Entity pPlayer, final PropSprite pProp) {
        final double length = Math.hypot(pProp.getX() - pPlayer.getX(), pPlayer.getY() - pProp.getY());
        return length / 240 + length / (20 * pProp.getSpeed()) + 1.5;
    }

    static final int QUICK = 0, MONEY = 1, SLOW = 2;

    /**
     * A gold, diamond or stone with a clear line from the player (not pTaken): the QUICKest
     * catch, the SLOWest, or the one that pays MONEY best for its time, counting what it uncovers
     * behind it; only catches that end before the countdown.
     */
    static PropSprite target(final TwoPlayerGameScene pScene, final int pPlayer, final int pMode, final PropSprite pTaken) {
        final Entity player = player(pScene, pPlayer);
        PropSprite best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (final PropSprite prop : props(pScene)) {
            final PropSprite first = hit(pScene, player, angle(player, prop.getX(), prop.getY()), 8);
            if (first == null || first == pTaken || !clear(pScene, player, first)
                    || pMode != MONEY && first != prop || seconds(player, first) > TwoPlayerGameScene.mLevelTime - 1) {
                continue;
            }
            final double score = pMode == QUICK ? -seconds(player, prop) : pMode == SLOW ? seconds(player, prop)
                    : first == prop ? prop.getPrice() / seconds(player, prop)
                    : (first.getPrice() + prop.getPrice()) / (seconds(player, first) + seconds(player, prop));
            if (score > bestScore) {
                best = first;
                bestScore = score;
            }
        }
        return best;
    }

    /** Whether the swinging hook now points well into the target, clear of any other prop. */
    private static boolean aimed(final TwoPlayerGameScene pScene, final int pPlayer, final PropSprite pTarget) {
        final Entity player = player(pScene, pPlayer);
        final double angle = hookAngle(pScene, pPlayer);
        return hit(pScene, player, angle, 6) == pTarget && hit(pScene, player, angle, -6) == pTarget;
    }

    /** A press and release of one finger on the player's half of the screen. */
    static void press(final GameActivity pActivity, final int pPlayer) {
        final float x = pPlayer == 1 ? 100 : 700;
        GameDriver.touch(pActivity, MotionEvent.ACTION_DOWN, x, 240);
        GameDriver.touch(pActivity, MotionEvent.ACTION_UP, x, 240);
    }

    /** Whether the player's hook would now come home quickly: it points at no prop slower than a gold 2. */
    private static boolean quick(final TwoPlayerGameScene pScene, final int pPlayer) {
        final PropSprite prop = hit(pScene, player(pScene, pPlayer), hookAngle(pScene, pPlayer), 4);
        return ready(pScene, pPlayer) && (prop == null || prop.getSpeed() >= 10);
    }

    /**
     * Once both hooks would come home quickly: one finger down on the left half, then a second
     * finger down on the right half, then both up.
     */
    static void pressWithTwoFingers(final GameActivity pActivity, final TwoPlayerGameScene pScene) {
        GameDriver.waitUntil("both hooks to point at quick catches", () -> {
            synchronized (pActivity.getEngine()) {
                if (quick(pScene, 1) && quick(pScene, 2)) {
                    pressWithTwoFingers(pActivity);
                    return true;
                }
            }
            return false;
        });
    }

    private static void pressWithTwoFingers(final GameActivity pActivity) {
        final View surface = GameDriver.surface(pActivity);
        final MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        final MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].x = (i == 0 ? 100 : 700) * surface.getWidth() / 800f;
            coords[i].y = surface.getHeight() / 2f;
        }
        final int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second,
                MotionEvent.ACTION_POINTER_UP | second, MotionEvent.ACTION_UP};
        final int[] pointers = {1, 2, 2, 1};
        final long now = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            final MotionEvent event = MotionEvent.obtain(now, now, actions[i], pointers[i], properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            surface.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Shoots the player's hook at the target as it swings past it. */
    static void shootAt(final GameActivity pActivity, final TwoPlayerGameScene pScene, final int pPlayer, final PropSprite pTarget) {
        shoot(pActivity, pScene, new int[]{pPlayer}, new PropSprite[]{pTarget}, Long.MAX_VALUE);
        until(pActivity, "player " + pPlayer + "'s hook to leave", () -> !ready(pScene, pPlayer));
    }

    /** Both players shoot at the props that pay best until their money together reaches pGoal. */
    static void earn(final GameActivity pActivity, final TwoPlayerGameScene pScene, final long pGoal) {
        shoot(pActivity, pScene, new int[]{1, 2}, new PropSprite[2], pGoal);
    }

    private static void shoot(final GameActivity pActivity, final TwoPlayerGameScene pScene, final int[] pPlayers,
            final PropSprite[] pTargets, final long pGoal) {
        final long end = System.currentTimeMillis() + 40000;
        final long[] pressed = new long[3];
        final boolean fixed = pTargets[0] != null;
        while (TwoPlayerGameScene.mMoney + TwoPlayerGameScene.mMoney_2 < pGoal) {
            if (System.currentTimeMillis() > end) {
                fail("timed out shooting; money " + TwoPlayerGameScene.mMoney + " + " + TwoPlayerGameScene.mMoney_2);
            }
            synchronized (pActivity.getEngine()) {
                for (int i = 0; i < pPlayers.length; i++) {
                    final int p = pPlayers[i];
                    if (!ready(pScene, p) || System.currentTimeMillis() - pressed[p] < 300) {
                        continue;
                    }
                    if (!fixed && (pTargets[i] == null || !clear(pScene, player(pScene, p), pTargets[i]))) {
                        pTargets[i] = target(pScene, p, MONEY, pTargets[1 - i]);
                    }
                    if (pTargets[i] != null && aimed(pScene, p, pTargets[i])) {
                        press(pActivity, p);
                        pressed[p] = System.currentTimeMillis();
                        if (fixed) {
                            return;
                        }
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(2);
            } catch (final InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
