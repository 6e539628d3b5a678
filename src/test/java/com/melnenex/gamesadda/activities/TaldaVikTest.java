/*
 * Plays the two-car game through TaldaVik. open signs up, launches the activity, keeps its game
 * view and runs frames until the screen's stage exists and the state is MENU; play taps the play
 * button and waits for RUNNING. tap sends a down event, then an up event one 16 ms frame later, at
 * view coordinates; the Button overload taps the button's centre. The game keeps its state in
 * static fields of TaldaVikScreen and app.taldavik.util.AppHelper, so the tests read them directly
 * and even rewrite obstacles to force a crash.
 */
package com.melnenex.gamesadda.activities;

import static app.taldavik.game.TaldaVikScreen.GameState.GAMEOVER;
import static app.taldavik.game.TaldaVikScreen.GameState.GAMEOVER_MENU;
import static app.taldavik.game.TaldaVikScreen.GameState.MENU;
import static app.taldavik.game.TaldaVikScreen.GameState.RUNNING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.taldavik.game.Button;
import app.taldavik.game.TaldaVikScreen;
import app.taldavik.util.AppHelper;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.melnenex.gamesadda.utils.User;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import testutil.AppTest;

public class TaldaVikTest extends AppTest {
    /**
     * Set by open; both tap overloads dispatch to it, so open must run first.
     */
    View game;

    /** A signed-in user opens Two Cars from the games tab and waits out the splash. */
    void open() {
        signUp("ann@example.com", "Ann");
        TaldaVik activity = launch(TaldaVik.class, new Intent(context(), TaldaVik.class));
        game = ((ViewGroup) activity.findViewById(R.id.app)).getChildAt(0);
        // the game's statics outlive a test: wait for this screen's create
        assertTrue(runUntil(() -> activity.screen.stage != null && TaldaVikScreen.state == MENU));
    }

    static void frames(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs frames until done, at most 10 s of game time. */
    static boolean runUntil(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            frames(16);
        }
        return done.getAsBoolean();
    }

    /** A finger down for one frame, then up. */
    void tap(float x, float y) {
        // Both events share the down time now; the up event is stamped 16 ms later.
        long now = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(16);
        game.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_UP, x, y, 0));
        frames(16);
    }

    void tap(Button button) {
        // The centre is the mean of each edge pair: a button spanning x from 100 to a right edge
        // of 200 is tapped at 150.
        tap((button.x + button.right) / 2, (button.bottom + button.top) / 2);
    }

    /** Play fetches the game details; the run starts on the server's reply. */
    void play() {
        tap(AppHelper.playButton);
        assertTrue(idleUntil(() -> TaldaVikScreen.state == RUNNING));
    }

    @Test
    public void playStartsRunAndTapsSwitchTheirHalfsCar() {
        open();
        play();
        assertEquals(0, TaldaVikScreen.score);

        // A tap in the left quarter at mid height must move only the red car, to integerCache[1],
        // while blue stays at integerCache[3].
        tap(TaldaVikScreen.screenWidth * 0.25f, TaldaVikScreen.screenHeight * 0.5f);
        frames(400);
        assertEquals(AppHelper.integerCache[1], AppHelper.redCar.sprite.f(), 0);
        assertEquals(AppHelper.integerCache[3], AppHelper.blueCar.sprite.f(), 0);

        // A tap in the right quarter moves the blue car to integerCache[2].
        tap(TaldaVikScreen.screenWidth * 0.75f, TaldaVikScreen.screenHeight * 0.5f);
        frames(400);
        assertEquals(AppHelper.integerCache[2], AppHelper.blueCar.sprite.f(), 0);
    }

    @Test
    public void circlesInTheCarsLaneAddFiveAndASquareMetEndsTheRun() {
        open();
        play();
        // each car's first obstacle is a circle in its left lane: blue moves there
        tap(TaldaVikScreen.screenWidth * 0.75f, TaldaVikScreen.screenHeight * 0.5f);
        // Two circles at 5 points each: both cars' first circles are collected, giving 10, and the
        // run continues.
        assertTrue(runUntil(() -> TaldaVikScreen.score == 10));
        assertEquals(RUNNING, TaldaVikScreen.state);

        // the red car's next obstacle becomes a square in its lane
        AppHelper.redObstacles[1].type = 2;
        AppHelper.redObstacles[1].lane = 1;
        AppHelper.redObstacles[1].sprite.b(AppHelper.integerCache[0], AppHelper.redObstacles[1].sprite.g());
        assertTrue(runUntil(() -> TaldaVikScreen.state != RUNNING));
        assertEquals(GAMEOVER, TaldaVikScreen.state);
        assertTrue(TaldaVikScreen.leftHit);
        // 1600 ms after GAMEOVER, the state must have moved on to GAMEOVER_MENU.
        frames(1600);
        assertEquals(GAMEOVER_MENU, TaldaVikScreen.state);
    }

    @Test
    public void circleLetPastEndsTheRunAndTheServerAddsTheScore() throws Exception {
        open();
        User user = AppDatabase.getInstance(context()).getUserDao().getAll().get(0);
        String bearer = com.app.core.util.helper.AppHelper.readBearerToken(context(), user.authToken).substring(7);
        // Read before play, so the final wait checks for exactly the run's 5 points added.
        int coins = api("GET", "/api/profile/details/" + user.userId, bearer, null).getInt("coins");
        play();
        // the blue car stays in its right lane while its first circle falls in the left one
        assertTrue(runUntil(() -> TaldaVikScreen.state != RUNNING));
        assertEquals(GAMEOVER, TaldaVikScreen.state);
        // The run ends in lane 2 with a score of 5, the amount the server must add to the coins.
        assertEquals(2, TaldaVikScreen.crashedLane);
        assertEquals(5, TaldaVikScreen.score);
        assertTrue(idleUntil(() -> {
            try {
                return api("GET", "/api/profile/details/" + user.userId, bearer, null).getInt("coins") == coins + 5;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void musicAndSoundButtonsSwitchTheirPrefs() {
        open();
        // The game's own prefs file; mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context().getSharedPreferences("sharedPreferences", 0);
        tap(AppHelper.musicButton);
        // Each tap flips the value, 1 to 0 and back. The default passed to getInt is the opposite
        // of the expected value, so a pref that was never written fails.
        assertEquals(0, prefs.getInt("music", 1));
        tap(AppHelper.musicButton);
        assertEquals(1, prefs.getInt("music", 0));
        tap(AppHelper.soundButton);
        assertEquals(0, prefs.getInt("sound", 1));
    }
}
