/*
 * Checks where Splash sends the user. On first run it goes to Intro, whose skip leads to
 * Authentication. A signed-up user goes to HomeScreen with no optional_update extra. With the
 * server stopped, Splash shows the unable-to-reach and contact texts and starts nothing.
 */
package com.melnenex.gamesadda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.Intro;

import org.junit.Test;

import testutil.AppTest;

public class SplashTest extends AppTest {

    @Test
    public void firstRunGoesThroughIntroToAuthentication() {
        Intent intro = splash();
        assertEquals(Intro.class.getName(), intro.getComponent().getClassName());
        // The first-run path must also have stored the bannerad1 pref by the time Intro starts.
        assertEquals("ca-app-pub-0000000000000000/1000000001", prefs().getString("bannerad1", null));

        Intro screen = launch(Intro.class, intro);
        screen.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertEquals(Authentication.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void returningUserGoesStraightHome() {
        signUp("player@mail.example", "Player");
        // The test sets firstshowcase to 1 so that this user is routed straight home.
        prefs().edit().putInt("firstshowcase", 1).apply();

        launch(Splash.class, null);
        Intent home = nextStarted();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        // the settings carry this build's version, so no update is offered
        assertFalse(home.hasExtra("optional_update"));
    }

    @Test
    public void serverErrorShowsUnableToReach() {
        server.stop();
        Splash splash = launch(Splash.class, null);
        assertTrue(idleUntil(() -> screenText(splash).contains(splash.getString(R.string.unable_server))));
        assertTrue(screenText(splash).contains(splash.getString(R.string.contact)));
        // Waits up to 1000 for any started activity and expects none.
        assertNull(nextStarted(1000));
    }
}
