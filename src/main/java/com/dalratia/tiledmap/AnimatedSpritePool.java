/*
 * Keeps a stock of AnimatedSprite objects for one texture region, so sprites can be parked and
 * handed out again instead of being created anew. The GenericPool base builds a new sprite only
 * when it has none stored. onAllocatePoolItem then creates it and attaches it to the scene's last
 * child layer, where it stays. Recycling hides it, parks it off-screen and stops its updates.
 * obtainNinjaSprite takes an item, resets it and turns it back on at the requested position.
 */
package com.dalratia.tiledmap;

import com.weltarix.activity.GameActivity;
import com.dalratia.base.BaseScene;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.scene.BattleGameScene;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.scene.TwoPlayerGameScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * 动画精灵（对象）池：重复使用对象 1 回收对象：屏幕外的对象 2 对象的重复使用：在位置移动过程中的新生成的对象使用回收的可重复利用对象来代替，减少了新建对象的次数。
 */
public class AnimatedSpritePool extends GenericPool<AnimatedSprite> {
    // ===========================================================
    // Fields
    // ===========================================================

    // 池中对象使用的纹理区域
    private ITiledTextureRegion mTextureRegion;
    protected final GameActivity mParent;
    /**
     * Held as BaseScene so any of the three scene types can be stored; only getLastChild is called
     * on it.
     */
    private BaseScene mScene;

    // ===========================================================
    // Constructors
    // ===========================================================

    // 构造方法，新对象会被添加到给定场景中
    public AnimatedSpritePool(ITiledTextureRegion pTextureRegion, final GameActivity pParent, BattleGameScene toothscene) {
        // Only the region is checked, since onAllocatePoolItem calls deepCopy on it. The three
        // constructors differ only in the scene type they accept.
        if (pTextureRegion == null) {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }

        this.mTextureRegion = pTextureRegion;
        this.mParent = pParent;
        mScene = toothscene;
    }

    public AnimatedSpritePool(ITiledTextureRegion pTextureRegion, final GameActivity pParent, OnePlayerGameScene oneplayertoothscene) {
        if (pTextureRegion == null) {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }

        this.mTextureRegion = pTextureRegion;
        this.mParent = pParent;
        mScene = oneplayertoothscene;
    }

    public AnimatedSpritePool(ITiledTextureRegion pTextureRegion, final GameActivity pParent, TwoPlayerGameScene twoplayertoothscene) {
        if (pTextureRegion == null) {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }

        this.mTextureRegion = pTextureRegion;
        this.mParent = pParent;
        mScene = twoplayertoothscene;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    // 从池中得到对象并重置
    @Override
    public synchronized AnimatedSprite obtainPoolItem() {
        AnimatedSprite bullet = super.obtainPoolItem();
        // super.obtainPoolItem either returns a recycled sprite or calls onAllocatePoolItem; reset
        // is applied in both cases so entity state left from a previous use is cleared.
        bullet.reset();
        return bullet;
    }

    // 回收对象
    @Override
    public synchronized void recyclePoolItem(final AnimatedSprite bullet) {
        bullet.setVisible(false);
        // The sprite stays attached to its layer, so it is hidden and moved to (-200, -200) rather
        // than detached.
        bullet.setPosition(-200, -200);
        bullet.setIgnoreUpdate(true);
        super.recyclePoolItem(bullet);
    }

    // 当池中没有可利用的对象时，需要在池中添加新对象
    @Override
    protected AnimatedSprite onAllocatePoolItem() {
        // Each sprite gets its own deep copy of the region instead of sharing the pool's instance.
        AnimatedSprite bullet = new AnimatedSprite(0, 0, mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom);
        bullet.setCullingEnabled(true);
        mScene.getLastChild().attachChild(bullet);
        return bullet;
    }

    public AnimatedSprite obtainNinjaSprite(final float pX, final float pY) {
        final AnimatedSprite bs = obtainPoolItem();
        // Undoes the three changes made by recyclePoolItem.
        bs.setIgnoreUpdate(false);
        bs.setVisible(true);
        bs.setPosition(pX, pY);
        return bs;
    }

}
