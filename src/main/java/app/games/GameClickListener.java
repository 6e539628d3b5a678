/*
 * Handles a tap on a game card's play area: it shows a cancelable loading dialog, then either
 * plays an interstitial before launching the game or launches it at once. When the fragment's
 * AdManager reports a loaded ad, it sets a listener on whichever interstitial useAdMob selects,
 * and only then shows that ad. The listener's close or failure callback dismisses the dialog and
 * calls GamesFragment.openGame. Without a loaded ad, the dialog closes and the game opens
 * directly.
 */
package app.games;

import android.view.View;

import com.melnenex.gamesadda.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

public class GameClickListener implements View.OnClickListener {

    public final GamesFragment.GameAdapter adapter;
    public final GamesFragment.GameAdapter.GameViewHolder holder;

    /**
     * Both references are kept because the ad callbacks fire later, after the ad closes, and still
     * need the fragment and the card's position.
     */
    public GameClickListener(GamesFragment.GameAdapter adapter, GamesFragment.GameAdapter.GameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.progressDialog.setTitle(this.adapter.fragment.getString(R.string.loading));
        this.adapter.fragment.progressDialog.setMessage(this.adapter.fragment.getString(R.string.creating_gameplay));
        this.adapter.fragment.progressDialog.setCancelable(true);
        this.adapter.fragment.progressDialog.show();

        // isLoaded asks the AdManager as a whole; the per-network checks further down decide
        // whether show() is actually called.
        if (this.adapter.fragment.adHelper.isLoaded()) {
            if (this.adapter.fragment.adHelper.useAdMob) {
                // The listener is attached before show() below, so the close callback is in place
                // by the time the ad is dismissed.
                this.adapter.fragment.adHelper.adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        GamesFragment.dismissLoadingFrom(adapter.fragment);
                        // The position is read when the ad closes rather than at the tap, so it
                        // follows the holder's current slot in the adapter.
                        GamesFragment.openGame(adapter.fragment, holder.getAdapterPosition());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        GamesFragment.dismissLoadingFrom(adapter.fragment);
                        GamesFragment.openGame(adapter.fragment, holder.getAdapterPosition());
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }


                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                });
            } else {
                this.adapter.fragment.adHelper.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        GamesFragment.dismissLoadingFrom(adapter.fragment);
                        GamesFragment.openGame(adapter.fragment, holder.getAdapterPosition());
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        GamesFragment.dismissLoadingFrom(adapter.fragment);
                        GamesFragment.openGame(adapter.fragment, holder.getAdapterPosition());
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
                });
            }
            // The same useAdMob flag picks the network here as above, so the ad that is shown is
            // the one that carries the listener.
            if (this.adapter.fragment.adHelper.useAdMob) {
                if (this.adapter.fragment.adHelper.adMobInterstitial != null && this.adapter.fragment.adHelper.adMobInterstitial.isLoaded()) {
                    this.adapter.fragment.adHelper.adMobInterstitial.show();
                }
            } else {
                if (this.adapter.fragment.adHelper.facebookInterstitial != null && this.adapter.fragment.adHelper.facebookInterstitial.isAdLoaded()) {
                    this.adapter.fragment.adHelper.facebookInterstitial.show();
                }
            }
        } else {
            // dismissLoading also asks the AdManager to load an ad when none is ready, so a later
            // tap may get one.
            this.adapter.fragment.dismissLoading();
            GamesFragment.openGame(this.adapter.fragment, this.holder.getAdapterPosition());
        }
    }
}
