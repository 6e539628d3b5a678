// Stand-in for libGDX Pool (engine not available here; see README).
package c.c.a.u;

public abstract class t<T> {
	/** free objects */
	public final c.c.a.u.a_2<T> c_4 = new c.c.a.u.a_2<>();

	/** newObject */
	public abstract T a ();

	/** obtain */
	public T b () {
		return c_4.c_4 == 0 ? a() : c_4.b(c_4.c_4 - 1);
	}

	/** free */
	public void a (T object) {
		c_4.add(object);
		if (object instanceof Poolable) ((Poolable)object).reset();
	}

	/** freeAll */
	public void a (c.c.a.u.a_2<T> objects) {
		for (T object : objects)
			a(object);
	}

	public interface Poolable {
		void reset ();
	}
}
