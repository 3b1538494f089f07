/* Stand-in for AndEngine's TMX extension TMXObject: an <object> of an object group, in map pixels (y down). */
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObject {
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;
    private final ArrayList<TMXProperty> mTMXObjectProperties = new ArrayList<TMXProperty>();

    public TMXObject(final int pX, final int pY, final int pWidth, final int pHeight) {
        this.mX = pX;
        this.mY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public int getX() {
        return this.mX;
    }

    public int getY() {
        return this.mY;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    /** In file order. */
    public ArrayList<TMXProperty> getTMXObjectProperties() {
        return this.mTMXObjectProperties;
    }
}
