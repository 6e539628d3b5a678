// Stand-in for libGDX scene2d Table: lays its cells out in rows and columns (engine not available here; see README).
package c.c.a.t.a.k;

import c.c.a.t.a.b_2;
import c.c.a.t.a.e_2;
import c.c.a.u.a_2;
import c.c.a.u.t;

public class h_2 extends e_2 {
	/** cell pool */
	public static final t<c_2> k0 = new t<c_2>() {
		@Override
		public c_2 a () {
			return new c_2();
		}
	};
	/** cells, cell defaults, row defaults, needs layout */
	public final a_2<c_2> G = new a_2<>();
	public final c_2 H = y();
	public c_2 J;
	public boolean A = true;

	/** add */
	public c_2 c (b_2 actor) {
		c_2 cell = y();
		cell.actor = actor;
		// Only the four pads are copied from H in this stub, while libGDX copies every cell
		// default, along with the column and row defaults, into each new cell.
		cell.k = H.k;
		cell.l = H.l;
		cell.m = H.m;
		cell.n = H.n;
		G.add(cell);
		b(actor);
		t();
		return cell;
	}

	/** endRow */
	public void x () {
		if (G.c_4 > 0) G.get(G.c_4 - 1).endRow = true;
	}

	/** invalidate */
	public void t () {
		A = true;
	}

	/** obtainCell */
	public c_2 y () {
		return k0.b();
	}

	@Override
	public void c (float width, float height) {
		super.c(width, height);
		t();
	}

	/** getPrefWidth, getPrefHeight */
	public float b () {
		return sum(measure()[0]);
	}

	public float c () {
		return sum(measure()[1]);
	}

	/** validate: places each actor in its cell, the whole centered in the table */
	public void d () {
		if (!A) return;
		A = false;
		float[][] sizes = measure();
		float top = m - (m - sum(sizes[1])) / 2, left = (l - sum(sizes[0])) / 2, x = left;
		int column = 0, row = 0;
		for (c_2 cell : G) {
			b_2 actor = cell.actor;
			float padLeft = pad(cell.l), padRight = pad(cell.n), padTop = pad(cell.k), padBottom = pad(cell.m);
			actor.c(width(cell), prefHeight(actor));
			float space = sizes[0][column] - padLeft - padRight - actor.l;
			float spaceY = sizes[1][row] - padTop - padBottom - actor.m;
			// In this stub, only a q of 16 moves the actor right; any other value centers it both
			// ways, whereas libGDX also honours the left, top and bottom alignment bits.
			actor.b(x + padLeft + (cell.q != null && cell.q == 16 ? space : space / 2), top - sizes[1][row] + padBottom + spaceY / 2);
			x += sizes[0][column++];
			if (cell.endRow) {
				top -= sizes[1][row++];
				x = left;
				column = 0;
			}
		}
	}

	/** column widths and row heights, with the pads */
	private float[][] measure () {
		float[][] sizes = {new float[G.c_4], new float[G.c_4]};
		int column = 0, row = 0;
		for (c_2 cell : G) {
			float width = width(cell) + pad(cell.l) + pad(cell.n), height = prefHeight(cell.actor) + pad(cell.k) + pad(cell.m);
			sizes[0][column] = Math.max(sizes[0][column++], width);
			sizes[1][row] = Math.max(sizes[1][row], height);
			if (cell.endRow) {
				row++;
				column = 0;
			}
		}
		return sizes;
	}

	private static float sum (float[] values) {
		float sum = 0;
		for (float value : values)
			sum += value;
		return sum;
	}

	private static float pad (Float pad) {
		return pad == null ? 0 : pad;
	}

	private static float width (c_2 cell) {
		if (cell.c_4 != null) return cell.c_4;
		b_2 actor = cell.actor;
		return actor instanceof d_2 ? ((d_2)actor).b() : actor instanceof f_2 ? ((f_2)actor).b() : actor instanceof h_2 ? ((h_2)actor).b() : actor.l;
	}

	private static float prefHeight (b_2 actor) {
		return actor instanceof d_2 ? ((d_2)actor).c() : actor instanceof f_2 ? ((f_2)actor).c() : actor instanceof h_2 ? ((h_2)actor).c() : actor.m;
	}
}
