/*
 * Exercises the drawer screens, Profile and Redeem against the test server. Setup signs up a user
 * and keeps the home Intent, the newest stored User row, and the bearer token without its prefix.
 * open launches a screen with the plain Intent, and shows waits until the screen's text contains
 * each given string. earn credits coins through the game reward API, and tapOnHome clicks a home
 * view once the balance is loaded and returns the Intent that was started. Assertions read screen
 * text, the clipboard, started intents, prefs and the server's coins.
 */
package com.melnenex.gamesadda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.core.util.helper.AppHelper;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.melnenex.gamesadda.utils.User;

import crypto.HashUtils;

import java.math.BigInteger;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.AppTest;

/** The drawer's screens and Redeem, each opened as the app opens it, for a user who signed up. */
public class ScreensTest extends AppTest {
    Intent home;
    User user;
    String bearer;

    @Before
    public void signUpUser() {
        home = signUp("ann@mail.example", "Ann");
        List<User> rows = AppDatabase.getInstance(context()).getUserDao().getAll();
        // signUp stores its user as the last row, so the newest row belongs to this test.
        user = rows.get(rows.size() - 1);
        // "Bearer ".length() is 7, the same prefix the other tests strip with substring(7).
        bearer = AppHelper.readBearerToken(context(), user.authToken).substring("Bearer ".length());
    }

    /** Wins coins the way a game does: the key exchange, then updatecoins with the keyed hash. */
    void earn(int coins) throws Exception {
        // g and p come from the user's encrypted fields, and x is a fixed exponent. The server's
        // token raised to x mod p is the shared value that gets hashed, while g^x mod p is sent
        // back; with g = 5, p = 23 and x = 7 the token sent would be 78125 mod 23 = 17.
        BigInteger g = BigInteger.valueOf(AppHelper.readEncryptedIntIv1(context(), user.base));
        BigInteger p = BigInteger.valueOf(AppHelper.readEncryptedIntIv2(context(), user.modulus));
        int x = 7;
        JSONObject details = api("POST", "/api/planemissile/details", bearer, new JSONObject().put("userid", user.userId));
        String shared = String.valueOf(BigInteger.valueOf(details.getInt("token")).modPow(BigInteger.valueOf(x), p));
        JSONObject result = api("POST", "/api/planemissile/updatecoins", bearer, new JSONObject().put("userid", user.userId)
                .put("token", String.valueOf(g.modPow(BigInteger.valueOf(x), p))).put("isWon", "1").put("timeSpent", "30")
                .put("coins", String.valueOf(coins))
                .put("hash", HashUtils.hash(shared, HashUtils.toKey(AppHelper.readEncryptedIntIv3(context(), user.secretKey)))));
        // On failure, the whole reply is the assertion message.
        assertTrue(result.toString(), result.getBoolean("isSuccess"));
    }

    int serverCoins() throws Exception {
        return api("GET", "/api/profile/details/" + user.userId, bearer, null).getInt("coins");
    }

    /** Opens the screen with the Intent the drawer (or Redeem's caller) builds. */
    static <T extends Activity> T open(Class<T> screen, String... shows) {
        return shows(launch(screen, new Intent(context(), screen)), shows);
    }

    static <T extends Activity> T shows(T activity, String... shows) {
        for (String text : shows) {
            // Checks each string in the order given, waiting until it appears; a failure prints
            // the whole screen text.
            assertTrue(text + " not in:\n" + screenText(activity), idleUntil(() -> screenText(activity).contains(text)));
        }
        return activity;
    }

    @Test
    public void levelChartShowsTheServersLevels() {
        LevelData levels = open(LevelData.class, "Silver", "Level - 2", "XP Required - 1K", "Coins - 750 / Day",
                "Platinum", "XP Required - 20K", "Coins - 1.5K / Day");
        levels.findViewById(R.id.ivBack).performClick();
        assertTrue(levels.isFinishing());
    }

    @Test
    public void announcementsShowTheServersList() {
        open(Announcements.class, "Welcome", "Play the games every day to fill your daily coin target.",
                "Redeem", "Coins can now be redeemed through PayPal, Paytm and UPI.");
    }

    @Test
    public void screensSayWhenTheServerCannotBeReached() {
        // With the server stopped, each of the three screens must show the unable-to-reach
        // message.
        server.stop();
        for (Class<? extends Activity> screen : List.of(Announcements.class, Referral.class, Redeem.class)) {
            open(screen, context().getString(R.string.unable_server));
        }
    }

    @Test
    public void referralShowsCodeCountAndEarnings() throws Exception {
        // The code is fetched from the API first, so the test knows which text the screen must
        // show.
        String code = api("GET", "/api/referral/details/" + user.userId, bearer, null).getString("referralCode");
        // a friend signs up on another device with Ann's code
        JSONObject friend = api("POST", "/api/login/register", null, new JSONObject().put("emailid", "bo@mail.example").put("name", "Bo"));
        api("POST", "/api/referral/update", friend.getString("token"),
                new JSONObject().put("userid", friend.getString("userId")).put("referralcode", code));

        Referral referral = open(Referral.class, code,
                "You get 50 coins for every friend who signs up with your code, and your friend gets 25 coins.");
        // One friend signed up with the code, so the count is 1 and the earnings are 50, the
        // per-friend reward the screen states.
        assertEquals("1", ((TextView) referral.findViewById(R.id.tvReferralCount)).getText().toString());
        assertEquals("50", ((TextView) referral.findViewById(R.id.tvReferralCoins)).getText().toString());
    }

    @Test
    public void copyPutsTheCodeOnTheClipboard() throws Exception {
        String code = api("GET", "/api/referral/details/" + user.userId, bearer, null).getString("referralCode");
        Referral referral = open(Referral.class, code);
        referral.findViewById(R.id.btReferralCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheShortLink() throws Exception {
        String code = api("GET", "/api/referral/details/" + user.userId, bearer, null).getString("referralCode");
        Referral referral = open(Referral.class, code);
        referral.findViewById(R.id.btReferralShare).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The default is the string "null", so a missing pref fails the prefix check with that
        // value shown.
        String link = prefs().getString("referral_link", "null");
        assertTrue(link, link.startsWith("https://shareapp.page.link/"));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link must appear with a space on each side and the code between asterisks.
        assertTrue(text, text.contains(" " + link + " ") && text.contains("*" + code + "*"));
    }

    @Test
    public void privacyLoadsThePolicyPage() {
        Privacy privacy = launch(Privacy.class, new Intent(context(), Privacy.class));
        assertEquals("https://app.example/api/playAPI/privacypolicy",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Opens the home screen once it shows the server's coins, and taps the given view there. */
    Intent tapOnHome(int view, int coins) {
        HomeScreen homeScreen = launch(HomeScreen.class, home);
        assertTrue(idleUntil(() -> String.valueOf(coins).equals(prefs().getString("availableCoins", ""))));
        homeScreen.findViewById(view).performClick();
        return nextStarted();
    }

    @Test
    public void profileShowsNameCoinsLevelAndXpToGo() throws Exception {
        // 600 xp is Bronze, and the next level needs 1000, matching the chart's Silver "XP
        // Required - 1K", so 400 xp remain.
        earn(600);
        Intent intent = tapOnHome(R.id.llProfile, 600);
        Profile profile = shows(launch(Profile.class, intent), "Ann\n", "ann@mail.example\n", "600\n", "Bronze\n",
                "600xp\n", "400 xp to Silver\n");
        assertEquals("400", ((TextView) profile.findViewById(R.id.view_progress_text)).getText().toString());
    }

    @Test
    public void coinsOnHomeOpenRedeemWithBalanceAndMinimumsAndWarnBelowOne() throws Exception {
        earn(600);
        Intent intent = tapOnHome(R.id.tvCoins, 600);
        assertEquals(Redeem.class.getName(), intent.getComponent().getClassName());
        // 600 coins at 100 coins per rupee is ₹6. That is above the Paytm and UPI minimum of 5 but
        // below PayPal's 10, so choosing PayPal gives the toast and leaves paymentType at 0.
        Redeem redeem = shows(launch(Redeem.class, intent), "₹ 6", "100 Coins = ₹ 1", "Paytm (min ₹5)", "PayPal (min ₹10)", "UPI (min ₹5)");
        redeem.findViewById(R.id.paypalRedeem).performClick();
        assertEquals("Current Cash less than minimum amount", ShadowToast.getTextOfLatestToast());
        assertEquals(0, redeem.paymentType);
    }

    /** Taps Paytm, then Redeem, and continues in the number dialog with the given number. */
    static Dialog redeemByPaytm(Redeem redeem, String number) {
        redeem.findViewById(R.id.paytmRedeem).performClick();
        redeem.findViewById(R.id.btRedeem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etPaytm)).setText(number);
        dialog.findViewById(R.id.btContinue).performClick();
        return dialog;
    }

    @Test
    public void paytmRedeemSpendsTheCoinsAndAddsAPendingRequest() throws Exception {
        earn(600);
        Redeem redeem = open(Redeem.class, "₹ 6");
        redeemByPaytm(redeem, "9876543210");
        shows(redeem, "Paytm Request", "Pending", redeem.getString(R.string.redeem_success_msg));
        // The whole balance is spent, so both the server and the cached pref drop to 0.
        assertEquals(0, serverCoins());
        assertEquals("0", prefs().getString("availableCoins", ""));
    }

    @Test
    public void paytmRedeemRefusesANineDigitNumber() throws Exception {
        earn(600);
        Redeem redeem = open(Redeem.class, "₹ 6");
        // A nine-digit number must be refused: the dialog stays open, the 600 coins stay on the
        // server, no notification is recorded, and no request row is shown.
        Dialog dialog = redeemByPaytm(redeem, "987654321");
        shows(redeem, redeem.getString(R.string.valid_phone));
        assertTrue(dialog.isShowing());
        assertEquals(600, serverCoins());
        assertEquals(0, api("GET", "/api/redeem/notifications/" + user.userId, bearer, null).getJSONArray("notifications").length());
        assertFalse(screenText(redeem).contains("Paytm Request"));
    }
}
