/*
 * Builds the objects of a two-player level from Tiled map objects. addEntity dispatches on each
 * object's type string to a helper. The helper creates rectangles, lines or sprites and converts
 * their position from the map's top-left, y-down frame to the scene's centred, y-up frame. It then
 * stores them in TwoPlayerGameScene's public fields and lists and attaches most of them to the
 * scene's first or last child layer. The hook entity reads both players' positions, so the base
 * and base2 objects must be processed before it.
 */
package com.dalratia.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.weltarix.activity.GameActivity;
import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.scene.TwoPlayerGameScene;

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

public class TwoPlayerEntities 
{
	/**
	 * These constants are typed Object but hold Strings, so pType.equals compares string content.
	 */
	public static final Object LEVEL_TYPE_WALL = "wall";
	public static final Object LEVEL_TYPE_BASE = "base";
	public static final Object LEVEL_TYPE_BASE2 = "base2";
	public static final Object LEVEL_TYPE_HOOK = "hook";
	public static final Object LEVEL_TYPE_GOAL = "goal";
	public static final Object LEVEL_TYPE_GOLD = "gold";
	public static final Object LEVEL_TYPE_BAG = "bag";
	public static final Object LEVEL_TYPE_FISH = "fish";
	public static final Object LEVEL_TYPE_DIAMOND = "diamond";
	public static final Object LEVEL_TYPE_STONE = "stone";
	public static final Object LEVEL_TYPE_TNT = "tnt";	
	
	/**
	 * The static fields are shared by every call: addEntity resets body and userData, and each
	 * prop helper overwrites obj with the prop it just built.
	 */
	private static Body body;
	private static HashMap<String,String> userData;
	private static PropSprite obj;

	public TwoPlayerEntities()
	{

	}
	
	/**
	 * Called once per map object. The scene's lists and layers must already exist, because the
	 * helpers add to them directly.
	 */
	public static void addEntity(final GameActivity pParent, final TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, final String pType, Float mapWidth, Float mapHeight, HashMap<String,String> pProperties)
	{
		// An empty type string means an untyped map object, for which nothing is created.
		if (!pType.equals(""))
		{	
			body = null;
			userData = new HashMap<String, String>();
			
			// The structural types form an else-if chain, and the prop types after it are separate
			// ifs; since all the strings differ, at most one branch runs.
			if (pType.equals(LEVEL_TYPE_WALL))
			{
				addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
			}
			else if (pType.equals(LEVEL_TYPE_BASE))
			{
				addBase(pScene,pX, pY, pWidth, pHeight);
			}
			else if (pType.equals(LEVEL_TYPE_BASE2))
			{
				addBase2(pScene, pX, pY, pWidth, pHeight);
			}
			else if (pType.equals(LEVEL_TYPE_HOOK))
			{
				addHook(pScene, pX, pY, pWidth, pHeight);
			}
			else if (pType.equals(LEVEL_TYPE_GOAL))
			{
				addGoal(pScene, pX, pY, pWidth, pHeight, pProperties);
			}
			
			if ( pType.equals(LEVEL_TYPE_GOLD) )
			{				
				addGold(pScene, pX, pY, pWidth, pHeight, pProperties);
			}
			if ( pType.equals(LEVEL_TYPE_BAG) )
			{				
				addBag(pScene, pX, pY, pWidth, pHeight, pProperties);
			}
			if ( pType.equals(LEVEL_TYPE_FISH) )
			{				
				addFish(pScene, pX, pY, pWidth, pHeight, pProperties);
			}
			if ( pType.equals(LEVEL_TYPE_DIAMOND) )
			{				
				addDiamond(pScene, pX, pY, pWidth, pHeight, pProperties);
			}
			if ( pType.equals(LEVEL_TYPE_STONE) )
			{				
				addStone(pScene, pX, pY, pWidth, pHeight, pProperties);
			}
			if ( pType.equals(LEVEL_TYPE_TNT) )
			{				
				addTNT(pScene, pX, pY, pWidth, pHeight, pProperties);
			}
			// If a physics body exists, its user data is tagged with the map type under the key
			// "type".
			if (body!=null)
			{
				userData.put("type", pType);
				body.setUserData(userData);
			}
		}
	}
	
	// 坐标系转换
	private static void TransferPosition(Entity entity)
	{
		// Turns a top-left, y-down position into a centre, y-up position. For example, x=100,
		// y=200 and size 40x20 become x=120 and y=CAMERA_HEIGHT-210. It reads the current
		// position, so each entity must pass through it exactly once.
		entity.setPosition(entity.getX()+entity.getWidth()*0.5f,ResourcesManager.CAMERA_HEIGHT-entity.getY()-entity.getHeight()*0.5f);
	}
	
	private static void addWall(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight,HashMap<String,String>pProperties)
	{
		// Walls are only collected in mWalls and are never attached to a layer here.
		Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
		// 坐标系转换
		TransferPosition(wall);
		pScene.mWalls.add(wall);
	}
	
	/**
	 * Three sprites share one spot, and only mPlayer1 starts visible. mPlayer1 animates at 300 ms
	 * per frame and mPlayer2 at 100 ms, while mPlayer4 is not animated.
	 */
	private static void addBase(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight)
	{
		pScene.mPlayer1 = new AnimatedSprite(pX,pY,ResourcesManager.getInstance().mPlayerRegion1, ResourcesManager.getInstance().vbom);
		pScene.mPlayer2 = new AnimatedSprite(pX,pY,ResourcesManager.getInstance().mPlayerRegion2, ResourcesManager.getInstance().vbom);
		pScene.mPlayer4 = new AnimatedSprite(pX,pY,ResourcesManager.getInstance().mPlayerRegion4, ResourcesManager.getInstance().vbom);
		TransferPosition(pScene.mPlayer1);
		TransferPosition(pScene.mPlayer2);
		TransferPosition(pScene.mPlayer4);
		
		// After conversion, only the map's y is kept; x is forced to 264.
		pScene.mPlayer1.setPosition(264,pScene.mPlayer1.getY());
		pScene.mPlayer2.setPosition(264,pScene.mPlayer2.getY());
		pScene.mPlayer4.setPosition(264,pScene.mPlayer4.getY());
		
		pScene.mPlayer1.animate(300,true);
		pScene.mPlayer2.animate(100,true);
		
		pScene.getFirstChild().attachChild(pScene.mPlayer1);
		pScene.getFirstChild().attachChild(pScene.mPlayer2);
		pScene.getFirstChild().attachChild(pScene.mPlayer4);
		pScene.mPlayer1.setVisible(true);
		pScene.mPlayer2.setVisible(false);
		pScene.mPlayer4.setVisible(false);
	}
	
	/**
	 * Mirrors addBase for the second player, at x = 528, filling the _2 fields.
	 */
	private static void addBase2(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight)
	{
		pScene.mPlayer1_2 = new AnimatedSprite(pX,pY,ResourcesManager.getInstance().mPlayerRegion1, ResourcesManager.getInstance().vbom);
		pScene.mPlayer2_2 = new AnimatedSprite(pX,pY,ResourcesManager.getInstance().mPlayerRegion2, ResourcesManager.getInstance().vbom);
		pScene.mPlayer4_2 = new AnimatedSprite(pX,pY,ResourcesManager.getInstance().mPlayerRegion4, ResourcesManager.getInstance().vbom);
		TransferPosition(pScene.mPlayer1_2);
		TransferPosition(pScene.mPlayer2_2);
		TransferPosition(pScene.mPlayer4_2);
		
		pScene.mPlayer1_2.setPosition(528,pScene.mPlayer1_2.getY());
		pScene.mPlayer2_2.setPosition(528,pScene.mPlayer2_2.getY());
		pScene.mPlayer4_2.setPosition(528,pScene.mPlayer4_2.getY());
		
		pScene.mPlayer1_2.animate(300,true);
		pScene.mPlayer2_2.animate(100,true);
		
		pScene.getFirstChild().attachChild(pScene.mPlayer1_2);
		pScene.getFirstChild().attachChild(pScene.mPlayer2_2);
		pScene.getFirstChild().attachChild(pScene.mPlayer4_2);
		pScene.mPlayer1_2.setVisible(true);
		pScene.mPlayer2_2.setVisible(false);
		pScene.mPlayer4_2.setVisible(false);
	}
	
	private static void addHook(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight)
	{
		pScene.mSlingLine = new Line(0,0,0,0,ResourcesManager.getInstance().vbom);
		pScene.mSlingLine.setColor(Color.WHITE);
		pScene.mSlingLine.setLineWidth(2.5f);
		pScene.mSlingLine.setVisible(false);
		pScene.getLastChild().attachChild(pScene.mSlingLine);
		
		pScene.mSlingLine1 = new Line(0,0,0,0,ResourcesManager.getInstance().vbom);
		pScene.mSlingLine1.setColor(Color.WHITE);
		pScene.mSlingLine1.setVisible(false);
		pScene.mSlingLine1.setLineWidth(2.5f);
		pScene.getLastChild().attachChild(pScene.mSlingLine1);
		
		// The -200,-200 start is overwritten a few lines below, once the player's position is
		// known.
		pScene.mStaticHook = new Sprite(-200,-200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);				
		pScene.mStaticHook.setRotation(pScene.mHookRotate);
		pScene.mHook = new Sprite(200,200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);		
		pScene.mHook.setRotation(pScene.mHookRotate);
		pScene.mHook1 = new Sprite(200,200, ResourcesManager.getInstance().mHookRegion1, ResourcesManager.getInstance().vbom);
		// mHookLeft sits at a fixed (10, 700), whatever the map position.
		pScene.mHookLeft = new Sprite(10,700, ResourcesManager.getInstance().mHookLeftRegion, ResourcesManager.getInstance().vbom);
		// Places the static hook on a circle of pScene.radius around the player, at x = px - r·sin
		// θ and y = py + r·cos θ. θ = 0 puts it r above the player, and θ = π/2 puts it r to the
		// left.
		pScene.mStaticHook.setPosition((float)(pScene.mPlayer1.getX()-pScene.radius*Math.sin(pScene.mHookFradian)), (float)(pScene.mPlayer1.getY()+pScene.radius*Math.cos(pScene.mHookFradian)));
		// The line starts 15 units below the player's centre and ends at the static hook.
		pScene.mSlingLine.setPosition(pScene.mPlayer1.getX(),pScene.mPlayer1.getY()-15,pScene.mStaticHook.getX(),pScene.mStaticHook.getY());
		// mHook is still at its constructor position (200, 200), so this line ends there until
		// other code moves it.
		pScene.mSlingLine1.setPosition(pScene.mPlayer1.getX(),pScene.mPlayer1.getY()-15,pScene.mHook.getX(),pScene.mHook.getY());
		
		pScene.getLastChild().attachChild(pScene.mStaticHook);
		pScene.getLastChild().attachChild(pScene.mHook);
		pScene.getLastChild().attachChild(pScene.mHook1);	
		pScene.getLastChild().attachChild(pScene.mHookLeft);
		pScene.mStaticHook.setVisible(false);
		pScene.mHook.setVisible(false);
		pScene.mHook1.setVisible(false);
		pScene.mHookLeft.setVisible(false);
		
		pScene.mSlingLine_2 = new Line(0,0,0,0,ResourcesManager.getInstance().vbom);
		pScene.mSlingLine_2.setColor(Color.WHITE);
		pScene.mSlingLine_2.setLineWidth(2.5f);
		pScene.mSlingLine_2.setVisible(false);
		pScene.getLastChild().attachChild(pScene.mSlingLine_2);
		
		pScene.mSlingLine1_2 = new Line(0,0,0,0,ResourcesManager.getInstance().vbom);
		pScene.mSlingLine1_2.setColor(Color.WHITE);
		pScene.mSlingLine1_2.setVisible(false);
		pScene.mSlingLine1_2.setLineWidth(2.5f);
		pScene.getLastChild().attachChild(pScene.mSlingLine1_2);
		
		pScene.mStaticHook_2 = new Sprite(-200,-200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);				
		pScene.mStaticHook_2.setRotation(pScene.mHookRotate);
		pScene.mHook_2 = new Sprite(200,200, ResourcesManager.getInstance().mHookRegion, ResourcesManager.getInstance().vbom);		
		pScene.mHook_2.setRotation(pScene.mHookRotate);
		pScene.mHook1_2 = new Sprite(200,200, ResourcesManager.getInstance().mHookRegion1, ResourcesManager.getInstance().vbom);
		pScene.mHookLeft_2 = new Sprite(10,700, ResourcesManager.getInstance().mHookLeftRegion, ResourcesManager.getInstance().vbom);
		// This is the same circle placement as for player one, using the second player's angle
		// mHookFradian_2.
		pScene.mStaticHook_2.setPosition((float)(pScene.mPlayer1_2.getX()-pScene.radius*Math.sin(pScene.mHookFradian_2)), (float)(pScene.mPlayer1_2.getY()+pScene.radius*Math.cos(pScene.mHookFradian_2)));
		pScene.mSlingLine_2.setPosition(pScene.mPlayer1_2.getX(),pScene.mPlayer1_2.getY()-15,pScene.mStaticHook_2.getX(),pScene.mStaticHook_2.getY());
		pScene.mSlingLine1_2.setPosition(pScene.mPlayer1_2.getX(),pScene.mPlayer1_2.getY()-15,pScene.mHook_2.getX(),pScene.mHook_2.getY());
		
		pScene.getLastChild().attachChild(pScene.mStaticHook_2);
		pScene.getLastChild().attachChild(pScene.mHook_2);
		pScene.getLastChild().attachChild(pScene.mHook1_2);	
		pScene.getLastChild().attachChild(pScene.mHookLeft_2);
		pScene.mStaticHook_2.setVisible(false);
		pScene.mHook_2.setVisible(false);
		pScene.mHook1_2.setVisible(false);
		pScene.mHookLeft_2.setVisible(false);
	}
	
	/**
	 * The goal is the map's number plus the goal stored in GameData; for example, "300" with a
	 * previous goal of 500 gives 800. Without the key, mGoal is left unchanged, and a non-numeric
	 * value makes Long.valueOf throw NumberFormatException.
	 */
	private static void addGoal(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight,HashMap<String,String>pProperties)
	{
		if(pProperties.containsKey("number"))
		{
			long previousGoal = GameData.getInstance().getPreviousGoal();
			pScene.mGoal = Long.valueOf(pProperties.get("number")) + previousGoal;
			
		}
	}
	
	/**
	 * The map's "number" property picks one of four gold variants, each with its own texture,
	 * price and speed. Variant 1 gets price 50 and speed 12, and variant 4 gets 500 and 1.2.
	 */
	private static void addGold(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight,HashMap<String,String>pProperties)
	{
		if(pProperties.containsKey("number"))
		{
			if(pProperties.get("number").equals("1"))
			{			
				// pX pY 对Tiled物体是左上角
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mGoldRegion1.getHeight(), ResourcesManager.getInstance().mGoldRegion1, ResourcesManager.getInstance().vbom);
				
				obj.setPrice(50);
				obj.setSpeed(12f);
			}
			else if(pProperties.get("number").equals("2"))
			{
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mGoldRegion2.getHeight(), ResourcesManager.getInstance().mGoldRegion2, ResourcesManager.getInstance().vbom);
				
				obj.setPrice(60);
				obj.setSpeed(10f);
			}
			else if(pProperties.get("number").equals("3"))
			{
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mGoldRegion3.getHeight(), ResourcesManager.getInstance().mGoldRegion3, ResourcesManager.getInstance().vbom);
				
				obj.setPrice(100);
				obj.setSpeed(5f);
			}
			else if(pProperties.get("number").equals("4"))
			{			
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mGoldRegion4.getHeight(), ResourcesManager.getInstance().mGoldRegion4, ResourcesManager.getInstance().vbom);
				
				obj.setPrice(500);
				obj.setSpeed(1.2f);
			}
		}
		// Tracing the height offset: a map y of Y and a region height of h give a sprite y of Y -
		// h, which converts to CAMERA_HEIGHT - Y + h/2. The sprite's bottom edge therefore lands
		// on the converted map line.
		TransferPosition(obj);
		// Each gold goes into mGolds for later lookup and is also attached to the first layer so
		// that it is drawn.
		pScene.mGolds.add(obj);		
		pScene.getFirstChild().attachChild(obj);
	}
	
	/**
	 * No price is set for a bag, so it keeps PropSprite's default of 50.
	 */
	private static void addBag(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight,HashMap<String,String>pProperties)
	{
		// pX pY 对Tiled物体是左上角
		obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mBagRegion.getHeight(), ResourcesManager.getInstance().mBagRegion, ResourcesManager.getInstance().vbom);

		TransferPosition(obj);
		float speed;
		// nextInt(14) gives 0..13, so the speed is a whole number from 1 to 14, chosen
		// independently for each bag.
		speed = new Random().nextInt(14)+1;
		obj.setSpeed(speed);
				
		pScene.mBags.add(obj);
		
		pScene.getFirstChild().attachChild(obj);
	}
	
	private static void addFish(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight,HashMap<String,String>pProperties)
	{
		if(pProperties.containsKey("number"))
		{
			// Variant 1 gets price 2 and variant 2 gets price 602, and both get speed 10.
			if(pProperties.get("number").equals("1"))
			{                                 
                // pX pY 对Tiled物体是左上角
                obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mFishRegion1.getHeight(), ResourcesManager.getInstance().mFishRegion1, ResourcesManager.getInstance().vbom);
                // The conversion happens inside each branch, before the modifier below, because
                // the swim path is built from the converted position.
                TransferPosition(obj);                
                obj.setPrice(2);                
                obj.setSpeed(10f);
			}
			else if(pProperties.get("number").equals("2"))
			{
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mFishRegion2.getHeight(), ResourcesManager.getInstance().mFishRegion2, ResourcesManager.getInstance().vbom);
                TransferPosition(obj);                
				
				obj.setPrice(602);
				obj.setSpeed(10f);
			}
		}
		// The fish swims forever between its start and 250 units to its left, taking 5 s each way
		// with sine easing. For example, a fish at x = 400 moves between 400 and 150.
		obj.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
				new MoveModifier(5f, obj.getX(), obj.getY(), obj.getX() - 250, obj.getY(), EaseSineInOut.getInstance()),
				new MoveModifier(5f, obj.getX() - 250, obj.getY(), obj.getX(), obj.getY(), EaseSineInOut.getInstance())
				)));
		pScene.mFishes.add(obj);
		
		pScene.getFirstChild().attachChild(obj);
	}
	
	/**
	 * Diamonds have a fixed price of 600 and a speed of 12, and ignore the map properties.
	 */
	private static void addDiamond(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight,HashMap<String,String>pProperties)
	{		
		obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mDiamondRegion.getHeight(), ResourcesManager.getInstance().mDiamondRegion, ResourcesManager.getInstance().vbom);
		obj.setPrice(600);
		obj.setSpeed(12f);
		TransferPosition(obj);
		
		pScene.mDiamonds.add(obj);
		
		pScene.getFirstChild().attachChild(obj);
	}
	
	/**
	 * Five stone variants are keyed by "number" from "1" to "5", with prices 10, 10, 20, 25 and 15
	 * and speeds 4, 3, 1, 4 and 3.
	 */
	private static void addStone(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight,HashMap<String,String>pProperties)
	{
		if(pProperties.containsKey("number"))
		{
			if(pProperties.get("number").equals("1"))
			{			
				// pX pY 对Tiled物体是左上角
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion1.getHeight(), ResourcesManager.getInstance().mStoneRegion1, ResourcesManager.getInstance().vbom);
				
				obj.setPrice(10);
				obj.setSpeed(4f);
			}
			else if(pProperties.get("number").equals("2"))
			{
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion2.getHeight(), ResourcesManager.getInstance().mStoneRegion2, ResourcesManager.getInstance().vbom);
				
				obj.setPrice(10);
				obj.setSpeed(3f);
			}
			else if(pProperties.get("number").equals("3"))
			{
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion3.getHeight(), ResourcesManager.getInstance().mStoneRegion3, ResourcesManager.getInstance().vbom);
				
				obj.setPrice(20);
				obj.setSpeed(1f);
			}
			else if(pProperties.get("number").equals("4"))
			{			
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion4.getHeight(), ResourcesManager.getInstance().mStoneRegion4, ResourcesManager.getInstance().vbom);
				
				obj.setPrice(25);
				obj.setSpeed(4f);
			}
			else if(pProperties.get("number").equals("5"))
			{			
				obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mStoneRegion5.getHeight(), ResourcesManager.getInstance().mStoneRegion5, ResourcesManager.getInstance().vbom);
				
				obj.setPrice(15);
				obj.setSpeed(3f);
			}
		}
		// The same offset-then-convert step as for gold, so each stone's bottom edge sits on the
		// map position.
		TransferPosition(obj);
		
		pScene.mStones.add(obj);
		
		pScene.getFirstChild().attachChild(obj);
	}
	
	/**
	 * TNT is worth 0 points and gets the highest speed here, 15; it is kept apart from the other
	 * props in mTNTs.
	 */
	private static void addTNT(TwoPlayerGameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight,HashMap<String,String>pProperties)
	{		
		obj = new PropSprite(pX, pY - ResourcesManager.getInstance().mTNTRegion.getHeight(), ResourcesManager.getInstance().mTNTRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(obj);		
		
		obj.setPrice(0);
		obj.setSpeed(15f);
		
		pScene.mTNTs.add(obj);
		
		pScene.getFirstChild().attachChild(obj);
	}
}
