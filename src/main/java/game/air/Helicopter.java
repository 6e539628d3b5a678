package game.air;

import c.c.a.q.Color;
import c.c.a.q.r.Batch;
import c.c.a.t.a.k.Image;
import game.plane.PlaneMissileScreen;

/** Slower plane with a spinning blade drawn over its body. */
public class Helicopter extends Plane {
	public Image blade;
	
	public Helicopter(GameScreen screen) {
		super(screen);
		
		// Compared with Plane's defaults of 200 and 180, a helicopter is slower but turns faster.
		speed = 180.F;
		turnRate = 220.F;
		
		blade = PlaneMissileScreen.buildImage("heli_blade");
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		
		// The blade advances by 1000 per second of delta, independent of frame rate.
		blade.b(delta * 1000.F);
	}
	
	@Override
	public void createSprite() {
		attached = PlaneMissileScreen.buildImage("heli_body");
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The body is drawn first so that the blade appears on top of it.
		super.draw(batch, parentAlpha);

		Color color = s;
		
		blade.g(j - blade.l / 2.F + offsetX);
		blade.h(k - blade.m / 2.F + offsetY);
		blade.p = p;
		blade.q = q;
		blade.n = blade.l / 2.F;
		blade.o = blade.m / 2.F;
		blade.draw(batch, parentAlpha * color.d);
	}
}
