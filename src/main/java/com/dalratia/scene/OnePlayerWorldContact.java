/*
 * Box2D contact listener for the one-player scene, keeping the activity and the scene for use from
 * its callbacks. beginContact casts each colliding body's user data to a String-to-String map, and
 * the other three callbacks are empty. findUserData looks up a key in two such maps, checking the
 * first before the second.
 */
package com.dalratia.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.weltarix.activity.GameActivity;

import java.util.HashMap;

public class OnePlayerWorldContact implements ContactListener {

	// ===========================================================
	// Fields
	// ===========================================================

	protected final GameActivity mParent;
	protected final OnePlayerGameScene mGame;
	private Vector2 mScratchVector1, mScratchVector2;

	// ===========================================================
	// Constructors
	// ===========================================================

	public OnePlayerWorldContact(GameActivity pParent, OnePlayerGameScene game) {
		this.mParent = pParent;
		this.mGame = game;

	}

	// Looks the key up in the first map, then in the second one.
	public String findUserData(HashMap<String, String> pA,
			HashMap<String, String> pB, String key) {
		// containsKey is used instead of a null check on get, so a key mapped to null in pA
		// returns null without consulting pB.
		if (pA.containsKey(key)) {
			return pA.get(key);
		} else if (pB.containsKey(key)) {
			return pB.get(key);
		} else {
			return null;
		}
	}

	@Override
	public void beginContact(Contact pContact) {

		// The cast is unchecked: user data of another type throws ClassCastException, and a body
		// with no user data gives null.
		HashMap<String, String> dataA = (HashMap<String, String>) pContact
				.getFixtureA().getBody().getUserData();
		HashMap<String, String> dataB = (HashMap<String, String>) pContact
				.getFixtureB().getBody().getUserData();

	}

	@Override
	public void endContact(final Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

}
