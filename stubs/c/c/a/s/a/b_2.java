// Stand-in for libGDX Box2D ContactListener (engine not available here; see README).
package c.c.a.s.a;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;

public interface b_2 {
	/** beginContact, endContact, preSolve, postSolve */
	void a (Contact contact);

	void b (Contact contact);

	void a (Contact contact, Manifold oldManifold);

	void a (Contact contact, ContactImpulse impulse);
}
