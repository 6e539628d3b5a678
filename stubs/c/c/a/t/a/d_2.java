// Stand-in for libGDX scene2d EventListener (engine not available here; see README).
package c.c.a.t.a;

public interface d_2 {
	/** handle: true when the event was handled */
	boolean a (c_2 event);
}
