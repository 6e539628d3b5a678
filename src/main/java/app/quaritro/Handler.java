/*
 * Receives one integer code per event; callers decide what it means.
 */
package app.quaritro;

public interface Handler {

	void onEvent(int what);
}
