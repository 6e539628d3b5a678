/*
 * Volley JSON request for the race result. Its headers are built each time Volley asks, from the
 * screen's activity and authToken at that moment.
 */
package app.belretia;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The race result for the server, sent with the player's bearer token. */
public class UpdateCoinsRequest extends JsonObjectRequest {

    public final BelreTiaScreen screen;

    public UpdateCoinsRequest(BelreTiaScreen screen, int method, String url, JSONObject parameters, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, parameters, listener, errorListener);
        this.screen = screen;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // Only these two headers are sent; any other must be added to this map.
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Authorization", AppHelper.readBearerToken(screen.activity, screen.authToken));
        return headers;
    }
}
