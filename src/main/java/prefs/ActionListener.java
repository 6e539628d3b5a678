/*
 * Forwards a TimedActor's lifetime and its b field to onEvent; a returns true for every event,
 * TimedActor or not.
 */
package prefs;

import c.c.a.t.a.b_2;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public class ActionListener implements EventListener {
	
	@Override
	public boolean a(c.c.a.t.a.c_2 action) {
		if (action instanceof TimedActor)
			onEvent(((TimedActor)action).lifetime, action.b);
		return true;
	}
	
	public void onEvent(int lifetime, b_2 actor) {
		// not usable on this class directly
		throw null;
	}
	
}
