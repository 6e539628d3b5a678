// Stand-in for libGDX Box2D Body: a position, an angle and velocities (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

import c.c.a.r.k_2;

public class Body {
	/** native address: none here */
	public long addr;
	public Object userData;
	/** fixtures */
	public final c.c.a.u.a_2<Fixture> d = new c.c.a.u.a_2<>();
	private float x, y, angle, velocityX, velocityY, angularVelocity, mass;

	Body (BodyDef def) {
		x = def.position.b;
		y = def.position.c_4;
	}

	public Fixture createFixture (Shape shape, float density) {
		Fixture fixture = new Fixture(this, shape);
		d.add(fixture);
		mass += density * shape.area();
		return fixture;
	}

	void move (float time) {
		x += velocityX * time;
		y += velocityY * time;
		angle += angularVelocity * time;
	}

	public k_2 getPosition () {
		return new k_2(x, y);
	}

	public float getAngle () {
		return angle;
	}

	public k_2 getLinearVelocity () {
		return new k_2(velocityX, velocityY);
	}

	public void setTransform (k_2 position, float angle) {
		setTransform(position.b, position.c_4, angle);
	}

	public void setTransform (float x, float y, float angle) {
		this.x = x;
		this.y = y;
		this.angle = angle;
	}

	public void jniSetLinearVelocity (long addr, float x, float y) {
		velocityX = x;
		velocityY = y;
	}

	public void jniSetAngularVelocity (long addr, float omega) {
		angularVelocity = omega;
	}

	/** Continuous collision does not apply to these moves. */
	public void jniSetBullet (long addr, boolean bullet) {
	}

	/** The impulse changes the velocity by impulse / mass (mass 1 without density). */
	public void jniApplyLinearImpulse (long addr, float impulseX, float impulseY, float pointX, float pointY, boolean wake) {
		float m = mass > 0 ? mass : 1;
		velocityX += impulseX / m;
		velocityY += impulseY / m;
	}

	/** the center and the half extents of the world bounds of a fixture's shape */
	float[] bounds (Shape shape) {
		float cos = Math.abs((float)Math.cos(angle)), sin = Math.abs((float)Math.sin(angle));
		return shape.round ? new float[] {x, y, shape.halfWidth, shape.halfHeight}
			: new float[] {x, y, shape.halfWidth * cos + shape.halfHeight * sin, shape.halfWidth * sin + shape.halfHeight * cos};
	}
}
