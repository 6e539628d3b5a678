// Stand-in for libGDX scene2d Touchable (engine not available here; see README).
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
	enabled, disabled, childrenOnly
}
