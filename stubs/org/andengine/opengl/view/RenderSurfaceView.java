/* Stand-in for AndEngine's RenderSurfaceView: a plain view (no GL surface, nothing is drawn) whose touches go to the engine. */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    /** Makes the engine this view's touch listener; pRendererListener would be told of the GL surface, which is not built. */
    public void setRenderer(final Engine pEngine, final Object pRendererListener) {
        this.setOnTouchListener(pEngine);
    }
}
