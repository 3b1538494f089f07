/*
 * Stand-in for AndEngine's BlackPawnTextureAtlasBuilder (packs images by splitting free space).
 * Nothing is packed here: the spacing and padding are taken and not used.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
    }
}
