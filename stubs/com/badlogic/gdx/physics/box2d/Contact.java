// Stand-in for libGDX Box2D Contact (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private final Fixture a, b;

	Contact (Fixture a, Fixture b) {
		this.a = a;
		this.b = b;
	}

	public Fixture getFixtureA () {
		return a;
	}

	public Fixture getFixtureB () {
		return b;
	}
}
