// Stand-in for libGDX scene2d NinePatchDrawable (engine not available here; see README).
package com.badlogic.gdx.scenes.scene2d.utils;

import c.c.a.t.a.l.Drawable;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class NinePatchDrawable implements Drawable {
	private final NinePatch patch;

	public NinePatchDrawable (NinePatch patch) {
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
