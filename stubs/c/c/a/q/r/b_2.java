// Stand-in for libGDX Batch (engine not available here; see README).
package c.c.a.q.r;

public interface b_2 {
}
