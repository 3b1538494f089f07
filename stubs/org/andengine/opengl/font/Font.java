/* Stand-in for AndEngine's Font: a typeface at a size, whose glyphs would go into its texture. Nothing is rendered. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final ITexture mTexture;
    private final Typeface mTypeface;
    private final float mSize;

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
        this.mTexture = pTexture;
        this.mTypeface = pTypeface;
        this.mSize = pSize;
    }

    public float getSize() {
        return this.mSize;
    }

    /* Loads the font's texture. */
    public void load() {
        this.mTexture.load();
    }
}
