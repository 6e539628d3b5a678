// Stand-in for libGDX InputProcessor (engine not available here; see README).
package com.badlogic.gdx;

public interface InputProcessor {
	boolean keyDown (int keycode);

	boolean keyUp (int keycode);

	boolean keyTyped (char character);

	boolean touchDown (int screenX, int screenY, int pointer, int button);

	boolean touchUp (int screenX, int screenY, int pointer, int button);

	boolean touchDragged (int screenX, int screenY, int pointer);

	boolean mouseMoved (int screenX, int screenY);

	boolean scrolled (int amount);
}
