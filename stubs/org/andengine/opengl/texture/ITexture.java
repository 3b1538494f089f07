/* Stand-in for AndEngine's ITexture: a texture that can be loaded to and unloaded from the GPU (only the state is kept). */
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}
