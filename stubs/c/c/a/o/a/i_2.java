// Stand-in for libGDX AndroidGraphics: the view size and the frame time (engine not available here; see README).
package c.c.a.o.a;

public class i_2 implements com.badlogic.gdx.Graphics {
	/** width and height in pixels */
	public int b_4, c_4;
	float delta;

	/** getDeltaTime */
	public float b () {
		return delta;
	}

	/** requestRendering: every frame renders here. */
	public void d () {
	}

	/** setWindowedMode: the view keeps its size on a device. */
	public void a (int width, int height) {
	}
}
