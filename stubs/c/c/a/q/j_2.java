// Stand-in for libGDX OrthographicCamera (engine not available here; see README).
package c.c.a.q;

import c.c.a.r.l_2;

public class j_2 {
	/** position */
	public final l_2 a = new l_2();
	/** viewport width and height in world units */
	public float j, k;
	/** zoom */
	public float m = 1;

	public j_2 () {
	}

	public j_2 (float viewportWidth, float viewportHeight) {
		j = viewportWidth;
		k = viewportHeight;
		a.a(viewportWidth / 2, viewportHeight / 2, 0);
	}

	/** update: position, size and zoom are read where they are used, so there is nothing to compute. */
	public void a () {
	}
}
