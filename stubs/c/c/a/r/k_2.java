// Stand-in for libGDX Vector2 (engine not available here; see README).
package c.c.a.r;

public class k_2 {
	/** x, y */
	public float b, c_4;

	public k_2 () {
	}

	public k_2 (float x, float y) {
		b = x;
		c_4 = y;
	}

	/** rotate by degrees */
	public void a (float degrees) {
		double radians = Math.toRadians(degrees);
		float cos = (float)Math.cos(radians), sin = (float)Math.sin(radians);
		float x = b * cos - c_4 * sin;
		c_4 = b * sin + c_4 * cos;
		b = x;
	}
}
