// Stand-in for libGDX ParticleEffect: reads its emitters from the effect file, draws nothing (engine not available here; see README).
package c.c.a.q.r;

import c.c.a.o.a.f_2;

public class g_2 {
	/** emitters */
	public final c.c.a.u.a_2<ParticleEmitter> a = new c.c.a.u.a_2<>();

	/** load: one emitter per "- Duration -" block, with its duration and particle count. */
	public void a (f_2 effectFile, f_2 imagesDir) {
		String[] lines = effectFile.readString().split("\r?\n");
		for (int i = 0; i + 1 < lines.length; i++) {
			String value = lines[i + 1].replaceAll("^[^:]*:\\s*", "");
			if (lines[i].trim().equals("- Duration -")) {
				a.add(new ParticleEmitter());
				a.get(a.c_4 - 1).duration = Float.parseFloat(value);
			} else if (lines[i].trim().equals("- Count -") && a.c_4 > 0) {
				int max = Integer.parseInt(lines[i + 2].replaceAll("^[^:]*:\\s*", ""));
				a.get(a.c_4 - 1).active = new boolean[max];
			}
		}
	}

	/** setPosition */
	public void a (float x, float y) {
	}

	/** draw(batch, delta) */
	public void a (b_2 batch, float delta) {
	}

	/** start */
	public void j () {
		for (ParticleEmitter emitter : a)
			emitter.start();
	}

	/** dispose */
	public void a () {
	}
}
