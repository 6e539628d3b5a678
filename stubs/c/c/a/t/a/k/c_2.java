// Stand-in for libGDX scene2d Table Cell (engine not available here; see README).
package c.c.a.t.a.k;

import c.c.a.t.a.b_2;

public class c_2 {
	/** min, pref, max width and height; space and pad top, left, bottom, right; fill; align; expand; colspan; uniform */
	public Float a, b_4, c_4, d, e, f, g, h, i, j, k, l, m, n, o, p;
	public Integer q, r, s, t;
	public Boolean u, v_2;
	b_2 actor;
	boolean endRow;

	/** width: min, pref and max */
	public void a (float width) {
		a = c_4 = e = width;
	}

	/** right */
	public void b () {
		q = 16;
	}

	/** pad(top, left, bottom, right) */
	public void a (float top, float left, float bottom, float right) {
		k = top;
		l = left;
		m = bottom;
		n = right;
	}
}
