// Stand-in for libGDX scene2d Action (engine not available here; see README).
package c.c.a.t.a;

public abstract class a_2 {
	/** the actor this action runs on */
	public b_2 a;

	/** act: returns true when done */
	public abstract boolean a (float delta);
}
