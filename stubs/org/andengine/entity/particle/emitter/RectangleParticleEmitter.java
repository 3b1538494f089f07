/* Stand-in for AndEngine's RectangleParticleEmitter: particles start within a box around the centre. */
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends BaseParticleEmitter {
    private final float mWidth;
    private final float mHeight;

    public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
        super(pCenterX, pCenterY);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }
}
