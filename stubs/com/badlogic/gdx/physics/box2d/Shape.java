// Stand-in for libGDX Box2D Shape (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	float halfWidth, halfHeight;
	boolean round;

	float area () {
		return round ? (float)Math.PI * halfWidth * halfWidth : 4 * halfWidth * halfHeight;
	}
}
