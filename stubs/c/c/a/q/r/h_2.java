// Stand-in for libGDX ParticleEmitter (engine not available here; see README).
package c.c.a.q.r;

public class h_2 {
	/** emission delta, duration timer, duration, active flags, active count, allow completion */
	public float K, U, T;
	public boolean[] C = new boolean[0];
	public int B;
	public boolean H;

	/** start */
	public void d () {
		U = 0;
		H = false;
	}
}
