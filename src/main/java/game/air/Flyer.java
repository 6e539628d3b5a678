package game.air;

import app.game.ui.result.PointerSelector;
import game.plane.GameActor;

/** Base class for flying actors. */ 
public abstract class Flyer extends GameActor {
	/**
	 * HomingMissile adds this to the screen once, when it first goes offscreen.
	 */
	public PointerSelector shadow2;
	
	public Flyer(GameScreen screen) {
		super(screen);
	}
}
