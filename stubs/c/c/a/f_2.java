// Stand-in for libGDX Graphics, the type of the graphics static (engine not available here; see README).
package c.c.a;

public interface f_2 {
}
