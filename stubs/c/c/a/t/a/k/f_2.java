// Stand-in for libGDX scene2d Label: sized by its font's metrics, draws nothing (engine not available here; see README).
package c.c.a.t.a.k;

import c.c.a.t.a.b_2;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class f_2 extends b_2 {
	private CharSequence text;
	private final BitmapFont font;
	private final c.c.a.q.a_2 fontColor;
	private int align = 8;

	public f_2 (CharSequence text, BitmapFont font, c.c.a.q.a_2 fontColor) {
		this.text = text;
		this.font = font;
		this.fontColor = fontColor;
		c(b(), c());
	}

	/** setText */
	public void a (String text) {
		this.text = text;
	}

	/** getPrefWidth, getPrefHeight */
	public float b () {
		return font.data.width(text);
	}

	public float c () {
		return font.data.height();
	}

	/** validate: the text is laid out when drawn, which does not happen here */
	public void d () {
	}

	/** setAlignment */
	public void b (int align) {
		this.align = align;
	}

	public void pack () {
		c(b(), c());
		d();
	}
}
