// Stand-in for libGDX Vector3 (engine not available here; see README).
package c.c.a.r;

public class l_2 {
	/** x, y, z */
	public float b, c_4, d;

	/** set */
	public void a (float x, float y, float z) {
		b = x;
		c_4 = y;
		d = z;
	}
}
