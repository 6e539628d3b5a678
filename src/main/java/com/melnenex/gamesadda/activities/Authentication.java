/*
 * Signs a user in with a Google account, registers the account with the portal's register
 * endpoint, and sends the user on to HomeScreen. onCreate sets up the privacy-policy link and
 * then, based on the stored "policy" preference, either wires the Google button or hands off to
 * TermsAndConditions. The Google result goes from onActivityResult to registerUser, and the server
 * reply goes to onLoginResponse, which stores an encrypted user row through InsertUserTask and
 * then either offers a referral dialog to new users or moves on. The referral and root-log steps
 * read that user back as the last row of the user table, so the row must be written before they
 * run. Each move to HomeScreen first passes through isDeviceRooted; when it doesn't go there
 * directly, it goes through updateDeviceRootLogs and onRootLogResponse.
 */
package com.melnenex.gamesadda.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.app.core.data.AppHttpStack;
import com.app.core.data.EncryptionHelper;
import com.app.core.data.InsertUserTask;
import com.melnenex.gamesadda.utils.User;
import app.games.core.helpers.AuthTokenDao;
import app.handlers.AuthenticationErrorListener;
import app.handlers.AuthenticationRequest;
import app.handlers.AuthenticationResponseListener;
import com.app.core.util.helper.AppHelper;
import com.crashlytics.android.Crashlytics;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.scottyab.rootbeer.RootBeer;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in data is kept in public fields so the anonymous callbacks and the later request steps can
 * share it; onActivityResult, registerUser and the server replies fill them, while onCreate does
 * not.
 */
public class Authentication extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code sent with the Google sign-in intent; onActivityResult ignores any result that
     * carries a different code.
     */
    private static final int RC_SIGN_IN = 30;
    public GoogleSignInClient googleSignInClient;
    /**
     * Created in initGoogleLogin; the referral and root-log steps stop it and swap in a new queue
     * before adding their own request.
     */
    public RequestQueue requestQueue;
    /**
     * Private "sharedpref" file that holds the Firebase token, profile fields, the IVs of the
     * encrypted values, the privacy flag and the last root-check code.
     */
    public SharedPreferences preferences;
    /**
     * authToken and userId are refilled from the last stored user row before each authenticated
     * request; errorMessage keeps the most recent server error text.
     */
    public String emailId, userName, profilePic, token, googleUid, referralCode, errorMessage, firebaseToken,
            userId, authToken;
    /**
     * Non-cancelable; shown when the Google button is tapped and dismissed on each failure path or
     * before leaving. For a new user it stays up under the referral dialog until that dialog's
     * buttons dismiss it.
     */
    public android.app.ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        Window window = this.getWindow();
        // The status bar colour set below only takes effect with translucent status cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, so these two flag changes must come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        preferences = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
        TextView tvTerms = findViewById(R.id.tvTerms);
        // The text is fixed, so the span offsets below are hard-coded against it and must change
        // if the wording changes.
        Spannable spannable = new SpannableString("By Signing up, you agree to our Privacy Policy");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the linked words opens the privacy page in whatever app handles
                // ACTION_VIEW for that URL, usually a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.publisher.example?ref=portal"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base call keeps the default link styling; the underline and blue colour are
                // then forced on top of it.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };
        // Offsets 32 to 46 cover "Privacy Policy": "By Signing up, you agree to our " is 32
        // characters, and the 14-character phrase ends at 46, which is the full length of the
        // text.
        spannable.setSpan(clickableSpan, 32, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTerms.setText(spannable);
        // LinkMovementMethod is what lets the TextView send taps to the ClickableSpan; without it
        // the link is drawn but does nothing.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // Defaults to 1, so a first launch with nothing stored goes straight to Google login. Any
        // value other than 1 or 3 leaves the screen with no button listener and no redirect.
        int policy = preferences.getInt("policy", 1);
        switch (policy) {
            case 1:
                initGoogleLogin();
                break;
            case 3:
                Intent intent = new Intent(this, TermsAndConditions.class);
                // Opens the terms screen with type "1", then finishes this activity so Back
                // doesn't return to an unwired login screen.
                intent.putExtra("type", "1");
                startActivity(intent);
                finish();
                break;
        }
    }

    public void initGoogleLogin() {
        // The queue is built on AppHttpStack rather than Volley's default stack; every request in
        // this class goes through a queue built this way.
        requestQueue = Volley.newRequestQueue(getApplicationContext(), new AppHttpStack(getApplicationContext()));
        // The instance-ID token arrives asynchronously and is only stored in preferences.
        // registerUser reads it from there, so if this callback hasn't run yet the server receives
        // "none".
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        firebaseToken = instanceIdResult.getToken();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("firebaseToken", firebaseToken);
                        editor.apply();
                        // Each device that gets a token is also subscribed to the "all" messaging
                        // topic.
                        FirebaseMessaging.getInstance().subscribeToTopic("all");
                    }
                });
        ImageView googleLoginButton = findViewById(R.id.ivGoogle);
        progressDialog = new android.app.ProgressDialog(this);
        // Non-cancelable so the user can't dismiss it while the sign-in screen and the register
        // request are still pending.
        progressDialog.setCancelable(false);
        // requestIdToken makes the account carry an ID token for the configured web client;
        // onActivityResult sends it to the server as "token", alongside the email that
        // requestEmail makes available.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the sign-in intent starts and stays up through the
                // account picker, the register request and the server reply.
                progressDialog.setMessage(getString(R.string.signing_msg));
                progressDialog.show();
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for RC_SIGN_IN are handled; any other request code passes through to the
        // superclass alone.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // If the task is not yet complete, none of the branches run and the progress dialog is
            // left showing.
            if (task.isComplete()) {
                if (task.isSuccessful()) {
                    try {
                        // getResult rethrows a failed sign-in as ApiException, which the catch
                        // below turns into a "Login failed" snackbar and an error_log analytics
                        // event.
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        // A null account gets the same treatment as other failures: a Crashlytics
                        // log, an error_log event with an explanatory value, and a snackbar.
                        if (account == null) {
                            Crashlytics.log("Login Ex: no acc");
                            Crashlytics.logException(new Exception("Login Ex: no accc"));
                            progressDialog.dismiss();
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(
                                    getApplicationContext());
                            Bundle bundle = new Bundle();
                            bundle.putString("Authentication", "Login Failed: no accc");
                            firebaseAnalytics.logEvent("error_log", bundle);
                            Snackbar.make(findViewById(android.R.id.content), "Login failed. No account found!",
                                    Snackbar.LENGTH_SHORT).show();
                        } else {
                            emailId = account.getEmail();
                            // Missing display names and photos are replaced with the "error" and
                            // "none" strings, so registerUser always receives non-null values for
                            // these two.
                            userName = account.getDisplayName() == null ? "error" : account.getDisplayName();
                            profilePic = account.getPhotoUrl() == null ? "none" : String.valueOf(account.getPhotoUrl());
                            googleUid = account.getId();
                            // The ID token requested in initGoogleLogin; the server receives it as
                            // "token" in registerUser.
                            token = account.getIdToken();
                            // Each value is written with its own editor and apply, so the three
                            // writes are independent and asynchronous; a later read through this
                            // same preferences object still sees them.
                            preferences.edit().putString("userName", userName).apply();
                            preferences.edit().putString("emailId", emailId).apply();
                            preferences.edit().putString("profilePic", profilePic).apply();
                            // The progress dialog stays up; registerUser's error listener or
                            // onLoginResponse dismisses it.
                            registerUser();
                        }
                    } catch (ApiException ex) {
                        Crashlytics.log("Login Ex: " + ex);
                        Crashlytics.logException(new Exception("Login Ex: " + ex));
                        progressDialog.dismiss();
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(
                                getApplicationContext());
                        Bundle bundle = new Bundle();
                        bundle.putString("Authentication", "Login Failed: " + ex);
                        firebaseAnalytics.logEvent("error_log", bundle);
                        Snackbar.make(findViewById(android.R.id.content), "Login failed",
                                Snackbar.LENGTH_SHORT).show();
                    }
                } else if (task.isCanceled()) {
                    // A cancelled task is logged and reported separately from other failures, but
                    // it also dismisses the dialog so the button can be tapped again.
                    Crashlytics.log("Login Ex: cancelled");
                    Crashlytics.logException(new Exception("Login Ex: cancelled"));
                    progressDialog.dismiss();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(
                            getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("Authentication", "Login Failed: cancelled");
                    firebaseAnalytics.logEvent("error_log", bundle);
                    Snackbar.make(findViewById(android.R.id.content), "Login cancelled.", Snackbar.LENGTH_SHORT).show();
                } else {
                    // Reached when the task finished neither successfully nor by cancellation; it
                    // gets its own "unknown" log, analytics value and snackbar text.
                    Crashlytics.log("Login Ex: unknown");
                    Crashlytics.logException(new Exception("Login Ex: unknown"));
                    progressDialog.dismiss();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(
                            getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("Authentication", "Login Failed: unknown");
                    firebaseAnalytics.logEvent("error_log", bundle);
                    Snackbar.make(findViewById(android.R.id.content), "Login failed. Unknown error.",
                            Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Reports a Google API connection failure as a long toast showing the ConnectionResult
        // text.
        Toast.makeText(this, "Api Ex: " + connectionResult, Toast.LENGTH_LONG).show();
    }

    public final void registerUser() {
        // The app version is the fixed value 13, the same number written into the blocked-account
        // email text.
        final String appVersion = String.valueOf(13);
        final String deviceOs = Build.VERSION.RELEASE;
        final String deviceInfo = AppHelper.getDeviceName();
        // Re-read from preferences rather than taken from the field, because the token callback
        // may not have run; in that case the default "none" is sent.
        firebaseToken = preferences.getString("firebaseToken", "none");
        // Both fields are forced to "" if null before they go into the request map.
        userName = userName == null ? "" : userName;
        profilePic = profilePic == null ? "" : profilePic;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height comes first, so a portrait 1080x1920 screen gives "1920_1080".
        final String pixels = metrics.heightPixels + "_" + metrics.widthPixels;
        final String language = "en";
        Map<String, String> params = new HashMap<>();
        params.put("name", userName);
        params.put("emailid", emailId);
        params.put("profilePic", profilePic);
        params.put("googleUid", googleUid);
        params.put("token", token);
        params.put("appversion", appVersion);
        params.put("deviceos", deviceOs);
        params.put("deviceinfo", deviceInfo);
        params.put("firebasetoken", firebaseToken);
        params.put("pixels", pixels);
        params.put("language", language);

        // The success listener hands the JSON reply to onLoginResponse; Volley delivers both
        // listeners on the main thread, so they can touch the UI directly.
        JsonObjectRequest jsonObjRequest =
                new JsonObjectRequest(Request.Method.POST, "https://portal.publisher.example/api/login/register",
                        new JSONObject(params),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                onLoginResponse(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network or HTTP failure only dismisses the dialog and shows
                                // the unable_server text; no state is changed, so the user can tap
                                // the Google button again.
                                progressDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content), getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json; charset=utf-8");
                        return params;
                    }

                };
        requestQueue.add(jsonObjRequest);
    }

    /**
     * Handles the register reply in three cases, keyed on isSuccess and then isBlocked: a blocked
     * account, an accepted login, or a server-side failure. A missing or mistyped key anywhere,
     * even after the user row is written, ends in the JSONException handler at the bottom.
     */
    public final void onLoginResponse(JSONObject response) {
        try {
            boolean status = response.getBoolean("isSuccess");
            if (status) {
                // isBlocked is read only when isSuccess is true; a blocked account gets no user
                // row and never reaches the referral or root-log steps.
                boolean blockedStatus = response.getBoolean("isBlocked");
                if (blockedStatus) {
                    progressDialog.dismiss();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("Authentication", "Blocked Account");
                    firebaseAnalytics.logEvent("error_log", bundle);
                    // The Google client is signed out first, and the dialog appears only after
                    // sign-out completes, so the next attempt starts with no signed-in Google
                    // account.
                    googleSignInClient.signOut()
                            .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    // The completion can arrive after the activity has begun
                                    // finishing; building an AlertDialog on it then is skipped.
                                    if (!isFinishing()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Authentication.this);
                                        builder.setTitle(getString(R.string.blocked));
                                        builder.setMessage(getString(R.string.blocked_message));
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // OK restarts this activity as the root of a cleared
                                                // task, which drops the current stack and shows a
                                                // fresh login screen.
                                                Intent intent = new Intent(Authentication.this, Authentication.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.setNegativeButton(getString(R.string.contact_us), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // "Contact us" opens a chooser for a send intent
                                                // pre-filled with the support address, a fixed
                                                // subject and the device maker, model and app
                                                // version.
                                                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                                                mailIntent.setType("plain/text");
                                                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"contact@publisher.example"});
                                                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "#BlockedAccount");
                                                mailIntent.putExtra(Intent.EXTRA_TEXT, "Issue: \n\n\nDevice Model: " + Build.MANUFACTURER + " " + Build.MODEL + "\nApp Version: 13");
                                                startActivity(Intent.createChooser(mailIntent, ""));
                                            }

                                        });
                                        builder.show();
                                    }
                                }
                            });
                } else {
                    // Only the value 1 stores updateprivacy 1; any other integer stores 0.
                    int privacyUpdateStatus = response.getInt("isPolicyAccepted");
                    if (privacyUpdateStatus == 1) {
                        preferences.edit().putInt("updateprivacy", 1).apply();
                    } else {
                        preferences.edit().putInt("updateprivacy", 0).apply();
                    }
                    // Only the email, the server's userId and the encrypted values are set here;
                    // the plain server token is never stored in the row.
                    User user = new User();
                    user.emailId = emailId;
                    user.userId = response.getString("userId");
                    // Each value is encrypted under its own key alias, and each IV is read right
                    // after that encrypt and before the next initKey, so keyIv through keyIv3 each
                    // hold the IV for their own alias.
                    EncryptionHelper encryptionUtil = new EncryptionHelper();
                    try {
                        encryptionUtil.initKey("MYALIAS");
                        // authToken holds the server token in encrypted form, and the later steps
                        // pass this stored value on when they build their Authorization headers.
                        user.authToken = encryptionUtil.encrypt(response.getString("token"));
                        preferences.edit().putString("keyIv", encryptionUtil.getIv()).apply();
                        encryptionUtil.initKey("MYALIAS1");
                        user.base = encryptionUtil.encrypt(String.valueOf(5));
                        preferences.edit().putString("keyIv1", encryptionUtil.getIv()).apply();
                        encryptionUtil.initKey("MYALIAS2");
                        user.modulus = encryptionUtil.encrypt(String.valueOf(9));
                        preferences.edit().putString("keyIv2", encryptionUtil.getIv()).apply();
                        encryptionUtil.initKey("MYALIAS3");
                        user.secretKey = encryptionUtil.encrypt(String.valueOf(5));
                        preferences.edit().putString("keyIv3", encryptionUtil.getIv()).apply();
                    }  catch (NoSuchPaddingException ex) {
                        ex.printStackTrace();
                    } catch (NoSuchAlgorithmException ex) {
                        ex.printStackTrace();
                    } catch (NoSuchProviderException ex) {
                        ex.printStackTrace();
                    } catch (InvalidAlgorithmParameterException ex) {
                        ex.printStackTrace();
                    } catch (InvalidKeyException ex) {
                        ex.printStackTrace();
                    }
                    AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
                    // The user row is written by an async task, and waited for: later code (and
                    // HomeScreen) reads the last row of the table, not this object.
                    InsertUserTask addTask = new InsertUserTask(appDatabase, user);
                    try {
                        addTask.execute().get();
                    } catch (InterruptedException | ExecutionException ex) {
                        ex.printStackTrace();
                    }
                    // New users are offered the referral dialog and keep the progress dialog under
                    // it; returning users move on at once.
                    boolean newUserStatus = response.getBoolean("isNewuser");
                    if (newUserStatus) {
                        showReferralDialog();
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // With the root check returning true and a network connection, HomeScreen
                        // opens at once; in every other case the root log is posted first and
                        // onRootLogResponse opens HomeScreen.
                        if (isDeviceRooted() && AppHelper.isNetworkConnected(Authentication.this)) {
                            startActivity(new Intent(this, HomeScreen.class));
                            finish();
                        } else {
                            updateDeviceRootLogs();
                        }
                    }
                }
            } else {
                // A server-side rejection shows the server's errorMessage as the snackbar text and
                // logs it to analytics under the "Main" key.
                progressDialog.dismiss();
                errorMessage = response.getString("errorMessage");
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString("Main", "auth: " + errorMessage);
                firebaseAnalytics.logEvent("error_log", bundle);
                Snackbar.make(findViewById(android.R.id.content), errorMessage,
                        Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException ex) {
            // Covers malformed replies and missing keys; the dialog is dismissed and the generic
            // unable_server text shown.
            ex.printStackTrace();
            progressDialog.dismiss();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putString("Authentication", "server err");
            firebaseAnalytics.logEvent("error_log", bundle);
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.unable_server),
                    Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Builds a non-cancelable referral dialog. Empty input and Cancel both go on to the same
     * HomeScreen or root-log routing, while a non-empty code is posted to the referral endpoint
     * with the stored user's id.
     */
    public final void showReferralDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Authentication.this);
        LayoutInflater inflater = LayoutInflater.from(Authentication.this);
        // The content view is passed as the parent only so the layout's root parameters are
        // resolved; false keeps it from being attached there, because the dialog adds the view
        // itself.
        View view = inflater.inflate(R.layout.custom_registration_google, findViewById(android.R.id.content), false);
        builder.setView(view);
        final TextInputEditText referralInput = view.findViewById(R.id.etCustomRegistrationReferral);
        Button loginButton = view.findViewById(R.id.btCustomRegistrationLogin);
        Button cancelButton = view.findViewById(R.id.btCustomRegistrationCancel);
        // The string "null" is the absent marker, compared ignoring case; any other stored code
        // pre-fills the input.
        String savedReferralCode = preferences.getString("referred_user_code", "null");
        if (!savedReferralCode.equalsIgnoreCase("null")) {
            referralInput.setText(savedReferralCode);
        }
        builder.setCancelable(false);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is lowercased before both the empty check and the request, so "ABC12"
                // is sent as "abc12".
                referralCode = Objects.requireNonNull(referralInput.getText()).toString().toLowerCase();
                if (referralCode.equals("")) {
                    if (isDeviceRooted() && AppHelper.isNetworkConnected(Authentication.this)) {
                        Intent startIntent = new Intent(Authentication.this, HomeScreen.class);
                        startActivity(startIntent);
                        finish();
                    } else {
                        updateDeviceRootLogs();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    // The current queue is stopped before a new one is built, so requests still
                    // waiting on the old queue are no longer dispatched.
                    requestQueue.stop();
                    requestQueue = Volley.newRequestQueue(getApplicationContext(),
                            new AppHttpStack(getApplicationContext()));
                    AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
                    AuthTokenDao userDao = appDatabase.getUserDao();
                    // The user comes from the last row returned by getAll, on the calling thread;
                    // an empty table makes get(-1) throw.
                    List<User> users = userDao.getAll();
                    final User user = users.get(users.size() - 1);
                    final String userId = user.userId;
                    authToken = user.authToken;
                    Map<String, String> params = new HashMap<>();
                    params.put("userid", userId);
                    params.put("referralcode", referralCode);
                    // AuthenticationRequest is built with this activity, the stored userId and
                    // response and error listener objects bound to this activity; the reply is
                    // handled by those listeners.
                    AuthenticationRequest authenticationRequest =
                            new AuthenticationRequest(Authentication.this, Request.Method.POST, "https://portal.publisher.example/api/referral/update",
                                    new JSONObject(params),
                                    new AuthenticationResponseListener(Authentication.this),
                                    new AuthenticationErrorListener(Authentication.this, userId));
                    requestQueue.add(authenticationRequest);
                }
            }
        });
        // The Cancel listener is attached after show, which still works because it is set on the
        // inflated button view.
        final AlertDialog dialog = builder.create();
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel follows the same routing as an empty referral code, then dismisses the
                // progress dialog that stayed up since sign-in.
                if (isDeviceRooted() && AppHelper.isNetworkConnected(Authentication.this)) {
                    Intent startIntent = new Intent(Authentication.this, HomeScreen.class);
                    startActivity(startIntent);
                    finish();
                } else {
                    updateDeviceRootLogs();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Handles a referral-update reply: success routes onward as after login, and a failure shows
     * the server's message while the referral dialog stays open.
     */
    public final void handleReferralResponse(JSONObject response) {
        boolean status;
        try {
            // A missing isSuccess or errorMessage key falls through to the JSONException handler
            // and the generic unable_server snackbar.
            status = response.getBoolean("isSuccess");
            if (status) {
                Snackbar.make(findViewById(android.R.id.content), "Successfully submitted",
                        Snackbar.LENGTH_LONG).show();
                if (isDeviceRooted() && AppHelper.isNetworkConnected(Authentication.this)) {
                    Intent startIntent = new Intent(Authentication.this, HomeScreen.class);
                    startActivity(startIntent);
                    finish();
                } else {
                    updateDeviceRootLogs();
                }
            } else {
                // On failure nothing navigates; the server's errorMessage is logged under "Main"
                // with a "ref det: " prefix and shown as a long snackbar.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                errorMessage = response.getString("errorMessage");
                bundle.putString("Main", "ref det: " + errorMessage);
                firebaseAnalytics.logEvent("error_log", bundle);
                Snackbar.make(findViewById(android.R.id.content), errorMessage,
                        Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putString("Authentication", "server err");
            firebaseAnalytics.logEvent("error_log", bundle);
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.unable_server),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Every parsed outcome, success or not, and even a malformed body opens HomeScreen and
     * finishes this activity; only a request error in updateDeviceRootLogs keeps the user here.
     */
    public final void onRootLogResponse(JSONObject response) {
        try {
            boolean status = response.getBoolean("isSuccess");
            if (status) {
                startActivity(new Intent(Authentication.this, HomeScreen.class));
                finish();
            } else {
                startActivity(new Intent(Authentication.this, HomeScreen.class));
                finish();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            startActivity(new Intent(Authentication.this, HomeScreen.class));
            finish();
        }
    }

    /**
     * Posts the device details and the last stored root-check code to the root-log endpoint,
     * sending the stored user's token, and routes the reply to onRootLogResponse. A 401 reply
     * deletes that user row and restarts login.
     */
    public final void updateDeviceRootLogs() {
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(getApplicationContext(),
                new AppHttpStack(getApplicationContext()));
        AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
        AuthTokenDao userDao = appDatabase.getUserDao();
        List<User> users = userDao.getAll();
        // Takes the last row of the user table, the one onLoginResponse inserted; the userId and
        // authToken fields are refreshed from it for the headers and the 401 handler.
        final User user = users.get(users.size() - 1);
        userId = user.userId;
        authToken = user.authToken;
        final String deviceOs = Build.VERSION.RELEASE;
        final String deviceInfo = AppHelper.getDeviceName();
        // Both flags are sent as "1" whatever isDeviceRooted returned; only rootCode varies.
        final String isRooted = "1";
        final String isRootCheckPassed = "1";
        // rootCode is whatever isDeviceRooted last stored, or 0 if no check has ever written a
        // code.
        int rootFailCode = preferences.getInt("root_fail", 0);
        final String rootCode = String.valueOf(rootFailCode);
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("deviceInfo", deviceInfo);
        params.put("deviceOs", deviceOs);
        params.put("isRootCheckPassed", isRootCheckPassed);
        params.put("isRooted", isRooted);
        params.put("rootCode", rootCode);

        JsonObjectRequest jsonObjRequest =
                new JsonObjectRequest(Request.Method.POST, "https://portal.publisher.example/api/general/updatedevicerootlogs",
                        new JSONObject(params),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                onRootLogResponse(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A 401 status counts only when the error carries a network
                                // response; timeouts and connection errors have none and go to the
                                // snackbar below.
                                if (error != null && error.networkResponse != null) {
                                    int code = error.networkResponse.statusCode;
                                    if (code == 401) {
                                        // Session rejected: drop the stored user and start the login again
                                        AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
                                        AuthTokenDao userDao = appDatabase.getUserDao();
                                        // The row is deleted by the userId field, which was set
                                        // from the same row just before the request was sent.
                                        userDao.deleteUser(userId);
                                        Intent restart = new Intent(Authentication.this, Authentication.class);
                                        // The restarted activity becomes the root of a cleared
                                        // task, so this screen and any screens below it are
                                        // dropped.
                                        restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(restart);
                                        return;
                                    }
                                }
                                // Any other failure leaves the user on this screen with the
                                // unable_server message and no navigation.
                                Snackbar.make(findViewById(android.R.id.content),
                                        getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Sends a JSON content type plus an Authorization value that
                        // AppHelper.readBearerToken builds from this activity and the stored
                        // authToken.
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json; charset=utf-8");
                        params.put("Authorization", AppHelper.readBearerToken(Authentication.this, authToken));
                        return params;
                    }

                };
        requestQueue.add(jsonObjRequest);
    }

    // Each branch stores the code of the first failed check under "root_fail".
    public final boolean isDeviceRooted() {
        // Xiaomi, YU, OnePlus and LENOVO run the same seven RootBeer checks; all other makers also
        // run checkForDangerousProps. If no check is true nothing is written, so the previous
        // "root_fail" value stays.
        boolean isRooted = false;
        RootBeer rootBeer = new RootBeer(Authentication.this);
        String manufacturerName = Build.MANUFACTURER;
        // The maker name is compared ignoring case, so "xiaomi" and "XIAOMI" both take this
        // branch.
        if(manufacturerName.equalsIgnoreCase("Xiaomi")) {
            // All checks are run up front rather than short-circuited, because each result feeds
            // both the code chain and the combined result.
            boolean checkRootManagementApps = rootBeer.detectRootManagementApps();
            boolean checkDangerousApps = rootBeer.detectPotentiallyDangerousApps();
            boolean checkForSuBinary = rootBeer.checkForBinary("su");
            boolean checkForRWPaths = rootBeer.checkForRWPaths();
            boolean checkTestKeys = rootBeer.detectTestKeys();
            boolean checkSuExists = rootBeer.checkSuExists();
            boolean checkForRootNative = rootBeer.checkForRootNative();
            // The chain records only the highest-priority hit: if the su binary and test keys are
            // both found, 23 is stored and 25 is not.
            if (checkRootManagementApps) {
                preferences.edit().putInt("root_fail", 21).apply();
            } else if (checkDangerousApps) {
                preferences.edit().putInt("root_fail", 22).apply();
            } else if (checkForSuBinary) {
                preferences.edit().putInt("root_fail", 23).apply();
            } else if (checkForRWPaths) {
                preferences.edit().putInt("root_fail", 24).apply();
            } else if (checkTestKeys) {
                preferences.edit().putInt("root_fail", 25).apply();
            } else if (checkSuExists) {
                preferences.edit().putInt("root_fail", 26).apply();
            } else if (checkForRootNative) {
                preferences.edit().putInt("root_fail", 27).apply();
            }
            // True if any one of the seven checks is true; the order of the chain above affects
            // only the stored code.
            isRooted = checkRootManagementApps || checkDangerousApps ||
                    checkForSuBinary || checkForRWPaths || checkTestKeys ||
                    checkSuExists || checkForRootNative;
        } else if(manufacturerName.equalsIgnoreCase("YU")) {
            boolean checkRootManagementApps = rootBeer.detectRootManagementApps();
            boolean checkDangerousApps = rootBeer.detectPotentiallyDangerousApps();
            boolean checkForSuBinary = rootBeer.checkForBinary("su");
            boolean checkForRWPaths = rootBeer.checkForRWPaths();
            boolean checkTestKeys = rootBeer.detectTestKeys();
            boolean checkSuExists = rootBeer.checkSuExists();
            boolean checkForRootNative = rootBeer.checkForRootNative();
            if (checkRootManagementApps) {
                preferences.edit().putInt("root_fail", 21).apply();
            } else if (checkDangerousApps) {
                preferences.edit().putInt("root_fail", 22).apply();
            } else if (checkForSuBinary) {
                preferences.edit().putInt("root_fail", 23).apply();
            } else if (checkForRWPaths) {
                preferences.edit().putInt("root_fail", 24).apply();
            } else if (checkTestKeys) {
                preferences.edit().putInt("root_fail", 25).apply();
            } else if (checkSuExists) {
                preferences.edit().putInt("root_fail", 26).apply();
            } else if (checkForRootNative) {
                preferences.edit().putInt("root_fail", 27).apply();
            }
            isRooted = checkRootManagementApps || checkDangerousApps ||
                    checkForSuBinary || checkForRWPaths || checkTestKeys ||
                    checkSuExists || checkForRootNative;
        } else if(manufacturerName.equalsIgnoreCase("OnePlus")) {
            // The OnePlus branch repeats the Xiaomi checks, codes and combination unchanged.
            boolean checkRootManagementApps = rootBeer.detectRootManagementApps();
            boolean checkDangerousApps = rootBeer.detectPotentiallyDangerousApps();
            boolean checkForSuBinary = rootBeer.checkForBinary("su");
            boolean checkForRWPaths = rootBeer.checkForRWPaths();
            boolean checkTestKeys = rootBeer.detectTestKeys();
            boolean checkSuExists = rootBeer.checkSuExists();
            boolean checkForRootNative = rootBeer.checkForRootNative();
            if (checkRootManagementApps) {
                preferences.edit().putInt("root_fail", 21).apply();
            } else if (checkDangerousApps) {
                preferences.edit().putInt("root_fail", 22).apply();
            } else if (checkForSuBinary) {
                preferences.edit().putInt("root_fail", 23).apply();
            } else if (checkForRWPaths) {
                preferences.edit().putInt("root_fail", 24).apply();
            } else if (checkTestKeys) {
                preferences.edit().putInt("root_fail", 25).apply();
            } else if (checkSuExists) {
                preferences.edit().putInt("root_fail", 26).apply();
            } else if (checkForRootNative) {
                preferences.edit().putInt("root_fail", 27).apply();
            }
            isRooted = checkRootManagementApps || checkDangerousApps ||
                    checkForSuBinary || checkForRWPaths || checkTestKeys ||
                    checkSuExists || checkForRootNative;
        } else if(manufacturerName.equalsIgnoreCase("LENOVO")) {
            // The LENOVO branch repeats the same seven checks and the same codes 21 to 27.
            boolean checkRootManagementApps = rootBeer.detectRootManagementApps();
            boolean checkDangerousApps = rootBeer.detectPotentiallyDangerousApps();
            boolean checkForSuBinary = rootBeer.checkForBinary("su");
            boolean checkForRWPaths = rootBeer.checkForRWPaths();
            boolean checkTestKeys = rootBeer.detectTestKeys();
            boolean checkSuExists = rootBeer.checkSuExists();
            boolean checkForRootNative = rootBeer.checkForRootNative();
            if (checkRootManagementApps) {
                preferences.edit().putInt("root_fail", 21).apply();
            } else if (checkDangerousApps) {
                preferences.edit().putInt("root_fail", 22).apply();
            } else if (checkForSuBinary) {
                preferences.edit().putInt("root_fail", 23).apply();
            } else if (checkForRWPaths) {
                preferences.edit().putInt("root_fail", 24).apply();
            } else if (checkTestKeys) {
                preferences.edit().putInt("root_fail", 25).apply();
            } else if (checkSuExists) {
                preferences.edit().putInt("root_fail", 26).apply();
            } else if (checkForRootNative) {
                preferences.edit().putInt("root_fail", 27).apply();
            }
            isRooted = checkRootManagementApps || checkDangerousApps ||
                    checkForSuBinary || checkForRWPaths || checkTestKeys ||
                    checkSuExists || checkForRootNative;
        } else {
            boolean checkRootManagementApps = rootBeer.detectRootManagementApps();
            boolean checkDangerousApps = rootBeer.detectPotentiallyDangerousApps();
            boolean checkForSuBinary = rootBeer.checkForBinary("su");
            // This check counts toward the result but has no code in the chain below, so when it
            // is the only hit "root_fail" keeps its earlier value.
            boolean checkForDangerousProps = rootBeer.checkForDangerousProps();
            boolean checkForRWPaths = rootBeer.checkForRWPaths();
            boolean checkTestKeys = rootBeer.detectTestKeys();
            boolean checkSuExists = rootBeer.checkSuExists();
            boolean checkForRootNative = rootBeer.checkForRootNative();
            if (checkRootManagementApps) {
                preferences.edit().putInt("root_fail", 21).apply();
            } else if (checkDangerousApps) {
                preferences.edit().putInt("root_fail", 22).apply();
            } else if (checkForSuBinary) {
                preferences.edit().putInt("root_fail", 23).apply();
            } else if (checkForRWPaths) {
                preferences.edit().putInt("root_fail", 24).apply();
            } else if (checkTestKeys) {
                preferences.edit().putInt("root_fail", 25).apply();
            } else if (checkSuExists) {
                preferences.edit().putInt("root_fail", 26).apply();
            } else if (checkForRootNative) {
                preferences.edit().putInt("root_fail", 27).apply();
            }
            // Unlike the maker-specific branches, this combination includes
            // checkForDangerousProps, making eight checks in all.
            isRooted = checkRootManagementApps || checkDangerousApps ||
                    checkForSuBinary || checkForDangerousProps || checkForRWPaths ||
                    checkTestKeys || checkSuExists || checkForRootNative;
        }
        // The caller combines this result with AppHelper.isNetworkConnected to choose between
        // opening HomeScreen directly and posting the root log first.
        return isRooted;
    }
}
