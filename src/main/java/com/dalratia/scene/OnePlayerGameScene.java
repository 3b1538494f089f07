/*
 * Runs one level of a hook-and-reel game. It loads the chapter's TMX map and hands each map object
 * to OnePlayerEntities, shows a three-second loading screen, then builds the HUD and lets a touch
 * launch the hook. One update handler then drives play: it swings the idle hook around the player,
 * extends a launched hook in 50 ms ticks, tests the hook against each prop list, reels it back and
 * counts the level clock down. A shot passes through switchHook("hook"), updateDyHook and a hit
 * handler, then back to switchHook("statichook"), steered by the flags isDragReady,
 * mHookBackReady, isContacted and resettingHook. When the clock reaches zero the board shows a win
 * or lose title, and its buttons write progress into GameData before switching scenes.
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
import com.dalratia.tiledmap.OnePlayerEntities;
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
 * Both touch listeners are installed on the scene: a scene touch launches the hook, while the menu
 * and bomb sprites react through their own onAreaTouched overrides. The hook moves through these
 * phases: idle (isDragReady true, mStaticHook swinging), extending (isDragReady and mHookBackReady
 * false, mHook moving out), returning with a prop (mHookBackReady and isContacted, mHookLeft), and
 * returning empty (mHookBackReady without isContacted, mHook1).
 */
public class OnePlayerGameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {
    public static final float SCALE_FACTOR = 0.28f;
    /**
     * Box2D collision category bits: walls use bit 1 and objects bit 2, and MASK (3) lets each
     * category collide with both.
     */
    private static final short WALL = 0x0001;
    private static final short OBJECT = 0x0002;
    private static final short MASK = WALL | OBJECT;

    /**
     * The fixture arguments are density, elasticity, friction, isSensor, category bits, mask bits
     * and group index. These static fixtures bounce a little (0.2) and are filtered as objects.
     */
    public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.2f, 0.2f, false,
            OBJECT, MASK, (short) 0);
    /**
     * Walls do not bounce (elasticity 0) and are filtered in the WALL category.
     */
    public static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.2f, false, WALL,
            MASK, (short) 0);
    public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.1f, false,
            OBJECT, MASK, (short) 0);
    /**
     * Used for the six explosion debris bodies made in addExplodeObject. With no filter arguments
     * it keeps Box2D's default category and mask.
     */
    public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.4f, 0.5f, false);
    /**
     * A sensor fixture, so Box2D reports contacts with it to the contact listener without
     * resolving them as collisions.
     */
    public static final FixtureDef STATIC_GOAL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 10f, true,
            WALL, MASK, (short) 0);
    /**
     * One pool per debris sprite region. They are static but rebuilt on every createScene, and
     * addExplodeObject takes one sprite from each pool for every explosion.
     */
    private static ObjectPool BODY1_POOL, BODY2_POOL, BODY3_POOL, BODY4_POOL, BODY5_POOL, BODY6_POOL;
    public Vector2 mContactVector;
    public FixedStepPhysicsWorld mPhysicsWorld;
    public PropSprite moveSprite;
    public Sprite mHook, mHookLeft, mStaticHook, mHook1, mBtnBomb, mPlayerBombImg;
    public AnimatedSprite mPlayer1, mPlayer2, mPlayer4;
    public Sprite mLoadingBackgroudSprite, mLoadingGoldSprite, mLoadingLightSprite;
    public Text mLoadingText;
    public ArrayList<Rectangle> mWalls;
    public ArrayList<PropSprite> mFishes, mGolds, mBags, mDiamonds, mStones, mTNTs;
    /**
     * mOriginalHookSpeed is the distance in pixels an empty hook travels per 50 ms tick, and
     * mHookSpeed is the speed of the current shot, replaced at each contact. mStaticHookX/Y hold
     * the swinging hook's position at the moment of launch.
     */
    public float mOriginalHookSpeed, mStaticHookX, mStaticHookY, mPropSpeed;
    /**
     * mHookRotate and mHookFradian follow the idle swing on each frame. The Ready pair is a copy
     * frozen by switchHook("hook") at launch, and it sets the tip offset in checkCollidesStatus,
     * the carried prop's offset and the rotation of the return sprites.
     */
    public float mHookRotate, mHookFradian, mHookReadyRotate, mHookReadyFradian, mHookSpeed;
    public Boolean mHookReadyToLeft;
    public int mPropPrice;
    public Line mSlingLine, mSlingLine1;
    public Boolean resetHook, resettingHook;
    /**
     * resetHookTime and resetHookCoolTime (500 ms) pace the two-step wait once a returning hook
     * reaches the player. mStaticTime is the shot tick at which the return began, so the distance
     * reeled in is measured from that tick.
     */
    public long resetHookTime, resetHookCoolTime, mStaticTime;
    /**
     * Return geometry captured at contact: mHookFinalX/Y is where the hook stopped, and
     * mStaticFinalLen is its straight-line distance from the pivot at mPlayer1's x and y minus 15.
     */
    public float mStaticFinalLen, mHookFinalX, mHookFinalY;
    public float mudTime = 0.01f;
    /**
     * radius (15 px) is the idle hook's distance from the pivot and the unit for extension.
     * maxHookRotate (170°) is the angle covered in one swing cycle.
     */
    public float radius, maxHookRotate;
    public SpriteParticleSystem particleSystem;
    public PointParticleEmitter ppe;
    public AnimatedSpritePool bombSprite_pool;
    public VelocityParticleInitializer<Sprite> initialv;
    /**
     * Money needed to win the level. The loading text, the goal label, updateMMoney and the
     * end-of-clock check in updateTime all read it.
     */
    public long mGoal;
    /**
     * These are static, so they outlive one scene instance. mMoney carries the running total and
     * mLevelTime the seconds left. Each Time/CoolDown pair is a timestamp plus a period in
     * milliseconds, for the shot-clock restart, the swing cycle and the fish facing flip.
     */
    public static long mMoney, mLevelTime, mRunHookTime, mRunHookCoolDown, mLaunchHookTime, mLaunchHookCoolDown, mLaunchFaceTime, mLaunchFaceCoolDown;
    public static Text mMoneyText, mGoalText, mLevelTimeText;
    /**
     * mLaunchHookToLeft flips at the end of every swing cycle and mirrors the sweep. mFacetoLeft
     * flips every mLaunchFaceCoolDown ms.
     */
    public static Boolean mFacetoLeft, mLaunchHookToLeft;
    public Text mAddMoneyText;
    public Random mRandom;
    /**
     * Set by the first hit of a shot and cleared by switchHook("statichook"). While it is set, no
     * further hit is tested and updateDyHook reels the hook in.
     */
    public boolean mHookBackReady;
    /**
     * isGameReady turns on the per-frame hit tests after loading. isDragReady is true while the
     * idle hook may be launched. The hit tests and updateDyHook run only while it is false.
     */
    private boolean isGameReady, isDragReady;
    public Text mPlayerBombCountText;
    public int mPlayerBombCount;
    private int mChapter, mLevel;
    private Text mLevelText;
    private float camcenterX, camcenterY;
    private ContactListener mContactListener;
    private TMXTiledMap mTMXTiledMap;
    private HUD hud;
    private Boolean ismenushowed;
    private Entity firstlayer, lastlayer;
    private BitmapTextureAtlas backgroundTextureAtlas;
    private ITextureRegion backgroundregion;
    private Sprite boardMenu, winMenu, loseMenu, nextMenu, exitMenu, restartMenu, exittMenu;
    private long mTime;
    /**
     * isContacted picks the return path: true means moveSprite is being carried on mHookLeft,
     * false means an empty mHook1. isover is set by roundWon and GameOver; it stops the back key
     * and a second GameOver.
     */
    private boolean isContacted, isover, increaseLuck;
    /**
     * Upgrade multipliers read from GameData. increaseSpeed scales hook speeds, and the others
     * scale the prices of stones, gold and diamonds. increaseDiamond also scales fish worth more
     * than 10. increaseLuck switches bag money to the fixed payouts.
     */
    private float increaseSpeed, increaseStone, increaseGold, increaseDiamond;
    /**
     * Set when a bag is grabbed. It is consumed once when the hook comes home, where getBagType
     * draws the reward.
     */
    private boolean getBag;

    /**
     * The two payouts a bag can give while luck is active; getBagType picks index 0 or 1 at
     * random.
     */
    private static int[] bagMoneyTypeLuck;

    @Override
    public SceneManager.SceneType getSceneType() {
        return null;
    }

    /**
     * Loads the player's upgrades from GameData and resets the per-level shot, swing and clock
     * values. createScene calls it before anything else. Hook speeds are 12 px per tick times the
     * speed multiplier, so with increaseSpeed 1.5 a shot moves 18 px every 50 ms.
     */
    private void init() {
        increaseSpeed = GameData.getInstance().getCurrentSpeed();
        increaseLuck = GameData.getInstance().getCurrentLuck();
        increaseStone = GameData.getInstance().getCurrentStone();
        increaseGold = GameData.getInstance().getCurrentGold();
        increaseDiamond = GameData.getInstance().getCurrentDiamond();
        mPlayerBombCount = GameData.getInstance().getCurrentBomb();
        mLevelTime = 60;

        radius = 15;
        maxHookRotate = 170;
        mRunHookTime = 0;
        mLaunchHookToLeft = true;
        mLaunchHookCoolDown = 2000;
        mRunHookCoolDown = 60000;
        resetHook = false;
        resettingHook = false;
        resetHookTime = 0;
        resetHookCoolTime = 500;
        mStaticTime = 0;
        mHookRotate = 79;
        // Both starting angles are overwritten later: updateHook rewrites mHookFradian on swing
        // frames, and switchHook("hook") rewrites mHookReadyFradian at launch.
        mHookFradian = (float) ((mHookRotate + 90) * Math.PI / 180);
        mHookReadyRotate = 0;
        mHookReadyFradian = (float) ((mHookReadyRotate + 90) * Math.PI / 180);
        mOriginalHookSpeed = 12 * increaseSpeed;
        mHookSpeed = mOriginalHookSpeed;
        isContacted = false;
        mHookBackReady = false;
        mHookFinalX = 0;
        mHookFinalY = 0;
        mPropSpeed = 12 * increaseSpeed;
        mPropPrice = 0;
        mFacetoLeft = true;
        mLaunchFaceCoolDown = 5000;
        isDragReady = false;
        isGameReady = false;
        mHookReadyToLeft = true;
        ismenushowed = false;
        isover = false;

        // The level to load comes from GameData's current selection, which the Next button and
        // showNextLevel in this class set before the scene reloads.
        mChapter = GameData.getInstance().SelectedChapter;
        mLevel = GameData.getInstance().SelectedLevel;
        mMoney = GameData.getInstance().getCurrentMoney();
        mRandom = new Random();
        getBag = false;

        bagMoneyTypeLuck = new int[]{700, 800};
    }

    /**
     * Tears the scene down on the update thread, so the teardown cannot interleave with an engine
     * update that is stepping the world or running this scene's handlers. The world is
     * unregistered from both the engine and the scene before it is disposed, and the null that
     * follows is what the debris timers test for.
     */
    @Override
    public void disposeScene() {
        resourcesManager.engine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                if (mPhysicsWorld != null) {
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
                // The background atlas is this scene's own; the next level loads a new one.
                backgroundTextureAtlas.unload();

                dispose();

                System.gc();
            }
        });
    }

    /**
     * The back key is ignored while the loading text is visible (the first three seconds) and
     * after the round has ended. Otherwise it toggles the pause board: opening shows the exit
     * title and freezes scene updates, and closing resumes updates before the board is parked.
     */
    @Override
    public void onBackKeyPressed() {
        if (!mLoadingText.isVisible()) {
            if (!isover) {
                if (ismenushowed) {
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
     * Leaves for the main menu. resetGame runs first, so the GameData selection drops back to
     * chapter 1 level 1. The camera stops chasing any entity and is recentred where createScene
     * found it.
     */
    private void exitGameScene() {
        ResourcesManager.getInstance().activity.savePreferences();
        if(hud != null)
            hud.setVisible(false);
        resetGame();
        resourcesManager.camera.setChaseEntity(null);
        resourcesManager.camera.setCenter(camcenterX, camcenterY);
        // Load main menu scene
        SceneManager.getInstance().loadMenuScene(engine);
    }

    /**
     * Builds the HUD. It runs from the three-second loading timer, so the HUD texts and bomb
     * button are only made then. mPlayer1 must already exist, because the bomb button is placed
     * relative to it.
     */
    private void createHUD() {
        hud = new HUD();

        mMoneyText = new Text(10, 455, ResourcesManager.getInstance().font, "Money: $" + mMoney, 25, vbom);
        mMoneyText.setAnchorCenterX(0);
        hud.attachChild(mMoneyText);

        mLevelTime = 60;
        mLevelTimeText = new Text(750, 455, ResourcesManager.getInstance().font, "Time: " + mLevelTime, 25, vbom);

        hud.attachChild(mLevelTimeText);

        mLevelText = new Text(0, 0, ResourcesManager.getInstance().font, "", 10, ResourcesManager.getInstance().vbom);
        // Once play has gone past the last level (IncreaseLevel above 0), the label counts on from
        // MAXLEVELS. Before that it shows the overall level number: the chapter offset plus the
        // level. With MAXLEVELS 30 and MAXWORLDS 3, chapter 2 level 4 shows 4 + 1*30/3 = 14.
        if (GameData.getInstance().IncreaseLevel > 0) {
            mLevelText.setText("Level: " + (GameData.MAXLEVELS + GameData.getInstance().IncreaseLevel));
        } else {
            mLevelText.setText("Level: " + (mLevel + (mChapter - 1) * GameData.MAXLEVELS / GameData.MAXWORLDS));
        }
        mLevelText.setPosition(750, 425);
        hud.attachChild(mLevelText);

        mGoalText = new Text(10, 425, ResourcesManager.getInstance().font, "Goal: $00", 25, vbom);
        mGoalText.setAnchorCenterX(0);
        mGoalText.setText("Goal: $" + mGoal);
        // The goal label starts green if carried-over money already meets the goal; updateMMoney
        // recolours it after each payout.
        if (mMoney >= mGoal) {
            mGoalText.setColor(Color.GREEN);
        } else {
            mGoalText.setColor(Color.RED);
        }
        hud.attachChild(mGoalText);

        mPlayerBombCountText = new Text(0, 0, ResourcesManager.getInstance().font, String.valueOf(mPlayerBombCount), 50, vbom);
        mPlayerBombCountText.setCullingEnabled(true);
        // Pressing the bomb button while a prop is being reeled in destroys the prop with an
        // explosion, costs one bomb and turns the rest of the return into an empty return on
        // mHook1. With no carried prop, a press only scales the button.
        mBtnBomb = new Sprite(0, 0, ResourcesManager.getInstance().mBtnBombRegion, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(0.6f);
                    if (moveSprite != null && mPlayerBombCount > 0) {
                        moveSprite.setVisible(false);
                        bombbang(moveSprite.getX(), moveSprite.getY());
                        moveSprite = null;

                        mHookLeft.setVisible(false);
                        mHook1.setRotation(mHookReadyRotate);
                        mHook1.setPosition(mHookLeft.getX(), mHookLeft.getY());
                        mHook1.setVisible(true);

                        mHookBackReady = true;
                        isContacted = false;
                        // The return restarts from the hook's current point. mStaticTime becomes
                        // the current tick, and the final position and length are re-measured from
                        // mHookLeft, so updateDyHook's remaining-length formula begins at full
                        // length from here. For example, with the prop 120 px from the pivot, the
                        // empty hook covers those 120 px at 10 px per tick, which is 12 ticks or
                        // 600 ms.
                        mStaticTime = (System.currentTimeMillis() - mRunHookTime) / 50;
                        mHookFinalX = mHookLeft.getX();
                        mHookFinalY = mHookLeft.getY();
                        mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX()) * (mHookFinalX - mPlayer1.getX())
                                + (mPlayer1.getY() - 15 - mHookFinalY) * (mPlayer1.getY() - 15 - mHookFinalY));
                        // A fixed speed that the speed upgrade does not scale.
                        mHookSpeed = 10;
                        mPropPrice = 0;
                        // A bombed bag draws no reward.
                        getBag = false;
                        resettingHook = false;
                        mPlayerBombCount--;
                        mPlayerBombCountText.setText(String.valueOf(mPlayerBombCount));
                        // At zero the button is hidden and removed from the scene's touch areas,
                        // so further taps do not reach it; addBombs shows and registers it again.
                        if (mPlayerBombCount == 0) {
                            unregisterTouchArea(mBtnBomb);
                            mBtnBomb.setVisible(false);
                            mPlayerBombCountText.setVisible(false);
                            mPlayerBombCountText.setText("0");
                        }
                    }
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(0.5f);
                }
                return true;
            }
        };
        // Placed from mPlayer1's position and scaled to half size. A press enlarges it to 0.6, and
        // release returns it to 0.5.
        mBtnBomb.setPosition(mPlayer1.getX() + 60, mPlayer1.getY() - 10);
        mBtnBomb.setScale(0.5f);
        mBtnBomb.setCullingEnabled(true);
        registerTouchArea(mBtnBomb);
        hud.attachChild(mBtnBomb);

        mBtnBomb.attachChild(mPlayerBombCountText);
        mPlayerBombCountText.setPosition(mBtnBomb.getWidth() * 0.5f, mBtnBomb.getHeight() * 0.5f - 5);
        // A level started without bombs hides the button from the outset.
        if (mPlayerBombCount == 0) {
            unregisterTouchArea(mBtnBomb);
            mBtnBomb.setVisible(false);
            mPlayerBombCountText.setVisible(false);
        }

        mAddMoneyText = new Text(320, 425, ResourcesManager.getInstance().font, "", 25, vbom);
        hud.attachChild(mAddMoneyText);

        mPlayerBombImg = new Sprite(-100, -100, ResourcesManager.getInstance().mPlayerBombRegion, vbom);
        hud.attachChild(mPlayerBombImg);

        ResourcesManager.getInstance().camera.setHUD(hud);
    }

    /**
     * Builds one board sprite that holds the win, lose and exit titles and the exit, restart and
     * next buttons. The board starts hidden at (1000, 1000). showMenu and showWonMenu move it to
     * (400, 240), and hideMenu parks it again. It hangs on whichever child of the scene is last
     * when initBoard runs, and createScene calls initBoard after attaching the map layers.
     */
    private void initBoard() {
        boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
        boardMenu.setPosition(1000, 1000);
        boardMenu.setVisible(false);
        boardMenu.setCullingEnabled(true);
        getLastChild().attachChild(boardMenu);

        winMenu = new Sprite(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.7f,
                ResourcesManager.getInstance().mTxtWinRegion, vbom);
        winMenu.setCullingEnabled(true);
        boardMenu.attachChild(winMenu);
        winMenu.setVisible(false);

        loseMenu = new Sprite(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.7f,
                ResourcesManager.getInstance().mTxtLoseRegion, vbom);
        loseMenu.setCullingEnabled(true);
        boardMenu.attachChild(loseMenu);
        loseMenu.setVisible(false);

        exitMenu = new Sprite(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.7f,
                ResourcesManager.getInstance().mTxtExitRegion, vbom);
        exitMenu.setCullingEnabled(true);
        boardMenu.attachChild(exitMenu);
        exitMenu.setVisible(false);

        // Acts on release: it closes the board and leaves for the main menu. A press only enlarges
        // the button.
        exittMenu = new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    SFXManager.playClick(1f, 1f);
                    setScale(1f);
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

        restartMenu = new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    SFXManager.playClick(1f, 1f);
                    setScale(1f);
                    // Restart first wipes progress through resetGame, so GameData's selection
                    // becomes chapter 1 level 1 with zero money and bombs before
                    // loadOnePlayerToothScene runs.
                    resetGame();
                    SceneManager.getInstance().loadOnePlayerToothScene(engine);
                }
                return true;
            }
        };

        restartMenu.setPosition(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.4f);
        restartMenu.setCullingEnabled(true);
        registerTouchArea(restartMenu);
        boardMenu.attachChild(restartMenu);

        nextMenu = new Sprite(0, 0, ResourcesManager.getInstance().mNextMenu, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    SFXManager.playClick(1f, 1f);
                    setScale(1f);
                    hud.setVisible(false);
                    // Moves on: stores this level's goal, advances the level counters, carries
                    // money and bombs into GameData and opens the shop.
                    GameData.getInstance().setPreviousGoal(mGoal);

                    // IncreaseLevel starts counting when the overall level number equals
                    // MAXLEVELS, and it keeps counting on every later win. With MAXLEVELS 30 and
                    // MAXWORLDS 3, chapter 3 level 10 gives 10 + 2*30/3 = 30, so the counter
                    // becomes 1.
                    if (mLevel + (mChapter - 1) * GameData.MAXLEVELS / GameData.MAXWORLDS == GameData.MAXLEVELS) {
                        GameData.getInstance().IncreaseLevel++;
                    } else if (GameData.getInstance().IncreaseLevel >= 1) {
                        GameData.getInstance().IncreaseLevel++;
                    }
                    mLevel++;
                    GameData.getInstance().setCurrentMoney(mMoney);
                    GameData.getInstance().setCurrentBomb(mPlayerBombCount);
                    GameData.getInstance().setCurrentMoney_2(0);
                    GameData.getInstance().resetDataForNextLevel();

                    // While IncreaseLevel is 0, the selection advances in order, and past the
                    // chapter's last level it moves to level 1 of the next chapter. After that,
                    // showNextLevel picks a random level instead.
                    if (GameData.getInstance().IncreaseLevel == 0) {
                        if (mLevel > GameData.MAXLEVELS / GameData.MAXWORLDS) {
                            GameData.getInstance().SelectedChapter = mChapter + 1;
                            GameData.getInstance().SelectedLevel = 1;
                            SceneManager.getInstance().loadShopScene(engine);
                        } else {
                            GameData.getInstance().SelectedChapter = mChapter;
                            GameData.getInstance().SelectedLevel = mLevel;
                            SceneManager.getInstance().loadShopScene(engine);
                        }
                    } else {
                        showNextLevel();
                        SceneManager.getInstance().loadShopScene(engine);
                    }
                }
                return true;
            }
        };
        nextMenu.setPosition(boardMenu.getWidth() * 0.64f, boardMenu.getHeight() * 0.4f);
        nextMenu.setCullingEnabled(true);
        registerTouchArea(nextMenu);
        boardMenu.attachChild(nextMenu);

    }

    /**
     * Picks a random chapter in 1..MAXWORLDS and a random level in 1..MAXLEVELS/MAXWORLDS. It
     * tries again while the pick equals mChapter and mLevel as they stand, and the Next handler
     * has already incremented mLevel when it calls this.
     */
    private void showNextLevel() {
        int _chapter = mRandom.nextInt(GameData.MAXWORLDS) + 1;
        int _level = mRandom.nextInt(GameData.MAXLEVELS / GameData.MAXWORLDS) + 1;
        if (_chapter == mChapter && _level == mLevel) {
            showNextLevel();
        } else {
            GameData.getInstance().SelectedChapter = _chapter;
            GameData.getInstance().SelectedLevel = _level;
        }
    }

    /**
     * Builds the level. init runs first because the map path and background depend on mChapter and
     * mLevel. The pools exist before any explosion can happen, and initBoard runs last.
     */
    @Override
    public void createScene() {
        ResourcesManager.getInstance().activity.loadInterstitialAds();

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

        // The camera centre is saved so exitGameScene can restore it.
        camcenterX = resourcesManager.camera.getCenterX();
        camcenterY = resourcesManager.camera.getCenterY();

        // firstlayer is the scene's first child, so the getFirstChild() calls below put the
        // background and the loading screen on this layer.
        firstlayer = new Entity();
        attachChild(firstlayer);
        lastlayer = new Entity();
        attachChild(lastlayer);

        createBackground();
        // 60 fixed steps per second, gravity of 15.69 along negative y, sleeping allowed, and 8
        // velocity and 3 position iterations per step.
        mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -15.69064f), true, 8, 3);

        float width = 0;
        float height = 0;
        try {
            // The map path is built from chapter and level, for example tmx/Chapter2/Level4.tmx
            // for chapter 2 level 4.
            final TMXLoader tmxLoader = new TMXLoader(this.activity.getAssets(), engine.getTextureManager(), vbom);
            mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter" + mChapter + "/Level" + mLevel + ".tmx");
        } catch (final TMXLoadException e) {
        }

        // Each tile layer is moved from the map onto the scene itself with z-index 8. The first
        // layer's width and height are kept and passed to every addEntity call below.
        for (final TMXLayer tmxLayer : mTMXTiledMap.getTMXLayers()) {
            if (width == 0 && height == 0) {
                width = tmxLayer.getWidth();
                height = tmxLayer.getHeight();
            }
            tmxLayer.detachSelf();
            this.attachChild(tmxLayer);
            tmxLayer.setZIndex(8);
        }
        // Add Objects from TMX file
        for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
            // An object's type is the value of its group's first property, or an empty string if
            // the group has none. The object's own "type" property overrides it. All of the
            // object's properties go to OnePlayerEntities.addEntity together with its bounds and
            // the map size.
            for (final TMXObject object : group.getTMXObjects()) {
                // Retrieve Type from TMX-File
                String type = "";
                if (group.getTMXObjectGroupProperties().size() > 0) {
                    type = group.getTMXObjectGroupProperties().get(0).getValue();
                }
                HashMap<String, String> properties = new HashMap<String, String>();
                final int size = object.getTMXObjectProperties().size();
                for (int i = 0; i < size; i++) {
                    properties.put(object.getTMXObjectProperties().get(i).getName(), object.getTMXObjectProperties().get(i).getValue());
                }
                // Override type
                if (properties.containsKey("type")) {
                    type = properties.get("type");
                }
                OnePlayerEntities.addEntity(ResourcesManager.getInstance().activity, this, object.getX(), object.getY(), object.getWidth(), object.getHeight(), type, width, height, properties);
            }
        }

        // The loading screen sits on firstlayer. The first level of a fresh game shows a fixed
        // goal text. Other levels show mGoal, read here after the map objects have been added.
        mLoadingBackgroudSprite = new Sprite(400, 240, ResourcesManager.getInstance().mLoadingBackgroudRegion, vbom);
        getFirstChild().attachChild(mLoadingBackgroudSprite);
        mLoadingGoldSprite = new Sprite(664, 144, ResourcesManager.getInstance().mLoadingGoldRegion, vbom);
        getFirstChild().attachChild(mLoadingGoldSprite);
        mLoadingLightSprite = new Sprite(664, 144, ResourcesManager.getInstance().mLoadingLightRegion, vbom);
        getFirstChild().attachChild(mLoadingLightSprite);
        if (mChapter == 1 && mLevel == 1 && GameData.getInstance().IncreaseLevel == 0) {
            mLoadingText = new Text(400, 265, ResourcesManager.getInstance().font, "Your first level goal is: $860", 50, vbom);
        } else {
            mLoadingText = new Text(400, 265, ResourcesManager.getInstance().font, "Your next level goal is: $" + mGoal, 50, vbom);
        }
        getFirstChild().attachChild(mLoadingText);
        // Each loading item stays fully opaque for 3 s and then fades out, the text over 0.8 s and
        // the pictures over 0.2 s. The timer below hides them at the 3 s mark.
        mLoadingText.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(3.0f, 1.0f, 1.0f), new AlphaModifier(0.8f, 1.0f, 0.0f)));
        mLoadingBackgroudSprite.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(3.0f, 1.0f, 1.0f), new AlphaModifier(0.2f, 1.0f, 0.0f)));
        mLoadingGoldSprite.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(3.0f, 1.0f, 1.0f), new AlphaModifier(0.2f, 1.0f, 0.0f)));
        mLoadingLightSprite.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(3.0f, 1.0f, 1.0f), new AlphaModifier(0.2f, 1.0f, 0.0f)));

        // Ends the loading screen after 3 s: it shows the idle hook and its line, opens launching
        // and hit tests, and builds the HUD. The loading items are also moved far off-screen after
        // being hidden.
        registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mLoadingText.setVisible(false);
                mLoadingBackgroudSprite.setVisible(false);
                mLoadingGoldSprite.setVisible(false);
                mLoadingLightSprite.setVisible(false);

                mStaticHook.setVisible(true);
                mSlingLine.setVisible(true);
                isDragReady = true;
                isGameReady = true;

                createHUD();
                hud.setVisible(true);

                mLoadingText.setPosition(-1000, -1000);
                mLoadingBackgroudSprite.setPosition(-1000, -1000);
                mLoadingGoldSprite.setPosition(-1000, -1000);
                mLoadingLightSprite.setPosition(-1000, -1000);
            }
        }));

        // Touches go to onSceneTouchEvent and onAreaTouched. The physics world below is registered
        // on the scene rather than the engine, so it stops stepping whenever a menu calls
        // setIgnoreUpdate(true).
        setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);

        // add to engine a listener for updating physics and checking contacts
        registerUpdateHandler(mPhysicsWorld);

        // show debug graphics in debug builds
        if (GameActivity.DEBUG) {
            // In debug builds, the debug renderer draws the Box2D fixtures over the scene.
            final DebugRenderer debugRenderer = new DebugRenderer(mPhysicsWorld, vbom);
            attachChild(debugRenderer);
        }

        // Contacts from the world go to OnePlayerWorldContact, which is given this scene.
        mContactListener = new OnePlayerWorldContact(resourcesManager.activity, this);
        mPhysicsWorld.setContactListener(mContactListener);

        // The first clock tick comes 1 s after this timestamp, so the countdown starts 4 s after
        // creation, one second after the loading screen ends.
        mTime = System.currentTimeMillis() + 3000;

        // Both cycles start now. The handler below is the game loop for the swing, the shot, fish
        // facing, the clock and the hit tests; as a scene handler, it pauses with the scene.
        mLaunchHookTime = System.currentTimeMillis();
        mLaunchFaceTime = System.currentTimeMillis();
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Swing cycle: each 2000 ms period sweeps the hook through up to 170°, and the
                // direction flips when the period ends. At 1000 ms the rotation is 1000*170/2000 =
                // 85°, so updateHook receives 175°.
                if (System.currentTimeMillis() - mLaunchHookTime >= mLaunchHookCoolDown) {
                    mLaunchHookTime = System.currentTimeMillis();
                    if (mLaunchHookToLeft) {
                        mLaunchHookToLeft = false;
                    } else {
                        mLaunchHookToLeft = true;
                    }
                } else {
                    float hookRotation = (System.currentTimeMillis() - mLaunchHookTime) * maxHookRotate / mLaunchHookCoolDown;
                    // Only rotations between 11° and 169.4° are applied. The hook therefore holds
                    // still for about the first 129 ms of each cycle (11*2000/170) and briefly
                    // near its end.
                    if (hookRotation > 11 && hookRotation < 169.4) {
                        updateHook(90 + hookRotation);
                    }
                }
                // While a shot is out, its elapsed time is converted to whole 50 ms ticks; for
                // example, 730 ms gives 14 ticks, so the hook moves in steps. After 60 s the shot
                // clock restarts from zero.
                if (!isDragReady) {
                    if (System.currentTimeMillis() - mRunHookTime >= mRunHookCoolDown) {
                        mRunHookTime = System.currentTimeMillis();
                    } else {
                        updateDyHook((System.currentTimeMillis() - mRunHookTime) / 50);
                    }
                }
                // Every 5 s the fish turn to the other side.
                if (System.currentTimeMillis() - mLaunchFaceTime >= mLaunchFaceCoolDown) {
                    mLaunchFaceTime = System.currentTimeMillis();
                    if (mFacetoLeft) {
                        mFacetoLeft = false;
                    } else {
                        mFacetoLeft = true;
                    }
                    updateFishFace(mFacetoLeft);
                }
                // The clock ticks once per second, and updateTime decides the end of the round.
                if (System.currentTimeMillis() - mTime >= 1000) {
                    mTime = System.currentTimeMillis();
                    updateTime();
                }
                // Hit tests wait for the loading screen to end.
                if (isGameReady) {
                    checkCollidesPropsWithHook();
                }

            }
        });

        initBoard();
    }

    /**
     * Counts the clock down by one per call. In the last ten seconds, each tick pulses the label
     * red and slightly larger. The call that reaches 0 only shows it, and the call one second
     * later ends the round: a win if money meets the goal, otherwise a loss. Both outcomes freeze
     * scene updates, so this handler stops calling it.
     */
    protected void updateTime() {
        if (mLevelTimeText != null && mLevelTime > 0) {
            mLevelTime--;
            mLevelTimeText.setText("Time: " + String.valueOf(mLevelTime));
            if (mLevelTime <= 10) {
                // Pulse: 0.5 s in red, scaling up to 1.05, then 0.5 s in white, dropping back to
                // 1.0.
                mLevelTimeText.registerEntityModifier(new SequenceEntityModifier(
                        new ParallelEntityModifier(
                                new ColorModifier(0.5f, Color.RED, Color.RED),
                                new SequenceEntityModifier(
                                        new ScaleModifier(0.11f, 1.0f, 1.05f),
                                        new ScaleModifier(0.39f, 1.05f, 1.05f))
                        ), new ParallelEntityModifier(
                        new ColorModifier(0.5f, Color.WHITE, Color.WHITE),
                        new SequenceEntityModifier(
                                new ScaleModifier(0.11f, 1.05f, 1.05f),
                                new ScaleModifier(0.39f, 1.0f, 1.0f))
                )));
            }
        } else {
            if (mLevelTimeText != null && mLevelTime == 0) {
                mLevelTimeText.setText("Time: 0");
                if (mMoney >= mGoal) {
                    roundWon();
                } else {
                    GameOver();
                }
            }
        }
    }


    /**
     * Tests the lists in a fixed order. The first hit sets mHookBackReady, so later lists are not
     * tested for the rest of the shot. A prop in an earlier list wins when two overlap the tip.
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
     * On the first live prop under the hook tip, this stops the extension, records the return
     * geometry, switches to the carrying sprite and sets the payout by type. The prop is marked
     * dead at once, so the hit tests skip it from then on. It becomes moveSprite, which
     * updateDyHook drags along.
     */
    private void checkCollidesPropWithHook(ArrayList<PropSprite> ts, final String pType) {
        if (!isDragReady) {
            if (ts.size() > 0) {
                for (final PropSprite t : ts) {
                    if (!mHookBackReady) {
                        if (t != null && !t.isDead() && checkCollidesStatus(t)) {
                            mHookBackReady = true;
                            isContacted = true;
                            t.setDead();
                            t.clearEntityModifiers();
                            moveSprite = t;
                            mStaticTime = (System.currentTimeMillis() - mRunHookTime) / 50;
                            mHookFinalX = mHook.getX();
                            mHookFinalY = mHook.getY();
                            mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX()) * (mHookFinalX - mPlayer1.getX())
                                    + (mPlayer1.getY() - 15 - mHookFinalY) * (mPlayer1.getY() - 15 - mHookFinalY));
                            // The return speed is the prop's own speed times the speed upgrade.
                            mHookSpeed = t.getSpeed() * increaseSpeed;
                            switchHook("hookleft");
                            resettingHook = false;
                            if (pType.equals("gold")) {
                                mPropPrice = (int) (t.getPrice() * increaseGold);
                            } else if (pType.equals("stone")) {
                                mPropPrice = (int) (t.getPrice() * increaseStone);
                            } else if (pType.equals("diamond")) {
                                mPropPrice = (int) (t.getPrice() * increaseDiamond);
                            } else if (pType.equals("fish")) {
                                // Fish worth more than 10 get the diamond multiplier on everything
                                // above 2. A price of 12 with increaseDiamond 1.5 pays (12 - 2) *
                                // 1.5 + 2 = 17.
                                if (t.getPrice() > 10) {
                                    mPropPrice = (int) ((t.getPrice() - 2) * increaseDiamond + 2.0f);
                                } else {
                                    mPropPrice = t.getPrice();
                                }
                            } else if (pType.equals("bag")) {
                                getBag = true;
                            }
                            // The grab sound plays 50 ms later through a one-shot scene timer.
                            registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {
                                @Override
                                public void onTimePassed(TimerHandler pTimerHandler) {
                                    SFXManager.playsKeySound(1f, 1f);
                                }
                            }));

                        }
                    }
                }
            }
        }
    }


    /**
     * Draws one of three rewards at random and draws again while the result is not allowed. A bomb
     * is not allowed when the player already holds 5. A speed boost is not allowed while the speed
     * multiplier is other than 1. Money is never rejected, so redrawing can always settle on it.
     */
    private void getBagType() {
        final int type = mRandom.nextInt(3);// 3 bag types which is speed potion, bomb and money type
        if (mPlayerBombCount == 5 && type == 2) {
            getBagType();
        } else if (increaseSpeed != 1 && type == 0) {
            getBagType();
        } else {
            switch (type) {
                case 0: {
                    // Speed boost: GameData activates it, the new multiplier is read back, and the
                    // base hook speed is scaled by it. For example, 12 becomes 18 with a
                    // multiplier of 1.5. switchHook("statichook") then copies that base speed into
                    // mHookSpeed.
                    switchPlayer("player4");
                    GameData.getInstance().activeSpeed();
                    increaseSpeed = GameData.getInstance().getCurrentSpeed();
                    mOriginalHookSpeed *= increaseSpeed;
                    break;
                }
                case 1: {
                    if (increaseLuck) {
                        // With luck on, the bag pays 700 or 800. Otherwise nextInt(798) + 2 gives
                        // 2 to 799.
                        int moneyType = mRandom.nextInt(2);
                        mPropPrice = bagMoneyTypeLuck[moneyType];
                    } else {
                        mPropPrice = mRandom.nextInt(798) + 2;
                    }
                    break;
                }
                case 2: {
                    addBombs();
                    break;
                }
            }
        }
    }

    /**
     * A TNT hit explodes it at once, clears nearby props, queues a chain reaction through other
     * TNTs after 0.3 s and sends the hook back empty. TNTs are tested by visibility rather than by
     * the dead flag.
     */
    private void checkCollidesTNTWithHook(ArrayList<PropSprite> ts) {
        if (!isDragReady) {
            if (ts.size() > 0) {
                for (final PropSprite t : ts) {
                    if (!mHookBackReady) {
                        if (t != null && t.isVisible() && checkCollidesStatus(t)) {
                            mHookBackReady = true;
                            isContacted = false;
                            mStaticTime = (System.currentTimeMillis() - mRunHookTime) / 50;
                            mHookFinalX = mHook.getX();
                            mHookFinalY = mHook.getY();
                            mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX()) * (mHookFinalX - mPlayer1.getX())
                                    + (mPlayer1.getY() - 15 - mHookFinalY) * (mPlayer1.getY() - 15 - mHookFinalY));
                            final float x = t.getX();
                            final float y = t.getY();
                            bombbang(x, y);
                            t.setVisible(false);
                            t.setDead();
                            t.clearEntityModifiers();
                            switchHook("hook1");
                            // Props within 100 px of the TNT on both axes are destroyed, and none
                            // of them pays.
                            bombProps(mFishes, x, y);
                            bombProps(mGolds, x, y);
                            bombProps(mBags, x, y);
                            bombProps(mDiamonds, x, y);
                            bombProps(mStones, x, y);
                            // Neighbouring TNTs go off 0.3 s after this one, and each of those
                            // queues the next ring 0.6 s after itself.
                            registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                                @Override
                                public void onTimePassed(TimerHandler pTimerHandler) {
                                    bombTNTs(mTNTs, x, y);
                                }
                            }));
                            // The empty return uses the TNT's speed, not scaled by the speed
                            // upgrade.
                            mHookSpeed = t.getSpeed();
                            mPropPrice = 0;

                            resettingHook = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Kills every live prop whose centre lies within 100 px of (x, y) on both axes, a 200 px
     * square. A prop 80 px to the side and 120 px away in y survives, because the y gap exceeds
     * 100.
     */
    protected void bombProps(ArrayList<PropSprite> ps, float x, float y) {
        for (final PropSprite p : ps) {
            if (p != null && !p.isDead()) {
                if (Math.abs(p.getX() - x) <= 100 && Math.abs(p.getY() - y) <= 100) {
                    p.setDead();
                    p.setVisible(false);
                }
            }
        }
    }

    /**
     * Sets off every live TNT in the 100 px square. Each one explodes at its own position, clears
     * the props around it and schedules another TNT check there 0.6 s later. Each TNT is marked
     * dead before anything is scheduled, so it explodes at most once, and the chain stops when no
     * live TNT is in range.
     */
    protected void bombTNTs(ArrayList<PropSprite> ps, float x, float y) {
        for (final PropSprite p : ps) {
            if (p != null && !p.isDead()) {
                if (Math.abs(p.getX() - x) <= 100 && Math.abs(p.getY() - y) <= 100) {
                    p.setDead();
                    p.setVisible(false);
                    p.clearEntityModifiers();

                    final float px = p.getX();
                    final float py = p.getY();
                    bombbang(px, py);
                    bombProps(mFishes, px, py);
                    bombProps(mGolds, px, py);
                    bombProps(mBags, px, py);
                    bombProps(mDiamonds, px, py);
                    bombProps(mStones, px, py);
                    registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            bombTNTs(mTNTs, px, py);
                        }
                    }));
                }
            }
        }

    }

    /**
     * Ends the shot when the hook leaves the bounds tested by checkCollidesWithWall, and the hook
     * then returns empty at the base speed. The rectangles in the list are not part of that test.
     * The list only needs at least one non-null entry for the test to run.
     */
    private void checkCollidesWallWithHook(ArrayList<Rectangle> ss) {
        if (!isDragReady) {
            if (ss.size() > 0) {
                for (final Shape s : ss) {
                    if (!mHookBackReady) {
                        if (s != null && checkCollidesWithWall()) {
                            mHookBackReady = true;
                            isContacted = false;
                            mStaticTime = (System.currentTimeMillis() - mRunHookTime) / 50;
                            mHookFinalX = mHook.getX();
                            mHookFinalY = mHook.getY();
                            mStaticFinalLen = (float) Math.sqrt((mHookFinalX - mPlayer1.getX()) * (mHookFinalX - mPlayer1.getX())
                                    + (mPlayer1.getY() - 15 - mHookFinalY) * (mPlayer1.getY() - 15 - mHookFinalY));
                            mHookSpeed = mOriginalHookSpeed;
                            switchHook("hook1");
                            mPropPrice = 0;
                            resettingHook = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tests the hook tip against the shape's box. The tip lies half the hook's height from its
     * centre along the launch angle: with a 40 px hook launched at 0°, sin is 0 and cos is 1, so
     * the tip is 20 px lower in y. It is a hit when the tip is within half the shape's width in x
     * and half its height in y of the shape's centre.
     */
    private boolean checkCollidesStatus(Shape pShape) {
        final float hx = (float) (mHook.getX() - mHook.getHeight() * 0.5f * Math.sin(mHookReadyFradian));
        final float hy = (float) (mHook.getY() - mHook.getHeight() * 0.5f * Math.cos(mHookReadyFradian));
        final float pw = pShape.getWidth() * 0.5f;
        final float ph = pShape.getHeight() * 0.5f;
        if (Math.abs(hx - pShape.getX()) <= pw && Math.abs(hy - pShape.getY()) <= ph) {
            return true;
        }
        return false;
    }

    /**
     * The shot counts as hitting a wall once the hook's y is under -20, its x is under -20, or its
     * x is over the camera width plus 20 (820 for an 800 px camera).
     */
    private boolean checkCollidesWithWall() {
        if (mHook.getY() < -20 || mHook.getX() < -20 || mHook.getX() > (resourcesManager.camera.getWidth() + 20)) {
            return true;
        }
        return false;

    }

    /**
     * Shows one of the three player sprites. player2 is shown at launch and player1 at each reset.
     * player4 plays the boost animation and hands back to player1 after 1 s.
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

        } else if (p.equals("player4")) {
            SFXManager.playsStrongSound(1f, 1f);
            mPlayer1.setVisible(false);
            mPlayer2.setVisible(false);
            // The boost animation plays once. Shooting is blocked for 1 s, then the normal player
            // is restored; a shot already away keeps the hook until it is home.
            mPlayer4.animate(400, false);
            mPlayer4.setVisible(true);
            isDragReady = false;
            registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    mPlayer1.setVisible(true);
                    mPlayer2.setVisible(false);
                    mPlayer4.setVisible(false);
                    if (mStaticHook.isVisible()) {
                        isDragReady = true;
                    }
                }
            }));
        }

    }

    /**
     * Swaps which hook sprite is shown and sets the shot state for that phase. "hook" launches,
     * "hookleft" starts a carrying return, "hook1" starts an empty return and "statichook" resets
     * to idle. Any other name does nothing.
     */
    public void switchHook(String hook) {
        if (hook.equals("hook")) {
            mStaticHookX = mStaticHook.getX();
            mStaticHookY = mStaticHook.getY();
            // The shot clock starts here, and updateDyHook's tick count is measured from it.
            mRunHookTime = System.currentTimeMillis();

            // The swing angle and direction are frozen at launch, so the swing can keep running on
            // the hidden static hook without moving the shot.
            mHookReadyToLeft = mLaunchHookToLeft;
            mHookReadyRotate = mHookRotate;
            // Converts degrees to radians, without the 90° shift init used: a 5° launch stores
            // about 0.087 rad.
            mHookReadyFradian = (float) (mHookReadyRotate * Math.PI / 180);

            mStaticHook.setVisible(false);
            mHook1.setVisible(false);
            mSlingLine.setVisible(false);

            mHook.setRotation(mHookReadyRotate);
            mHook.setPosition(mStaticHookX, mStaticHookY);
            // The flying line runs from the pivot, at mPlayer1's y minus 15, to the launch point,
            // and updateDyHook stretches it each tick.
            mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15, mStaticHookX, mStaticHookY);
            mSlingLine1.setVisible(true);
            mHook.setVisible(true);
        } else if (hook.equals("hookleft")) {
            mHook.setVisible(false);
            mHookLeft.setRotation(mHookReadyRotate);
            // mHookLeft takes mHook's place at the same point and launch angle.
            mHookLeft.setPosition(mHook.getX(), mHook.getY());
            mHookLeft.setVisible(true);
        } else if (hook.equals("hook1")) {
            mHook.setVisible(false);
            mHook.setVisible(false);
            mHookLeft.setVisible(false);
            mHookLeft.setVisible(false);
            mHook1.setRotation(mHookReadyRotate);
            // mHook1 takes over at mHook's last position and the launch angle.
            mHook1.setPosition(mHook.getX(), mHook.getY());
            mHook1.setVisible(true);
        } else if (hook.equals("statichook")) {
            // Back to idle: clears the shot flags, restores both speeds to the base value, zeroes
            // the payout, moves the return sprites to fixed spots and hides the carried prop. Only
            // then does it allow launching again.
            mHookBackReady = false;
            isContacted = false;
            mHookSpeed = mOriginalHookSpeed;
            mPropSpeed = mOriginalHookSpeed;
            mPropPrice = 0;

            mHook.setVisible(false);
            mHookLeft.setVisible(false);
            mHook1.setVisible(false);
            mHookLeft.setPosition(-100, 1200);
            mHook1.setPosition(200, 200);
            mSlingLine1.setVisible(false);

            mStaticHook.setVisible(true);
            // The idle line collapses to a point at the pivot, and updateHook stretches it to the
            // static hook on the next swing frame.
            mSlingLine.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15, mPlayer1.getX(), mPlayer1.getY() - 15);
            mSlingLine.setVisible(true);

            if (moveSprite != null) {
                moveSprite.setVisible(false);
                moveSprite = null;
            }
            isDragReady = true;
        }
    }

    /**
     * Moves the hook for the current tick count. Going out, the hook sits on the line from the
     * pivot through the launch point, at (radius + speed * time) / radius times the launch offset.
     * With speed 12 and time 10 the factor is (15 + 120) / 15 = 9, so the hook is 135 px from the
     * pivot. Both branches give the same position.
     */
    private void updateDyHook(long time) {
        if (!mHookBackReady) {
            if (mHookReadyRotate >= 0) {
                mHook.setPosition(mPlayer1.getX() - (mPlayer1.getX() - mStaticHookX) * (radius + mHookSpeed * time) / radius,
                        mPlayer1.getY() - 15 - (mPlayer1.getY() - 15 - mStaticHookY) * (radius + mHookSpeed * time) / radius);
                mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15, mHook.getX(), mHook.getY());
            } else {
                mHook.setPosition((mStaticHookX - mPlayer1.getX()) * (radius + mHookSpeed * time) / radius + mPlayer1.getX(),
                        mPlayer1.getY() - 15 - (mPlayer1.getY() - 15 - mStaticHookY) * (radius + mHookSpeed * time) / radius);
                mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15, mHook.getX(), mHook.getY());
            }
        } else {
            // Coming back, the hook sits at the remaining length L - speed * (time - mStaticTime)
            // along the line to where it stopped. With L = 200, speed 10 and 5 ticks since
            // contact, 150 px remain, three quarters of the way out. This branch holds while the
            // hook's y is below the pivot's y.
            if (mHookBackReady && isContacted && mHookLeft.getY() < mPlayer1.getY() - 15) {
                mHookLeft.setPosition(
                        mPlayer1.getX() - (((mStaticFinalLen - mHookSpeed * (time - mStaticTime)) * (mPlayer1.getX() - mHookFinalX)) / mStaticFinalLen),
                        mPlayer1.getY() - 15 - (((mStaticFinalLen - mHookSpeed * (time - mStaticTime)) * (mPlayer1.getY() - 15 - mHookFinalY)) / mStaticFinalLen));
                mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15, mHookLeft.getX(), mHookLeft.getY());
                if (moveSprite != null) {
                    // The carried prop hangs off the hook, offset from the hook's centre along the
                    // launch angle by 0.45 of the hook's height in x and 0.4 in y.
                    moveSprite.setPosition((float) (mHookLeft.getX() - mHookLeft.getHeight() * 0.45f * Math.sin(mHookReadyFradian)),
                            (float) (mHookLeft.getY() - mHookLeft.getHeight() * 0.4f * Math.cos(mHookReadyFradian)));
                }
            } else if (mHookBackReady && !isContacted && mHook1.getY() < mPlayer1.getY() - 15) {
                mHook1.setPosition(mPlayer1.getX() - (((mStaticFinalLen - mHookSpeed * (time - mStaticTime)) * (mPlayer1.getX() - mHookFinalX)) / mStaticFinalLen),
                        mPlayer1.getY() - 15 - (((mStaticFinalLen - mHookSpeed * (time - mStaticTime)) * (mPlayer1.getY() - 15 - mHookFinalY)) / mStaticFinalLen));
                mSlingLine1.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15, mHook1.getX(), mHook1.getY());
            } else if (mHookBackReady && isContacted && mHookLeft.getY() >= mPlayer1.getY() - 15 && !resetHook) {
                if (getBag) {
                    getBag = false;
                    getBagType();
                }
                // Two-step wait: the first frame here stamps the time and sets resettingHook, and
                // once 500 ms have passed, a later frame pays out and resets to idle.
                // resetHookTime is then pushed 1 s ahead, so the next return cannot start its wait
                // until 1.5 s after this reset. The hit handlers clear resettingHook, so that wait
                // starts from its first step again.
                if (System.currentTimeMillis() - resetHookTime >= resetHookCoolTime) {
                    if (!resettingHook) {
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
            } else if (mHookBackReady && !isContacted && mHook1.getY() >= mPlayer1.getY() - 15 && !resetHook) {
                // The same two-step wait for an empty hook, without a payout.
                if (System.currentTimeMillis() - resetHookTime >= resetHookCoolTime) {
                    if (!resettingHook) {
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

    }

    /**
     * Adds one bomb at once but only shows it after a 1.6 s animation. The icon blinks out and
     * back (0.3 s each), then flies 1 s to the button, which matches the timer that updates the
     * count and re-enables the button.
     */
    private void addBombs() {
        mPlayerBombCount++;
        mPlayerBombImg.clearEntityModifiers();
        mPlayerBombImg.setPosition(330, 425);
        mPlayerBombImg.setVisible(true);
        mPlayerBombImg.registerEntityModifier(new SequenceEntityModifier(
                new AlphaModifier(0.3f, 1.0f, 0.0f),
                new AlphaModifier(0.3f, 0.0f, 1.0f),
                new MoveModifier(1f, mPlayerBombImg.getX(), mPlayerBombImg.getY(), mBtnBomb.getX(), mBtnBomb.getY())
        ));
        registerUpdateHandler(new TimerHandler(1.6f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mPlayerBombImg.setVisible(false);
                mPlayerBombCountText.setText(String.valueOf(mPlayerBombCount));
                mBtnBomb.setVisible(true);
                registerTouchArea(mBtnBomb);
                mPlayerBombCountText.setVisible(true);
            }
        }));
    }

    /**
     * Adds a positive payout to mMoney at once and shows a popup that blinks and slides to the
     * money label; the label and goal colour update 0.8 s later. Zero and negative amounts are
     * ignored, so empty returns show nothing. The popup text comes from mPropPrice, the same value
     * updateDyHook passes in.
     */
    private void updateMMoney(long money) {
        if (money > 0) {
            mMoney += money;
            mAddMoneyText.setText("$ " + mPropPrice);
            SFXManager.playsGetCoinSound(1f, 1f);
            mAddMoneyText.clearEntityModifiers();
            mAddMoneyText.setPosition(320, 425);
            mAddMoneyText.setVisible(true);
            mAddMoneyText.registerEntityModifier(new SequenceEntityModifier(
                    new AlphaModifier(0.3f, 1.0f, 0.0f),
                    new AlphaModifier(0.3f, 0.0f, 1.0f),
                    new MoveModifier(0.3f, mAddMoneyText.getX(), mAddMoneyText.getY(), mMoneyText.getX() + 20, mMoneyText.getY())
            ));
            registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    mMoneyText.setText("Money: $" + mMoney);
                    mAddMoneyText.setVisible(false);
                    if (mMoney >= mGoal) {
                        mGoalText.setColor(Color.GREEN);
                    } else {
                        mGoalText.setColor(Color.RED);
                    }
                }
            }));
        }
    }

    /**
     * Flips every live fish to match the facing: false flips them horizontally, and true restores
     * the unflipped texture.
     */
    private void updateFishFace(Boolean mFaceToLeft) {
        if (!mFaceToLeft) {
            if (mFishes.size() > 0) {
                for (final PropSprite z : mFishes) {
                    if (z != null && !z.isDead()) {
                        z.setFlippedHorizontal(true);
                    }
                }
            }
        } else {
            if (mFishes.size() > 0) {
                for (final PropSprite z : mFishes) {
                    if (z != null && !z.isDead()) {
                        z.setFlippedHorizontal(false);
                    }
                }
            }
        }
    }

    /**
     * This scene-level area listener handles nothing; the menu and bomb sprites react through
     * their own overrides.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 ITouchArea pTouchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        return false;
    }

    /**
     * A finger down launches the hook when it is idle. isDragReady is cleared first, so later
     * touches do nothing until the hook is back. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            if (mPhysicsWorld != null && isDragReady) {
                isDragReady = false;
                switchHook("hook");
                switchPlayer("player2");
                SFXManager.playsShootSound(1f, 1f);
            }
        }
        return false;
    }

    /**
     * Loads the chapter's background, for example gfx/Chapter2/back.png, into an 800x480 atlas and
     * places it at the screen centre on firstlayer.
     */
    private void createBackground() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        backgroundTextureAtlas = new BitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(), 800, 480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        backgroundregion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "Chapter" + mChapter + "/back.png", 0, 0);
        backgroundTextureAtlas.load();
        getFirstChild().attachChild(new Sprite(400, 240, backgroundregion, vbom));
    }

    /**
     * Ends the round as a win. isover blocks the back key, the pending money popup and bomb icon
     * are hidden, and the money label is brought up to date before the win board opens.
     */
    public void roundWon() {
        isover = true;
        mAddMoneyText.setVisible(false);
        mMoneyText.setText("Money: $" + mMoney);
        mPlayerBombImg.setVisible(false);
        SFXManager.playsWinSound(1f, 1f);
        showWonMenu();
    }

    /**
     * Opens the win board unless the board is already showing. It freezes scene updates, shows
     * Next, and hides and disables Restart. On levels divisible by 5, an interstitial ad is shown
     * after 0.5 s through an engine timer, which still runs while the scene is frozen; other
     * levels show a banner.
     */
    private void showWonMenu() {
        if (!boardMenu.isVisible()) {
            ismenushowed = true;
            winMenu.setVisible(true);
            nextMenu.setVisible(true);
            setIgnoreUpdate(true);
            registerTouchArea(nextMenu);
            unregisterTouchArea(restartMenu);
            restartMenu.setVisible(false);
            boardMenu.setPosition(400, 240);
            boardMenu.setVisible(true);
            if (mLevel % 5 == 0) {
                resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        ResourcesManager.getInstance().activity.showInterstitialAds();
                    }
                }));
            } else {
                ResourcesManager.getInstance().activity.showBannerAds();
            }
        }
    }

    /**
     * Ends the round as a loss, at most once. It shows the lose title on the board, saves
     * preferences and makes the same ad choice as a win. showMenu hides Next except in debug
     * builds.
     */
    public void GameOver() {
        if (!isover) {
            isover = true;
            loseMenu.setVisible(true);
            mAddMoneyText.setVisible(false);
            mMoneyText.setText("Money: $" + mMoney);
            showMenu();
            resourcesManager.activity.savePreferences();
            if (mLevel % 5 == 0) {
                resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        ResourcesManager.getInstance().activity.showInterstitialAds();
                    }
                }));
            } else {
                ResourcesManager.getInstance().activity.showBannerAds();
            }
        }
    }

    /**
     * Saves preferences, then wipes progress back to chapter 1 level 1 with no money and no bombs.
     * It also hides the banner ad and the HUD.
     */
    public void resetGame() {
        ResourcesManager.getInstance().activity.hideBannerAds();
        resourcesManager.activity.savePreferences();
        if(hud != null)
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
     * Shows the board at the screen centre and freezes the scene's updates. That stops the game
     * loop, the physics world and the scene's timers until a caller passes false to
     * setIgnoreUpdate. Next is offered only in debug builds.
     */
    private void showMenu() {
        ismenushowed = true;
        setIgnoreUpdate(true);
        if (GameActivity.DEBUG) {
            nextMenu.setVisible(true);
            registerTouchArea(nextMenu);
        } else {
            nextMenu.setVisible(false);
            unregisterTouchArea(nextMenu);
        }
        boardMenu.setPosition(400, 240);
        boardMenu.setVisible(true);
    }

    /**
     * Parks the board off-screen and hides all three titles. Resuming updates is left to the
     * caller.
     */
    private void hideMenu() {
        ismenushowed = false;
        boardMenu.setPosition(1000, 1000);
        boardMenu.setVisible(false);
        exitMenu.setVisible(false);
        winMenu.setVisible(false);
        loseMenu.setVisible(false);
    }

    /**
     * Places the idle hook on a 15 px circle around the pivot at the given angle in degrees. For
     * 175°, sin gives px ≈ 1.3 and cos gives py ≈ -14.9, so the hook hangs almost directly below
     * the pivot in y. x is negated when mLaunchHookToLeft is set, which mirrors the sweep. The
     * sprite rotation becomes 180 - rotate or rotate - 180 (5° or -5° here).
     */
    private void updateHook(float rotate) {
        mHookFradian = (float) (rotate * Math.PI / 180);
        double px = radius * Math.sin(mHookFradian);
        double py = radius * Math.cos(mHookFradian);
        if (mLaunchHookToLeft) {
            px = -px;
            mHookRotate = 180 - rotate;
        } else {
            mHookRotate = rotate - 180;
        }
        mStaticHook.setRotation(mHookRotate);
        mStaticHook.setPosition((float) (mPlayer1.getX() + px), (float) (mPlayer1.getY() - 15 + py));
        if (mSlingLine != null) {
            mSlingLine.setPosition(mPlayer1.getX(), mPlayer1.getY() - 15, mStaticHook.getX(), mStaticHook.getY());
        }

    }

    /**
     * One explosion: a pooled blast sprite plays once at 150 ms per frame, six debris bodies
     * spawn, every body in the world gets an impulse and the camera shakes for 0.2 s. The debris
     * is created before launchBomb runs, so it is pushed too. The blast sprite returns to the pool
     * after 2 s through an engine timer that unregisters itself.
     */
    private void bombbang(float x, float y) {
        final AnimatedSprite bombbang = bombSprite_pool.obtainNinjaSprite(x, y);
        bombbang.animate(150, false);
        SFXManager.playsBomb(1f, 1f);
        addExplodeObject(x, y);

        launchBomb(x, y, 4f, 2.0f);
        ResourcesManager.getInstance().camera.shake(0.2f, 5.0f);

        ResourcesManager.getInstance().engine.registerUpdateHandler(
                new TimerHandler(2f,
                        new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                bombSprite_pool.recyclePoolItem(bombbang);
                                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                            }
                        }));
    }

    /**
     * Straight-line distance between two points, in the units of the vectors, which are metres in
     * launchBomb.
     */
    private float getDistance(Vector2 src, Vector2 des) {
        return (float) Math.sqrt((des.x - src.x) * (des.x - src.x) + (des.y - src.y) * (des.y - src.y));
    }

    /**
     * Pushes every body in the world away from (x, y), harder the closer it is. maxDistance is in
     * metres and maxForce is the impulse at the centre; bombbang passes 2 m and 4.
     */
    private void launchBomb(float x, float y, float maxForce, float maxDistance) {

        boolean doSuction = true;

        final Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
        while (allMyBodies.hasNext()) {
            final Body b = allMyBodies.next();

            // Pixels become metres at 32 px per metre.
            final Vector2 b2TouchPosition = new Vector2(x / 32.0f, y / 32.0f);
            final Vector2 b2BodyPosition = new Vector2(b.getPosition().x, b.getPosition().y);
            if (doSuction) {
                float distance = getDistance(b2BodyPosition, b2TouchPosition);
                // A distance beyond range is clamped just inside it, so a far body still gets a
                // small push: at 1.99 m the strength is 0.005 and the impulse 0.02. A body 0.5 m
                // away gets strength 0.75 and impulse 3.
                if (distance > maxDistance) {
                    distance = (float) (maxDistance - 0.01);
                }
                // base it off the distance (at 0 it's  full force. the further it gets
                // the closer to zero it becomes. once it passes beyond the max distance
                // its 0).
                final float strength = (maxDistance - distance) / maxDistance;

                final float force = strength * maxForce;

                // The angle points from the body toward the blast. Dividing both components by -1
                // reverses it, so the impulse pushes the body away; it is applied at the body's
                // position and wakes it.
                final float angle = (float) Math.atan2(b2TouchPosition.y - b2BodyPosition.y, b2TouchPosition.x - b2BodyPosition.x);
                b.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force / -1, (float) Math.sin(angle) * force / -1), b.getPosition(), true);
            } else {
                float distance = getDistance(b2BodyPosition, b2TouchPosition);
                if (distance > maxDistance) {
                    distance = (float) (maxDistance - 0.01);
                }
                // base it off the distance (at 0 it's  full force. the further it gets
                // the closer to zero it becomes. once it passes beyond the max distance
                // its 0).
                final float strength = (maxDistance - distance) / maxDistance;
                // multiply by max force
                final float force = strength * maxForce;
                // get the orientation between the point and the touch point
                final float angle = (float) Math.atan2(b2BodyPosition.y - b2TouchPosition.y, b2BodyPosition.x - b2TouchPosition.x);
                b.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force / -1, (float) Math.sin(angle) * force), b.getPosition(), true);
            }
        }
    }

    /**
     * Spawns six debris sprites, one from each pool, in a two-by-three grid around (x, y), with x
     * offsets of ±5 px and y offsets of +15, 0 and -15 px. Each gets a dynamic circle body linked
     * to its sprite for position and rotation, plus an engine timer that removes the body and
     * sprite after 2 s. All six bodies share one user-data map tagged "bodyobject".
     */
    private void addExplodeObject(float x, float y) {
        final float dx = 10;
        final float dy = 15;
        HashMap<String, String> userData = new HashMap<String, String>();
        userData.put("type", "bodyobject");
        final Shell face1 = BODY1_POOL.obtainNinjaSprite(x - 0.5f * dx, y + dy);
        final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld, face1, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body1.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));

        ResourcesManager.getInstance().engine.registerUpdateHandler(
                new TimerHandler(2f,
                        new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                // Each timer fires once and unregisters itself. The cleanup is
                                // skipped once the scene has disposed the world.
                                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                                if (mPhysicsWorld != null) {
                                    final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
                                    // Removal only happens while the connector is still
                                    // registered, so each body is destroyed and its sprite
                                    // recycled at most once.
                                    if (facePhysicsConnector != null) {
                                        mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                                        mPhysicsWorld.destroyBody(body1);
                                        BODY1_POOL.recyclePoolItem(face1);
                                    }
                                }
                            }
                        }));

        final Shell face2 = BODY2_POOL.obtainNinjaSprite(0.5f * dx + x, y + dy);
        final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face2, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body2.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));

        ResourcesManager.getInstance().engine.registerUpdateHandler(
                new TimerHandler(2f,
                        new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                                if (mPhysicsWorld != null) {
                                    final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
                                    if (facePhysicsConnector != null) {
                                        mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                                        mPhysicsWorld.destroyBody(body2);
                                        BODY2_POOL.recyclePoolItem(face2);
                                    }
                                }
                            }
                        }));

        final Shell face3 = BODY3_POOL.obtainNinjaSprite(x - 0.5f * dx, y);
        final Body body3 = PhysicsFactory.createCircleBody(mPhysicsWorld, face3, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body3.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));

        ResourcesManager.getInstance().engine.registerUpdateHandler(
                new TimerHandler(2f,
                        new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                                if (mPhysicsWorld != null) {
                                    final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
                                    if (facePhysicsConnector != null) {
                                        mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                                        mPhysicsWorld.destroyBody(body3);
                                        BODY3_POOL.recyclePoolItem(face3);
                                    }
                                }
                            }
                        }));

        final Shell face4 = BODY4_POOL.obtainNinjaSprite(0.5f * dx + x, y);
        final Body body4 = PhysicsFactory.createCircleBody(mPhysicsWorld, face4, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body4.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));

        ResourcesManager.getInstance().engine.registerUpdateHandler(
                new TimerHandler(2f,
                        new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                                if (mPhysicsWorld != null) {
                                    final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
                                    if (facePhysicsConnector != null) {
                                        mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                                        mPhysicsWorld.destroyBody(body4);
                                        BODY4_POOL.recyclePoolItem(face4);
                                    }
                                }
                            }
                        }));

        final Shell face5 = BODY5_POOL.obtainNinjaSprite(x - 0.5f * dx, y - dy);
        final Body body5 = PhysicsFactory.createCircleBody(mPhysicsWorld, face5, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body5.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5, body5, true, true));

        ResourcesManager.getInstance().engine.registerUpdateHandler(
                new TimerHandler(2f,
                        new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                                if (mPhysicsWorld != null) {
                                    final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5);
                                    if (facePhysicsConnector != null) {
                                        mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                                        mPhysicsWorld.destroyBody(body5);
                                        BODY5_POOL.recyclePoolItem(face5);
                                    }
                                }
                            }
                        }));

        final Shell face6 = BODY6_POOL.obtainNinjaSprite(0.5f * dx + x, y - dy);
        final Body body6 = PhysicsFactory.createCircleBody(mPhysicsWorld, face6, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body6.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6, body6, true, true));

        ResourcesManager.getInstance().engine.registerUpdateHandler(
                new TimerHandler(2f,
                        new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                                if (mPhysicsWorld != null) {
                                    final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6);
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
