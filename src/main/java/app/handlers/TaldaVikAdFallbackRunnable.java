package app.handlers;

import com.melnenex.gamesadda.activities.TaldaVik;

public class TaldaVikAdFallbackRunnable implements Runnable {

    public final TaldaVik taldaVik;

    public TaldaVikAdFallbackRunnable(TaldaVik taldaVik) {
        this.taldaVik = taldaVik;
    }

    /**
     * Same check as TaldaVikInterstitialRunnable in reverse order: AdMob first, then Facebook.
     * Nothing is shown if neither is loaded.
     */
    @Override
    public void run() {
        // Check AdMob First
        if (taldaVik.adMobInterstitial != null && taldaVik.adMobInterstitial.isLoaded()) {
            taldaVik.adMobInterstitial.show();
        } else {
            // Try to show ads from Facebook
            if (taldaVik.facebookInterstitial != null && taldaVik.facebookInterstitial.isAdLoaded()) {
                taldaVik.facebookInterstitial.show();
            }
        }
    }
}
