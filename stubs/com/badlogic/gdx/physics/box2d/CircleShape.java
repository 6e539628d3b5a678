// Stand-in for libGDX Box2D CircleShape (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	public CircleShape () {
		round = true;
	}

	public void setRadius (float radius) {
		halfWidth = halfHeight = radius;
	}
}
