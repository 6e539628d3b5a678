// Stand-in for libGDX BitmapFont: keeps the font's metrics, draws nothing (engine not available here; see README).
package com.badlogic.gdx.graphics.g2d;

import java.util.HashMap;
import java.util.Map;

import c.c.a.o.a.f_2;
import c.c.a.q.r.p;

public class BitmapFont {
	public final BitmapFontData data;

	public BitmapFont (f_2 fontFile, boolean flip) {
		this(new BitmapFontData(fontFile, flip), null, true);
	}

	public BitmapFont (BitmapFontData data, p region, boolean integer) {
		this.data = data;
	}

	/** draw(batch, text, x, y): draws nothing. */
	public void draw (c.c.a.q.r.b_2 batch, CharSequence text, float x, float y) {
	}

	/** Line height and glyph advances */
	public static class BitmapFontData {
		private final Map<Integer, Float> advances = new HashMap<>();
		private float lineHeight, advance, scaleX = 1, scaleY = 1;

		/** Reads "common lineHeight=" and each "char id= xadvance=" of a BMFont text file. */
		public BitmapFontData (f_2 fontFile, boolean flip) {
			for (String line : fontFile.readString().split("\r?\n")) {
				Map<String, String> values = new HashMap<>();
				for (String pair : line.trim().split("\\s+"))
					if (pair.indexOf('=') > 0) values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
				if (line.startsWith("common ")) lineHeight = Float.parseFloat(values.get("lineHeight"));
				if (line.startsWith("char ")) {
					float xadvance = Float.parseFloat(values.get("xadvance"));
					advances.put(Integer.parseInt(values.get("id")), xadvance);
					advance = Math.max(advance, xadvance);
				}
			}
		}

		/** Metrics of a generated font: one advance for every glyph. */
		public BitmapFontData (float lineHeight, float advance) {
			this.lineHeight = lineHeight;
			this.advance = advance;
		}

		public void setScale (float scaleX, float scaleY) {
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}

		public float width (CharSequence text) {
			float width = 0;
			for (int i = 0; i < text.length(); i++) {
				Float glyph = advances.get((int)text.charAt(i));
				width += glyph == null ? advance : glyph;
			}
			return width * scaleX;
		}

		public float height () {
			return lineHeight * scaleY;
		}
	}
}
