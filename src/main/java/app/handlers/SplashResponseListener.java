/*
 * Passes a successful Splash response, cast to JSONObject, to the static Splash.applySettings
 * along with the activity.
 */
package app.handlers;

import com.android.volley.Response;
import com.melnenex.gamesadda.activities.Splash;

import org.json.JSONObject;

public class SplashResponseListener implements Response.Listener {

    public final Splash splash;

    public SplashResponseListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(Object object) {
        Splash.applySettings(splash, (JSONObject) object);
    }
}
