/*
 * Shows the numbered wreck image "plane_d" + index. When added to a stage it takes spin and a
 * duration from e_2.c(1, 2). Each update fades alpha by timer / duration and removes the piece
 * when the timer runs out.
 */
package game.air;

import c.c.a.r.e_2;
import c.c.a.t.a.Stage;
import game.plane.GameActor;
import game.plane.PlaneMissileScreen;

/** Destroyed plane debris. */
public class PlaneDebris extends GameActor {
	public float spin, timer, duration;
	
	public PlaneDebris(GameScreen screen, int index) {
		super(screen);
		
		attached = PlaneMissileScreen.buildImage("plane_d" + index);
	}
	
	@Override
	public void setStage(Stage stage) {
		this.a = stage;
		
		if (stage != null) {
			this.spin = e_2.a(-1000, 1000);
			duration = e_2.c(1.F, 2.F);
			timer = duration;
		}
	}

	@Override
	public void updateOffscreen(float delta) {
		b(delta * spin);
		
		timer -= delta;
		c(1.F, 1.F, 1.F, timer / duration);
		
		if (timer < 0.F)
			checker.removeActor(this);
	}
}
