/*
 * Runs a timed two-player grab round. Each player's hook swings beside that player, and a tap on
 * that player's half of the screen throws it in a straight line. The hook comes back empty after a
 * screen edge, TNT or a bomb, or dragging the first prop it touched, whose price is credited to
 * that player on arrival. One update handler registered in createScene drives each frame in a
 * fixed order: the shared pendulum swing, each player's throw or return through updateDyHook and
 * updateDyHook_2, fish facing, the one-second level clock and, once loading has finished, the hit
 * tests. Every player-1 field and method has a _2 twin for player 2; the two share the swing
 * clock, the level timer, the bomb count and a goal met by the sum of both players' money.
 * createScene must run first: it calls init, builds the map objects and starts a three-second
 * loading screen whose timer creates the HUD and enables throwing.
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
import com.dalratia.tiledmap.ObjectPool;
import com.dalratia.tiledmap.PropSprite;
import com.dalratia.tiledmap.Shell;
import com.dalratia.tiledmap.TwoPlayerEntities;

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

public class TwoPlayerGameScene extends BaseScene implements
		IOnSceneTouchListener, IOnAreaTouchListener {

	/**
	 * Six static pools, one per debris texture region, hand out the sprites that addExplodeObject
	 * scatters at every explosion; createScene replaces all six each time the scene is built.
	 */
	private static ObjectPool BODY1_POOL;
	private static ObjectPool BODY2_POOL;
	private static ObjectPool BODY3_POOL;
	private static ObjectPool BODY4_POOL;
	private static ObjectPool BODY5_POOL;
	private static ObjectPool BODY6_POOL;
	/**
	 * MASK may name WALL and OBJECT although they are declared below, because both are
	 * compile-time constants whose values are inlined; the result, 0x0003, lets a fixture collide
	 * with both categories.
	 */
	private static final short MASK = TwoPlayerGameScene.WALL | TwoPlayerGameScene.OBJECT;
	private static final short OBJECT = 0x0002;
	public static final float SCALE_FACTOR = 0.28f;
	private static final short WALL = 0x0001;

	private static int bagMoneyTypeLuck[];

	/**
	 * The createFixtureDef arguments are density, elasticity, friction, sensor flag, category
	 * bits, mask bits and group index, so this solid fixture is in the OBJECT category and
	 * collides with WALL and OBJECT fixtures.
	 */
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.2f, 0.2f, false, OBJECT, MASK,
					(short) 0x0000);
	/**
	 * Wall fixtures have zero elasticity, so bodies do not bounce off them, and they sit in the
	 * WALL category with the same mask.
	 */
	public static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.0f, 0.2f, false, WALL, MASK, (short) 0);
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.5f, 0.1f, false, OBJECT, MASK,
					(short) 0x0000);
	/**
	 * Debris bodies from addExplodeObject use this definition; with no filter arguments it keeps
	 * Box2D's default category and mask.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0.4f, 0.5f, false);

	/**
	 * A sensor with zero density in the WALL category: it reports contacts without pushing bodies
	 * apart.
	 */
	public static final FixtureDef STATIC_GOAL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0, 0, 10, true, WALL, MASK, (short) 0);

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private BitmapTextureAtlas backgroundTextureAtlas;
	private ITextureRegion backgroundregion;

	private Sprite exittMenu, boardMenu, exitMenu, winMenu, loseMenu,
			nextMenu, restartMenu;

	/**
	 * Camera centre captured in createScene and restored in exitGameScene before the menu scene is
	 * loaded.
	 */
	private float camcenterX, camcenterY;

	/**
	 * True while the pause, win or lose board is on screen; onBackKeyPressed uses it to choose
	 * between showing and hiding the board.
	 */
	private Boolean ismenushowed;

	public SpriteParticleSystem particleSystem;
	public VelocityParticleInitializer<Sprite> initialv;
	public PointParticleEmitter ppe;

	public FixedStepPhysicsWorld mPhysicsWorld;

	private TMXTiledMap mTMXTiledMap;
	private int mChapter;
	private int mLevel;

	private ContactListener mContactListener;
	public Vector2 mContactVector;

	/**
	 * Attached to the scene before lastlayer and before the map layers that createScene adds
	 * later.
	 */
	private Entity firstlayer;
	private Entity lastlayer;

	private float increaseSpeed;
	private boolean increaseLuck;
	private float increaseStone;
	private float increaseGold;
	private float increaseDiamond;

	public int mPlayerBombCount;

	/**
	 * Fields with a _2 suffix mirror the unsuffixed player-1 fields and are driven by the _2
	 * methods.
	 */
	public float maxHookRotate_2;
	public static long mRunHookTime_2;
	public static Boolean mLaunchHookToLeft_2;
	public Boolean resetHook_2;
	public Boolean resettingHook_2;
	public float mHookReadyRotate_2;
	public float mHookReadyFradian_2;
	private float increaseSpeed_2;

	public float maxHookRotate;
	public float radius, radius_2;
	/**
	 * Moment player 1's hook was thrown; updateDyHook receives the milliseconds since then divided
	 * by 50, a tick count that advances 20 times per second.
	 */
	public static long mRunHookTime;
	/**
	 * Start of the current half-swing, shared by both players, so both resting hooks swing in step
	 * and reverse together every mLaunchHookCoolDown milliseconds.
	 */
	public static long mLaunchHookTime;
	public static Boolean mLaunchHookToLeft;
	/**
	 * Seconds left in the round, decremented once per second by updateTime.
	 */
	public static long mLevelTime;
	public static Text mLevelTimeText;
	public static long mLaunchHookCoolDown;
	public static long mRunHookCoolDown, mRunHookCoolDown_2;
	public Boolean resetHook;
	public Boolean resettingHook;

	/**
	 * Together with resettingHook this forms a two-phase wait before a returned hook is reset; see
	 * the arrival branches of updateDyHook.
	 */
	public long resetHookTime, resetHookTime_2;
	public long resetHookCoolTime, resetHookCoolTime_2;

	/**
	 * Tick count, on the same scale as updateDyHook's argument, at which the current return began.
	 */
	public long mStaticTime;
	public float mHookRotate;
	public float mHookReadyRotate;
	public float mHookFradian, mHookFradian_2;
	/**
	 * Launch angle in radians, used to find the hook tip for hit tests and to offset a dragged
	 * prop.
	 */
	public float mHookReadyFradian;
	public float mOriginalHookSpeed, mOriginalHookSpeed_2;
	public float mHookSpeed, mHookSpeed_2;

	/**
	 * False while the hook travels outward and true from the moment it starts back, which also
	 * stops any further hit tests for that throw.
	 */
	public boolean mHookBackReady, mHookBackReady_2;
	/**
	 * During a return, true when a prop is being dragged (the mHookLeft sprite moves) and false
	 * when the hook comes back empty (the mHook1 sprite moves).
	 */
	private boolean isContacted, isContacted_2;
	/**
	 * Hook position at which the current return began; the return interpolates from here to the
	 * pivot.
	 */
	public float mHookFinalX, mHookFinalY, mHookFinalX_2, mHookFinalY_2;
	public float mPropSpeed, mPropSpeed_2;
	/**
	 * Distance from the pivot to (mHookFinalX, mHookFinalY), the length the return must cover.
	 */
	public float mStaticFinalLen;
	/**
	 * Prop currently dragged by player 1's hook, or null; it is hidden and cleared when the hook
	 * is reset or when the bomb button destroys it.
	 */
	public PropSprite moveSprite, moveSprite_2;
	/**
	 * Amount credited to player 1 when the hook arrives: zero for empty returns, set from the prop
	 * price at the hit, or set by getBagType for a bag.
	 */
	public int mPropPrice, mPropPrice_2;

	public static Boolean mFacetoLeft;
	public static long mLaunchFaceTime;
	public static long mLaunchFaceCoolDown;
	/**
	 * True only while player 1's hook rests and may be thrown. A throw or the player4 animation
	 * clears it. The loading timer, switchHook("statichook") or that animation's timer sets it
	 * again.
	 */
	private boolean isDragReady;
	/**
	 * Set by the loading timer; until then the hit tests are skipped.
	 */
	private boolean isGameReady;
	/**
	 * Set when the round ends; it blocks the back key and a second GameOver.
	 */
	private boolean isover;

	public Boolean mHookReadyToLeft, mHookReadyToLeft_2;
	public float mStaticFinalLen_2;
	public long mStaticTime_2;
	public float mHookRotate_2;
	private boolean isDragReady_2;

	public Random mRandom;

	/**
	 * Set when player 1 hooks a bag, so that getBagType runs once when that hook arrives.
	 */
	private boolean getBag;
	private boolean getBag_2;

	/**
	 * Static, so the value survives between scene instances; init reloads it from GameData and the
	 * next button stores it back.
	 */
	public static long mMoney;
	public static Text mMoneyText;
	public Text mAddMoneyText;
	public long mGoal;
	public Sprite mPlayerBombImg;
	public Text mPlayerBombCountText;
	private Text mLevelText;
	public static Text mGoalText;
	public ArrayList<PropSprite> mFishes;
	public ArrayList<PropSprite> mGolds;
	public ArrayList<PropSprite> mStones;
	public ArrayList<PropSprite> mDiamonds;
	public ArrayList<PropSprite> mBags;
	public ArrayList<PropSprite> mTNTs;
	public ArrayList<Rectangle> mWalls;
	public Sprite mStaticHook, mHook, mHookLeft, mHook1, mStaticHook_2,
			mHook_2, mHookLeft_2, mHook1_2;
	public Line mSlingLine, mSlingLine1, mSlingLine1_2, mSlingLine_2;

	public float mStaticHookX;
	public float mStaticHookY;
	public float mStaticHookX_2;
	public float mStaticHookY_2;
	public static Text mMoneyText_2;
	public static long mMoney_2;
	public Text mAddMoneyText_2;
	public AnimatedSprite mPlayer1, mPlayer2, mPlayer4;
	public AnimatedSprite mPlayer1_2, mPlayer2_2, mPlayer4_2;
	public Sprite mPlayerBombImg_2;
	public Text mPlayerBombCountText_2;

	private HUD hud;

	public AnimatedSpritePool bombSprite_pool;
	/**
	 * Time of the last level-clock tick; createScene sets it 3000 ms ahead so the clock waits for
	 * the loading screen.
	 */
	private long mTime;
	public Sprite mLoadingBackgroudSprite;
	public Sprite mLoadingGoldSprite;
	public Sprite mLoadingLightSprite;
	public Text mLoadingText;
	public Sprite mBtnBomb, mBtnBomb_2;
	public float mudTime = 0.01f;

	/**
	 * Resets every per-round field, including the static ones left from an earlier scene, from
	 * GameData and fixed defaults; createScene calls it before anything reads these fields.
	 */
	private void init() {
		// Setting for player mode
		increaseSpeed = GameData.getInstance().getCurrentSpeed();
		increaseLuck = GameData.getInstance().getCurrentLuck();
		increaseStone = GameData.getInstance().getCurrentStone();
		increaseGold = GameData.getInstance().getCurrentGold();
		increaseDiamond = GameData.getInstance().getCurrentDiamond();
		mPlayerBombCount = GameData.getInstance().getCurrentBomb();
		increaseSpeed_2 = GameData.getInstance().getCurrentSpeed();
		// Round length in seconds; createHUD sets it to 30 again when the HUD appears.
		mLevelTime = 30;
		radius = 15;
		// Degrees swept during one half-swing of mLaunchHookCoolDown milliseconds, so the swing
		// runs at 170 / 2000 = 0.085 degrees per millisecond.
		maxHookRotate = 170;
		mRunHookTime = 0;
		mLaunchHookToLeft = true;
		mLaunchHookCoolDown = 2000;
		// A throw that lasts a full minute has its tick base restarted, so updateDyHook's tick
		// count starts again from zero.
		mRunHookCoolDown = 60000;

		// Setting for second player mode
		radius_2 = 15;
		maxHookRotate_2 = 170;
		mRunHookTime_2 = 0;
		mLaunchHookToLeft_2 = true;
		mRunHookCoolDown_2 = 60000;
		resetHook = false;
		resettingHook = false;
		resetHookTime = 0;
		// Each of the two phases of the arrival wait must last at least 500 ms.
		resetHookCoolTime = 500;
		resetHook_2 = false;
		resettingHook_2 = false;
		resetHookTime_2 = 0;
		resetHookCoolTime_2 = 500;
		mStaticTime = 0;
		mHookRotate = 79;
		// Angle in radians with a 90 degree offset: 79 + 90 = 169 degrees, about 2.95 radians.
		mHookFradian = (float) ((mHookRotate + 90) * Math.PI / 180);
		mHookReadyRotate = 0;
		mHookReadyFradian = (float) ((mHookReadyRotate + 90) * Math.PI / 180);
		mStaticTime_2 = 0;
		mHookRotate_2 = 79;
		mHookFradian_2 = (float) ((mHookRotate_2 + 90) * Math.PI / 180);
		mHookReadyRotate_2 = 0;
		mHookReadyFradian_2 = (float) ((mHookReadyRotate_2 + 90) * Math.PI / 180);
		// Hook speed in pixels per 50 ms tick: 12 at a speed multiplier of 1, which is 240 pixels
		// per second.
		mOriginalHookSpeed = 12 * increaseSpeed;
		mHookSpeed = mOriginalHookSpeed;
		mOriginalHookSpeed_2 = 12 * increaseSpeed_2;
		mHookSpeed_2 = mOriginalHookSpeed_2;
		isContacted = false;
		mHookBackReady = false;
		isContacted_2 = false;
		mHookBackReady_2 = false;
		mHookFinalX = 0;
		mHookFinalY = 0;
		mHookFinalX_2 = 0;
		mHookFinalY_2 = 0;
		mPropSpeed = 12 * increaseSpeed;
		mPropPrice = 0;
		mPropSpeed_2 = 12 * increaseSpeed;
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
		mChapter = GameData.getInstance().SelectedChapter;
		mLevel = GameData.getInstance().SelectedLevel;
		mMoney = GameData.getInstance().getCurrentMoney();
		mMoney_2 = GameData.getInstance().getCurrentMoney_2();
		mRandom = new Random();
		getBag = false;
		getBag_2 = false;
		// The two fixed bag payouts chosen from when the luck upgrade is active.
		bagMoneyTypeLuck = new int[] { 700, 800 };
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		// Teardown runs on the update thread so the physics world is not stepped while it is being
		// taken apart.
		resourcesManager.engine
				.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (mPhysicsWorld != null) {
							// The physics world is removed from both the engine and the scene
							// before its connectors are cleared and it is disposed; nulling the
							// field makes the debris timers in addExplodeObject skip their
							// cleanup.
							resourcesManager.engine
									.unregisterUpdateHandler(mPhysicsWorld);
							unregisterUpdateHandler(mPhysicsWorld);
							mPhysicsWorld.clearPhysicsConnectors();
							mPhysicsWorld.dispose();
							mPhysicsWorld = null;
						}
						detachChildren();
						clearEntityModifiers();
						clearUpdateHandlers();
						clearTouchAreas();
						// Unloads the per-chapter background texture that createBackground loaded.
						backgroundTextureAtlas.unload();
						dispose();
						System.gc();
					}
				});
	}

	@Override
	public void onBackKeyPressed() {
		// The back key does nothing while the loading text is visible, which lasts until the
		// three-second loading timer hides it, and nothing after the round has ended.
		if (!this.mLoadingText.isVisible()) {
			if (isover == false) {
				if (ismenushowed == true) {
					// showMenu paused scene updates, so they are resumed before the board is
					// hidden.
					setIgnoreUpdate(false);
					hideMenu();
				} else {
					exitMenu.setVisible(true);
					showMenu();
				}
			}
		}
	}

	/**
	 * Saves preferences, wipes progress through resetGame, restores the camera centre saved in
	 * createScene and loads the menu scene.
	 */
	private void exitGameScene() {
		ResourcesManager.getInstance().activity.savePreferences();
		if (hud != null)
			hud.setVisible(false);
		resetGame();
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().loadMenuScene(engine);
	}

	/**
	 * Builds the HUD for both players. The loading timer calls it, and most elements are placed
	 * relative to the player sprites.
	 */
	private void createHUD() {
		hud = new HUD();
		// CREATE PLAYER 1
		mMoneyText = new Text(mPlayer1.getX() + 25, mPlayer1.getY() + 25,
				ResourcesManager.getInstance().font, "Money: $" + mMoney, 25,
				vbom);
		mMoneyText.setAnchorCenterX(0);
		mMoneyText.setScale(0.6f);
		// The goal is shared: both money labels and the goal label turn green once the combined
		// money reaches mGoal.
		if ((mMoney + mMoney_2) >= mGoal) {
			mMoneyText.setColor(Color.GREEN);
		} else {
			mMoneyText.setColor(Color.RED);
		}
		hud.attachChild(mMoneyText);

		// CREATE PLAYER 2
		mMoneyText_2 = new Text(mPlayer1_2.getX() + 25, mPlayer1_2.getY() + 25,
				ResourcesManager.getInstance().font, "Money: $" + mMoney_2, 25,
				vbom);
		mMoneyText_2.setAnchorCenterX(0);
		mMoneyText_2.setScale(0.6f);
		if ((mMoney_2 + mMoney) >= mGoal) {
			mMoneyText_2.setColor(Color.GREEN);
		} else {
			mMoneyText_2.setColor(Color.RED);
		}
		hud.attachChild(mMoneyText_2);

		// create level time
		mLevelTime = 30;
		mLevelTimeText = new Text(10, 455,
				ResourcesManager.getInstance().font, "Time: " + mLevelTime, 25,
				vbom);
		mLevelTimeText.setAnchorCenterX(0);
		hud.attachChild(mLevelTimeText);

		// CREATE THE LEVEL TEXT
		mLevelText = new Text(0, 0, ResourcesManager.getInstance().font, "", 10,
				ResourcesManager.getInstance().vbom);
		// Past the last regular level, IncreaseLevel counts extra levels, and the label shows
		// MAXLEVELS plus that count.
		if (GameData.getInstance().IncreaseLevel > 0) {
			mLevelText.setText("Level: " + (GameData.MAXLEVELS + GameData
					.getInstance().IncreaseLevel));
		} else {
			// Integer arithmetic with multiplication before division: with MAXLEVELS 30 and
			// MAXWORLDS 3, chapter 2 level 4 shows 4 + (1 * 30) / 3 = 14.
			mLevelText.setText("Level: " + (mLevel + (mChapter - 1)
					* GameData.MAXLEVELS / GameData.MAXWORLDS));
		}

		mLevelText.setPosition(750, 455);
		hud.attachChild(mLevelText);

		// create goal text
		mGoalText = new Text(10, 425,
				ResourcesManager.getInstance().font, "Goal: $00", 25, vbom);
		mGoalText.setAnchorCenterX(0);
		mGoalText.setText("Goal: $" + mGoal);
		if ((mMoney + mMoney_2) >= mGoal) {
			mGoalText.setColor(Color.GREEN);
		} else {
			mGoalText.setColor(Color.RED);
		}
		hud.attachChild(mGoalText);

		// One bomb count serves both players, so both labels always show the same number.
		mPlayerBombCountText = new Text(0, 0,
				ResourcesManager.getInstance().font,
				String.valueOf(mPlayerBombCount), 50, vbom);
		mPlayerBombCountText.setCullingEnabled(true);
		mPlayerBombCountText_2 = new Text(0, 0,
				ResourcesManager.getInstance().font,
				String.valueOf(mPlayerBombCount), 50, vbom);
		mPlayerBombCountText_2.setCullingEnabled(true);

		// The bomb button acts only while player 1's hook is dragging a prop and bombs remain; it
		// blows up the prop and turns the return into an empty one.
		mBtnBomb = new Sprite(0, 0,
				ResourcesManager.getInstance().mBtnBombRegion, vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.6f);
					if (moveSprite != null && mPlayerBombCount > 0) {
						moveSprite.setVisible(false);
						bombbang(moveSprite.getX(), moveSprite.getY());
						moveSprite = null;
						mHookLeft.setVisible(false);
						// The empty-return sprite takes over at the dragging sprite's current
						// position and launch angle.
						mHook1.setRotation(mHookReadyRotate);
						mHook1.setPosition(mHookLeft.getX(), mHookLeft.getY());
						mHook1.setVisible(true);
						mHookBackReady = true;
						isContacted = false;
						// The return restarts from the current position with a new start tick,
						// start point and pivot distance, so updateDyHook carries on from here
						// without a jump.
						mStaticTime = (System.currentTimeMillis() - mRunHookTime) / 50;
						mHookFinalX = mHookLeft.getX();
						mHookFinalY = mHookLeft.getY();
						mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX())
								* (mHookFinalX - mPlayer1.getX())
								+ (mPlayer1.getY() - 15 - mHookFinalY)
								* (mPlayer1.getY() - 15 - mHookFinalY));
						// A hook returning after a bomb moves at a fixed 10 pixels per tick,
						// whatever the speed upgrade.
						mHookSpeed = 10;
						mPropPrice = 0;
						getBag = false;
						// Clearing resettingHook makes the arrival wait start from its first
						// phase.
						resettingHook = false;
						mPlayerBombCount--;
						mPlayerBombCountText
								.setText(String.valueOf(mPlayerBombCount));
						mPlayerBombCountText_2
								.setText(String.valueOf(mPlayerBombCount));
						// When the shared stock runs out, both players' buttons are hidden and
						// stop receiving touches; addBombs restores them.
						if (mPlayerBombCount == 0) {
							unregisterTouchArea(mBtnBomb);
							unregisterTouchArea(mBtnBomb_2);
							mBtnBomb.setVisible(false);
							mBtnBomb_2.setVisible(false);
							mPlayerBombCountText.setVisible(false);
							mPlayerBombCountText_2.setVisible(false);
							mPlayerBombCountText.setText("0");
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
		mBtnBomb.setPosition(mPlayer1.getX() + 60, mPlayer1.getY() - 10);
		mBtnBomb.setScale(0.5f);
		mBtnBomb.setCullingEnabled(true);
		registerTouchArea(mBtnBomb);
		hud.attachChild(mBtnBomb);

		mBtnBomb_2 = new Sprite(0, 0,
				ResourcesManager.getInstance().mBtnBombRegion, vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.6f);
					// Same as player 1's button, for player 2's hook, spending from the same
					// shared bomb count.
					if (moveSprite_2 != null && mPlayerBombCount > 0) {
						moveSprite_2.setVisible(false);
						bombbang(moveSprite_2.getX(), moveSprite_2.getY());
						moveSprite_2 = null;
						mHookLeft_2.setVisible(false);
						mHook1_2.setRotation(mHookReadyRotate_2);
						mHook1_2.setPosition(mHookLeft_2.getX(),
								mHookLeft_2.getY());
						mHook1_2.setVisible(true);
						mHookBackReady_2 = true;
						isContacted_2 = false;
						mStaticTime_2 = (System.currentTimeMillis() - mRunHookTime_2) / 50;
						mHookFinalX_2 = mHookLeft_2.getX();
						mHookFinalY_2 = mHookLeft_2.getY();
						mStaticFinalLen_2 = (float) Math.sqrt((mHookFinalX_2 - mPlayer1_2.getX())
								* (mHookFinalX_2 - mPlayer1_2.getX())
								+ (mPlayer1_2.getY() - 15 - mHookFinalY_2)
								* (mPlayer1_2.getY() - 15 - mHookFinalY_2));
						mHookSpeed_2 = 10;
						mPropPrice_2 = 0;
						getBag_2 = false;
						resettingHook_2 = false;
						mPlayerBombCount--;
						mPlayerBombCountText.setText(String
								.valueOf(mPlayerBombCount));
						mPlayerBombCountText_2.setText(String
								.valueOf(mPlayerBombCount));
						if (mPlayerBombCount == 0) {
							unregisterTouchArea(mBtnBomb);
							unregisterTouchArea(mBtnBomb_2);
							mBtnBomb.setVisible(false);
							mBtnBomb_2.setVisible(false);
							mPlayerBombCountText.setVisible(false);
							mPlayerBombCountText_2.setVisible(false);
							mPlayerBombCountText.setText("0");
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
		mBtnBomb_2.setPosition(mPlayer1_2.getX() + 60, mPlayer1_2.getY() - 10);
		mBtnBomb_2.setScale(0.5f);
		mBtnBomb_2.setCullingEnabled(true);
		registerTouchArea(mBtnBomb_2);
		hud.attachChild(mBtnBomb_2);

		mBtnBomb.attachChild(mPlayerBombCountText);
		mBtnBomb_2.attachChild(mPlayerBombCountText_2);
		mPlayerBombCountText.setPosition(
				mBtnBomb.getWidth() * 0.5f,
				mBtnBomb.getHeight() * 0.5f - 5);
		mPlayerBombCountText_2.setPosition(
				mBtnBomb_2.getWidth() * 0.5f,
				mBtnBomb_2.getHeight() * 0.5f - 5);
		// A round started with no bombs hides and disables both buttons straight away.
		if (mPlayerBombCount == 0) {
			unregisterTouchArea(mBtnBomb);
			unregisterTouchArea(mBtnBomb_2);
			mBtnBomb.setVisible(false);
			mBtnBomb_2.setVisible(false);
			mPlayerBombCountText.setVisible(false);
			mPlayerBombCountText_2.setVisible(false);
		}

		mAddMoneyText = new Text(mPlayer1.getX() - 20, mPlayer1.getY() - 20,
				ResourcesManager.getInstance().font, "", 25, vbom);
		hud.attachChild(mAddMoneyText);
		mAddMoneyText.setScale(0.6f);

		mAddMoneyText_2 = new Text(mPlayer1_2.getX() - 20,
				mPlayer1_2.getY() - 20,
				ResourcesManager.getInstance().font, "", 25, vbom);
		hud.attachChild(mAddMoneyText_2);
		mAddMoneyText_2.setScale(0.6f);

		// The bomb icons start off-screen; addBombs moves them into place and shows them.
		mPlayerBombImg = new Sprite(-100, -100,
				ResourcesManager.getInstance().mPlayerBombRegion, vbom);
		mPlayerBombImg_2 = new Sprite(-100, -100,
				ResourcesManager.getInstance().mPlayerBombRegion, vbom);
		hud.attachChild(mPlayerBombImg);
		hud.attachChild(mPlayerBombImg_2);

		ResourcesManager.getInstance().camera.setHUD(hud);
	}

	/**
	 * Builds the hidden end-of-round board and its buttons; the board starts off-screen at (1000,
	 * 1000) until showMenu or showWonMenu moves it to the screen centre.
	 */
	private void initBoard() {

		boardMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mBoardMenu, this.vbom);

		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		boardMenu.setCullingEnabled(true);
		// Attached under whatever is the scene's last child when createScene calls this at its
		// very end.
		getLastChild().attachChild(boardMenu);

		// The win, lose and exit titles share one spot at 70% of the board height; only the title
		// for the current situation is made visible.
		winMenu = new Sprite(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.7f,
				ResourcesManager.getInstance().mTxtWinRegion, this.vbom);
		winMenu.setCullingEnabled(true);
		boardMenu.attachChild(winMenu);
		winMenu.setVisible(false);

		loseMenu = new Sprite(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.7f,
				ResourcesManager.getInstance().mTxtLoseRegion, this.vbom);
		loseMenu.setCullingEnabled(true);
		boardMenu.attachChild(loseMenu);
		loseMenu.setVisible(false);

		exitMenu = new Sprite(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.7f,
				ResourcesManager.getInstance().mTxtExitRegion, this.vbom);
		exitMenu.setCullingEnabled(true);
		boardMenu.attachChild(exitMenu);
		exitMenu.setVisible(false);

		exittMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mExitMenu, this.vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					SFXManager.playClick(1, 1);
					ResourcesManager.getInstance().activity.hideBannerAds();
					this.setScale(1f);
					hideMenu();
					// hideMenu does not resume updates here because the scene is left straight
					// away.
					exitGameScene();
				}
				return true;
			}
		};
		exittMenu.setPosition(boardMenu.getWidth() * 0.36f,
				boardMenu.getHeight() * 0.4f);
		exittMenu.setCullingEnabled(true);
		registerTouchArea(exittMenu);
		boardMenu.attachChild(exittMenu);

		restartMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mRestartMenu, this.vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					SFXManager.playClick(1, 1);
					this.setScale(1f);
					ResourcesManager.getInstance().activity.hideBannerAds();
					resetGame();
					SceneManager.getInstance().loadTwoPlayerToothScene(engine);
				}
				return true;
			}
		};
		restartMenu.setPosition(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.4f);
		restartMenu.setCullingEnabled(true);
		registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);

		nextMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mNextMenu, this.vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					ResourcesManager.getInstance().activity.hideBannerAds();
					SFXManager.playClick(1, 1);
					this.setScale(1f);
					// Moving on hides the HUD, advances the level, saves both players' money and
					// the bomb count to GameData and opens the shop scene.
					hud.setVisible(false);
					GameData.getInstance().setPreviousGoal(mGoal);
					// The overall level number, computed as in createHUD, equals MAXLEVELS only on
					// the last regular level; reaching it switches on the extra-level count, which
					// then grows by one on every later win.
					if ((mLevel + (mChapter - 1) * GameData.MAXLEVELS / GameData.MAXWORLDS) == GameData.MAXLEVELS) {
						GameData.getInstance().IncreaseLevel++;
					}else{
						if (GameData.getInstance().IncreaseLevel >= 1) {
							GameData.getInstance().IncreaseLevel++;
						}
					}
					mLevel++;
					GameData.getInstance().setCurrentMoney(mMoney);
					GameData.getInstance().setCurrentBomb(mPlayerBombCount);
					GameData.getInstance().setCurrentMoney_2(mMoney_2);
					GameData.getInstance().resetDataForNextLevel();
					// Regular progression: the level grows within the chapter until it passes the
					// per-chapter count MAXLEVELS / MAXWORLDS, and then the next chapter starts at
					// level 1.
					if (GameData.getInstance().IncreaseLevel == 0) {
						if (mLevel > (GameData.MAXLEVELS / GameData.MAXWORLDS)) {
							// next chapter
							GameData.getInstance().SelectedChapter = mChapter + 1;
							GameData.getInstance().SelectedLevel = 1;
							SceneManager.getInstance().loadShopScene(engine);
						} else {
							GameData.getInstance().SelectedChapter = mChapter;
							GameData.getInstance().SelectedLevel = mLevel;
							SceneManager.getInstance().loadShopScene(engine);
						}
					} else {
						// In extra-level mode the next map is a random chapter and level.
						showNextLevel();
						SceneManager.getInstance().loadShopScene(engine);
					}
				}
				return true;
			}
		};
		nextMenu.setPosition(boardMenu.getWidth() * 0.64f,
				boardMenu.getHeight() * 0.4f);
		nextMenu.setCullingEnabled(true);
		registerTouchArea(nextMenu);
		boardMenu.attachChild(nextMenu);

	}

	/**
	 * Picks a random chapter in 1..MAXWORLDS and a level in 1..MAXLEVELS / MAXWORLDS, and calls
	 * itself again whenever the pick equals the current map, so the chosen map differs from the
	 * current one.
	 */
	private void showNextLevel() {
		int chapter = mRandom.nextInt(GameData.MAXWORLDS) + 1;
		int level = mRandom.nextInt(GameData.MAXLEVELS / GameData.MAXWORLDS) + 1;
		if (chapter == mChapter && level == mLevel) {
			showNextLevel();
		} else {
			GameData.getInstance().SelectedChapter = chapter;
			GameData.getInstance().SelectedLevel = level;
		}
	}

	@Override
	public void createScene() {
		// Ads are loaded now so one is ready when the round ends.
		ResourcesManager.getInstance().activity.loadInterstitialAds();
		init();
		// Lists of props and walls by kind; the hit tests walk these every frame.
		mFishes = new ArrayList<PropSprite>();
		mWalls = new ArrayList<Rectangle>();
		mGolds = new ArrayList<PropSprite>();
		mBags = new ArrayList<PropSprite>();
		mDiamonds = new ArrayList<PropSprite>();
		mStones = new ArrayList<PropSprite>();
		mTNTs = new ArrayList<PropSprite>();
		moveSprite = null;
		BODY1_POOL = new ObjectPool(
				ResourcesManager.getInstance().spec0Region,
				ResourcesManager.getInstance().activity, this);
		BODY2_POOL = new ObjectPool(
				ResourcesManager.getInstance().spec1Region,
				ResourcesManager.getInstance().activity, this);
		BODY3_POOL = new ObjectPool(
				ResourcesManager.getInstance().spec2Region,
				ResourcesManager.getInstance().activity, this);
		BODY4_POOL = new ObjectPool(
				ResourcesManager.getInstance().spec3Region,
				ResourcesManager.getInstance().activity, this);
		BODY5_POOL = new ObjectPool(
				ResourcesManager.getInstance().spec4Region,
				ResourcesManager.getInstance().activity, this);
		BODY6_POOL = new ObjectPool(
				ResourcesManager.getInstance().spec5Region,
				ResourcesManager.getInstance().activity, this);

		bombSprite_pool = new AnimatedSpritePool(
				ResourcesManager.getInstance().mBombRegion,
				ResourcesManager.getInstance().activity, this);

		// The camera centre is recorded so exitGameScene can restore it.
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();

		firstlayer = new Entity();
		this.attachChild(firstlayer);
		lastlayer = new Entity();
		this.attachChild(lastlayer);

		// create background
		createBackground();

		// create physics world
		mPhysicsWorld = new FixedStepPhysicsWorld(60,
				new Vector2(0, -15.69064f), true, 8, 3);

		try {
			final TMXLoader tmxLoader = new TMXLoader(this.activity
					.getAssets(), this.engine.getTextureManager(),
					this.vbom);
			// The map path depends on chapter and level; for example, chapter 2 level 5 loads
			// tmx/Chapter2/Level5.tmx.
			mTMXTiledMap = tmxLoader.loadFromAsset("tmx/"
					+ "Chapter" + mChapter + "/" + "Level" + mLevel
					+ ".tmx");

		} catch (final TMXLoadException e) {
		}
		float mapWidth = 0;
		float mapHeight = 0;
		// get over all layers in the tiledmap
		for (final TMXLayer tmxLayer : this.mTMXTiledMap.getTMXLayers()) {

			// The map size is taken from the first layer only.
			if (mapWidth == 0 && mapHeight == 0) {
				mapWidth = tmxLayer.getWidth();
				mapHeight = tmxLayer.getHeight();
			}
			// Each layer is moved from the map onto the scene itself with z-index 8.
			tmxLayer.detachSelf();
			this.attachChild(tmxLayer);
			tmxLayer.setZIndex(8);
		}
		// get all object groups
		for (final TMXObjectGroup group : this.mTMXTiledMap
				.getTMXObjectGroups()) {

			// get objects from objectgroup
			for (final TMXObject object : group.getTMXObjects()) {
				// An object's type defaults to the value of its group's first property and is
				// overridden by an object property named "type"; all of the object's properties go
				// into the map passed on.
				String type = "";
				final HashMap<String, String> properties = new HashMap<String, String>();
				if (group.getTMXObjectGroupProperties().size() > 0) {
					type = group.getTMXObjectGroupProperties().get(0)
							.getValue();
				}
				// get properties from objectgroup objecs
				for (int i = 0, size = object.getTMXObjectProperties()
						.size(); i < size; i++) {

					properties.put(object
							.getTMXObjectProperties().get(i).getName(),
							object.getTMXObjectProperties()
									.get(i).getValue());
				}
				if (properties.containsKey("type")) {
					type = properties.get("type");
				}
				// Every map object is handed to TwoPlayerEntities.addEntity with its position,
				// size, resolved type, the map size and its properties.
				TwoPlayerEntities.addEntity(
						ResourcesManager.getInstance().activity, this,
						object.getX(), object.getY(),
						object.getWidth(), object.getHeight(), type,
						mapWidth, mapHeight, properties);
			}
		}

		mLoadingBackgroudSprite = new Sprite(400,
				240, ResourcesManager
						.getInstance().mLoadingBackgroudRegion, this.vbom);
		getFirstChild().attachChild(mLoadingBackgroudSprite);

		mLoadingGoldSprite = new Sprite(664, 144,
				ResourcesManager.getInstance().mLoadingGoldRegion, this.vbom);
		getFirstChild().attachChild(mLoadingGoldSprite);
		mLoadingLightSprite = new Sprite(
				664,
				144,
				ResourcesManager.getInstance().mLoadingLightRegion,
				this.vbom);
		getFirstChild().attachChild(mLoadingLightSprite);

		// Only the very first map outside extra-level mode gets the fixed goal message; every
		// other map shows mGoal.
		if (mChapter == 1 && mLevel == 1
				&& GameData.getInstance().IncreaseLevel == 0) {
			mLoadingText = new Text(400,
					265, ResourcesManager.getInstance().font,
					"Your first level goal is: $860", 50, vbom);
		} else {
			mLoadingText = new Text(400,
					265, ResourcesManager.getInstance().font,
					"Your next level goal is: $" + mGoal, 50, vbom);

		}
		getFirstChild().attachChild(mLoadingText);

		// The loading sprites hold full opacity for 3 seconds and then begin to fade.
		mLoadingText.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(3f, 1, 1), new AlphaModifier(0.8f, 1, 0)));
		mLoadingBackgroudSprite.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(3f, 1, 1), new AlphaModifier(0.2f, 1, 0)));
		mLoadingGoldSprite.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(3f, 1, 1), new AlphaModifier(0.2f, 1, 0)));
		mLoadingLightSprite.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(3f, 1, 1), new AlphaModifier(0.2f, 1, 0)));

		// Three seconds in, the loading screen is hidden and parked off-screen, both resting hooks
		// appear, throwing and hit tests are enabled and the HUD is created.
		registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {

			@Override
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
				// create HUD
				createHUD();
				hud.setVisible(true);
				mLoadingText.setPosition(-1000, -1000);
				mLoadingBackgroudSprite.setPosition(-1000, -1000);
				mLoadingGoldSprite.setPosition(-1000, -1000);
				mLoadingLightSprite.setPosition(-1000, -1000);

			}
		}));

		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);

		// update the physics world
		registerUpdateHandler(mPhysicsWorld);

		// create debug renderer
		if (GameActivity.DEBUG) {
			final DebugRenderer debugdraw = new DebugRenderer(
					mPhysicsWorld, vbom);
			this.attachChild(debugdraw);
		}
		// SET CONTACT LISTENER FOR PHYSICS WORLD
		mContactListener = new TwoPlayerWorldContact(
				resourcesManager.activity, this);
		// World contacts go to a TwoPlayerWorldContact built with this scene.
		mPhysicsWorld.setContactListener(mContactListener);

		// The first clock tick comes 1000 ms after this time, which is 4 seconds after creation.
		mTime = System.currentTimeMillis() + 3000; // for the loading screen to
													// show at the begining for
													// 3 secs
		mLaunchHookTime = System.currentTimeMillis();
		mLaunchFaceTime = System.currentTimeMillis();

		// The game loop; its steps run in this order every frame while the scene is not paused by
		// setIgnoreUpdate.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Every 2000 ms the swing direction of both resting hooks reverses; between
				// reversals the elapsed time becomes a swing angle.
				if (System.currentTimeMillis() - mLaunchHookTime >= mLaunchHookCoolDown) {
					mLaunchHookTime = System.currentTimeMillis();
					// Switch the swing direction of both hooks
					if (mLaunchHookToLeft == true) {
						mLaunchHookToLeft = false;
					} else {
						mLaunchHookToLeft = true;
					}
					if (mLaunchHookToLeft_2 == true) {
						mLaunchHookToLeft_2 = false;
					} else {
						mLaunchHookToLeft_2 = true;
					}
				} else {
					// Elapsed time maps linearly onto 0..170 degrees: after 1000 ms, rotate = 1000
					// * 170 / 2000 = 85, and updateHook receives 175.
					float rotate = ((System.currentTimeMillis() - mLaunchHookTime)
							* maxHookRotate / mLaunchHookCoolDown);
					// Angles outside 11..169.4 leave the hook where it was. These are about the
					// first 129 ms and the last 7 ms of a half-swing, so the hook pauses briefly
					// at each end.
					if (rotate > 11 && rotate < 169.4) {
						updateHook(rotate + 90);
						updateHook_2(rotate + 90);
					}
				}

				// Player 1's hook moves only while it is out, and the same holds for player 2
				// below. isDragReady is false until the loading timer fires, so this also runs
				// during loading.
				if (!isDragReady) {
					// update the hook coordinates
					if (System.currentTimeMillis() - mRunHookTime >= mRunHookCoolDown) {
						// A throw older than mRunHookCoolDown restarts its tick base here instead
						// of moving the hook this frame.
						mRunHookTime = System.currentTimeMillis();
					} else {
						updateDyHook((System.currentTimeMillis() - mRunHookTime) / 50);
					}
				}

				if (!isDragReady_2) {
					// update the hook coordinates
					if ((System.currentTimeMillis() - mRunHookTime_2) >= mRunHookCoolDown_2) {
						mRunHookTime_2 = System.currentTimeMillis();
					} else {
						updateDyHook_2((System.currentTimeMillis() - mRunHookTime_2) / 50);
					}
				}

				// Every 5000 ms all live fish turn to face the other way.
				if (System.currentTimeMillis() - mLaunchFaceTime >= mLaunchFaceCoolDown) {
					mLaunchFaceTime = System.currentTimeMillis();
					// Update the fish's face times
					if (mFacetoLeft == true) {
						mFacetoLeft = false;
					} else {
						mFacetoLeft = true;
					}
					updateFishFace(mFacetoLeft);
				}
				// The level clock ticks at most once per frame, when a full second has passed
				// since the last tick.
				if (System.currentTimeMillis() - mTime >= 1000) {
					mTime = System.currentTimeMillis();
					updateTime();
				}
				if (isGameReady) {
					// check for any collision with the hook and props
					checkCollidesPropsWithHook();
				}
			}
		});

		initBoard();
	}

	/**
	 * Counts the round clock down by one per call and, once it reads zero, ends the round on the
	 * following call. Example: at 1 it drops to 0 and shows "Time: 0"; one second later the
	 * combined money decides between roundWon and GameOver.
	 */
	protected void updateTime() {
		if (mLevelTimeText != null && mLevelTime > 0) {
			mLevelTime -= 1;
			mLevelTimeText.setText("Time: " + String.valueOf(mLevelTime));
			// During the last ten seconds each tick adds a one-second pulse: 0.5 s red with a
			// slight enlargement, then 0.5 s white at normal size.
			if (mLevelTime <= 10) {
				mLevelTimeText.registerEntityModifier(new SequenceEntityModifier(
						new ParallelEntityModifier(
								new ColorModifier(0.5f, Color.RED, Color.RED),
								new SequenceEntityModifier(new ScaleModifier(
										0.11f, 1, 1.05f), new ScaleModifier(
										0.39f, 1.05f, 1.05f))),
						new ParallelEntityModifier(new ColorModifier(0.5f,
								Color.WHITE, Color.WHITE),
								new SequenceEntityModifier(new ScaleModifier(
										0.11f, 1.05f, 1.05f), new ScaleModifier(
										0.39f, 1f, 1f)))));
			}
		} else {
			if (mLevelTimeText != null && mLevelTime == 0) {
				mLevelTimeText.setText("Time: 0");
				if ((mMoney + mMoney_2) >= mGoal) {
					// show win menu
					roundWon();
				} else {
					GameOver();
				}
			}
		}

	}

	/**
	 * Runs each player's hit tests in this order. The first hit of a throw sets that player's
	 * mHookBackReady, so later kinds, TNT and walls are skipped for the rest of that throw.
	 */
	private void checkCollidesPropsWithHook() {
		checkCollidesPropWithHook(mFishes, "fish");
		checkCollidesPropWithHook(mGolds, "gold");
		checkCollidesPropWithHook(mBags, "bag");
		checkCollidesPropWithHook(mDiamonds, "diamond");
		checkCollidesPropWithHook(mStones, "stone");
		checkCollidesTNTWithHook(mTNTs);
		checkCollidesWallWithHook(mWalls);
	}

	/**
	 * Tests every live prop of one kind against each outgoing hook. On the first hit it starts a
	 * loaded return and fixes the amount to credit; pType picks the price rule.
	 */
	private void checkCollidesPropWithHook(final ArrayList<PropSprite> ts, final String pType) {

		if (!isDragReady && ts.size() > 0) {
			for (final PropSprite t : ts) {
				// Dead props are skipped, so a prop already hooked or blown up cannot be caught
				// again.
				if (!mHookBackReady && t != null && !t.isDead()) {
					if (checkCollidesStatus(t)) {
						mHookBackReady = true;
						isContacted = true;
						t.setDead();
						t.clearEntityModifiers();
						// The prop is marked dead and its modifiers are cleared so it stops its
						// own movement; from now on updateDyHook moves it along with the hook.
						moveSprite = t;
						mStaticTime = (System.currentTimeMillis() - mRunHookTime) / 50;
						mHookFinalX = mHook.getX();
						mHookFinalY = mHook.getY();
						// Straight-line distance from the pivot to the hit point; the return in
						// updateDyHook covers exactly this length.
						mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX())
								* (mHookFinalX - mPlayer1.getX())
								+ (mPlayer1.getY() - 15 - mHookFinalY)
								* (mPlayer1.getY() - 15 - mHookFinalY));
						// Each prop sets its own return speed, scaled by player 1's speed upgrade.
						mHookSpeed = t.getSpeed() * increaseSpeed;
						switchHook("hookleft");

						// check prop price
						resettingHook = false;
						if (pType.equals("gold")) {
							mPropPrice = (int) (t.getPrice() * increaseGold);
						} else if (pType.equals("stone")) {
							mPropPrice = (int) (t.getPrice() * increaseStone);
						} else if (pType.equals("diamond")) {
							mPropPrice = (int) (t.getPrice() * increaseDiamond);
						} else if (pType.equals("fish")) {
							// A fish priced above 10 keeps 2 at face value and scales the rest by
							// the diamond multiplier: price 20 with multiplier 1.5 gives (20 - 2)
							// * 1.5 + 2 = 29, and the int cast drops any fraction.
							if (t.getPrice() > 10) {
								mPropPrice = (int) ((t.getPrice() - 2) * increaseDiamond + 2);
							} else {
								mPropPrice = t.getPrice();
							}
						} else if (pType.equals("bag")) {
							// A bag has no price yet; its reward is drawn by getBagType when the
							// hook arrives.
							getBag = true;
						}
						// play sound
						final TimerHandler timer = new TimerHandler(0.05f,
								new ITimerCallback() {
									@Override
									public void onTimePassed(
											final TimerHandler pTimerHandler) {
										SFXManager.playsKeySound(1, 1);
									}
								});
						// The catch sound plays 50 ms after the hit through a one-shot timer.
						registerUpdateHandler(timer);
					}
				}
			}
		}
		// Player 2 uses the same price rules and multipliers, but its return speed is scaled by
		// increaseSpeed_2.
		if (!isDragReady_2 && ts.size() > 0) {
			for (final PropSprite t : ts) {
				if (!mHookBackReady_2 && t != null && !t.isDead()) {
					if (checkCollidesStatus_2(t)) {
						mHookBackReady_2 = true;
						isContacted_2 = true;
						t.setDead();
						t.clearEntityModifiers();
						moveSprite_2 = t;
						mStaticTime_2 = (System.currentTimeMillis() - mRunHookTime_2) / 50;
						mHookFinalX_2 = mHook_2.getX();
						mHookFinalY_2 = mHook_2.getY();
						mStaticFinalLen_2 = (float) Math.sqrt((mHookFinalX_2 - mPlayer1_2.getX())
								* (mHookFinalX_2 - mPlayer1_2.getX())
								+ (mPlayer1_2.getY() - 15 - mHookFinalY_2)
								* (mPlayer1_2.getY() - 15 - mHookFinalY_2));
						mHookSpeed_2 = t.getSpeed() * increaseSpeed_2;
						switchHook_2("hookleft");

						// check prop price
						resettingHook_2 = false;
						if (pType.equals("gold")) {
							mPropPrice_2 = (int) (t.getPrice() * increaseGold);
						} else if (pType.equals("stone")) {
							mPropPrice_2 = (int) (t.getPrice() * increaseStone);
						} else if (pType.equals("diamond")) {
							mPropPrice_2 = (int) (t.getPrice() * increaseDiamond);
						} else if (pType.equals("fish")) {
							if (t.getPrice() > 10) {
								mPropPrice_2 = (int) ((t.getPrice() - 2) * increaseDiamond + 2);
							} else {
								mPropPrice_2 = t.getPrice();
							}
						} else if (pType.equals("bag")) {
							getBag_2 = true;
						}
						// play sound
						final TimerHandler timer = new TimerHandler(0.05f,
								new ITimerCallback() {
									@Override
									public void onTimePassed(
											final TimerHandler pTimerHandler) {
										SFXManager.playsKeySound(1, 1);
									}
								});
						registerUpdateHandler(timer);
					}
				}
			}
		}
	}

	/**
	 * Draws a bag reward: 0 gives the speed boost with the player4 animation, 1 gives money and 2
	 * gives a bomb. A draw of 2 while 5 bombs are held, or of 0 while a speed multiplier other
	 * than 1 is active, is redrawn by calling itself again.
	 */
	private void getBagType() {
		final int type = mRandom.nextInt(3);
		if (mPlayerBombCount == 5 && type == 2) {
			getBagType();
		} else if (increaseSpeed != 1 && type == 0) {
			getBagType();
		} else {
			switch (type) {
			case 0:
				switchPlayer("player4");
				GameData.getInstance().activeSpeed();
				increaseSpeed = GameData.getInstance().getCurrentSpeed();
				// The boost multiplies the current base speed; it reaches mHookSpeed when
				// switchHook("statichook") copies the base speed at the end of this arrival.
				mOriginalHookSpeed = mOriginalHookSpeed * increaseSpeed;
				break;
			case 1:
				if (increaseLuck == true) {
					int moneyType = mRandom.nextInt(2);
					// With luck, the bag pays 700 or 800 with equal chance.
					mPropPrice = bagMoneyTypeLuck[moneyType];
				} else {
					// Without luck, nextInt(798) + 2 pays between 2 and 799.
					mPropPrice = mRandom.nextInt(798) + 2;
				}
				break;
			case 2:
				addBombs();
				break;
			}
		}
	}

	/**
	 * Player 2's version of getBagType; it checks player 2's speed multiplier but the shared bomb
	 * count and luck flag.
	 */
	private void getBagType_2() {
		final int type = mRandom.nextInt(3);
		if (mPlayerBombCount == 5 && type == 2) {
			getBagType_2();
		} else if (increaseSpeed_2 != 1 && type == 0) {
			getBagType_2();
		} else {
			switch (type) {
			case 0:
				switchPlayer_2("player4");
				GameData.getInstance().activeSpeed_2();
				increaseSpeed_2 = GameData.getInstance().getCurrentSpeed_2();
				mOriginalHookSpeed_2 = mOriginalHookSpeed_2 * increaseSpeed_2;
				break;
			case 1:
				if (increaseLuck == true) {
					int moneyType = mRandom.nextInt(2);
					mPropPrice_2 = bagMoneyTypeLuck[moneyType];
				} else {
					mPropPrice_2 = mRandom.nextInt(798) + 2;
				}
				break;
			case 2:
				addBombs_2();
				break;
			}
		}
	}

	/**
	 * A TNT hit sends the hook back empty, blows up the TNT and every live prop within 100 px on
	 * both axes, and sets off nearby TNT after a delay; TNT is tested by visibility rather than by
	 * dead state.
	 */
	private void checkCollidesTNTWithHook(final ArrayList<PropSprite> ts) {
		if (!isDragReady && ts.size() > 0) {
			for (final PropSprite t : ts) {
				if (!mHookBackReady && t != null && t.isVisible()) {
					if (checkCollidesStatus(t)) {
						mHookBackReady = true;
						isContacted = false;
						mStaticTime = (System.currentTimeMillis() - mRunHookTime) / 50;
						mHookFinalX = mHook.getX();
						mHookFinalY = mHook.getY();
						mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX())
								* (mHookFinalX - mPlayer1.getX())
								+ (mPlayer1.getY() - 15 - mHookFinalY)
								* (mPlayer1.getY() - 15 - mHookFinalY));
						final float x = t.getX();
						final float y = t.getY();
						// add bomb effect
						bombbang(x, y);
						t.setVisible(false);
						t.setDead();
						t.clearEntityModifiers();
						switchHook("hook1");
						// Props caught in the blast are only marked dead and hidden; none of them
						// is credited.
						bombProps(mFishes, x, y);
						bombProps(mGolds, x, y);
						bombProps(mBags, x, y);
						bombProps(mDiamonds, x, y);
						bombProps(mStones, x, y);

						// Nearby TNT goes off 0.3 s later for player 1; player 2's branch below
						// waits 1 s.
						final TimerHandler timer = new TimerHandler(0.3f,
								new ITimerCallback() {
									@Override
									public void onTimePassed(
											final TimerHandler pTimerHandler) {
										bombTNTs(mTNTs, x, y);
									}
								});
						registerUpdateHandler(timer);

						// The empty return uses the TNT's own speed without the speed upgrade, and
						// it credits nothing.
						mHookSpeed = t.getSpeed();
						mPropPrice = 0;
						resettingHook = false;
					}
				}
			}
		}
		if (!isDragReady_2 && ts.size() > 0) {
			for (final PropSprite t : ts) {
				if (!mHookBackReady_2 && t != null && t.isVisible()) {
					if (checkCollidesStatus_2(t)) {
						mHookBackReady_2 = true;
						isContacted_2 = false;
						mStaticTime_2 = (System.currentTimeMillis() - mRunHookTime_2) / 50;
						mHookFinalX_2 = mHook_2.getX();
						mHookFinalY_2 = mHook_2.getY();
						mStaticFinalLen_2 = (float) Math.sqrt((mHookFinalX_2 - mPlayer1_2.getX())
								* (mHookFinalX_2 - mPlayer1_2.getX())
								+ (mPlayer1_2.getY() - 15 - mHookFinalY_2)
								* (mPlayer1_2.getY() - 15 - mHookFinalY_2));
						final float x = t.getX();
						final float y = t.getY();
						// add bomb effect
						bombbang(x, y);
						t.setVisible(false);
						t.setDead();
						t.clearEntityModifiers();
						switchHook_2("hook1");
						bombProps(mFishes, x, y);
						bombProps(mGolds, x, y);
						bombProps(mBags, x, y);
						bombProps(mDiamonds, x, y);
						bombProps(mStones, x, y);

						final TimerHandler timer = new TimerHandler(1f,
								new ITimerCallback() {
									@Override
									public void onTimePassed(
											final TimerHandler pTimerHandler) {
										bombTNTs(mTNTs, x, y);
									}
								});
						registerUpdateHandler(timer);

						mHookSpeed_2 = t.getSpeed();
						mPropPrice_2 = 0;
						resettingHook_2 = false;
					}
				}
			}
		}
	}

	/**
	 * Kills and hides every live prop whose centre lies within 100 px of (x, y) on both axes, a
	 * 200 by 200 px square; the props stay in their lists, and later checks skip them as dead.
	 */
	protected void bombProps(ArrayList<PropSprite> ps, float x, float y) {
		for (PropSprite p : ps) {
			if (p != null && !p.isDead()
					&& Math.abs(p.getX() - x) <= 100
					&& Math.abs(p.getY() - y) <= 100) {
				p.setDead();
				p.setVisible(false);
			}
		}
	}

	/**
	 * Sets off every live TNT within the same square. Each one explodes, clears the props around
	 * itself and schedules another pass 0.6 s later around its own position. A TNT is marked dead
	 * before its pass is scheduled so it cannot fire twice, and the chain ends once no live TNT
	 * lies within reach.
	 */
	protected void bombTNTs(ArrayList<PropSprite> ps, float x, float y) {
		for (PropSprite p : ps) {
			if (p != null && !p.isDead()
					&& Math.abs(p.getX() - x) <= 100
					&& Math.abs(p.getY() - y) <= 100) {
				p.setDead();
				p.setVisible(false);
				p.clearEntityModifiers();
				// add bomb effect
				final float px = p.getX();
				final float py = p.getY();
				bombbang(px, py);
				bombProps(mFishes, px, py);
				bombProps(mGolds, px, py);
				bombProps(mBags, px, py);
				bombProps(mDiamonds, px, py);
				bombProps(mStones, px, py);

				final TimerHandler timer = new TimerHandler(0.6f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								bombTNTs(mTNTs, px, py);
							}
						});
				registerUpdateHandler(timer);
			}
		}
	}

	/**
	 * The screen-edge test does not depend on the wall being visited, so when walls exist the
	 * first iteration decides; with an empty wall list the edge test never runs.
	 */
	private void checkCollidesWallWithHook(final ArrayList<Rectangle> ss) {
		if (!isDragReady && ss.size() > 0) {
			for (final Shape s : ss) {
				if (!mHookBackReady && s != null) {
					if (checkCollidesWithWall()) {
						mHookBackReady = true;
						isContacted = false;
						mStaticTime = (System.currentTimeMillis() - mRunHookTime) / 50;
						mHookFinalX = mHook.getX();
						mHookFinalY = mHook.getY();
						mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX())
								* (mHookFinalX - mPlayer1.getX())
								+ (mPlayer1.getY() - 15 - mHookFinalY)
								* (mPlayer1.getY() - 15 - mHookFinalY));
						// An edge hit sends the hook back empty at the current base speed.
						mHookSpeed = mOriginalHookSpeed;
						switchHook("hook1");
						mPropPrice = 0;
						resettingHook = false;
					}
				}
			}
		}
		if (!isDragReady_2 && ss.size() > 0) {
			for (final Shape s : ss) {
				if (!mHookBackReady_2 && s != null) {
					if (checkCollidesWithWall_2()) {
						mHookBackReady_2 = true;
						isContacted_2 = false;
						mStaticTime_2 = (System.currentTimeMillis() - mRunHookTime_2) / 50;
						mHookFinalX_2 = mHook_2.getX();
						mHookFinalY_2 = mHook_2.getY();
						mStaticFinalLen_2 = (float) Math.sqrt((mHookFinalX_2 - mPlayer1_2.getX())
								* (mHookFinalX_2 - mPlayer1_2.getX())
								+ (mPlayer1_2.getY() - 15 - mHookFinalY_2)
								* (mPlayer1_2.getY() - 15 - mHookFinalY_2));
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
	 * Finds the hook tip by stepping back half the hook's height along the launch angle, then
	 * tests it against the shape's centred box. Example: a 40 px tall hook at angle 0 has its tip
	 * 20 px lower in y, and it hits a 60 by 40 prop when the tip is within 30 px horizontally and
	 * 20 px vertically of the prop's centre.
	 */
	private boolean checkCollidesStatus(final Shape pShape) {
		final float x = (float) (mHook.getX() - mHook.getHeight() * 0.5f
				* Math.sin(mHookReadyFradian));
		final float y = (float) (mHook.getY() - mHook.getHeight() * 0.5f
				* Math.cos(mHookReadyFradian));
		final float width = pShape.getWidth() * 0.5f;
		final float height = pShape.getHeight() * 0.5f;

		return ((Math.abs(x - pShape.getX()) <= width) && Math.abs(y
				- pShape.getY()) <= height);
	}

	/**
	 * The hook counts as off-screen once its y drops under -20 or its x leaves the range -20 to
	 * camera width + 20; no upper bound on y is tested.
	 */
	private boolean checkCollidesWithWall() {
		return mHook.getY() < -20 || mHook.getX() < -20
				|| mHook.getX() > resourcesManager.camera.getWidth() + 20;
	}

	/**
	 * Player 2's version of the screen-edge test.
	 */
	private boolean checkCollidesWithWall_2() {
		return mHook_2.getY() < -20 || mHook_2.getX() < -20
				|| mHook_2.getX() > resourcesManager.camera.getWidth() + 20;
	}

	/**
	 * Player 2's version of the tip test, using player 2's launch angle.
	 */
	private boolean checkCollidesStatus_2(final Shape pShape) {
		final float x = (float) (mHook_2.getX() - mHook_2.getHeight() * 0.5f
				* Math.sin(mHookReadyFradian_2));
		final float y = (float) (mHook_2.getY() - mHook_2.getHeight() * 0.5f
				* Math.cos(mHookReadyFradian_2));
		final float width = pShape.getWidth() * 0.5f;
		final float height = pShape.getHeight() * 0.5f;

		return ((Math.abs(x - pShape.getX()) <= width) && Math.abs(y
				- pShape.getY()) <= height);
	}

	// ---------------------------------------------
	// UPDATE METHOD
	// ---------------------------------------------

	private void switchPlayer(String p) {
		// "player1" and "player2" show one pose and hide the others; "player4" plays the boost
		// animation and blocks throwing for one second.
		if (p.equals("player1")) {
			mPlayer2.setVisible(false);
			mPlayer4.setVisible(false);
			mPlayer1.setVisible(true);
		} else if (p.equals("player2")) {
			mPlayer1.setVisible(false);
			mPlayer4.setVisible(false);
			mPlayer2.setVisible(true);
		} else if (p.equals("player4")) {
			SFXManager.playsStrongSound(1, 1);
			mPlayer1.setVisible(false);
			mPlayer2.setVisible(false);
			// animate(400, false) shows each frame for 400 ms and plays the animation once.
			mPlayer4.animate(400, false);
			mPlayer4.setVisible(true);
			isDragReady = false;

			registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {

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

	private void switchPlayer_2(String p) {
		if (p.equals("player1")) {
			mPlayer2_2.setVisible(false);
			mPlayer4_2.setVisible(false);
			mPlayer1_2.setVisible(true);
		} else if (p.equals("player2")) {
			mPlayer1_2.setVisible(false);
			mPlayer4_2.setVisible(false);
			mPlayer2_2.setVisible(true);
		} else if (p.equals("player4")) {
			SFXManager.playsStrongSound(1, 1);
			mPlayer1_2.setVisible(false);
			mPlayer2_2.setVisible(false);
			mPlayer4_2.animate(400, false);
			mPlayer4_2.setVisible(true);
			isDragReady_2 = false;

			registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {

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
	 * Moves player 1's hook between its states: "hook" throws it, "hookleft" starts a loaded
	 * return, "hook1" starts an empty return and "statichook" puts it back at rest; any other
	 * string does nothing.
	 */
	public void switchHook(String hook) {
		if (hook.equals("hook")) {
			// The throw starts from the resting hook's current position and swing angle, and both
			// stay fixed for the whole throw.
			mStaticHookX = mStaticHook.getX();
			mStaticHookY = mStaticHook.getY();
			mRunHookTime = System.currentTimeMillis();
			mHookReadyToLeft = mLaunchHookToLeft;
			mHookReadyRotate = mHookRotate;
			mStaticHook.setVisible(false);
			mHook1.setVisible(false);
			mSlingLine.setVisible(false);
			mHook.setRotation(mHookReadyRotate);
			mHook.setPosition(mStaticHookX, mStaticHookY);
			// Unlike in init, no 90 degree offset is added, so an angle of 0 gives sin 0 and cos 1
			// and the tip lies along negative y from the hook's centre.
			mHookReadyFradian = (float) (mHookReadyRotate * Math.PI / 180);
			mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
					mStaticHookX, mStaticHookY);
			mSlingLine1.setVisible(true);
			mHook.setVisible(true);
		} else if (hook.equals("hookleft")) {

			mHook.setVisible(false);
			mHookLeft.setRotation(mHookReadyRotate);
			// The loaded-return sprite takes over at the outgoing hook's last position and launch
			// angle.
			mHookLeft.setPosition(mHook.getX(), mHook.getY());
			mHookLeft.setVisible(true);
		} else if (hook.equals("hook1")) {
			mHook.setVisible(false);
			mHook.setVisible(false);
			mHookLeft.setVisible(false);
			mHookLeft.setVisible(false);
			mHook1.setRotation(mHookReadyRotate);
			mHook1.setPosition(mHook.getX(), mHook.getY());
			mHook1.setVisible(true);
		} else if (hook.equals("statichook")) {
			// Restores the rest state: speeds go back to the base speed, the price to zero, the
			// return sprites are parked off-screen at (-100, 1200), the dragged prop is hidden and
			// released, and throwing is enabled again.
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
			if (moveSprite != null) {
				moveSprite.setVisible(false);
				moveSprite = null;
			}
			isDragReady = true;
		}
	}

	/**
	 * Player 2's version of switchHook.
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
			mSlingLine1_2.setPosition(mPlayer1_2.getX(),
					mPlayer1_2.getY() - 15, mStaticHookX_2, mStaticHookY_2);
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
			if (moveSprite_2 != null) {
				moveSprite_2.setVisible(false);
				moveSprite_2 = null;
			}
			isDragReady_2 = true;
		}
	}

	/**
	 * Moves player 1's thrown hook for a tick count time through three phases: outward, returning
	 * (loaded or empty), and arrived, where a two-phase wait ends in a reset.
	 */
	private void updateDyHook(final long time) {
		if (!mHookBackReady) {
			if (mHookReadyRotate >= 0) {
				// Scales the pivot-to-hook vector, whose length is radius, by (radius + speed *
				// time) / radius. Example: speed 12 after 10 ticks gives (15 + 120) / 15 = 9, so
				// the hook lies 135 px from the pivot along the launch line.
				mHook.setPosition(
						mPlayer1.getX()
								- (((mPlayer1.getX() - mStaticHookX) * (radius + mHookSpeed
										* time)) / radius),
						(mPlayer1.getY() - 15)
								- (((mPlayer1.getY() - 15 - mStaticHookY) * (radius + mHookSpeed
										* time)) / radius));
				mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
						mHook.getX(), mHook.getY());
			} else {
				// The same point, computed as an offset added to the pivot.
				mHook.setPosition(
						((((mStaticHookX - mPlayer1.getX()) * (radius + mHookSpeed
								* time)) / radius) + mPlayer1.getX()),
						(mPlayer1.getY() - 15)
								- (((mPlayer1.getY() - 15 - mStaticHookY) * (radius + mHookSpeed
										* time)) / radius));
				mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
						mHook.getX(), mHook.getY());
			}
		} else if (mHookBackReady && isContacted
				&& mHookLeft.getY() < mPlayer1.getY() - 15) {
			// Moves from the start point toward the pivot: the remaining length L - speed * (time
			// - mStaticTime) scales the start offset by that fraction of L. Example: L 300 at
			// speed 6 takes 50 ticks, 2.5 s, to come home. The phase ends once the hook's y
			// reaches the pivot's y.
			mHookLeft
					.setPosition(
							mPlayer1.getX()
									- ((mStaticFinalLen - mHookSpeed
											* (time - mStaticTime)) * (mPlayer1
											.getX() - mHookFinalX)) / mStaticFinalLen,
							(mPlayer1.getY() - 15)
									- ((mStaticFinalLen - mHookSpeed
											* (time - mStaticTime)) * (mPlayer1
											.getY()
											- 15 - mHookFinalY))
									/ mStaticFinalLen);
			mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
					mHookLeft.getX(), mHookLeft.getY());
			if (moveSprite != null) {
				// The dragged prop hangs just past the hook tip along the launch angle, offset by
				// 0.45 and 0.4 of the hook height.
				moveSprite.setPosition(
						(float) (mHookLeft.getX() - mHookLeft.getHeight()
								* 0.45f * Math.sin(mHookReadyFradian)),
						(float) (mHookLeft.getY() - mHookLeft.getHeight()
								* 0.4f * Math.cos(mHookReadyFradian)));
			}
		} else if (mHookBackReady && !isContacted
				&& mHook1.getY() < mPlayer1.getY() - 15) {
			// The same interpolation for an empty return.
			mHook1.setPosition(
					mPlayer1.getX()
							- ((mStaticFinalLen - mHookSpeed
									* (time - mStaticTime)) * (mPlayer1
									.getX() - mHookFinalX)) / mStaticFinalLen,
					(mPlayer1.getY() - 15)
							- ((mStaticFinalLen - mHookSpeed
									* (time - mStaticTime)) * (mPlayer1.getY()
									- 15 - mHookFinalY)) / mStaticFinalLen);
			mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
					mHook1.getX(), mHook1.getY());
		} else if (mHookBackReady && isContacted
				&& mHookLeft.getY() >= mPlayer1.getY() - 15 && !resetHook) {
			// The bag flag is cleared before the draw, so the reward is drawn once even though
			// this branch runs every frame until the reset.
			if (getBag) {
				getBag = false;
				getBagType();
			}
			// Two-phase wait: the first pass at least 500 ms after resetHookTime marks the start,
			// and a pass 500 ms later credits the price and resets the hook. resetHookTime is then
			// set 1000 ms ahead, so the next reset comes at least 1500 ms after this one.
			if (System.currentTimeMillis() - resetHookTime >= resetHookCoolTime) {
				if (resettingHook == false) {
					resetHookTime = System.currentTimeMillis();
					resettingHook = true;
				} else {
					resetHookTime = System.currentTimeMillis() + 1000;
					updateMMoney(mPropPrice);
					switchPlayer("player1");
					switchHook("statichook");
					resetHook = false;
				}
			}
		} else if (mHookBackReady && !isContacted
				&& mHook1.getY() >= mPlayer1.getY() - 15 && !resetHook) {
			if (System.currentTimeMillis() - resetHookTime >= resetHookCoolTime) {
				if (resettingHook == false) {
					resetHookTime = System.currentTimeMillis();
					resettingHook = true;
				} else {
					resetHookTime = System.currentTimeMillis() + 1000;
					switchPlayer("player1");
					switchHook("statichook");
					resetHook = false;
				}
			}
		}
	}

	/**
	 * Player 2's version of updateDyHook.
	 */
	private void updateDyHook_2(final long time) {
		if (!mHookBackReady_2) {
			if (mHookReadyRotate_2 >= 0) {
				mHook_2.setPosition(
						mPlayer1_2.getX()
								- (((mPlayer1_2.getX() - mStaticHookX_2) * (radius_2 + mHookSpeed_2
										* time)) / radius_2),
						(mPlayer1_2.getY() - 15)
								- (((mPlayer1_2.getY() - 15 - mStaticHookY_2) * (radius_2 + mHookSpeed_2
										* time)) / radius_2));
				mSlingLine1_2.setPosition(mPlayer1_2.getX(),
						mPlayer1_2.getY() - 15, mHook_2.getX(), mHook_2.getY());
			} else {
				mHook_2.setPosition(
						((((mStaticHookX_2 - mPlayer1_2.getX()) * (radius_2 + mHookSpeed_2
								* time)) / radius_2) + mPlayer1_2.getX()),
						(mPlayer1_2.getY() - 15)
								- (((mPlayer1_2.getY() - 15 - mStaticHookY_2) * (radius_2 + mHookSpeed_2
										* time)) / radius_2));
				mSlingLine1_2.setPosition(mPlayer1_2.getX(),
						mPlayer1_2.getY() - 15, mHook_2.getX(), mHook_2.getY());
			}
		} else if (mHookBackReady_2 && isContacted_2
				&& mHookLeft_2.getY() < mPlayer1_2.getY() - 15) {
			mHookLeft_2
					.setPosition(
							mPlayer1_2.getX()
									- ((mStaticFinalLen_2 - mHookSpeed_2
											* (time - mStaticTime_2)) * (mPlayer1_2
											.getX() - mHookFinalX_2))
											/ mStaticFinalLen_2,
							(mPlayer1_2.getY() - 15)
									- ((mStaticFinalLen_2 - mHookSpeed_2
											* (time - mStaticTime_2)) * (mPlayer1_2
											.getY() - 15 - mHookFinalY_2))
									/ mStaticFinalLen_2);
			mSlingLine1_2.setPosition(mPlayer1_2.getX(),
					mPlayer1_2.getY() - 15, mHookLeft_2.getX(),
					mHookLeft_2.getY());
			if (moveSprite_2 != null) {
				moveSprite_2.setPosition(
						(float) (mHookLeft_2.getX() - mHookLeft_2.getHeight()
								* 0.45f * Math.sin(mHookReadyFradian_2)),
						(float) (mHookLeft_2.getY() - mHookLeft_2.getHeight()
								* 0.4f * Math.cos(mHookReadyFradian_2)));
			}
		} else if (mHookBackReady_2 && !isContacted_2
				&& mHook1_2.getY() < mPlayer1_2.getY() - 15) {
			mHook1_2
					.setPosition(
							mPlayer1_2.getX()
									- ((mStaticFinalLen_2 - mHookSpeed_2
											* (time - mStaticTime_2)) * (mPlayer1_2
											.getX() - mHookFinalX_2))
											/ mStaticFinalLen_2,
							(mPlayer1_2.getY() - 15)
									- ((mStaticFinalLen_2 - mHookSpeed_2
											* (time - mStaticTime_2)) * (mPlayer1_2
											.getY() - 15 - mHookFinalY_2))
									/ mStaticFinalLen_2);
			mSlingLine1_2.setPosition(mPlayer1_2.getX(),
					mPlayer1_2.getY() - 15, mHook1_2.getX(), mHook1_2.getY());
		} else if (mHookBackReady_2 && isContacted_2
				&& mHookLeft_2.getY() >= mPlayer1_2.getY() - 15
				&& !resetHook_2) {

			if (getBag_2) {
				getBag_2 = false;
				getBagType_2();
			}
			if (System.currentTimeMillis() - resetHookTime_2 >= resetHookCoolTime_2) {
				if (resettingHook_2 == false) {
					resetHookTime_2 = System.currentTimeMillis();
					resettingHook_2 = true;
				} else {
					resetHookTime_2 = System.currentTimeMillis() + 1000;
					updateMMoney_2(mPropPrice_2);
					switchPlayer_2("player1");
					switchHook_2("statichook");
					resetHook_2 = false;
				}
			}
		} else if (mHookBackReady_2 && !isContacted_2
				&& mHook1_2.getY() >= mPlayer1_2.getY() - 15
				&& !resetHook_2) {
			if (System.currentTimeMillis() - resetHookTime_2 >= resetHookCoolTime_2) {
				if (resettingHook_2 == false) {
					resetHookTime_2 = System.currentTimeMillis();
					resettingHook_2 = true;
				} else {
					resetHookTime_2 = System.currentTimeMillis() + 1000;
					switchPlayer_2("player1");
					switchHook_2("statichook");
					resetHook_2 = false;
				}
			}
		}
	}

	/**
	 * Adds one to the shared bomb count and flies an icon from player 1 to player 1's button: a
	 * 0.3 s fade out, a 0.3 s fade in and a 1 s move, 1.6 s in all. At 1.6 s the timer updates
	 * both labels and shows and re-enables both buttons.
	 */
	private void addBombs() {
		mPlayerBombCount++;
		mPlayerBombImg.clearEntityModifiers();
		mPlayerBombImg.setPosition(mPlayer1.getX() - 20, mPlayer1.getY() - 20);
		mPlayerBombImg.setVisible(true);
		mPlayerBombImg.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.3f, 1, 0), new AlphaModifier(0.3f, 0, 1),
				new MoveModifier(1f, mPlayerBombImg.getX(),
						mPlayerBombImg.getY(), mBtnBomb.getX(), mBtnBomb
								.getY())));

		registerUpdateHandler(new TimerHandler(1.6f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mPlayerBombImg.setVisible(false);
				mPlayerBombCountText.setText(String.valueOf(mPlayerBombCount));
				mPlayerBombCountText_2.setText(String.valueOf(mPlayerBombCount));
				registerTouchArea(mBtnBomb);
				registerTouchArea(mBtnBomb_2);
				mBtnBomb.setVisible(true);
				mBtnBomb_2.setVisible(true);
				mPlayerBombCountText.setVisible(true);
				mPlayerBombCountText_2.setVisible(true);
			}
		}));
	}

	/**
	 * Player 2's version of addBombs, flying the icon to player 2's button.
	 */
	private void addBombs_2() {
		mPlayerBombCount++;
		mPlayerBombImg_2.clearEntityModifiers();
		mPlayerBombImg_2
				.setPosition(mPlayer1_2.getX() - 20, mPlayer1_2.getY() - 20);
		mPlayerBombImg_2.setVisible(true);
		mPlayerBombImg_2.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.3f, 1, 0), new AlphaModifier(0.3f, 0, 1),
				new MoveModifier(1f, mPlayerBombImg_2.getX(),
						mPlayerBombImg_2.getY(), mBtnBomb_2.getX(), mBtnBomb_2
								.getY())));

		registerUpdateHandler(new TimerHandler(1.6f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mPlayerBombImg_2.setVisible(false);
				mPlayerBombCountText.setText(String.valueOf(mPlayerBombCount));
				mPlayerBombCountText_2.setText(String.valueOf(mPlayerBombCount));
				mBtnBomb.setVisible(true);
				mBtnBomb_2.setVisible(true);
				registerTouchArea(mBtnBomb);
				registerTouchArea(mBtnBomb_2);
				mPlayerBombCountText.setVisible(true);
				mPlayerBombCountText_2.setVisible(true);
			}
		}));
	}

	/**
	 * Adds a positive amount to player 1's money and floats a "$ amount" label from the player
	 * toward the money label. After 0.8 s the money text and the goal colours of all three labels
	 * are refreshed. Zero or negative amounts change nothing.
	 */
	private void updateMMoney(final long money) {
		if (money > 0) {
			mMoney += money;
			mAddMoneyText.setText("$ " + mPropPrice);
			SFXManager.playsGetCoinSound(1, 1);

			mAddMoneyText.clearEntityModifiers();
			mAddMoneyText
					.setPosition(mPlayer1.getX() - 20, mPlayer1.getY() - 20);
			mAddMoneyText.setVisible(true);
			mAddMoneyText.registerEntityModifier(new SequenceEntityModifier(
					new AlphaModifier(0.3f, 1, 0), new AlphaModifier(0.3f, 0,
							1), new MoveModifier(0.3f, mAddMoneyText.getX(),
							mAddMoneyText.getY(), mMoneyText.getX() + 20,
							mMoneyText.getY())));

			registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					mMoneyText.setText("Money: $" + mMoney);
					mAddMoneyText.setVisible(false);
					if ((mMoney + mMoney_2) >= mGoal) {
						mMoneyText.setColor(Color.GREEN);
						mMoneyText_2.setColor(Color.GREEN);
						mGoalText.setColor(Color.GREEN);
					} else {
						mMoneyText.setColor(Color.RED);
						mMoneyText_2.setColor(Color.RED);
						mGoalText.setColor(Color.RED);
					}
				}
			}));
		}
	}

	/**
	 * Player 2's version of updateMMoney; the colour rule again uses both players' combined money.
	 */
	private void updateMMoney_2(final long money) {
		if (money > 0) {
			mMoney_2 += money;
			mAddMoneyText_2.setText("$ " + mPropPrice_2);
			SFXManager.playsGetCoinSound(1, 1);
			mAddMoneyText_2.clearEntityModifiers();
			mAddMoneyText_2.setPosition(mPlayer1_2.getX() - 20,
					mPlayer1_2.getY() - 20);
			mAddMoneyText_2.setVisible(true);
			mAddMoneyText_2.registerEntityModifier(new SequenceEntityModifier(
					new AlphaModifier(0.3f, 1, 0), new AlphaModifier(0.3f, 0,
							1), new MoveModifier(0.3f, mAddMoneyText_2.getX(),
							mAddMoneyText_2.getY(), mMoneyText_2.getX() + 20,
							mMoneyText_2.getY())));
			registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					mMoneyText_2.setText("Money: $" + mMoney_2);
					mAddMoneyText_2.setVisible(false);
					if ((mMoney + mMoney_2) >= mGoal) {
						mMoneyText.setColor(Color.GREEN);
						mMoneyText_2.setColor(Color.GREEN);
						mGoalText.setColor(Color.GREEN);
					} else {
						mMoneyText.setColor(Color.RED);
						mMoneyText_2.setColor(Color.RED);
						mGoalText.setColor(Color.RED);
					}
				}
			}));
		}
	}

	/**
	 * Flips every live fish horizontally when the flag is false and unflips it when the flag is
	 * true.
	 */
	private void updateFishFace(Boolean mFaceToLeft) {
		if (mFaceToLeft == false) {
			// Show to Right
			if (mFishes.size() > 0) {
				for (final PropSprite z : mFishes) {
					if (z != null && !z.isDead()) {
						z.setFlippedHorizontal(true);
					}
				}
			}
		} else {
			// Show to Left
			if (mFishes.size() > 0) {
				for (final PropSprite z : mFishes) {
					if (z != null && !z.isDead()) {
						z.setFlippedHorizontal(false);
					}
				}
			}
		}
	}

	// ---------------------------------------------
	// OVERRIDDEN METHODS
	// ---------------------------------------------

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A touch-down on the left half of the camera throws player 1's hook and one on the right
		// half throws player 2's, but only while that player's hook is at rest and the physics
		// world exists.
		if (pSceneTouchEvent.isActionDown()) {
			if (pSceneTouchEvent.getX() < resourcesManager.camera.getWidth() * 0.5f) {
				if (mPhysicsWorld != null) {
					if (isDragReady == true) {
						isDragReady = false;
						switchHook("hook");
						switchPlayer("player2");
						SFXManager.playsShootSound(1, 1);
					}
				}
			} else {
				if (mPhysicsWorld != null) {
					if (isDragReady_2 == true) {
						isDragReady_2 = false;
						switchHook_2("hook");
						switchPlayer_2("player2");
						SFXManager.playsShootSound(1, 1);
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Returning false leaves area touches unhandled here; the buttons act through their own
		// onAreaTouched overrides.
		return false;
	}

	/**
	 * Loads the chapter's back.png from gfx/Chapter<n>/ into an 800 by 480 atlas and attaches it
	 * under the scene's first child at (400, 240).
	 */
	private void createBackground() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		backgroundTextureAtlas = new BitmapTextureAtlas(
				ResourcesManager.getInstance().activity.getTextureManager(),
				800, 480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		backgroundregion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundTextureAtlas, activity, "Chapter" + mChapter + "/back.png",
						0, 0);
		backgroundTextureAtlas.load();
		getFirstChild().attachChild(
				new Sprite(400, 240,
						backgroundregion, vbom));
	}

	/**
	 * Ends the round as won: hides the floating amounts and bomb icons, prints the final money and
	 * shows the win board.
	 */
	public void roundWon() {
		isover = true;
		mAddMoneyText.setVisible(false);
		mAddMoneyText_2.setVisible(false);
		mMoneyText.setText("Money: $" + mMoney);
		mMoneyText_2.setText("Money: $" + mMoney_2);
		mPlayerBombImg.setVisible(false);
		mPlayerBombImg_2.setVisible(false);
		SFXManager.playsWinSound(1, 1);
		showWonMenu();
	}

	private void showWonMenu() {
		// The board is shown only once; a visible board means it is already up.
		if (!boardMenu.isVisible()) {
			ismenushowed = true;
			winMenu.setVisible(true);
			nextMenu.setVisible(true);
			// Scene updates stop, which freezes the game loop; the ad timer is registered on the
			// engine so that it still fires.
			this.setIgnoreUpdate(true);
			registerTouchArea(nextMenu);
			unregisterTouchArea(restartMenu);
			restartMenu.setVisible(false);
			boardMenu.setPosition(400, 240);
			boardMenu.setVisible(true);
			// Every third level (3, 6, 9, ...) gets an interstitial ad half a second later; other
			// levels show a banner.
			if (mLevel % 3 == 0) {
				engine.registerUpdateHandler(new TimerHandler(0.5f,
						new ITimerCallback() {

							@Override
							public void onTimePassed(
									TimerHandler pTimerHandler) {
								ResourcesManager.getInstance().activity
										.showInterstitialAds();
							}

						}));
			} else {
				ResourcesManager.getInstance().activity.showBannerAds();
			}
		}
	}

	/**
	 * Ends the round as lost, but only once: it shows the lose board, saves preferences and shows
	 * an ad under the same every-third-level rule.
	 */
	public void GameOver() {
		if (!isover) {
			isover = true;
			mAddMoneyText.setVisible(false);
			mAddMoneyText_2.setVisible(false);
			mMoneyText.setText("Money: $" + mMoney);
			mMoneyText_2.setText("Money: $" + mMoney_2);
			loseMenu.setVisible(true);
			showMenu();
			resourcesManager.activity.savePreferences();
			if (mLevel % 3 == 0) {
				engine.registerUpdateHandler(new TimerHandler(0.5f,
						new ITimerCallback() {

							@Override
							public void onTimePassed(
									TimerHandler pTimerHandler) {
								ResourcesManager.getInstance().activity
										.showInterstitialAds();
							}

						}));
			} else {
				ResourcesManager.getInstance().activity.showBannerAds();
			}
		}
	}

	/**
	 * Restarting drops all progress: chapter 1 level 1, no money and no bombs for either player.
	 * The restart button then reloads the two-player scene; exit goes to the menu instead.
	 */
	public void resetGame() {
		ResourcesManager.getInstance().activity.hideBannerAds();
		resourcesManager.activity.savePreferences();
		if (hud != null)
			hud.setVisible(false);
		GameData.getInstance().SelectedChapter = 1;
		GameData.getInstance().SelectedLevel = 1;
		GameData.getInstance().resetPreviousGoal();
		GameData.getInstance().setCurrentMoney(0);
		GameData.getInstance().setCurrentMoney_2(0);
		GameData.getInstance().setCurrentBomb(0);
		GameData.getInstance().resetDataForNextLevel();
	}

	/**
	 * Pauses scene updates and brings the board to the centre; when GameActivity.DEBUG is off it
	 * offers restart instead of next.
	 */
	private void showMenu() {
		ismenushowed = true;
		this.setIgnoreUpdate(true);
		if (GameActivity.DEBUG) {
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
		} else {
			nextMenu.setVisible(false);
			unregisterTouchArea(nextMenu);
			restartMenu.setVisible(true);
			registerTouchArea(restartMenu);
		}
		boardMenu.setPosition(400, 240);
		boardMenu.setVisible(true);
	}

	/**
	 * Parks and hides the board without resuming updates, so a caller that continues play must
	 * resume them itself.
	 */
	private void hideMenu() {
		ismenushowed = false;
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		exitMenu.setVisible(false);
	}

	/**
	 * Places player 1's resting hook on a circle of radius 15 around the pivot; the caller passes
	 * swing angle + 90. Example: 175 degrees gives px = 15 * sin 175° ≈ 1.3 and py = 15 * cos 175°
	 * ≈ -14.9. Swinging left mirrors px and sets the rotation to 180 - 175 = 5; otherwise it is
	 * 175 - 180 = -5, so a half-swing takes the rotation from about 79 to -79 or back.
	 */
	private void updateHook(float rotate) {
		double py, px;
		mHookFradian = (float) (rotate * Math.PI / 180);
		px = radius * Math.sin(mHookFradian);
		py = radius * Math.cos(mHookFradian);
		if (mLaunchHookToLeft == true) {
			px = -px;
			mHookRotate = 180 - rotate;
		} else {
			mHookRotate = rotate - 180;
		}
		mStaticHook.setRotation(mHookRotate);
		mStaticHook.setPosition((float) (mPlayer1.getX() + px),
				(float) ((mPlayer1.getY() - 15) + py));
		if (mSlingLine != null) {
			mSlingLine.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15,
					mStaticHook.getX(), mStaticHook.getY());
		}
	}

	/**
	 * Player 2's version of updateHook.
	 */
	private void updateHook_2(float rotate) {
		double py, px;
		mHookFradian_2 = (float) (rotate * Math.PI / 180);
		px = radius_2 * Math.sin(mHookFradian_2);
		py = radius_2 * Math.cos(mHookFradian_2);
		if (mLaunchHookToLeft_2 == true) {
			px = -px;
			mHookRotate_2 = 180 - rotate;
		} else {
			mHookRotate_2 = rotate - 180;
		}
		mStaticHook_2.setRotation(mHookRotate_2);
		mStaticHook_2.setPosition((float) (mPlayer1_2.getX() + px),
				(float) ((mPlayer1_2.getY() - 15) + py));
		if (mSlingLine_2 != null) {
			mSlingLine_2.setPosition(mPlayer1_2.getX(), mPlayer1_2.getY() - 15,
					mStaticHook_2.getX(), mStaticHook_2.getY());
		}
	}

	/**
	 * One explosion at (x, y): a pooled animation at 150 ms per frame, the bomb sound, six debris
	 * bodies, an outward impulse on the physics bodies and a 0.2 s camera shake. The animation
	 * sprite returns to its pool 2 s later through an engine timer that unregisters itself.
	 */
	private void bombbang(float x, float y) {
		final AnimatedSprite bombbang = bombSprite_pool
				.obtainNinjaSprite(x, y);
		bombbang.animate(150, false);
		SFXManager.playsBomb(1, 1);
		// create sprites and body
		addExplodeObject(x, y);
		launchBomb(x, y, 4f, 2f);

		ResourcesManager.getInstance().camera.shake(0.2f, 5f);
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								bombSprite_pool.recyclePoolItem(bombbang);
								ResourcesManager.getInstance().engine
										.unregisterUpdateHandler(pTimerHandler);
							}
						}));
	}

	/**
	 * Euclidean distance between two points.
	 */
	private float getDistance(Vector2 src, Vector2 des)
	{
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x)
				+ (des.y - src.y) * (des.y - src.y));
	}

	/**
	 * @param touchPosX
	 *            is the position of the air blast on x-axis
	 * @param touchPosY
	 *            is the position of the air blast on y-axis
	 * @param maxForce
	 *            is the strength
	 * @param maxDistance
	 *            is the reach of the blast
	 */
	private void launchBomb(final float touchPosX, final float touchPosY,
			final float maxForce, final float maxDistance)
	{
		boolean doSuction = true ;
		final Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
		while (allMyBodies.hasNext())
		{
			final Body b = allMyBodies.next();
			// Pixels are divided by 32 so the blast point is in the same world units as the body
			// positions.
			final Vector2 b2TouchPosition = new Vector2((touchPosX / 32),
					(touchPosY / 32));
			final Vector2 b2BodyPosition = new Vector2(b.getPosition().x,
					b.getPosition().y);
			float distance;
			if (doSuction) {
				distance = getDistance(b2BodyPosition, b2TouchPosition);

				// Bodies beyond maxDistance are clamped to just inside it, so they still get a
				// tiny push: with maxDistance 2 and maxForce 4, strength is 0.01 / 2 = 0.005 and
				// force is 0.02.
				if (distance > maxDistance)
				{
					distance = (float) (maxDistance - 0.01);
				}

				// Strength falls linearly with distance: a body 1 unit away with maxDistance 2
				// gets strength 0.5 and force 2.
				final float strength = ((maxDistance - distance) / maxDistance);

				final float force = strength * maxForce;

				final float angle = (float) Math.atan2(b2TouchPosition.y
						- b2BodyPosition.y, b2TouchPosition.x
						- b2BodyPosition.x);
				// The angle points from the body to the blast, and dividing by -1 reverses it, so
				// the impulse pushes the body away from the blast centre.
				b.applyLinearImpulse(
						new Vector2((float) Math.cos(angle) * force / -1,
								(float) Math.sin(angle) * force / -1), b
								.getPosition(), true);
			} else {
				distance = getDistance(b2BodyPosition, b2TouchPosition);
				if (distance > maxDistance)
					distance = (float) (maxDistance - 0.01);

				final float strength = ((maxDistance - distance) / maxDistance);

				final float force = strength * maxForce;

				final float angle = (float) Math.atan2(b2BodyPosition.y
						- b2TouchPosition.y, b2BodyPosition.x
						- b2TouchPosition.x);
				b.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force
						/ -1, (float) Math.sin(angle) * force), b.getPosition(), true);
			}
		}
	}

	/**
	 * Scatters six debris shells in a two-by-three grid around (x, y), at x ± 5 and y + 15, y and
	 * y - 15. Each has a dynamic circle body whose sprite follows its position and rotation, and
	 * each is removed after 2 s.
	 */
	private void addExplodeObject(final float x, final float y) {
		float dx = 10f;
		float dy = 15f;

		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		final Shell face1 = BODY1_POOL.obtainNinjaSprite(
				x - 0.5f * dx, y + dy);
		final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face1, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		// All six bodies share one user-data map whose type is "bodyobject".
		body1.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));
		// The cleanup timer is registered on the engine so it still fires while scene updates are
		// paused, and it unregisters itself first.
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								ResourcesManager
										.getInstance()
										.engine
										.unregisterUpdateHandler(pTimerHandler);
								// After disposeScene the world is null, so the cleanup is skipped.
								if (mPhysicsWorld != null) {
									PhysicsConnector facePhysicsConnector = mPhysicsWorld
											.getPhysicsConnectorManager()
											.findPhysicsConnectorByShape(face1);
									if (facePhysicsConnector != null) {
										// The connector is unregistered before the body is
										// destroyed, so the sprite stops following the body first;
										// the sprite then returns to its pool.
										mPhysicsWorld
												.unregisterPhysicsConnector(facePhysicsConnector);
										mPhysicsWorld.destroyBody(body1);
										BODY1_POOL.recyclePoolItem(face1);
									}
								}
							}
						}));

		final Shell face2 = BODY2_POOL.obtainNinjaSprite(
				0.5f * dx + x, y + dy);
		final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face2, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								ResourcesManager
										.getInstance()
										.engine
										.unregisterUpdateHandler(pTimerHandler);
								if (mPhysicsWorld != null) {
									PhysicsConnector facePhysicsConnector = mPhysicsWorld
											.getPhysicsConnectorManager()
											.findPhysicsConnectorByShape(face2);
									if (facePhysicsConnector != null) {
										mPhysicsWorld
												.unregisterPhysicsConnector(facePhysicsConnector);
										mPhysicsWorld.destroyBody(body2);
										BODY2_POOL.recyclePoolItem(face2);
									}
								}
							}
						}));

		final Shell face3 = BODY3_POOL.obtainNinjaSprite(
				x - 0.5f * dx, y);
		final Body body3 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face3, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body3.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								ResourcesManager
										.getInstance()
										.engine
										.unregisterUpdateHandler(pTimerHandler);
								if (mPhysicsWorld != null) {
									PhysicsConnector facePhysicsConnector = mPhysicsWorld
											.getPhysicsConnectorManager()
											.findPhysicsConnectorByShape(face3);
									if (facePhysicsConnector != null) {
										mPhysicsWorld
												.unregisterPhysicsConnector(facePhysicsConnector);
										mPhysicsWorld.destroyBody(body3);
										BODY3_POOL.recyclePoolItem(face3);
									}
								}
							}
						}));

		final Shell face4 = BODY4_POOL.obtainNinjaSprite(
				0.5f * dx + x, y);
		final Body body4 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face4, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body4.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
				body4, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								ResourcesManager
										.getInstance()
										.engine
										.unregisterUpdateHandler(pTimerHandler);
								if (mPhysicsWorld != null) {
									PhysicsConnector facePhysicsConnector = mPhysicsWorld
											.getPhysicsConnectorManager()
											.findPhysicsConnectorByShape(face4);
									if (facePhysicsConnector != null) {
										mPhysicsWorld
												.unregisterPhysicsConnector(facePhysicsConnector);
										mPhysicsWorld.destroyBody(body4);
										BODY4_POOL.recyclePoolItem(face4);
									}
								}
							}
						}));

		final Shell face5 = BODY5_POOL.obtainNinjaSprite(
				x - 0.5f * dx, y - dy);
		final Body body5 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face5, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body5.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5,
				body5, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								ResourcesManager
										.getInstance()
										.engine
										.unregisterUpdateHandler(pTimerHandler);
								if (mPhysicsWorld != null) {
									PhysicsConnector facePhysicsConnector = mPhysicsWorld
											.getPhysicsConnectorManager()
											.findPhysicsConnectorByShape(face5);
									if (facePhysicsConnector != null) {
										mPhysicsWorld
												.unregisterPhysicsConnector(facePhysicsConnector);
										mPhysicsWorld.destroyBody(body5);
										BODY5_POOL.recyclePoolItem(face5);
									}
								}
							}
						}));

		final Shell face6 = BODY6_POOL.obtainNinjaSprite(
				0.5f * dx + x, y - dy);
		final Body body6 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face6, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body6.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6,
				body6, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								ResourcesManager
										.getInstance()
										.engine
										.unregisterUpdateHandler(pTimerHandler);
								if (mPhysicsWorld != null) {
									PhysicsConnector facePhysicsConnector = mPhysicsWorld
											.getPhysicsConnectorManager()
											.findPhysicsConnectorByShape(face6);
									if (facePhysicsConnector != null) {
										mPhysicsWorld
												.unregisterPhysicsConnector(facePhysicsConnector);
										mPhysicsWorld.destroyBody(body6);
										BODY6_POOL.recyclePoolItem(face6);
									}
								}
							}
						}));
	}
}
