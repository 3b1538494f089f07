/*
 * Stand-in for AndEngine's Box2D extension PhysicsFactory: fixture definitions and bodies for
 * shapes. A shape's position (its centre) in pixels becomes the body's position in metres (/ 32).
 */
package org.andengine.extension.physics.box2d;

import org.andengine.entity.shape.Shape;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class PhysicsFactory {
    /** A fixture definition with Box2D's default collision filter. */
    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        fixtureDef.isSensor = pSensor;
        return fixtureDef;
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor,
            final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
        final FixtureDef fixtureDef = createFixtureDef(pDensity, pElasticity, pFriction, pSensor);
        fixtureDef.filter.categoryBits = pCategoryBits;
        fixtureDef.filter.maskBits = pMaskBits;
        fixtureDef.filter.groupIndex = pGroupIndex;
        return fixtureDef;
    }

    /** A body with one circle fixture of half the shape's width, at the shape's centre. */
    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final float ratio = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(pShape.getX() / ratio, pShape.getY() / ratio);
        final Body body = pPhysicsWorld.createBody(bodyDef);

        final CircleShape circle = new CircleShape();
        circle.setRadius(pShape.getWidth() * 0.5f / ratio);
        pFixtureDef.shape = circle;
        body.createFixture(pFixtureDef);
        pFixtureDef.shape = null;
        circle.dispose();
        return body;
    }
}
