/*
 * Keeps one attached overlay chosen by powerType: 1 selects the shield image, 2 the distractor
 * image, and any other value none. reset clears the overlay but leaves powerType unchanged.
 */
package game.air;

import c.c.a.t.a.k.d_2;
import c.c.a.u.t;
import game.plane.PlaneMissileScreen;

/** Flyer that shows a shield or distractor overlay depending on its mode. */ 
public class ShieldedCraft extends Flyer implements t.Poolable {
	public d_2 shieldTexture, distractorTexture;
	
	public int powerType;
	
	public ShieldedCraft(GameScreen screen) {
		super(screen);
		
		size = 10.F;
		
		shieldTexture = PlaneMissileScreen.buildImage("shield");
		distractorTexture = PlaneMissileScreen.buildImage("distractor");
	}

	@Override
	public void reset() {
		attached = null;
	}
	
	public void setPowerType(int setMode) {
		this.powerType = setMode;
		
		switch (setMode) {
		case 1:
			attached = shieldTexture;
			break;
		case 2:
			attached = distractorTexture;
			break;
		default:
			attached = null;
		}
	}
}
