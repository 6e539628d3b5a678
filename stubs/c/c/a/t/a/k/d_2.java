// Stand-in for libGDX scene2d Image: sized by its drawable, draws nothing (engine not available here; see README).
package c.c.a.t.a.k;

import c.c.a.t.a.b_2;
import c.c.a.t.a.l.Drawable;
import c.c.a.u.x;

public class d_2 extends b_2 {
	private Drawable drawable;

	public d_2 () {
		this(null);
	}

	public d_2 (Drawable drawable) {
		this(drawable, x.stretch, 1);
	}

	public d_2 (Drawable drawable, x scaling, int align) {
		setDrawable(drawable);
		c(b(), c());
	}

	public void setDrawable (Drawable drawable) {
		this.drawable = drawable;
	}

	/** getPrefWidth, getPrefHeight */
	public float b () {
		return drawable == null ? 0 : drawable.getMinWidth();
	}

	public float c () {
		return drawable == null ? 0 : drawable.getMinHeight();
	}
}
