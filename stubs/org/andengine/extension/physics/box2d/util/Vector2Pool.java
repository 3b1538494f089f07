/* Stand-in for AndEngine's Box2D extension Vector2Pool: reuses Vector2 instances across threads. */
package org.andengine.extension.physics.box2d.util;

import java.util.ArrayDeque;

import com.badlogic.gdx.math.Vector2;

public class Vector2Pool {
    private static final ArrayDeque<Vector2> POOL = new ArrayDeque<Vector2>();

    public static synchronized Vector2 obtain() {
        final Vector2 vector = POOL.poll();
        return vector != null ? vector : new Vector2();
    }

    public static Vector2 obtain(final float pX, final float pY) {
        return obtain().set(pX, pY);
    }

    public static synchronized void recycle(final Vector2 pVector2) {
        POOL.push(pVector2);
    }
}
