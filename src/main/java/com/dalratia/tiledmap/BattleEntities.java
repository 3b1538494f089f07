/*
 * Turns the objects read from a level map into content for a battle scene. addEntity dispatches on
 * each object's type string to one add method. That method builds the sprite, line or rectangle,
 * converts its map position with TransferPosition, and stores it in the scene's matching field or
 * list. Players and items are attached to the scene's first layer, hook parts and lines to its
 * last. The static fields are scratch state shared by these calls, and addHook reads both players'
 * positions, so the base and base2 objects must be added before the hook object.
 */
package com.dalratia.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.weltarix.activity.GameActivity;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.scene.BattleGameScene;

import java.util.HashMap;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * 游戏角色，包括地图角色的称号，地图角色在地图中的位置信息
 */
public class BattleEntities {
    // ===========================================================
    // Constants
    // ===========================================================

    public static final Object LEVEL_TYPE_WALL = "wall"; // 墙

    public static final Object LEVEL_TYPE_BASE = "base"; // 人物1P

    public static final Object LEVEL_TYPE_BASE2 = "base2"; // 人物2P

    public static final Object LEVEL_TYPE_HOOK = "hook"; // 钩子

    public static final Object LEVEL_TYPE_GOAL = "goal"; // 目标

    public static final Object LEVEL_TYPE_GOLD = "gold"; // 金子

    public static final Object LEVEL_TYPE_BAG = "bag"; // 袋子

    public static final Object LEVEL_TYPE_FISH = "fish"; // 鱼

    public static final Object LEVEL_TYPE_DIAMOND = "diamond"; // 钻石

    public static final Object LEVEL_TYPE_STONE = "stone"; // 石头

    public static final Object LEVEL_TYPE_TNT = "tnt"; // TNT

    // ===========================================================
    // Fields
    // ===========================================================
    private static Body body;

    /**
     * Scratch reference to the item the current add method is building; the next item built
     * overwrites it.
     */
    private static PropSprite obj;

    /**
     * Created fresh on each addEntity call so different map objects don't share one map; it
     * receives the entry type -> pType.
     */
    private static HashMap<String, String> userData;

    // ===========================================================
    // Methods
    // ===========================================================

    public static void addEntity(final GameActivity pParent, final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final String pType,
                                 final Float mapWidth, final Float mapHeight, final HashMap<String, String> pProperties) {
        // Objects with an empty type are skipped entirely. The type is compared with the
        // LEVEL_TYPE_* strings; because they all differ, at most one add method runs per call, and
        // an unknown type adds nothing.
        if (!pType.equals("")) {
            body = null;
            userData = new HashMap<String, String>();

            if (pType.equals(LEVEL_TYPE_WALL)) {
                addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
            } else if (pType.equals(LEVEL_TYPE_BASE)) {
                addBase(pScene, pX, pY, pWidth, pHeight);
            } else if (pType.equals(LEVEL_TYPE_BASE2)) {
                addBase2(pScene, pX, pY, pWidth, pHeight);
            } else if (pType.equals(LEVEL_TYPE_HOOK)) {
                addHook(pScene, pX, pY, pWidth, pHeight);
            } else if (pType.equals(LEVEL_TYPE_GOAL)) {
                addGoal(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            if (pType.equals(LEVEL_TYPE_GOLD)) {
                addGold(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            if (pType.equals(LEVEL_TYPE_BAG)) {
                addBag(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            if (pType.equals(LEVEL_TYPE_FISH)) {
                addFish(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            if (pType.equals(LEVEL_TYPE_DIAMOND)) {
                addDiamond(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            if (pType.equals(LEVEL_TYPE_STONE)) {
                addStone(pScene, pX, pY, pWidth, pHeight, pProperties);
            }
            if (pType.equals(LEVEL_TYPE_TNT)) {
                addTNT(pScene, pX, pY, pWidth, pHeight, pProperties);
            }

            // The type tag is attached as body user data only when an add method has set body;
            // body is cleared at the start of each call, so a previous object's body is never
            // tagged again.
            if (body != null) {
                userData.put("type", pType);
                body.setUserData(userData);
            }
        }
    }

    // 将地图坐标（左上角原点）转换为场景坐标（中心点，Y轴向上）
    private static void TransferPosition(Entity entity) {
        // Converts a top-left corner with Y growing downward into a center point with Y growing
        // upward. Example: x 100, y 50, width 40, height 20 gives x 120 and y CAMERA_HEIGHT - 60.
        // It reads the entity's current position and size, so it must run once, right after
        // construction and before any other repositioning.
        entity.setPosition(entity.getX() + entity.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT - entity.getY() - entity.getHeight() * 0.5f);
    }

    // 墙的布局
    private static void addWall(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final HashMap<String, String> pProperties) {
        // The wall is converted and kept in pScene.mWalls only; it is not attached to a layer
        // here.
        final Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
        TransferPosition(wall);
        pScene.mWalls.add(wall);
    }

    // 角色对象1的布局，默认为1P
    private static void addBase(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight) {

        // Three sprites from different regions are stacked on the same spot with only mPlayer1
        // shown, so showing another one needs only a visibility change, not a move.
        pScene.mPlayer1 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion1, ResourcesManager.getInstance().vbom);
        pScene.mPlayer2 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion2, ResourcesManager.getInstance().vbom);
        pScene.mPlayer4 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion4, ResourcesManager.getInstance().vbom);

        TransferPosition(pScene.mPlayer1);
        TransferPosition(pScene.mPlayer2);
        TransferPosition(pScene.mPlayer4);

        // After the Y conversion, X is overwritten with the fixed 264, so the map supplies only
        // the 1P figure's Y.
        pScene.mPlayer1.setPosition(264.0f, pScene.mPlayer1.getY());
        pScene.mPlayer2.setPosition(264.0f, pScene.mPlayer2.getY());
        pScene.mPlayer4.setPosition(264.0f, pScene.mPlayer4.getY());
        // Frame durations in milliseconds: 300 per frame for mPlayer1, 100 for mPlayer2; mPlayer4
        // is not animated here.
        pScene.mPlayer1.animate(300, true);
        pScene.mPlayer2.animate(100, true);
        // Players go on the first layer and hook parts on the last; AndEngine draws children in
        // attach order, so the last layer renders over the first.
        pScene.getFirstChild().attachChild(pScene.mPlayer1);
        pScene.getFirstChild().attachChild(pScene.mPlayer2);
        pScene.getFirstChild().attachChild(pScene.mPlayer4);

        pScene.mPlayer1.setVisible(true);
        pScene.mPlayer2.setVisible(false);
        pScene.mPlayer4.setVisible(false);
    }

    // 角色布局，2P
    private static void addBase2(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight) {

        // Same setup as addBase for the 2P set, but with the fixed X 528 instead of 264.
        pScene.mPlayer1_2 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion1, ResourcesManager.getInstance().vbom);
        pScene.mPlayer2_2 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion2, ResourcesManager.getInstance().vbom);
        pScene.mPlayer4_2 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion4, ResourcesManager.getInstance().vbom);

        TransferPosition(pScene.mPlayer1_2);
        TransferPosition(pScene.mPlayer2_2);
        TransferPosition(pScene.mPlayer4_2);

        pScene.mPlayer1_2.setPosition(528.0f, pScene.mPlayer1_2.getY());
        pScene.mPlayer2_2.setPosition(528.0f, pScene.mPlayer2_2.getY());
        pScene.mPlayer4_2.setPosition(528.0f, pScene.mPlayer4_2.getY());
        pScene.mPlayer1_2.animate(300, true);
        pScene.mPlayer2_2.animate(100, true);
        pScene.getFirstChild().attachChild(pScene.mPlayer1_2);
        pScene.getFirstChild().attachChild(pScene.mPlayer2_2);
        pScene.getFirstChild().attachChild(pScene.mPlayer4_2);

        pScene.mPlayer1_2.setVisible(true);
        pScene.mPlayer2_2.setVisible(false);
        pScene.mPlayer4_2.setVisible(false);
    }

    // 钩子的布局
    private static void addHook(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight) {

        // The hook object's own position and size are not used. Everything is placed from
        // mPlayer1, mPlayer1_2, radius and the hook angles, so both base objects must already
        // exist or the getX calls throw a NullPointerException.
        pScene.mSlingLine = new Line(0, 0, 0, 0, ResourcesManager.getInstance().vbom);
        pScene.mSlingLine.setColor(Color.WHITE);
        pScene.mSlingLine.setLineWidth(2.5f);
        pScene.mSlingLine.setVisible(false);
        pScene.getLastChild().attachChild(pScene.mSlingLine);

        pScene.mSlingLine1 = new Line(0, 0, 0, 0, ResourcesManager.getInstance().vbom);
        pScene.mSlingLine1.setColor(Color.WHITE);
        pScene.mSlingLine1.setVisible(false);
        pScene.mSlingLine1.setLineWidth(2.5f);
        pScene.getLastChild().attachChild(pScene.mSlingLine1);

        // mStaticHook and mHook share mHookRegion and both take mHookRotate; mHook1 and mHookLeft
        // use their own regions. Of these starting positions, only mStaticHook's is replaced here.
        pScene.mStaticHook = new Sprite(-200, -200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);
        pScene.mStaticHook.setRotation(pScene.mHookRotate);
        pScene.mHook = new Sprite(200, 200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);
        pScene.mHook.setRotation(pScene.mHookRotate);
        pScene.mHook1 = new Sprite(-200, -200, ResourcesManager.getInstance().mHookRegion1, ResourcesManager.getInstance().vbom);
        pScene.mHookLeft = new Sprite(10, 700, ResourcesManager.getInstance().mHookLeftRegion, ResourcesManager.getInstance().vbom);

        // Places the static hook radius units from the player at angle mHookFradian: x = px - r
        // sin a, y = py + r cos a. Example: r 100 and a 0 give (px, py + 100); a = pi/2 gives (px
        // - 100, py).
        pScene.mStaticHook.setPosition((float) (pScene.mPlayer1.getX() - pScene.radius * Math.sin(pScene.mHookFradian)),
                (float) (pScene.mPlayer1.getY() + pScene.radius * Math.cos(pScene.mHookFradian)));
        // Both lines start 15 units below the player's center; one ends at the static hook, the
        // other at mHook's current (200, 200).
        pScene.mSlingLine.setPosition(pScene.mPlayer1.getX(), pScene.mPlayer1.getY() - 15, pScene.mStaticHook.getX(), pScene.mStaticHook.getY());
        pScene.mSlingLine1.setPosition(pScene.mPlayer1.getX(), pScene.mPlayer1.getY() - 15, pScene.mHook.getX(), pScene.mHook.getY());
        pScene.getLastChild().attachChild(pScene.mStaticHook);
        pScene.getLastChild().attachChild(pScene.mHook);
        pScene.getLastChild().attachChild(pScene.mHook1);
        pScene.getLastChild().attachChild(pScene.mHookLeft);
        // Every hook part is attached hidden; showing them is left to the scene.
        pScene.mStaticHook.setVisible(false);
        pScene.mHook.setVisible(false);
        pScene.mHook1.setVisible(false);
        pScene.mHookLeft.setVisible(false);

        // 2P
        pScene.mSlingLine_2 = new Line(0, 0, 0, 0, ResourcesManager.getInstance().vbom);
        pScene.mSlingLine_2.setColor(Color.WHITE);
        pScene.mSlingLine_2.setLineWidth(2.5f);
        pScene.mSlingLine_2.setVisible(false);
        pScene.getLastChild().attachChild(pScene.mSlingLine_2);

        pScene.mSlingLine1_2 = new Line(0, 0, 0, 0, ResourcesManager.getInstance().vbom);
        pScene.mSlingLine1_2.setColor(Color.WHITE);
        pScene.mSlingLine1_2.setVisible(false);
        pScene.mSlingLine1_2.setLineWidth(2.5f);
        pScene.getLastChild().attachChild(pScene.mSlingLine1_2);

        pScene.mStaticHook_2 = new Sprite(-200, -200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);
        pScene.mStaticHook_2.setRotation(pScene.mHookRotate);
        pScene.mHook_2 = new Sprite(200, 200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);
        pScene.mHook_2.setRotation(pScene.mHookRotate);
        pScene.mHook1_2 = new Sprite(-200, -200, ResourcesManager.getInstance().mHookRegion1, ResourcesManager.getInstance().vbom);
        pScene.mHookLeft_2 = new Sprite(10, 700, ResourcesManager.getInstance().mHookLeftRegion, ResourcesManager.getInstance().vbom);

        pScene.mStaticHook_2.setPosition((float) (pScene.mPlayer1_2.getX() - pScene.radius * Math.sin(pScene.mHookFradian_2)),
                (float) (pScene.mPlayer1_2.getY() + pScene.radius * Math.cos(pScene.mHookFradian_2)));
        pScene.mSlingLine_2.setPosition(pScene.mPlayer1_2.getX(), pScene.mPlayer1_2.getY() - 15, pScene.mStaticHook_2.getX(), pScene.mStaticHook_2.getY());
        pScene.mSlingLine1_2.setPosition(pScene.mPlayer1_2.getX(), pScene.mPlayer1_2.getY() - 15, pScene.mHook_2.getX(), pScene.mHook_2.getY());
        pScene.getLastChild().attachChild(pScene.mStaticHook_2);
        pScene.getLastChild().attachChild(pScene.mHook_2);
        pScene.getLastChild().attachChild(pScene.mHook1_2);
        pScene.getLastChild().attachChild(pScene.mHookLeft_2);
        pScene.mStaticHook_2.setVisible(false);
        pScene.mHook_2.setVisible(false);
        pScene.mHook1_2.setVisible(false);
        pScene.mHookLeft_2.setVisible(false);
    }

    // 目标的布局
    private static void addGoal(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final HashMap<String, String> pProperties) {

    }

    // 金子的布局
    private static void addGold(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final HashMap<String, String> pProperties) {

        // The number property picks one of four gold regions together with its price and speed.
        if (pProperties.containsKey("number")) {
            if (pProperties.get("number").equals("1")) {
                // Subtracting the region height treats the map y as the item's bottom edge,
                // turning it into the top edge that TransferPosition expects. Example: pY 300 and
                // height 40 give top 260, then center y CAMERA_HEIGHT - 280, so the bottom edge
                // lands at CAMERA_HEIGHT - 300.
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mGoldRegion1.getHeight(), ResourcesManager.getInstance().mGoldRegion1,
                        ResourcesManager.getInstance().vbom);
                obj.setPrice(50);
                obj.setSpeed(12);
            } else if (pProperties.get("number").equals("2")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mGoldRegion2.getHeight(), ResourcesManager.getInstance().mGoldRegion2,
                        ResourcesManager.getInstance().vbom);
                obj.setPrice(60);
                obj.setSpeed(10);
            } else if (pProperties.get("number").equals("3")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mGoldRegion3.getHeight(), ResourcesManager.getInstance().mGoldRegion3,
                        ResourcesManager.getInstance().vbom);
                obj.setPrice(100);
                obj.setSpeed(5);
            } else if (pProperties.get("number").equals("4")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mGoldRegion4.getHeight(), ResourcesManager.getInstance().mGoldRegion4,
                        ResourcesManager.getInstance().vbom);
                obj.setPrice(500);
                obj.setSpeed(1.2f);
            }
        }
        // Each gold sprite is both listed in mGolds and attached to the first layer; the other
        // items follow the same pattern with their own lists.
        TransferPosition(obj);
        pScene.mGolds.add(obj);
        pScene.getFirstChild().attachChild(obj);
    }

    // 袋子布局
    private static void addBag(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final HashMap<String, String> pProperties) {

        obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mBagRegion.getHeight(), ResourcesManager.getInstance().mBagRegion, ResourcesManager.getInstance().vbom);
        TransferPosition(obj);
        // nextInt(14) yields 0 to 13, so each bag gets a whole-number speed from 1 to 14, drawn
        // anew per bag; bags get no price here.
        float speed = new Random().nextInt(14) + 1;
        obj.setSpeed(speed);
        pScene.mBags.add(obj);
        pScene.getFirstChild().attachChild(obj);
    }

    // 鱼的布局
    private static void addFish(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final HashMap<String, String> pProperties) {

        if (pProperties.containsKey("number")) {
            if (pProperties.get("number").equals("1")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mFishRegion1.getHeight(), ResourcesManager.getInstance().mFishRegion1, ResourcesManager.getInstance().vbom);
                // The fish is converted inside each branch because the swim modifier below needs
                // its final scene position.
                TransferPosition(obj);
                obj.setPrice(2);
                obj.setSpeed(10);
            } else if (pProperties.get("number").equals("2")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mFishRegion2.getHeight(), ResourcesManager.getInstance().mFishRegion2, ResourcesManager.getInstance().vbom);
                TransferPosition(obj);
                obj.setPrice(602);
                obj.setSpeed(10);
            }
        }
        // Loops without end: 5 seconds easing 250 units left from the start point, then 5 seconds
        // back, a 10-second cycle. Example: start x 600 swims between 600 and 350.
        obj.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(new MoveModifier(5f, obj.getX(), obj.getY(), obj.getX() - 250, obj.getY(),
                EaseSineInOut.getInstance()), new MoveModifier(5f, obj.getX() - 250, obj.getY(), obj.getX(), obj.getY(), EaseSineInOut.getInstance()))));

        pScene.mFishes.add(obj);
        pScene.getFirstChild().attachChild(obj);
    }

    // 钻石的布局
    private static void addDiamond(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final HashMap<String, String> pProperties) {

        obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mDiamondRegion.getHeight(), ResourcesManager.getInstance().mDiamondRegion, ResourcesManager.getInstance().vbom);
        obj.setPrice(600);
        obj.setSpeed(12);
        TransferPosition(obj);
        pScene.mDiamonds.add(obj);
        pScene.getFirstChild().attachChild(obj);
    }

    // 石头的布局
    private static void addStone(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final HashMap<String, String> pProperties) {

        // Five stone regions, each paired with a price from 10 to 25 and a speed from 1 to 4,
        // chosen by number.
        if (pProperties.containsKey("number")) {
            if (pProperties.get("number").equals("1")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion1.getHeight(), ResourcesManager.getInstance().mStoneRegion1,
                        ResourcesManager.getInstance().vbom);
                obj.setPrice(10);
                obj.setSpeed(4);
            } else if (pProperties.get("number").equals("2")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion2.getHeight(), ResourcesManager.getInstance().mStoneRegion2,
                        ResourcesManager.getInstance().vbom);
                obj.setPrice(10);
                obj.setSpeed(3);
            } else if (pProperties.get("number").equals("3")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion3.getHeight(), ResourcesManager.getInstance().mStoneRegion3,
                        ResourcesManager.getInstance().vbom);
                obj.setPrice(20);
                obj.setSpeed(1);
            } else if (pProperties.get("number").equals("4")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion4.getHeight(), ResourcesManager.getInstance().mStoneRegion4,
                        ResourcesManager.getInstance().vbom);
                obj.setPrice(25);
                obj.setSpeed(4);
            } else if (pProperties.get("number").equals("5")) {
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion5.getHeight(), ResourcesManager.getInstance().mStoneRegion5,
                        ResourcesManager.getInstance().vbom);
                obj.setPrice(15);
                obj.setSpeed(3);
            }
        }
        TransferPosition(obj);
        pScene.mStones.add(obj);
        pScene.getFirstChild().attachChild(obj);
    }

    // TNT布局
    private static void addTNT(final BattleGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final HashMap<String, String> pProperties) {
        // TNT gets price 0 and the highest fixed speed in this file, 15.
        obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mTNTRegion.getHeight(), ResourcesManager.getInstance().mTNTRegion, ResourcesManager.getInstance().vbom);
        TransferPosition(obj);
        obj.setPrice(0);
        obj.setSpeed(15);
        pScene.mTNTs.add(obj);
        pScene.getFirstChild().attachChild(obj);
    }
}
