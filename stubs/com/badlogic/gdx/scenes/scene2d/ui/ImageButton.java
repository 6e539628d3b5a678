// Stand-in for libGDX scene2d ImageButton: an image sized by its up drawable, draws nothing (engine not available here; see README).
package com.badlogic.gdx.scenes.scene2d.ui;

import c.c.a.t.a.l.Drawable;

public class ImageButton extends c.c.a.t.a.k.d_2 {
	public ImageButton (Drawable up, Drawable down) {
		super(up);
	}
}
