package com.badlogic.gdx.utils.viewport;

import c.c.a.q.j_2;
import c.c.a.r.k_2;
import c.c.a.u.x;

/** A {@link Viewport} that fits a minimum world size to the screen and then extends the world along one axis, up to an optional
 * maximum size, so that no black bars are left. */
public class ExtendViewport extends Viewport {
	/** Minimum world width and height. */
	public float i;
	public float j;
	/** Maximum world width and height, 0 for no limit. */
	public float k;
	public float l;

	public ExtendViewport (float minWorldWidth, float minWorldHeight) {
		super();
		this.i = minWorldWidth;
		this.j = minWorldHeight;
		// Zero means no limit, so the world grows as far as the screen allows.
		k = 0;
		l = 0;
		a(new j_2());
	}

	@Override
	public void a (int screenWidth, int screenHeight, boolean centerCamera) {
		// Fit min world to screen.
		float worldWidth = this.i;
		float worldHeight = this.j;
		k_2 scaled = x.fit.apply(worldWidth, worldHeight, screenWidth, screenHeight);
		int viewportWidth = Math.round(scaled.b);
		int viewportHeight = Math.round(scaled.c_4);

		// Extend the world along the axis that has room left, up to the max world size if one is set.
		if (viewportWidth < screenWidth) {
			// Example: a min of 800x480 on 1920x1080 fits to 1800x1080 at scale 2.25. The spare
			// 120 pixels become 120*480/1080 = 53.3 world units, giving an 853.3x480 world over
			// all 1920 pixels.
			float scale = viewportHeight / worldHeight;
			float extraWorldWidth = (screenWidth - viewportWidth) * (worldHeight / viewportHeight);
			// The cap is the max size minus the min, so the world width never grows past k.
			if (k > 0) extraWorldWidth = Math.min(extraWorldWidth, k - i);
			worldWidth += extraWorldWidth;
			viewportWidth += Math.round(extraWorldWidth * scale);
		} else if (viewportHeight < screenHeight) {
			float scale = viewportWidth / worldWidth;
			float extraWorldHeight = (screenHeight - viewportHeight) * (worldWidth / viewportWidth);
			if (l > 0) extraWorldHeight = Math.min(extraWorldHeight, l - j);
			worldHeight += extraWorldHeight;
			viewportHeight += Math.round(extraWorldHeight * scale);
		}

		b_4 = worldWidth;
		c_4 = worldHeight;
		// Integer halving: an odd leftover puts the extra pixel on the far side.
		d = (screenWidth - viewportWidth) / 2;
		e = (screenHeight - viewportHeight) / 2;
		f = viewportWidth;
		g = viewportHeight;

		a(centerCamera);
	}

}
