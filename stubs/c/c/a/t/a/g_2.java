// Stand-in for libGDX scene2d InputListener (engine not available here; see README).
package c.c.a.t.a;

import c.c.a.r.k_2;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public class g_2 implements EventListener {
	@Override
	public boolean a (c_2 e) {
		if (!(e instanceof f_2)) return false;
		f_2 event = (f_2)e;
		if (event.type == f_2.KEY_DOWN) return a(event, event.keyCode);
		if (event.type == f_2.KEY_UP) return b(event, event.keyCode);
		k_2 local = new k_2(event.i, event.j);
		event.listenerActor.stageToLocal(local);
		float x = local.b, y = local.c_4;
		switch (event.type) {
		case f_2.TOUCH_DOWN:
			// A touch down that returns true adds no touch focus in this stub, unlike libGDX,
			// which then registers this listener to receive that pointer's later drag and up
			// events.
			return a(event, x, y, event.pointer, event.button);
		case f_2.TOUCH_UP:
			b(event, x, y, event.pointer, event.button);
			return true;
		case f_2.TOUCH_DRAGGED:
			a(event, x, y, event.pointer);
			return true;
		case f_2.ENTER:
			a(event, x, y, event.pointer, event.relatedActor);
			return false;
		default:
			b(event, x, y, event.pointer, event.relatedActor);
			return false;
		}
	}

	/** touchDown, touchUp, touchDragged */
	public boolean a (f_2 event, float x, float y, int pointer, int button) {
		return false;
	}

	public void b (f_2 event, float x, float y, int pointer, int button) {
	}

	public void a (f_2 event, float x, float y, int pointer) {
	}

	/** keyDown, keyUp */
	public boolean a (f_2 event, int keycode) {
		return false;
	}

	public boolean b (f_2 event, int keycode) {
		return false;
	}

	/** enter, exit */
	public void a (f_2 event, float x, float y, int pointer, b_2 fromActor) {
	}

	public void b (f_2 event, float x, float y, int pointer, b_2 toActor) {
	}
}
