// Stand-in for libGDX Array (engine not available here; see README).
package c.c.a.u;

import java.util.Arrays;
import java.util.Iterator;

public class a_2<T> implements Iterable<T> {
	public Object[] items = new Object[16];
	/** size */
	public int c_4;

	public void add (T value) {
		if (c_4 == items.length) items = Arrays.copyOf(items, c_4 * 2);
		items[c_4++] = value;
	}

	@SuppressWarnings("unchecked")
	public T get (int index) {
		if (index >= c_4) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + c_4);
		return (T)items[index];
	}

	/** first */
	public T a () {
		return get(0);
	}

	/** contains, by identity or equals */
	public boolean a (T value, boolean identity) {
		return b(value, identity) >= 0;
	}

	/** indexOf, by identity or equals */
	public int b (T value, boolean identity) {
		// With identity false, a null value is never found in this stub, so contains and
		// removeValue give false for it; libGDX compares a null value by identity and finds a null
		// item.
		for (int i = 0; i < c_4; i++)
			if (identity ? items[i] == value : value != null && value.equals(items[i])) return i;
		return -1;
	}

	/** removeValue */
	public boolean c (T value, boolean identity) {
		int index = b(value, identity);
		if (index >= 0) b(index);
		return index >= 0;
	}

	/** removeIndex */
	public T b (int index) {
		T value = get(index);
		System.arraycopy(items, index + 1, items, index, --c_4 - index);
		items[c_4] = null;
		return value;
	}

	public void clear () {
		Arrays.fill(items, 0, c_4, null);
		c_4 = 0;
	}

	@Override
	public Iterator<T> iterator () {
		return new Iterator<T>() {
			int index;

			@Override
			public boolean hasNext () {
				return index < c_4;
			}

			@Override
			public T next () {
				return get(index++);
			}

			@Override
			public void remove () {
				b(--index);
			}
		};
	}
}
