/*
 * Base for the game's scenes. Its constructor copies the shared engine, activity, vertex buffer
 * manager and camera out of the ResourcesManager singleton, then calls createScene so a subclass
 * can build its content from those fields. Each subclass must also react to the back key, report
 * its SceneType and release its content in disposeScene.
 */
package com.dalratia.base;

import android.app.Activity;

import com.weltarix.activity.ShakeCamera;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    protected Engine engine;
    protected Activity activity;
    protected ResourcesManager resourcesManager;
    protected VertexBufferObjectManager vbom;
    protected ShakeCamera camera;


    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    public BaseScene() {
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // createScene runs inside this constructor, before any subclass field initializers have
        // run, so it can rely only on the fields set just above.
        createScene();
    }

    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------
    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();
}
