package com.weltarix.activity;

import com.dalratia.base.BaseScene;
import com.dalratia.base.GameData;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.manager.SceneManager;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.scene.ShopScene;
import com.dalratia.scene.TwoPlayerGameScene;
import com.dalratia.tiledmap.ShopSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Opens the shop as a won round's Next button does, and releases on its shelf.
 */
final class ShopDriver {
    /** Where ShopScene puts bomb, speed, luck, stone, gold and diamond. */
    static final float[] SHELF_X = {100, 200, 300, 400, 500, 600};
    static final float[] SHELF_Y = {170, 180, 170, 150, 170, 170};

    private ShopDriver() {
    }

    /**
     * Leaves GameData (and the round's static money, which savePreferences reads) as the Next
     * button of a won Chapter 1 Level 1 round does, then loads the shop on the update thread as
     * that button does.
     */
    static ShopScene open(final GameActivity pActivity, final int pType, final long pMoney, final long pMoney2, final int pBombs) {
        final BaseScene before = SceneManager.getInstance().getCurrentScene();
        pActivity.getEngine().runOnUpdateThread(() -> {
            final GameData data = GameData.getInstance();
            data.setGameType(pType);
            data.setPreviousGoal(860);
            data.IncreaseLevel = 0;
            data.setCurrentMoney(pMoney);
            data.setCurrentBomb(pBombs);
            data.setCurrentMoney_2(pMoney2);
            data.resetDataForNextLevel();
            data.SelectedChapter = 1;
            data.SelectedLevel = 2;
            if (pType == 1) {
                OnePlayerGameScene.mMoney = pMoney;
            } else {
                TwoPlayerGameScene.mMoney = pMoney;
                TwoPlayerGameScene.mMoney_2 = pMoney2;
            }
            SceneManager.getInstance().loadShopScene(ResourcesManager.getInstance().engine);
        });
        GameDriver.waitUntil("the shop", () -> SceneManager.getInstance().getCurrentScene() != before
                && SceneManager.getInstance().getCurrentScene() instanceof ShopScene);
        return (ShopScene) SceneManager.getInstance().getCurrentScene();
    }

    /** Opens the shop until at least the given number of items is offered. */
    static ShopScene openOffering(final GameActivity pActivity, final int pType, final long pMoney, final long pMoney2, final int pBombs, final int pShown) {
        for (int i = 0; i < 1000; i++) {
            final ShopScene shop = open(pActivity, pType, pMoney, pMoney2, pBombs);
            int shown = 0;
            for (final ShopSprite item : items(shop)) {
                shown += item.isVisible() ? 1 : 0;
            }
            if (shown >= pShown) {
                return shop;
            }
        }
        throw new AssertionError("the shop never offered " + pShown + " items");
    }

    static ShopSprite[] items(final ShopScene pShop) {
        return new ShopSprite[]{pShop.bomb, pShop.speed, pShop.luck, pShop.stone, pShop.gold, pShop.diamond};
    }

    static Text[] prices(final ShopScene pShop) {
        return new Text[]{pShop.bombPriceText, pShop.speedPriceText, pShop.luckPriceText, pShop.stonePriceText, pShop.goldPriceText, pShop.diamondPriceText};
    }

    static long[] costs(final ShopScene pShop) {
        return new long[]{pShop.bombPrice, pShop.speedPrice, pShop.luckPrice, pShop.stonePrice, pShop.goldPrice, pShop.diamondPrice};
    }

    /** The caption each item shows when marked. */
    static Sprite[] captions(final ShopScene pShop) {
        return new Sprite[]{pShop.mTxtBomb, pShop.mTxtSpeed, pShop.mTxtLuck, pShop.mTxtStone, pShop.mTxtGold, pShop.mTxtDiamond};
    }

    /** A press and a release on the shelf place of item i (0 bomb .. 5 diamond). */
    static void release(final GameActivity pActivity, final int pItem) {
        GameDriver.tap(pActivity, SHELF_X[pItem], SHELF_Y[pItem]);
    }
}
