/*
 * Shows the help screen. onCreateView fills the description texts with placeholder zero amounts,
 * makes two texts carry tappable spans that open a web page, and sends one authenticated GET
 * through HelpRequest. HelpSuccessListener passes the reply to handleResponse, which rewrites the
 * texts with the server's amounts, and HelpErrorListener handles failures. Both paths check that
 * the fragment is still in an activity before touching views, because the reply can arrive after
 * it has left. onResume separately builds the AdManager once a view exists.
 */
package app.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.main.core.common.AdManager;
import app.games.core.helpers.AuthTokenDao;
import com.melnenex.gamesadda.utils.User;
import com.app.core.util.helper.AppHelper;

public class HelpFragment extends Fragment {
    public RequestQueue requestQueue;
    public String authToken;
    public TextView cashDesc, referralDesc, redeemDesc, contactDesc, generalDesc, feedbackDesc;
    /**
     * Created at most once, in onResume, and null until then.
     */
    public AdManager adManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_help, container, false);

        TextView creditView = view.findViewById(R.id.creditdwarsoft);
        feedbackDesc = view.findViewById(R.id.feedbackdesc);
        cashDesc = view.findViewById(R.id.cointocashdesc);
        referralDesc = view.findViewById(R.id.referraldesc);
        redeemDesc = view.findViewById(R.id.redeemdesc);
        contactDesc = view.findViewById(R.id.contactdesc);
        generalDesc = view.findViewById(R.id.generaldesc);

        requestQueue = AppHelper.getRequestQueue(getContext(), Objects.requireNonNull(getContext()));


        AuthTokenDao userDao = AppDatabase.getInstance(getContext()).getUserDao();
        List<User> userModelList = userDao.getAll();
        // The token is assigned before the request is queued; HelpRequest.getHeaders reads this
        // field when Volley sends the request.
        User userModel = AppHelper.getItem(userModelList, -1);
        authToken = userModel.authToken;

        // The reply is delivered to HelpSuccessListener or HelpErrorListener; until then the texts
        // set below show placeholder amounts.
        requestQueue.add(new HelpRequest(this, Request.Method.GET, "https://play.acme.example/api/general/howtoplay", null, new HelpSuccessListener(this), new HelpErrorListener(this)));

        // The tappable part is the last 32 characters, offsets 66 to 98, and 98 is the whole
        // length; changing this text means moving the setSpan offsets, or setSpan throws once the
        // end passes the length.
        SpannableString ss = new SpannableString("Please submit your valuable feedback for us to improve the game - http://survey.example/response-1");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://survey.example/response-1";
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(mapIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The parent call applies the default link style, then underline is forced on and
                // the color is replaced with the app's blue.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };
        // the span covers the link at the end of the text
        ss.setSpan(clickableSpan, 66, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackDesc.setText(ss);
        // LinkMovementMethod routes taps inside the text to the ClickableSpan; without it onClick
        // never runs.
        feedbackDesc.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString ss1 = new SpannableString("Acme Ltd | www.acme.example | © 2018 - Present");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The opened address differs from the text shown by an added query parameter.
                String url = "https://www.acme.example?ref=app";
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(mapIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };
        // Offsets 11 to 27 cover the 16-character middle segment between the two bars, so only
        // that segment is tappable.
        ss1.setSpan(clickableSpan1, 11, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        creditView.setText(ss1);
        creditView.setMovementMethod(LinkMovementMethod.getInstance());

        // Every amount reads 0 here until updateTexts replaces it with the server's value.
        String p2 = getString(R.string.minimumdesc1) + " 0 " + getString(R.string.minimumdesc2);
        String p3 = getString(R.string.convertdesc1) + " 0 " + getString(R.string.convertdesc2);
        String p4 = getString(R.string.referraldesc1) + " 0 " + getString(R.string.referraldesc2) + " 0 " + getString(R.string.referraldesc3);
        String p5 = getString(R.string.contactdesc);

        generalDesc.setText(getString(R.string.generaldesc));
        redeemDesc.setText(p2);
        cashDesc.setText(p3);
        referralDesc.setText(p4);
        contactDesc.setText(p5);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // AdManager is given the root view, so it waits until one exists; the null check stops
        // later resumes from building another.
        if (getView() != null && adManager == null) {
            SharedPreferences prefs = Objects.requireNonNull(getActivity()).getSharedPreferences("sharedpref",
                    Context.MODE_PRIVATE);
            // Missing preference keys give empty ids rather than null.
            String bannerId = prefs.getString("bannerad1", "");
            String interstitialId = prefs.getString("interstitialad1", "");

            adManager = new AdManager(getView(), "adMobView", bannerId, interstitialId);
            adManager.load();
        }
    }

    /**
     * Static entry point used by HelpSuccessListener.
     */
    public static void handleResponse(HelpFragment fragment, JSONObject response) {
        fragment.updateTexts(response);
    }

    public static boolean isFragmentAttached(HelpFragment fragment) {
        return fragment.isFragmentActive();
    }

    /**
     * True only while attached to an activity and added; getString and the snackbar lookups would
     * fail otherwise, so every callback checks this first.
     */
    public final boolean isFragmentActive() {
        return getActivity() != null && isAdded();
    }

    public final void updateTexts(JSONObject response) {
        try {
            if (!isFragmentActive()) return;
            // All four amounts are read before any text changes, so a missing key throws
            // JSONException, caught below, and every text keeps its previous value.
            if (response.getBoolean("isSuccess")) {
                String coin = response.getString("minCoinToCashConversionValue");
                String cash = response.getString("minimumCashForRedeem");
                String r = response.getString("signUpUserReferralReward");
                String r1 = response.getString("referredUserReward");

                // With minimumCashForRedeem "50", p2 is minimumdesc1 directly followed by 50, a
                // space and minimumdesc2; the other lines put a space on both sides of each value.
                String p2 = getString(R.string.minimumdesc1) + cash + " " + getString(R.string.minimumdesc2);
                String p3 = getString(R.string.convertdesc1) + " " + coin + " " + getString(R.string.convertdesc2);
                String p4 = getString(R.string.referraldesc1) + " " + r1 + " " + getString(R.string.referraldesc2) + " " + r + " " + getString(R.string.referraldesc3);
                String p5 = getString(R.string.contactdesc);
                String p6 = getString(R.string.generaldesc);

                generalDesc.setText(p6);
                redeemDesc.setText(p2);
                cashDesc.setText(p3);
                referralDesc.setText(p4);
                contactDesc.setText(p5);
            } else {
                // A reply with isSuccess false leaves all texts unchanged and only shows the
                // generic error snackbar.
                Snackbar.make(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), getString(R.string.error_snackbar), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
