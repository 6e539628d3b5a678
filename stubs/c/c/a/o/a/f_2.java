// Stand-in for libGDX AndroidFileHandle: a file in the app's assets (engine not available here; see README).
package c.c.a.o.a;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class f_2 {
	private final AssetManager assets;
	private final String path;

	public f_2 (AssetManager assets, String path, c.c.a.e_2.a_2 type) {
		this.assets = assets;
		this.path = path;
	}

	public byte[] readBytes () {
		try (InputStream in = assets.open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		}
	}

	public String readString () {
		return new String(readBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	/** The file of the given name in the same folder. */
	public f_2 sibling (String name) {
		return new f_2(assets, path.substring(0, path.lastIndexOf('/') + 1) + name, c.c.a.e_2.a_2.Internal);
	}
}
