// Stand-in for the libGDX Gdx statics and the scene2d Actions factory (engine not available here; see README).
package b.v;

import c.c.a.t.a.a_2;
import c.c.a.t.a.b_2;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class v {
	public static c.c.a.o.a.a_2 c_4;
	public static com.badlogic.gdx.Graphics d;
	public static com.badlogic.gdx.Audio e;
	public static com.badlogic.gdx.backends.android.AndroidInput f;
	public static c.c.a.e_2 g;
	public static com.badlogic.gdx.graphics.GL20 h;

	/** alpha(alpha, duration) */
	public static a_2 a (float alpha, float duration) {
		return tween(0, alpha, 0, duration, null);
	}

	/** moveTo(x, y, duration, interpolation) */
	public static a_2 a (float x, float y, float duration, c.c.a.r.d_2 interpolation) {
		return tween(1, x, y, duration, interpolation);
	}

	/** scaleTo(x, y, duration, interpolation) */
	public static a_2 b (float x, float y, float duration, c.c.a.r.d_2 interpolation) {
		return tween(3, x, y, duration, interpolation);
	}

	/** scaleBy(x, y, duration, interpolation) */
	public static a_2 c (float x, float y, float duration, c.c.a.r.d_2 interpolation) {
		return tween(4, x, y, duration, interpolation);
	}

	/** moveTo(x, y) at once */
	public static a_2 c (float x, float y) {
		return tween(1, x, y, 0, null);
	}

	/** delay(duration) */
	public static a_2 c (float duration) {
		return tween(5, 0, 0, duration, null);
	}

	/** rotateTo(degrees, duration) */
	public static a_2 d (float degrees, float duration) {
		return tween(2, degrees, 0, duration, null);
	}

	/** scaleTo(x, y, duration) */
	public static a_2 d (float x, float y, float duration) {
		return tween(3, x, y, duration, null);
	}

	/** sequence of two or three actions */
	public static a_2 a (a_2 first, a_2 second) {
		return add(new SequenceAction(), first, second);
	}

	public static a_2 a (a_2 first, a_2 second, a_2 third) {
		return add(new SequenceAction(), first, second, third);
	}

	/** parallel of four actions */
	public static a_2 a (a_2 first, a_2 second, a_2 third, a_2 fourth) {
		return add(new ParallelAction(), first, second, third, fourth);
	}

	/** A new action of the given type. */
	public static <T extends a_2> T a (Class<T> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Back buffer x and y: the back buffer has the size of the view here. */
	public static int c (int x) {
		return x;
	}

	public static int d (int y) {
		return y;
	}

	/** Fills the pool with the given number of new objects. */
	public static <T> void a (int count, c.c.a.u.t<T> pool) {
		for (int i = 0; i < count; i++)
			pool.a(pool.a());
	}

	private static a_2 add (ParallelAction group, a_2... actions) {
		for (a_2 action : actions)
			group.a(action);
		return group;
	}

	/** Kinds: 0 alpha, 1 moveTo, 2 rotateTo, 3 scaleTo, 4 scaleBy, 5 delay. Start values are taken at the first act. */
	private static a_2 tween (final int kind, final float x, final float y, final float duration, final c.c.a.r.d_2 interpolation) {
		return new a_2() {
			boolean began;
			float time, startX, startY;

			@Override
			public boolean a (float delta) {
				b_2 actor = a;
				if (!began) {
					began = true;
					startX = kind == 0 ? actor.s.d : kind == 1 ? actor.j : kind == 2 ? actor.r : actor.p;
					startY = kind == 1 ? actor.k : actor.q;
				}
				time += delta;
				float percent = duration <= 0 ? 1 : Math.min(1, time / duration);
				if (interpolation != null) percent = interpolation.a(percent);
				if (kind == 0) actor.s.d = startX + (x - startX) * percent;
				else if (kind == 1) actor.b(startX + (x - startX) * percent, startY + (y - startY) * percent);
				else if (kind == 2) actor.d(startX + (x - startX) * percent);
				else if (kind == 3) {
					actor.p = startX + (x - startX) * percent;
					actor.q = startY + (y - startY) * percent;
				} else if (kind == 4) {
					actor.p = startX + x * percent;
					actor.q = startY + y * percent;
				}
				return time >= duration;
			}
		};
	}
}
