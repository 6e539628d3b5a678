// Stand-in for libGDX AssetManager over the app's assets (engine not available here; see README).
package com.badlogic.gdx.assets;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import b.v.v;
import c.c.a.o.a.f_2;
import c.c.a.o.a.g_2;
import c.c.a.q.n;
import c.c.a.q.r.o;
import com.badlogic.gdx.audio.Music;

public class AssetManager {
	private final Map<String, Object> loaded = new HashMap<>();
	private final Map<String, Class<?>> queued = new LinkedHashMap<>();

	public void load (String name, Class<?> type) {
		if (!loaded.containsKey(name)) queued.put(name, type);
	}

	public boolean isLoaded (String name, Class<?> type) {
		return loaded.containsKey(name);
	}

	/** update: loads the next queued asset; true once all are loaded. */
	public boolean m () {
		if (!queued.isEmpty()) {
			Map.Entry<String, Class<?>> next = queued.entrySet().iterator().next();
			queued.remove(next.getKey());
			a(next.getKey(), next.getValue());
		}
		return queued.isEmpty();
	}

	/** finishLoading */
	public void k () {
		while (!m()) {
		}
	}

	/** get; an asset not loaded yet is loaded now. */
	public <T> T a (String name, Class<T> type) {
		Object asset = loaded.get(name);
		if (asset == null) {
			f_2 file = ((g_2)v.g).b(name);
			com.badlogic.gdx.backends.android.AndroidAudio audio = (com.badlogic.gdx.backends.android.AndroidAudio)v.e;
			if (type == n.class) asset = new n(file, null, false);
			else if (type == o.class) asset = new o(file);
			else if (type == Music.class) asset = audio.newMusic(file);
			else if (type == c.c.a.n.b_2.class) asset = audio.newSound(file);
			else throw new IllegalArgumentException("No loader for type: " + type.getName());
			loaded.put(name, asset);
		}
		return type.cast(asset);
	}

	/** dispose */
	public void j () {
		loaded.clear();
		queued.clear();
	}
}
