// Stand-in for libGDX TextureAtlas: reads pages and regions from a libGDX .atlas file (engine not available here; see README).
package c.c.a.q.r;

import java.util.HashMap;
import java.util.Map;

import c.c.a.o.a.f_2;

public class o {
	/** regions, in file order */
	public final c.c.a.u.a_2<p> b = new c.c.a.u.a_2<>();
	private final Map<String, p> byName = new HashMap<>();

	public o (f_2 packFile) {
		p page = null;
		String name = null;
		int x = 0, y = 0;
		boolean pageNext = true;
		for (String line : packFile.readString().split("\r?\n")) {
			if (line.trim().isEmpty()) {
				pageNext = true;
			} else if (pageNext) {
				page = new p(new c.c.a.q.n(packFile.sibling(line.trim()), null, false));
				pageNext = false;
			} else if (!Character.isWhitespace(line.charAt(0))) {
				if (line.indexOf(':') < 0) name = line;
			} else if (line.trim().startsWith("xy:") || line.trim().startsWith("size:")) {
				String[] value = line.substring(line.indexOf(':') + 1).split(",");
				int first = Integer.parseInt(value[0].trim()), second = Integer.parseInt(value[1].trim());
				if (line.trim().startsWith("xy:")) {
					x = first;
					y = second;
				} else {
					p region = new p(page, x, y, first, second);
					b.add(region);
					if (!byName.containsKey(name)) byName.put(name, region);
				}
			}
		}
	}

	/** findRegion */
	public p a (String name) {
		return byName.get(name);
	}
}
