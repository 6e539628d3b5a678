package testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.Splash;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;

/**
 * Base of the app's Robolectric tests: a fresh server stand-in on 127.0.0.1 per test with
 * gamesadda.api pointing at it, the keystore stand-in installed, a fresh user database, and helpers
 * to run the main looper while Volley and AsyncTasks work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(0);
        System.setProperty("gamesadda.api", server.base());
        AndroidKeyStoreProvider.install();
        // Robolectric starts none of the manifest's content providers; Picasso gets its context from its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The database singleton outlives a test; the next one starts with an empty app.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("gamesadda.api");
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's "sharedpref" file. */
    public static SharedPreferences prefs() {
        return context().getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean idleUntil(BooleanSupplier condition) {
        return idleUntil(condition, 10000);
    }

    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // The looper's clock moves with real time, so animations and delays run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** The next activity the app starts (taken off the started list), or null after 10 s (or millis). */
    public static Intent nextStarted() {
        return nextStarted(10000);
    }

    public static Intent nextStarted(long millis) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        idleUntil(() -> app.peekNextStartedActivity() != null, millis);
        return app.getNextStartedActivity();
    }

    /** The text the user sees: the activity's window, then each dialog showing, one line each. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        for (Dialog dialog : dialogsOf(activity)) {
            collectText(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    /** The dialogs the activity is showing, oldest first. */
    public static List<Dialog> dialogsOf(Activity activity) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != activity) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private static void collectText(android.view.View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        } else if (view instanceof WebView) {
            text.append("[page ").append(((WebView) view).getUrl()).append("]\n");
        } else if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            text.append('[').append(((TextInputLayout) view).getHint()).append("]\n");
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A ViewPager's pages lie side by side; only the current one is on the screen.
                if (!(view instanceof ViewPager) || group.getChildAt(i).getLeft() / Math.max(1, view.getWidth())
                        == ((ViewPager) view).getCurrentItem()) {
                    collectText(group.getChildAt(i), text);
                }
            }
        }
    }

    /** Calls the server stand-in directly (as another device would); bearer may be null. */
    public JSONObject api(String method, String path, String bearer, JSONObject body) throws IOException, JSONException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.base() + path).openConnection();
        http.setRequestMethod(method);
        if (bearer != null) {
            http.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        if (body != null) {
            http.setDoOutput(true);
            http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
        return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Plays the user on the sign-in screen: taps the Google button and picks the account in the
     * picker (sign-in stand-in), whose result carries the account's extras.
     */
    public static void signIn(Activity authentication, String email, String name, String idToken) {
        authentication.findViewById(R.id.ivGoogle).performClick();
        Intent picker = nextStarted();
        assertNotNull("no account picker", picker);
        Intent account = new Intent().putExtra("email", email).putExtra("displayName", name).putExtra("idToken", idToken);
        shadowOf(authentication).receiveResult(picker, Activity.RESULT_OK, account);
    }

    /**
     * Starts the app at its launcher, Splash, which stores the server's settings (the ad unit ids
     * among them); returns the Intent it starts next.
     */
    public static Intent splash() {
        launch(Splash.class, null);
        return nextStarted();
    }

    /**
     * Signs a new user up, after Splash, through the sign-in screen, cancelling the referral dialog;
     * returns the Intent the app starts next (HomeScreen). The user row is stored and the server
     * knows the user.
     */
    public static Intent signUp(String email, String name) {
        splash();
        Authentication authentication = launch(Authentication.class, null);
        signIn(authentication, email, name, "idtoken-" + email);
        assertTrue("no referral dialog", idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btCustomRegistrationCancel) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btCustomRegistrationCancel).performClick();
        return nextStarted();
    }
}
