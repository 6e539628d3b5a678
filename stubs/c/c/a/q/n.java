// Stand-in for libGDX Texture: reads its size from the PNG header, draws nothing (engine not available here; see README).
package c.c.a.q;

import java.nio.ByteBuffer;

import b.v.v;
import c.c.a.o.a.f_2;
import c.c.a.o.a.g_2;

public class n {
	public final int width, height;

	public n (String internalPath) {
		this(((g_2)v.g).b(internalPath), null, false);
	}

	public n (f_2 file, Object format, boolean useMipMaps) {
		ByteBuffer png = ByteBuffer.wrap(file.readBytes());
		width = png.getInt(16);
		height = png.getInt(20);
	}

	public void setFilter (TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void dispose () {
	}

	public enum TextureFilter {
		Linear, MipMapLinearNearest
	}
}
