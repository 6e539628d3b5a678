/*
 * JSON request for the redeem screen that adds an Authorization header. Each time Volley asks for
 * headers, the value comes from AppHelper.readBearerToken, given the Redeem activity and its
 * authToken field as it stands at that moment. A token changed after construction is therefore
 * still used.
 */
package app.handlers;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melnenex.gamesadda.activities.Redeem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RedeemDetailsRequest extends JsonObjectRequest {

    public final Redeem redeem;

    public RedeemDetailsRequest(
            Redeem redeem,
            int method,
            String url,
            JSONObject requestBody,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.redeem = redeem;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppHelper.readBearerToken(redeem, redeem.authToken));
        return headers;
    }
}
