// Stand-in for libGDX AndroidMusic: keeps its state only, no audio file is read (engine not available here; see README).
package c.c.a.o.a;

import android.media.MediaPlayer;

import com.badlogic.gdx.audio.Music;

public class n implements Music {
	/** No player: nothing is decoded or played. */
	public MediaPlayer player;
	public boolean playing, looping;
	public float volume = 1;

	@Override
	public void a (float volume) {
		this.volume = volume;
	}

	@Override
	public void a (boolean looping) {
		this.looping = looping;
	}

	@Override
	public void b () {
		playing = false;
	}

	@Override
	public void c () {
		playing = true;
	}
}
