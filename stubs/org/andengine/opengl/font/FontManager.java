/* Stand-in for AndEngine's FontManager: the engine's owner of fonts. The fonts keep their own state. */
package org.andengine.opengl.font;

public class FontManager {
    public FontManager() {
    }
}
