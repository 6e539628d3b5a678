/*
 * Drives the sign-in activity against the test server through AppTest's helpers. Each test
 * launches Authentication and signs in with a given email and ID token. It then waits with
 * idleUntil for the dialog, message or next activity the flow leads to. The cases are a referral
 * code carried in from a link, a rejected code, a returning user with a slow database, an
 * unreachable server, a blocked email, and a changed policy that must first be accepted on the
 * terms screen.
 */
package com.melnenex.gamesadda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import testutil.AppTest;

public class AuthenticationTest extends AppTest {

    @Test
    public void newUserWithReferralLinkIsStoredCreditsTheCodeAndGoesHome() throws Exception {
        // The referring user is registered straight through the server's API. Its referral code is
        // read using the token that call returns.
        JSONObject friend = api("POST", "/api/login/register", null, new JSONObject().put("emailid", "friend@mail.example"));
        String friendDetails = "/api/referral/details/" + friend.getString("userId");
        String code = api("GET", friendDetails, friend.getString("token"), null).getString("referralCode");
        prefs().edit().putInt("firstshowcase", 1).apply();

        // opened from the friend's referral link
        launch(Splash.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://gamesadda.example/?referral=" + code)));
        // Whatever Splash started is launched next, so the referral from the link reaches
        // Authentication through that intent.
        Authentication authentication = launch(Authentication.class, nextStarted());
        signIn(authentication, "new@mail.example", "New Player", "idtoken-new");
        // The registration dialog only comes up after the sign-in answer, so the test polls until
        // it shows the referral field.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etCustomRegistrationReferral) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(code, ((EditText) dialog.findViewById(R.id.etCustomRegistrationReferral)).getText().toString());
        dialog.findViewById(R.id.btCustomRegistrationLogin).performClick();

        assertEquals(HomeScreen.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("new@mail.example", AppDatabase.getInstance(context()).getUserDao().getAll().get(0).emailId);
        // A referral count of 1 for the friend shows that the code was credited on the server.
        assertEquals(1, api("GET", friendDetails, friend.getString("token"), null).getInt("referralCount"));
    }

    @Test
    public void invalidReferralCodeShowsTheServersMessageAndStays() {
        // No intent is passed, so no referral code is prefilled. The test types one the server
        // does not know.
        Authentication authentication = launch(Authentication.class, null);
        signIn(authentication, "new@mail.example", "New Player", "idtoken-new");
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etCustomRegistrationReferral) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etCustomRegistrationReferral)).setText("nosuchcode");
        dialog.findViewById(R.id.btCustomRegistrationLogin).performClick();

        assertTrue(idleUntil(() -> screenText(authentication).contains("Invalid referral code")));
        // nextStarted waits the given milliseconds. A null result means no activity was started,
        // so the user stays on sign-in.
        assertNull(nextStarted(1000));
    }

    @Test
    public void returningUserSignInStoresTheRowBeforeHomeScreen() throws Exception {
        api("POST", "/api/login/register", null, new JSONObject().put("emailid", "old@mail.example"));
        // a slow disk: the row is written 300 ms after the insert starts
        ShadowPausedAsyncTask.overrideExecutor(CompletableFuture.delayedExecutor(300, TimeUnit.MILLISECONDS));
        Authentication authentication = launch(Authentication.class, null);
        signIn(authentication, "old@mail.example", "Old Player", "idtoken-old");
        // Inserts run 300 ms late, so the row count checked right after HomeScreen is started only
        // passes if sign-in waits for the insert before starting it.
        assertEquals(HomeScreen.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, AppDatabase.getInstance(context()).getUserDao().getAll().size());
    }

    @Test
    public void serverErrorAtSignInShowsUnableToReachAndLetsTheUserRetry() {
        // Stopped before launch, so the sign-in request fails.
        server.stop();
        Authentication authentication = launch(Authentication.class, null);
        signIn(authentication, "new@mail.example", "New Player", "idtoken-new");
        String unable = authentication.getString(R.string.unable_server);
        assertTrue(idleUntil(() -> screenText(authentication).contains(unable)));
        // No dialog is left open, so the user can try signing in again.
        assertTrue(dialogsOf(authentication).isEmpty());
    }

    @Test
    public void blockedEmailSeesBlockedDialogAndStaysSignedOut() {
        Authentication authentication = launch(Authentication.class, null);
        signIn(authentication, "blocked@mail.example", "Blocked", "idtoken-blocked");
        String blocked = authentication.getString(R.string.blocked_message);
        assertTrue(idleUntil(() -> screenText(authentication).contains(blocked)));
        // the sign-in spinner is gone, so closing the blocked dialog leaves a usable screen
        assertEquals(1, dialogsOf(authentication).size());
        // No user row is stored and nothing is started, so the blocked user stays signed out.
        assertTrue(AppDatabase.getInstance(context()).getUserDao().getAll().isEmpty());
        assertNull(nextStarted(1000));
    }

    @Test
    public void policyChangeIsAcceptedOnTermsBeforeSignIn() {
        // A stored policy value of 3 makes Authentication start the terms screen first, with type
        // "1" in its intent.
        prefs().edit().putInt("policy", 3).apply();
        launch(Authentication.class, null);
        Intent terms = nextStarted();
        assertEquals("1", terms.getStringExtra("type"));

        TermsAndConditions screen = launch(TermsAndConditions.class, terms);
        screen.findViewById(R.id.btnAccept).performClick();
        // Accepting stores 1 under policy and returns to Authentication.
        assertEquals(1, prefs().getInt("policy", 0));
        assertEquals(Authentication.class.getName(), nextStarted().getComponent().getClassName());
    }
}
