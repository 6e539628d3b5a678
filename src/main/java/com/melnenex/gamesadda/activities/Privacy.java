/*
 * Shows the privacy policy page in a WebView under a back button that finishes the activity.
 */
package com.melnenex.gamesadda.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnenex.gamesadda.R;

public class Privacy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        ImageView backButton = findViewById(R.id.ivprofileback);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = findViewById(R.id.webview);
        // Draws the WebView on a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Loads the policy page from the server over HTTPS each time the screen opens.
        webView.loadUrl("https://app.example/api/playAPI/privacypolicy");
    }
}
