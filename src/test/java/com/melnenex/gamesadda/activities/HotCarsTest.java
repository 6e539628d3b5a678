/*
 * Drives the landscape racing screen through Robolectric. Each test signs up a user, launches
 * HotCars, taps its start control and lets 200 frames pass, so the car is already moving when the
 * test begins. touch finds a view pixel whose stage hit test returns the wanted actor and
 * dispatches a real MotionEvent there. frames advances the main looper in 16 ms steps. Tests then
 * read the screen's public fields, such as score, checkpoints, lifeCount and the hero body. The
 * scoring test also compares the profile API's coins before and after the run.
 */
package com.melnenex.gamesadda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.belretia.BelreTiaScreen;
import app.belretia.GameActor;
import c.c.a.r.k_2;
import com.app.core.util.helper.AppHelper;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.melnenex.gamesadda.utils.User;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import testutil.AppTest;

/** Hot Race as the games tab starts it, driven by frames (16 ms each) and touches on its view. */
@Config(qualifiers = "land")
public class HotCarsTest extends AppTest {
    HotCars hotCars;
    BelreTiaScreen race;

    @Before
    public void startRace() {
        signUp("racer@example.com", "Racer");
        hotCars = launch(HotCars.class, new Intent(context(), HotCars.class));
        // Gives the launched screen 30 frames (480 ms) to run before its start control is searched
        // for on the stage.
        frames(30);
        tap(BelreTiaScreen.stage.d.a("btnStart"));
        frames(200); // "Ready", then the car drives
        assertTrue(race.hero.active);
    }

    /**
     * One looper idle covers count frames of 16 ms each: frames(200) advances 3200 ms, and every
     * task due in that window runs.
     */
    static void frames(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }

    /**
     * Samples every fourth pixel, column by column from the top-left. The first sample whose hit
     * test returns the actor gets the event, then one frame runs. An actor narrower than 4 px can
     * fall between samples, and a miss fails the test.
     */
    void touch(int action, c.c.a.t.a.b_2 actor) {
        View view = ((ViewGroup) hotCars.findViewById(R.id.app)).getChildAt(0);
        race = hotCars.screen;
        for (int x = 0; x < view.getWidth(); x += 4)
            for (int y = 0; y < view.getHeight(); y += 4) {
                k_2 point = new k_2(x, y);
                BelreTiaScreen.stage.a(point);
                if (BelreTiaScreen.stage.a(point.b, point.c_4, true) == actor) {
                    // Down time is 0 and event time is now; the coordinates are the view's own
                    // pixel, the same ones that were hit-tested.
                    view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
                    frames(1);
                    return;
                }
            }
        fail(actor.f + " is not on the screen");
    }

    void tap(c.c.a.t.a.b_2 actor) {
        touch(MotionEvent.ACTION_DOWN, actor);
        touch(MotionEvent.ACTION_UP, actor);
    }

    /**
     * Holds the control for 10 frames, plus the frame each touch runs, and returns the hero body's
     * angle change. A left turn gives a positive value and a right turn a negative one.
     */
    float holdAndTurn(GameActor control) {
        float angle = race.hero.body.getAngle();
        touch(MotionEvent.ACTION_DOWN, control);
        frames(10);
        touch(MotionEvent.ACTION_UP, control);
        return race.hero.body.getAngle() - angle;
    }

    @Test
    public void checkpointsScoreAndTheFifthHitSendsTheScore() {
        // Read before the race, so the final check isolates what this race's score adds.
        int coins = serverCoins();
        assertEquals("gamehotrace", race.currentMap);
        assertTrue("details reply", idleUntil(() -> race.hash != null));

        // straight on along the road, through the first checkpoint
        frames(60);
        assertEquals(5, race.score);
        assertFalse(race.checkpoints.get(0).active);
        assertTrue(race.checkpoints.get(1).active);

        // onto each enemy, then off the map
        for (int hit = 1; hit <= 5; hit++) {
            // For each hit, the car sits on enemy hit-1 for 2 frames and then moves far off the
            // map for 2 frames, so each contact is a separate one. Lives go 5 → 4 → … → 0, after
            // which the hero is inactive.
            race.hero.body.setTransform(race.enemies.get(hit - 1).body.getPosition(), 0);
            frames(2);
            race.hero.body.setTransform(-20, -20, 0);
            frames(2);
            assertEquals(5 - hit, race.lifeCount);
        }
        assertFalse(race.hero.active);
        // 3.2 s pass before the game-over group must be showing.
        frames(200);
        assertTrue(race.gameOverGroup.h);
        // The last actor in the game-over group must use the same frame object that numberAtlas
        // returns for "5", matching the score.
        GameActor digit = (GameActor) race.gameOverGroup.t.get(race.gameOverGroup.t.c_4 - 1);
        assertSame(race.numberAtlas.a("5"), digit.frame);
        assertEquals(1, digit.p, 0);

        // The server must raise the coins by exactly the race score: 5.
        assertTrue("coins raised by the score", idleUntil(() -> serverCoins() == coins + 5));
    }

    /**
     * The newest user row holds the token. substring(7) drops the "Bearer " prefix, and any
     * checked failure becomes an AssertionError so the method can run inside idleUntil's lambda.
     */
    int serverCoins() {
        User user = AppHelper.getItem(AppDatabase.getInstance(context()).getUserDao().getAll(), -1);
        try {
            String bearer = AppHelper.readBearerToken(context(), user.authToken).substring(7);
            return api("GET", "/api/profile/details/" + user.userId, bearer, null).getInt("coins");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void holdingLeftOrRightSteers() {
        // 0.05 is the smallest angle change accepted as a turn in either direction.
        assertTrue(holdAndTurn(race.controlLeftButton) > 0.05);
        assertTrue(holdAndTurn(race.controlRightButton) < -0.05);
    }

    @Test
    public void pauseStopsTheRaceAndResumeRestartsIt() {
        tap(race.pauseButton);
        assertTrue(race.paused && race.pauseGroup.h);
        // The hero's j must stay the same through 30 paused frames, then grow by more than 20
        // within 5 frames of resuming.
        float x = race.hero.j;
        frames(30);
        assertEquals(x, race.hero.j, 0);

        tap(race.pauseGroup.a("btnResume"));
        frames(5);
        assertFalse(race.paused || race.pauseGroup.h);
        assertTrue(race.hero.j > x + 20);
    }

    @Test
    public void restartWithTheCarInACheckpointBeginsAFreshRace() {
        // The car is parked on the first checkpoint for one frame before the restart. The restart
        // must still leave score 0 and the hero inactive, so the overlap does not carry into the
        // new race.
        race.hero.body.setTransform(race.checkpoints.get(0).body.getPosition(), 0);
        frames(1);
        tap(race.pauseButton);
        tap(race.pauseGroup.a("btnRestart"));
        assertEquals(0, race.score);
        assertFalse(race.hero.active);
    }
}
