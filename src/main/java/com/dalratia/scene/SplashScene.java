package com.dalratia.scene;

import com.dalratia.base.BaseScene;
import com.dalratia.manager.SceneManager.SceneType;

import org.andengine.entity.sprite.Sprite;

/**
 * First scene: the splash image in the middle of the screen while the menu is prepared.
 */
public class SplashScene extends BaseScene {
    private Sprite splash;

    @Override
    public void createScene() {
        splash = new Sprite(400, 240, resourcesManager.splash_region, vbom);
        attachChild(splash);
    }

    @Override
    public void onBackKeyPressed() {
        return;
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_SPLASH;
    }

    /**
     * The splash texture is unloaded with the scene.
     */
    @Override
    public void disposeScene() {
        splash.detachSelf();
        this.detachSelf();
        resourcesManager.unloadSplashScreen();
    }
}
