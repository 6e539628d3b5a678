package com.melnenex.gamesadda.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.games.LeaderboardFragment;

import com.melnenex.gamesadda.R;

/**
 * Opened from HomeScreen's toolbar (openLeague): the leaderboard on a screen of its own.
 */
public class League extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new LeaderboardFragment()).commit();
        }
    }
}
