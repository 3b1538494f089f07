/* Stand-in for AndEngine's Text: keeps its text; the size is estimated from the font size. Nothing is drawn. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        this.mFont = pFont;
        this.mCharactersMaximum = pCharactersMaximum;
        this.setText(pText);
    }

    public CharSequence getText() {
        return this.mText;
    }

    /** As on the engine, a text longer than the maximum given at creation is refused. */
    public void setText(final CharSequence pText) {
        if (pText.length() > this.mCharactersMaximum) {
            throw new IllegalStateException("Characters maximum of " + this.mCharactersMaximum + " exceeded by '" + pText + "'");
        }
        this.mText = pText;
        this.setSize(pText.length() * this.mFont.getSize() * 0.5f, this.mFont.getSize());
    }
}
