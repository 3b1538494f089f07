/*
 * Builds one-player level content from map objects. addEntity takes each object's type string,
 * position, size and properties and calls a builder. The builder creates rectangles, lines,
 * sprites or PropSprites, stores them in fields and lists of the OnePlayerGameScene, and attaches
 * most of them to its first or last child. TransferPosition moves an entity from its corner point
 * to its centre and mirrors y against ResourcesManager.CAMERA_HEIGHT. The builders share static
 * fields, so calls must not overlap. addHook reads mPlayer1, so the base object has to be added
 * before the hook.
 */
package com.dalratia.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.weltarix.activity.GameActivity;
import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.scene.OnePlayerGameScene;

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
import org.andengine.util.modifier.ease.EaseSineInOut;

public class OnePlayerEntities 
{
	/**
	 * These are typed Object but hold strings; String.equals compares by content, so pType matches
	 * these constants.
	 */
	public static final Object LEVEL_TYPE_WALL 	= "wall";
	public static final Object LEVEL_TYPE_BASE 	= "base";
	public static final Object LEVEL_TYPE_BASE2 = "base2";
	public static final Object LEVEL_TYPE_HOOK  = "hook";
	public static final Object LEVEL_TYPE_GOAL  = "goal";
	public static final Object LEVEL_TYPE_GOLD  = "gold";
	public static final Object LEVEL_TYPE_BAG  = "bag";
	public static final Object LEVEL_TYPE_FISH  = "fish";
	public static final Object LEVEL_TYPE_DIAMOND  = "diamond";
	public static final Object LEVEL_TYPE_STONE  = "stone";
	public static final Object LEVEL_TYPE_TNT  = "tnt";


	/**
	 * Shared across calls: obj holds the latest PropSprite and is overwritten by the next gold,
	 * stone, diamond, TNT, bag or fish builder.
	 */
	private static HashMap<String, String> userData;
	private static Body body;
	private static PropSprite obj;

	public static void addEntity(final GameActivity pParent, final OnePlayerGameScene pScene, final int pX,final int pY,final int pWidth,final int pHeight, String pType,Float mapWidth,Float mapHeight, HashMap<String, String> pProperties) 
	{
		// An empty type skips the object entirely.
		if (!pType.equals("")) 
		{
			// body is cleared and userData replaced on each call, so the tagging at the end only
			// sees a body assigned during this call.
			body = null;

			userData = new HashMap<String, String>();

			if (pType.equals(LEVEL_TYPE_WALL)) 
			{
				addWall(pScene, pX , pY , pWidth , pHeight,pProperties);
			} 
			else if (pType.equals(LEVEL_TYPE_BASE)) 
			{
				addBase(pScene, pX , pY , pWidth , pHeight);
			} 
			else if (pType.equals(LEVEL_TYPE_BASE2)) 
			{
				addBase2(pScene, pX , pY , pWidth , pHeight);
			} 
			//勾爪
			else if (pType.equals(LEVEL_TYPE_HOOK)) 
			{
				addHook(pScene, pX , pY , pWidth , pHeight);
			} 
			//目标
			else if (pType.equals(LEVEL_TYPE_GOAL)) 
			{
				addGoal(pScene, pX , pY , pWidth , pHeight,pProperties);
			}

			//金矿
			if (pType.equals(LEVEL_TYPE_GOLD)) 
			{
				addGold(pScene, pX , pY , pWidth , pHeight,pProperties);
			}
			//锦囊
			if (pType.equals(LEVEL_TYPE_BAG)){
				addBag(pScene, pX , pY , pWidth , pHeight,pProperties);
			}

			//钻石
			if (pType.equals(LEVEL_TYPE_DIAMOND)) 
			{
				addDiamond(pScene, pX , pY , pWidth , pHeight,pProperties);
			}

			//鱼类
			if (pType.equals(LEVEL_TYPE_FISH)) 
			{
				addFish(pScene, pX , pY , pWidth , pHeight,pProperties);
			}

			//石头
			if (pType.equals(LEVEL_TYPE_STONE)) 
			{
				addStone(pScene, pX , pY , pWidth , pHeight,pProperties);
			}

			//炸弹
			if (pType.equals(LEVEL_TYPE_TNT)) 
			{
				addTNT(pScene, pX , pY , pWidth , pHeight,pProperties);
			}

			// A body is tagged only when a builder assigned one, and it gets a map whose "type"
			// entry is the object type.
			if (body!=null) 
			{
				userData.put("type", pType);
				body.setUserData(userData);
			}
		}
	}
	private static void TransferPosition(final Entity entity)
	{
		// With CAMERA_HEIGHT of H, an entity at (100, 40) sized 60x20 moves to (130, H - 50): x
		// shifts by half the width, and y is mirrored against H after adding half the height.
		entity.setPosition
		(
			entity.getX() + ((entity.getWidth())*0.5f),
			ResourcesManager.CAMERA_HEIGHT -(entity.getY()+((entity.getHeight())*0.5f))
		);
	}

	private static void addWall(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight,HashMap<String, String> properties) 
	{
		// Walls are stored in mWalls but not attached to the scene here, so this call draws
		// nothing.
		final Rectangle wall = new Rectangle(pX,pY,pWidth,pHeight,ResourcesManager.getInstance().vbom);
		TransferPosition(wall);
		pScene.mWalls.add(wall);
	}

	private static void addBase(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight)
	{
		// All three player sprites start from the same map point and go through the same
		// conversion.
		pScene.mPlayer1 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion1, ResourcesManager.getInstance().vbom);
		pScene.mPlayer2 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion2, ResourcesManager.getInstance().vbom);
		pScene.mPlayer4 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion4, ResourcesManager.getInstance().vbom);
		TransferPosition(pScene.mPlayer1);
		TransferPosition(pScene.mPlayer2);
		TransferPosition(pScene.mPlayer4);

		// The map x is discarded: each player is put at x = 400, keeping only the converted y.
		pScene.mPlayer1.setPosition(400, pScene.mPlayer1.getY());
		pScene.mPlayer2.setPosition(400,pScene.mPlayer2.getY());
		pScene.mPlayer4.setPosition(400,pScene.mPlayer4.getY());
		// Frame durations are in milliseconds and loop forever; mPlayer4 is not animated here.
		pScene.mPlayer1.animate(300, true);
		pScene.mPlayer2.animate(100,true);
		pScene.getFirstChild().attachChild(pScene.mPlayer1);
		pScene.getFirstChild().attachChild(pScene.mPlayer2);
		pScene.getFirstChild().attachChild(pScene.mPlayer4);
		// Only mPlayer1 starts visible; the other two start hidden at the same spot.
		pScene.mPlayer1.setVisible(true);
		pScene.mPlayer2.setVisible(false);
		pScene.mPlayer4.setVisible(false);


	}

	private static void addBase2(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight)
	{

	}
	/**
	 * 勾爪
	 */
	private static void addHook(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight)
	{
		// 绳子
		pScene.mSlingLine = new Line(0, 0, 0, 0, ResourcesManager.getInstance().vbom);
		// Both ropes start as zero-length lines at the origin; their endpoints are set further
		// down.
		pScene.mSlingLine.setColor(org.andengine.util.adt.color.Color.WHITE);
		pScene.mSlingLine.setLineWidth(2.5f);
		pScene.mSlingLine.setVisible(false);
		pScene.getLastChild().attachChild(pScene.mSlingLine);

		pScene.mSlingLine1 = new Line(0, 0, 0, 0, ResourcesManager.getInstance().vbom);
		pScene.mSlingLine1.setColor(org.andengine.util.adt.color.Color.WHITE);
		pScene.mSlingLine1.setVisible(false);
		pScene.mSlingLine1.setLineWidth(2.5f);
		pScene.getLastChild().attachChild(pScene.mSlingLine1);

		// mStaticHook starts at (-200, -200) but is repositioned below; mHook and mHook1 start at
		// (200, 200). The static hook and mHook share the rotation mHookRotate.
		pScene.mStaticHook = new Sprite(-200, -200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);
		pScene.mStaticHook.setRotation(pScene.mHookRotate);

		pScene.mHook = new Sprite(200, 200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);
		pScene.mHook.setRotation(pScene.mHookRotate);

		pScene.mHook1 = new Sprite(200, 200, ResourcesManager.getInstance().mHookRegion1, ResourcesManager.getInstance().vbom);

		pScene.mHookLeft = new Sprite(10, 700, ResourcesManager.getInstance().mHookLeftRegion, ResourcesManager.getInstance().vbom);

		// Puts mStaticHook radius pixels from mPlayer1 at angle mHookFradian, in radians from
		// straight up: x = px - r*sin(a), y = py + r*cos(a). With a = 0 it sits at (px, py + r);
		// with a = pi/2 it sits at (px - r, py).
		pScene.mStaticHook.setPosition((float)(pScene.mPlayer1.getX()-pScene.radius*Math.sin(pScene.mHookFradian)), (float)(pScene.mPlayer1.getY()+pScene.radius*Math.cos(pScene.mHookFradian)));
		// Both ropes start 15 pixels below the player's centre; the first ends at the static hook,
		// the second at mHook.
		pScene.mSlingLine.setPosition(pScene.mPlayer1.getX(), pScene.mPlayer1.getY()-15, pScene.mStaticHook.getX(), pScene.mStaticHook.getY());
		pScene.mSlingLine1.setPosition(pScene.mPlayer1.getX(), pScene.mPlayer1.getY()-15, pScene.mHook.getX(), pScene.mHook.getY());

		pScene.getLastChild().attachChild(pScene.mStaticHook);
		pScene.getLastChild().attachChild(pScene.mHook);
		pScene.getLastChild().attachChild(pScene.mHook1);
		pScene.getLastChild().attachChild(pScene.mHookLeft);

		// Every hook sprite and both ropes start hidden.
		pScene.mStaticHook.setVisible(false);
		pScene.mHook.setVisible(false);
		pScene.mHook1.setVisible(false);
		pScene.mHookLeft.setVisible(false);
	}

	/**
	 * 目标分数
	 */
	private static void addGoal(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight,HashMap<String, String> pProperties)
	{
		// Without a number property, mGoal is left as it was. Otherwise the level's number is
		// added to GameData's previous goal, e.g. a previous goal of 650 and number "500" give
		// 1150. A non-numeric value makes Long.valueOf throw NumberFormatException.
		if (pProperties.containsKey("number"))
		{
			long previousGoal = GameData.getInstance().getPreviousGoal();
			pScene.mGoal = Long.valueOf(pProperties.get("number"))+previousGoal;

		}

	}
	/**
	 * 金矿
	 */
	private static void addGold(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight,HashMap<String, String> pProperties)
	{

		// The number property picks one of four gold sizes. A higher number means a higher price
		// and a lower speed, from "1" (price 50, speed 12) to "4" (price 500, speed 1.2).
		if (pProperties.containsKey("number")) 
		{
			if (pProperties.get("number").equals("1")) 
			{
				// pY minus the region's height is used as the top, so pY acts as the bottom edge
				// of the image once TransferPosition runs; the other PropSprite builders do the
				// same.
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mGoldRegion1.getHeight(), ResourcesManager.getInstance().mGoldRegion1, ResourcesManager.getInstance().vbom);
				obj.setPrice(50);
				obj.setSpeed(12f);
			}
			else if (pProperties.get("number").equals("2")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mGoldRegion2.getHeight(), ResourcesManager.getInstance().mGoldRegion2, ResourcesManager.getInstance().vbom);
				obj.setPrice(60);
				obj.setSpeed(10f);
			}
			else if (pProperties.get("number").equals("3")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mGoldRegion3.getHeight(), ResourcesManager.getInstance().mGoldRegion3, ResourcesManager.getInstance().vbom);
				obj.setPrice(100);
				obj.setSpeed(5f);
			}
			else if (pProperties.get("number").equals("4")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mGoldRegion4.getHeight(), ResourcesManager.getInstance().mGoldRegion4, ResourcesManager.getInstance().vbom);
				obj.setPrice(500);
				obj.setSpeed(1.2f);
			}
		}

		// Gold goes under the scene's first child, while ropes and hooks go under its last child.
		TransferPosition(obj);
		pScene.mGolds.add(obj);
		pScene.getFirstChild().attachChild(obj);
	}
	/**
	 * 钻石
	 */
	private static void addDiamond(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight,HashMap<String, String> pProperties)
	{
		// No property is read: every diamond gets the same region, price 600 and speed 12.
		obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mDiamondRegion.getHeight(), ResourcesManager.getInstance().mDiamondRegion, ResourcesManager.getInstance().vbom);
		obj.setPrice(600);
		obj.setSpeed(12f);
		TransferPosition(obj);
		pScene.mDiamonds.add(obj);
		pScene.getFirstChild().attachChild(obj);
	}

	/**
	 * 石块
	 */
	private static void addStone(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight,HashMap<String, String> pProperties)
	{

		// There are five stone sizes, and their price and speed do not move together as gold's do,
		// e.g. "3" is worth 20 at speed 1 while "4" is worth 25 at speed 4.
		if (pProperties.containsKey("number")) 
		{
			if (pProperties.get("number").equals("1")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mStoneRegion1.getHeight(), ResourcesManager.getInstance().mStoneRegion1, ResourcesManager.getInstance().vbom);
				obj.setPrice(10);
				obj.setSpeed(4f);
			}

			else if (pProperties.get("number").equals("2")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mStoneRegion2.getHeight(), ResourcesManager.getInstance().mStoneRegion2, ResourcesManager.getInstance().vbom);
				obj.setPrice(10);
				obj.setSpeed(3f);
			}
			else if (pProperties.get("number").equals("3")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mStoneRegion3.getHeight(), ResourcesManager.getInstance().mStoneRegion3, ResourcesManager.getInstance().vbom);
				obj.setPrice(20);
				obj.setSpeed(1f);
			}
			else if (pProperties.get("number").equals("4")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mStoneRegion4.getHeight(), ResourcesManager.getInstance().mStoneRegion4, ResourcesManager.getInstance().vbom);
				obj.setPrice(25);
				obj.setSpeed(4f);
			}
			else if (pProperties.get("number").equals("5")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mStoneRegion5.getHeight(), ResourcesManager.getInstance().mStoneRegion5, ResourcesManager.getInstance().vbom);
				obj.setPrice(15);
				obj.setSpeed(3f);
			}



		}

		TransferPosition(obj);
		pScene.mStones.add(obj);
		pScene.getFirstChild().attachChild(obj);
	}
	/**
	 * 炸弹
	 */
	private static void addTNT(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight,HashMap<String, String> pProperties)
	{
		obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mTNTRegion.getHeight(), ResourcesManager.getInstance().mTNTRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(obj);
		// Price 0 and speed 15, the highest fixed speed in this class; bags can reach at most 14.
		obj.setPrice(0);
		obj.setSpeed(15f);
		pScene.mTNTs.add(obj);
		pScene.getFirstChild().attachChild(obj);

	}

	/**
	 * 锦囊
	 */
	private static void addBag(final OnePlayerGameScene mainScene , final int pX,final int pY,final int pWidth,final int pHeight,HashMap<String, String> pProperties)
	{
		obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mBagRegion.getHeight(), ResourcesManager.getInstance().mBagRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(obj);
		// nextInt(14) returns 0 to 13, so each bag gets a whole-number speed from 1 to 14, drawn
		// anew per bag; no price is set.
		float speed = new Random().nextInt(14)+1;
		obj.setSpeed(speed);
		mainScene.mBags.add(obj);
		mainScene.getFirstChild().attachChild(obj);

	}

	/**
	 * 鱼类
	 */
	private static void addFish(final OnePlayerGameScene pScene , final int pX,final int pY,final int pWidth,final int pHeight,HashMap<String, String> pProperties)
	{
		if (pProperties.containsKey("number"))
		{

			// Fish "1" is worth 2 and fish "2" is worth 602, both at speed 10; here
			// TransferPosition runs inside each branch.
			if (pProperties.get("number").equals("1")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mFishRegion1.getHeight(), ResourcesManager.getInstance().mFishRegion1, ResourcesManager.getInstance().vbom);
				TransferPosition(obj);
				obj.setPrice(2);
				obj.setSpeed(10f);
			}
			else if (pProperties.get("number").equals("2")) 
			{
				obj = new PropSprite(pX, pY-ResourcesManager.getInstance().mFishRegion2.getHeight(), ResourcesManager.getInstance().mFishRegion2, ResourcesManager.getInstance().vbom);
				TransferPosition(obj);
				obj.setPrice(602);
				obj.setSpeed(10f);
			}

		}
		// swim 250 px to the left and back, forever
		obj.registerEntityModifier(new LoopEntityModifier(
				null, 
				LoopEntityModifier.LOOP_CONTINUOUS, 
				null, 
				new SequenceEntityModifier(new MoveModifier(5, obj.getX(), obj.getY(), obj.getX()-250, obj.getY(),EaseSineInOut.getInstance()), 
						new MoveModifier(5, obj.getX()-250, obj.getY(), obj.getX(), obj.getY(),EaseSineInOut.getInstance()))));

		// The loop's endpoints are read from obj after conversion, so each 5-second leg runs
		// between the fish's converted x and x - 250 at a fixed y, with sine easing.
		pScene.mFishes.add(obj);
		pScene.getFirstChild().attachChild(obj);
	}
}
