/*
 * Fills the profile screen from values in the sharedpref preferences: name, email, coins, level
 * and XP progress. The circle view is given the remaining XP and the next level's total, and
 * Picasso loads the profile picture with the logo as placeholder and error image. onResume creates
 * and loads an AdManager whenever bannerAd is null and refreshes the coin text. onStop and
 * onDestroy only clear that reference, so each return to the foreground builds a new AdManager.
 */
package com.melnenex.gamesadda.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.main.core.common.AdManager;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.CircleCountDownView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class Profile extends AppCompatActivity {
    public ImageView profileImage;
    public TextView nameText;
    public TextView emailText;
    public TextView coinsText;
    public TextView levelNameText;
    public TextView nextLevelText;
    public TextView xpText;

    public CircleCountDownView countDownView;

    public SharedPreferences prefs;

    /**
     * Acts as a create-once flag for onResume; clearing it in onStop means the next resume loads a
     * fresh AdManager.
     */
    public AdManager bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Window window = getWindow();
        int color;

        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        color = getResources().getColor(R.color.white);
        window.setStatusBarColor(color);

        prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);

        ImageView backButton = findViewById(R.id.ivprofileback);
        countDownView = findViewById(R.id.circle_count_down_view);
        nameText = findViewById(R.id.tvName);
        emailText = findViewById(R.id.tvEmail);
        coinsText = findViewById(R.id.tvCoins);
        MaterialButton achievements = findViewById(R.id.btAchievements);
        profileImage = findViewById(R.id.ivProfileImage);
        levelNameText = findViewById(R.id.tvLevelName);
        nextLevelText = findViewById(R.id.tvNextLevelData);
        xpText = findViewById(R.id.tvLevelXp);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        achievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The achievements button only shows a coming-soon Snackbar.
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.coming_soon), Snackbar.LENGTH_LONG).show();
            }
        });

        String nextLevelName = prefs.getString("nextLevelName", "");
        // totalCoins is stored as a string and parsed; a non-numeric value throws here and stops
        // the screen from being set up.
        int totalCoins = Integer.parseInt(Objects.requireNonNull(prefs.getString("totalCoins", "0")));
        int nextLevelCoins = prefs.getInt("nextLevelCoins", 0);

        // For example, with nextLevelCoins 500 and totalCoins 320, needXP is 180 and the text
        // reads "180 xp to " plus the level name. It turns negative when totalCoins exceeds
        // nextLevelCoins, including when nextLevelCoins is missing and defaults to 0.
        int needXP = nextLevelCoins - totalCoins;

        String afterXP = needXP + " xp to " + nextLevelName;
        // No space before "xp"; 320 shows as "320xp".
        String afterXPValue = totalCoins + "xp";

        nameText.setText(prefs.getString("userName", ""));
        emailText.setText(prefs.getString("emailId", ""));
        // The coin text uses availableCoins, a different key from the totalCoins used in the XP
        // math.
        coinsText.setText(prefs.getString("availableCoins", ""));
        levelNameText.setText(prefs.getString("currentLevel", ""));
        nameText.setText(prefs.getString("userName", ""));
        nameText.setText(prefs.getString("userName", ""));
        nextLevelText.setText(afterXP);
        xpText.setText(afterXPValue);

        countDownView.startCountDown(needXP, nextLevelCoins);

        RequestCreator request = Picasso.get().load(prefs.getString("profilePic", ""));
        // The logo is shown while the image loads and again if the load fails.
        request.placeholder(R.mipmap.logo);
        request.error(R.mipmap.logo);
        request.into(profileImage, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bannerAd != null)
            bannerAd = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bannerAd == null) {
            // prefs is re-read before the AdManager is built, so the ad unit ids come from the
            // latest saved values.
            prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);
            bannerAd = new AdManager(findViewById(android.R.id.content), "adMobView", prefs.getString("bannerad1", ""), prefs.getString("interstitialad1", ""));
            bannerAd.load();
        }

        if (prefs == null)
            prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);
        // Refreshed on every resume, so coin changes saved while another screen was open appear
        // when the user returns.
        coinsText.setText(prefs.getString("availableCoins", ""));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the reference is dropped here; the AdManager itself is not otherwise stopped in
        // this code.
        if (bannerAd != null)
            bannerAd = null;
    }
}
