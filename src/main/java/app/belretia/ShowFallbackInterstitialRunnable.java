/*
 * Shows one interstitial: interstitialAd if it is loaded, else facebookInterstitial if it is
 * loaded; if neither is ready, nothing happens.
 */
package app.belretia;

/** ShowInterstitialRunnable in reverse order: AdMob first, then Facebook. */
public class ShowFallbackInterstitialRunnable implements Runnable {

    public final BelreTiaScreen screen;

    public ShowFallbackInterstitialRunnable(BelreTiaScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // A null ad counts as not loaded.
        if (screen.interstitialAd != null && screen.interstitialAd.isLoaded()) {
            screen.interstitialAd.show();
        } else if (screen.facebookInterstitial != null && screen.facebookInterstitial.isAdLoaded()) {
            screen.facebookInterstitial.show();
        }
    }
}
