package app.main.core.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A screen's ads: an AdMob banner in the view named adViewName inside root, and one interstitial.
 * The interstitial is AdMob's when an interstitial unit id is given, otherwise Facebook's with the
 * "facebookInterstitial" placement from "sharedpref". An empty banner id means no banner.
 */
public class AdManager {
    public final View root;
    public final String adViewName, bannerUnitId, interstitialUnitId;
    public AdView bannerView;
    public boolean useAdMob;
    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;

    public AdManager(View root, String adViewName, String bannerUnitId, String interstitialUnitId) {
        this.root = root;
        this.adViewName = adViewName;
        this.bannerUnitId = bannerUnitId;
        this.interstitialUnitId = interstitialUnitId;
        this.useAdMob = !TextUtils.isEmpty(interstitialUnitId);
    }

    /**
     * Creates the interstitial of the network in use. load() calls it when it has not run.
     */
    public void start() {
        Context context = root.getContext();
        if (useAdMob) {
            adMobInterstitial = new InterstitialAd(context);
            adMobInterstitial.setAdUnitId(interstitialUnitId);
        } else {
            String placementId = context.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getString("facebookInterstitial", "");
            facebookInterstitial = new com.facebook.ads.InterstitialAd(context, placementId);
        }
    }

    /**
     * Requests the banner and the interstitial. The banner goes into the AdView named adViewName,
     * which the screen's layout holds.
     */
    public void load() {
        if (adMobInterstitial == null && facebookInterstitial == null) {
            start();
        }
        if (bannerView == null && !TextUtils.isEmpty(bannerUnitId)) {
            bannerView = root.findViewById(root.getResources().getIdentifier(adViewName, "id", root.getContext().getPackageName()));
            bannerView.setAdUnitId(bannerUnitId);
        }
        if (bannerView != null) {
            bannerView.loadAd(new AdRequest.Builder().build());
        }
        if (useAdMob) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        } else {
            facebookInterstitial.loadAd();
        }
    }

    /**
     * True when the interstitial of the network in use is ready to show.
     */
    public boolean isLoaded() {
        return useAdMob ? adMobInterstitial != null && adMobInterstitial.isLoaded()
                : facebookInterstitial != null && facebookInterstitial.isAdLoaded();
    }
}
