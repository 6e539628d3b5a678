package app.taldavik.game;

import c.c.a.q.n;
import c.c.a.q.r.m_2;

/**
 * Holds a sprite, a selection flag that starts false, a size and offsets.
 */
public class Toggle {

	public m_2 sprite;

	public boolean selected = false;
	
	public int size;
	public int offsetX;
	public int offsetY;

	public Toggle(n texture) {

		sprite = new m_2(texture);
	}
}
