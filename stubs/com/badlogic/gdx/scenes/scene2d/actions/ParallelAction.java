// Stand-in for libGDX scene2d ParallelAction (engine not available here; see README).
package com.badlogic.gdx.scenes.scene2d.actions;

import c.c.a.t.a.a_2;

public class ParallelAction extends a_2 {
	final c.c.a.u.a_2<a_2> actions = new c.c.a.u.a_2<>();

	/** addAction */
	public void a (a_2 action) {
		actions.add(action);
	}

	/** act: all actions at once; done when each is done */
	@Override
	public boolean a (float delta) {
		for (int i = 0; i < actions.c_4; i++) {
			a_2 action = actions.get(i);
			action.a = a;
			if (action.a(delta)) actions.b(i--);
		}
		return actions.c_4 == 0;
	}
}
