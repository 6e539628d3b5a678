// Stand-in for libGDX IntArray (engine not available here; see README).
package c.c.a.u;

public class i_2 {
	public int[] items = new int[16];
	/** size */
	public int b;

	/** insert */
	public void a (int index, int value) {
		if (b == items.length) items = java.util.Arrays.copyOf(items, b * 2);
		System.arraycopy(items, index, items, index + 1, b++ - index);
		items[index] = value;
	}

	/** pop */
	public int b () {
		return items[--b];
	}
}
