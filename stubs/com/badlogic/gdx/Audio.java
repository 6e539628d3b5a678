// Stand-in for libGDX Audio, the type of the audio static (engine not available here; see README).
package com.badlogic.gdx;

public interface Audio {
}
