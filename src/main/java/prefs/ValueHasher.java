package prefs;

/** Hashes a stored int with its write time, so PrefsCache can tell a value changed outside the app. */
public interface ValueHasher {
	public String hashValue(int val, long time);
}
