/* Stand-in for AndEngine's IBitmapTextureAtlasSource: the type of image a bitmap atlas holds (a type argument of the atlas builders). */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
