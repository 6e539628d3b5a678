/*
 * Subclasses the homing missile with turnRate 140 instead of 90 and desiredAngle presets of 240 to
 * 260 instead of 225 to 240, and builds its sprite from the "missile2" texture.
 */
package game.air;

import animation.TileAnimation;
import game.plane.PlaneMissileScreen;

/** Missile variant with a faster turn rate and higher speed presets. */ 
public class HeavyMissile extends HomingMissile {

	public HeavyMissile(GameScreen screen) {
		super(screen);
		
		turnRate = 140.F;
		
		angleLow = 240.F;
		angleMid1 = 245.F;
		angleMid2 = 250.F;
		angleHigh = 260.F;
		
		// Set again because the HomingMissile constructor already set desiredAngle from its own
		// angleLow of 225.
		desiredAngle = angleLow;
	}

	@Override
	public TileAnimation createSprite() {
		TileAnimation tileAnimation = new TileAnimation(PlaneMissileScreen.findTexture("missile2"), 34, 14);
		tileAnimation.elapsed = 0.F;
		tileAnimation.frameOrder = new int[] {0, 1, 2, 3, 2, 1};
		tileAnimation.looping = true;
		
		return tileAnimation;
	}
}
