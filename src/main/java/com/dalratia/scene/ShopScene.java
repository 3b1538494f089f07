/*
 * Runs the between-levels shop. init copies each player's money from GameData and rolls random
 * prices. createScene builds the shelf, hiding each item on a coin toss (the bomb also when five
 * or more are held). Touches pick an item with one tap and buy it with a second. Purchases change
 * only the scene's own money fields and six on-flags; GameData is written only when the play
 * button is released, which saves the money, applies the flags through activeProps and, after 0.3
 * s, loads the one- or two-player scene by game type. In game type 2 every price is split between
 * two purses.
 */
package com.dalratia.scene;

import com.dalratia.base.BaseScene;
import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SFXManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.tiledmap.ShopSprite;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseLinear;

public class ShopScene extends BaseScene implements IOnSceneTouchListener,
		IOnAreaTouchListener {

	/**
	 * Order matters: init must run first, because the price labels read the rolled prices and
	 * showProps needs mRandom.
	 */
	public void createScene() {
		init();
		createBackground();
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		// All eight comment sprites share one spot, so switchCommentText keeps exactly one of them
		// visible at a time.
		mTxtBomb = new Sprite(70, resourcesManager.camera.getHeight() * 0.75f, //
				ResourcesManager.getInstance().mTxtBombRegion, vbom);
		mTxtComment = new Sprite(70, resourcesManager.camera.getHeight()
				* 0.75f, //
				ResourcesManager.getInstance().mTxtCommentRegion, vbom);
		mTxtDiamond = new Sprite(70, resourcesManager.camera.getHeight()
				* 0.75f, //
				ResourcesManager.getInstance().mTxtDiamondRegion, vbom);
		mTxtGold = new Sprite(70, resourcesManager.camera.getHeight() * 0.75f, //
				ResourcesManager.getInstance().mTxtGoldRegion, vbom);
		mTxtLuck = new Sprite(70, resourcesManager.camera.getHeight() * 0.75f, //
				ResourcesManager.getInstance().mTxtLuckRegion, vbom);
		mTxtNoMoney = new Sprite(70, resourcesManager.camera.getHeight()
				* 0.75f, //
				ResourcesManager.getInstance().mTxtNoMoneyRegion, vbom);
		mTxtSpeed = new Sprite(70, resourcesManager.camera.getHeight() * 0.75f, //
				ResourcesManager.getInstance().mTxtSpeedRegion, vbom);
		mTxtStone = new Sprite(70, resourcesManager.camera.getHeight() * 0.75f, //
				ResourcesManager.getInstance().mTxtStoneRegion, vbom);

		// Anchor (0, 1) makes (70, 0.75 × camera height) the sprite's top-left corner instead of
		// its centre.
		mTxtComment.setAnchorCenter(0, 1);
		mTxtBomb.setAnchorCenter(0, 1);
		mTxtDiamond.setAnchorCenter(0, 1);
		mTxtGold.setAnchorCenter(0, 1);
		mTxtLuck.setAnchorCenter(0, 1);
		mTxtNoMoney.setAnchorCenter(0, 1);
		mTxtSpeed.setAnchorCenter(0, 1);
		mTxtStone.setAnchorCenter(0, 1);

		// mTxtComment is left visible as the default caption; the other seven start hidden.
		mTxtBomb.setVisible(false);
		mTxtDiamond.setVisible(false);
		mTxtGold.setVisible(false);
		mTxtLuck.setVisible(false);
		mTxtNoMoney.setVisible(false);
		mTxtSpeed.setVisible(false);
		mTxtStone.setVisible(false);

		attachChild(mTxtComment);
		attachChild(mTxtBomb);
		attachChild(mTxtDiamond);
		attachChild(mTxtGold);
		attachChild(mTxtLuck);
		attachChild(mTxtNoMoney);
		attachChild(mTxtSpeed);
		attachChild(mTxtStone);

		playbutton = new Sprite(750, 435, //
				ResourcesManager.getInstance().mNextLevelRegion, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Pressing grows the button to full size and releasing shrinks it back to 0.9, as
				// press feedback.
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(0.9f);
					// One release pays and grants: the button takes no more touches.
					unregisterTouchArea(playbutton);

					SFXManager.playsPaySound(1.0f, 1.0f);
					// The money was already taken from mMoney in BuyProps for each purchase, so
					// this step only clears the shelf and plays the pay animation.
					paymoney();
					// 存游戏数据
					GameData.getInstance().setCurrentMoney(mMoney);
					// The second purse is saved only in two-player mode; in mode 1 the stored
					// value is left unchanged.
					if (GameData.getInstance().getGameType() == 2) {
						GameData.getInstance().setCurrentMoney_2(mMoney_2);
					}

					// Turns the purchase flags into GameData changes; a flag holds only the result
					// of the last buy attempt for its item.
					activeProps();

					// 游戏数据存完，后面就可以跳场景了
					registerUpdateHandler(new TimerHandler(0.3f,
							new ITimerCallback() {
								public void onTimePassed(
										final TimerHandler pTimerHandler) {
									// A game type other than 1 or 2 loads no scene, and the shop
									// stays on screen with its button unregistered.
									if (GameData.getInstance().getGameType() == 1) {
										SceneManager
												.getInstance()
												.loadOnePlayerToothScene(engine);
									} else if (GameData.getInstance()
											.getGameType() == 2) {
										SceneManager
												.getInstance()
												.loadTwoPlayerToothScene(engine);
									}
								}
							}));
				}
				// The button reports every touch as handled, including moves and cancels.
				return true;
			};
		};
		// The resting scale of 0.9 matches the scale set on release.
		playbutton.setScale(0.9f);
		playbutton.setZIndex(9);
		registerTouchArea(playbutton);
		attachChild(playbutton);

		/** 道具价格文字 */
		bombPriceText = new Text(100, 115, ResourcesManager.getInstance().font,
				"$ " + bombPrice, 100, vbom);
		attachChild(bombPriceText);

		speedPriceText = new Text(198, 115,
				ResourcesManager.getInstance().font, "$ " + speedPrice, 100,
				vbom);
		attachChild(speedPriceText);

		luckPriceText = new Text(300, 115, ResourcesManager.getInstance().font,
				"$ " + luckPrice, 100, vbom);
		attachChild(luckPriceText);

		stonePriceText = new Text(400, 115,
				ResourcesManager.getInstance().font, "$ " + stonePrice, 100,
				vbom);
		attachChild(stonePriceText);

		goldPriceText = new Text(500, 115, ResourcesManager.getInstance().font,
				"$ " + goldPrice, 100, vbom);
		attachChild(goldPriceText);

		diamondPriceText = new Text(600, 115,
				ResourcesManager.getInstance().font, "$ " + diamondPrice, 100,
				vbom);
		attachChild(diamondPriceText);

		/** 画钱 */
		mMoneyText = new Text(10, 435, ResourcesManager.getInstance().font, "",
				100, vbom);
		mMoneyText.setAnchorCenterX(0);
		mMoneyText.setScale(1.2f);
		attachChild(mMoneyText);
		if (GameData.getInstance().getGameType() == 1) {
			mMoneyText.setText("$ " + mMoney);
		} else if (GameData.getInstance().getGameType() == 2) {
			mMoneyText.setText("Player1: $ " + mMoney + "   Player2: $ "
					+ mMoney_2);
		}
		/** 道具图片 */
		bomb = new ShopSprite(100, 170,
				ResourcesManager.getInstance().mShopBombRegion, vbom);
		speed = new ShopSprite(200, 180,
				ResourcesManager.getInstance().mShopStrongRegion, vbom);
		luck = new ShopSprite(300, 170,
				ResourcesManager.getInstance().mShopLuckRegion, vbom);
		stone = new ShopSprite(400, 150,
				ResourcesManager.getInstance().mShopStoneRegion, vbom);
		gold = new ShopSprite(500, 170,
				ResourcesManager.getInstance().mShopGoldRegion, vbom);
		diamond = new ShopSprite(600, 170,
				ResourcesManager.getInstance().mShopDiamondRegion, vbom);
		/** 付钱 */
		pay = new Sprite(335, 190, //
				ResourcesManager.getInstance().mShopPayRegion, vbom);
		attachChild(bomb);
		attachChild(speed);
		attachChild(luck);
		attachChild(stone);
		attachChild(gold);
		attachChild(diamond);
		pay.setVisible(false);
		attachChild(pay);

		/** 随机决定架子上显示的道具 */
		if (GameData.getInstance().getCurrentBomb() < 5) {
			showProps(bomb);
		} else {
			bomb.setVisible(false);
			bomb.setPosition(-400, -400);
		}
		// Each of the other five items has an independent 50% chance of being shown.
		showProps(speed);
		showProps(luck);
		showProps(stone);
		showProps(gold);
		showProps(diamond);

		// Must follow the showProps calls, because it hides each label according to its item's
		// visibility.
		showPrice();
	}

	protected void paymoney() {
		bomb.setVisible(false);
		speed.setVisible(false);
		luck.setVisible(false);
		stone.setVisible(false);
		gold.setVisible(false);
		diamond.setVisible(false);
		bombPriceText.setVisible(false);
		speedPriceText.setVisible(false);
		luckPriceText.setVisible(false);
		stonePriceText.setVisible(false);
		goldPriceText.setVisible(false);
		diamondPriceText.setVisible(false);
		// Type 8 hides every comment sprite, including the default one.
		switchCommentText(8);
		pay.setVisible(true);
		// Slides the coins 20 units along x and −30 along y over 0.2 s, starting from wherever the
		// sprite currently sits.
		pay.registerEntityModifier(new MoveModifier(0.2f, pay.getX(), pay
				.getY(), pay.getX() + 20, pay.getY() - 30, EaseLinear
				.getInstance()));
	}

	/**
	 * Runs once, from the play button. A bomb purchase adds exactly one bomb to the stored count;
	 * each other item calls its own GameData activator.
	 */
	private void activeProps() {
		// 购买成功后激活道具
		if (bombOn) {
			GameData.getInstance().setCurrentBomb(
					GameData.getInstance().getCurrentBomb() + 1);
		}
		if (speedOn) {
			GameData.getInstance().activeSpeed();
		}
		if (luckOn) {
			GameData.getInstance().activeLuck();
		}
		if (stoneOn) {
			GameData.getInstance().activeStone();
		}
		if (goldOn) {
			GameData.getInstance().activeGold();
		}
		if (diamondOn) {
			GameData.getInstance().activeDiamond();
		}
	}

	/**
	 * Called at the start of createScene, so every visit to the shop rolls fresh prices and clears
	 * all purchase flags.
	 */
	private void init() {
		mRandom = new Random();
		mMoney = GameData.getInstance().getCurrentMoney();
		mMoney_2 = GameData.getInstance().getCurrentMoney_2();
		// nextInt(n) gives 0 to n − 1, so the bomb costs 35 to 184. Speed costs 100 to 299, gold
		// 50 to 249, diamond 200 to 399, stone 30 to 129 and luck 20 to 98.
		bombPrice = mRandom.nextInt(150) + 35;
		speedPrice = mRandom.nextInt(200) + 100;
		goldPrice = mRandom.nextInt(200) + 50;
		diamondPrice = mRandom.nextInt(200) + 200;
		stonePrice = mRandom.nextInt(100) + 30;
		luckPrice = mRandom.nextInt(79) + 20;
		bombOn = false;
		speedOn = false;
		luckOn = false;
		stoneOn = false;
		goldOn = false;
		diamondOn = false;
	}

	/**
	 * Hides the price label of every item that is not on the shelf. Labels of shown items keep
	 * their default visibility.
	 */
	private void showPrice() {
		if (!bomb.isVisible()) {
			bombPriceText.setVisible(false);
		}
		if (!speed.isVisible()) {
			speedPriceText.setVisible(false);
		}
		if (!luck.isVisible()) {
			luckPriceText.setVisible(false);
		}
		if (!stone.isVisible()) {
			stonePriceText.setVisible(false);
		}
		if (!gold.isVisible()) {
			goldPriceText.setVisible(false);
		}
		if (!diamond.isVisible()) {
			diamondPriceText.setVisible(false);
		}
	}

	private void showProps(ShopSprite prop) {
		// visibleTag is 0 or 1, so an item is hidden when it rolls 0 and offered when it rolls 1.
		int visibleTag = mRandom.nextInt(2);
		if (visibleTag == 0) {
			prop.setVisible(false);
			unregisterTouchArea(prop);
			// Besides hiding it, the item is moved off screen, so it cannot sit under a touch or
			// cover another sprite.
			prop.setPosition(-400, -400);
		} else {
			registerTouchArea(prop);
		}
	}

	/**
	 * Scene-level touches are not handled; all input goes through touch areas.
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent) {

		return false;
	}

	/**
	 * The back key is ignored on this scene.
	 */
	public void onBackKeyPressed() {
	}

	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	/**
	 * Clearing the update handlers also drops the pending scene-change timer if the scene is
	 * disposed before it fires.
	 */
	public void disposeScene() {
		clearTouchAreas();
		clearUpdateHandlers();
		detachChildren();
		dispose();
	}

	/** ===== private area ===== */

	public AnimatedSprite backgroudSprite;

	private void createBackground() {
		backgroudSprite = new AnimatedSprite(400, 240,
				resourcesManager.mShopBackgroudRegion, vbom);
		attachChild(backgroudSprite);
		// Tile 0 is the resting frame; selecting an item plays the animation from onAreaTouched.
		backgroudSprite.setCurrentTileIndex(0);
	}

	/** ====== touch event ====== */

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only releases act. The first release on a visible item selects it; a second release on
		// the same, now marked, item tries to buy it.
		if (pSceneTouchEvent.isActionUp()) {
			if (pTouchArea.equals(bomb)) {
				// Selecting marks this item and unmarks the others, so a buy always needs a fresh
				// second tap on the item that was selected last.
				if (!bomb.getMark() && bomb.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					backgroudSprite.animate(170, 1);
					bomb.setMark(true);
					switchCommentText(1);
					speed.setMark(false);
					luck.setMark(false);
					stone.setMark(false);
					gold.setMark(false);
					diamond.setMark(false);
					// The selected item is enlarged to 1.1 and all others are reset to 1.0.
					bomb.setScale(1.1f);
					speed.setScale(1.0f);
					luck.setScale(1.0f);
					stone.setScale(1.0f);
					gold.setScale(1.0f);
					diamond.setScale(1.0f);
				} else if (bomb.getMark() && bomb.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					// A bought item is unmarked and hidden, so both branches skip it from then on
					// even though it stays a touch area.
					BuyProps(bomb, bombPrice, bombPriceText);
					// Selection hid the no-money caption, so it is visible only if this BuyProps
					// call failed. For example, bomb priced 60 with 50 in the purse: the caption
					// appears, getPayStatus is false and bombOn stays false.
					if (getPayStatus()) {
						bombOn = true;
					} else {
						bombOn = false;
					}
				}
			} else if (pTouchArea.equals(speed)) {
				if (!speed.getMark() && speed.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					backgroudSprite.animate(170, 1);
					speed.setMark(true);
					switchCommentText(5);
					bomb.setMark(false);
					luck.setMark(false);
					stone.setMark(false);
					gold.setMark(false);
					diamond.setMark(false);
					speed.setScale(1.1f);
					bomb.setScale(1.0f);
					luck.setScale(1.0f);
					stone.setScale(1.0f);
					gold.setScale(1.0f);
					diamond.setScale(1.0f);
				} else if (speed.getMark() && speed.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					BuyProps(speed, speedPrice, speedPriceText);
					if (getPayStatus()) {
						speedOn = true;
					} else {
						speedOn = false;
					}
				}
			} else if (pTouchArea.equals(luck)) {
				if (!luck.getMark() && luck.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					backgroudSprite.animate(170, 1);
					luck.setMark(true);
					switchCommentText(4);
					speed.setMark(false);
					bomb.setMark(false);
					stone.setMark(false);
					gold.setMark(false);
					diamond.setMark(false);
					luck.setScale(1.1f);
					speed.setScale(1.0f);
					bomb.setScale(1.0f);
					stone.setScale(1.0f);
					gold.setScale(1.0f);
					diamond.setScale(1.0f);
				} else if (luck.getMark() && luck.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					BuyProps(luck, luckPrice, luckPriceText);
					if (getPayStatus()) {
						luckOn = true;
					} else {
						luckOn = false;
					}
				}
			} else if (pTouchArea.equals(stone)) {
				if (!stone.getMark() && stone.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					backgroudSprite.animate(170, 1);
					stone.setMark(true);
					switchCommentText(6);
					speed.setMark(false);
					luck.setMark(false);
					bomb.setMark(false);
					gold.setMark(false);
					diamond.setMark(false);
					stone.setScale(1.1f);
					speed.setScale(1.0f);
					bomb.setScale(1.0f);
					luck.setScale(1.0f);
					gold.setScale(1.0f);
					diamond.setScale(1.0f);
				} else if (stone.getMark() && stone.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					BuyProps(stone, stonePrice, stonePriceText);
					if (getPayStatus()) {
						stoneOn = true;
					} else {
						stoneOn = false;
					}
				}
			} else if (pTouchArea.equals(gold)) {
				if (!gold.getMark() && gold.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					backgroudSprite.animate(170, 1);
					gold.setMark(true);
					switchCommentText(3);
					speed.setMark(false);
					luck.setMark(false);
					stone.setMark(false);
					bomb.setMark(false);
					diamond.setMark(false);
					gold.setScale(1.1f);
					speed.setScale(1.0f);
					bomb.setScale(1.0f);
					luck.setScale(1.0f);
					stone.setScale(1.0f);
					diamond.setScale(1.0f);
				} else if (gold.getMark() && gold.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					BuyProps(gold, goldPrice, goldPriceText);
					if (getPayStatus()) {
						goldOn = true;
					} else {
						goldOn = false;
					}
				}
			} else if (pTouchArea.equals(diamond)) {
				if (!diamond.getMark() && diamond.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					backgroudSprite.animate(170, 1);
					diamond.setMark(true);
					switchCommentText(2);
					speed.setMark(false);
					luck.setMark(false);
					stone.setMark(false);
					gold.setMark(false);
					bomb.setMark(false);
					diamond.setScale(1.1f);
					speed.setScale(1.0f);
					bomb.setScale(1.0f);
					luck.setScale(1.0f);
					gold.setScale(1.0f);
					stone.setScale(1.0f);
				} else if (diamond.getMark() && diamond.isVisible()) {
					SFXManager.playClick(1.0f, 1.0f);
					BuyProps(diamond, diamondPrice, diamondPriceText);
					if (getPayStatus()) {
						diamondOn = true;
					} else {
						diamondOn = false;
					}
				}
			}
		}
		// Returning false reports the touch as unhandled to the engine.
		return false;
	}

	/** ===== custom method area ===== */

	public long mMoney;
	/**
	 * Second player's working balance, used only in game type 2. Like mMoney, it is read from
	 * GameData in init and written back only when play is released.
	 */
	public long mMoney_2;
	/**
	 * Shows one balance in game type 1 and both balances in game type 2; it is refreshed after
	 * each successful purchase.
	 */
	public Text mMoneyText;

	/**
	 * Set by each buy attempt and read only by activeProps.
	 */
	private boolean bombOn, speedOn, luckOn, stoneOn, goldOn, diamondOn;

	/**
	 * Checks whether the money covers the price. On success it unmarks and hides the item and its
	 * label, deducts the price and redraws the balance; on failure it shows the no-money caption
	 * that getPayStatus reads back.
	 */
	private void BuyProps(ShopSprite prop, long price, Text pText) {
		if (GameData.getInstance().getGameType() == 1) {
			// An exact balance is enough: a price of 80 with 80 in the purse succeeds and leaves
			// 0.
			if (price <= mMoney) {
				prop.setMark(false);
				prop.setVisible(false);
				pText.setVisible(false);
				mMoney -= price;
				mMoneyText.setText("$ " + mMoney);
			} else {
				switchCommentText(7);
			}
		} else if (GameData.getInstance().getGameType() == 2) {
			// Each player pays half, using integer division. A price of 185 takes 92 from each
			// purse, 184 in total, and both purses must hold at least 92.
			if (price / 2 <= mMoney && price / 2 <= mMoney_2) {
				prop.setMark(false);
				prop.setVisible(false);
				pText.setVisible(false);
				mMoney -= price / 2;
				mMoney_2 -= price / 2;
				mMoneyText.setText("Player1: $ " + mMoney + "   Player2: $ "
						+ mMoney_2);
			} else {
				switchCommentText(7);
			}
		}

	}

	/**
	 * Shows the caption for the given type and hides the other seven; a type of 8 hides all of
	 * them, and a value outside 0 to 8 leaves the captions unchanged.
	 */
	private void switchCommentText(int type) {
		switch (type) {
		case 0:// free mode
			mTxtComment.setVisible(true);
			mTxtBomb.setVisible(false);
			mTxtDiamond.setVisible(false);
			mTxtGold.setVisible(false);
			mTxtLuck.setVisible(false);
			mTxtNoMoney.setVisible(false);
			mTxtSpeed.setVisible(false);
			mTxtStone.setVisible(false);
			break;
		case 1:// choose bomb
			mTxtBomb.setVisible(true);
			mTxtComment.setVisible(false);
			mTxtDiamond.setVisible(false);
			mTxtGold.setVisible(false);
			mTxtLuck.setVisible(false);
			mTxtNoMoney.setVisible(false);
			mTxtSpeed.setVisible(false);
			mTxtStone.setVisible(false);
			break;
		case 2:// choose diamond
			mTxtDiamond.setVisible(true);
			mTxtComment.setVisible(false);
			mTxtBomb.setVisible(false);
			mTxtGold.setVisible(false);
			mTxtLuck.setVisible(false);
			mTxtNoMoney.setVisible(false);
			mTxtSpeed.setVisible(false);
			mTxtStone.setVisible(false);
			break;
		case 3:// choose gold
			mTxtGold.setVisible(true);
			mTxtComment.setVisible(false);
			mTxtDiamond.setVisible(false);
			mTxtBomb.setVisible(false);
			mTxtLuck.setVisible(false);
			mTxtNoMoney.setVisible(false);
			mTxtSpeed.setVisible(false);
			mTxtStone.setVisible(false);
			break;
		case 4:// choose luck
			mTxtLuck.setVisible(true);
			mTxtComment.setVisible(false);
			mTxtDiamond.setVisible(false);
			mTxtGold.setVisible(false);
			mTxtBomb.setVisible(false);
			mTxtNoMoney.setVisible(false);
			mTxtSpeed.setVisible(false);
			mTxtStone.setVisible(false);
			break;
		case 5:// choose speed
			mTxtSpeed.setVisible(true);
			mTxtComment.setVisible(false);
			mTxtDiamond.setVisible(false);
			mTxtGold.setVisible(false);
			mTxtLuck.setVisible(false);
			mTxtNoMoney.setVisible(false);
			mTxtBomb.setVisible(false);
			mTxtStone.setVisible(false);
			break;
		case 6: // choose stone
			mTxtStone.setVisible(true);
			mTxtComment.setVisible(false);
			mTxtDiamond.setVisible(false);
			mTxtGold.setVisible(false);
			mTxtLuck.setVisible(false);
			mTxtNoMoney.setVisible(false);
			mTxtSpeed.setVisible(false);
			mTxtBomb.setVisible(false);
			break;
		case 7:// no money
			mTxtNoMoney.setVisible(true);
			mTxtComment.setVisible(false);
			mTxtDiamond.setVisible(false);
			mTxtGold.setVisible(false);
			mTxtLuck.setVisible(false);
			mTxtBomb.setVisible(false);
			mTxtSpeed.setVisible(false);
			mTxtStone.setVisible(false);
			break;
		case 8:// hide
			mTxtComment.setVisible(false);
			mTxtBomb.setVisible(false);
			mTxtDiamond.setVisible(false);
			mTxtGold.setVisible(false);
			mTxtLuck.setVisible(false);
			mTxtNoMoney.setVisible(false);
			mTxtSpeed.setVisible(false);
			mTxtStone.setVisible(false);
			break;
		}
	}

	/**
	 * Success is read from the caption state rather than returned by BuyProps, so it is only
	 * meaningful right after a BuyProps call that follows a selection.
	 */
	private boolean getPayStatus() {
		return !mTxtNoMoney.isVisible();
	}

	/**
	 * Caption sprites stacked at one spot; switchCommentText picks which one shows.
	 */
	public Sprite mTxtComment, mTxtBomb, mTxtDiamond, mTxtGold, mTxtLuck,
			mTxtNoMoney, mTxtSpeed, mTxtStone;

	/**
	 * Source for both the price rolls and the shelf coin tosses; a new instance is made on each
	 * init.
	 */
	public Random mRandom;

	public Text bombPriceText, speedPriceText, luckPriceText, stonePriceText,
			goldPriceText, diamondPriceText;

	public ShopSprite bomb, speed, luck, stone, gold, diamond;

	/**
	 * Prices rolled by init and fixed for the life of the scene; they are compared with and
	 * subtracted from the long money fields.
	 */
	public long stonePrice, luckPrice, bombPrice, speedPrice, goldPrice,
			diamondPrice;

	/**
	 * playbutton pays and leaves the shop in one release; pay is the coin sprite shown only by
	 * paymoney.
	 */
	public Sprite playbutton, pay;

}
