// Stand-in for libGDX NinePatch (engine not available here; see README).
package com.badlogic.gdx.graphics.g2d;

import c.c.a.q.r.p;

public class NinePatch {
	public final float width, height;

	public NinePatch (p region, int left, int right, int top, int bottom) {
		width = region.f;
		height = region.g;
	}
}
