// Stand-in for libGDX SpriteBatch: keeps its state, draws nothing (engine not available here; see README).
package c.c.a.q.r;

import com.badlogic.gdx.math.Matrix4;

public class n implements b_2 {
	/** transform matrix */
	public final Matrix4 f = new Matrix4();
	/** blending disabled */
	public boolean i;

	public n () {
	}

	public n (int size, Object shader) {
	}

	/** dispose, begin, end, flush */
	public void a () {
	}

	public void b () {
	}

	public void c () {
	}

	public void d () {
	}

	/** setColor */
	public void a (float red, float green, float blue, float alpha) {
	}

	/** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
	public void a (p region, float x, float y, float originX, float originY, float width, float height, float scaleX,
		float scaleY, float rotation) {
	}
}
