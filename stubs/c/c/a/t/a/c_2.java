// Stand-in for libGDX scene2d Event (engine not available here; see README).
package c.c.a.t.a;

public class c_2 {
	/** target actor, capture */
	public b_2 b;
	public boolean d;
	public b_2 listenerActor;
	boolean handled;

	/** reset */
	public void a () {
		b = null;
		listenerActor = null;
		handled = false;
	}
}
