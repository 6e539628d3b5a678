package app.belretia;

/** Shows the Facebook interstitial if loaded, else the AdMob one if loaded. */
public class ShowInterstitialRunnable implements Runnable {

    public final BelreTiaScreen screen;

    public ShowInterstitialRunnable(BelreTiaScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.facebookInterstitial != null && screen.facebookInterstitial.isAdLoaded()) {
            screen.facebookInterstitial.show();
        } else if (screen.interstitialAd != null && screen.interstitialAd.isLoaded()) {
            screen.interstitialAd.show();
        }
    }
}
