/*
 * Hosts the plane missile game by passing a PlaneMissileScreen, together with the GameCallback, to
 * the inherited a(...) call in onCreate. Handler message 1 shows a one-time instruction dialog and
 * starts ad loading, and message 5 runs the coin check that may show an interstitial. loadAds
 * creates or replaces the Facebook interstitial and registers it with a
 * PendingInterstitialListener that calls loadAds again. prefs is assigned in onCreate, and the
 * handler's message 1 branch reads it without a null check, so onCreate must run first.
 */
package com.melnenex.gamesadda.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import c.c.a.o.a.a_2;
import c.c.a.o.a.c_2;
import game.plane.PlaneMissileScreen;
import com.app.core.util.helper.AppHelper;
import app.main.core.common.PendingInterstitialListener;

import com.melnenex.gamesadda.R;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Objects;

public class PlaneMissile extends a_2 {

    // 1 = try the Facebook interstitial first, 2 = try the AdMob interstitial first
    public int adType = 0;

    /**
     * The highest coin count seen from the game settings; it is updated only when the count grows.
     */
    public int lastCoinCount;

    /**
     * Makes message 1 act once per activity instance; repeated messages do nothing.
     */
    public boolean instructionsShown;

    public SharedPreferences prefs;

    /**
     * Separates the first loadAds call, which creates an ad only if none exists, from later calls,
     * which destroy the old ad and make a new one.
     */
    public boolean facebookAdRequested;
    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial = null;
    /**
     * Built with loadAds as its callback and attached to every new Facebook ad through watch;
     * checkCoinsAndShowAd reads its pending flag.
     */
    public PendingInterstitialListener interstitialListener = new PendingInterstitialListener(this::loadAds);

    public GameCallback gameCallback = new GameCallback() {
    };

    /** The game's way back to this activity: PlaneMissileScreen keeps it as its host. */
    public class GameCallback {
        public PlaneMissile getActivity() {
            return PlaneMissile.this;
        }
    }

    /**
     * Only message codes 1 and 5 are handled; any other code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!instructionsShown) {
                        instructionsShown = true;

                        // The plane_game flag defaults to true and is written false before the
                        // dialog shows, so the instructions appear once until the preference is
                        // reset.
                        if (!isFinishing() && prefs.getBoolean("plane_game", true)) {
                            prefs.edit().putBoolean("plane_game", false).apply();
                            new AlertDialog.Builder(PlaneMissile.this)
                                    .setTitle(getString(R.string.instructions))
                                    .setMessage(getString(R.string.plane_desc)).setCancelable(false)
                                    .setPositiveButton("START PLAYING!", null)
                                    .show();
                        }
                        // Ads start loading after the first message 1 even when the dialog is
                        // skipped.
                        loadAds();
                    }
                    break;
                case 5:
                    checkCoinsAndShowAd();
            }
        }
    };

    public final void loadAds() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedpref", MODE_PRIVATE);
        // loadAds sets adType to 1 and stores it under plane_ad, so later coin checks try Facebook
        // first.
        adType = 1;
        AppHelper.saveInt(sharedPreferences, "plane_ad", 1);
        if (facebookAdRequested) {
            if (prefs == null)
                prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);
            // The placement id comes from preferences and defaults to an empty string.
            String facebookPlacementId = prefs.getString("facebookInterstitial", "");
            if (facebookInterstitial != null)
                facebookInterstitial.destroy();
            // The previous ad is destroyed before replacement, and the new one is watched before
            // loadAd starts.
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, facebookPlacementId);
            interstitialListener.watch(facebookInterstitial);
            facebookInterstitial.loadAd();
        } else {
            facebookAdRequested = true;
            if (prefs == null)
                prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);
            String facebookPlacementId = prefs.getString("facebookInterstitial", "");
            if (facebookInterstitial == null) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, facebookPlacementId);
                interstitialListener.watch(facebookInterstitial);
                facebookInterstitial.loadAd();
            }
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // Assigned before the game screen is created, because the handler's dialog branch reads
        // prefs without checking for null.
        prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);
        c_2 config = new c_2();
        config.h = false;
        config.j = false;
        a(new PlaneMissileScreen(this, getApplicationContext(), gameCallback), config);
    }

    @Override
    public void onDestroy() {
        // The Facebook ad is destroyed before super.onDestroy(), so the ad is released while the
        // activity is still valid.
        if (facebookInterstitial != null)
            facebookInterstitial.destroy();
        super.onDestroy();
    }

    public final void checkCoinsAndShowAd() {
        // Read from the game's static settings, separately from the stored totalCoins string
        // checked below.
        int totalCoins = PlaneMissileScreen.settings.getCoins();
        // An ad is tried only when the stored totalCoins string parses to at least 1000; for
        // example, "999" skips this block and "1000" enters it. A non-numeric value throws
        // NumberFormatException.
        if (Integer.parseInt(Objects.requireNonNull(getSharedPreferences("sharedpref", MODE_PRIVATE).getString("totalCoins", "0"))) >= 1000) {
            // The preferred network is tried first, with the other network as a fallback when the
            // first has no loaded ad.
            if (adType == 1) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
                    facebookInterstitial.show();
                else if (adMobInterstitial != null && adMobInterstitial.isLoaded())
                    adMobInterstitial.show();
            } else if (adType == 2) {
                if (adMobInterstitial != null && adMobInterstitial.isLoaded())
                    adMobInterstitial.show();
                else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
                    facebookInterstitial.show();
            }
            // Reloads after a failed load so the next check has a fresh ad; a shown ad is reloaded
            // once it is closed.
            if (!interstitialListener.pending)
                loadAds();
        }
        // The count only ratchets upward; for example, after 40 a reading of 30 keeps 40.
        if (lastCoinCount >= totalCoins)
            return;
        lastCoinCount = totalCoins;
    }

}
