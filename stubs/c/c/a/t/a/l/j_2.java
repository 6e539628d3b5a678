// Stand-in for libGDX ScissorStack: computes scissor areas, clips nothing (engine not available here; see README).
package c.c.a.t.a.l;

import java.util.ArrayDeque;

import b.v.v;
import c.c.a.r.i_2;
import com.badlogic.gdx.math.Matrix4;

public class j_2 {
	private static final ArrayDeque<i_2> scissors = new ArrayDeque<>();

	/** calculateScissors over the whole screen */
	public static void a (c.c.a.q.j_2 camera, Matrix4 batchTransform, i_2 area, i_2 scissor) {
		c.c.a.o.a.i_2 graphics = (c.c.a.o.a.i_2)v.d;
		a(camera, 0, 0, graphics.b_4, graphics.c_4, batchTransform, area, scissor);
	}

	/** calculateScissors: the area in world units mapped to the screen pixels of the viewport */
	public static void a (c.c.a.q.j_2 camera, int viewportX, int viewportY, int viewportWidth, int viewportHeight,
		Matrix4 batchTransform, i_2 area, i_2 scissor) {
		float scaleX = viewportWidth / (camera.j * camera.m), scaleY = viewportHeight / (camera.k * camera.m);
		scissor.b = viewportX + (area.b - camera.a.b + camera.j * camera.m / 2) * scaleX;
		scissor.c_4 = viewportY + (area.c_4 - camera.a.c_4 + camera.k * camera.m / 2) * scaleY;
		scissor.d = area.d * scaleX;
		scissor.e = area.e * scaleY;
	}

	/** pushScissors, popScissors */
	public static void a (i_2 scissor) {
		scissors.push(scissor);
	}

	public static void a () {
		scissors.pop();
	}
}
