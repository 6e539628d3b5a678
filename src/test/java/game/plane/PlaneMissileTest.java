package game.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.core.data.EncryptionHelper;
import com.app.core.util.helper.AppHelper;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.PlaneMissile;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.melnenex.gamesadda.utils.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import app.game.ui.result.PauseDialog;
import c.c.a.t.a.b_2;
import c.c.a.t.a.f_2;
import com.badlogic.gdx.utils.viewport.Viewport;
import game.air.GameScreen;
import game.air.Star;
import testutil.AppTest;

public class PlaneMissileTest extends AppTest {
    PlaneMissile activity;
    PlaneMissileScreen game;
    GameScreen round;

    /** A signed-in user opens Plane Missile from the games tab and waits for the menu. */
    void open() throws Exception {
        signUp("pat@example.com", "Pat");
        activity = launch(PlaneMissile.class, new Intent(context(), PlaneMissile.class));
        Field listener = c.c.a.o.a.a_2.class.getDeclaredField("listener");
        listener.setAccessible(true);
        game = (PlaneMissileScreen) listener.get(activity);
        assertTrue(runUntil(() -> game.firstRound != null, 100));
    }

    /** Runs 16 ms frames until done or max frames have run. */
    static boolean runUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return done.getAsBoolean();
    }

    /** Taps the middle of a HUD actor on the game view. */
    void tap(b_2 actor) {
        float x = actor.l / 2, y = actor.m / 2;
        for (b_2 a = actor; a != null; a = a.b_4) {
            x += a.j;
            y += a.k;
        }
        Viewport viewport = actor.a.a;
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        x = viewport.d + x / viewport.b_4 * viewport.f;
        y = view.getHeight() - viewport.e - y / viewport.c_4 * viewport.g;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The menu's play button: the round starts once the server answers the details request. */
    void play() {
        tap(game.firstRound.hudStage.l().get(1));
        assertNull(game.gameStage);
        assertTrue(idleUntil(() -> game.gameStage != null));
        round = game.gameStage;
    }

    /**
     * Presses the direction pad towards the given degrees. The pad's base image has an emptied
     * region name ("" at DirectionPad.java:20), so the pad has no size for the stage's hit test:
     * the touch is handed to the pad as the stage hands on a touch that hits it.
     */
    void press(double degrees) {
        f_2 touch = new f_2();
        touch.type = f_2.TOUCH_DOWN;
        touch.i = round.joystick.j + 20 * (float) Math.cos(Math.toRadians(degrees));
        touch.j = round.joystick.k + 20 * (float) Math.sin(Math.toRadians(degrees));
        round.joystick.a(touch);
    }

    @Test
    public void playStartsRoundStarsCountAndThePadTurnsThePlane() throws Exception {
        open();
        play();
        assertEquals(1, round.gameState);

        // a star in the plane's way: it starts flying down
        assertTrue(runUntil(() -> round.coins.c_4 > 0, 5));
        Star star = round.coins.get(0);
        star.b(round.player.j, round.player.k - 60);
        assertTrue(runUntil(() -> round.starCountValue == 1, 60));
        assertFalse(round.coins.a(star, true));

        press(90);
        // turns at 180 degrees a second until within 4 degrees of the pad's heading
        assertTrue(runUntil(() -> Math.abs(round.player.r - 90) < 4, 70));
        assertEquals(200, round.player.velocity.c_4, 1);
    }

    /** The back key pauses with the pause dialog; the space key resumes and the dialog goes. */
    @Test
    public void spaceResumesAPauseOfTheBackKeyAndClosesItsDialog() throws Exception {
        open();
        play();
        for (int code : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_SPACE}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            b_2 top = round.hudStage.l().get(round.hudStage.l().c_4 - 1);
            assertEquals(code == KeyEvent.KEYCODE_BACK, top instanceof PauseDialog);
        }
        assertEquals(1, round.gameState);
    }

    @Test
    public void missileHitEndsRoundCoinsReachServerAndBackReturnsToMenu() throws Exception {
        open();
        User user = AppDatabase.getInstance(context()).getUserDao().getAll().get(0);
        String bearer = AppHelper.readBearerToken(context(), user.authToken).substring(7);
        play();
        // flies at the first missile (launched after 3 s) until it hits; no shield comes before 14 s
        assertTrue(runUntil(() -> {
            if (round.enemies.c_4 > 0 && round.player != null) {
                press(Math.toDegrees(Math.atan2(round.enemies.get(0).k - round.player.k, round.enemies.get(0).j - round.player.j)));
            }
            return round.gameState == 3;
        }, 900));
        assertTrue(runUntil(() -> round.resultPanel.b_4 != null, 60));
        int score = round.starCountValue * 10 + round.secondsElapsed;
        Field text = c.c.a.t.a.k.f_2.class.getDeclaredField("text");
        text.setAccessible(true);
        assertEquals(String.valueOf(score), String.valueOf(text.get(round.resultPanel.totalValue)));

        // updatecoins carries the hash the server checks; only then are the coins added
        assertTrue(idleUntil(() -> {
            try {
                return api("GET", "/api/profile/details/" + user.userId, bearer, null).getInt("coins") == score;
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(score, api("GET", "/api/profile/details/" + user.userId, bearer, null).getJSONObject("profileUserData").getInt("game1"));

        tap(round.resultPanel.t.get(5)); // back
        assertTrue(runUntil(() -> game.firstRound != null, 10));
        assertSame(game.firstRound, game.stage);
        assertNull(game.gameStage);
    }

    @Test
    public void refusedTokenSignsOutToAuthentication() throws Exception {
        open();
        User user = AppDatabase.getInstance(context()).getUserDao().getAll().get(0);
        EncryptionHelper encryption = new EncryptionHelper();
        encryption.initKey("MYALIAS");
        user.uid = 0;
        user.authToken = encryption.encrypt("expired");
        prefs().edit().putString("keyIv", encryption.getIv()).commit();
        AppDatabase.getInstance(context()).getUserDao().insert(user);

        tap(game.firstRound.hudStage.l().get(1));
        Intent next = nextStarted();
        assertEquals(Authentication.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(AppDatabase.getInstance(context()).getUserDao().getAll().isEmpty());
        assertNull(game.gameStage);
    }
}
