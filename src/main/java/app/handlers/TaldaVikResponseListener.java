/*
 * Receives the successful result of a TaldaVik request and forwards it to that activity's static
 * response handler.
 */
package app.handlers;

import com.android.volley.Response;
import com.melnenex.gamesadda.activities.TaldaVik;

import org.json.JSONObject;

/**
 * Passes each response to TaldaVik.handleResponse.
 */
public class TaldaVikResponseListener implements Response.Listener {

    public final TaldaVik taldaVik;

    public TaldaVikResponseListener(TaldaVik taldaVik) {
        this.taldaVik = taldaVik;
    }

    @Override
    public void onResponse(Object object) {
        // The cast is needed because the listener is raw. TaldaVikRequest extends
        // JsonObjectRequest, so the result is a JSONObject.
        TaldaVik.handleResponse(taldaVik, (JSONObject) object);
    }
}
