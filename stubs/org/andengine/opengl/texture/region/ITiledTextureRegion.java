/* Stand-in for AndEngine's ITiledTextureRegion: an image split into columns x rows of equal tiles; the size is one tile's. */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();

    ITiledTextureRegion deepCopy();
}
