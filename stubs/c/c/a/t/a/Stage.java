// Stand-in for libGDX scene2d Stage: acts, hit-tests and dispatches input to its actors (engine not available here; see README).
package c.c.a.t.a;

import java.util.ArrayList;

import b.v.v;
import c.c.a.q.j_2;
import c.c.a.r.k_2;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Stage implements InputProcessor {
	private static final int POINTERS = 20;
	/** viewport, root */
	public final Viewport a;
	public final e_2 d = new e_2();
	private final c.c.a.q.r.n batch;
	private final ArrayList<Object[]> touchFocus = new ArrayList<>();
	private final boolean[] touched = new boolean[POINTERS];
	private final int[] screenX = new int[POINTERS], screenY = new int[POINTERS];
	private final b_2[] over = new b_2[POINTERS];
	private b_2 keyboardFocus;

	public Stage (Viewport viewport, c.c.a.q.r.n batch) {
		a = viewport;
		this.batch = batch;
		d.setStage(this);
		a.a(((c.c.a.o.a.i_2)v.d).b_4, ((c.c.a.o.a.i_2)v.d).c_4, true);
	}

	/** act: enter and exit for the touching pointers, then the actors */
	public void a (float delta) {
		for (int pointer = 0; pointer < POINTERS; pointer++) {
			b_2 last = over[pointer], now = null;
			if (touched[pointer]) {
				k_2 point = stagePoint(screenX[pointer], screenY[pointer]);
				now = a(point.b, point.c_4, true);
			}
			if (now == last) continue;
			over[pointer] = now;
			if (last != null) fire(last, f_2.EXIT, screenX[pointer], screenY[pointer], pointer, 0, now);
			if (now != null) fire(now, f_2.ENTER, screenX[pointer], screenY[pointer], pointer, 0, last);
		}
		d.a(delta);
	}

	/** draw: runs the actors' draw code; nothing reaches the screen */
	public void k () {
		a.a.a();
		if (!d.h) return;
		batch.b();
		d.a(batch, 1);
		batch.c();
	}

	/** dispose */
	public void a () {
		j();
	}

	/** clear */
	public void j () {
		touchFocus.clear();
		keyboardFocus = null;
		java.util.Arrays.fill(over, null);
		d.j();
		d.q();
	}

	/** getCamera, getActors */
	public j_2 m () {
		return a.a;
	}

	public c.c.a.u.a_2<b_2> l () {
		return d.t;
	}

	public float getWidth () {
		return a.c();
	}

	public float getHeight () {
		return a.b();
	}

	/** screenToStageCoordinates, through the viewport's camera */
	public void a (k_2 screen) {
		j_2 camera = a.a;
		float x = 2 * (screen.b - a.d) / a.f - 1;
		float y = 2 * (((c.c.a.o.a.i_2)v.d).c_4 - screen.c_4 - 1 - a.e) / a.g - 1;
		screen.b = camera.a.b + x * camera.j * camera.m / 2;
		screen.c_4 = camera.a.c_4 + y * camera.k * camera.m / 2;
	}

	/** hit, at stage coordinates */
	public b_2 a (float x, float y, boolean touchable) {
		k_2 point = new k_2(x, y);
		d.parentToLocal(point);
		return d.hit(point.b, point.c_4, touchable);
	}

	/** setKeyboardFocus */
	public void a (b_2 actor) {
		// Only the field is set, whereas libGDX also fires focus-change events to the old and new
		// actor, and a listener there can cancel the change.
		keyboardFocus = actor;
	}

	private k_2 stagePoint (int x, int y) {
		k_2 point = new k_2(x, y);
		a(point);
		return point;
	}

	private f_2 event (int type, int x, int y, int pointer, int button) {
		k_2 point = stagePoint(x, y);
		f_2 event = new f_2();
		event.type = type;
		event.i = point.b;
		event.j = point.c_4;
		event.pointer = pointer;
		event.button = button;
		return event;
	}

	private f_2 fire (b_2 target, int type, int x, int y, int pointer, int button, b_2 related) {
		f_2 event = event(type, x, y, pointer, button);
		event.relatedActor = related;
		target.a(event);
		return event;
	}

	/** The listener that handled a touch down gets the drags and the touch up of its pointer. */
	void focus (EventListener listener, b_2 listenerActor, f_2 event) {
		touchFocus.add(new Object[] {listener, listenerActor, event.b, event.pointer, event.button});
	}

	private boolean toFocus (int type, int x, int y, int pointer, int button) {
		boolean handled = false;
		for (Object[] focus : new ArrayList<>(touchFocus)) {
			if ((int)focus[3] != pointer || type == f_2.TOUCH_UP && (int)focus[4] != button) continue;
			if (type == f_2.TOUCH_UP) touchFocus.remove(focus);
			f_2 event = event(type, x, y, pointer, button);
			event.b = (b_2)focus[2];
			event.listenerActor = (b_2)focus[1];
			handled |= ((EventListener)focus[0]).a(event);
		}
		return handled;
	}

	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {
		touched[pointer] = true;
		screenX[pointer] = x;
		screenY[pointer] = y;
		k_2 point = stagePoint(x, y);
		b_2 target = a(point.b, point.c_4, true);
		if (target == null && d.g == Touchable.enabled) target = d;
		return target != null && fire(target, f_2.TOUCH_DOWN, x, y, pointer, button, null).handled;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		screenX[pointer] = x;
		screenY[pointer] = y;
		return toFocus(f_2.TOUCH_DRAGGED, x, y, pointer, 0);
	}

	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {
		touched[pointer] = false;
		screenX[pointer] = x;
		screenY[pointer] = y;
		return toFocus(f_2.TOUCH_UP, x, y, pointer, button);
	}

	@Override
	public boolean keyDown (int keycode) {
		return key(f_2.KEY_DOWN, keycode);
	}

	@Override
	public boolean keyUp (int keycode) {
		return key(f_2.KEY_UP, keycode);
	}

	private boolean key (int type, int keycode) {
		f_2 event = new f_2();
		event.type = type;
		event.keyCode = keycode;
		(keyboardFocus == null ? d : keyboardFocus).a(event);
		return event.handled;
	}

	/**
	 * Typed keys, mouse moves and scrolls are dropped with false, unlike libGDX, which fires them
	 * to the keyboard focus, the actor under the mouse or the scroll focus.
	 */
	@Override
	public boolean keyTyped (char character) {
		return false;
	}

	@Override
	public boolean mouseMoved (int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled (int amount) {
		return false;
	}
}
