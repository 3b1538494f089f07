/*
 * Keeps one reference per game screen and switches the engine between them through a single
 * instance. Each load method disposes the earlier instance of its screen, if there is one, then
 * builds a fresh one and shows it through setScene(BaseScene). That method also records the
 * current scene and asks the scene for its type. The splash screen goes to the engine through the
 * creation callback instead, so currentSceneType keeps its SCENE_SPLASH default until the next
 * switch. The engine field is read from ResourcesManager when the singleton is built.
 */
package com.dalratia.manager;

import com.dalratia.base.BaseScene;
import com.dalratia.base.GameData;
import com.dalratia.scene.BattleGameScene;
import com.dalratia.scene.MainMenuScene;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.scene.ShopScene;
import com.dalratia.scene.SplashScene;
import com.dalratia.scene.TwoPlayerGameScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class SceneManager {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene loadingScene;
	private BaseScene onePlayerToothScene;
	private BaseScene twoPlayerToothScene;
	private BaseScene battleToothScene;
	private BaseScene shopScene;
	private static final SceneManager INSTANCE = new SceneManager();
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;
	private BaseScene currentScene;
	private Engine engine = ResourcesManager.getInstance().engine;

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_GAME, SCENE_LOADING, SCENE_STORE, SCENE_ACCOMPLISH, SCENE_ONEPLAYERTOOTH, SCENE_TWOPLAYERTOOTH, SCENE_BATTLETOOTH, SCENE_SHOPSELECT
	}

	/**
	 * The engine switches first, and then the bookkeeping takes the type from the scene itself.
	 */
	public void setScene(BaseScene scene) {
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}

	/**
	 * Shows a stored instance without building one, so the screen must already exist through its
	 * load or create method. SCENE_GAME, SCENE_STORE and SCENE_ACCOMPLISH fall to the default case
	 * and change nothing.
	 */
	public void setScene(SceneType sceneType) {
		switch (sceneType) {
		case SCENE_MENU:
			setScene(menuScene);
			break;
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_LOADING:
			setScene(loadingScene);
			break;
		case SCENE_ONEPLAYERTOOTH:
			setScene(onePlayerToothScene);
			break;
		case SCENE_TWOPLAYERTOOTH:
			setScene(twoPlayerToothScene);
			break;
		case SCENE_BATTLETOOTH:
			setScene(battleToothScene);
			break;
		case SCENE_SHOPSELECT:
			setScene(shopScene);
			break;
		default:
			// Do nothing:
			break;
		}
	}

	/**
	 * Menu and tooth resources are loaded before the scene is constructed. Any existing menu is
	 * replaced without being disposed.
	 */
	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		ResourcesManager.getInstance().loadToothResources();
		menuScene = new MainMenuScene();
		SceneManager.getInstance().setScene(menuScene);
	}

	/**
	 * Unlike createMenuScene, this loads no resources and disposes no earlier menu. The mEngine
	 * argument is not used.
	 */
	public void createMenuFromToothScene(Engine mEngine) {

		menuScene = new MainMenuScene();
		setScene(menuScene);

	}

	/**
	 * The splash scene goes to the callback, not to setScene, so engine.setScene is not called
	 * here.
	 */
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	private void disposeMenuScene() {
		// code responsible for disposing scene
		menuScene.disposeScene();
		menuScene = null;
	}

	/**
	 * The mEngine arguments of the load methods are unused, and setScene uses the engine field.
	 */
	public void loadOnePlayerToothScene(Engine mEngine) {

		if (onePlayerToothScene != null) {
			onePlayerToothScene.disposeScene();
			onePlayerToothScene = null;
		}
		onePlayerToothScene = new OnePlayerGameScene();
		setScene(onePlayerToothScene);
	}

	public void loadTwoPlayerToothScene(Engine mEngine) {

		if (twoPlayerToothScene != null) {
			twoPlayerToothScene.disposeScene();
			twoPlayerToothScene = null;
		}

		twoPlayerToothScene = new TwoPlayerGameScene();
		setScene(twoPlayerToothScene);
	}

	public void loadBattleToothScene(Engine mEngine) {

		if (battleToothScene != null) {
			battleToothScene.disposeScene();
			battleToothScene = null;
		}
		battleToothScene = new BattleGameScene();
		setScene(battleToothScene);
	}

	public void loadMenuScene(final Engine mEngine) {
		if (menuScene != null)
			disposeMenuScene();
		menuScene = new MainMenuScene();
		setScene(menuScene);

	}

	/**
	 * GameData is reinitialized before the level is written. The battle scene is then always
	 * loaded, whatever game type is set.
	 */
	public void LoadLevel(int LevelNumber) {
		GameData.getInstance().init(
				ResourcesManager.getInstance().context);
		GameData.getInstance().SelectedLevel = LevelNumber;
		loadBattleToothScene(engine);

	}

	/**
	 * The menu and any previous shop are disposed and cleared here; later menu loads build a new
	 * MainMenuScene.
	 */
	public void loadShopScene(Engine mEngine) {
		if (menuScene != null)
			disposeMenuScene();
		// The disposed shop is replaced right away by the new one.
		if (shopScene != null)
			shopScene.disposeScene();
		shopScene = new ShopScene();
		setScene(shopScene);
	}

	public static SceneManager getInstance() {
		return INSTANCE;

	}

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

}
