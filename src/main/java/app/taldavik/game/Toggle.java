package app.taldavik.game;

import c.c.a.q.n;
import c.c.a.q.r.m_2;

/**
 * An obstacle: a sprite, a selection flag that starts false (true while it falls), its type (1
 * circle, 2 square), its lane (1 or 2 of its car's pair) and a value.
 */
public class Toggle {

	public m_2 sprite;

	public boolean selected = false;
	
	public int type;
	public int lane;
	public int value;

	public Toggle(n texture) {

		sprite = new m_2(texture);
	}
}
