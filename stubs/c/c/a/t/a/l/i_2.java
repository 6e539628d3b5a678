// Stand-in for libGDX scene2d NinePatchDrawable (engine not available here; see README).
package c.c.a.t.a.l;

import c.c.a.q.r.f_2;

public class i_2 implements Drawable {
	private final f_2 patch;

	public i_2 (f_2 patch) {
		this.patch = patch;
	}

	@Override
	public float getMinWidth () {
		return patch.width;
	}

	@Override
	public float getMinHeight () {
		return patch.height;
	}
}
