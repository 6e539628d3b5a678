package com.melnenex.gamesadda.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import app.main.core.common.AdManager;
import app.belretia.BelreTiaListener;
import app.belretia.BelreTiaScreen;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.melnenex.gamesadda.R;

/**
 * libGDX host: the race view is added into R.id.app, and an AdManager banner and interstitial
 * overlay the content.
 */
public class HotCars extends AndroidApplication implements BelreTiaListener {

	public AdManager adMobView;
	public BelreTiaScreen adManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		adManager = new BelreTiaScreen(this, getApplicationContext(), this);
		// onCreate already runs on the UI thread, so this runs at once, before the ads below are
		// set up.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
				config.q = true;

				ViewGroup layout = (ViewGroup) findViewById(R.id.app);
				layout.addView(initializeForView(adManager, config));
			}
		});

		if (adMobView == null) {
			SharedPreferences prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);
			// Ad ids come from "sharedpref". Missing keys give empty strings.
			adMobView = new AdManager(findViewById(android.R.id.content), "adMobView", prefs.getString("bannerad4", ""), prefs.getString("interstitialad4", ""));
			adMobView.load();
		}
	}

	/**
	 * Race events are received but ignored.
	 */
	@Override
	public void onBelreTiaEvent(int event) {
	}
}
