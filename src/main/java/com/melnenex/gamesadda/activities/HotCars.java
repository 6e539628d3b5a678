/*
 * Runs a game screen. onCreate sets the main layout and builds a BelreTiaScreen with this activity
 * as its HighScoreListener. On the UI thread it adds the view returned by b to the app container.
 * It then creates and loads an AdManager with the banner and interstitial ids stored in prefs.
 */
package com.melnenex.gamesadda.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import app.main.core.common.AdManager;
import app.belretia.HighScoreListener;
import app.belretia.BelreTiaScreen;

import c.c.a.o.a.a_2;
import c.c.a.o.a.c_2;
import com.melnenex.gamesadda.R;

public class HotCars extends a_2 implements HighScoreListener {

	public AdManager adManager;
	public BelreTiaScreen screen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		screen = new BelreTiaScreen(this, getApplicationContext(), this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				c_2 config = new c_2();
				config.q = true;

				ViewGroup layout = findViewById(R.id.app);
				layout.addView(b(screen, config));
			}
		});

		// adManager starts null on each new instance, so this creates one AdManager per activity
		// instance.
		if (adManager == null) {
			SharedPreferences prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);
			adManager = new AdManager(findViewById(android.R.id.content), "adMobView", prefs.getString("bannerad4", ""), prefs.getString("interstitialad4", ""));
			adManager.load();
		}
	}

	/**
	 * The race's scores are received but ignored.
	 */
	@Override
	public void onHighScore(int event) {
	}
}
