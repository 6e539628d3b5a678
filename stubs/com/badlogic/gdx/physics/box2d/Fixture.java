// Stand-in for libGDX Box2D Fixture (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	public final Body body;
	/** native address: none here */
	public long b;
	private final Shape shape;
	private boolean sensor;

	Fixture (Body body, Shape shape) {
		this.body = body;
		this.shape = shape;
	}

	/** isSensor */
	public boolean b () {
		return sensor;
	}

	public void jniSetSensor (long addr, boolean sensor) {
		this.sensor = sensor;
	}

	/** whether the world bounds of the two fixtures overlap */
	boolean overlaps (Fixture other) {
		float[] a = body.bounds(shape), b = other.body.bounds(other.shape);
		return Math.abs(a[0] - b[0]) < a[2] + b[2] && Math.abs(a[1] - b[1]) < a[3] + b[3];
	}
}
