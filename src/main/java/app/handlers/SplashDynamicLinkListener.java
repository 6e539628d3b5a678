/*
 * Runs when a pending dynamic-link lookup succeeds on the Splash screen. If a link is present, it
 * records an analytics event and stores the link's referral query value in the Splash preferences.
 */
package app.handlers;

import android.net.Uri;
import android.os.Bundle;

import com.melnenex.gamesadda.activities.Splash;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class SplashDynamicLinkListener implements OnSuccessListener<PendingDynamicLinkData> {

    public final Splash splash;

    public SplashDynamicLinkListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        // Get deep link from result (may be null if no link is found)
        Uri deepLink = null;
        // A successful lookup can still carry no data, so both the data and its link are checked
        // before use.
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
        }

        if (deepLink != null) {
            // If the link has no referral parameter this is null, and that null is still written
            // below.
            String refCode = deepLink.getQueryParameter("referral");

            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(splash.getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putString("Splash","Dynamic Ref Used");
            // Logs a fixed key and value under the error_log event so a dynamic referral shows up
            // in analytics, even though this path is a success.
            analytics.logEvent("error_log", bundle);

            // Save referral code
            splash.prefs.edit().putString("referred_user_code", refCode).apply();
        }
    }
}
