package com.badlogic.gdx.utils.viewport;

import c.c.a.q.j_2;
import c.c.a.r.k_2;
import c.c.a.u.x;

/** A {@link Viewport} that scales the world with {@link x#fill}, keeping the aspect ratio; parts of the world may be clipped. */
public class FillViewport extends Viewport {
	
	public x i;

	public FillViewport (float worldWidth, float worldHeight) {
		super();
		i = x.fill;
		a(worldWidth, worldHeight);
		a(new j_2());
	}

	@Override
	public void a (int screenWidth, int screenHeight, boolean centerCamera) {
		k_2 scaled = this.i.apply(c(), b(), screenWidth, screenHeight);
		int viewportWidth = Math.round(scaled.b);
		int viewportHeight = Math.round(scaled.c_4);

		// The filled size can exceed the screen, which gives negative offsets: 800x480 on
		// 1920x1200 fills to 2000x1200, so x starts at -40.
		a((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth,
			viewportHeight);

		a(centerCamera);
	}

}
