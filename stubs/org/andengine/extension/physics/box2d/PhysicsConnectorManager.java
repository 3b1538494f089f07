/* Stand-in for AndEngine's Box2D extension PhysicsConnectorManager: the world's connectors, in order. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.shape.Shape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    private static final long serialVersionUID = 1L;

    /** The connector of that shape, or null. */
    public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
        for (final PhysicsConnector connector : this) {
            if (connector.getShape() == pShape) {
                return connector;
            }
        }
        return null;
    }
}
