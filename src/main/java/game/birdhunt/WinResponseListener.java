/*
 * Passes the Bird Hunt reply on to the screen without handling it here.
 */
package game.birdhunt;

import b.v.v;

import com.android.volley.Response;

import org.json.JSONObject;

public class WinResponseListener implements Response.Listener<JSONObject> {
    public final BirdHuntScreen screen;

    public WinResponseListener(BirdHuntScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(final JSONObject response) {
        // Deferred through postRunnable rather than called directly; response is final so the
        // inner runnable can capture it.
        v.c_4.postRunnable(new Runnable() {
            @Override
            public void run() {
                screen.handleWinResponse(response);
            }
        });
    }
}
