/*
 * A Volley JSON request that keeps a BirdHuntScreen so that its headers can use that screen's
 * activity and stored token.
 */
package game.birdhunt;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateCoinsRequest extends JsonObjectRequest {

    public final BirdHuntScreen screen;

    public UpdateCoinsRequest(BirdHuntScreen screen, int method, String url, JSONObject parameters, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, parameters, listener, errorListener);
        this.screen = screen;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        // screen.authToken is read on each call to getHeaders, not at construction, so the value
        // in place when the request is sent is the one used.
        headers.put("Authorization", AppHelper.readBearerToken(screen.activity, screen.authToken));
        return headers;
    }
}
