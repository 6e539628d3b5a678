// Stand-in for libGDX Screen (engine not available here; see README).
package c.c.a;

public interface l_2 {
	/** hide */
	void a ();

	void dispose ();
}
