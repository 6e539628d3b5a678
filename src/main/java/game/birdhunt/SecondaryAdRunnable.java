package game.birdhunt;

public class SecondaryAdRunnable implements Runnable {

    public final BirdHuntScreen screen;

    public SecondaryAdRunnable(BirdHuntScreen screen) {
        this.screen = screen;
    }

    /**
     * Shows the AdMob interstitial, else the Facebook one; nothing when neither is loaded.
     */
    @Override
    public void run() {
        if (screen.interstitialAd != null && screen.interstitialAd.isLoaded()) {
            screen.interstitialAd.show();
        } else if (screen.facebookInterstitial != null && screen.facebookInterstitial.isAdLoaded()) {
            screen.facebookInterstitial.show();
        }
    }
}
