/* Stand-in for AndEngine's AnimatedSprite: a sprite over a tiled region whose tile index steps in engine time. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
    private int mCurrentTileIndex;
    private boolean mAnimationRunning;
    private long mFrameDurationMs;
    private int mLoopCount;
    private long mAnimationProgressMs;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public ITiledTextureRegion getTiledTextureRegion() {
        return (ITiledTextureRegion) this.mTextureRegion;
    }

    public int getTileCount() {
        return this.getTiledTextureRegion().getTileCount();
    }

    public int getCurrentTileIndex() {
        return this.mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        this.mCurrentTileIndex = pCurrentTileIndex;
    }

    public boolean isAnimationRunning() {
        return this.mAnimationRunning;
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop) {
        this.animate(pFrameDurationEach, pLoop ? -1 : 0);
    }

    /** Steps through all tiles, each shown pFrameDurationEach ms; pLoopCount -1 loops forever, else the run is repeated that many times more. */
    public void animate(final long pFrameDurationEach, final int pLoopCount) {
        this.mFrameDurationMs = pFrameDurationEach;
        this.mLoopCount = pLoopCount;
        this.mAnimationProgressMs = 0;
        this.mCurrentTileIndex = 0;
        this.mAnimationRunning = true;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (this.mAnimationRunning && this.mFrameDurationMs > 0) {
            // Progress is counted in whole milliseconds, rounded on each update, where AndEngine
            // counts nanoseconds; an update of 0.0164 s adds 16 ms here.
            this.mAnimationProgressMs += Math.round(pSecondsElapsed * 1000);
            final int tileCount = this.getTileCount();
            final long frame = this.mAnimationProgressMs / this.mFrameDurationMs;
            final long run = frame / tileCount;
            if (this.mLoopCount >= 0 && run > this.mLoopCount) {
                this.mAnimationRunning = false;
                this.mCurrentTileIndex = tileCount - 1;
            } else {
                this.mCurrentTileIndex = (int) (frame % tileCount);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.mAnimationRunning = false;
        this.mCurrentTileIndex = 0;
    }
}
