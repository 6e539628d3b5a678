package com.melnenex.gamesadda.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnenex.gamesadda.R;

/**
 * Shows the privacy policy page until the user accepts it. Accepting stores "policy" 1 and returns
 * the user to where they were going: extra "type" "0" (from HomeScreen) to HomeScreen, "1" (from
 * Authentication) to Authentication.
 */
public class TermsAndConditions extends AppCompatActivity {
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        prefs = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
        final String type = getIntent().getStringExtra("type");

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.loadUrl("https://app.example/api/playAPI/privacypolicy");

        findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("policy", 1).apply();
                startActivity(new Intent(TermsAndConditions.this, "0".equals(type) ? HomeScreen.class : Authentication.class));
                finish();
            }
        });
    }
}
