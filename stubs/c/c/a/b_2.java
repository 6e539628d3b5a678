// Stand-in for libGDX ApplicationAdapter (engine not available here; see README).
package c.c.a;

public abstract class b_2 implements c_2 {
	/** create */
	@Override
	public void b () {
	}

	/** render */
	@Override
	public void c () {
	}

	/** resize */
	@Override
	public void a (int width, int height) {
	}

	@Override
	public void pause () {
	}

	@Override
	public void resume () {
	}

	/** dispose */
	@Override
	public void a () {
	}
}
