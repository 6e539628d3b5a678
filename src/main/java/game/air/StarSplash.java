/*
 * Each time it is added to a stage, sets p and q to one scale from e_2.c(0.6, 1), passes
 * e_2.c(360) to d and takes duration from e_2.c(0.5, 0.8). Updates then fade alpha by lifeTimer /
 * duration and, once that runs out, remove it and return it to its pool.
 */
package game.air;

import c.c.a.r.e_2;
import c.c.a.t.a.Stage;
import c.c.a.u.t;
import game.plane.GameActor;
import game.plane.PlaneMissileScreen;

/** Fading star splash with random scale and rotation, returned to its pool when done. */
public class StarSplash extends GameActor implements t.Poolable {
	public t<StarSplash> pool;
	
	public float lifeTimer, duration;
	
	public StarSplash(GameScreen screen, t<StarSplash> pool) {
		super(screen);
		
		this.pool = pool;
		
		attached = PlaneMissileScreen.buildImage("star_splash");
	}

	/**
	 * Left empty because setStage sets every per-use value again each time the splash is added.
	 */
	@Override
	public void reset() {		
	}	
	
	@Override
	public void setStage(Stage stage) {
		this.a = stage;
		
		if (stage != null) {
			float scale = e_2.c(0.6F, 1.F);
			p = q = scale;
		
			d(e_2.c(360.F));		
			
			duration = e_2.c(0.5F, 0.8F);
			lifeTimer = duration;
		}
	}

	@Override
	public void updateOffscreen(float delta) {
		lifeTimer -= delta;
		
		c(1.F, 1.F, 1.F, lifeTimer / duration);
	
		if (lifeTimer < 0.F) {
			this.checker.removeActor(this);
			pool.a(this);
		}
	}
}
