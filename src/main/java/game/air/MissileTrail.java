package game.air;

import c.c.a.t.a.k.Image;
import c.c.a.t.a.l.TextureRegionDrawable;
import c.c.a.u.Pool;
import c.c.a.u.Scaling;
import game.plane.PlaneMissileScreen;

/** Missile exhaust that fades out.
 * Spawned by homing missiles. */
public class MissileTrail extends Image implements Pool.Poolable {
	/**
	 * Alpha is timeLeft / trailLife, which falls from 1 to 0 over 2 s.
	 */
	public float trailLife = 2.F;

	public float timeLeft;

	public Pool<MissileTrail> pool;
	
	public MissileTrail(Pool<MissileTrail> pool) {
		super(new TextureRegionDrawable(PlaneMissileScreen.findTexture("missile_trail")), Scaling.stretch, 1);
	
		this.pool = pool;
		
		timeLeft = trailLife;
	}
	
	@Override
	public void a(float delta) {
		super.a(delta);
		
		timeLeft -= delta;
		
		c(1.F, 1.F, 1.F, timeLeft / trailLife);
		
		// The trail frees itself into its own pool. reset() then restores the full lifetime for
		// reuse.
		if (timeLeft < 0.F) {
			n();
			
			pool.free(this);		
		}
	}

	@Override
	public void reset() {
		timeLeft = trailLife;
	}
}
