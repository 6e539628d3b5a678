// Stand-in for libGDX Sound (engine not available here; see README).
package c.c.a.n;

public interface b_2 {
}
