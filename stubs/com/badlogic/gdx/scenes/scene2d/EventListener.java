// Stand-in for libGDX scene2d EventListener (engine not available here; see README).
package com.badlogic.gdx.scenes.scene2d;

import c.c.a.t.a.c_2;

public interface EventListener {
	/** handle: true when the event was handled */
	boolean a (c_2 event);
}
