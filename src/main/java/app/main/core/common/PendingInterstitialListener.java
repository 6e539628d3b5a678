package app.main.core.common;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * A game's Facebook interstitial is pending from its request until its load fails or, once shown,
 * it is closed; a game over leaves a pending ad alone instead of destroying it while it loads or
 * shows. A closed ad is replaced at once by reload; a failed one is requested again at the next
 * game over.
 */
public class PendingInterstitialListener implements InterstitialAdListener {
    public final Runnable reload;
    public boolean pending;

    public PendingInterstitialListener(Runnable reload) {
        this.reload = reload;
    }

    /** Listens to the ad, which is about to be requested. */
    public void watch(InterstitialAd ad) {
        ad.setAdListener(this);
        pending = true;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        pending = false;
        reload.run();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        pending = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
