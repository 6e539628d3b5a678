// Stand-in for libGDX ParticleEmitter (engine not available here; see README).
package c.c.a.q.r;

public class ParticleEmitter {
	public float emissionDelta, durationTimer, duration;
	public boolean[] active = new boolean[0];
	public int activeCount;
	public boolean allowCompletion;

	public void start () {
		durationTimer = 0;
		allowCompletion = false;
	}
}
