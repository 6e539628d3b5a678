// Stand-in for libGDX FreeTypeFontGenerator: reads the font's metrics from its TrueType tables, renders no glyphs (engine not available here; see README).
package com.badlogic.gdx.graphics.g2d.freetype;

import java.nio.ByteBuffer;

import c.c.a.o.a.f_2;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FreeTypeFontGenerator {
	/** line height and average advance per unit of font size */
	private float lineHeight, advance;

	public FreeTypeFontGenerator (f_2 fontFile) {
		ByteBuffer font = ByteBuffer.wrap(fontFile.readBytes());
		float unitsPerEm = 1, line = 0, average = 0;
		for (int i = 0, tables = font.getShort(4); i < tables; i++) {
			int record = 12 + 16 * i, offset = font.getInt(record + 8);
			String tag = new String(font.array(), record, 4, java.nio.charset.StandardCharsets.US_ASCII);
			if (tag.equals("head")) unitsPerEm = font.getShort(offset + 18) & 0xffff;
			if (tag.equals("hhea")) line = font.getShort(offset + 4) - font.getShort(offset + 6) + font.getShort(offset + 8);
			if (tag.equals("OS/2")) average = font.getShort(offset + 2);
		}
		lineHeight = line / unitsPerEm;
		advance = average / unitsPerEm;
	}

	public BitmapFont generateFont (FreeTypeFontParameter parameter) {
		return new BitmapFont(new BitmapFont.BitmapFontData(lineHeight * parameter.size, advance * parameter.size), null, false);
	}

	public void dispose () {
	}

	public static class FreeTypeFontParameter {
		public int size;
		public boolean genMipMaps;
		public c.c.a.q.n.TextureFilter minFilter, magFilter;
	}
}
