// Stand-in for libGDX AndroidAudio: sounds and music keep their state only, no audio file is read (engine not available here; see README).
package com.badlogic.gdx.backends.android;

import android.media.SoundPool;

import c.c.a.o.a.f_2;
import c.c.a.o.a.n;
import c.c.a.o.a.q;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;

public class AndroidAudio implements Audio {
	private final SoundPool pool;

	public AndroidAudio (SoundPool pool) {
		this.pool = pool;
	}

	public c.c.a.n.b_2 newSound (f_2 file) {
		return new q(pool);
	}

	public Music newMusic (f_2 file) {
		return new n();
	}
}
