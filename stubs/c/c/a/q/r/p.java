// Stand-in for libGDX TextureRegion (engine not available here; see README).
package c.c.a.q.r;

public class p {
	/** texture, region width and height */
	public c.c.a.q.n a;
	public int f, g;

	public p (c.c.a.q.n texture) {
		a = texture;
		f = texture.width;
		g = texture.height;
	}

	public p (p region, int x, int y, int width, int height) {
		a = region.a;
		f = width;
		g = height;
	}
}
