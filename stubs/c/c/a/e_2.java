// Stand-in for libGDX Files and its FileType (engine not available here; see README).
package c.c.a;

public interface e_2 {
	enum a_2 {
		Internal
	}
}
