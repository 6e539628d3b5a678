// Stand-in for libGDX AndroidGL20: draws nothing (engine not available here; see README).
package com.badlogic.gdx.backends.android;

public class AndroidGL20 implements com.badlogic.gdx.graphics.GL20 {
	public void glClearColor (float red, float green, float blue, float alpha) {
	}

	public void glClear (int mask) {
	}

	public void glEnable (int cap) {
	}

	public void glViewport (int x, int y, int width, int height) {
	}
}
