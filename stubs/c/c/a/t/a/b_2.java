// Stand-in for libGDX scene2d Actor (engine not available here; see README).
package c.c.a.t.a;

import java.util.Arrays;

import c.c.a.r.k_2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class b_2 {
	/** stage, parent */
	public Stage a;
	public e_2 b_4;
	final c.c.a.u.a_2<EventListener> listeners = new c.c.a.u.a_2<>();
	/** actions, name, touchable, visible */
	public final c.c.a.u.a_2<a_2> e = new c.c.a.u.a_2<>();
	public String f;
	public Touchable g = Touchable.enabled;
	public boolean h = true;
	/** x, y, width, height, originX, originY, scaleX, scaleY, rotation, color */
	public float j, k, l, m, n, o, p = 1, q = 1, r;
	public c.c.a.q.a_2 s = new c.c.a.q.a_2(0xffffffff);

	/** act: runs the actions and drops those that are done */
	public void a (float delta) {
		for (int i = 0; i < e.c_4; i++) {
			a_2 action = e.get(i);
			if (action.a(delta)) {
				int index = e.b(action, true);
				if (index < 0) continue;
				e.b(index);
				action.a = null;
				if (index <= i) i--;
			}
		}
	}

	/** draw: draws nothing */
	public void a (c.c.a.q.r.b_2 batch, float parentAlpha) {
	}

	/** moveBy */
	public void a (float x, float y) {
		b(j + x, k + y);
	}

	/** addAction */
	public void a (a_2 action) {
		action.a = this;
		e.add(action);
	}

	/** addListener, removeListener */
	public void a (EventListener listener) {
		if (!listeners.a(listener, true)) listeners.add(listener);
	}

	public void b (EventListener listener) {
		listeners.c(listener, true);
	}

	/** fire: the event goes to this actor's listeners, then up through its parents */
	public void a (c_2 event) {
		event.b = this;
		for (b_2 actor = this; actor != null; actor = actor.b_4)
			actor.deliver(event);
	}

	void deliver (c_2 event) {
		for (Object listener : Arrays.copyOf(listeners.items, listeners.c_4)) {
			event.listenerActor = this;
			if (((EventListener)listener).a(event)) {
				event.handled = true;
				if (event instanceof f_2 && ((f_2)event).type == f_2.TOUCH_DOWN && a != null)
					a.focus((EventListener)listener, this, (f_2)event);
			}
		}
	}

	/** setZIndex */
	public void a (int index) {
		if (b_4 == null || index < 0 || !b_4.t.c(this, true)) return;
		c.c.a.u.a_2<b_2> children = b_4.t;
		children.add(this);
		for (int i = children.c_4 - 1; i > index; i--)
			children.items[i] = children.items[i - 1];
		children.items[Math.min(index, children.c_4 - 1)] = this;
	}

	/** rotateBy, setPosition, setBounds, setSize, setColor, setRotation, setScale, setX, setY */
	public void b (float degrees) {
		d(r + degrees);
	}

	public void b (float x, float y) {
		j = x;
		k = y;
	}

	public void b (float x, float y, float width, float height) {
		b(x, y);
		c(width, height);
	}

	public void c (float width, float height) {
		l = width;
		m = height;
	}

	public void c (float red, float green, float blue, float alpha) {
		s.a = red;
		s.b_4 = green;
		s.c_4 = blue;
		s.d = alpha;
	}

	public void d (float degrees) {
		r = degrees;
	}

	public void e (float scale) {
		p = scale;
		q = scale;
	}

	public void g (float x) {
		j = x;
	}

	public void h (float y) {
		k = y;
	}

	/** clear: actions and listeners */
	public void j () {
		k();
		listeners.clear();
	}

	/** clearActions */
	public void k () {
		for (a_2 action : e)
			action.a = null;
		e.clear();
	}

	/** getRight, getTop, getScaleX */
	public float l () {
		return j + l;
	}

	public float m () {
		return k + m;
	}

	public float p () {
		return p;
	}

	/** remove from the parent */
	public boolean n () {
		if (b_4 == null) return false;
		b_4.t.c(this, true);
		b_4 = null;
		setStage(null);
		return true;
	}

	public void setStage (Stage stage) {
		a = stage;
	}

	/** The deepest touchable, visible actor at the point in local coordinates. */
	public b_2 hit (float x, float y, boolean touchable) {
		if (touchable && g != Touchable.enabled || !h) return null;
		return x >= 0 && x < l && y >= 0 && y < m ? this : null;
	}

	/** parentToLocalCoordinates, with origin, scale and rotation */
	void parentToLocal (k_2 point) {
		double radians = Math.toRadians(r);
		float cos = (float)Math.cos(radians), sin = (float)Math.sin(radians);
		float x = point.b - j - n, y = point.c_4 - k - o;
		point.b = (x * cos + y * sin) / p + n;
		point.c_4 = (-x * sin + y * cos) / q + o;
	}

	void stageToLocal (k_2 point) {
		if (b_4 != null) b_4.stageToLocal(point);
		parentToLocal(point);
	}
}
