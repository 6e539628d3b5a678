/*
 * Forwards a successful Referral response, cast to JSONObject, to the static
 * Referral.onReferralResponse with the owning activity.
 */
package app.handlers;

import com.android.volley.Response;
import com.melnenex.gamesadda.activities.Referral;

import org.json.JSONObject;

public class ReferralResponseListener implements Response.Listener {

    public final Referral referral;

    public ReferralResponseListener(Referral referral) {
        this.referral = referral;
    }

    @Override
    public void onResponse(Object object) {
        Referral.onReferralResponse(referral, (JSONObject) object);
    }
}
