/*
 * Tests the home screen under Robolectric, starting from a signed-up user. It checks that the
 * drawer rows and header start their screens, and that back closes the drawer before asking to
 * exit. It also checks sign-out when no user is stored or the server no longer knows the token.
 * openDrawer, settle and tap work together: tap opens the drawer through the toolbar button, waits
 * for the list, clicks a row, lets the drawer slide shut and returns the next started intent.
 */
package com.melnenex.gamesadda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ExitDialog;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;
import testutil.AppTest;

/**
 * The home screen's drawer, back handling and sign-out, from a signed-in start.
 */
public class HomeScreenTest extends AppTest {

    /** Taps the toolbar's drawer button; the drawer must be closed before. */
    static DrawerLayout openDrawer(HomeScreen screen) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerVisible(Gravity.START));
        // Clicks every ImageButton child of the toolbar, which is how the drawer button is reached
        // without an id.
        for (int i = 0; i < screen.toolbar.getChildCount(); i++) {
            if (screen.toolbar.getChildAt(i) instanceof ImageButton) screen.toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        return drawer;
    }

    /** Runs the drawer's slide to its end, frame by frame, as drawing the screen would. */
    static void settle(DrawerLayout drawer) {
        // Each frame idles the main looper 16 ms and calls computeScroll, as drawing would. Sixty
        // frames give about one second for the slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Taps a row of a drawer list; returns what it starts. */
    static Intent tap(HomeScreen screen, int list, int row) {
        DrawerLayout drawer = openDrawer(screen);
        RecyclerView rows = screen.findViewById(list);
        // the coin counter's update rebuilds the drawer list
        assertTrue(idleUntil(() -> rows.getChildCount() > row));
        rows.getChildAt(row).performClick();
        // Letting the drawer close matters, because the next call to openDrawer asserts that it is
        // closed.
        settle(drawer);
        return nextStarted();
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        HomeScreen screen = launch(HomeScreen.class, signUp("ann@example.com", "Ann"));

        assertEquals(LevelData.class.getName(), tap(screen, R.id.list_drawer, 1).getComponent().getClassName());
        assertEquals(Announcements.class.getName(), tap(screen, R.id.list_drawer, 2).getComponent().getClassName());
        assertEquals(Referral.class.getName(), tap(screen, R.id.list_drawer, 3).getComponent().getClassName());

        Intent store = tap(screen, R.id.list_drawer1, 0);
        assertEquals("market://details?id=com.melnenex.gamesadda", store.getDataString());
        // The mail intent arrives inside the EXTRA_INTENT extra of the started intent, so it is
        // read from there.
        Intent mail = tap(screen, R.id.list_drawer1, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("support@gamesadda.example", mail.getData().getSchemeSpecificPart());
        assertEquals(Privacy.class.getName(), tap(screen, R.id.list_drawer1, 2).getComponent().getClassName());
        // the header opens the profile
        assertEquals(Profile.class.getName(), tap(screen, R.id.list_drawer, 0).getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenAsksToExit() {
        HomeScreen screen = launch(HomeScreen.class, signUp("ann@example.com", "Ann"));
        DrawerLayout drawer = openDrawer(screen);

        // The first back press only closes the open drawer; no exit dialog appears.
        screen.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(Gravity.START));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);

        screen.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenText(screen).contains("Do you really want to exit?"));
        // Declining closes the dialog and leaves the activity running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(() -> !exit.isShowing()));
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming on the third back press finishes the activity.
        assertTrue(idleUntil(screen::isFinishing));
    }

    @Test
    public void withNoStoredUserOpensSignIn() {
        // splash() is called first. With no user stored, HomeScreen starts sign-in and finishes
        // itself.
        splash();
        HomeScreen screen = launch(HomeScreen.class, null);
        assertEquals(Authentication.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void expiredTokenSignsOut() throws Exception {
        Intent home = signUp("ann@example.com", "Ann");
        // a restarted server has forgotten every token
        int port = server.port();
        server.stop();
        // A new server on the same port keeps the app's address valid while holding none of the
        // earlier tokens.
        server = GameServer.start(port);

        launch(HomeScreen.class, home);
        Intent next = nextStarted();
        assertEquals(Authentication.class.getName(), next.getComponent().getClassName());
        // Sign-in is started with CLEAR_TASK, and the stored user row is deleted.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(AppDatabase.getInstance(context()).getUserDao().getAll().isEmpty());
    }
}
