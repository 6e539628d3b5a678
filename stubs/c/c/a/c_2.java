// Stand-in for libGDX ApplicationListener (engine not available here; see README).
package c.c.a;

public interface c_2 {
	/** create */
	void b ();

	/** render */
	void c ();

	/** resize */
	void a (int width, int height);

	void pause ();

	void resume ();

	/** dispose */
	void a ();
}
