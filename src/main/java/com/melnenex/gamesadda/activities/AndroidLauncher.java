/*
 * Runs the bird-hunt game inside this screen's layout and loads one banner and interstitial ad
 * pair per instance. onCreate inflates the main layout and builds a BirdHuntScreen that reports
 * back to this object as its GameListener. It then posts a UI-thread task that adds the view
 * returned by b into the app container, and finally requests the ads.
 */
package com.melnenex.gamesadda.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import app.main.core.common.AdManager;
import game.birdhunt.BirdHuntScreen;
import game.birdhunt.GameListener;
import c.c.a.o.a.a_2;
import c.c.a.o.a.c_2;

import com.melnenex.gamesadda.R;

/**
 * Hosts the game view and sets up the AdMob ads on the root view.
 */
public class AndroidLauncher extends a_2 implements GameListener {
	public BirdHuntScreen screen;
	public AdManager adManager;
	public SharedPreferences sharedPrefs;

	public void initAdBanner(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check makes repeat calls do nothing once ads exist; the ids come from
				// the "bannerad3" and "interstitialad3" preference keys, falling back to an empty
				// string when a key is absent.
				if (adManager == null) {
					sharedPrefs = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
					adManager = new AdManager(findViewById(android.R.id.content), "adMobView", sharedPrefs.getString("bannerad3", ""), sharedPrefs.getString("interstitialad3", ""));
					adManager.load();
				}
			}
		});
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		screen = new BirdHuntScreen(this,getApplicationContext(),this);


		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				c_2 config = new c_2();
				config.q = true;
				ViewGroup layout = findViewById(R.id.app);
				layout.addView(b(screen, config));
			}
		});


		initAdBanner();
	}


	/**
	 * Point updates and game-over events are accepted here but ignored.
	 */
	@Override
	public void onPointsUpdated(int userPoints) {

	}

	@Override
	public void onGameOver() {

	}
}
