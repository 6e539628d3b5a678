package app.handlers;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melnenex.gamesadda.activities.Referral;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReferralRequest extends JsonObjectRequest {

    public final Referral referral;

    public ReferralRequest(Referral referral, int method, String url, JSONObject parameters, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, parameters, listener, errorListener);
        this.referral = referral;
    }

    /**
     * Builds a new map on every call holding only Authorization. The value comes from
     * AppHelper.readBearerToken with referral.authToken as it stands at that moment.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppHelper.readBearerToken(referral, referral.authToken));
        return headers;
    }
}
