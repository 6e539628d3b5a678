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
import com.github.paolorotolo.appintro.model.SliderPage;

public class Intro extends AppIntro {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps these slides out of screenshots and the recent-apps preview. It is set
        // right after super.onCreate, before any slide is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The "firstshowcase" flag is written as soon as the intro opens, not when Done is
        // pressed. Leaving the intro early still counts as having seen it.
        SharedPreferences sharedpref = getSharedPreferences("sharedpref", MODE_PRIVATE);
        sharedpref.edit().putInt("firstshowcase",1).apply();

        SliderPage sliderPage = new SliderPage();
        sliderPage.setTitle(getString(R.string.intro1));
        sliderPage.setTitleColor(getResources().getColor(R.color.black));
        sliderPage.setDescription(getString(R.string.intro1_msg));
        sliderPage.setDescColor(getResources().getColor(R.color.black));
        sliderPage.setImageDrawable(R.drawable.logo_large);
        sliderPage.setBgColor(getResources().getColor(R.color.white));
        // Slides appear in the order they are added. Reordering these blocks changes the order the
        // user sees.
        addSlide(AppIntroFragment.newInstance(sliderPage));

        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle(getString(R.string.intro2));
        sliderPage2.setTitleColor(getResources().getColor(R.color.black));
        sliderPage2.setDescription(getString(R.string.intro2_msg));
        sliderPage2.setDescColor(getResources().getColor(R.color.black));
        sliderPage2.setImageDrawable(R.drawable.splash1);
        sliderPage2.setBgColor(getResources().getColor(R.color.white));
        addSlide(AppIntroFragment.newInstance(sliderPage2));

        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle(getString(R.string.redeem_cash));
        sliderPage3.setTitleColor(getResources().getColor(R.color.black));
        sliderPage3.setDescription(getString(R.string.intro3_msg));
        sliderPage3.setDescColor(getResources().getColor(R.color.black));
        sliderPage3.setImageDrawable(R.drawable.creditcard);
        sliderPage3.setBgColor(getResources().getColor(R.color.white));
        addSlide(AppIntroFragment.newInstance(sliderPage3));

        SliderPage sliderPage4 = new SliderPage();
        sliderPage4.setTitle(getString(R.string.intro4));
        sliderPage4.setTitleColor(getResources().getColor(R.color.black));
        sliderPage4.setDescription(getString(R.string.intro4_msg));
        sliderPage4.setDescColor(getResources().getColor(R.color.black));
        sliderPage4.setImageDrawable(R.drawable.introcoins);
        sliderPage4.setBgColor(getResources().getColor(R.color.white));
        addSlide(AppIntroFragment.newInstance(sliderPage4));

        setDoneText("Done");
        setIndicatorColor(getResources().getColor(R.color.black), getResources().getColor(R.color.grey));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Done and Skip both go to Authentication. finish() takes the intro off the back stack, so
        // Back from Authentication does not return here.
        startActivity(new Intent(Intro.this, Authentication.class));
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        startActivity(new Intent(Intro.this, Authentication.class));
        finish();
    }
}
