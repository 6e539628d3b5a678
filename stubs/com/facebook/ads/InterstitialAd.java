// Stand-in for Facebook Audience Network's InterstitialAd: ads never fill, so each load ends in
// onError(NO_FILL) on the main thread and isAdLoaded() stays false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so nothing shows. */
    public boolean show() {
        return false;
    }

    /** A destroyed ad reports to no listener. */
    public void destroy() {
        adListener = null;
    }

    @Override
    public String toString() {
        return "InterstitialAd(" + placementId + ")";
    }
}
