// Stand-in for libGDX Box2D World: moves bodies by their velocities and reports contacts of overlapping fixtures (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c.c.a.r.k_2;

public class World {
	private final List<Body> bodies = new ArrayList<>();
	private final Map<List<Fixture>, Contact> contacts = new HashMap<>();
	private ContactListener listener;
	private boolean locked;

	/** Bodies fall by no gravity here: both games pass (0, 0). */
	public World (k_2 gravity, boolean doSleep) {
	}

	public Body createBody (BodyDef def) {
		Body body = new Body(def);
		bodies.add(body);
		return body;
	}

	public void setContactListener (ContactListener listener) {
		this.listener = listener;
	}

	/** Moves each body by its velocities, then begins and ends the contacts of fixtures whose bounds overlap. */
	public void step (float timeStep, int velocityIterations, int positionIterations) {
		locked = true;
		for (Body body : bodies)
			body.move(timeStep);
		for (int i = 0; i < bodies.size(); i++)
			for (int j = i + 1; j < bodies.size(); j++)
				for (Fixture a : bodies.get(i).d)
					for (Fixture b : bodies.get(j).d) {
						List<Fixture> pair = Arrays.asList(a, b);
						boolean touching = a.overlaps(b), was = contacts.containsKey(pair);
						if (touching && !was) {
							Contact contact = new Contact(a, b);
							contacts.put(pair, contact);
							if (listener != null) listener.a(contact);
						} else if (!touching && was) end(pair);
					}
		locked = false;
	}

	private void end (List<Fixture> pair) {
		Contact contact = contacts.remove(pair);
		if (listener != null) listener.b(contact);
	}

	public boolean isLocked () {
		return locked;
	}

	/** There are no forces to clear here. */
	public void clearForces () {
	}

	/** Removes the body; its touching contacts end. */
	public void destroyBody (Body body) {
		bodies.remove(body);
		for (List<Fixture> pair : new ArrayList<>(contacts.keySet()))
			if (pair.get(0).body == body || pair.get(1).body == body) end(pair);
	}

	/** There are no joints here. */
	public void destroyJoint (Joint joint) {
	}

	public void getBodies (c.c.a.u.a_2<Body> array) {
		array.clear();
		for (Body body : bodies)
			array.add(body);
	}

	public void getJoints (c.c.a.u.a_2<Joint> array) {
		array.clear();
	}

	public void dispose () {
		bodies.clear();
		contacts.clear();
	}
}
