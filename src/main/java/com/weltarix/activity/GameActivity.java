/*
 * Android activity that runs the AndEngine game in a FrameLayout with an AdMob banner over its
 * bottom edge. AndEngine calls onCreateEngineOptions, onCreateResources, onCreateScene and
 * onPopulateScene in turn. Along that path the camera is handed to ResourcesManager, the splash
 * scene and music start, and a one-shot timer later switches to the menu scene. The best money
 * total lives in the "DalraTia" preferences file: it is read into MainMenuScene.topMoney on resume
 * and written on pause, back key and destroy when the current game beats it. Ad calls are posted
 * to the UI thread.
 */
package com.weltarix.activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SFXManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.MainMenuScene;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.scene.TwoPlayerGameScene;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity implements IAccelerationListener {
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    private ShakeCamera camera;
    /**
     * Kept so that reset can run onCreateScene again with the same callback.
     */
    private IGameInterface.OnCreateSceneCallback sceneCallback;
    public static final String MYPREFS = "DalraTia";
    public static boolean DEBUG = false;
    public boolean mMotionStreaking = false;
    public int LastTwo = 0;
    public int LastOne = 0;
    /**
     * Created in onCreateScene, so showInterstitialAds and loadInterstitialAds must not run before
     * that.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds the latest accelerometer x and y, replaced on every sensor event; it is null until the
     * first event after enableAccelerationSensor.
     */
    public Vector2 gravity;
    /**
     * Static so other code can reach the banner. It is assigned in onSetContentView, which
     * showBannerAds and hideBannerAds need to have run.
     */
    public static AdView adView;
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String FULLAD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public void showInterstitialAds() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // An ad is shown only if a load has completed; otherwise the call does nothing,
                // and nothing here retries it.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

    }

    public void loadInterstitialAds() {
        // runOnUiThread is used because ad objects belong to the Android UI thread, not to the
        // update thread AndEngine runs game logic on.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void showBannerAds() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideBannerAds() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // INVISIBLE keeps the banner loaded and laid out, so showBannerAds only has to
                // switch visibility back.
                adView.setVisibility(View.INVISIBLE);
            }
        });
    }


    //---------------------------------------------

    @Override
    protected void onSetContentView() {

        // main layout
        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT,
                Gravity.CENTER);

        //admob
        adView = new AdView(this);
        // The banner starts loading at once but is kept invisible until showBannerAds is called.
        adView.setAdSize(AdSize.FULL_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        adView.refreshDrawableState();
        adView.loadAd(new AdRequest.Builder().build());
        // The background is fully transparent, so the game stays visible around the ad inside the
        // banner strip.
        adView.setBackgroundColor(0x00000000);
        adView.setVisibility(View.INVISIBLE);
        final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                (Gravity.BOTTOM));

        // add game to main layout
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // This override replaces BaseGameActivity's default layout, so the render surface has to
        // be created and bound to mEngine here or nothing is drawn.
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
        final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams
                = new android.widget.FrameLayout.LayoutParams(createSurfaceViewLayoutParams());
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        // Added after the render surface, so the banner is drawn on top of the game, placed at the
        // bottom by Gravity.BOTTOM.
        frameLayout.addView(adView, adViewLayoutParams);


        // set content view
        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }

    @Override
    public void onConfigurationChanged(final Configuration pNewConfig) {
        super.onConfigurationChanged(pNewConfig);
    }

    @Override
    public org.andengine.engine.Engine onCreateEngine(
            EngineOptions pEngineOptions) {
        // Caps engine updates at 60 per second.
        return new LimitedFPSEngine(pEngineOptions, 60);
    }

    //-------------------------------------------
    // DECLARE ENGINE OPTIONS
    //-------------------------------------------
    @Override
    public EngineOptions onCreateEngineOptions() {
        // This is the same camera instance later given to ResourcesManager, which BaseScene copies
        // into every scene.
        this.camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);

        // true requests full screen. FillResolutionPolicy stretches the 480x800 camera to the
        // whole screen without keeping the aspect ratio.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), this.camera);
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);

        engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

        // multi touch
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);

        if (MultiTouch.isSupported(this)) {
            if (MultiTouch.isSupportedDistinct(this)) {
            }
        }

        return engineOptions;
    }
    //-------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so the activity's own key handling is skipped for every
        // key. For back, the best total is saved before the current scene reacts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            savePreferences();
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        }
        return false;
    }

    @Override
    public void onCreateResources(
            OnCreateResourcesCallback pOnCreateResourcesCallback)
            throws IOException {
        // Must run before any scene is built, because BaseScene's constructor reads engine,
        // activity, camera and vbom from ResourcesManager.
        ResourcesManager.prepareManager(mEngine, this, camera, this, getVertexBufferObjectManager());
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
            throws IOException {
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
        SFXManager.playMusic();
        sceneCallback = pOnCreateSceneCallback;
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(FULLAD_UNIT_ID);
        // Each close triggers a fresh load, so the next show finds an ad ready. The first load
        // still has to come from loadInterstitialAds.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void onPopulateScene(Scene pScene,
                                OnPopulateSceneCallback pOnPopulateSceneCallback)
            throws IOException {
        // The menu is built 0.1 seconds after population. The handler unregisters itself on its
        // first tick, so the menu scene is created only once.
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMenuScene();
            }
        }));
        // Population is reported finished at once; the menu appears later from the timer above.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isGameLoaded skips saving before the game has started. System.exit then ends the
        // process, dropping static state such as GameData and the scenes' money.
        if (this.isGameLoaded()) {
            savePreferences();
            System.exit(0);
        }
    }

    @Override
    public void onResumeGame() {
        super.onResumeGame();
        // topMoney is reloaded from the file on every resume, so it matches what savePreferences
        // last wrote.
        loadPreferences();
        if (this.isGameLoaded()) {
            SFXManager.resumeMusic();
        }
        // The sensor is enabled on resume and disabled on pause, so acceleration events arrive
        // only while the game is in the foreground.
        enableAccelerationSensor(this);
    }

    @Override
    public void onPauseGame() {
        super.onPauseGame();
        savePreferences();
        if (this.isGameLoaded()) {
            SFXManager.pauseMusic();
        }
        disableAccelerationSensor();
    }

    public void savePreferences() {
        // Game type 1 scores OnePlayerGameScene.mMoney and type 2 the sum of both players' money;
        // any other type saves nothing. The total is written only when it beats topMoney: with
        // topMoney 500, 650 is stored and 400 is not.
        if (GameData.getInstance().getGameType() == 1) {
            if (OnePlayerGameScene.mMoney > MainMenuScene.topMoney) {
                SharedPreferences settings = getSharedPreferences(MYPREFS, MODE_WORLD_READABLE);
                // Commit the edits!
                SharedPreferences.Editor editor = settings.edit();  //获得编辑器
                editor.putLong("money", OnePlayerGameScene.mMoney); //存储
                editor.commit(); //提交
                MainMenuScene.topMoney = OnePlayerGameScene.mMoney;
            }
        } else if (GameData.getInstance().getGameType() == 2) {
            if ((TwoPlayerGameScene.mMoney + TwoPlayerGameScene.mMoney_2) > MainMenuScene.topMoney) {
                SharedPreferences settings = getSharedPreferences(MYPREFS, MODE_WORLD_READABLE);
                // Commit the edits!
                SharedPreferences.Editor editor = settings.edit();  //获得编辑器
                editor.putLong("money", TwoPlayerGameScene.mMoney + TwoPlayerGameScene.mMoney_2); //存储
                editor.commit(); //提交
                MainMenuScene.topMoney = TwoPlayerGameScene.mMoney + TwoPlayerGameScene.mMoney_2;
            }
        }

    }

    public void loadPreferences() {
        // A missing "money" entry reads as 0, so topMoney starts at 0 on first launch.
        SharedPreferences settings = getSharedPreferences(MYPREFS, MODE_WORLD_READABLE);
        MainMenuScene.topMoney = settings.getLong("money", 0);
    }

    public void reset() throws IOException {
        // Rebuilds from the splash scene with the stored callback, so onCreateScene must have run
        // once before this. It also replaces the interstitial ad with a new, unloaded one.
        onCreateScene(sceneCallback);
    }

    @Override
    public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

    }

    @Override
    public void onAccelerationChanged(AccelerationData pAccelerationData) {
        // A vector of its own: one from Vector2Pool would be handed out again while kept here.
        gravity = new Vector2(pAccelerationData.getX(), pAccelerationData.getY());

    }
}
