/*
 * A Volley JSON request that keeps a PlaneMissileScreen, so that getHeaders can build the
 * Authorization value from that game's activity and authToken.
 */
package game.plane;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthorizedJsonRequest extends JsonObjectRequest {

    public final PlaneMissileScreen game;

    public AuthorizedJsonRequest(PlaneMissileScreen game, int method, String url, JSONObject parameters, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, parameters, listener, errorListener);
        this.game = game;
    }

    /** The same headers as the details request, with the game's stored token. */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        // game.authToken is read at each getHeaders call rather than at construction, so the token
        // in place when the request is sent is used.
        headers.put("Authorization", AppHelper.readBearerToken(game.activity, game.authToken));
        return headers;
    }
}
