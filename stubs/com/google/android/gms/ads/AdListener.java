// Stand-in for AdMob's AdListener (before ads 20.0): the stand-in ads call only onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }
}
