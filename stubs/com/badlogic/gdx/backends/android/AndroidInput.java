// Stand-in for libGDX AndroidInput: the view's touches and the activity's keys (engine not available here; see README).
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.InputProcessor;

public class AndroidInput implements View.OnTouchListener {
	private static final int POINTERS = 20;
	private final boolean[] touched = new boolean[POINTERS];
	private final int[] x = new int[POINTERS], y = new int[POINTERS];
	private InputProcessor processor;
	private boolean catchBack, catchMenu;

	/** setInputProcessor */
	public void a (InputProcessor processor) {
		this.processor = processor;
	}

	/** setCatchBackKey */
	public void a (boolean catchBack) {
		this.catchBack = catchBack;
	}

	public void setCatchMenuKey (boolean catchMenu) {
		this.catchMenu = catchMenu;
	}

	/** isTouched by any pointer */
	public boolean a () {
		for (boolean t : touched)
			if (t) return true;
		return false;
	}

	/** getX, getY */
	public int b () {
		return x[0];
	}

	public int c () {
		return y[0];
	}

	/** getX(pointer), isTouched(pointer), getY(pointer) */
	public int b (int pointer) {
		return x[pointer];
	}

	public boolean c (int pointer) {
		return pointer < POINTERS && touched[pointer];
	}

	public int d (int pointer) {
		return y[pointer];
	}

	@Override
	public boolean onTouch (View view, MotionEvent event) {
		int action = event.getActionMasked();
		for (int i = 0; i < event.getPointerCount(); i++) {
			int pointer = event.getPointerId(i), px = (int)event.getX(i), py = (int)event.getY(i);
			if (pointer >= POINTERS) continue;
			boolean acting = i == event.getActionIndex();
			boolean down = acting && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN);
			boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
				|| acting && action == MotionEvent.ACTION_POINTER_UP;
			if (down || up) {
				touched[pointer] = down;
				x[pointer] = px;
				y[pointer] = py;
				// In this stub, touches reach the processor at once on the view's thread, while
				// libGDX queues them and hands them over on the render thread before each frame.
				if (processor != null && down) processor.touchDown(px, py, pointer, 0);
				if (processor != null && up) processor.touchUp(px, py, pointer, 0);
			} else if (action == MotionEvent.ACTION_MOVE && touched[pointer] && (x[pointer] != px || y[pointer] != py)) {
				x[pointer] = px;
				y[pointer] = py;
				if (processor != null) processor.touchDragged(px, py, pointer);
			}
		}
		return true;
	}

	/** A key from the activity; returns whether the activity must not handle it itself. */
	public boolean key (int keyCode, boolean down) {
		// In this stub, keys also reach the processor at once, and no keyTyped follows a key down,
		// whereas libGDX sends keyTyped for a character key.
		if (processor != null) {
			if (down) processor.keyDown(keyCode);
			else processor.keyUp(keyCode);
		}
		return keyCode == KeyEvent.KEYCODE_BACK ? catchBack : keyCode == KeyEvent.KEYCODE_MENU && catchMenu;
	}
}
