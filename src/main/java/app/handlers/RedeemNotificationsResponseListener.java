/*
 * Passes each Volley response, cast to JSONObject, to the static Redeem.onNotificationsResponse
 * together with the Redeem screen given at construction.
 */
package app.handlers;

import com.android.volley.Response;
import com.melnenex.gamesadda.activities.Redeem;

import org.json.JSONObject;

public class RedeemNotificationsResponseListener implements Response.Listener {

    public final Redeem redeem;

    public RedeemNotificationsResponseListener(Redeem redeem) {
        this.redeem = redeem;
    }

    @Override
    public void onResponse(Object object) {
        // Anything but a JSONObject throws ClassCastException before onNotificationsResponse runs.
        Redeem.onNotificationsResponse(redeem, (JSONObject) object);
    }
}
