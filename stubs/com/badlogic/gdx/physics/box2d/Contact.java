// Stand-in for libGDX Box2D Contact (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private final Fixture fixtureA, fixtureB;

	Contact (Fixture fixtureA, Fixture fixtureB) {
		this.fixtureA = fixtureA;
		this.fixtureB = fixtureB;
	}

	public Fixture getFixtureA () {
		return fixtureA;
	}

	public Fixture getFixtureB () {
		return fixtureB;
	}
}
