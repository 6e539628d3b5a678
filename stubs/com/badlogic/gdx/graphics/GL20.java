// Stand-in for libGDX GL20, the type of the GL static (engine not available here; see README).
package com.badlogic.gdx.graphics;

public interface GL20 {
}
