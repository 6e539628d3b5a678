// Stand-in for the libGDX AndroidApplication: an Activity that runs the listener in a plain View (engine not available here; see README).
package c.c.a.o.a;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import b.v.v;
import c.c.a.k_2;
import c.c.a.u.f0;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.AndroidInput;

public class a_2 extends Activity implements Runnable {
	private final Handler loop = new Handler(Looper.getMainLooper());
	private c.c.a.c_2 listener;
	private View view;
	private i_2 graphics;
	private AndroidAudio audio;
	private AndroidInput input;
	private g_2 files;
	private AndroidGL20 gl;
	private boolean created;
	private long lastFrame;
	private final java.util.ArrayList<Runnable> runnables = new java.util.ArrayList<>();

	/** initializeForView: the view that shows the game; create, resize and render follow once it is laid out. */
	public View b (c.c.a.c_2 listener, c_2 config) {
		this.listener = listener;
		graphics = new i_2();
		audio = new AndroidAudio(new SoundPool(16, AudioManager.STREAM_MUSIC, 0));
		input = new AndroidInput();
		files = new g_2(getAssets());
		gl = new AndroidGL20();
		bind();
		view = new View(this);
		view.setOnTouchListener(input);
		return view;
	}

	/** initialize: the game view becomes the content view. */
	public void a (c.c.a.c_2 listener, c_2 config) {
		setContentView(b(listener, config));
	}

	/** getPreferences */
	public k_2 a (String name) {
		return new p(getSharedPreferences(name, MODE_PRIVATE));
	}

	/** log */
	public void log (String tag, String message) {
		android.util.Log.i(tag, message);
	}

	/** postRunnable: the runnable runs on the render thread before the next frame's render. */
	public void postRunnable (Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	/** exit */
	public void a () {
		finish();
	}

	private void bind () {
		v.c_4 = this;
		v.d = graphics;
		v.e = audio;
		v.f = input;
		v.g = files;
		v.h = gl;
	}

	/** One frame, posted on the main looper every 16 ms while the activity is resumed. */
	@Override
	public void run () {
		loop.postDelayed(this, 16);
		int width = view.getWidth(), height = view.getHeight();
		if (width == 0 || height == 0) return;
		long now = SystemClock.uptimeMillis();
		if (!created) {
			created = true;
			graphics.b_4 = width;
			graphics.c_4 = height;
			listener.b();
			listener.a(width, height);
			lastFrame = now;
		} else if (width != graphics.b_4 || height != graphics.c_4) {
			graphics.b_4 = width;
			graphics.c_4 = height;
			listener.a(width, height);
		}
		graphics.delta = (now - lastFrame) / 1000f;
		lastFrame = now;
		Runnable[] posted;
		synchronized (runnables) {
			posted = runnables.toArray(new Runnable[0]);
			runnables.clear();
		}
		for (Runnable runnable : posted) runnable.run();
		f0.run(now);
		listener.c();
	}

	@Override
	protected void onResume () {
		super.onResume();
		if (listener == null) return;
		bind();
		if (created) listener.resume();
		lastFrame = SystemClock.uptimeMillis();
		loop.post(this);
	}

	@Override
	protected void onPause () {
		loop.removeCallbacks(this);
		if (created) listener.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy () {
		if (created) listener.a();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		return input != null && input.key(keyCode, true) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp (int keyCode, KeyEvent event) {
		return input != null && input.key(keyCode, false) || super.onKeyUp(keyCode, event);
	}
}
