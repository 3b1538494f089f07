/*
 * Handles Box2D contact callbacks for the two-player scene. beginContact casts the user data of
 * both touching bodies to string maps, and findUserData reads one key from such a pair. The
 * activity and scene are fixed at construction, and the solve and end callbacks are empty.
 */
package com.dalratia.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.weltarix.activity.GameActivity;

import java.util.HashMap;

public class TwoPlayerWorldContact implements ContactListener {

	/*
	 * Variable
	 */
	protected final GameActivity mParent;
	protected final TwoPlayerGameScene mGame;
	private Vector2 mScratchVector1;
	private Vector2 mScratchVector2;

	/*
	 * Constructor
	 */
	public TwoPlayerWorldContact(GameActivity pParent,TwoPlayerGameScene game) {
		this.mParent = pParent;
		this.mGame = game;
	}

	/**
	 * pA is checked first, so a key present in both maps yields pA's value. For example, type=wall
	 * in pA and type=ball in pB gives "wall". The result is null when neither map holds the key,
	 * and a null map throws.
	 */
	public String findUserData(HashMap<String, String> pA,HashMap<String, String> pB, String key) {
		if (pA.containsKey(key)) {
			return pA.get(key);
		} else if (pB.containsKey(key)) {
			return pB.get(key);
		}
		return null;
	}

	@Override
	public void beginContact(Contact contact) {
		// The unchecked cast accepts null, but any body whose user data is not a HashMap throws
		// ClassCastException here.
		HashMap<String, String> userDataA = (HashMap<String, String>) contact.getFixtureA()
				.getBody().getUserData();
		HashMap<String, String> userDataB = (HashMap<String, String>) contact.getFixtureB()
				.getBody().getUserData();
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		// Do Nothing
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		// Do Nothing
	}

	@Override
	public void endContact(Contact contact) {
		// Do Nothing
	}

}
