/*
 * Builds the JSON request for the Redeem screen and adds an Authorization header when Volley sends
 * it.
 */
package app.handlers;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melnenex.gamesadda.activities.Redeem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RedeemNotificationsRequest extends JsonObjectRequest {

    public final Redeem redeem;

    public RedeemNotificationsRequest(Redeem redeem, int method, String url, JSONObject parameters, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, parameters, listener, errorListener);
        this.redeem = redeem;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call, with Authorization as its only entry. The value comes
        // from AppHelper.readBearerToken using redeem.authToken as it stands at send time, so a
        // token refreshed on the activity is used by the next request.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppHelper.readBearerToken(redeem, redeem.authToken));
        return headers;
    }
}
