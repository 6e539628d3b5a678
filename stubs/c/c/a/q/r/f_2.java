// Stand-in for libGDX NinePatch (engine not available here; see README).
package c.c.a.q.r;

public class f_2 {
	public final float width, height;

	public f_2 (p region, int left, int right, int top, int bottom) {
		width = region.f;
		height = region.g;
	}
}
