/*
 * JSON request for the games tab's profile call that adds an Authorization header. The header
 * value is whatever AppHelper.readBearerToken returns for the fragment's activity and its current
 * authToken. Both are read each time Volley asks for headers, so the fragment must still be
 * attached then.
 */
package app.games;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class GamesRequest extends JsonObjectRequest {

    public final GamesFragment games;

    public GamesRequest(
            GamesFragment games,
            int method,
            String url,
            JSONObject requestBody,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.games = games;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppHelper.readBearerToken(Objects.requireNonNull(games.getActivity()), games.authToken));
        return headers;
    }
}
