// Stand-in for libGDX Music (engine not available here; see README).
package com.badlogic.gdx.audio;

public interface Music {
	/** setVolume */
	void a (float volume);

	/** setLooping */
	void a (boolean looping);

	/** pause */
	void b ();

	/** play */
	void c ();

	interface OnCompletionListener {
		void onCompletion (Music music);
	}
}
