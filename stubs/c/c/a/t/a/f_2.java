// Stand-in for libGDX scene2d InputEvent (engine not available here; see README).
package c.c.a.t.a;

public class f_2 extends c_2 {
	public static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2, ENTER = 3, EXIT = 4, KEY_DOWN = 5, KEY_UP = 6;
	/** stage x and y */
	public float i, j;
	public int type, pointer, button, keyCode;
	public b_2 relatedActor;
}
