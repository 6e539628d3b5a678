package app.handlers;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melnenex.gamesadda.activities.TaldaVik;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaldaVikRequest extends JsonObjectRequest {

    public final TaldaVik taldaVik;

    public TaldaVikRequest(TaldaVik taldaVik, int method, String url, JSONObject parameters, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, parameters, listener, errorListener);
        this.taldaVik = taldaVik;
    }

    /**
     * Rebuilt on every call with a JSON UTF-8 Content-Type and an Authorization value. That value
     * comes from readBearerToken with taldaVik.authToken, read at call time.
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Authorization", AppHelper.readBearerToken(taldaVik, taldaVik.authToken));
        return headers;
    }
}
