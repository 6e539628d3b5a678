/*
 * Shows the signed-in user's referral details and lets them copy their referral code or share an
 * invite link. onCreate reads the stored user from the local database and queues a GET request for
 * that user's referral details. A response handed to the static onReferralResponse is passed on to
 * bindReferralDetails, which fills the views and replaces the placeholder click handlers with
 * working ones. Sharing uses a short dynamic link that is created asynchronously and cached in
 * shared preferences together with a timestamp in seconds, so a recent link can be reused. An ad
 * manager is created on resume and dropped on stop and destroy.
 */
package com.melnenex.gamesadda.activities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinksImpl;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.app.core.util.helper.AppHelper;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import app.main.core.common.AdManager;
import com.melnenex.gamesadda.utils.User;
import app.games.core.helpers.AuthTokenDao;
import app.handlers.ReferralErrorListener;
import app.handlers.ReferralRequest;
import app.handlers.ReferralResponseListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Referral extends AppCompatActivity {
    /**
     * Both are empty until a successful response is bound, and both are read later by the copy and
     * share handlers.
     */
    public String referralCode,signUpReward;
    public MaterialButton copyCodeButton, shareButton;
    public TextView referralCodeText, referralCountText, coinsText, referralText;
    public String authToken;
    /**
     * It is rebuilt in onResume whenever it is null, and onStop and onDestroy set it back to null,
     * so every resume after a stop creates and loads a fresh instance.
     */
    public AdManager adView;
    public SharedPreferences preferences;
    /**
     * Set to 1 when the user taps copy or share before the details arrive, so that
     * bindReferralDetails can tell them sharing is now possible.
     */
    public int shareClicked=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // draw the status bar background, then set its color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.white));
        referralCodeText=findViewById(R.id.tvReferralCode);
        copyCodeButton=findViewById(R.id.btReferralCode);
        referralCountText=findViewById(R.id.tvReferralCount);
        shareButton=findViewById(R.id.btReferralShare);
        coinsText=findViewById(R.id.tvReferralCoins);
        ImageView backButton=findViewById(R.id.ivreferralback);
        referralText=findViewById(R.id.tvReferralText);

        // Until bindReferralDetails succeeds, the code, copy and share controls only show a wait
        // message and record the tap. If the response is unsuccessful they keep this behaviour.
        copyCodeButton.setOnClickListener(
                v -> {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.pleasewait), Snackbar.LENGTH_SHORT).show();
                    shareClicked=1;
                }
        );
        referralCodeText.setOnClickListener(
                v -> {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.pleasewait), Snackbar.LENGTH_SHORT).show();
                    shareClicked=1;
                }
        );
        backButton.setOnClickListener(
                v -> finish()
        );
        shareButton.setOnClickListener(
                v -> {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.pleasewait), Snackbar.LENGTH_SHORT).show();
                    shareClicked=1;
                }
        );
        // The same "sharedpref" file holds the ad unit ids read in onResume and the cached
        // referral link and time used by the share handler.
        preferences = getSharedPreferences("sharedpref", MODE_PRIVATE);

        Context context=getApplicationContext();
        RequestQueue requestQueue= AppHelper.getRequestQueue(getApplicationContext(),context);
        AuthTokenDao dao= AppDatabase.getInstance(getApplicationContext()).getUserDao();
        // The user id and auth token both come from the same element that AppHelper.getItem picks
        // from this list.
        List<User> users=dao.getAll();
        String userId = AppHelper.getItem(users,-1).userId;
        authToken=AppHelper.getItem(users,-1).authToken;
        String url=AppHelper.joinUrl("https://api.app.example/api/referral/details/",userId);

        // The request is built with this activity, the GET method, the details URL and a null
        // body. The two listeners receive the activity so a result can be applied to it.
        ReferralRequest request = new ReferralRequest(
                Referral.this, Request.Method.GET, url, null,
                new ReferralResponseListener(Referral.this), new ReferralErrorListener(Referral.this, userId)
        );

        requestQueue.add(request);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adView !=null){
            adView=null;
        }
    }

    /**
     * The ad manager is only created when none exists. The ad unit ids default to empty strings
     * when the preferences hold no value.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(adView ==null){
            preferences = getSharedPreferences("sharedpref", MODE_PRIVATE);
            adView = new AdManager(findViewById(android.R.id.content), "adMobView",
                    preferences.getString("bannerad1",""),preferences.getString("interstitialad1",""));
            adView.load();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(adView !=null){
            adView=null;
        }
    }

    /**
     * Static entry point that forwards a referral-details JSON object to bindReferralDetails on
     * the given activity.
     */
    public static void onReferralResponse(Referral referral, JSONObject response){
        referral.bindReferralDetails(response);
    }

    /**
     * Reads the details in a fixed order and applies them to the views. A missing key throws
     * JSONException, which is only printed. For example, if "referralEarned" is absent,
     * referralCode and signUpReward are already set, but no view is updated and the click handlers
     * stay in their waiting state.
     */
    public final void bindReferralDetails(JSONObject response) {

        try {
            // On an unsuccessful response, the else branch logs the server's errorMessage to
            // analytics under the "error_log" event and shows it in a long snackbar.
            if(response.getBoolean("isSuccess")){

                if(shareClicked==1){
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.sharenow), Snackbar.LENGTH_SHORT).show();
                }
                referralCode= response.getString("referralCode");
                String count= response.getString("referralCount");
                String reward= response.getString("referredUserReward");
                signUpReward= response.getString("signUpUserReferralReward");
                String earnedCoins= response.getString("referralEarned");
                coinsText.setText(earnedCoins);
                // Builds one sentence from three string resources, with the referred-user reward
                // and the sign-up reward placed between them.
                String textReferral=getString(R.string.referral1)+" "+reward+" "+ getString(R.string.referral2)+" " +
                        signUpReward+" "+getString(R.string.referral3);
                referralText.setText(textReferral);
                referralCodeText.setText(referralCode);
                referralCountText.setText(count);
                // From here on, tapping the button or the code text copies the code instead of
                // showing the wait message.
                copyCodeButton.setOnClickListener(
                        v -> copyReferralCode(this)
                );

                referralCodeText.setOnClickListener(
                        v -> copyReferralCode(this)
                );

                // The share handler decides whether to reuse the cached short link. The link is
                // stored as a string, and the literal "null" stands for none. Times are in
                // seconds. For example, with a cached link saved at 1000 and a tap at 5000, the
                // difference of 4000 is below 10000, so the cached link is sent directly. A tap at
                // 11000 or later stores the new time and requests a fresh link.
                shareButton.setOnClickListener(
                        v -> {
                            String savedReferralLink = preferences.getString("referral_link", "null");
                            if (savedReferralLink.equals("null")) {
                                preferences.edit().putLong("referral_time", System.currentTimeMillis() / 1000).apply();
                                shareReferralLink();
                            } else {
                                // A missing time reads as 0. That case goes to the final branch,
                                // which fetches a new link even though one is cached.
                                long savedTime = preferences.getLong("referral_time", 0);
                                long currentTime = System.currentTimeMillis() / 1000;
                                long differenceTime = currentTime - savedTime;
                                if (savedTime > 0) {
                                    if (differenceTime >= 10000) {
                                        preferences.edit().putLong("referral_time", currentTime).apply();
                                        shareReferralLink();
                                    } else {
                                        // Builds the same message text as the success path in
                                        // shareReferralLink, with the cached link in place of a
                                        // new one.
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_copy1)
                                                + " " + savedReferralLink + " " + getString(R.string.referral_copy2)
                                                + " *" + referralCode + "* " + getString(R.string.referral_copy3) + " " + signUpReward + " " + getString(R.string.referral_copy4));
                                        sendIntent.setType("text/plain");
                                        startActivity(sendIntent);
                                    }
                                } else {
                                    // shareReferralLink runs asynchronously, so the timestamp is
                                    // written before the new link is saved.
                                    shareReferralLink();
                                    preferences.edit().putLong("referral_time", currentTime).apply();
                                }
                            }

                        }
                );

            }
            else {
                String errorMessage = response.getString("errorMessage");
                FirebaseAnalytics mFirebaseAnalytics;
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString("Referral", "det: "+errorMessage);
                mFirebaseAnalytics.logEvent("error_log", bundle);
                Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so it can be called from the lambdas with the activity passed in. The clipboard write
     * is skipped if the service is unavailable, but the "copied" snackbar is shown either way.
     */
    public static void copyReferralCode(Referral referral) {

        ClipboardManager clipboard = (ClipboardManager) referral.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("referral", referral.referralCode);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }

        Snackbar.make(referral.findViewById(android.R.id.content), referral.getString(R.string.referral_copied), Snackbar.LENGTH_SHORT).show();

    }

    /**
     * Creates a long dynamic link by hand and then requests its short form asynchronously, so this
     * method returns before any link exists. The link is saved to preferences and the share sheet
     * opened only in the completion callback.
     */
    public void shareReferralLink() {
        DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        // The referral code becomes a query parameter of the deep link that the dynamic link
        // points to.
        String referralUrl = "https://www.app.example/?referral=" + referralCode;
        dynamicLinkBuilder.fdlParameters.putParcelable("link", Uri.parse(referralUrl));
        // Both patterns are tested against the same constant prefix. The second one matches it, so
        // the "domain" key is set to the prefix without its scheme.
        if ("https://shareapp.page.link".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                || "https://shareapp.page.link".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
            dynamicLinkBuilder.builderParameters.putString("domain", "https://shareapp.page.link".replace("https://", ""));
        }
        dynamicLinkBuilder.builderParameters.putString("domainUriPrefix", "https://shareapp.page.link");
        String packageName = getApplicationContext().getPackageName();
        Bundle androidParameters = new Bundle();
        // The "amv" value of 1 is put into the link parameters next to the package name.
        androidParameters.putString("apn", packageName);
        androidParameters.putInt("amv", 1);
        dynamicLinkBuilder.fdlParameters.putAll(androidParameters);
        if (FirebaseApp.getInstance() == null) {
            throw new IllegalStateException("FirebaseApp not initialized.");
        }
        Bundle appParameters = new Bundle();
        // This puts the same "apn" key again, so this value replaces the one added a few lines
        // earlier.
        appParameters.putString("apn", FirebaseApp.getInstance().getApplicationContext().getPackageName());
        dynamicLinkBuilder.fdlParameters.putAll(appParameters);
        Bundle iosParameters = new Bundle();
        iosParameters.putString("ibi", "com.example.ios");
        dynamicLinkBuilder.fdlParameters.putAll(iosParameters);
        FirebaseDynamicLinksImpl.verifyDomainUriPrefix(dynamicLinkBuilder.builderParameters);
        // linkData is the same Bundle as builderParameters, so it holds the domain prefix set
        // above.
        Bundle linkData = dynamicLinkBuilder.builderParameters;
        FirebaseDynamicLinksImpl.verifyDomainUriPrefix(linkData);
        Uri longLink = linkData.getParcelable("dynamicLink");
        // When no ready-made long link is stored, one is assembled from the prefix's scheme,
        // authority and path. Each non-null entry of the "parameters" bundle is then appended as a
        // query parameter in its toString form.
        if (longLink == null) {
            // build the long link from the domain prefix and the collected parameters
            Uri.Builder uriBuilder = new Uri.Builder();
            Uri domainUri = Uri.parse(linkData.getString("domainUriPrefix"));
            uriBuilder.scheme(domainUri.getScheme());
            uriBuilder.authority(domainUri.getAuthority());
            uriBuilder.path(domainUri.getPath());
            Bundle linkParameters = linkData.getBundle("parameters");
            for (String key : linkParameters.keySet()) {
                Object value = linkParameters.get(key);
                if (value != null) {
                    uriBuilder.appendQueryParameter(key, value.toString());
                }
            }
            longLink = uriBuilder.build();
        }
        // A second builder carries only the finished long link into the shorten request. It must
        // already hold an API key, or this method throws before any request is made.
        DynamicLink.Builder newBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        newBuilder.builderParameters.putParcelable("dynamicLink", longLink);
        if (newBuilder.builderParameters.getString("apiKey") == null) {
            throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
        }
        newBuilder.firebaseDynamicLinksImpl.createShortDynamicLink(newBuilder.builderParameters).addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> task) {
                // Only a successful task saves the link and opens the share sheet. A failed task
                // asks the user to try again.
                if (task.isSuccessful()) {
                    FirebaseAnalytics mFirebaseAnalytics;
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("Referral", "Share Button Click");
                    mFirebaseAnalytics.logEvent("error_log", bundle);
                    // The short link is cached before the share sheet opens, so a later tap can
                    // reuse it even if no app handles the intent.
                    Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                    preferences.edit().putString("referral_link", String.valueOf(shortLink)).apply();
                    try {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_copy1)+" "+ shortLink +" "+ getString(R.string.referral_copy2)+" *" + referralCode + "* "+ getString(R.string.referral_copy3)+" " + signUpReward+" "+getString(R.string.referral_copy4));
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_app), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_snackbar), Snackbar.LENGTH_LONG).show();
                }
            }
        });

    }
}
