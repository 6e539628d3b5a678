// Stand-in for libGDX Box2D ContactListener (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
	/** beginContact, endContact, preSolve, postSolve */
	void a (Contact contact);

	void b (Contact contact);

	void a (Contact contact, Manifold oldManifold);

	void a (Contact contact, ContactImpulse impulse);
}
