// Stand-in for libGDX Preferences (engine not available here; see README).
package c.c.a;

public interface k_2 {
	void putBoolean (String key, boolean value);

	void putString (String key, String value);

	/** flush */
	void b ();
}
