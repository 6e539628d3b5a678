// Stand-in for libGDX Color (engine not available here; see README).
package c.c.a.q;

public class a_2 {
	/** red, green, blue, alpha */
	public float a, b_4, c_4, d;

	public a_2 (int rgba8888) {
		a = (rgba8888 >>> 24) / 255f;
		b_4 = (rgba8888 >>> 16 & 0xff) / 255f;
		c_4 = (rgba8888 >>> 8 & 0xff) / 255f;
		d = (rgba8888 & 0xff) / 255f;
	}

	/** valueOf("RRGGBB" or "RRGGBBAA", with or without '#') */
	public static a_2 a (String hex) {
		if (hex.startsWith("#")) hex = hex.substring(1);
		int value = (int)Long.parseLong(hex, 16);
		return new a_2(hex.length() <= 6 ? value << 8 | 0xff : value);
	}
}
