/*
 * Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size whose images are placed
 * by hand. Load and unload keep only the state; an image that does not fit is refused.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final int mWidth;
    private final int mHeight;
    private volatile boolean mLoadedToHardware;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    /* Refuses an image at (pX, pY) of the given size that would reach past the atlas. */
    void checkFits(final String pAssetPath, final int pX, final int pY, final int pWidth, final int pHeight) {
        if (pX < 0 || pY < 0 || pX + pWidth > this.mWidth || pY + pHeight > this.mHeight) {
            throw new IllegalArgumentException("Image " + pAssetPath + " (" + pWidth + "x" + pHeight + " at " + pX + "," + pY
                    + ") does not fit the " + this.mWidth + "x" + this.mHeight + " atlas");
        }
    }

    @Override
    public void load() {
        this.mLoadedToHardware = true;
    }

    @Override
    public void unload() {
        this.mLoadedToHardware = false;
    }
}
