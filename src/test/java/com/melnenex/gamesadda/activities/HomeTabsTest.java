/*
 * Tests the home screen's games, leaderboard and help tabs for a signed-up user. Figures are set
 * up on the test server by reaching into its private fields through reflection. earn adds a dated
 * earning and raises the user's balance. blockedHome adds the email to the server's blocked list
 * and waits for the blocked dialog. The tests check the numbers, rankings and texts the tabs show,
 * how a blocked account leaves for sign-in, recovery after rotation, and the message shown when
 * the server cannot be reached.
 */
package com.melnenex.gamesadda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.melnenex.gamesadda.utils.User;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.GameServer;
import testutil.AppTest;

/**
 * The home screen's three tabs, from a signed-in start, against the server stand-in.
 */
public class HomeTabsTest extends AppTest {

    /** Records coins won in a game (index of the games tab) on a day, in the server's books. */
    @SuppressWarnings("unchecked")
    void earn(String userId, int game, int daysAgo, int coins) throws Exception {
        // The server's private users map is keyed by userId. Each value object has an earnings
        // list of int triples and an int coins balance, and both are changed here by reflection.
        Field users = GameServer.class.getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((Map<String, Object>) users.get(server)).get(userId);
        Field earnings = user.getClass().getDeclaredField("earnings");
        Field balance = user.getClass().getDeclaredField("coins");
        earnings.setAccessible(true);
        balance.setAccessible(true);
        ((List<int[]>) earnings.get(user)).add(new int[] {game, (int) LocalDate.now().toEpochDay() - daysAgo, coins});
        // The balance is raised too, so the total coins match the earnings.
        balance.setInt(user, balance.getInt(user) + coins);
    }

    static String userId() {
        List<User> users = AppDatabase.getInstance(context()).getUserDao().getAll();
        return users.get(users.size() - 1).userId;
    }

    static String text(HomeScreen screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void gamesTabShowsCoinsTodaysProgressAndLevelUp() throws Exception {
        Intent home = signUp("ann@example.com", "Ann");
        earn(userId(), 0, 0, 1050);
        HomeScreen screen = launch(HomeScreen.class, home);

        // Waits until the earned coins reach the games tab, since its figures arrive after launch.
        assertTrue(idleUntil(() -> text(screen, R.id.progressText).startsWith("1050")));
        // 1050 coins reach Silver, whose five games pay 150 a day each
        assertEquals("1050 / 750 COINS COLLECTED TODAY", text(screen, R.id.progressText));
        // 1050 coins show as 1.05K. At the 100 coins per rupee checked in
        // helpTabShowsTheServersFigures, 1050 gives 10.5, which is shown as ₹10.
        assertEquals("1.05K", text(screen, R.id.totalCoins));
        assertEquals("\u20b910", text(screen, R.id.totalCash));
        assertEquals("1050", text(screen, R.id.tvCoins));
        RecyclerView cards = screen.findViewById(R.id.rvGames);
        assertEquals(5, cards.getAdapter().getItemCount());
        // Only game 0 got coins, so the first card shows all 1050 against its 150 and the second
        // card shows none.
        assertEquals("1050/150 coins", text(cards.getChildAt(0), R.id.tvEarningValue));
        assertEquals("0/150 coins", text(cards.getChildAt(1), R.id.tvEarningValue));
        assertTrue(screenText(screen).contains("now are on Silver Level"));
        // Reaching Silver also shows the level-up text and makes the fireworks animation visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lottieAnimationFireworks).getVisibility());
    }

    @Test
    public void tappingACardOpensItsGame() {
        HomeScreen screen = launch(HomeScreen.class, signUp("ann@example.com", "Ann"));
        RecyclerView cards = screen.findViewById(R.id.rvGames);
        assertTrue(idleUntil(() -> cards.getChildCount() > 1));

        // Card 1's rlGame view is the click target that starts the game activity.
        cards.getChildAt(1).findViewById(R.id.rlGame).performClick();
        assertEquals(AndroidLauncher.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** HomeScreen of a signed-up user whom the server has since blocked, with the blocked dialog up. */
    ActivityController<HomeScreen> blockedHome() throws Exception {
        Intent home = signUp("ann@example.com", "Ann");
        // The email is added to the blockedEmails array in the server's private data JSON after
        // sign-up. This means the user is already stored when HomeScreen starts and meets the
        // block.
        Field data = GameServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JSONObject) data.get(server)).getJSONArray("blockedEmails").put("ann@example.com");
        // setup runs create, start and resume, and then the test waits for the blocked message.
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class, home).setup();
        String blocked = controller.get().getString(R.string.blocked_message);
        assertTrue(idleUntil(() -> screenText(controller.get()).contains(blocked)));
        return controller;
    }

    @Test
    public void blockedAccountsContactUsLeavesForSignIn() throws Exception {
        ActivityController<HomeScreen> controller = blockedHome();
        ((AlertDialog) dialogsOf(controller.get()).get(0)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // the account is gone: the mail app opens over a new sign-in task, not over a home screen
        // whose next resume reads the deleted user
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        // The chooser comes first, then sign-in with CLEAR_TASK, which removes the home screen
        // from the task.
        Intent signIn = nextStarted();
        assertEquals(Authentication.class.getName(), signIn.getComponent().getClassName());
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void blockedDialogOutlivesALeaveAndReturn() throws Exception {
        ActivityController<HomeScreen> controller = blockedHome();
        // Home, then back: the games tab resumes with the user row already deleted
        controller.pause().stop().restart().start().resume();
        ((AlertDialog) dialogsOf(controller.get()).get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog survives the restart, and its positive button leads to sign-in.
        assertEquals(Authentication.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void gamesTabComesBackAfterRotation() {
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class, signUp("ann@example.com", "Ann")).setup();
        // recreate builds a new activity, so the loop calls controller.get() on every check. It
        // also allows for the list or its adapter not being there yet.
        controller.recreate();
        assertTrue(idleUntil(() -> {
            RecyclerView cards = controller.get().findViewById(R.id.rvGames);
            return cards != null && cards.getAdapter() != null && cards.getAdapter().getItemCount() == 5;
        }));
    }

    @Test
    public void tabsSayWhenTheServerCannotBeReached() {
        Intent home = signUp("ann@example.com", "Ann");
        server.stop();
        HomeScreen screen = launch(HomeScreen.class, home);
        String unable = screen.getString(R.string.unable_server);
        // the games tab's message first, then each other tab's once the last one has gone
        for (int tab : new int[] {R.id.ivLeaderboard, R.id.ivHelp}) {
            assertTrue(idleUntil(() -> screenText(screen).contains(unable)));
            // The test waits for the message and then for it to go away. This way the check after
            // the next tab's click cannot pass on the previous tab's message.
            assertTrue(idleUntil(() -> !screenText(screen).contains(unable)));
            screen.findViewById(tab).performClick();
        }
        // After the help tab is opened, its own message must show too.
        assertTrue(idleUntil(() -> screenText(screen).contains(unable)));
    }

    @Test
    public void leaderboardTabsShowTheirPeriodsRankings() throws Exception {
        HomeScreen screen = launch(HomeScreen.class, signUp("ann@example.com", "Ann"));
        String bob = api("POST", "/api/login/register", null, new JSONObject().put("emailid", "bob@example.com").put("name", "Bob")).getString("userId");
        // The signed-in user earns 300 today and 400 ten days ago; the second user earns 500
        // twenty days ago and 1000 a hundred days ago. Weekly counts only today, giving 300 and 0.
        // Monthly adds days 10 and 20, giving 700 and 500. All time adds day 100, which puts the
        // second user's 1500 above 700.
        earn(userId(), 1, 0, 300);
        earn(userId(), 2, 10, 400);
        earn(bob, 3, 20, 500);
        earn(bob, 4, 100, 1000);

        screen.findViewById(R.id.ivLeaderboard).performClick();
        assertTrue(idleUntil(() -> screen.findViewById(R.id.rvLeaderboard) != null));
        assertRanking(screen, R.id.btLeaderboardWeekly, "300", "Ann 300", "Bob 0");
        assertRanking(screen, R.id.btLeaderboardMonthly, "700", "Ann 700", "Bob 500");
        assertRanking(screen, R.id.btLeaderboardAll, "700", "Bob 1500", "Ann 700");
    }

    /**
     * Clicks the period's button and waits until exactly two rows show with the expected leader.
     * It then checks the second row and the header, which shows the signed-in user's name and own
     * total for that period.
     */
    void assertRanking(HomeScreen screen, int tab, String own, String first, String second) {
        screen.findViewById(tab).performClick();
        RecyclerView rows = screen.findViewById(R.id.rvLeaderboard);
        assertTrue(idleUntil(() -> rows.getChildCount() == 2 && row(rows, 0).equals("1 " + first)));
        assertEquals("2 " + second, row(rows, 1));
        // The header is reached as the parent of its coins text.
        View header = (View) screen.findViewById(R.id.tvLeaderboardCoins).getParent();
        assertEquals("Ann", text(header, R.id.tvLeaderboardName));
        assertEquals(own, text(header, R.id.tvLeaderboardCoins));
    }

    static String row(RecyclerView rows, int i) {
        View row = rows.getChildAt(i);
        // Joins rank, name and score with single spaces, the form in which the expected strings
        // are written.
        return text(row, R.id.tvLeaderboardSno) + " " + text(row, R.id.tvLeaderboardName) + " " + text(row, R.id.tvLeaderboardScore);
    }

    @Test
    public void helpTabShowsTheServersFigures() {
        HomeScreen screen = launch(HomeScreen.class, signUp("ann@example.com", "Ann"));
        screen.findViewById(R.id.ivHelp).performClick();

        // The help tab's view is looked up until it exists and carries the server's conversion
        // text.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.cointocashdesc) != null
                && text(screen, R.id.cointocashdesc).equals("Every 100 coins make \u20b9 1.")));
        assertEquals("You can redeem your cash once it reaches \u20b95 or more.", text(screen, R.id.redeemdesc));
        // Only the two coin amounts are fixed; the text between them may vary.
        assertTrue(text(screen, R.id.referraldesc).matches("You get 50 coins .* gets 25 coins\\."));
    }
}
