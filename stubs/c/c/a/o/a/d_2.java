// Stand-in for libGDX AndroidAudio: sounds and music keep their state only, no audio file is read (engine not available here; see README).
package c.c.a.o.a;

import android.media.SoundPool;

import com.badlogic.gdx.audio.Music;

public class d_2 implements c.c.a.d_2 {
	private final SoundPool pool;

	public d_2 (SoundPool pool) {
		this.pool = pool;
	}

	/** newSound */
	public c.c.a.n.b_2 b (f_2 file) {
		return new q(pool);
	}

	/** newMusic */
	public Music a (f_2 file) {
		return new n();
	}
}
