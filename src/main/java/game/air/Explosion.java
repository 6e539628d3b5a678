package game.air;

import animation.AnimatedActor;
import animation.TileAnimation;
import c.c.a.t.a.e_2;
import c.c.a.t.a.Stage;
import c.c.a.u.t;
import game.plane.PlaneMissileScreen;

/** Explosion animation, shown at a random rotation each time it is added. */ 
public class Explosion extends e_2 {
	public TileAnimation explosionAnimation;
	public AnimatedActor effect;
	
	/**
	 * One instance is built per pool entry, so setup that runs only once belongs here, not in
	 * setStage.
	 */
	public Explosion(t<Explosion> pool) {
		x_2 = false;
	
		// The explosion texture is cut into 100 by 100 tiles.
		explosionAnimation = new TileAnimation(PlaneMissileScreen.findTexture("explosion"), 100, 100);
		explosionAnimation.setFrameDuration(20);
		
		explosionAnimation.addListener(new TileAnimation.FrameListener() {
			@Override
			public void onFrame(int frameIndex) {}

			@Override
			public void onFinished() {}
		});
		
		effect = new AnimatedActor(explosionAnimation);
		
		b(effect);
	}

	@Override
	public void setStage(Stage stage) {
		super.setStage(stage);
		
		// Pooled explosions are added again and again, so the animation restarts and the rotation
		// is picked on every add.
		if (stage != null) {
			// restart the animation once through all frames
			explosionAnimation.forwards();
			effect.d(c.c.a.r.e_2.a(0, 360));
		}
	}
}
