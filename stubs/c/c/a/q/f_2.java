// Stand-in for libGDX GL20, the type of the GL static (engine not available here; see README).
package c.c.a.q;

public interface f_2 {
}
