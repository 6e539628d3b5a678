package com.melnenex.gamesadda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.core.util.helper.AppHelper;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.melnenex.gamesadda.utils.User;

import game.birdhunt.BirdActor;
import game.birdhunt.BirdHuntScreen;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import testutil.AppTest;

public class AndroidLauncherTest extends AppTest {

    /** Runs the game for the given virtual time, 16 ms a frame. */
    static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs frames until the condition holds, giving the server time to answer. */
    static boolean playUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            play(16);
            Thread.sleep(2);
        }
        return condition.getAsBoolean();
    }

    static void touch(AndroidLauncher game, int action, float x, float y) {
        View view = ((ViewGroup) game.findViewById(R.id.app)).getChildAt(0);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps the middle of the actor, mapped through the stage's camera and viewport to the screen. */
    static void tap(AndroidLauncher game, c.c.a.t.a.b_2 actor) {
        float x = actor.l / 2, y = actor.m / 2;
        for (c.c.a.t.a.b_2 a = actor; a != null; a = a.b_4) {
            x += a.j;
            y += a.k;
        }
        Viewport viewport = BirdHuntScreen.stage.a;
        float sx = viewport.d + (x - viewport.a.a.b + viewport.b_4 / 2) * viewport.f / viewport.b_4;
        float sy = game.screen.screenHeight - viewport.e - (y - viewport.a.a.c_4 + viewport.c_4 / 2) * viewport.g / viewport.c_4;
        touch(game, MotionEvent.ACTION_DOWN, sx, sy);
        touch(game, MotionEvent.ACTION_UP, sx, sy);
    }

    static AndroidLauncher launchAtMenu() throws InterruptedException {
        AndroidLauncher game = launch(AndroidLauncher.class, new Intent(context(), AndroidLauncher.class));
        assertTrue(playUntil(() -> game.screen.currentLevel.equals("mainbird")));
        play(1000);
        return game;
    }

    @Test
    public void roundAimsShootsScoresAndReportsTheCoins() throws Exception {
        signUp("bird@example.com", "Bird");
        User user = AppDatabase.getInstance(context()).getUserDao().getAll().get(0);
        String bearer = AppHelper.readBearerToken(context(), user.authToken).substring(7);
        int coins = api("GET", "/api/profile/details/" + user.userId, bearer, null).getInt("coins");
        AndroidLauncher game = launchAtMenu();
        BirdHuntScreen screen = game.screen;

        // Start fetches the game details, then the round starts after "Ready"
        tap(game, BirdHuntScreen.stage.d.a("btnStart"));
        assertTrue(playUntil(() -> screen.currentLevel.equals("gamebird")));
        assertNotNull(screen.hash);
        play(1500);
        assertEquals(10, screen.arrowsLeft);

        // Pause holds the round's time; after Resume it runs on from where it was
        assertTrue(playUntil(() -> screen.arrowsLeft == 9));
        tap(game, BirdHuntScreen.stage.d.a("btnPause"));
        play(3000);
        tap(game, BirdHuntScreen.stage.d.a("btnResume"));
        play(200);
        assertEquals(9, screen.arrowsLeft);
        play(1000);
        assertEquals(8, screen.arrowsLeft);

        // holding left turns the bow up to 160 degrees; letting go shoots, and a new arrow comes
        int height = screen.screenHeight;
        touch(game, MotionEvent.ACTION_DOWN, 5, height - 5);
        play(1000);
        assertEquals(160, Math.toDegrees(screen.bow.body.getAngle()), 0.5);
        touch(game, MotionEvent.ACTION_UP, 5, height - 5);
        assertNull(screen.arrow);
        assertTrue(playUntil(() -> screen.arrow != null));
        // holding right turns it down to 20 degrees
        touch(game, MotionEvent.ACTION_DOWN, screen.screenWidth - 5, height - 5);
        play(1500);
        assertEquals(20, Math.toDegrees(screen.bow.body.getAngle()), 0.5);

        // releasing fires the arrow; a bird in its way gives 10 points and 3 more seconds
        // (the bird is held there, so that no drift or respawn takes it out of the arrow's way)
        Body bow = screen.bow.body, bird = screen.enemies.get(0).body;
        float birdX = bow.getPosition().b + 10 * (float) Math.cos(bow.getAngle());
        float birdY = bow.getPosition().c_4 + 10 * (float) Math.sin(bow.getAngle());
        int timeLeft = screen.arrowsLeft;
        // (the first arrow may have hit a bird on its way up)
        int scoreBefore = screen.score;
        touch(game, MotionEvent.ACTION_UP, screen.screenWidth - 5, height - 5);
        assertTrue(playUntil(() -> {
            if (screen.score == scoreBefore) {
                bird.setTransform(birdX, birdY, 0);
                bird.jniSetLinearVelocity(bird.addr, 0, 0);
            }
            return screen.score == scoreBefore + 10;
        }));
        assertTrue(screen.arrowsLeft > timeLeft);

        // when the time runs out the server takes the score and the digits show
        assertTrue(playUntil(() -> screen.gameOverGroup.h));
        int score = screen.score;
        assertEquals(coins + score, api("GET", "/api/profile/details/" + user.userId, bearer, null).getInt("coins"));
        play(2000);
        c.c.a.u.a_2<c.c.a.t.a.b_2> shown = screen.gameOverGroup.t;
        assertEquals(screen.numberAtlas.a(String.valueOf(score / 10 % 10)), ((BirdActor) shown.get(shown.c_4 - 2)).frame);
        assertEquals(screen.numberAtlas.a(String.valueOf(score % 10)), ((BirdActor) shown.get(shown.c_4 - 1)).frame);
        assertEquals(1, shown.get(shown.c_4 - 1).p, 0.01);
    }

    @Test
    public void quitFromTheMenuFinishesTheActivity() throws Exception {
        splash();
        AndroidLauncher game = launchAtMenu();
        tap(game, BirdHuntScreen.stage.d.a("btnQuit"));
        assertTrue(game.isFinishing());
    }
}
