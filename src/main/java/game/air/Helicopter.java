/*
 * Makes a plane with speed 180 and turnRate 220 whose blade image is passed delta times 1000 to b
 * on each act, and is drawn after the body with the body's p, q and alpha.
 */
package game.air;

import c.c.a.q.a_2;
import c.c.a.q.r.b_2;
import c.c.a.t.a.k.d_2;
import game.plane.PlaneMissileScreen;

/** Slower plane with a spinning blade drawn over its body. */
public class Helicopter extends Plane {
	public d_2 blade;
	
	public Helicopter(GameScreen screen) {
		super(screen);
		
		speed = 180.F;
		turnRate = 220.F;
		// Re-issued because the Plane constructor set velocity with its default speed of 200.
		setVelocityDegrees(speed, r);
		
		blade = PlaneMissileScreen.buildImage("heli_blade");
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		
		blade.b(delta * 1000.F);
	}
	
	@Override
	public void createSprite() {
		attached = PlaneMissileScreen.buildImage("heli_body");
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		a_2 color = s;
		
		blade.g(j - blade.l / 2.F + offsetX);
		blade.h(k - blade.m / 2.F + offsetY);
		blade.p = p;
		blade.q = q;
		blade.n = blade.l / 2.F;
		blade.o = blade.m / 2.F;
		blade.a(batch, parentAlpha * color.d);
	}
}
