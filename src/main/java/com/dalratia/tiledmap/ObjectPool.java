/*
 * Reuses Shell sprites through AndEngine's GenericPool. A shell is built on first demand, attached
 * once to the scene's last child and left there. Recycling hides it, parks it at (0, -700) and
 * stops its updates and modifiers, and obtainNinjaSprite reverses that at a given point. The three
 * constructors differ only in the scene type they accept.
 */
package com.dalratia.tiledmap;

import com.weltarix.activity.GameActivity;
import com.dalratia.base.BaseScene;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.scene.BattleGameScene;
import com.dalratia.scene.OnePlayerGameScene;
import com.dalratia.scene.TwoPlayerGameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ObjectPool extends GenericPool<Shell> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public ObjectPool(ITextureRegion pTextureRegion, GameActivity pParent,
			BattleGameScene toothscene) {
		// A null region is rejected here rather than when the first shell is allocated; the same
		// check opens each constructor.
		if (pTextureRegion == null) {
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		}

		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = toothscene;

	}

	public ObjectPool(ITextureRegion pTextureRegion, GameActivity pParent,
			OnePlayerGameScene oneplayertoothscene) {
		if (pTextureRegion == null) {
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		}

		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = oneplayertoothscene;

	}

	public ObjectPool(ITextureRegion pTextureRegion, GameActivity pParent,
			TwoPlayerGameScene twoplayertoothscene) {
		if (pTextureRegion == null) {
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		}

		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = twoplayertoothscene;

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public synchronized Shell obtainPoolItem() {
		// This is either a recycled shell or, if none is free, a new one from onAllocatePoolItem;
		// both are reset before use.
		Shell bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	} // reuse a bullet

	@Override
	public synchronized void recyclePoolItem(Shell bullet) {
		// Modifiers are cleared first so a recycled shell carries no motion into its next use.
		bullet.clearEntityModifiers();

		bullet.setVisible(false);

		bullet.setPosition(0, -700);

		bullet.setIgnoreUpdate(true);

		bullet.restDead();
		super.recyclePoolItem(bullet);
	} // return a reusable item to the pool of reusable items

	/**
	 * New shells start at (0, -580) with culling on and are attached under the scene's last child;
	 * this pool never detaches them.
	 */
	@Override
	protected Shell onAllocatePoolItem() {
		// create our new bullet
		Shell bullet = new Shell(0, -580, mTextureRegion,
				ResourcesManager.getInstance().vbom);
		// enable culling
		bullet.setCullingEnabled(true);
		// set the bullet to immediately be visible
		bullet.setVisible(true);

		// add bullet to a layer

		mScene.getLastChild().attachChild(bullet);

		return bullet; // for further processing
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public Shell obtainNinjaSprite(final float pX, final float pY) {
		Shell bs = this.obtainPoolItem();
		// Updates are re-enabled because recyclePoolItem turned them off; renewTime runs after the
		// shell is placed.
		bs.setIgnoreUpdate(false);
		// show it at the requested position
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		bs.renewTime();

		return bs;
	}
}
