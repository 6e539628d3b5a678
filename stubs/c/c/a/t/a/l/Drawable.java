// Stand-in for libGDX scene2d Drawable (engine not available here; see README).
package c.c.a.t.a.l;

public interface Drawable {
	float getMinWidth ();

	float getMinHeight ();
}
