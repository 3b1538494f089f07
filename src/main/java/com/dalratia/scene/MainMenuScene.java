/*
 * Builds the main menu: an animated background, a logo, three mode buttons, exit and sound icons,
 * and a text line showing topMoney. Each mode button resets GameData's chapter, level and progress
 * fields for its mode and asks SceneManager to load that game scene. Every touch handler does
 * nothing while ADboard.isexitmenushowed is true, so the menu is inert while the exit board is
 * showing. The board sits on a HUD that createHUD installs on the camera. The back key and the
 * exit icon both slide that board in, and disposeScene unloads it.
 */
package com.dalratia.scene;

import com.dalratia.base.BaseScene;
import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SFXManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.tiledmap.ADboard;

import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener {

	// Background
	public AnimatedSprite backgroudSprite;

	// Sprite
	public Sprite logo;
	public static Sprite onePlayer;
	public static Sprite twoPlayer;
	public static Sprite battlePlayer;
	public static Sprite exitMenu;
	public static AnimatedSprite soundMenu;

	// Text entity
	public static Text topMoneyText;
	/**
	 * The text is built once in createScene, so a later change to topMoney does not update it.
	 */
	public static long topMoney;
	private HUD hud;
	private ADboard mADboard;

	@Override
	public void createScene() {
		GameData.getInstance().init(
				ResourcesManager.getInstance().context);
		createBackground();
		createHUD();
		// The final argument 100 is the Text's character capacity, which bounds the whole message.
		topMoneyText = new Text(10, 465,
				ResourcesManager.getInstance().font,
				"The highest gold you obtained is: $ " + topMoney, 100, vbom);
		// Anchoring at x 0 makes the x of 10 the text's left edge.
		topMoneyText.setAnchorCenterX(0);
		attachChild(topMoneyText);

		logo = new Sprite(504, ResourcesManager.CAMERA_HEIGHT / 2 + 180 - 60,
				ResourcesManager.getInstance().mLogoRegion, this.vbom);
		logo.setZIndex(9);
		
		attachChild(logo);
		// Sorting by z-index draws the logo above the background, which has the default index.
		this.sortChildren();

		twoPlayer = new Sprite(312.0f, 177.6f,
				ResourcesManager.getInstance().twoPlayerRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()
						&& ADboard.isexitmenushowed == false) {
					// audio
					this.setScale(1.1f);
					// The button grows from 0.8 to 1.1 scale on press, and the click plays only if
					// sounds are unmuted.
					SFXManager.playClick(1.0f, 1);
					// end audio

					GameData.getInstance().setGameType(2);
					
					// Two-player mode starts from chapter 1, level 1 with progress counters
					// cleared. The one-player handler does the same with game type 1.
					GameData.getInstance().SelectedChapter = 1;
					GameData.getInstance().SelectedLevel = 1;
					GameData.getInstance().IncreaseLevel = 0;
					GameData.getInstance().previousgoal = 0;
					SceneManager.getInstance().loadTwoPlayerToothScene(engine);
				}
				// Returning true consumes the touch even when the exit board blocks it.
				return true;
			}
		};
		twoPlayer.setZIndex(9);
		twoPlayer.setScale(0.8f);
		registerTouchArea(twoPlayer);
		attachChild(twoPlayer);

		battlePlayer = new Sprite(120.0000095f, 355.2f,
				ResourcesManager.getInstance().battleRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()
						&& ADboard.isexitmenushowed == false) {
					// audio
					this.setScale(1.1f);
					SFXManager.playClick(1.0f, 1);
					// end audio

					// random chapter and level, each from 1 to 4
					Random mRandom = new Random();
					GameData.getInstance().setGameType(3);
					// nextInt(n) + 1 gives 1 to n. The level bound is levels per world by integer
					// division, so any remainder levels are never picked.
					GameData.getInstance().SelectedChapter = mRandom
							.nextInt(GameData.MAXWORLDS) + 1;
					GameData.getInstance().SelectedLevel = mRandom.nextInt(GameData.MAXLEVELS / GameData.MAXWORLDS) + 1;
					GameData.getInstance().IncreaseLevel = 0;
					GameData.getInstance().previousgoal = 0;
					SceneManager.getInstance().loadBattleToothScene(engine);
				}
				return true;
			}
		};
		battlePlayer.setZIndex(9);
		battlePlayer.setScale(0.8f);
		registerTouchArea(battlePlayer);
		attachChild(battlePlayer);

		onePlayer = new Sprite(132.0f, 180.0f,
				ResourcesManager.getInstance().onePlayerRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()
						&& ADboard.isexitmenushowed == false) {
					// audio
					this.setScale(1.1f);
					SFXManager.playClick(1.0f, 1);
					// end audio

					GameData.getInstance().setGameType(1);

					GameData.getInstance().SelectedChapter = 1;
					GameData.getInstance().SelectedLevel = 1;
					GameData.getInstance().IncreaseLevel = 0;
					GameData.getInstance().previousgoal = 0;
					SceneManager.getInstance().loadOnePlayerToothScene(engine);
				}
				return true;
			}
		};
		onePlayer.setZIndex(9);
		onePlayer.setScale(0.8f);
		registerTouchArea(onePlayer);
		attachChild(onePlayer);

		exitMenu = new Sprite(0f, 0f, ResourcesManager.getInstance().exitMenuRegion,
				this.vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent touchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (touchEvent.isActionDown()
						&& ADboard.isexitmenushowed == false) {

					// mADboard is created later in createScene but exists by the time any touch
					// arrives.
					mADboard.show();

				}

				return true;
			}
		};
		// The placement below centers the icon half its size in from the right and top edges, so
		// it sits flush in the corner.
		exitMenu.setZIndex(9);
		// top right corner
		exitMenu.setPosition(ResourcesManager.CAMERA_WIDTH - exitMenu.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT
				- exitMenu.getHeight() * 0.5f);
		registerTouchArea(exitMenu);
		attachChild(exitMenu);

		// ============================//
		soundMenu = new AnimatedSprite(0f, 0f,
				ResourcesManager.getInstance().soundMenuRegion, this.vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent touchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// This icon reacts on release, unlike the mode buttons. Tile 0 means audio on and
				// tile 1 means muted, and one tap mutes or unmutes sounds and music together.
				if (touchEvent.isActionUp()
						&& ADboard.isexitmenushowed == false) {

					if (this.getCurrentTileIndex() == 0) {

						this.setCurrentTileIndex(1);
						SFXManager.pauseMusic();
						SFXManager.setSoundMuted(true);
						SFXManager.setMusicMuted(true);

					} else {

						this.setCurrentTileIndex(0);
						SFXManager.setSoundMuted(false);
						SFXManager.setMusicMuted(false);
						SFXManager.playMusic();
					}
				}
				return true;
			}
		};
		// left of the exit button
		soundMenu.setPosition(exitMenu.getX() - (soundMenu.getWidth() + exitMenu.getWidth()) * 0.5f - 5, exitMenu.getY());
		// The center offset is half of both widths plus 5, which leaves a 5-pixel gap. For
		// example, two 64-pixel icons end up 69 pixels apart, center to center.
		registerTouchArea(soundMenu);
		attachChild(soundMenu);
		// The icon's initial tile follows only the saved music switch. The sound switch is not
		// consulted.
		if (GameData.getInstance().getmMusicSwitch() == false) {
			soundMenu.setCurrentTileIndex(1);
			SFXManager.pauseMusic();
		} else {
			soundMenu.setCurrentTileIndex(0);
		}

		// The board spans the camera width and is 128 tall. The placement below puts its bottom
		// edge at the top of the camera.
		mADboard = new ADboard(0, 0, ResourcesManager.CAMERA_WIDTH, 128, vbom);

		// just above the top edge of the screen
		mADboard.setPosition(ResourcesManager.CAMERA_WIDTH * 0.5f, ResourcesManager.CAMERA_HEIGHT + mADboard.getHeight() * 0.5f);
		// init and attach need the HUD, which is why createHUD runs near the start of createScene.
		mADboard.init(hud);
		hud.attachChild(mADboard);

	}

	private void createHUD() {
		hud = new HUD();
		// Installing the HUD on the camera keeps the board fixed to the screen rather than to the
		// scene.
		ResourcesManager.getInstance().camera.setHUD(hud);

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Returning false leaves scene-level touches unhandled, so only the registered touch areas
		// react.
		return false;

	}

	@Override
	public void onBackKeyPressed() {

		// The back key opens the exit board rather than leaving the menu directly.
		mADboard.show();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		// Only the board is released here. The sprites and text are left to the scene.
		mADboard.unload();
	}

	private void createBackground() {
		backgroudSprite = new AnimatedSprite(400, 240,
				resourcesManager.menu_background_region, vbom);
		attachChild(backgroudSprite);

		backgroudSprite.animate(200, true);

	}

}
