// Stand-in for libGDX JsonReader (engine not available here; see README).
package c.c.a.u;

import org.json.JSONException;
import org.json.JSONObject;

public class k_2 {
	/** parse */
	public l_2 a (c.c.a.o.a.f_2 file) {
		try {
			return new l_2(new JSONObject(file.readString()));
		} catch (JSONException e) {
			throw new RuntimeException("Error parsing file", e);
		}
	}
}
