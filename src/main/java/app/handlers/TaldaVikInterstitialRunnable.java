package app.handlers;

import com.melnenex.gamesadda.activities.TaldaVik;

public class TaldaVikInterstitialRunnable implements Runnable {

    public final TaldaVik taldaVik;

    public TaldaVikInterstitialRunnable(TaldaVik taldaVik) {
        this.taldaVik = taldaVik;
    }

    /**
     * Prefers the Facebook interstitial and falls back to AdMob. Nothing is shown if neither is
     * loaded. TaldaVikAdFallbackRunnable uses the reverse order.
     */
    @Override
    public void run() {
        // Show Ad
        if (taldaVik.facebookInterstitial != null && taldaVik.facebookInterstitial.isAdLoaded()) {
            taldaVik.facebookInterstitial.show();
        } else {
            // Try to show ads from AdMob as a fallback
            if (taldaVik.adMobInterstitial != null && taldaVik.adMobInterstitial.isLoaded()) {
                taldaVik.adMobInterstitial.show();
            }
        }
    }
}
