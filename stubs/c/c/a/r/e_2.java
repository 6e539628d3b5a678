// Stand-in for libGDX MathUtils (engine not available here; see README).
package c.c.a.r;

import java.util.Random;

public final class e_2 {
	private static final Random random = new Random();

	/** random int in [start, end] */
	public static int a (int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	/** randomBoolean */
	public static boolean b () {
		return random.nextBoolean();
	}

	/** random float in [0, range) and in [start, end) */
	public static float c (float range) {
		return random.nextFloat() * range;
	}

	public static float c (float start, float end) {
		return start + random.nextFloat() * (end - start);
	}

	/** atan2, cos, sin (radians) */
	public static float a (float y, float x) {
		return (float)Math.atan2(y, x);
	}

	public static float a (float radians) {
		return (float)Math.cos(radians);
	}

	public static float d (float radians) {
		return (float)Math.sin(radians);
	}

	/** clamp */
	public static float a (float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
