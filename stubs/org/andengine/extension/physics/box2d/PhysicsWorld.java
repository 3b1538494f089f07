/*
 * Stand-in for AndEngine's Box2D extension PhysicsWorld: an update handler around a real gdx-box2d
 * World. Each update steps the world by the seconds given, then the connectors copy their bodies'
 * positions and angles to their shapes. Positions in metres are pixels / 32.
 */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class PhysicsWorld implements IUpdateHandler {
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

    protected final World mWorld;
    protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
    protected final int mVelocityIterations;
    protected final int mPositionIterations;

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        this.mWorld = new World(pGravity, pAllowSleep);
        this.mVelocityIterations = pVelocityIterations;
        this.mPositionIterations = pPositionIterations;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.step(pSecondsElapsed);
    }

    @Override
    public void reset() {
    }

    /** One world step, then every connector copies its body to its shape. */
    protected void step(final float pSeconds) {
        this.mWorld.step(pSeconds, this.mVelocityIterations, this.mPositionIterations);
        for (final PhysicsConnector connector : this.mPhysicsConnectorManager.toArray(new PhysicsConnector[0])) {
            connector.onUpdate(pSeconds);
        }
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return this.mPhysicsConnectorManager;
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        this.mPhysicsConnectorManager.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        this.mPhysicsConnectorManager.remove(pPhysicsConnector);
    }

    public void clearPhysicsConnectors() {
        this.mPhysicsConnectorManager.clear();
    }

    public Body createBody(final BodyDef pBodyDef) {
        return this.mWorld.createBody(pBodyDef);
    }

    public void destroyBody(final Body pBody) {
        this.mWorld.destroyBody(pBody);
    }

    /** The bodies at the time of the call (a copy: the world may change while it is walked). */
    public Iterator<Body> getBodies() {
        final Array<Body> bodies = new Array<Body>();
        this.mWorld.getBodies(bodies);
        final ArrayList<Body> copy = new ArrayList<Body>(bodies.size);
        for (final Body body : bodies) {
            copy.add(body);
        }
        return copy.iterator();
    }

    public void setContactListener(final ContactListener pContactListener) {
        this.mWorld.setContactListener(pContactListener);
    }

    public void dispose() {
        this.mWorld.dispose();
    }
}
