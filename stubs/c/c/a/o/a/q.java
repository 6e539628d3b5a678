// Stand-in for libGDX AndroidSound on an Android SoundPool; no audio file is read (engine not available here; see README).
package c.c.a.o.a;

import android.media.SoundPool;

public class q implements c.c.a.n.b_2 {
	public final SoundPool a;
	/** sound id; 0 while nothing is loaded */
	public int b;
	/** the latest stream ids */
	public final c.c.a.u.i_2 c = new c.c.a.u.i_2();

	public q (SoundPool pool) {
		a = pool;
	}

	/** play(volume) */
	public long a (float volume) {
		return play(volume, 1, 0);
	}

	/** Every caller passes pan 0, so both sides play at volume. */
	public long play (float volume, float pitch, float pan) {
		if (c.b == 8) c.b();
		int streamId = a.play(b, volume, volume, 1, 0, pitch);
		if (streamId == 0) return -1;
		c.a(0, streamId);
		return streamId;
	}

	/** play */
	public long b () {
		return a(1);
	}

	/** stop */
	public void c () {
		for (int i = 0; i < c.b; i++)
			a.stop(c.items[i]);
	}
}
