// Stand-in for libGDX Interpolation (engine not available here; see README).
package c.c.a.r;

public abstract class d_2 {
	/** fade: smooth start and end */
	public static final d_2 b = new d_2() {
		@Override
		public float a (float t) {
			return t * t * t * (t * (t * 6 - 15) + 10);
		}
	};
	/** swingOut: overshoots, then settles */
	public static final d_2 c_4 = new d_2() {
		@Override
		public float a (float t) {
			t--;
			return t * t * (3 * t + 2) + 1;
		}
	};

	/** apply: maps progress 0..1 onto the curve */
	public abstract float a (float t);
}
