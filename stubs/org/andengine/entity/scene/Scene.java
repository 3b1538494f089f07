/* Stand-in for AndEngine's Scene: the root of an entity tree, which hands touches to its touch areas and listeners. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private IOnAreaTouchListener mOnAreaTouchListener;

    public void registerTouchArea(final ITouchArea pTouchArea) {
        synchronized (this.mTouchAreas) {
            this.mTouchAreas.add(pTouchArea);
        }
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        synchronized (this.mTouchAreas) {
            return this.mTouchAreas.remove(pTouchArea);
        }
    }

    public void clearTouchAreas() {
        synchronized (this.mTouchAreas) {
            this.mTouchAreas.clear();
        }
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
        this.mOnAreaTouchListener = pOnAreaTouchListener;
    }

    /**
     * Tries the touch areas that contain the point, in registration order: the area itself, then
     * the area listener; the first that takes the touch ends it. Else the scene touch listener.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final ITouchArea[] touchAreas;
        synchronized (this.mTouchAreas) {
            touchAreas = this.mTouchAreas.toArray(new ITouchArea[0]);
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        for (final ITouchArea touchArea : touchAreas) {
            if (touchArea.contains(x, y)) {
                final float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
                if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
                if (this.mOnAreaTouchListener != null
                        && this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, touchArea, local[0], local[1])) {
                    return true;
                }
            }
        }
        return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
