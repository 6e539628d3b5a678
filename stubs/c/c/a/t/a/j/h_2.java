// Stand-in for libGDX scene2d SequenceAction (engine not available here; see README).
package c.c.a.t.a.j;

import c.c.a.t.a.a_2;

public class h_2 extends d_2 {
	/** act: one action after the other */
	@Override
	public boolean a (float delta) {
		if (actions.c_4 > 0) {
			a_2 action = actions.get(0);
			action.a = a;
			if (action.a(delta)) actions.b(0);
		}
		return actions.c_4 == 0;
	}
}
