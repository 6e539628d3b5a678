// Stand-in for libGDX Rectangle (engine not available here; see README).
package c.c.a.r;

public class i_2 {
	/** x, y, width, height */
	public float b, c_4, d, e;
}
