// Stand-in for libGDX Timer: tasks run on the render loop (engine not available here; see README).
package c.c.a.u;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class f0 {
	private static final List<a_2> tasks = new ArrayList<>();

	/** schedule(task, delaySeconds, intervalSeconds): repeats until cancelled */
	public static void a (a_2 task, float delaySeconds, float intervalSeconds) {
		task.schedule(delaySeconds, (long)(intervalSeconds * 1000));
	}

	/** schedule(task, delaySeconds): runs once */
	public static void a (a_2 task, float delaySeconds) {
		task.schedule(delaySeconds, -1);
	}

	/** Runs the tasks that are due; the backend calls it before each frame. */
	public static void run (long nowMillis) {
		for (a_2 task : new ArrayList<>(tasks)) {
			if (task.executeMillis > nowMillis || !tasks.contains(task)) continue;
			if (task.intervalMillis < 0) tasks.remove(task);
			else task.executeMillis += task.intervalMillis;
			task.run();
		}
	}

	/** Task */
	public abstract static class a_2 implements Runnable {
		long executeMillis, intervalMillis;

		void schedule (float delaySeconds, long intervalMillis) {
			executeMillis = SystemClock.uptimeMillis() + (long)(delaySeconds * 1000);
			this.intervalMillis = intervalMillis;
			if (!tasks.contains(this)) tasks.add(this);
		}

		/** cancel */
		public void a () {
			tasks.remove(this);
		}

		/** getExecuteTimeMillis, on libGDX's clock System.nanoTime() / 1000000, which the games compare it with;
		 * the task itself runs on the render loop's uptime clock. */
		public long b () {
			return executeMillis - SystemClock.uptimeMillis() + System.nanoTime() / 1000000;
		}
	}
}
