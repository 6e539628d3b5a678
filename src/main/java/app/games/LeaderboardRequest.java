/*
 * Sends a Volley JSON request for the leaderboard whose only header is an Authorization value
 * built by AppHelper.readBearerToken from the owning fragment's authToken.
 */
package app.games;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import com.app.core.util.helper.AppHelper;

public class LeaderboardRequest extends JsonObjectRequest {
    public final LeaderboardFragment leaderboardFragment;

    public LeaderboardRequest(LeaderboardFragment fragment, int method, String url, @Nullable JSONObject jsonRequest, Response.Listener<JSONObject> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        leaderboardFragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", AppHelper.readBearerToken(Objects.requireNonNull(leaderboardFragment.getActivity()), leaderboardFragment.authToken));
        return params;
    }
}
