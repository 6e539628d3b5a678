/*
 * Stores ints in a preferences file under three keys each: the value times 17, the write time, and
 * an MD5 hex string of both. A read returns the default when that string no longer matches. With
 * plainMode false, gets and puts go through in-memory maps, and a value is loaded from the file on
 * its first get. With plainMode true each call reads or writes the file directly. Hashing goes
 * through self, which the constructor sets to this.
 */
package prefs;

import b.v.v;

import c.c.a.k_2;
import c.c.a.o.a.p;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PrefsCache implements ValueHasher {
	
	public k_2 prefs;
	
	public Map<String, String> stringCache;
	public Map<String, Integer> intCache;
	public Map<String, Boolean> boolCache;
	public Map<String, int[]> arrayCache;
	
	public String keySuffix = "q";
	public String timeSuffix = "w";
	public String hashSuffix = "e";
	public String separator = "_";

	public Listener listener;
	
	public boolean plainMode = true;
	public ValueHasher self;
	
	public interface Listener {
		/** called when a stored value does not match its stored hash. */
		public void cleared();
	}
	
	public PrefsCache(String file, boolean plainMode) {
		this.prefs = v.c_4.a(file);
		this.self = this;
		this.plainMode = plainMode;
		
		if (!plainMode) {
			stringCache = new HashMap();
			intCache = new HashMap();
			boolCache = new HashMap();
			arrayCache = new HashMap();
		}
	}
	
	public int getInt(String key, int def) {
		if (!plainMode) {
			if (intCache.containsKey(key))
				return intCache.get(key);
			int val = readInt(key, def);
			intCache.put(key, val);
			return val;
		}
		return readInt(key, def);
	}
	
	public final int readInt(String key, int def) {
		// Presence is checked on the value key alone; a missing time or hash entry reads as 0 or
		// empty, so the comparison fails and def is returned.
		if (!((p)prefs).a(key + keySuffix))
			return def;
		int val = ((p)prefs).b(key + keySuffix);
		long time = ((p)prefs).a.getLong(key + timeSuffix, 0);
		String hash = ((p)prefs).a.getString(key + hashSuffix, "");
		String hashed = ((PrefsCache)self).hashValue(val, time);
		
		if (!hashed.equals(hash)) {
			if (listener != null)
				listener.cleared();
			// In cached mode the default is also written back with a fresh time and hash, so the
			// next file read passes the check.
			if (!plainMode)
				writeInt(key, def);
			return def;
		}
		else {
			// The stored number is the value times 17, so a stored 85 reads back as 5.
			return val / 17;
		}
	}
	
	public void putInt(String key, int val) {
		if (!plainMode) {
			// In cached mode putInt writes nothing to the file; only intCache changes.
			intCache.put(key, val);
			return;
		}
		writeInt(key, val);
	}
	
	public final void writeInt(String key, int val) {
		String qKey = key + keySuffix;
		String wKey = key + timeSuffix;
		String eKey = key + hashSuffix;
		
		val *= 17;
		long time = new Date().getTime();
		String hash = ((PrefsCache)self).hashValue(val, time);
		
		((p)prefs).b(qKey, val);
		// open the editor before writing to it directly
		((p)prefs).a();
		((p)prefs).b.putLong(wKey, time);
		((p)prefs).putString(eKey, hash);
		((p)prefs).b();
	}
	
	public String getString(String key, String def) {
		if (!plainMode) {
			if (stringCache.containsKey(key))
				return stringCache.get(key);
			String s = ((p)prefs).a.getString(key, def);
			stringCache.put(key, s);
			return s;
		}
		return ((p)prefs).a.getString(key, def);
	}
	
	/** Hash stored next to each int, used to detect values changed outside the app. */
	public String hashValue(int val, long time) {
		// The hash input is the decimal text of a long sum; e.g. val 85 and time 2000000 give
		// 2000085 - 1234123 = 765962.
		String toEncode = String.valueOf(val + time - 1234123);
		String result = null;
		if (toEncode != null) {
			try {
				final MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(toEncode.getBytes(), 0, toEncode.length());
				// Signum 1 makes the digest a positive number, and toString(16) drops leading
				// zeros, so the text can be shorter than 32 digits.
				result = new BigInteger(1, digest.digest()).toString(16);
			}
			catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
