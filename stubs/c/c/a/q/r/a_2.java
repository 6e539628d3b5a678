// Stand-in for libGDX Animation (engine not available here; see README).
package c.c.a.q.r;

public class a_2 {
	/** key frames and frame duration */
	public final p[] a;
	public float b;
	private final PlayMode mode;

	public a_2 (float frameDuration, c.c.a.u.a_2<? extends p> keyFrames, PlayMode mode) {
		b = frameDuration;
		a = new p[keyFrames.c_4];
		for (int i = 0; i < a.length; i++)
			a[i] = keyFrames.get(i);
		this.mode = mode;
	}

	/** getKeyFrame */
	public p a (float stateTime) {
		int frame = (int)(stateTime / b);
		return a[mode == PlayMode.LOOP ? frame % a.length : Math.min(a.length - 1, frame)];
	}

	public enum PlayMode {
		NORMAL, LOOP
	}
}
