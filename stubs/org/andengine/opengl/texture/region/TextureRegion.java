/* Stand-in for AndEngine's TextureRegion: an image on a texture, with the image's size. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    protected final ITexture mTexture;
    protected final float mWidth;
    protected final float mHeight;

    public TextureRegion(final ITexture pTexture, final float pWidth, final float pHeight) {
        this.mTexture = pTexture;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }
}
