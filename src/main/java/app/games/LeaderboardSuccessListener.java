/*
 * Receives a successful ranking reply from Volley and passes it to
 * LeaderboardFragment.handleResponse, which refills the list and the user's own name and score.
 */
package app.games;

import com.android.volley.Response;

import org.json.JSONObject;

public class LeaderboardSuccessListener implements Response.Listener<JSONObject> {
    public final LeaderboardFragment leaderboardFragment;

    public LeaderboardSuccessListener(LeaderboardFragment fragment) {
        leaderboardFragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        LeaderboardFragment.handleResponse(leaderboardFragment, response);
    }
}
