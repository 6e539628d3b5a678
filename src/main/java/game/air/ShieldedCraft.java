package game.air;

import c.c.a.t.a.k.Image;
import c.c.a.u.Pool;
import game.plane.PlaneMissileScreen;

/** Flyer that shows a shield or distractor overlay depending on its mode. */ 
public class ShieldedCraft extends Flyer implements Pool.Poolable {
	public Image shieldTexture, distractorTexture;
	
	public int mode;
	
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
	
	public void setMode(int setMode) {
		this.mode = setMode;
		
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
