package game.birdhunt;

public class PrimaryAdRunnable implements Runnable {

    public final BirdHuntScreen screen;

    public PrimaryAdRunnable(BirdHuntScreen screen) {
        this.screen = screen;
    }

    /**
     * Shows the Facebook interstitial, else the AdMob one; nothing when neither is loaded.
     * SecondaryAdRunnable tries them in the reverse order.
     */
    @Override
    public void run() {
        if (screen.facebookInterstitial != null && screen.facebookInterstitial.isAdLoaded()) {
            screen.facebookInterstitial.show();
        } else if (screen.interstitialAd != null && screen.interstitialAd.isLoaded()) {
            screen.interstitialAd.show();
        }
    }
}
