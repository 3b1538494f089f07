/* Stand-in for AndEngine's Line: keeps its two ends and width; its position is its first end. Nothing is drawn. */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
    private float mX2;
    private float mY2;
    private float mLineWidth = 1;

    public Line(final float pX1, final float pY1, final float pX2, final float pY2, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX1, pY1, 0, 0, pVertexBufferObjectManager);
        this.mX2 = pX2;
        this.mY2 = pY2;
    }

    public void setLineWidth(final float pLineWidth) {
        this.mLineWidth = pLineWidth;
    }

    public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
        super.setPosition(pX1, pY1);
        this.mX2 = pX2;
        this.mY2 = pY2;
    }
}
