// Stand-in for libGDX scene2d Group (engine not available here; see README).
package c.c.a.t.a;

import java.util.Arrays;

import c.c.a.r.k_2;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class e_2 extends b_2 {
	/** children, transform, culling area */
	public final c.c.a.u.a_2<b_2> t = new c.c.a.u.a_2<>();
	public boolean x_2 = true;
	public c.c.a.r.i_2 y;

	@Override
	public void a (float delta) {
		super.a(delta);
		for (Object child : Arrays.copyOf(t.items, t.c_4))
			((b_2)child).a(delta);
	}

	/** draw: the visible children inside the culling area */
	@Override
	public void a (c.c.a.q.r.b_2 batch, float parentAlpha) {
		// The transform flag is not applied here, unlike libGDX, whose Group draws its children
		// through its own transform when that flag is set.
		for (Object item : Arrays.copyOf(t.items, t.c_4)) {
			b_2 child = (b_2)item;
			if (!child.h) continue;
			if (y != null && (child.j > y.b + y.d || child.j + child.l < y.b || child.k > y.c_4 + y.e || child.k + child.m < y.c_4))
				continue;
			child.a(batch, parentAlpha * s.d);
		}
	}

	/** addActor */
	public void b (b_2 actor) {
		if (actor.b_4 != null) actor.n();
		t.add(actor);
		actor.b_4 = this;
		actor.setStage(a);
	}

	/** findActor, also in the children's groups */
	public b_2 a (String name) {
		for (b_2 child : t)
			if (name.equals(child.f)) return child;
		for (b_2 child : t) {
			b_2 found = child instanceof e_2 ? ((e_2)child).a(name) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** clearChildren */
	public void q () {
		for (b_2 child : t) {
			child.b_4 = null;
			child.setStage(null);
		}
		t.clear();
	}

	@Override
	public void setStage (Stage stage) {
		super.setStage(stage);
		for (b_2 child : t)
			child.setStage(stage);
	}

	@Override
	public b_2 hit (float x, float y, boolean touchable) {
		if (touchable && g == Touchable.disabled || !h) return null;
		k_2 point = new k_2();
		for (int i = t.c_4 - 1; i >= 0; i--) {
			b_2 child = t.get(i);
			point.b = x;
			point.c_4 = y;
			child.parentToLocal(point);
			b_2 hit = child.hit(point.b, point.c_4, touchable);
			if (hit != null) return hit;
		}
		return super.hit(x, y, touchable);
	}
}
