/* Stand-in for AndEngine's Camera: the part of the scene shown, its HUD, and an entity it may chase. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;

public class Camera {
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;
    protected HUD mHUD;
    protected Entity mChaseEntity;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mXMin = pX;
        this.mXMax = pX + pWidth;
        this.mYMin = pY;
        this.mYMax = pY + pHeight;
    }

    public float getXMin() {
        return this.mXMin;
    }

    public float getYMin() {
        return this.mYMin;
    }

    public float getWidth() {
        return this.mXMax - this.mXMin;
    }

    public float getHeight() {
        return this.mYMax - this.mYMin;
    }

    public float getCenterX() {
        return (this.mXMin + this.mXMax) * 0.5f;
    }

    public float getCenterY() {
        return (this.mYMin + this.mYMax) * 0.5f;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        final float dX = pCenterX - this.getCenterX();
        final float dY = pCenterY - this.getCenterY();
        this.mXMin += dX;
        this.mXMax += dX;
        this.mYMin += dY;
        this.mYMax += dY;
    }

    public HUD getHUD() {
        return this.mHUD;
    }

    public boolean hasHUD() {
        return this.mHUD != null;
    }

    public void setHUD(final HUD pHUD) {
        this.mHUD = pHUD;
    }

    public void setChaseEntity(final Entity pChaseEntity) {
        this.mChaseEntity = pChaseEntity;
    }

    /** Follows the chase entity, then updates the HUD. */
    public void onUpdate(final float pSecondsElapsed) {
        // Centres on the chase entity's x and y in its parent's space, unlike AndEngine, which
        // uses the scene coordinates of the entity's centre; the two differ once the parent is
        // moved, scaled or rotated.
        if (this.mChaseEntity != null) {
            this.setCenter(this.mChaseEntity.getX(), this.mChaseEntity.getY());
        }
        if (this.mHUD != null) {
            this.mHUD.onUpdate(pSecondsElapsed);
        }
    }
}
