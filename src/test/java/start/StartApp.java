package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.HomeScreen;
import com.melnenex.gamesadda.utils.Intro;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.shadows.ShadowApplication;

import testutil.AppTest;

/**
 * The start harness (README, "Start"; not part of the test suite). It runs the app on Robolectric
 * against the server stand-in: launches the manifest's launcher activity, follows the activities
 * the app starts, prints each screen's visible text and plays the user: it pages through the
 * intro, picks the account given (email, name, ID token) in the account picker, and answers the
 * referral dialog with the code given as fourth argument (once), else Cancel. It stops on a
 * screen where it has nothing to play.
 */
public class StartApp extends AppTest {

    public static void main(String[] args) {
        // From Maven the arguments come as -Dstart.args="email name idtoken". The app runs inside
        // Robolectric's sandbox; the arguments reach it as that property.
        if (args.length > 0) {
            System.setProperty("start.args", String.join(" ", args));
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    String[] args;
    String shown = "";
    boolean codeEntered;
    boolean gameTapped;

    @Test
    public void start() throws Exception {
        args = System.getProperty("start.args", "").trim().split("\\s+");
        assertTrue("arguments: email name idtoken [referral code]", args.length >= 3);
        ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        Intent next = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity screen = null;
        for (int step = 0; step < 50; step++) {
            if (next != null && next.getComponent() != null) {
                System.out.println("\n== " + next.getComponent().getShortClassName());
                shown = "";
                screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } else if (next != null) {
                System.out.println("-- " + next.getAction() + " (outside the app)");
            } else if (!play(screen)) {
                break;
            }
            settle(screen, app);
            next = app.getNextStartedActivity();
        }
        System.out.println("\n(the harness has nothing more to play here)");
    }

    /** Runs the looper until the app starts an activity or the screen is still for a second; prints it. */
    void settle(Activity screen, ShadowApplication app) {
        final String[] last = {null};
        final long[] since = {0};
        idleUntil(() -> {
            String text = screenText(screen);
            if (!text.equals(last[0])) {
                last[0] = text;
                since[0] = System.currentTimeMillis();
            }
            return app.peekNextStartedActivity() != null || System.currentTimeMillis() - since[0] > 1000;
        });
        if (!last[0].equals(shown)) {
            System.out.print(last[0]);
            System.out.println("--");
            shown = last[0];
        }
    }

    /** One move of the user on this screen; false where there is none. */
    boolean play(Activity screen) {
        if (screen instanceof Intro) {
            int button = screen.findViewById(com.github.paolorotolo.appintro.R.id.done).isShown()
                    ? com.github.paolorotolo.appintro.R.id.done : com.github.paolorotolo.appintro.R.id.next;
            System.out.println("> tap " + screen.getResources().getResourceEntryName(button));
            screen.findViewById(button).performClick();
            return true;
        }
        String game = System.getProperty("start.game");
        if (screen instanceof HomeScreen && game != null && !gameTapped) {
            gameTapped = true;
            RecyclerView cards = screen.findViewById(R.id.rvGames);
            int card = Integer.parseInt(game) - 1;
            cards.scrollToPosition(card);
            idleUntil(() -> cards.findViewHolderForAdapterPosition(card) != null);
            System.out.println("> tap game card " + game);
            cards.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.rlGame).performClick();
            return true;
        }
        if (!(screen instanceof Authentication)) {
            return false;
        }
        for (Dialog dialog : dialogsOf(screen)) {
            EditText code = dialog.findViewById(R.id.etCustomRegistrationReferral);
            if (code != null && args.length > 3 && !codeEntered) {
                codeEntered = true;
                System.out.println("> enter referral code " + args[3] + ", tap Login");
                code.setText(args[3]);
                dialog.findViewById(R.id.btCustomRegistrationLogin).performClick();
                return true;
            } else if (code != null) {
                System.out.println("> tap Cancel");
                dialog.findViewById(R.id.btCustomRegistrationCancel).performClick();
                return true;
            }
        }
        if (!dialogsOf(screen).isEmpty()) {
            return false;
        }
        System.out.println("> tap Sign in with Google; in the account picker, pick " + args[0]);
        signIn(screen, args[0], args[1], args[2]);
        return true;
    }
}
