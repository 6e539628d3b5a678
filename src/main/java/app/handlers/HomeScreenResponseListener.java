/*
 * Hands a successful HomeScreen response, cast to JSONObject, to the static
 * HomeScreen.handlePolicyResponse along with the owning activity.
 */
package app.handlers;

import com.android.volley.Response;
import com.melnenex.gamesadda.activities.HomeScreen;

import org.json.JSONObject;

public class HomeScreenResponseListener implements Response.Listener {

    public final HomeScreen homeScreen;

    public HomeScreenResponseListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onResponse(Object object) {
        HomeScreen.handlePolicyResponse(homeScreen, (JSONObject) object);
    }
}
