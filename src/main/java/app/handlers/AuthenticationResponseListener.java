/*
 * Receives successful responses for requests that the Authentication screen sends with
 * AuthenticationRequest, and holds that activity so it can call back into it.
 */
package app.handlers;

import com.android.volley.Response;
import com.melnenex.gamesadda.activities.Authentication;

import org.json.JSONObject;

/**
 * Passes each response to Authentication.handleReferralResponse.
 */
public class AuthenticationResponseListener implements Response.Listener {

    public final Authentication authentication;

    public AuthenticationResponseListener(Authentication authentication) {
        this.authentication = authentication;
    }

    @Override
    public void onResponse(Object object) {
        // The listener is raw, so the Object must be cast. This works because JsonObjectRequest
        // delivers a JSONObject.
        authentication.handleReferralResponse((JSONObject) object);
    }
}
