/*
 * Builds the JSON request for the Authentication screen, adding a JSON content type and an
 * Authorization header each time Volley asks for headers.
 */
package app.handlers;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melnenex.gamesadda.activities.Authentication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthenticationRequest extends JsonObjectRequest {

    public final Authentication authentication;

    public AuthenticationRequest(Authentication authentication, int method, String url, JSONObject parameters, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, parameters, listener, errorListener);
        this.authentication = authentication;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call. The Authorization value comes from AppHelper.readBearerToken
        // with authentication.authToken as read at that moment, so the request sends whatever
        // token the activity holds when it goes out.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Authorization", AppHelper.readBearerToken(authentication, authentication.authToken));
        return headers;
    }
}
