// Stand-in for libGDX JsonValue, over org.json (engine not available here; see README).
package c.c.a.u;

import org.json.JSONObject;

public class l_2 {
	public final JSONObject json;

	public l_2 (JSONObject json) {
		this.json = json;
	}

	/** getFloat(name, default) */
	public float a (String name, float defaultValue) {
		return (float)json.optDouble(name, defaultValue);
	}

	/** getString(name, default) */
	public String a (String name, String defaultValue) {
		return json.has(name) ? json.optString(name) : defaultValue;
	}
}
