// Stand-in for libGDX AndroidFiles over the app's assets (engine not available here; see README).
package c.c.a.o.a;

import android.content.res.AssetManager;

public class g_2 implements c.c.a.e_2 {
	public final AssetManager c_4;

	public g_2 (AssetManager assets) {
		c_4 = assets;
	}

	/** internal */
	public f_2 b (String path) {
		return new f_2(c_4, path, a_2.Internal);
	}
}
