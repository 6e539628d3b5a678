/*
 * Shows a four-slide onboarding carousel in a portrait-locked window that blocks screenshots and
 * screen recording, then sends the user on to sign-in. On creation it records an int flag under
 * "firstshowcase" in the private "sharedpref" preferences before any slide is seen. Finishing the
 * slides and skipping them both open Authentication and close the intro.
 */
package com.melnenex.gamesadda.utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class Intro extends AppIntro {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE must be set before the content is shown so that every slide is kept out of
        // screenshots and recent-apps thumbnails.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        SharedPreferences sharedpref = getSharedPreferences("sharedpref", MODE_PRIVATE);
        // apply() writes asynchronously, and the flag is stored on every creation, so it is set
        // even if the user leaves without pressing Done or Skip.
        sharedpref.edit().putInt("firstshowcase",1).apply();

        // Each slide: title, description, image, then the background, title and description colours.
        // Slides appear in the order they are added. Reordering these calls changes the order the
        // user sees.
        addSlide(AppIntroFragment.newInstance(getString(R.string.intro1), getString(R.string.intro1_msg), R.drawable.logo_large,
                getResources().getColor(R.color.white), getResources().getColor(R.color.black), getResources().getColor(R.color.black)));

        addSlide(AppIntroFragment.newInstance(getString(R.string.intro2), getString(R.string.intro2_msg), R.drawable.splash1,
                getResources().getColor(R.color.white), getResources().getColor(R.color.black), getResources().getColor(R.color.black)));

        addSlide(AppIntroFragment.newInstance(getString(R.string.redeem_cash), getString(R.string.intro3_msg), R.drawable.creditcard,
                getResources().getColor(R.color.white), getResources().getColor(R.color.black), getResources().getColor(R.color.black)));

        addSlide(AppIntroFragment.newInstance(getString(R.string.intro4), getString(R.string.intro4_msg), R.drawable.introcoins,
                getResources().getColor(R.color.white), getResources().getColor(R.color.black), getResources().getColor(R.color.black)));

        // The indicator's first colour marks the current slide and the second marks the others.
        setDoneText("Done");
        setIndicatorColor(getResources().getColor(R.color.black), getResources().getColor(R.color.grey));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // The superclass handler runs first so the library can finish its own Done handling before
        // this screen is replaced.
        super.onDonePressed(currentFragment);
        startActivity(new Intent(Intro.this, Authentication.class));
        // finish() removes the intro from the back stack, so Back on the Authentication screen
        // does not return here.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Skip follows the same path as Done, so the user reaches Authentication either way.
        startActivity(new Intent(Intro.this, Authentication.class));
        finish();
    }
}
