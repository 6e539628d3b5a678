/*
 * Counts timeLeft down from trailLife on each act, sets alpha to the fraction left, and once it
 * drops below zero calls n and returns itself to its pool.
 */
package game.air;

import c.c.a.t.a.k.d_2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import c.c.a.u.t;
import c.c.a.u.x;
import game.plane.PlaneMissileScreen;

/** Missile exhaust that fades out.
 * Spawned by homing missiles. */
public class MissileTrail extends d_2 implements t.Poolable {
	public float trailLife = 2.F;

	public float timeLeft;

	public t<MissileTrail> pool;
	
	public MissileTrail(t<MissileTrail> pool) {
		super(new TextureRegionDrawable(PlaneMissileScreen.findTexture("missile_trail")), x.stretch, 1);
	
		this.pool = pool;
		
		timeLeft = trailLife;
	}
	
	@Override
	public void a(float delta) {
		super.a(delta);
		
		timeLeft -= delta;
		
		// With 0.5 s left out of 2, alpha is 0.25.
		c(1.F, 1.F, 1.F, timeLeft / trailLife);
		
		if (timeLeft < 0.F) {
			n();
			
			pool.a(this);		
		}
	}

	@Override
	public void reset() {
		timeLeft = trailLife;
	}
}
