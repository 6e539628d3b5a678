package com.badlogic.gdx.utils.viewport;

import b.v.v;

import c.c.a.o.a.i_2;
import c.c.a.q.j_2;
import c.c.a.r.l_2;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;

/**
 * A virtual screen that maps a world size onto an area of the screen and sets up its camera for it.
 */
public abstract class Viewport {
	/** The camera used to project the world to the screen. */
	public j_2 a;
	/** World width and height. */
	public float b_4;
	public float c_4;
	/** Screen x, y, width and height in pixels. */
	public int d;
	public int e;
	public int f;
	public int g;
	public final l_2 h = new l_2();

	/** Applies the viewport to the camera and sets the glviewport.
	 * @param centerCamera whether to center the camera in the viewport. */
	public void a (boolean centerCamera) {
		int screenX = this.d;
		int screenY = this.e;
		int screenWidth = f;
		int screenHeight = this.g;
		i_2 graphics = (i_2)v.d;
		// both sides read the same sizes, so the bounds are used as they are
		if (graphics.b_4 == graphics.b_4 && graphics.c_4 == graphics.c_4) {
			((AndroidGL20)v.h).glViewport(screenX, screenY, screenWidth, screenHeight);
		} else {
			GL20 gl = v.h;
			((AndroidGL20)gl).glViewport(v.c(screenX), v.d(screenY), v.c(screenWidth), v.d(screenHeight));
		}
		j_2 camera = this.a;
		// The camera takes the world size as its width and height. Centering puts its position at
		// half of each, e.g. (400, 240) for an 800x480 world.
		float worldWidth = camera.j = this.b_4;
		float worldHeight = camera.k = this.c_4;
		if (centerCamera) camera.a.a(worldWidth / 2, worldHeight / 2, 0);
		// Runs after the size and position above are set.
		this.a.a();
	}

	/** @return The height in world length units of the screen. */
	public float b () {
		return c_4;
	}

	/** @return The width in world length units of the screen. */
	public float c () {
		return b_4;
	}

	/** Calculates the scissor rectangle for the given area from the camera and the screen bounds of this viewport. */
	public void a (Matrix4 batchTransform, c.c.a.r.i_2 area, c.c.a.r.i_2 scissor) {
		// Uses d, e, f and g as last set by the resize method, so call it after a resize.
		c.c.a.t.a.l.j_2.a(a, d, e, f, g, batchTransform, area, scissor);
	}

	public void a (j_2 camera) {
		this.a = camera;
	}

	/** @param worldWidth The width in world length units of the screen.
	 * @param worldHeight The height in world length units of the screen. */
	public void a (float worldWidth, float worldHeight) {
		// Stored only: nothing reaches the camera or GL until a(boolean) runs.
		this.b_4 = worldWidth;
		this.c_4 = worldHeight;
	}

	/** @param screenX The screen x coordinate of the left edge of the world.
	 * @param screenY The screen y coordinate of the bottom edge of the world.
	 * @param screenWidth The screen width of the world in pixels.
	 * @param screenHeight The screen height of the world in pixels. */
	public void a (int screenX, int screenY, int screenWidth, int screenHeight) {
		this.d = screenX;
		this.e = screenY;
		f = screenWidth;
		this.g = screenHeight;
	}

	/** @return The height of the gutter above the viewport in pixels. */
	public int a () {
		// Example: screen height 1080 with viewport y 60 and height 960 leaves 60 pixels. The
		// result is negative when the viewport reaches past the top.
		return ((i_2)v.d).c_4 - (e + g);
	}

	/** Updates the screen bounds when the screen is resized. */
	public abstract void a (int screenWidth, int screenHeight, boolean centerCamera);
}
