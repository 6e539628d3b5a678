// Stand-in for libGDX scene2d SequenceAction (engine not available here; see README).
package com.badlogic.gdx.scenes.scene2d.actions;

import c.c.a.t.a.a_2;

public class SequenceAction extends ParallelAction {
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
