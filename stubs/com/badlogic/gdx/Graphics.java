// Stand-in for libGDX Graphics, the type of the graphics static (engine not available here; see README).
package com.badlogic.gdx;

public interface Graphics {
}
