// Stand-in for libGDX Scaling (engine not available here; see README).
package c.c.a.u;

import c.c.a.r.k_2;

public enum x {
	fit, fill, stretch;

	private static final k_2 temp = new k_2();

	/** The size of the source scaled onto the target. */
	public k_2 apply (float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
		boolean widthFits = targetHeight / targetWidth > sourceHeight / sourceWidth;
		float scale = (this == fit ? widthFits : !widthFits) ? targetWidth / sourceWidth : targetHeight / sourceHeight;
		temp.b = this == stretch ? targetWidth : sourceWidth * scale;
		temp.c_4 = this == stretch ? targetHeight : sourceHeight * scale;
		return temp;
	}
}
