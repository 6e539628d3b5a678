// Stand-in for libGDX AndroidApplicationConfiguration (engine not available here; see README).
package c.c.a.o.a;

public class c_2 {
	/** useAccelerometer, useCompass, useImmersiveMode */
	public boolean h, j, q;
}
