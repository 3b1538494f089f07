/* Stand-in for AndEngine's TextureManager: the engine's owner of textures. The atlases keep their own loaded state. */
package org.andengine.opengl.texture;

public class TextureManager {
    public TextureManager() {
    }
}
