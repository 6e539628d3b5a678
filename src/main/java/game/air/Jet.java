/*
 * Makes a plane with speed 220 and turnRate 140, sets velocity again after the Plane constructor
 * used speed 200, and builds its sprite from the "jet" texture.
 */
package game.air;

import animation.TileAnimation;
import game.plane.PlaneMissileScreen;

/** Faster plane that turns more slowly. */ 
public class Jet extends Plane {
	
	public Jet(GameScreen screen) {
		super(screen);
		
		speed = 220.F;
		turnRate = 140.F;
		setVelocityDegrees(speed, r);
	}
	
	@Override
	public void createSprite() {
		TileAnimation tileAnimation = new TileAnimation(PlaneMissileScreen.findTexture("jet"), 50, 50);
		tileAnimation.elapsed = 0.F;
		tileAnimation.frameOrder = new int[] {0, 1, 2, 3, 2, 1};
		tileAnimation.looping = true;
		
		shadow = tileAnimation;
	}
}
