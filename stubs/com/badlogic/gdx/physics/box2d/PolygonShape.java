// Stand-in for libGDX Box2D PolygonShape, as a box (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

public class PolygonShape extends Shape {
	public void setAsBox (float halfWidth, float halfHeight) {
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}
}
