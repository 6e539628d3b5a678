// Stand-in for libGDX scene2d ClickListener (engine not available here; see README).
package c.c.a.t.a.l;

import c.c.a.t.a.f_2;
import c.c.a.t.a.g_2;

public class c_2 extends g_2 {
	private int pressedPointer = -1;

	/** touchDown: the first pointer down presses */
	@Override
	public boolean a (f_2 event, float x, float y, int pointer, int button) {
		if (pressedPointer >= 0) return false;
		pressedPointer = pointer;
		return true;
	}

	/** touchUp: a click when the pointer comes up over the actor */
	@Override
	public void b (f_2 event, float x, float y, int pointer, int button) {
		if (pointer != pressedPointer) return;
		pressedPointer = -1;
		if (event.listenerActor.hit(x, y, true) != null) a(event, x, y);
	}

	/** clicked */
	public void a (f_2 event, float x, float y) {
	}
}
