/*
 * Makes a spinning item: when added to a stage it takes angularVelocity from e_2.a(-1000, 1000),
 * and each offscreen update passes delta times that value to b and slows its velocity.
 */
package game.air;

import c.c.a.r.e_2;
import c.c.a.r.k_2;
import c.c.a.t.a.Stage;
import game.plane.GameActor;
import game.plane.PlaneMissileScreen;

/** Spinning item. Homing missiles may target it instead of the player. */
public class DistractorItem extends GameActor {
	public float angularVelocity;
	
	public DistractorItem(GameScreen screen) {
		super(screen);
		
		size = 10.F;

		attached = PlaneMissileScreen.buildImage("distractor_item");
	}
	
	@Override
	public void setStage(Stage stage) {
		this.a = stage;
		
		if (stage != null) {
			angularVelocity = e_2.a(-1000, 1000);
		}
	}

	@Override
	public void updateOffscreen(float delta) {
		b(delta * angularVelocity);
		
		// slow down
		k_2 v = velocity;
		// Each step scales a component by 1 - delta/2, so 100 at delta 0.1 becomes 95.
		v.b -= v.b / 2.F * delta;
		v.c_4 -= v.c_4 / 2.F * delta;
	}
}
