/*
 * Runs a two-player hook battle on one screen: each player's idle hook swings beside its figure,
 * and a tap on that player's half of the screen throws it. A thrown hook grabs a prop, sets off a
 * TNT or leaves the screen, then reels back, and a carried prop's price is paid when it arrives.
 * Player two's state sits in fields and methods with a _2 suffix that mirror player one's, while
 * both players share the prop lists, the swing clock, the level timer and the physics world.
 * createScene reads settings through init, loads the TMX level and shows a three-second intro,
 * then builds the HUD and starts the per-frame handler that swings, moves and collides both hooks.
 * The round ends through GameOver when the clock runs out or every prop is dead, and the board
 * then offers exit or restart.
 */
package com.dalratia.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.weltarix.activity.GameActivity;
import com.dalratia.base.BaseScene;
import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SFXManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.tiledmap.AnimatedSpritePool;
import com.dalratia.tiledmap.BattleEntities;
import com.dalratia.tiledmap.ObjectPool;
import com.dalratia.tiledmap.PropSprite;
import com.dalratia.tiledmap.Shell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

/**
 * Registers itself as both touch listeners in createScene; the scene listener turns a tap on
 * either half of the screen into a throw for that side's player.
 */
public class BattleGameScene extends BaseScene implements IOnSceneTouchListener,IOnAreaTouchListener{

	/**
	 * Player one's two-step reset gate for a hook that has come home: updateDyHook acts only once
	 * resetHookCoolTime ms have passed since resetHookTime. The first such pass sets resettingHook
	 * and stamps the time, and a later pass pays out and restores the idle hook.
	 */
	public long resetHookTime;
	public long resetHookCoolTime;
	public Boolean resetHook;
	public Boolean resettingHook;
	/**
	 * Start of player one's current throw. The frame handler hands (now - mRunHookTime) / 50, the
	 * count of 50 ms ticks, to updateDyHook, and restarts this clock once mRunHookCoolDown ms have
	 * gone by.
	 */
	public static long mRunHookCoolDown;
	public static long mRunHookTime;
	
	/**
	 * Player two's copy of the reset gate above, driven by updateDyHook_2.
	 */
	public long resetHookTime_2;
	public long resetHookCoolTime_2;
	public Boolean resetHook_2;
	public Boolean resettingHook_2;

	/**
	 * Swing clock shared by both players: each time mLaunchHookCoolDown ms pass, the frame handler
	 * restarts mLaunchHookTime and flips each player's direction flag, so the idle hooks sweep
	 * back and forth.
	 */
	public static long mLaunchHookCoolDown;
	public static Boolean mLaunchHookToLeft;
	public static long mLaunchHookTime;
	
	/**
	 * Player two's throw clock and swing direction, used the same way as player one's.
	 */
	public static long mRunHookCoolDown_2;
	public static long mRunHookTime_2;
	public static Boolean mLaunchHookToLeft_2;


	/**
	 * Fish facing clock: every mLaunchFaceCoolDown ms mFacetoLeft flips and updateFishFace mirrors
	 * the live fish.
	 */
	public static long mLaunchFaceCoolDown;
	public static Boolean mFacetoLeft;
	public static long mLaunchFaceTime;
	
	/**
	 * Player one's hook geometry. radius is the idle hook's distance from the rope anchor at the
	 * figure's x and y minus 15, and mHookRotate is the live swing angle. The Ready values freeze
	 * the swing direction and the angle, in degrees and radians, at launch.
	 */
	public float radius;
	public float maxHookRotate;
	public float mHookRotate;
	public float mHookFradian;
	public Boolean mHookReadyToLeft;
	public float mHookReadyFradian;
	public float mHookReadyRotate;
	/**
	 * Launch point of the thrown hook, copied from the idle hook in switchHook; the outgoing hook
	 * moves along the ray from the anchor through this point.
	 */
	public float mStaticHookX;
	public float mStaticHookY;
	/**
	 * Tick count at which the hook turned back, plus where it stood then and its distance from the
	 * anchor. The return paths in updateDyHook shrink that distance by mHookSpeed per tick.
	 */
	public long mStaticTime;
	public float mStaticFinalLen;
	public float mHookFinalX;
	public float mHookFinalY;
	
	/**
	 * Player two's copy of the hook geometry.
	 */
	public float radius_2;
	public float maxHookRotate_2;
	public float mHookRotate_2;
	public float mHookFradian_2;
	public Boolean mHookReadyToLeft_2;
	public float mHookReadyFradian_2;
	public float mHookReadyRotate_2;
	public float mStaticHookX_2;
	public float mStaticHookY_2;
	public long mStaticTime_2;
	public float mStaticFinalLen_2;
	public float mHookFinalX_2;
	public float mHookFinalY_2;
	
	/**
	 * True while the board is up; onBackKeyPressed uses it to choose between showing and hiding.
	 */
	private Boolean ismenushowed;

	/**
	 * Distance the hook covers per 50 ms tick. A grab sets it from the prop's speed, a TNT hit
	 * uses the TNT's speed, a bomb sets 10, and the idle reset restores mOriginalHookSpeed.
	 */
	public float mHookSpeed;
	public float mOriginalHookSpeed;
	/**
	 * mHookBackReady is true from the moment the hook turns back until the idle reset. isContacted
	 * tells the return paths whether a prop rides on the hook (mHookLeft) or not (mHook1).
	 */
	public boolean mHookBackReady;
	private boolean isContacted;


	/**
	 * isGameReady turns on when the intro ends and gates the hit checks. isDragReady is true only
	 * while player one's idle hook may be thrown.
	 */
	private boolean isGameReady;
	private boolean isDragReady;	
	/**
	 * Prop carried home by player one's hook, and the price paid for it on arrival; for a bag,
	 * getBagType may set the price instead.
	 */
	public PropSprite moveSprite;
	private long mTime;
	public int mPropPrice;
	public float mPropSpeed;
	/**
	 * Set by GameOver; from then on the back key no longer toggles the board.
	 */
	private boolean isover;

	/**
	 * Player one's bombs; the button and its count label hide whenever this reaches zero.
	 */
	public int mPlayerBombCount;
	public Text mPlayerBombCountText;
	public Sprite mBtnBomb;

	
	/**
	 * Floating "$ n" label that updateMMoney shows when a payout happens.
	 */
	public Text mAddMoneyText;
	
	/**
	 * Player two's copies of the speed, carry, bomb and payout fields.
	 */
	public float mHookSpeed_2;
	public float mOriginalHookSpeed_2;
	public boolean mHookBackReady_2;
	private boolean isContacted_2;

	private boolean isDragReady_2;	
	public PropSprite moveSprite_2;
	public int mPropPrice_2;
	public float mPropSpeed_2;

	public int mPlayerBombCount_2;
	public Text mPlayerBombCountText_2;
	public Sprite mBtnBomb_2;

	public Text mAddMoneyText_2;
	
	/**
	 * Per-player hook speed multipliers read from GameData. While one differs from 1.0, getBagType
	 * will not grant that player the speed prize.
	 */
	private float increaseSpeed;
	private float increaseSpeed_2;
	private int mChapter;
	private int mLevel;
	public Random mRandom;
	/**
	 * Seconds left in the round, counted down by updateTime and shown in mLevelTimeText.
	 */
	public static long mLevelTime;
	public static Text mLevelTimeText;
	/**
	 * Each player's balance, seeded from GameData in init and raised by updateMMoney or
	 * updateMMoney_2.
	 */
	public static long mMoney;
	public static Text mMoneyText;
	public static long mMoney_2;
	public static Text mMoneyText_2;
	/**
	 * Intro overlay shown for the first three seconds and then parked off screen.
	 */
	public Sprite mLoadingBackgroudSprite;
	public Sprite mLoadingGoldSprite;
	public Sprite mLoadingLightSprite;
	public Text mLoadingText;

	/**
	 * Background texture, loaded in createBackground and unloaded in disposeScene.
	 */
	private BitmapTextureAtlas backgroundTextureAtlas;
	private ITextureRegion backgroundregion;
	/**
	 * Set when a hook grabs a bag, and consumed once on arrival, where getBagType draws the prize.
	 */
	private boolean getBag;
	private boolean getBag_2;

	
	//ObjectPool
	private static ObjectPool BODY1_POOL;
	/**
	 * Six pools of debris shells; addExplodeObject takes one shell from each per blast and returns
	 * it after two seconds.
	 */
	private static ObjectPool BODY2_POOL;
	private static ObjectPool BODY3_POOL;
	private static ObjectPool BODY4_POOL;
	private static ObjectPool BODY5_POOL;
	private static ObjectPool BODY6_POOL;
	/**
	 * Pool of explosion animations used by bombbang.
	 */
	public AnimatedSpritePool bombSprite_pool;
	/**
	 * Collision bits: WALL is 1 and OBJECT is 2, so MASK is 3 and a fixture using it collides with
	 * both categories.
	 */
	private static final short OBJECT = 2;
	private static final short WALL = 1;
	private static final short MASK = WALL | OBJECT;
	public	static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
		  1f,     // fixture density
		  0.2f,     // fixture elasticity value
		  0.2f,     // fixture friction
		  false,     // sensor?
		  OBJECT,
		  MASK,
		  (short)0);
	public	static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
			  1f,     // fixture density
			  0f,     // fixture elasticity value
			  0.2f,     // fixture friction
			  false,     // sensor?
			  WALL,
			  MASK,
			  (short)0); 	
	public	static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
			  1f,     // fixture density
			  0.5f,     // fixture elasticity value
			  0.1f,     // fixture friction
			  false,     // sensor?
			  OBJECT,
			  MASK,
			  (short)0); 
	/**
	 * Debris fixture used by addExplodeObject; with no filter arguments it keeps Box2D's default
	 * collision filter.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.4f, 0.5f,false);
	/**
	 * Zero-density sensor in the wall category: Box2D reports its contacts but gives it no
	 * collision response.
	 */
	public static final FixtureDef STATIC_GOAL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 10f,true,
			WALL, MASK, (short) 0); 
	/**
	 * HUD built by createHUD when the intro ends and null until then.
	 */
	private HUD hud;
	/**
	 * Prop lists scanned every frame for hook hits; a dead entry stays in its list and is skipped.
	 */
	public ArrayList<PropSprite> mFishes;
	public ArrayList<PropSprite> mBags;
	public ArrayList<PropSprite> mGolds;
	public ArrayList<PropSprite> mDiamonds;
	public ArrayList<PropSprite> mStones;
	public ArrayList<PropSprite> mTNTs;
	/**
	 * Walls of the level. checkCollidesWallWithHook needs this list non-empty but tests only the
	 * screen edges.
	 */
	public ArrayList<Rectangle> mWalls;

	/**
	 * Fixed-step world created in createScene and disposed in disposeScene, after which it is
	 * null; the touch handler and the debris timers check for that.
	 */
	public FixedStepPhysicsWorld  mPhysicsWorld;
	/**
	 * mSlingLine joins the rope anchor to the idle swinging hook, and mSlingLine1 joins it to a
	 * thrown hook.
	 */
	public Line mSlingLine;
	public Line mSlingLine_2;
	public Line mSlingLine1;
	public Line mSlingLine1_2;
	/**
	 * Player one's figures, one visible at a time: mPlayer1 idle, mPlayer2 throwing, and mPlayer4
	 * the short strong animation after a speed prize.
	 */
	public AnimatedSprite mPlayer1;
	public AnimatedSprite mPlayer2;
	public AnimatedSprite mPlayer4;
	public AnimatedSprite mPlayer1_2;
	public AnimatedSprite mPlayer2_2;
	public AnimatedSprite mPlayer4_2;
	/**
	 * Player one's three moving hook sprites: mHook travels outward, mHookLeft returns with a prop
	 * and mHook1 returns empty. switchHook hands the position from one to the next.
	 */
	public Sprite mHook;
	public Sprite mHookLeft;
	public Sprite mHook1;
	public Sprite mHook_2;
	public Sprite mHookLeft_2;
	public Sprite mHook1_2;
	
	/**
	 * Idle hooks that swing beside each figure until thrown.
	 */
	public Sprite mStaticHook;
	public Sprite mStaticHook_2;
	
	/**
	 * Bomb icons that fly from a figure to its bomb button when a bag grants a bomb.
	 */
	public Sprite mPlayerBombImg;
	public Sprite mPlayerBombImg_2;

	private Entity lastlayer;
	private Entity firstlayer;
	
	private TMXTiledMap mTMXTiledMap;

	public static final float SCALE_FACTOR = 0.28f;
	/**
	 * Camera centre at scene creation, restored by exitGameScene.
	 */
	private float camcenterX;
	private float camcenterY;
	/**
	 * Pop-up board holding the message line and the exit and restart buttons; it is parked at
	 * (1000, 1000) while hidden.
	 */
	private Sprite boardMenu;
	private Sprite exittMenu;
	private Text mBoardLine1Text;

	private Sprite restartMenu;
	private ContactListener mContactListener;

	//particleSystem
	public SpriteParticleSystem particleSystem;
	public VelocityParticleInitializer<Sprite> initialv;
	public PointParticleEmitter ppe;

	public Vector2 mContactVector;

	public float mudTime=0.01f;

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		// Teardown is queued on the update thread, so it runs between frames and not while the
		// engine is updating this scene.
		resourcesManager.engine.runOnUpdateThread(new Runnable() 
        {
            @Override
            public void run() 
            {
            	// The world is unregistered from both engine and scene before dispose, so no
            	// update steps a disposed world. Nulling the field afterwards lets the pending
            	// debris timers and the touch handler see that it is gone.
            	if(mPhysicsWorld != null)
    	        {
            		resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
    	            unregisterUpdateHandler(mPhysicsWorld);
    	            mPhysicsWorld.clearPhysicsConnectors();
    	            mPhysicsWorld.dispose();
    	            mPhysicsWorld = null;
    	        }
            	detachChildren();
            	clearEntityModifiers();
            	clearUpdateHandlers();
            	clearTouchAreas();
            	// Frees the background texture loaded in createBackground.
            	backgroundTextureAtlas.unload();
                dispose();
                System.gc();
            }
        });
	}
	/**
	 * Ignored while the intro text is still visible and after GameOver; otherwise it toggles the
	 * board as an exit prompt. Hiding resumes the scene updates that showMenu paused.
	 */
	@Override
	public void onBackKeyPressed() {
		if(!mLoadingText.isVisible() && !isover){
			if(ismenushowed){
				setIgnoreUpdate(false);
				hideMenu();
			}else{
				mBoardLine1Text.setText("Exit game?");
				showMenu();
			}
		}
	}

	/**
	 * Leaves for the menu: hides the HUD, resets GameData for the next battle and puts the camera
	 * back on the centre saved in createScene.
	 */
	private void exitGameScene() {
		
		if(hud!=null) hud.setVisible(false);
		resetGame();
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().loadMenuScene(engine);

	}

	/**
	 * Runs once, from the intro timer in createScene, so the level has already been loaded. Most
	 * items are placed relative to mPlayer1 or mPlayer1_2.
	 */
	private void createHUD() 
	{
		
		hud = new HUD();
		//$ mMoney
		mMoneyText = new Text(mPlayer1.getX()+25, mPlayer1.getY()+25, ResourcesManager.getInstance().font,	"Player1: $" + mMoney, 25,
				vbom);
		mMoneyText.setAnchorCenterX(0);
		mMoneyText.setScale(0.6f);
		// Starting colours: green only for a non-zero balance at least equal to the other's. Two
		// zero balances both start red, and two equal non-zero ones both start green.
		if(mMoney >= mMoney_2 && mMoney != 0){
			mMoneyText.setColor(Color.GREEN);
		}else {
			mMoneyText.setColor(Color.RED);	
		}
		hud.attachChild(mMoneyText);
		
		mMoneyText_2 = new Text(mPlayer1_2.getX()+25, mPlayer1_2.getY()+25, ResourcesManager.getInstance().font, "Player2: $" + mMoney_2, 25,
				vbom);
		mMoneyText_2.setAnchorCenterX(0);
		mMoneyText_2.setScale(0.6f);
		if(mMoney_2 >= mMoney && mMoney_2 !=0){
			mMoneyText_2.setColor(Color.GREEN);
		}else {
			mMoneyText_2.setColor(Color.RED);	
		}
		hud.attachChild(mMoneyText_2);
		//Time
		mLevelTime = 60;
		mLevelTimeText = new Text(10, 455, ResourcesManager.getInstance().font, "Time: " + mLevelTime, 25,
				vbom);
		mLevelTimeText.setAnchorCenterX(0);
		hud.attachChild(mLevelTimeText);
		
		//Bombs
		mPlayerBombCountText = new Text(0, 0, ResourcesManager.getInstance().font, String.valueOf(mPlayerBombCount), 50, vbom);
		mPlayerBombCountText.setCullingEnabled(true);
		mPlayerBombCountText_2 = new Text(0, 0, ResourcesManager.getInstance().font, String.valueOf(mPlayerBombCount_2), 50, vbom);
		mPlayerBombCountText_2.setCullingEnabled(true);
		// Bomb button: on press, if player one carries a prop and has a bomb left, the prop is
		// blown up and dropped, and the hook returns empty from where it is.
		mBtnBomb = new Sprite(0, 0, ResourcesManager.getInstance().mBtnBombRegion, vbom){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
				      final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.6f);
					if(moveSprite != null && mPlayerBombCount > 0){
						
						moveSprite.setVisible(false);
						
						bombbang(moveSprite.getX(),moveSprite.getY());
						moveSprite = null;
						
						// Swaps the loaded hook for the empty one at the same spot and angle, then
						// records the turn-back point, so updateDyHook reels the empty hook home
						// from here at speed 10 with nothing to pay.
						mHookLeft.setVisible(false);
						mHook1.setRotation(mHookReadyRotate);
						mHook1.setPosition(mHookLeft.getX(), mHookLeft.getY());
						mHook1.setVisible(true);
						mHookBackReady = true;
						isContacted = false;
						// Ticks since launch, in the same 50 ms units updateDyHook receives, so
						// the elapsed return time starts at zero.
						mStaticTime = (System.currentTimeMillis() - mRunHookTime)/50;
						mHookFinalX = mHookLeft.getX();
						mHookFinalY = mHookLeft.getY();
						// Straight-line distance from the rope anchor (figure x, figure y minus
						// 15) to the hook. E.g. a hook at (300, 100) with the figure at (400, 415)
						// gives sqrt(100^2 + 300^2), about 316.
						mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX())*(mHookFinalX - mPlayer1.getX()) + (mPlayer1.getY()-15 - mHookFinalY)*(mPlayer1.getY()-15 - mHookFinalY));
						mHookSpeed = 10;
						mPropPrice = 0;
						getBag = false;
						// Clearing resettingHook makes the arrival pass through both steps of the
						// reset gate again.
						resettingHook = false;

						mPlayerBombCount --;
						
						mPlayerBombCountText.setText(String.valueOf(mPlayerBombCount));
						
						// Once the last bomb is used, the button stops taking touches and hides
						// along with its label.
						if(mPlayerBombCount == 0){
							unregisterTouchArea(mBtnBomb);
							mBtnBomb.setVisible(false);
							mPlayerBombCountText.setVisible(false);
							mPlayerBombCountText.setText("0");
						}
					}
				}
				// A press scales the button to 0.6 and a release back to 0.5, and every event is
				// consumed.
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(0.5f);
					
				}
				return true;
			}
		};
		mBtnBomb.setPosition(mPlayer1.getX()+60, mPlayer1.getY()-10);
		mBtnBomb.setScale(0.5f);
		mBtnBomb.setCullingEnabled(true);
		registerTouchArea(mBtnBomb);
		hud.attachChild(mBtnBomb);
		
		// Player two's bomb button, the same as player one's but acting on the _2 fields.
		mBtnBomb_2 = new Sprite(0, 0, ResourcesManager.getInstance().mBtnBombRegion, vbom){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
				      final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.6f);
					if(moveSprite_2 != null && mPlayerBombCount_2 > 0){
						
						moveSprite_2.setVisible(false);
						
						bombbang(moveSprite_2.getX(),moveSprite_2.getY());
						moveSprite_2 = null;
						
						mHookLeft_2.setVisible(false);
						mHook1_2.setRotation(mHookReadyRotate_2);
						mHook1_2.setPosition(mHookLeft_2.getX(), mHookLeft_2.getY());
						mHook1_2.setVisible(true);
						mHookBackReady_2 = true;
						isContacted_2 = false;
						mStaticTime_2 = (System.currentTimeMillis() - mRunHookTime_2)/50;
						mHookFinalX_2 = mHookLeft_2.getX();
						mHookFinalY_2 = mHookLeft_2.getY();
						mStaticFinalLen_2 = (float) Math.sqrt((mHookFinalX_2 - mPlayer1_2.getX())*(mHookFinalX_2 - mPlayer1_2.getX()) + (mPlayer1_2.getY()-15 - mHookFinalY_2)*(mPlayer1_2.getY()-15 - mHookFinalY_2));
						mHookSpeed_2 = 10;
						mPropPrice_2 = 0;
						getBag_2 = false;
						resettingHook_2 = false;

						mPlayerBombCount_2 --;
						
						mPlayerBombCountText_2.setText(String.valueOf(mPlayerBombCount_2));
						
						if(mPlayerBombCount_2 == 0){
							unregisterTouchArea(mBtnBomb_2);
							mBtnBomb_2.setVisible(false);
							mPlayerBombCountText_2.setVisible(false);
							mPlayerBombCountText_2.setText("0");
						}
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(0.5f);
				}
				return true;
			}
		};
		mBtnBomb_2.setPosition(mPlayer1_2.getX()+60, mPlayer1_2.getY()-10);
		mBtnBomb_2.setCullingEnabled(true);
		mBtnBomb_2.setScale(0.5f);
		registerTouchArea(mBtnBomb_2);
		hud.attachChild(mBtnBomb_2);
		
		// Each label is centred on its button, 5 units below the middle, in the button's own
		// coordinates.
		mBtnBomb.attachChild(mPlayerBombCountText);
		mBtnBomb_2.attachChild(mPlayerBombCountText_2);
		mPlayerBombCountText.setPosition(mBtnBomb.getWidth()*0.5f, mBtnBomb.getHeight()*0.5f-5);
		mPlayerBombCountText_2.setPosition(mBtnBomb_2.getWidth()*0.5f, mBtnBomb_2.getHeight()*0.5f-5);
		
		// A player who starts with no bombs never sees the button until addBombs brings it back.
		if(mPlayerBombCount == 0) {
			unregisterTouchArea(mBtnBomb);
			mBtnBomb.setVisible(false);
			
			mPlayerBombCountText.setVisible(false);
		}
		if(mPlayerBombCount_2 == 0) {
			unregisterTouchArea(mBtnBomb_2);
			mBtnBomb_2.setVisible(false);
			mPlayerBombCountText_2.setVisible(false);
		}
		
		// The payout labels start empty; updateMMoney fills and animates them.
		mAddMoneyText = new Text(mPlayer1.getX()-20, mPlayer1.getY()-20, ResourcesManager.getInstance().font, "", 25,
				vbom);
		hud.attachChild(mAddMoneyText);
		mAddMoneyText.setScale(0.6f);
		mAddMoneyText_2 = new Text(mPlayer1_2.getX()-20, mPlayer1_2.getY()-20, ResourcesManager.getInstance().font, "", 25,
				vbom);
		hud.attachChild(mAddMoneyText_2);
		mAddMoneyText_2.setScale(0.6f);
		
		// The bomb icons start off screen at (-100, -100) until addBombs moves them.
		mPlayerBombImg = new Sprite(-100, -100, ResourcesManager.getInstance().mPlayerBombRegion, vbom);
		mPlayerBombImg_2 = new Sprite(-100, -100, ResourcesManager.getInstance().mPlayerBombRegion, vbom);
		hud.attachChild(mPlayerBombImg);
		hud.attachChild(mPlayerBombImg_2);
		
		// The camera gets the HUD now; exitGameScene and resetGame hide it again.
		ResourcesManager.getInstance().camera.setHUD(hud);
	}
	
	/**
	 * Builds the hidden board with a message line at 72% of its height, plus exit and restart
	 * buttons at 36% and 50% of its width and 40% of its height.
	 */
	private void initBoard(){
		boardMenu	= new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		boardMenu.setCullingEnabled(true);
		getLastChild().attachChild(boardMenu);
		mBoardLine1Text = new Text(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.72f, ResourcesManager.getInstance().font2,	"" , 50, vbom);
		mBoardLine1Text.setCullingEnabled(true);
		boardMenu.attachChild(mBoardLine1Text);
		// Exit button: on release it plays a click, closes the board and leaves for the menu.
		exittMenu	= new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
					 
				}
				if (pSceneTouchEvent.isActionUp()) {
					
					SFXManager.playClick(1, 1);
					
				    this.setScale(1f);
				    hideMenu();
					exitGameScene();
					
				    
				}
				return true;
			}
			
		};
		exittMenu.setPosition(boardMenu.getWidth() * 0.36f, boardMenu.getHeight() * 0.4f);
		exittMenu.setCullingEnabled(true);
		registerTouchArea(exittMenu);
		boardMenu.attachChild(exittMenu);
		// Restart button: on release it resets GameData, which picks a new random chapter and
		// level, and loads the battle scene again.
		restartMenu	= new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom){
			
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
					 
				}
				if (pSceneTouchEvent.isActionUp()) {
					SFXManager.playClick(1, 1);
					
				    this.setScale(1f);
				    
				    resetGame();
				    SceneManager.getInstance().loadBattleToothScene(engine);
				}
				return true;
			}
		};
		restartMenu.setPosition(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.4f);
		restartMenu.setCullingEnabled(true);
		registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);
	}
	
	/**
	 * Builds the round in order: settings, prop lists and pools, layers and background, physics
	 * world, TMX level, intro overlay, listeners, the frame handler and finally the board. init
	 * must come first, because the background and level paths use the chapter and level it reads.
	 */
	@Override
	public void createScene() {
		//Init All Parameters
		init();
		
		mFishes = new ArrayList<PropSprite>();
		mWalls = new ArrayList<Rectangle>();
		mGolds = new ArrayList<PropSprite>();
		mBags = new ArrayList<PropSprite>();
		mDiamonds = new ArrayList<PropSprite>();
		mStones = new ArrayList<PropSprite>();
		mTNTs = new ArrayList<PropSprite>();
		moveSprite = null;

		BODY1_POOL = new ObjectPool(ResourcesManager.getInstance().spec0Region, ResourcesManager.getInstance().activity, this);
		BODY2_POOL = new ObjectPool(ResourcesManager.getInstance().spec1Region, ResourcesManager.getInstance().activity, this);
		BODY3_POOL = new ObjectPool(ResourcesManager.getInstance().spec2Region, ResourcesManager.getInstance().activity, this);
		BODY4_POOL = new ObjectPool(ResourcesManager.getInstance().spec3Region, ResourcesManager.getInstance().activity, this);
		BODY5_POOL = new ObjectPool(ResourcesManager.getInstance().spec4Region, ResourcesManager.getInstance().activity, this);
		BODY6_POOL = new ObjectPool(ResourcesManager.getInstance().spec5Region, ResourcesManager.getInstance().activity, this);
		
		bombSprite_pool = new AnimatedSpritePool(ResourcesManager.getInstance().mBombRegion, ResourcesManager.getInstance().activity, this);
		
		// Saved so that exitGameScene can put the camera back.
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();
		
		// firstlayer and lastlayer are attached before the background, level and overlay, so they
		// come first in the child list.
		firstlayer = new Entity();
		this.attachChild(firstlayer);
		lastlayer = new Entity();
		this.attachChild(lastlayer);
		createBackground();		
		
		// 60 fixed steps per second, gravity pointing down along y, bodies allowed to sleep, and 8
		// velocity and 3 position iterations.
		mPhysicsWorld = new FixedStepPhysicsWorld(60,new Vector2(0, -15.69064f), true, 8, 3);
		//Load Level...
		try {
			final TMXLoader tmxLoader = new TMXLoader(this.activity.getAssets(), engine.getTextureManager(), vbom);
			mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter"+mChapter + "/Level"+mLevel+".tmx");
		} catch (TMXLoadException e) {
		}
		// The map size is taken from the first tile layer alone; every layer is then moved from
		// the map onto this scene at z index 8.
		float mapWidth= 0,mapHeight = 0;
		for(final TMXLayer tmxLayer : mTMXTiledMap.getTMXLayers()) {
			if(mapWidth ==0 && mapHeight ==0) {
				mapWidth = tmxLayer.getWidth();
				mapHeight = tmxLayer.getHeight();
			}
			tmxLayer.detachSelf();
			this.attachChild(tmxLayer);
			tmxLayer.setZIndex(8);
		}
		for(final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {

			for(final TMXObject object : group.getTMXObjects()) {
			
				// An object's type defaults to the value of its group's first property, and the
				// object's own "type" property overrides it; with neither, the type stays empty.
				// All object properties are copied into a map, a later duplicate name replacing an
				// earlier one.
				String type = "";
				if(group.getTMXObjectGroupProperties().size() > 0) {
					type = group.getTMXObjectGroupProperties().get(0).getValue();
				}
				HashMap<String, String> properties = new HashMap<String, String>();
				int size = object.getTMXObjectProperties().size();
				for(int i= 0;i<size;i++) {
					properties.put(object.getTMXObjectProperties().get(i).getName(), object.getTMXObjectProperties().get(i).getValue());
				}
				if(properties.containsKey("type"))type = properties.get("type");
				// BattleEntities.addEntity receives the object's box, type, map size and
				// properties along with this scene.
				BattleEntities.addEntity(ResourcesManager.getInstance().activity,this,object.getX(),object.getY(),object.getWidth(),object.getHeight(),type,
						mapWidth,
						mapHeight,
						properties);
			}
		}
		
	
		mLoadingBackgroudSprite = new Sprite(400f, 240f, ResourcesManager.getInstance().mLoadingBackgroudRegion, vbom);
		getFirstChild().attachChild(mLoadingBackgroudSprite);
		mLoadingGoldSprite = new Sprite(664f, 144f, ResourcesManager.getInstance().mLoadingGoldRegion,	vbom);
		getFirstChild().attachChild(mLoadingGoldSprite);
		mLoadingLightSprite = new Sprite(664f, 144f, ResourcesManager.getInstance().mLoadingLightRegion,	vbom);
		getFirstChild().attachChild(mLoadingLightSprite);
		mLoadingText = new Text(400f, 240f + 25f, ResourcesManager.getInstance().font,
				"Ready? Go!", 50, vbom);
		mLoadingText.setScale(1.5f);
		getFirstChild().attachChild(mLoadingText);
		// Each overlay item stays fully opaque for 3 s and then fades, the text over 0.8 s and the
		// sprites over 0.2 s; the timer below hides them all at the 3 s mark.
		mLoadingText.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(3.0f, 1.0f, 1.0f),
				new AlphaModifier(0.8f, 1.0f, 0.0f)));
		mLoadingBackgroudSprite.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(3.0f, 1.0f, 1.0f),
				new AlphaModifier(0.2f, 1.0f, 0.0f)));
		mLoadingGoldSprite.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(3.0f, 1.0f, 1.0f),
				new AlphaModifier(0.2f, 1.0f, 0.0f)));
		mLoadingLightSprite.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(3.0f, 1.0f, 1.0f),
				new AlphaModifier(0.2f, 1.0f, 0.0f)));
		// At the 3 s mark the round starts: the idle hooks and ropes appear, both players may
		// throw, the hit checks begin and the HUD is built. The overlay is also moved away to
		// (-1000, -1000).
		registerUpdateHandler(new TimerHandler(3f,new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				mLoadingText.setVisible(false);
				mLoadingBackgroudSprite.setVisible(false);
				mLoadingGoldSprite.setVisible(false);
				mLoadingLightSprite.setVisible(false);
					mStaticHook.setVisible(true);
					mSlingLine.setVisible(true);
					mStaticHook_2.setVisible(true);
					mSlingLine_2.setVisible(true);
				isDragReady = true;
				isGameReady = true;
				isDragReady_2 = true;
				createHUD();
				hud.setVisible(true);
				mLoadingText.setPosition(-1000,-1000);
				mLoadingBackgroudSprite.setPosition(-1000,-1000);
				mLoadingGoldSprite.setPosition(-1000,-1000);
				mLoadingLightSprite.setPosition(-1000,-1000);
			}
		}));
		
		
		// Taps reach onSceneTouchEvent. The physics world steps as one of the scene's update
		// handlers, so pausing the scene pauses it too.
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		registerUpdateHandler(mPhysicsWorld);
		
		// In debug builds the Box2D shapes are drawn over the scene.
		if(GameActivity.DEBUG)
		{
			DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
			this.attachChild(debugdraw);
		}
		// Box2D contact events go to a WorldContact built with this scene.
		mContactListener = new WorldContact(resourcesManager.activity, this);
		mPhysicsWorld.setContactListener(mContactListener);

		// The first per-second tick comes when now - mTime reaches 1000, which is 4 s after
		// creation and one second after the intro ends.
		mTime = System.currentTimeMillis() + 3000;
		mLaunchHookTime = System.currentTimeMillis();
		mLaunchFaceTime = System.currentTimeMillis();

		// Frame handler: swings both idle hooks, moves each thrown hook, turns the fish, ticks the
		// level clock and, once the intro is over, runs the hit checks.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// At the end of each swing both direction flags flip, so the next sweep runs the
				// other way.
				if (System.currentTimeMillis() - mLaunchHookTime >= mLaunchHookCoolDown) {
					mLaunchHookTime = System.currentTimeMillis();
					
					if(mLaunchHookToLeft)
					{
						mLaunchHookToLeft = false;
					}else {
						mLaunchHookToLeft = true;
					}		
					if(mLaunchHookToLeft_2)
					{
						mLaunchHookToLeft_2 = false;
					}else {
						mLaunchHookToLeft_2 = true;
					}
				} else {
					// Rotate Hook;
					float rotate = (System.currentTimeMillis() - mLaunchHookTime)
							* maxHookRotate / mLaunchHookCoolDown;
					if (rotate > 11f && rotate < 169.4) {
						updateHook(90f + rotate);
						updateHook_2(90f + rotate);
					}
				}
				// Only a thrown hook is moved. Elapsed time since launch, in 50 ms ticks, drives
				// updateDyHook, and after mRunHookCoolDown ms the clock restarts.
				if( !isDragReady){
					if (System.currentTimeMillis() - mRunHookTime >= mRunHookCoolDown) {
						mRunHookTime = System.currentTimeMillis();
					} else {
						updateDyHook((System.currentTimeMillis() - mRunHookTime)/50);
					}
				}
				if( !isDragReady_2){
					if (System.currentTimeMillis() - mRunHookTime_2 >= mRunHookCoolDown_2) {
						mRunHookTime_2 = System.currentTimeMillis();
					} else {
						updateDyHook_2((System.currentTimeMillis() - mRunHookTime_2)/50); 
					}
				}
				// Every mLaunchFaceCoolDown ms the fish turn the other way.
				if (System.currentTimeMillis() - mLaunchFaceTime >= mLaunchFaceCoolDown) {
					mLaunchFaceTime = System.currentTimeMillis();
					if(mFacetoLeft)
					{
						mFacetoLeft = false;
					}else {
						mFacetoLeft = true;
					}				
					updateFishFace(mFacetoLeft);
				}
				// One level-clock tick per second of wall time.
				if (System.currentTimeMillis() - mTime >= 1000) {
					mTime = System.currentTimeMillis();
					updateTime();
				}
				
				// Hit checks wait until the intro is over.
				if(isGameReady){
					checkCollidesPropsWithHook();
				}
			}
		});
		
		initBoard();
	}
	/**
	 * One tick per second: counts down, shows the time and pulses the label from 10 down. A tick
	 * that finds 0 already shown writes "Time: 0" and calls GameOver, so 0 stays up for one
	 * second; e.g. from 60, the 61st tick ends the round.
	 */
	protected void updateTime() {
		if (mLevelTimeText != null && mLevelTime > 0) {
			mLevelTime = mLevelTime - 1;
			mLevelTimeText.setText("Time: " + String.valueOf(mLevelTime));
			if(mLevelTime <= 10){
				// The pulse lasts about a second: red while the label grows to 1.05, then white
				// and back at 1.0.
				mLevelTimeText.registerEntityModifier(new SequenceEntityModifier(
						new ParallelEntityModifier(
								new ColorModifier(0.5f, Color.RED, Color.RED) ,
								new SequenceEntityModifier( new ScaleModifier(0.11f, 1.0f, 1.05f),
								new ScaleModifier( 0.39f, 1.05f, 1.05f))),
						new ParallelEntityModifier(
								new ColorModifier(0.5f, Color.WHITE, Color.WHITE) ,
								new SequenceEntityModifier( new ScaleModifier(0.11f, 1.05f, 1.05f),new ScaleModifier( 0.39f, 1.0f, 1.0f)))
				)
						);
			}
			
		} else if (mLevelTimeText != null && mLevelTime == 0) {
			mLevelTimeText.setText("Time: 0");
			GameOver();
		}
	}
	/**
	 * Order matters: a hook that grabs a prop is marked as returning, so the TNT and wall checks
	 * that follow skip it for that frame.
	 */
	private void checkCollidesPropsWithHook() {
		checkCollidesPropWithHook(mFishes,"fish");
		checkCollidesPropWithHook(mGolds,"gold");
		checkCollidesPropWithHook(mBags,"bag");
		checkCollidesPropWithHook(mDiamonds,"diamond");
		checkCollidesPropWithHook(mStones,"stone");
		checkCollidesTNTWithHook(mTNTs);
		checkCollidesWallWithHook(mWalls);
	}
	
	/**
	 * For each player whose hook is out and still heading outward, the first live prop under the
	 * hook tip is taken. Player one is checked first and the prop is marked dead at once, so if
	 * both tips touch the same prop in one frame, player one gets it.
	 */
	private void checkCollidesPropWithHook(ArrayList<PropSprite> ts, String pType) {
		if (!isDragReady && ts.size() > 0) {
			for (PropSprite t : ts) {
				if (!mHookBackReady && t != null && !t.isDead()) {
					if (checkCollidesStatus(t)) {
						mHookBackReady = true;
						isContacted = true;

						// Marking the prop dead keeps it from being hit again and counts it as
						// cleared for checkOverStatus. Its entity modifiers stop, so from now on
						// it only moves with the hook.
						t.setDead();
						t.clearEntityModifiers();
						moveSprite = t;
						// Turn-back point for updateDyHook: ticks since launch, the hook's
						// position, and its distance from the rope anchor.
						mStaticTime = (System.currentTimeMillis() - mRunHookTime)/50;
						mHookFinalX = mHook.getX();
						mHookFinalY = mHook.getY();
						mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX())*(mHookFinalX - mPlayer1.getX()) + (mPlayer1.getY()-15 - mHookFinalY)*(mPlayer1.getY()-15 - mHookFinalY));
						// The return speed is the prop's own speed times the player's speed
						// multiplier.
						mHookSpeed = t.getSpeed()*increaseSpeed;
						switchHook("hookleft");
						resettingHook = false;
						// Gold, stone, diamond and fish all pay the prop's own price; for a fish
						// above 10, (price - 2) + 2 is still the price. A bag pays nothing yet and
						// only sets getBag.
						if(pType.equals("gold")){
							mPropPrice = t.getPrice();
						}else if(pType.equals("stone")) {
							mPropPrice = t.getPrice();
						}else if(pType.equals("diamond")){
							mPropPrice = t.getPrice();
						}else if(pType.equals("fish")) {
							if(t.getPrice()>10){
								mPropPrice = (t.getPrice() -2) + 2;
							}else{
								mPropPrice = t.getPrice();
							}
						}else if(pType.equals("bag")) {
							getBag = true;
						}
						// The grab sound plays 0.05 s later from a one-shot timer.
						this.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {			
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
								SFXManager.playsKeySound(1f, 1f);
						}
						}));
					}
				}
			}
		}
		// The same pass for player two's hook.
		if (!isDragReady_2 && ts.size() > 0) {
			for (PropSprite t : ts) {
				if (!mHookBackReady_2 && t != null && !t.isDead()) {
					if (checkCollidesStatus_2(t)) {
						mHookBackReady_2 = true;
						isContacted_2 = true;

						t.setDead();
						t.clearEntityModifiers();
						moveSprite_2 = t;
						mStaticTime_2 = (System.currentTimeMillis() - mRunHookTime_2)/50;
						mHookFinalX_2 = mHook_2.getX();
						mHookFinalY_2 = mHook_2.getY();
						mStaticFinalLen_2 = (float) Math.sqrt((mHookFinalX_2 - mPlayer1_2.getX())*(mHookFinalX_2 - mPlayer1_2.getX()) + (mPlayer1_2.getY()-15 - mHookFinalY_2)*(mPlayer1_2.getY()-15 - mHookFinalY_2));
						mHookSpeed_2 = t.getSpeed()*increaseSpeed_2;
						switchHook_2("hookleft");
						resettingHook_2 = false;
						if(pType.equals("gold")){
							mPropPrice_2 = t.getPrice();
						}else if(pType.equals("stone")) {
							mPropPrice_2 = t.getPrice();
						}else if(pType.equals("diamond")){
							mPropPrice_2 = t.getPrice();
						}else if(pType.equals("fish")) {
							if(t.getPrice()>10){
								mPropPrice_2 = (t.getPrice() -2) + 2;
							}else{
								mPropPrice_2 = t.getPrice();
							}
						}else if(pType.equals("bag")) {
							getBag_2 = true;
						}
						
						this.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {			
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
								SFXManager.playsKeySound(1f, 1f);
						}
						}));
					}
				}
			}
		}
	}
	/**
	 * Draws a bag prize at random: 0 a speed boost, 1 cash, 2 an extra bomb. It draws again if the
	 * bomb comes up at 5 bombs, or the boost comes up while increaseSpeed is not 1.0. Cash is
	 * never refused, so each draw stops with a chance of at least one third.
	 */
	private void getBagType() {
		int type = mRandom.nextInt(3);
		if(mPlayerBombCount == 5 && type == 2){ getBagType();}
		else if(increaseSpeed != 1.0f && type == 0){ getBagType();}
		else{
			switch (type) {
			case 0:
				switchPlayer("player4");
				GameData.getInstance().activeSpeed();
				increaseSpeed = GameData.getInstance().getCurrentSpeed();
				// The boost multiplies the base speed that the idle reset restores, so later
				// throws go faster.
				mOriginalHookSpeed *= increaseSpeed;
				break;
			case 1:
				// Cash between 2 and 799, since nextInt(798) gives 0..797. It replaces mPropPrice,
				// which the arrival reset then pays.
				mPropPrice = mRandom.nextInt(798)+2;
				break;
			case 2:
				addBombs();
				break;
			default:
				break;
			}
		}		
	}
	/**
	 * Player two's bag prize, drawn the same way from player two's bombs and multiplier.
	 */
	private void getBagType_2() {
		int type = mRandom.nextInt(3);
		if(mPlayerBombCount_2 == 5 && type == 2){ getBagType_2();}
		else if(increaseSpeed_2 != 1.0f && type == 0){ getBagType_2();}
		else{
					switch (type) {
					case 0:
						switchPlayer_2("player4");
						GameData.getInstance().activeSpeed_2();
						increaseSpeed_2 = GameData.getInstance().getCurrentSpeed_2();
						mOriginalHookSpeed_2 *= increaseSpeed_2;
						break;
					case 1:
						mPropPrice_2 = mRandom.nextInt(798)+2;
						break;
					case 2:
						addBombs_2();
						break;
					default:
						break;
				}
		}		
	}
	
	/**
	 * A hook that reaches a visible TNT turns back empty at the TNT's speed with nothing to pay.
	 * The blast kills every live prop within 100 units on both axes and, after a delay, sets off
	 * nearby TNTs through bombTNTs.
	 */
	private void checkCollidesTNTWithHook(ArrayList<PropSprite> ts) {
		if (!isDragReady && ts.size() > 0) {
			for (PropSprite t : ts) {
				if (!mHookBackReady && t != null && t.isVisible()) {
					if (checkCollidesStatus(t)) {
						mHookBackReady = true;
						isContacted = false;

						mStaticTime = (System.currentTimeMillis() - mRunHookTime)/50;
						mHookFinalX = mHook.getX();
						mHookFinalY = mHook.getY();
						mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX())*(mHookFinalX - mPlayer1.getX()) + (mPlayer1.getY()-15 - mHookFinalY)*(mPlayer1.getY()-15 - mHookFinalY));
						// The coordinates are copied into finals because the delayed chain timer
						// reads them after this TNT is gone.
						final float x = t.getX();
						final float y = t.getY();
						bombbang(x,y);
						// The TNT is hidden and marked dead before bombTNTs runs, so the chain
						// cannot set it off a second time.
						t.setVisible(false);
						t.setDead();
						t.clearEntityModifiers();
						switchHook("hook1");
						bombProps(mFishes, x, y);
						bombProps(mGolds, x, y);
						bombProps(mBags, x, y);
						bombProps(mDiamonds, x, y);
						bombProps(mStones, x, y);
						// Player one's chain starts 0.3 s after the blast; player two's below
						// waits 1 s.
						registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
						    @Override
						    public void onTimePassed(final TimerHandler pTimerHandler) {
						    	bombTNTs(mTNTs,x,y);
						    }
						}));
						
						mHookSpeed = t.getSpeed();
						
						mPropPrice = 0;
						
						resettingHook = false;
					}
				}
			}
		}
		if (!isDragReady_2 && ts.size() > 0) {
			for (PropSprite t : ts) {
				if (!mHookBackReady_2 && t != null && t.isVisible()) {
					if (checkCollidesStatus_2(t)) {
						mHookBackReady_2 = true;
						isContacted_2 = false;

						mStaticTime_2 = (System.currentTimeMillis() - mRunHookTime_2)/50;
						mHookFinalX_2 = mHook_2.getX();
						mHookFinalY_2 = mHook_2.getY();
						mStaticFinalLen_2 = (float) Math.sqrt((mHookFinalX_2 - mPlayer1_2.getX())*(mHookFinalX_2 - mPlayer1_2.getX()) + (mPlayer1_2.getY()-15 - mHookFinalY_2)*(mPlayer1_2.getY()-15 - mHookFinalY_2));
						
						final float x = t.getX();
						final float y = t.getY();
						bombbang(x,y);
						
						t.setVisible(false);
						t.setDead();
						t.clearEntityModifiers();
						
						switchHook_2("hook1");
						
						bombProps(mFishes, x, y);
						bombProps(mGolds, x, y);
						bombProps(mBags, x, y);
						bombProps(mDiamonds, x, y);
						bombProps(mStones, x, y);
						registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
						    @Override
						    public void onTimePassed(final TimerHandler pTimerHandler) {
						    	bombTNTs(mTNTs,x,y);
						    
						    }
						}));
						mHookSpeed_2 = t.getSpeed();
						mPropPrice_2 = 0;
						resettingHook_2 = false;
					}
				}
			}
		}
	}
	
	/**
	 * Kills every live prop whose position lies within 100 units of (x, y) on both axes, a 200 by
	 * 200 square. E.g. a prop offset by (80, -100) is hit and one offset by (101, 0) is not.
	 * Unlike bombTNTs, it leaves the props' modifiers running.
	 */
	protected void bombProps(ArrayList<PropSprite> ps,final float x, final float y) {
		for (PropSprite p : ps) {
			if (p != null && !p.isDead()) {
				if (Math.abs(p.getX() - x) <= 100 && Math.abs(p.getY() - y) <= 100) {
					p.setDead();
					p.setVisible(false);
				}
			}
		}
	}
	/**
	 * Explodes each live TNT inside the same square around (x, y), clears the props around it, and
	 * schedules another pass around its own position 0.6 s later. Each exploded TNT is marked dead
	 * first, so the chain ends when a pass finds no live TNT in range.
	 */
	protected void bombTNTs(ArrayList<PropSprite> ps,final float x, final float y) {
		for (PropSprite p : ps) {
			if (p != null && !p.isDead()) {
				if (Math.abs(p.getX() - x) <= 100 && Math.abs(p.getY() - y) <= 100) {
					p.setDead();
					p.setVisible(false);
					p.clearEntityModifiers();
					// Positions are copied into finals for the delayed pass.
					final float px = p.getX();
					final float py = p.getY();
					bombbang(px,py);
					bombProps(mFishes, px, py);
					bombProps(mGolds, px, py);
					bombProps(mBags, px, py);
					bombProps(mDiamonds, px, py);
					bombProps(mStones, px, py);
					// chain reaction: TNTs near this one go off after a short delay
					registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback() {
					    @Override
					    public void onTimePassed(final TimerHandler pTimerHandler) {
					    	bombTNTs(mTNTs,px,py);
					    }
					}));
				}
			}
		}
	}


	/**
	 * Turns an outgoing hook back empty, at base speed, once it leaves the screen. The wall shapes
	 * are not measured: each entry repeats checkCollidesWithWall, so the list only has to be
	 * non-empty. The first hit marks the hook as returning, so later entries do nothing.
	 */
	private void checkCollidesWallWithHook(ArrayList<Rectangle> ss) {
		if (!isDragReady && ss.size() > 0) {
			for (Shape s : ss) {
				if (!mHookBackReady && s != null) {
					if ( checkCollidesWithWall()) {
						mHookBackReady = true;
						isContacted = false;
						
						mStaticTime = (System.currentTimeMillis() - mRunHookTime)/50;
						mHookFinalX = mHook.getX();
						mHookFinalY = mHook.getY();
						mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX())*(mHookFinalX - mPlayer1.getX()) + (mPlayer1.getY()-15 - mHookFinalY)*(mPlayer1.getY()-15 - mHookFinalY));
						
						// An empty return from the edge uses the base speed, not a prop's speed.
						mHookSpeed = mOriginalHookSpeed;
						
						switchHook("hook1");
						
						mPropPrice = 0;
						resettingHook = false;
					}
				}
			}
		}
		if (!isDragReady_2 && ss.size() > 0) {
			for (Shape s : ss) {
				if (!mHookBackReady_2 && s != null) {
					if ( checkCollidesWithWall_2()) {
						mHookBackReady_2 = true;
						isContacted_2 = false;
						
						mStaticTime_2 = (System.currentTimeMillis() - mRunHookTime_2)/50;
						mHookFinalX_2 = mHook_2.getX();
						mHookFinalY_2 = mHook_2.getY();
						mStaticFinalLen_2 = (float) Math.sqrt((mHookFinalX_2 - mPlayer1_2.getX())*(mHookFinalX_2 - mPlayer1_2.getX()) + (mPlayer1_2.getY()-15 - mHookFinalY_2)*(mPlayer1_2.getY()-15 - mHookFinalY_2));
						
						mHookSpeed_2 = mOriginalHookSpeed_2;
						
						switchHook_2("hook1");
						mPropPrice_2 = 0;
						resettingHook_2 = false;
					}
				}
			}
		}
	}

	/**
	 * Tests the hook tip against the shape's axis-aligned box, centred on its position and
	 * ignoring rotation. The tip lies half the hook's height from its centre along the launch
	 * angle; e.g. at angle 0 with height 40 it is 20 units below the centre. Against a 40 by 30
	 * shape at (200, 100), it hits when x is within 180..220 and y within 85..115.
	 */
	private boolean checkCollidesStatus(Shape pShape) {
		float x = (float) (mHook.getX() - 0.5f * mHook.getHeight()	* Math.sin(mHookReadyFradian));
		float y = (float) (mHook.getY() - 0.5f * mHook.getHeight()	* Math.cos(mHookReadyFradian));
		float width = pShape.getWidth() * 0.5f;
		float height = pShape.getHeight() * 0.5f;

		if (Math.abs(x - pShape.getX()) <= width
				&& Math.abs(y - pShape.getY()) <= height) {

			return true;
		}
		return false;
	}
	/**
	 * Player two's tip test, on the _2 hook and launch angle.
	 */
	private boolean checkCollidesStatus_2(Shape pShape) {
		float x = (float) (mHook_2.getX() - 0.5f * mHook_2.getHeight()	* Math.sin(mHookReadyFradian_2));
		float y = (float) (mHook_2.getY() - 0.5f * mHook_2.getHeight()	* Math.cos(mHookReadyFradian_2));
		float width = pShape.getWidth() * 0.5f;
		float height = pShape.getHeight() * 0.5f;

		if (Math.abs(x - pShape.getX()) <= width
				&& Math.abs(y - pShape.getY()) <= height) {

			return true;
		}
		return false;
	}
	
	/**
	 * A hook counts as off screen when it is more than 20 units past the bottom, left or right
	 * edge; the top is not tested.
	 */
	private boolean checkCollidesWithWall() {
		if (mHook.getY() < -20 || mHook.getX() < -20 || mHook.getX() > resourcesManager.camera.getWidth()+20) {
			return true;
		}
		return false;
	}	
	private boolean checkCollidesWithWall_2() {

		if (mHook_2.getY() < -20 || mHook_2.getX() < -20 || mHook_2.getX() > resourcesManager.camera.getWidth()+20) {
			return true;
		}
		return false;
	}
	/**
	 * Shows one of player one's three figures. "player4" also plays the strong animation once, at
	 * 400 ms per frame, and blocks throwing for one second before the idle figure returns.
	 */
	private void switchPlayer(String p) {
		if (p.equals("player1")) {
			mPlayer2.setVisible(false);
			mPlayer4.setVisible(false);

			mPlayer1.setVisible(true);
		} else if (p.equals("player2")) {
			mPlayer1.setVisible(false);
			mPlayer4.setVisible(false);
			mPlayer2.setVisible(true);
		}else if (p.equals("player4")) {
			SFXManager.playsStrongSound(1, 1);
			mPlayer1.setVisible(false);
			mPlayer2.setVisible(false);
			mPlayer4.animate(400,false);
			mPlayer4.setVisible(true);
			// Blocks a throw during the animation; the timer gives the throw back only if the idle
			// hook is showing.
			isDragReady = false;
			registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			    @Override
			    public void onTimePassed(final TimerHandler pTimerHandler) {
			    	mPlayer1.setVisible(true);
					mPlayer2.setVisible(false);
					mPlayer4.setVisible(false);
					// A throw already away keeps the hook until it is home.
					if (mStaticHook.isVisible()) {
						isDragReady = true;
					}
			    }
			}));
		}
	}
	/**
	 * Player two's figures, switched the same way.
	 */
	private void switchPlayer_2(String p) {
		if (p.equals("player1")) {
			
			mPlayer2_2.setVisible(false);
			mPlayer4_2.setVisible(false);

			mPlayer1_2.setVisible(true);
		} else if (p.equals("player2")) {
			mPlayer1_2.setVisible(false);
			mPlayer4_2.setVisible(false);
			mPlayer2_2.setVisible(true);
		}else if (p.equals("player4")) {
			SFXManager.playsStrongSound(1, 1);
			mPlayer1_2.setVisible(false);
			mPlayer2_2.setVisible(false);
			mPlayer4_2.animate(400,false);
			mPlayer4_2.setVisible(true);
			isDragReady_2 = false;
			registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			    @Override
			    public void onTimePassed(final TimerHandler pTimerHandler) {
			    	mPlayer1_2.setVisible(true);
					mPlayer2_2.setVisible(false);
					mPlayer4_2.setVisible(false);
					if (mStaticHook_2.isVisible()) {
						isDragReady_2 = true;
					}
			    }
			}));
		}
	}
	
	/**
	 * Moves player one's hook between its states: "hook" throws it, "hookleft" carries a prop
	 * home, "hook1" returns empty and "statichook" goes back to swinging. Callers set
	 * mHookBackReady and the turn-back values themselves; only the reset clears them.
	 */
	public void switchHook(String hook) {
		if (hook.equals("hook")) {
			// Launch freezes the idle hook's position, angle and swing direction and starts the
			// throw clock; the collision tip uses the angle in radians.
			mStaticHookX = mStaticHook.getX();
			mStaticHookY = mStaticHook.getY();

			mRunHookTime = System.currentTimeMillis();

			mHookReadyToLeft = mLaunchHookToLeft;
			mHookReadyRotate = mHookRotate;
			mStaticHook.setVisible(false);
			mSlingLine.setVisible(false);
			mHook.setRotation(mHookReadyRotate);
			mHookReadyFradian = (float) (mHookReadyRotate * Math.PI / 180);
			mHook.setPosition(mStaticHookX, mStaticHookY);
			mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
					mStaticHookX, mStaticHookY);
			mSlingLine1.setVisible(true);
			mHook.setVisible(true);

		} else if (hook.equals("hookleft")) {
			// The loaded sprite takes the outgoing hook's spot and launch angle.
			mHook.setVisible(false);

			mHookLeft.setRotation(mHookReadyRotate);
			mHookLeft.setPosition(mHook.getX(), mHook.getY());
			mHookLeft.setVisible(true);
		} else if (hook.equals("hook1")) {
			// The empty-return sprite takes the outgoing hook's spot, with both other moving
			// sprites hidden.
			mHook.setVisible(false);
			mHook.setVisible(false);
			mHookLeft.setVisible(false);
			mHookLeft.setVisible(false);

			mHook1.setRotation(mHookReadyRotate);
			mHook1.setPosition(mHook.getX(), mHook.getY());
			mHook1.setVisible(true);

		} else if (hook.equals("statichook")) {
			// Reset to idle: speeds go back to base, the price is cleared, and the moving sprites
			// are hidden and parked at (-100, 1200). The rope collapses to a point at the anchor,
			// any carried prop is hidden and dropped, and throwing is allowed again.
			mHookBackReady = false;
			isContacted = false;


			mHookSpeed = mOriginalHookSpeed;
			mPropSpeed = mOriginalHookSpeed;
			mPropPrice = 0;

			mHook.setVisible(false);
			mHookLeft.setVisible(false);
			mHook1.setVisible(false);

			mHookLeft.setPosition(-100, 1200);
			mHook1.setPosition(-100, 1200);
			mSlingLine1.setVisible(false);

			mStaticHook.setVisible(true);
			mSlingLine.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
					mPlayer1.getX(), mPlayer1.getY() - 15);
			mSlingLine.setVisible(true);
			if(moveSprite != null){
				moveSprite.setVisible(false);
				moveSprite = null;
			}
			isDragReady = true;
		}

	} 
	/**
	 * Player two's hook states, handled as in switchHook.
	 */
	public void switchHook_2(String hook) {
		if (hook.equals("hook")) {
			mStaticHookX_2 = mStaticHook_2.getX();
			mStaticHookY_2 = mStaticHook_2.getY();

			mRunHookTime_2 = System.currentTimeMillis();

			mHookReadyToLeft_2 = mLaunchHookToLeft_2;
			mHookReadyRotate_2 = mHookRotate_2;
			mStaticHook_2.setVisible(false);
			mSlingLine_2.setVisible(false);
			mHook_2.setRotation(mHookReadyRotate_2);
			mHookReadyFradian_2 = (float) (mHookReadyRotate_2 * Math.PI / 180);
			mHook_2.setPosition(mStaticHookX_2, mStaticHookY_2);
			mSlingLine1_2.setPosition(mPlayer1_2.getX(), mPlayer1_2.getY() - 15,
					mStaticHookX_2, mStaticHookY_2);
			mSlingLine1_2.setVisible(true);
			mHook_2.setVisible(true);

		} else if (hook.equals("hookleft")) {
			mHook_2.setVisible(false);

			mHookLeft_2.setRotation(mHookReadyRotate_2);
			mHookLeft_2.setPosition(mHook_2.getX(), mHook_2.getY());
			mHookLeft_2.setVisible(true);
		} else if (hook.equals("hook1")) {
			mHook_2.setVisible(false);
			mHook_2.setVisible(false);
			mHookLeft_2.setVisible(false);
			mHookLeft_2.setVisible(false);

			mHook1_2.setRotation(mHookReadyRotate_2);
			mHook1_2.setPosition(mHook_2.getX(), mHook_2.getY());
			mHook1_2.setVisible(true);

		} else if (hook.equals("statichook")) {
			mHookBackReady_2 = false;
			isContacted_2 = false;

			mHookSpeed_2 = mOriginalHookSpeed_2;
			mPropSpeed_2 = mOriginalHookSpeed_2;
			mPropPrice_2 = 0;

			mHook_2.setVisible(false);
			mHookLeft_2.setVisible(false);
			mHook1_2.setVisible(false);

			mHookLeft_2.setPosition(-100, 1200);
			mHook1_2.setPosition(-100, 1200);
			mSlingLine1_2.setVisible(false);

			mStaticHook_2.setVisible(true);
			mSlingLine_2.setPosition(mPlayer1_2.getX(), mPlayer1_2.getY() - 15,
					mPlayer1_2.getX(), mPlayer1_2.getY() - 15);
			mSlingLine_2.setVisible(true);
			
			if(moveSprite_2 != null){
				moveSprite_2.setVisible(false);
				
				moveSprite_2 = null;
			}
			isDragReady_2 = true;
		}

	}
	/**
	 * Moves player one's thrown hook each frame, with time counted in 50 ms ticks since launch.
	 * There are five cases: heading out, returning with a prop, returning empty, and two arrivals.
	 * The arrivals run the reset gate once the returning sprite is level with or above the rope
	 * anchor (figure y minus 15).
	 */
	private void updateDyHook(long time) {
		if (!mHookBackReady) {
			// Heading out, the hook sits on the ray from the anchor through the launch point,
			// radius + mHookSpeed * time from the anchor; both branches give the same point. E.g.
			// radius 15, speed 12 and 10 ticks give (15 + 120) / 15 = 9 times the launch offset,
			// 135 units out.
			if (mHookReadyRotate >= 0) {
				mHook.setPosition(
						(mPlayer1.getX() - (mPlayer1.getX() - mStaticHookX)
								* (radius + mHookSpeed * time) / radius),
						(mPlayer1.getY()
								- 15 - (mPlayer1.getY() - 15 - mStaticHookY)
								* (radius + mHookSpeed * time) / radius));

				mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
						mHook.getX(), mHook.getY());
			} else {
				mHook.setPosition(
						((mStaticHookX - mPlayer1.getX())
								* (radius + mHookSpeed * time) / radius + mPlayer1
								.getX()), (mPlayer1.getY() - 15 - (mPlayer1
						.getY() - 15 - mStaticHookY) * (radius + mHookSpeed * time)
						/ radius));

				mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
						mHook.getX(), mHook.getY());
			}

		} else if (mHookBackReady && isContacted && mHookLeft.getY() < mPlayer1.getY() - 15) {
			// Returning with a prop while below the anchor, along the line to the turn-back point:
			// the distance from the anchor is mStaticFinalLen less mHookSpeed per tick since
			// turning back. E.g. 300 units at speed 6 after 20 ticks leaves 180, 0.6 of the way
			// out.
			mHookLeft.setPosition(
					mPlayer1.getX()	- (mStaticFinalLen - mHookSpeed*(time - mStaticTime))*(mPlayer1.getX() - mHookFinalX)/mStaticFinalLen,
					mPlayer1.getY()	- 15 - (mStaticFinalLen - mHookSpeed*(time - mStaticTime))*(mPlayer1.getY() - 15 - mHookFinalY)/mStaticFinalLen);

			mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,	mHookLeft.getX(), mHookLeft.getY());

			// The carried prop hangs just past the hook's tip, offset by 0.45 and 0.4 of the
			// hook's height along the launch angle.
			if (moveSprite != null) {
				moveSprite.setPosition((float)(mHookLeft.getX()
										- mHookLeft.getHeight()
										* 0.45f
										* Math.sin(mHookReadyFradian)),
								(float)(mHookLeft.getY()
										- mHookLeft.getHeight()
										* 0.4f
										* Math.cos(mHookReadyFradian)));

			}

		} else if (mHookBackReady && !isContacted && mHook1.getY() < mPlayer1.getY() - 15) {

			// Returning empty follows the same path with the empty sprite.
			mHook1.setPosition(
					mPlayer1.getX() - (mStaticFinalLen - mHookSpeed*(time - mStaticTime))*(mPlayer1.getX() - mHookFinalX)/mStaticFinalLen,
					mPlayer1.getY() - 15 - (mStaticFinalLen - mHookSpeed*(time - mStaticTime))*(mPlayer1.getY() - 15 - mHookFinalY)/mStaticFinalLen);

			mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15, mHook1.getX(), mHook1.getY());

		} else if (mHookBackReady && isContacted && mHookLeft.getY() >= mPlayer1.getY() - 15 && !resetHook) {
			// On arrival with a prop, a bag's prize is drawn only once, because getBag is cleared
			// first.
			if(getBag){
				getBag = false;
				getBagType();
			}
			// Reset gate: the first pass after resetHookCoolTime ms stamps the time. The next
			// pass, at least resetHookCoolTime later, pays mPropPrice, shows the idle figure and
			// hook, and checks for remaining props. resetHookTime then moves 1 s ahead, so the
			// next arrival waits at least 1.5 s from this reset.
			if (System.currentTimeMillis() - resetHookTime >= resetHookCoolTime) {
				
				if(!resettingHook){
					resetHookTime = System.currentTimeMillis();
					resettingHook = true;
				}else {
					
					resetHookTime = System.currentTimeMillis()+1000;
					
					updateMMoney(mPropPrice);
					switchPlayer("player1");
					switchHook("statichook");
					resetHook = false;
					// The round ends early once every prop, TNT included, is dead.
					if(checkOverStatus()){
						GameOver();
					}
				}
			}
		} else if (mHookBackReady && !isContacted && mHook1.getY() >= mPlayer1.getY() - 15 
				&& !resetHook) {
			// Arrival without a prop goes through the same gate, but nothing is paid and the
			// game-over check does not run.
			if (System.currentTimeMillis() - resetHookTime >= resetHookCoolTime) {
				
				if(!resettingHook){
					resetHookTime = System.currentTimeMillis();
					resettingHook = true;
				}else {
					
					resetHookTime = System.currentTimeMillis()+1000;
					
					switchPlayer("player1");
					switchHook("statichook");
					resetHook = false;
				}
			}
		}
	}
	/**
	 * True only when every entry of all six prop lists is dead; the first live entry returns false
	 * at once. Empty lists count as cleared.
	 */
	private boolean checkOverStatus() {
		boolean result = false;
		for (PropSprite z : mFishes) {
			if (!z.isDead()) {
				return result;
			}
		}
		for (PropSprite z : mGolds) {
			if (!z.isDead()) {
				return result;
			}
		}
		for (PropSprite z : mBags) {
			if (!z.isDead()) {
				return result;
			}
		}
		for (PropSprite z : mDiamonds) {
			if (!z.isDead()) {
				return result;
			}
		}
		for (PropSprite z : mStones) {
			if (!z.isDead()) {
				return result;
			}
		}
		for (PropSprite z : mTNTs) {
			if (!z.isDead()) {
				return result;
			}
		}
		return true;
	}

	/**
	 * Player two's hook motion: the same five cases as updateDyHook, on the _2 fields.
	 */
	private void updateDyHook_2(long time) {
		if (!mHookBackReady_2) {
			if (mHookReadyRotate_2 >= 0) {
				mHook_2.setPosition(
						(mPlayer1_2.getX() - (mPlayer1_2.getX() - mStaticHookX_2)
								* (radius_2 + mHookSpeed_2 * time) / radius_2),
						(mPlayer1_2.getY()
								- 15 - (mPlayer1_2.getY() - 15 - mStaticHookY_2)
								* (radius_2 + mHookSpeed_2 * time) / radius_2));

				mSlingLine1_2.setPosition(mPlayer1_2.getX(), mPlayer1_2.getY() - 15,
						mHook_2.getX(), mHook_2.getY());
			} else {
				mHook_2.setPosition(
						((mStaticHookX_2 - mPlayer1_2.getX())
								* (radius_2 + mHookSpeed_2 * time) / radius_2 + mPlayer1_2
								.getX()), (mPlayer1_2.getY() - 15 - (mPlayer1_2
						.getY() - 15 - mStaticHookY_2) * (radius_2 + mHookSpeed_2 * time)
						/ radius_2));

				mSlingLine1_2.setPosition(mPlayer1_2.getX(), mPlayer1_2.getY() - 15,
						mHook_2.getX(), mHook_2.getY());
			}

		} else if (mHookBackReady_2 && isContacted_2 && mHookLeft_2.getY() < mPlayer1_2.getY() - 15) {

			mHookLeft_2.setPosition(
					mPlayer1_2.getX()	- (mStaticFinalLen_2 - mHookSpeed_2*(time - mStaticTime_2))*(mPlayer1_2.getX() - mHookFinalX_2)/mStaticFinalLen_2,
					mPlayer1_2.getY()	- 15 - (mStaticFinalLen_2 - mHookSpeed_2*(time - mStaticTime_2))*(mPlayer1_2.getY() - 15 - mHookFinalY_2)/mStaticFinalLen_2);

			mSlingLine1_2.setPosition(mPlayer1_2.getX(), mPlayer1_2.getY() - 15,	mHookLeft_2.getX(), mHookLeft_2.getY());

			if (moveSprite_2 != null) {
				moveSprite_2.setPosition((float)(mHookLeft_2.getX()
										- mHookLeft_2.getHeight()
										* 0.45f
										* Math.sin(mHookReadyFradian_2)),
								(float)(mHookLeft_2.getY()
										- mHookLeft_2.getHeight()
										* 0.4f
										* Math.cos(mHookReadyFradian_2)));

			}

		} else if (mHookBackReady_2 && !isContacted_2 && mHook1_2.getY() < mPlayer1_2.getY() - 15) {

			mHook1_2.setPosition(
					mPlayer1_2.getX()	- (mStaticFinalLen_2 - mHookSpeed_2*(time - mStaticTime_2))*(mPlayer1_2.getX() - mHookFinalX_2)/mStaticFinalLen_2,
					mPlayer1_2.getY()	- 15 - (mStaticFinalLen_2 - mHookSpeed_2*(time - mStaticTime_2))*(mPlayer1_2.getY() - 15 - mHookFinalY_2)/mStaticFinalLen_2);
			mSlingLine1_2.setPosition(mPlayer1_2.getX(), mPlayer1_2.getY() - 15, mHook1_2.getX(), mHook1_2.getY());
		} else if (mHookBackReady_2 && isContacted_2 && mHookLeft_2.getY() >= mPlayer1_2.getY() - 15 && !resetHook_2) {
			if(getBag_2){
				getBag_2 = false;
				getBagType_2();
			}
			if (System.currentTimeMillis() - resetHookTime_2 >= resetHookCoolTime_2) {
				
				if(!resettingHook_2){
					resetHookTime_2 = System.currentTimeMillis();
					resettingHook_2 = true;
				}else {
					
					resetHookTime_2 = System.currentTimeMillis()+1000;
					
					updateMMoney_2(mPropPrice_2);
					switchPlayer_2("player1");
					switchHook_2("statichook");
					resetHook_2 = false;
					if(checkOverStatus()){
						GameOver();
					}
				}
			}
		} else if (mHookBackReady_2 && !isContacted_2 && mHook1_2.getY() >= mPlayer1_2.getY() - 15 && !resetHook_2) {
			if (System.currentTimeMillis() - resetHookTime_2 >= resetHookCoolTime_2) {
				
				if(!resettingHook_2){
					resetHookTime_2 = System.currentTimeMillis();
					resettingHook_2 = true;
				}else {
					resetHookTime_2 = System.currentTimeMillis()+1000;
					
					switchPlayer_2("player1");
					switchHook_2("statichook");
					resetHook_2 = false;
				}
			}
		}
	}
	
	
	/**
	 * Adds a bomb and flies the icon from the figure to the bomb button: 0.3 s fading out, 0.3 s
	 * fading in, then a 1 s move, 1.6 s in all. At that point the timer updates the count, shows
	 * the button again and registers it for touches.
	 */
	private void addBombs()
	{
		mPlayerBombCount ++;
		mPlayerBombImg.clearEntityModifiers();
		mPlayerBombImg.setPosition(mPlayer1.getX()-20, mPlayer1.getY()-20);
		mPlayerBombImg.setVisible(true);
		mPlayerBombImg.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.3f, 1.0f, 0.0f),
				new AlphaModifier(0.3f, 0.0f, 1.0f),
				new MoveModifier(1, mPlayerBombImg.getX(), mPlayerBombImg.getY(), mBtnBomb.getX(), mBtnBomb.getY())
				));
		registerUpdateHandler(new TimerHandler(1.6f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				mPlayerBombImg.setVisible(false);
						mPlayerBombCountText.setText(String.valueOf(mPlayerBombCount));
						mBtnBomb.setVisible(true);
						registerTouchArea(mBtnBomb);
						mPlayerBombCountText.setVisible(true);
			}
		}));	
	}
	
	private void addBombs_2()
	{
		mPlayerBombCount_2 ++;
		mPlayerBombImg_2.clearEntityModifiers();
		mPlayerBombImg_2.setPosition(mPlayer1_2.getX()-20, mPlayer1_2.getY()-20);
		mPlayerBombImg_2.setVisible(true);
		mPlayerBombImg_2.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.3f, 1.0f, 0.0f),
				new AlphaModifier(0.3f, 0.0f, 1.0f),
				new MoveModifier(1, mPlayerBombImg_2.getX(), mPlayerBombImg_2.getY(), mBtnBomb_2.getX(), mBtnBomb_2.getY())
				));
		registerUpdateHandler(new TimerHandler(1.6f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				mPlayerBombImg_2.setVisible(false);
						mPlayerBombCountText_2.setText(String.valueOf(mPlayerBombCount_2));
						mBtnBomb_2.setVisible(true);
						registerTouchArea(mBtnBomb_2);
						mPlayerBombCountText_2.setVisible(true);
			}
		}));	
	}
	
	/**
	 * Pays a positive amount to player one; zero or negative amounts do nothing. The balance rises
	 * at once, and a "$ n" label flashes near the figure and slides toward the balance label.
	 * After 0.8 s the balance text and both colours are refreshed.
	 */
	private void updateMMoney(long money) {
		if(money >0){
			mMoney += money;
			mAddMoneyText.setText("$ " + money);
			SFXManager.playsGetCoinSound(1, 1);
			mAddMoneyText.clearEntityModifiers();
			mAddMoneyText.setPosition(mPlayer1.getX()-20, mPlayer1.getY()-20);
			mAddMoneyText.setVisible(true);
			mAddMoneyText.registerEntityModifier(new SequenceEntityModifier(
					new AlphaModifier(0.3f, 1.0f, 0.0f),
					new AlphaModifier(0.3f, 0.0f, 1.0f),
					new MoveModifier(0.3f, mAddMoneyText.getX(), mAddMoneyText.getY(), mMoneyText.getX()+20, mMoneyText.getY())
					));
			registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
				
				public void onTimePassed(TimerHandler pTimerHandler) {
								mMoneyText.setText("Player1: $" + mMoney);
								mAddMoneyText.setVisible(false);
						// The leader is shown green and the other red; a tie shows both green.
						if(mMoney > mMoney_2){
							mMoneyText.setColor(Color.GREEN);
							mMoneyText_2.setColor(Color.RED);
						}else if(mMoney == mMoney_2) {
							mMoneyText.setColor(Color.GREEN);
							mMoneyText_2.setColor(Color.GREEN);
						}else{
							mMoneyText.setColor(Color.RED);
							mMoneyText_2.setColor(Color.GREEN);
						}
					
				}
			}));		
		}		
	}
	private void updateMMoney_2(long money) {
		if(money >0){
			mMoney_2 += money;
			// Shows mPropPrice_2, which is the amount updateDyHook_2 passes in.
			mAddMoneyText_2.setText("$ " + mPropPrice_2);
			SFXManager.playsGetCoinSound(1, 1);
			mAddMoneyText_2.clearEntityModifiers();
			mAddMoneyText_2.setPosition(mPlayer1_2.getX()-20, mPlayer1_2.getY()-20);
			mAddMoneyText_2.setVisible(true);
			mAddMoneyText_2.registerEntityModifier(new SequenceEntityModifier(
					new AlphaModifier(0.3f, 1.0f, 0.0f),
					new AlphaModifier(0.3f, 0.0f, 1.0f),
					new MoveModifier(0.3f, mAddMoneyText_2.getX(), mAddMoneyText_2.getY(), mMoneyText_2.getX()+20, mMoneyText_2.getY())
					));
			registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
				
				public void onTimePassed(TimerHandler pTimerHandler) {
								mMoneyText_2.setText("Player2: $" + mMoney_2);
								mAddMoneyText_2.setVisible(false);
						if(mMoney > mMoney_2){
							mMoneyText.setColor(Color.GREEN);
							mMoneyText_2.setColor(Color.RED);
						}else if(mMoney == mMoney_2) {
							mMoneyText.setColor(Color.GREEN);
							mMoneyText_2.setColor(Color.GREEN);
						}else{
							mMoneyText.setColor(Color.RED);
							mMoneyText_2.setColor(Color.GREEN);
						}
					
				}
			}));		
		}		
	}

	/**
	 * Mirrors every live fish when the flag is false and unmirrors it when it is true.
	 */
	private void updateFishFace(Boolean mFaceToLeft) {
		if (!mFaceToLeft) {
			if (mFishes.size() > 0) {
				for (PropSprite z : mFishes) {

					if (z != null && !z.isDead()) {
						z.setFlippedHorizontal(true);
					}
				}
			}

		} else {
			if (mFishes.size() > 0) {
				for (PropSprite z : mFishes) {
					if (z != null && !z.isDead()) {
						z.setFlippedHorizontal(false);
					}
				}
			}
		}
	}

	/**
	 * Returns false, claiming no area touch here; the buttons act in their own onAreaTouched.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * On a press, the left half of the camera's width throws player one's hook and the right half
	 * player two's, but only while the physics world exists and that player's idle hook is ready.
	 * The ready flag is cleared first, so further taps do nothing until the reset sets it again.
	 * Every event is consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionDown()) {
			if(pSceneTouchEvent.getX() < resourcesManager.camera.getWidth() * 0.5f){
				if (mPhysicsWorld != null ) {
					if (isDragReady) {
						isDragReady = false;
						switchHook("hook");
						switchPlayer("player2");
						SFXManager.playsShootSound(1,1);
					}
				}
			}else{
				if (mPhysicsWorld != null ) {
					
					if (isDragReady_2) {
						isDragReady_2 = false;
						
						switchHook_2("hook");
						
						switchPlayer_2("player2");
						SFXManager.playsShootSound(1,1);
					}
				}
			}
		}

		return true;
	}
	
	/**
	 * Default state for a round, set before anything is built: one bomb each, 60 s, hook radius
	 * 15, a 170-degree swing every 2000 ms, a 60000 ms cap on a throw's clock, a 500 ms reset gate
	 * and fish turning every 5000 ms. The base hook speed is 12 units per tick times the player's
	 * multiplier; e.g. 1.5 gives 18 per 50 ms, or 360 per second.
	 */
	private void init() {
		increaseSpeed = GameData.getInstance().getCurrentSpeed();
		mPlayerBombCount =1;
		increaseSpeed_2 = GameData.getInstance().getCurrentSpeed_2();
		mPlayerBombCount_2 =1;
		mLevelTime = 60;
		radius = 15f;
		
		maxHookRotate = 170f;
		
		mRunHookTime = 0;
		
		mLaunchHookToLeft = true;
		mLaunchHookCoolDown = 2000;
		mRunHookCoolDown = 60000;
		
		radius_2 = 15f;
		
		maxHookRotate_2 = 170f;
		
		mRunHookTime_2 = 0;
		
		mLaunchHookToLeft_2 = true;
		mRunHookCoolDown_2 = 60000;
		
		resetHook = false;
		resettingHook = false;
		resetHookTime = 0;
		resetHookCoolTime = 500;
		resetHook_2 = false;
		resettingHook_2 = false;
		resetHookTime_2 = 0;
		resetHookCoolTime_2 = 500;
		mStaticTime = 0;
		mHookRotate = 79f;

		mHookFradian = (float) ((mHookRotate + 90) * Math.PI / 180);
		mHookReadyRotate = 0f;
		mHookReadyFradian = (float) ((mHookReadyRotate + 90) * Math.PI / 180);
		mStaticTime_2 = 0;
		mHookRotate_2 = 79f;
		mHookFradian_2 = (float) ((mHookRotate_2 + 90) * Math.PI / 180);
		mHookReadyRotate_2 = 0f;
		mHookReadyFradian_2 = (float) ((mHookReadyRotate_2 + 90) * Math.PI / 180);
		mOriginalHookSpeed = increaseSpeed * 12f;
		mHookSpeed = mOriginalHookSpeed;
		
		mOriginalHookSpeed_2 = increaseSpeed_2*12f;
		mHookSpeed_2 = mOriginalHookSpeed_2;
		isContacted = false;
		mHookBackReady = false;
		isContacted_2 = false;
		mHookBackReady_2 = false;
		mHookFinalX = 0f;
		mHookFinalY = 0f;
		mHookFinalX_2 = 0f;
		mHookFinalY_2 = 0f;
		mPropSpeed =  increaseSpeed * 12f;
		mPropPrice = 0;
		
		mPropSpeed_2 =  increaseSpeed * 12f;
		mPropPrice_2 = 0;
		
		mFacetoLeft = true;
		mLaunchFaceCoolDown = 5000;
		isDragReady = false;
		isGameReady = false;
		mHookReadyToLeft = true;
		isDragReady_2 = false;
		mHookReadyToLeft_2 = true;
		ismenushowed = false;
		isover = false;
		// Chapter, level and balances come from GameData; resetGame rewrites them for the next
		// battle.
		mChapter = GameData.getInstance().SelectedChapter;
		mLevel =  GameData.getInstance().SelectedLevel;
		mMoney = GameData.getInstance().getCurrentMoney();
		mMoney_2 = GameData.getInstance().getCurrentMoney_2();
		mRandom = new Random();
		getBag = false;
		getBag_2 = false;
	}
	/**
	 * Loads the chapter's background, e.g. gfx/Chapter2/back.png, into an 800 by 480 atlas and
	 * centres it at (400, 240) on the first child.
	 */
	private void createBackground()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		backgroundTextureAtlas	= new BitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(),
				800, 480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		backgroundregion 	= BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity,"Chapter"+mChapter+"/back.png", 0, 0);

		backgroundTextureAtlas.load();
		this.getFirstChild().attachChild(new Sprite(400, 240, backgroundregion,vbom));
	}

	/**
	 * Ends the round: blocks the back key, writes both final balances, names the winner or a draw
	 * on equal balances, and shows the board, which also pauses the scene's updates.
	 */
	public void GameOver() {
		isover = true;
		
		mAddMoneyText.setVisible(false);
		mAddMoneyText_2.setVisible(false);
		mMoneyText.setText("Player1: $" + mMoney);
		mMoneyText_2.setText("Player2: $" + mMoney_2);
		mPlayerBombImg.setVisible(false);
		mPlayerBombImg_2.setVisible(false);
		if(mMoney>mMoney_2){
			mBoardLine1Text.setText("Winner: Player1 ");
			SFXManager.playsWinSound(1, 1);
		}else if(mMoney==mMoney_2){
			mBoardLine1Text.setText("Draw!");
			SFXManager.playsDeadSound(1, 1);
		}else{
			mBoardLine1Text.setText("Winner: Player2 ");
			SFXManager.playsWinSound(1, 1);
		}
		showMenu();
	}
	
	/**
	 * Readies a new battle. Chapter and level are each picked at random from 1..4, and both
	 * balances and the bomb count are zeroed. The restart button then loads the battle scene again.
	 */
	public void resetGame() {
		
		if(hud!=null) hud.setVisible(false);
		GameData.getInstance().setGameType(3);

		GameData.getInstance().SelectedChapter = mRandom.nextInt(4) + 1;
		GameData.getInstance().SelectedLevel = mRandom.nextInt(4) + 1;
		GameData.getInstance().IncreaseLevel = 0;
		
		GameData.getInstance().resetPreviousGoal();
		GameData.getInstance().setCurrentMoney(0);
		GameData.getInstance().setCurrentMoney_2(0);
		GameData.getInstance().setCurrentBomb(0);
		GameData.getInstance().resetDataForNextLevel();
	}
	/**
	 * Brings the board to (400, 240) and pauses this scene's own updates, which stops the clocks,
	 * the hook motion and the physics. Timers registered on the engine, such as those in bombbang
	 * and addExplodeObject, keep running.
	 */
	private void showMenu() {
		ismenushowed = true;
		mBoardLine1Text.setVisible(true);
		setIgnoreUpdate(true);
		boardMenu.setPosition(400, 240);
		boardMenu.setVisible(true);		
	}
	/**
	 * Parks the board without resuming updates; onBackKeyPressed resumes them itself.
	 */
	private void hideMenu() {
		ismenushowed = false;
		mBoardLine1Text.setText("");
			boardMenu.setPosition(1000, 1000);
			boardMenu.setVisible(false);
	}
	/**
	 * Places player one's idle hook on a circle of the given radius around the rope anchor, with
	 * px = radius * sin (mirrored when swinging left) and py = radius * cos. The angle runs from
	 * 101 to 259.4 degrees per sweep, so with mLaunchHookToLeft set the hook moves from the left
	 * side to the right, and otherwise the reverse. E.g. 175 degrees puts it about 15 below the
	 * anchor and 1.3 to one side, with mHookRotate 5 or -5.
	 */
	private void updateHook(float rotate) {
		mHookFradian = (float) (rotate * Math.PI / 180);

		double px = radius * Math.sin(mHookFradian);
		double py = radius * Math.cos(mHookFradian);

		if (mLaunchHookToLeft) {
			px = -px;
			mHookRotate = 180f -rotate;
		}else{
			mHookRotate = rotate - 180f;
		}			
		mStaticHook.setRotation(mHookRotate);
		mStaticHook.setPosition((float) (mPlayer1.getX() + px),	(float) (mPlayer1.getY() - 15 + py));
		if (mSlingLine != null){
			mSlingLine.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
					mStaticHook.getX(), mStaticHook.getY());
		}	
	}	
	/**
	 * Player two's idle hook, placed the same way around its own anchor.
	 */
	private void updateHook_2(float rotate) {
		mHookFradian_2 = (float) (rotate * Math.PI / 180);
		double px = radius_2 * Math.sin(mHookFradian_2);
		double py = radius_2 * Math.cos(mHookFradian_2);
		if (mLaunchHookToLeft_2) {
			px = -px;
			mHookRotate_2 = 180f -rotate;
		}else{
			mHookRotate_2 = rotate - 180f;
		}			
		mStaticHook_2.setRotation(mHookRotate_2);
		mStaticHook_2.setPosition((float) ((mPlayer1_2.getX() + px)), (float) ((mPlayer1_2.getY() - 15 + py)));
		if (mSlingLine_2 != null){
			mSlingLine_2.setPosition(mPlayer1_2.getX(), mPlayer1_2.getY() - 15,
					mStaticHook_2.getX(), mStaticHook_2.getY());
		}		
	}
	
	/**
	 * One blast at (x, y): an animation from the pool, a sound, six debris bodies, an outward
	 * impulse on every body and a 0.2 s camera shake. The animation goes back to its pool after 2
	 * s from a timer on the engine, so pausing the scene does not hold it, and that timer then
	 * unregisters itself.
	 */
	private void bombbang(float x,float y) {
		final AnimatedSprite bombbang = bombSprite_pool.obtainNinjaSprite( x, y);
		bombbang.animate(150,false);
		
		SFXManager.playsBomb(1, 1);
		
		// Debris is added before the impulse, so the new bodies are pushed too.
		addExplodeObject(x,y);
		
		launchBomb(x, y, 4f , 2.0f);
		
		ResourcesManager.getInstance().camera.shake(0.2f, 5f);
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	
		    	bombSprite_pool.recyclePoolItem(bombbang);
		    	ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
		    }
		}));			
	}
	
	private float getDistance(Vector2 src, Vector2 des) {
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x)+   (des.y - src.y) * (des.y - src.y));
	}
	
	/**
	 * Pushes every body in the world away from (x, y), strongest up close and fading linearly to
	 * almost nothing at maxDistance metres. Distances past the limit are clamped just under it, so
	 * the impulse never reverses.
	 */
	private void launchBomb(float x, float y, float maxForce, float maxDistance) {

		boolean doSuction = true;
		Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
		Body b;

		while (allMyBodies.hasNext()) {
			b = allMyBodies.next();

			// Scene units become metres by dividing by 32.
			Vector2 b2TouchPosition = new Vector2(x / 32, y / 32);
			Vector2 b2BodyPosition = new Vector2(b.getPosition().x, b.getPosition().y);

			if (doSuction) {

				float distance = getDistance(b2BodyPosition, b2TouchPosition);
				
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}

				// E.g. with maxDistance 2 and maxForce 4, a debris shell 5 units beside the blast
				// is about 0.16 m away, giving strength 0.92 and an impulse of about 3.7. A shell
				// at offset (5, 15) is about 0.49 m away, giving an impulse of about 3.0.
				float strength = ((maxDistance - distance) / maxDistance);
				
				float force = strength * maxForce;

				// The angle points from the body toward the blast; dividing both parts by -1 turns
				// the impulse away from it.
				float angle = (float) Math.atan2( b2TouchPosition.y- b2BodyPosition.y , b2TouchPosition.x - b2BodyPosition.x );
				
				
				b.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force / -1,(float) Math.sin(angle) * force / -1), b.getPosition(), true);

			} else {

				float distance = getDistance(b2BodyPosition, b2TouchPosition);
				
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}

				float strength = ((maxDistance - distance) / maxDistance);
				
				float force = strength * maxForce;

				float angle = (float) Math.atan2(b2BodyPosition.y - b2TouchPosition.y, b2BodyPosition.x - b2TouchPosition.x);
						
				b.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force / -1,(float) Math.sin(angle) * force), b.getPosition(), true);
			}
		}
	}
	/**
	 * Spawns six debris shells, one from each pool, on a grid around (x, y): x minus or plus 5, at
	 * y plus 15, y, and y minus 15. Each gets a dynamic circle body tagged "bodyobject" through a
	 * shared user-data map, plus a connector that copies the body's position and rotation to the
	 * shell.
	 */
	private void addExplodeObject(float x, float y) {
		final float dx = 10f;
		final float dy = 15f;
		
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
		 
		final Shell face1 = BODY1_POOL.obtainNinjaSprite(x - 0.5f*dx, y + dy);
		final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld, face1, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));
		// After 2 s an engine-level timer unregisters itself and removes the shell. If the world
		// still exists and the shell still has a connector, it drops the connector, destroys the
		// body and returns the shell to its pool; these checks skip removal after disposeScene has
		// nulled the world or cleared the connectors.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
		    	if(mPhysicsWorld!=null){
		    		PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
		    		if (facePhysicsConnector != null) {
		    			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
		    			mPhysicsWorld.destroyBody(body1);
		    			BODY1_POOL.recyclePoolItem(face1);
		    		}
		    	}
		    }
		}));
		
		// The other five shells follow the same pattern, each with its own pool.
		final Shell face2 = BODY2_POOL.obtainNinjaSprite(0.5f*dx + x, y+dy);
		final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face2, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
		    	if(mPhysicsWorld!=null){
		    		PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
		    		if (facePhysicsConnector != null) {
		    			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
		    			mPhysicsWorld.destroyBody(body2);
		    			BODY2_POOL.recyclePoolItem(face2);
		    		}
		    	}
		    }
		}));
			
		final Shell face3 = BODY3_POOL.obtainNinjaSprite(x-0.5f*dx, y);
		final Body body3 = PhysicsFactory.createCircleBody(mPhysicsWorld, face3, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body3.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
		    	if(mPhysicsWorld!=null){
		    		PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
		    		if (facePhysicsConnector != null) {
		    			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
		    			mPhysicsWorld.destroyBody(body3);
		    			BODY3_POOL.recyclePoolItem(face3);
		    		}
		    	}
		    }
		}));
		final Shell face4 = BODY4_POOL.obtainNinjaSprite(0.5f*dx+x, y);
		final Body body4 = PhysicsFactory.createCircleBody(mPhysicsWorld, face4, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body4.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
		    	if(mPhysicsWorld!=null){
		    		PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
		    		if (facePhysicsConnector != null) {
		    			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
		    			mPhysicsWorld.destroyBody(body4);
		    			BODY4_POOL.recyclePoolItem(face4);
		    		}
		    	}
		    }
		}));
		final Shell face5 = BODY5_POOL.obtainNinjaSprite(x-0.5f*dx, y-dy);
		final Body body5 = PhysicsFactory.createCircleBody(mPhysicsWorld, face5, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body5.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5, body5, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
		    	if(mPhysicsWorld!=null){
		    		PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5);
		    		if (facePhysicsConnector != null) {
		    			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
		    			mPhysicsWorld.destroyBody(body5);
		    			BODY5_POOL.recyclePoolItem(face5);
		    		}
		    	}
		    }
		}));
		final Shell face6 = BODY6_POOL.obtainNinjaSprite(0.5f*dx+x, y-dy);
		final Body body6 = PhysicsFactory.createCircleBody(mPhysicsWorld, face6, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body6.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6, body6, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
		    	if(mPhysicsWorld!=null){
		    		PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6);
		    		if (facePhysicsConnector != null) {
		    			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
		    			mPhysicsWorld.destroyBody(body6);
		    			BODY6_POOL.recyclePoolItem(face6);
		    		}
		    	}
		    }
		}));
	}
}
