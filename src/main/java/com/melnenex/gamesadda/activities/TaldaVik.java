package com.melnenex.gamesadda.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import app.handlers.TaldaVikAdFallbackRunnable;
import app.handlers.TaldaVikErrorListener;
import app.handlers.TaldaVikInterstitialRunnable;
import app.handlers.TaldaVikRequest;
import app.handlers.TaldaVikResponseListener;
import app.taldavik.game.Callback;
import app.taldavik.game.TaldaVikScreen;

import c.c.a.o.a.a_2;
import c.c.a.o.a.c_2;

import com.android.volley.Request;
import com.app.core.util.helper.AppHelper;
import app.main.core.common.PendingInterstitialListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.melnenex.gamesadda.utils.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * libGDX host of Two Cars: the game view is added into R.id.app. At each game over the score is
 * sent to the server with the token and hash of the run's key exchange, and an interstitial may
 * show.
 */
public class TaldaVik extends a_2 implements Callback {

	/** The run's public value, its hash and its start (System.nanoTime), set by TaldaVikScreen. */
	public static int sharedSecret;
	public static String encryptedKey;
	public static long startTime;

	public TaldaVikScreen screen;
	public String userId;
	/** The stored, encrypted auth token. */
	public String authToken;

	// 1 = try the Facebook interstitial first, 2 = try the AdMob interstitial first
	public int adType = 0;
	public InterstitialAd adMobInterstitial;
	public com.facebook.ads.InterstitialAd facebookInterstitial = null;
	public PendingInterstitialListener interstitialListener = new PendingInterstitialListener(this::loadInterstitialAd);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		screen = new TaldaVikScreen(this, getApplicationContext(), this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				c_2 config = new c_2();
				config.q = true;
				ViewGroup layout = findViewById(R.id.app);
				layout.addView(b(screen, config));
			}
		});
		loadInterstitialAd();
	}

	/**
	 * Always sets adType to 1 and loads a new Facebook interstitial with the "facebookInterstitial"
	 * placement from "sharedpref".
	 */
	public final void loadInterstitialAd() {
		adType = 1;
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
		}
		facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getString("facebookInterstitial", ""));
		interstitialListener.watch(facebookInterstitial);
		facebookInterstitial.loadAd();
	}

	@Override
	public void onDestroy() {
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onTick(long tickUntilFinished) {
	}

	/**
	 * Game over with this score: once stored totalCoins reaches 1000 an interstitial may show, and
	 * the score goes to the server.
	 */
	@Override
	public void onSelect(Integer value) {
		SharedPreferences sharedPreferences = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
		if (Integer.parseInt(Objects.requireNonNull(sharedPreferences.getString("totalCoins", "0"))) >= 1000) {
			if (adType == 1) {
				runOnUiThread(new TaldaVikInterstitialRunnable(this));
			} else if (adType == 2) {
				runOnUiThread(new TaldaVikAdFallbackRunnable(this));
			}
			if (!interstitialListener.pending) {
				loadInterstitialAd();
			}
		}
		List<User> keys = AppDatabase.getInstance(getApplicationContext()).getUserDao().getAll();
		userId = AppHelper.getItem(keys, -1).userId;
		authToken = AppHelper.getItem(keys, -1).authToken;
		int timeSpent = (int) ((System.nanoTime() - startTime) / 1000000000L);
		Map<String, String> params = new HashMap<>();
		params.put("userid", userId);
		params.put("token", String.valueOf(sharedSecret));
		params.put("hash", encryptedKey);
		params.put("isWon", "true");
		params.put("coins", String.valueOf(value));
		params.put("timeSpent", String.valueOf(timeSpent));
		AppHelper.getRequestQueue(this, this).add(new TaldaVikRequest(this, Request.Method.POST, "https://api.games.example/api/taldavik/updatecoins",
				new JSONObject(params), new TaldaVikResponseListener(this), new TaldaVikErrorListener(this)));
	}

	/** Shares the score from the game-over menu. */
	@Override
	public void onShare(Integer value) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.two_cars) + ": " + value);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
	}

	/** The updatecoins reply: a refusal or an unreadable reply is logged and shown. */
	public static void handleResponse(final TaldaVik taldaVik, JSONObject response) {
		try {
			if (!response.getBoolean("isSuccess")) {
				logAndShow(taldaVik, "win: " + response.getString("errorMessage"), response.getString("errorMessage"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			logAndShow(taldaVik, "server err", taldaVik.getString(R.string.unable_server));
		}
	}

	static void logAndShow(final TaldaVik taldaVik, String log, final String message) {
		Bundle bundle = new Bundle();
		bundle.putString("TaldaVik", log);
		FirebaseAnalytics.getInstance(taldaVik).logEvent("error_log", bundle);
		taldaVik.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Snackbar.make(taldaVik.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
			}
		});
	}
}
