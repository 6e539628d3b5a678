/*
 * A game object holding a frame or an animation, an optional Box2D body and an optional overlay,
 * plus its own elapsed stateTime. Each a(delta) call adds delta to stateTime, passes the frame's f
 * and g to c and, when a body is attached, follows the body's position and angle. The draw method
 * picks the animation frame for that stateTime, so a(delta) must run between draws for an
 * animation to advance.
 */
package app.quaritro;

import b.v.v;

import c.c.a.q.r.n;
import c.c.a.q.r.p;

import com.badlogic.gdx.physics.box2d.Body;

public class Entity
extends c.c.a.t.a.b_2 {

	public int index;
	public boolean hidden;

	public p frame;
	public c.c.a.q.r.a_2 animation;

	public float stateTime;

	public Body body;

	public c.c.a.q.r.g_2 overlay;

	public boolean active;
	public float scale;
	public float scaleX;
	public float scaleY;

	public Entity(String id) {

		this.stateTime = 0;
		this.active = true;
		this.f = id;
		this.scale = 1;
		this.scaleX = 1;
		this.scaleY = 1;
	}

	/**
	 * Reads frame.f and frame.g at once, so a null frame throws NullPointerException here; the
	 * one-argument constructor leaves frame null instead.
	 */
	public Entity(String id, float x, float y, p f) {

		this.stateTime = 0;
		this.active = true;
		this.scale = 1;
		this.scaleX = 1;
		this.scaleY = 1;
		this.frame = f;
		this.f = id;
		b(x, y, this.frame.f, this.frame.g);
	}

	@Override
	public void a(float delta) {

		super.a(delta);

		this.stateTime += delta;

		if(this.frame != null) {

			c(this.frame.f, this.frame.g);

			this.n = this.l / 2;
			this.o = this.m / 2;
		}

		// Worked example: a body at (2, 3) with l = 64 and m = 32 gives b(32, 80), half of l and m
		// taken off the scaled position. The angle comes from Box2D in radians and is turned into
		// degrees for d.
		if(this.body != null) {

			//	Box2D meters to pixels (32 per meter)
			b(
				this.body.getPosition().b * 32.0F - this.l / 2,
				this.body.getPosition().c_4 * 32.0F - this.m / 2);

			d(
				(float) Math.toDegrees(
					this.body.getAngle()));
		}
	}

	@Override
	public boolean n() {

		Entity.this.j();

		return super.n();
	}

	@Override
	public void a(c.c.a.q.r.b_2 batch, float parentAlpha) {

		// A set animation replaces any frame assigned directly, chosen by the stateTime built up
		// in a(delta).
		if(this.animation != null) {

			this.frame = this.animation.a(this.stateTime);
		}
		
		if(this.overlay != null) {
			
			if(this.body != null) {
				
				this.overlay.a(
					this.body.getPosition().b * 32.0F,
					this.body.getPosition().c_4 * 32.0F);
			}
			
			this.overlay.a(batch, ((c.c.a.o.a.i_2) v.d).b());
		}
		
		// The first call on the batch passes s's first three components times scale and the fourth
		// times parentAlpha. The last call passes s's unscaled values with 1 as the fourth, after
		// the frame is drawn.
		if(this.frame != null) {
						
			((n)batch).a(
	           this.s.a * this.scale,
	           this.s.b_4 * this.scale,
	           this.s.c_4 * this.scale,
	           this.s.d * parentAlpha );
			
			((n)batch).a(this.frame,
					this.j, this.k, this.n, this.o, this.l, this.m,
					this.p * this.scaleX, this.q * this.scaleY,
					this.r );
			
			((n)batch).a(
		           this.s.a,
		           this.s.b_4,
		           this.s.c_4,
		           1 );
		}
	}

	public float getHeight() {

		return this.m;
	}

	@Override
	public void finalize() throws Throwable {

		this.body = null;

		this.frame = null;

		this.animation = null;

		super.finalize();
	}
}
