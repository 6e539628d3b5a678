// Stand-in for libGDX Audio, the type of the audio static (engine not available here; see README).
package c.c.a;

public interface d_2 {
}
