package com.melnenex.gamesadda.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.SplashDynamicLinkListener;
import app.handlers.SplashErrorListener;
import app.handlers.SplashFailureListener;
import app.handlers.SplashResponseListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.core.util.helper.AppHelper;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.melnenex.gamesadda.utils.Intro;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen. It keeps the referral code of a pending dynamic link, fetches the app settings
 * (ad unit ids, policy state, latest version), stores them in "sharedpref" and routes: the intro on
 * the first run, the sign-in screen while no user row is stored, else the home screen.
 */
public class Splash extends AppCompatActivity {
    public SharedPreferences prefs;
    public RequestQueue requestQueue;

    /**
     * Entry point for SplashResponseListener.
     */
    public static void applySettings(Splash splash, JSONObject response) {
        splash.onSettingsResponse(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);

        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new SplashDynamicLinkListener(this))
                .addOnFailureListener(this, new SplashFailureListener(this));

        requestQueue = AppHelper.getRequestQueue(getApplicationContext(), getApplicationContext());
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, "https://portal.publisher.example/api/general/settings",
                null, new SplashResponseListener(this), new SplashErrorListener(this)));
    }

    public final void onSettingsResponse(JSONObject response) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            // The ad unit ids the ad screens read
            for (String key : new String[] {"bannerad1", "bannerad3", "bannerad4", "bannerad7", "interstitialad1",
                    "interstitialad3", "interstitialad4", "interstitialad7", "facebookInterstitial"}) {
                editor.putString(key, response.getString(key));
            }
            // 1 = accepted; 3 sends the sign-in screen to TermsAndConditions first
            editor.putInt("policy", response.getInt("policy"));
            editor.apply();

            Intent intent;
            // Intro writes "firstshowcase" when it opens
            if (prefs.getInt("firstshowcase", 0) == 0) {
                intent = new Intent(this, Intro.class);
            } else if (AppDatabase.getInstance(getApplicationContext()).getUserDao().getAll().isEmpty()) {
                intent = new Intent(this, Authentication.class);
            } else {
                intent = new Intent(this, HomeScreen.class);
                // This build is version 13; HomeScreen offers the update for "1"
                if (response.getInt("versionCode") > 13) {
                    intent.putExtra("optional_update", "1");
                }
            }
            startActivity(intent);
            finish();
        } catch (JSONException ex) {
            new SplashErrorListener(this).onErrorResponse(new VolleyError(ex));
        }
    }
}
