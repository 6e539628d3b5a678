package com.melnenex.gamesadda.utils;

import android.app.Application;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplications extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Audience Network SDK
        if (!AudienceNetworkAds.isInitialized(getApplicationContext())) {
            AudienceNetworkAds.buildInitSettings(getApplicationContext())
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                            // Only logs the result message; app startup neither waits for nor
                            // reacts to the outcome.
                            Log.d("GamesAdda", initResult.getMessage());
                        }
                    })
                    .initialize();
        }

    }
}
