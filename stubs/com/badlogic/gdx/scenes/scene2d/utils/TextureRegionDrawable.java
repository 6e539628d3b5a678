// Stand-in for libGDX scene2d TextureRegionDrawable (engine not available here; see README).
package com.badlogic.gdx.scenes.scene2d.utils;

import c.c.a.q.r.p;
import c.c.a.t.a.l.Drawable;

public class TextureRegionDrawable implements Drawable {
	private final p region;

	public TextureRegionDrawable (p region) {
		this.region = region;
	}

	@Override
	public float getMinWidth () {
		return region == null ? 0 : region.f;
	}

	@Override
	public float getMinHeight () {
		return region == null ? 0 : region.g;
	}
}
