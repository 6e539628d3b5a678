/*
 * Runs once per process before any activity starts, setting up Firebase and then the Audience
 * Network ads SDK. Audience Network is initialized only if it is not already, and its result
 * message is logged under "GamesAdda".
 */
package com.melnenex.gamesadda.utils;

import android.app.Application;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;

public class MyApplications extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up the default FirebaseApp that Referral's dynamic links read.
        FirebaseApp.initializeApp(this);

        // Initialize the Audience Network SDK
        if (!AudienceNetworkAds.isInitialized(getApplicationContext())) {
            // Initialization completes in the background, and the listener reports the outcome
            // later.
            AudienceNetworkAds.buildInitSettings(getApplicationContext())
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                            Log.d("GamesAdda", initResult.getMessage());
                        }
                    })
                    .initialize();
        }

    }
}
