/*
 * Stand-in for AndEngine's TMX extension TMXLayer: a tile <layer> as an entity of columns x
 * tilewidth by rows x tileheight, centred on its own middle. Its tiles are not kept: nothing is drawn.
 */
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
    public TMXLayer(final float pWidth, final float pHeight) {
        super(pWidth * 0.5f, pHeight * 0.5f, pWidth, pHeight);
    }
}
