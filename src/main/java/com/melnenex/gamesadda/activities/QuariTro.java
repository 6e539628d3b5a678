/*
 * Activity that hosts the QuariTro game screen. On creation it sets the layout and builds a
 * QuariTroScreen with itself as the handler. It then adds that screen's view to the layout's app
 * container, and loads banner and interstitial ads whose unit IDs it reads from shared
 * preferences. onEvent ignores every event.
 */
package com.melnenex.gamesadda.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import c.c.a.o.a.a_2;
import c.c.a.o.a.c_2;

import app.main.core.common.AdManager;
import app.quaritro.Handler;
import app.quaritro.QuariTroScreen;

import com.melnenex.gamesadda.R;

public class QuariTro extends a_2 implements Handler {

    public AdManager adManager;
    public QuariTroScreen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ufo_attack);

        screen = new QuariTroScreen(this, getApplicationContext(), this);

        // onCreate already runs on the UI thread, so runOnUiThread runs this Runnable at once,
        // before the ad setup below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ViewGroup parentView = findViewById(R.id.app);
                c_2 config = new c_2();
                config.q = true;
                View appView = b(screen, config);
                parentView.addView(appView);
            }
        });

        // A new activity instance starts with this field null, so ads are set up on every
        // onCreate.
        if (adManager == null) {
            SharedPreferences sharedpref = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
            // A missing preference key gives an empty string as that ad unit ID.
            adManager = new AdManager(getWindow().getDecorView(), "adMobView", sharedpref.getString("bannerad7", ""), sharedpref.getString("interstitialad7", ""));
            adManager.load();
        }
    }

    @Override
    public void onEvent(int event) {
    }
}
