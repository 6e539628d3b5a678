// Stand-in for libGDX AndroidPreferences on SharedPreferences (engine not available here; see README).
package c.c.a.o.a;

import android.content.SharedPreferences;

import c.c.a.k_2;

public class p implements k_2 {
	public final SharedPreferences a;
	public SharedPreferences.Editor b;

	public p (SharedPreferences preferences) {
		a = preferences;
	}

	/** contains */
	public boolean a (String key) {
		return a.contains(key);
	}

	/** getInteger */
	public int b (String key) {
		return a.getInt(key, 0);
	}

	public int a (String key, int defValue) {
		return a.getInt(key, defValue);
	}

	/** putInteger */
	public void b (String key, int value) {
		a();
		b.putInt(key, value);
	}

	@Override
	public void putString (String key, String value) {
		a();
		b.putString(key, value);
	}

	@Override
	public void putBoolean (String key, boolean value) {
		a();
		b.putBoolean(key, value);
	}

	/** edit */
	public void a () {
		if (b == null) b = a.edit();
	}

	/** flush */
	@Override
	public void b () {
		if (b != null) {
			b.apply();
			b = null;
		}
	}
}
