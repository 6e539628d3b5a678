/*
 * Untyped Volley listener that hands each successful response to the static
 * Redeem.onDetailsResponse, together with the Redeem activity it was built for.
 */
package app.handlers;

import com.android.volley.Response;
import com.melnenex.gamesadda.activities.Redeem;

import org.json.JSONObject;

public class RedeemDetailsResponseListener implements Response.Listener {

    /**
     * Passed as the first argument so the static handler updates this screen.
     */
    public final Redeem redeem;

    public RedeemDetailsResponseListener(Redeem redeem) {
        this.redeem = redeem;
    }

    @Override
    public void onResponse(Object object) {
        // Anything but a JSONObject throws ClassCastException before onDetailsResponse runs.
        Redeem.onDetailsResponse(redeem, (JSONObject) object);
    }
}
