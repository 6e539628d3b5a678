// Stand-in for libGDX scene2d Touchable (engine not available here; see README).
package c.c.a.t.a;

public enum i_2 {
	enabled, disabled, childrenOnly
}
