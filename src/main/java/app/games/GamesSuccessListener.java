/*
 * Volley success callback for the profile request; it passes each reply to the fragment's
 * handleProfile through onProfileResponse.
 */
package app.games;

import com.android.volley.Response;

import org.json.JSONObject;

public class GamesSuccessListener implements Response.Listener<JSONObject> {

    public final GamesFragment games;

    public GamesSuccessListener(GamesFragment games) {
        this.games = games;
    }

    @Override
    public void onResponse(JSONObject response) {
        GamesFragment.onProfileResponse(this.games, response);
    }
}
