/*
 * Passes the coin-update reply from the request built in GameEventListener on to
 * PlaneMissileScreen.handleWin.
 */
package game.plane;

import com.android.volley.Response;

import org.json.JSONObject;

public class WinResponseListener implements Response.Listener<JSONObject> {
    public final PlaneMissileScreen game;

    public WinResponseListener(PlaneMissileScreen game) {
        this.game = game;
    }

    @Override
    public void onResponse(JSONObject response) {
        game.handleWin(response);
    }
}
