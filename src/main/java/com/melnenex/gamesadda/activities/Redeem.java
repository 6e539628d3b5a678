/*
 * Shows the user's cash balance, the minimum amount for each payout option and the history of past
 * redeem requests, and lets the user submit a cash-out. onCreate reads the user id and token from
 * the local database, then sends a details request and a notifications request through one shared
 * Volley queue. The static on...Response methods forward results to handleDetails and
 * handleNotifications. handleDetails fills in the amounts and only then calls
 * setRedeemClickListeners, so the option buttons have no effect before it succeeds. An option
 * stores its code in paymentType; the redeem button then confirms or asks for a number, calls
 * submitRedeem, and handleRedeemResult shows the outcome and reloads the history.
 */
package com.melnenex.gamesadda.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melnenex.gamesadda.utils.User;
import app.handlers.RedeemDetailsErrorListener;
import app.handlers.RedeemDetailsRequest;
import app.handlers.RedeemDetailsResponseListener;
import app.handlers.RedeemNotificationsErrorListener;
import app.handlers.RedeemNotificationsRequest;
import app.handlers.RedeemNotificationsResponseListener;
import com.app.core.util.helper.AppHelper;
import app.main.core.util.format.DateUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Redeem extends AppCompatActivity {

    /**
     * The three option TextViews act as buttons. handleDetails sets their labels and
     * setRedeemClickListeners gives them click handlers.
     */
    public TextView tvAmount, tvConversion, paypalButton, upiButton, paytmButton;
    public MaterialButton redeemButton;
    /**
     * These hold the server's integer amounts in the same units. They stay 0 until handleDetails
     * succeeds, and the option listeners that compare them are only attached after that.
     */
    public int currentCash, paypalAmount, upiAmount, paytmAmount;
    public RequestQueue requestQueue;
    /**
     * paytmNumber is set only by the code-3 dialog and is sent only when paymentType is 3.
     * errorMessage holds the last failure text returned by the redeem request.
     */
    public String userId, authToken, errorMessage, paytmNumber;

    /**
     * 0 means no option chosen yet. selectPaymentType stores 1, 3 or 4, and both the redeem
     * listener and handleRedeemResult branch on this value.
     */
    public int paymentType = 0;
    /**
     * Kept as a field because the dialog's own Continue and Cancel handlers are written before
     * builder.create() and need a reference they can dismiss once clicked.
     */
    public AlertDialog paytmDialog;
    public RecyclerView notificationsList;
    public TextView emptyNotificationsText;

    /**
     * Four parallel lists: index i in each describes the same request. handleNotifications clears
     * and refills them together, and RedeemAdapter holds these same list objects rather than its
     * own.
     */
    public final ArrayList<String> redeemTypes = new ArrayList<>();
    public final ArrayList<String> redeemStatuses = new ArrayList<>();
    public final ArrayList<String> redeemAmounts = new ArrayList<>();
    public final ArrayList<String> redeemDates = new ArrayList<>();

    /**
     * Set to 1 when the redeem button is pressed before the details arrive. handleDetails then
     * tells the user they can redeem now. Nothing resets it to 0.
     */
    public int redeemClicked = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        // Clearing the translucent flag and enabling system bar backgrounds are both required for
        // setStatusBarColor to take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        tvAmount = findViewById(R.id.tvAmount);
        tvConversion = findViewById(R.id.tvConversion);
        paytmButton = findViewById(R.id.paytmRedeem);
        paypalButton = findViewById(R.id.paypalRedeem);
        upiButton = findViewById(R.id.upiRedeem);
        redeemButton = findViewById(R.id.btRedeem);
        notificationsList = findViewById(R.id.rvRedeem);
        emptyNotificationsText = findViewById(R.id.tvRedeem);

        // The rows are read here, before any request is built, because userId goes into the
        // request URLs and authToken into the redeem headers.
        AppDatabase db = AppDatabase.getInstance(getApplicationContext());
        List<User> users = db.getUserDao().getAll();
        // The user id and token come from the last stored user row and are reused by
        // every request on this screen.
        userId = AppHelper.getItem(users, -1).userId;
        authToken = AppHelper.getItem(users, -1).authToken;
        // Every request on this screen uses this one queue: details, notifications and redeem.
        requestQueue = AppHelper.getRequestQueue(getApplicationContext(), getApplicationContext());

        ImageView backArrow = findViewById(R.id.ivredeemback);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Until the details have loaded, the redeem button only asks the user to wait.
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleDetails reads this flag so that a user who pressed too early gets a prompt
                // once the data is ready.
                redeemClicked = 1;
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.pleasewait), Snackbar.LENGTH_SHORT).show();
            }
        });

        // A GET with a null body. The user id is the last path segment, so userId must already be
        // set at this point.
        String url = "https://api.rewards.example/api/redeem/details/" + userId;
        requestQueue.add(new RedeemDetailsRequest(Redeem.this, Request.Method.GET, url, null, new RedeemDetailsResponseListener(Redeem.this), new RedeemDetailsErrorListener(Redeem.this)));

        // Sent straight after the details request without waiting for it. The two responses can
        // arrive in either order, and neither handler reads state the other one sets.
        fetchNotifications();

    }

    /**
     * Called from onCreate, and again after a successful redeem so the new request shows up in the
     * history list.
     */
    public final void fetchNotifications() {
        String url = "https://api.rewards.example/api/redeem/notifications/" + userId;
        requestQueue.add(new RedeemNotificationsRequest(this, Request.Method.GET, url, null, new RedeemNotificationsResponseListener(this), new RedeemNotificationsErrorListener(this)));
    }

    /**
     * On isSuccess it fills the balance, the minimums and the labels, then arms the buttons.
     * Otherwise it logs an error_log event and shows a snackbar. A missing key throws
     * JSONException, which is only printed; setRedeemClickListeners is then never reached, so the
     * option buttons stay inert and the redeem button keeps showing the wait message.
     */
    public final void handleDetails(JSONObject response) {
        try {
            if (response.getBoolean("isSuccess")) {
                // For example, a user who pressed redeem during loading sees redeem_now here. A
                // user who never pressed it sees nothing extra.
                if (redeemClicked == 1) {
                    Snackbar.make(
                            findViewById(android.R.id.content),
                            getString(R.string.redeem_now),
                            Snackbar.LENGTH_SHORT
                    ).show();
                }
                currentCash = response.getInt("currentCash");
                tvAmount.setText(getString(R.string.rupee_symbol) + " " + currentCash);
                upiAmount = response.getInt("upiAmount");
                paypalAmount = response.getInt("paypalAmount");
                paytmAmount = response.getInt("paytmAmount");

                // Each label is the resource text, then the amount, then a closing ')'. For
                // example, a paytmAmount of 50 gives the paytm_min text followed by "50)".
                String paytmText = getString(R.string.paytm_min) + paytmAmount + ")";
                String paypalText = getString(R.string.paypal_min) + paypalAmount + ")";
                String upiText = getString(R.string.upi_min) + upiAmount + ")";

                paytmButton.setText(paytmText);
                paypalButton.setText(paypalText);
                upiButton.setText(upiText);
                // conversionRatio is read as a string and shown as-is. For example, "1000" becomes
                // "1000 Coins = ₹ 1".
                tvConversion.setText(response.getString("conversionRatio").concat(" Coins = ₹ 1"));

                // This must come after the amounts are set, because the option listeners compare
                // currentCash against them. It also replaces the wait-only listener on
                // redeemButton. Calling it again just replaces every listener.
                setRedeemClickListeners();

            } else {
                // Logs an error_log event whose "Redeem" value is "err", so details failures can
                // be told apart from the "Notifications" failures logged further down.
                Bundle bundle = new Bundle();
                bundle.putString("Redeem", "err");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("error_log", bundle);
                Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.error_snackbar),
                        Snackbar.LENGTH_LONG)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the real handlers. Each option button checks its minimum and records its code. The
     * redeem button acts on the recorded code: codes 1 and 4 show a yes/no dialog, and code 3
     * shows a dialog that collects a number before submitting.
     */
    public final void setRedeemClickListeners() {

        paytmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test is strictly less-than. With currentCash 40 and paytmAmount 50 the user
                // gets the error toast and paymentType stays unchanged. With 50 against 50 the
                // option is selected.
                if ((currentCash < paytmAmount)) {
                    Toasty.error(Redeem.this, "Current Cash less than minimum amount", Toast.LENGTH_SHORT, true).show();
                } else {
                    selectPaymentType(Redeem.this, 3);
                }
            }
        });

        paypalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule with paypalAmount: reaching the minimum exactly is enough, and code 1
                // is recorded.
                if ((currentCash < paypalAmount)) {
                    Toasty.error(Redeem.this, "Current Cash less than minimum amount", Toast.LENGTH_SHORT, true).show();
                } else {
                    selectPaymentType(Redeem.this, 1);
                }
            }
        });

        upiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule with upiAmount, recording code 4.
                if ((currentCash < upiAmount)) {
                    Toasty.error(Redeem.this, "Current Cash less than minimum amount", Toast.LENGTH_SHORT, true).show();
                } else {
                    selectPaymentType(Redeem.this, 4);
                }
            }
        });

        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With code 0 the prompt is shown and the switch below has no matching case, so
                // nothing else happens. Any code other than 1, 3 or 4 also does nothing.
                if (paymentType == 0) {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.select_payment_type), Snackbar.LENGTH_SHORT).show();
                }
                switch (paymentType) {
                    case (1):
                        // Skipping the dialog while the activity is finishing avoids attaching a
                        // window to a screen that is going away. Yes leads to confirmRedeem and
                        // then submitRedeem. No only closes the dialog.
                        if (!isFinishing()) {
                            new AlertDialog.Builder(Redeem.this)
                                    .setTitle(getString(R.string.redeem1))
                                    .setMessage(getString(R.string.sure_redeem))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            confirmRedeem(Redeem.this);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.no), null)
                                    .show();
                        }
                        break;
                    case (3):
                        // Paytm needs the phone number before the request is sent.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
                        // Passing the content view as the parent with attachToRoot false lets the
                        // layout parameters resolve without adding the view to the screen; the
                        // dialog then hosts it.
                        View dialogView = LayoutInflater.from(Redeem.this).inflate(R.layout.custom_redeem, findViewById(android.R.id.content), false);
                        builder.setView(dialogView);
                        TextInputEditText textInputEditText = dialogView.findViewById(R.id.etPaytm);
                        MaterialButton continueButton = dialogView.findViewById(R.id.btContinue);
                        MaterialButton cancelButton = dialogView.findViewById(R.id.btCancel);
                        builder.setCancelable(false);
                        continueButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // requireNonNull throws if the field returns no Editable. The
                                // value is trimmed at both ends, but spaces inside still count
                                // toward the length.
                                paytmNumber = Objects.requireNonNull(textInputEditText.getText()).toString().trim();
                                // Only the trimmed length is tested. Empty text shows enter_paytm,
                                // 9 or 11 characters show valid_phone, and exactly 10 characters
                                // are submitted.
                                if (paytmNumber.equals("")) {
                                    Snackbar.make(
                                            findViewById(android.R.id.content),
                                            getString(R.string.enter_paytm),
                                            Snackbar.LENGTH_SHORT)
                                            .show();
                                } else if (paytmNumber.length() != 10) {
                                    Snackbar
                                            .make(
                                                    findViewById(android.R.id.content),
                                                    getString(R.string.valid_phone),
                                                    Snackbar.LENGTH_LONG)
                                            .show();
                                } else {
                                    // submitRedeem reads the paytmNumber field set just above. The
                                    // dialog is closed after the request is queued, not after the
                                    // reply arrives.
                                    submitRedeem();
                                    if (paytmDialog.isShowing()) {
                                        paytmDialog.dismiss();
                                    }
                                }
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (paytmDialog.isShowing()) {
                                    paytmDialog.dismiss();
                                }
                            }
                        });

                        // The listeners above only run after show(), by which point paytmDialog
                        // has been assigned here. Each press of the redeem button builds a new
                        // dialog and overwrites the field.
                        paytmDialog = builder.create();
                        paytmDialog.show();
                        break;
                    case (4):
                        // Same confirmation flow as code 1. Only the success message chosen later
                        // in handleRedeemResult differs.
                        if (!isFinishing()) {
                            new AlertDialog.Builder(Redeem.this)
                                    .setTitle(getString(R.string.redeem1))
                                    .setMessage(getString(R.string.sure_redeem))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            confirmRedeem(Redeem.this);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.no), null)
                                    .show();
                        }
                        break;
                }
            }
        });


    }

    /**
     * On success with a non-empty array, it rebuilds the four lists and installs a new adapter. An
     * empty array hides the list and shows the empty text while leaving the lists untouched. A
     * false isSuccess logs an event and shows a snackbar. A JSONException is only printed, which
     * can leave the lists partly refilled but not yet shown.
     */
    public final void handleNotifications(JSONObject result) {
        try {
            if (result.getBoolean("isSuccess")) {
                JSONArray requestsJson = result.getJSONArray("notifications");
                if (requestsJson.length() > 0) {
                    redeemTypes.clear();
                    redeemAmounts.clear();
                    redeemStatuses.clear();
                    redeemDates.clear();
                    for (int i = 0; i < requestsJson.length(); i++) {
                        // The adapter reads index i from all four lists, so each request needs a
                        // status entry too. Only the four status strings below add one.
                        JSONObject request = requestsJson.getJSONObject(i);
                        redeemTypes.add(request.getString("redeemType"));
                        redeemAmounts.add(request.getString("amount"));
                        redeemDates.add(DateUtils.formatDate(request.getString("lastUpdatedOn")));
                        switch (request.getString("status")) {
                            case "Pending":
                                redeemStatuses.add("Pending");
                                break;
                            case "Success":
                                redeemStatuses.add("Success");
                                break;
                            case "Failed":
                                // Failed and Rejected entries append the server's reason. For
                                // example, a failedReason of "Invalid number" gives "Failed -
                                // Invalid number".
                                redeemStatuses.add("Failed - ".concat(request.getString("failedReason")));
                                break;
                            case "Rejected":
                                redeemStatuses.add("Rejected - ".concat(request.getString("failedReason")));
                                break;
                        }
                    }
                    // A fresh adapter and layout manager are set on every successful load. A
                    // one-column vertical staggered grid lays the rows out as a plain list.
                    notificationsList.setHasFixedSize(true);
                    RedeemAdapter myAdapter = new RedeemAdapter(redeemTypes, redeemStatuses, redeemAmounts, redeemDates);
                    notificationsList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    notificationsList.setAdapter(myAdapter);
                    notificationsList.setVisibility(View.VISIBLE);
                    emptyNotificationsText.setVisibility(View.GONE);
                } else {
                    notificationsList.setVisibility(View.GONE);
                    emptyNotificationsText.setVisibility(View.VISIBLE);
                }
            } else {
                // Logs an error_log event whose "Notifications" value is "err", which separates it
                // from the "Redeem" events.
                Bundle bundle = new Bundle();
                bundle.putString("Notifications", "err");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("error_log", bundle);
                Snackbar.make(
                        findViewById(android.R.id.content),
                        getString(R.string.error_snackbar),
                        Snackbar.LENGTH_LONG)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Payment types: 1 = PayPal, 3 = Paytm, 4 = UPI; highlights the chosen option.
    public static void selectPaymentType(Redeem redeem, int i) {
        // The code is stored first. The chosen button then gets white text on redeem_border_2 and
        // the other two get black text on redeem_border_3. A code other than 1, 3 or 4 is stored
        // but changes no colours.
        redeem.paymentType = i;
        switch (i) {
            case (1):
                redeem.paypalButton.setTextColor(redeem.getResources().getColor(R.color.white));
                redeem.paypalButton.setBackgroundResource(R.drawable.redeem_border_2);
                redeem.paytmButton.setTextColor(redeem.getResources().getColor(R.color.black));
                redeem.paytmButton.setBackgroundResource(R.drawable.redeem_border_3);
                redeem.upiButton.setTextColor(redeem.getResources().getColor(R.color.black));
                redeem.upiButton.setBackgroundResource(R.drawable.redeem_border_3);
                break;
            case (3):
                redeem.paytmButton.setTextColor(redeem.getResources().getColor(R.color.white));
                redeem.paytmButton.setBackgroundResource(R.drawable.redeem_border_2);
                redeem.paypalButton.setTextColor(redeem.getResources().getColor(R.color.black));
                redeem.paypalButton.setBackgroundResource(R.drawable.redeem_border_3);
                redeem.upiButton.setTextColor(redeem.getResources().getColor(R.color.black));
                redeem.upiButton.setBackgroundResource(R.drawable.redeem_border_3);
                break;
            case (4):
                redeem.upiButton.setTextColor(redeem.getResources().getColor(R.color.white));
                redeem.upiButton.setBackgroundResource(R.drawable.redeem_border_2);
                redeem.paytmButton.setTextColor(redeem.getResources().getColor(R.color.black));
                redeem.paytmButton.setBackgroundResource(R.drawable.redeem_border_3);
                redeem.paypalButton.setTextColor(redeem.getResources().getColor(R.color.black));
                redeem.paypalButton.setBackgroundResource(R.drawable.redeem_border_3);
                break;
        }
    }

    /**
     * On success it saves the returned coins string under availableCoins in the "sharedpref"
     * preferences, sets the balance text to rupee_zero, shows a success dialog for the current
     * code and reloads the history. On failure it shows the server's errorMessage. Any
     * JSONException, including a missing coins or errorMessage key, logs "server err" and shows
     * unable_server.
     */
    public final void handleRedeemResult(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("isSuccess")) {
                SharedPreferences.Editor editor = getSharedPreferences("sharedpref", MODE_PRIVATE).edit();
                editor.putString("availableCoins", jsonObject.getString("coins")).apply();
                tvAmount.setText(getString(R.string.rupee_zero));
                // paymentType is 1, 3 or 4 here, because submitRedeem is only reached from those
                // three branches of the redeem listener.
                if (!isFinishing()) {
                    if (paymentType == 3) {
                        new AlertDialog.Builder(Redeem.this)
                                .setTitle(getString(R.string.redeem_success))
                                .setMessage(getString(R.string.redeem_success_msg))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.ok), null)
                                .show();
                    } else if (paymentType == 4) {
                        new AlertDialog.Builder(Redeem.this)
                                .setTitle(getString(R.string.redeem_success))
                                .setMessage(getString(R.string.redeem_success_msg_upi))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.ok), null)
                                .show();
                    } else if (paymentType == 1) {
                        new AlertDialog.Builder(Redeem.this)
                                .setTitle(getString(R.string.redeem_success))
                                .setMessage(getString(R.string.redeem_success_msg_paypal))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.ok), null)
                                .show();
                    }
                }
                // Runs even while the activity is finishing, so the history request is always
                // queued after a success.
                fetchNotifications();
            } else {
                // The server text is shown as-is and logged with a prefix. For example,
                // "Insufficient coins" is logged as "update: Insufficient coins".
                errorMessage = jsonObject.getString("errorMessage");
                Bundle bundle = new Bundle();
                bundle.putString("Redeem", "update: ".concat(errorMessage));
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("error_log", bundle);
                Snackbar.make(
                        findViewById(android.R.id.content),
                        errorMessage,
                        Snackbar.LENGTH_LONG)
                        .show();
            }
        } catch (JSONException e) {
            Bundle bundle = new Bundle();
            bundle.putString("Redeem", "server err");
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("error_log", bundle);
            Snackbar.make(
                    findViewById(android.R.id.content),
                    getString(R.string.unable_server),
                    Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Builds a JSON body from a string map. For code 3 with number 9876543210 the body is
     * {"userid":"<id>","type":"3","referenceNo":"9876543210"}. Codes 1 and 4 send "none" as
     * referenceNo, and type is always sent as a string.
     */
    public final void submitRedeem() {
        String redeemUrl = "https://api.rewards.example/api/redeem/redeemcash";

        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("type", String.valueOf(paymentType));
        if (paymentType == 3) {
            map.put("referenceNo", paytmNumber);
        } else {
            map.put("referenceNo", "none");
        }
        // The reply goes through onRedeemResponse to handleRedeemResult. Error responses go to the
        // listener below.
        JsonObjectRequest submitRedeemRequest = new JsonObjectRequest(Request.Method.POST, redeemUrl, new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onRedeemResponse(Redeem.this, response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An expired session sends the user back to sign in.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    // The stored user row is deleted before Authentication starts. NEW_TASK
                    // together with CLEAR_TASK empties the back stack, so Back cannot return to
                    // this screen.
                    AppDatabase.getInstance(getApplicationContext()).getUserDao().deleteUser(userId);
                    Intent intent = new Intent(Redeem.this, Authentication.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Errors with no network response, such as timeouts, land here along with
                    // every status other than 401.
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
                }
            }
        }) {
            // The headers are rebuilt each time Volley asks for them. Authorization comes from
            // AppHelper.readBearerToken applied to the stored authToken.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Authorization", AppHelper.readBearerToken(Redeem.this, authToken));
                return headers;
            }
        };
        requestQueue.add(submitRedeemRequest);
    }

    /**
     * Binds row i of the four shared lists to one card_redeem view. Because the lists are shared
     * with the activity, they should only be changed together, right before a new adapter is set.
     */
    public class RedeemAdapter extends RecyclerView.Adapter {
        public final ArrayList<String> type;
        public final ArrayList<String> statuses;
        public final ArrayList<String> amount;
        public final ArrayList<String> dates;

        public class RedeemViewHolder extends RecyclerView.ViewHolder {
            public final TextView typeView;
            public final TextView statusView;
            public final TextView amountView;
            public final TextView dateView;

            public RedeemViewHolder(View itemView) {
                super(itemView);
                typeView = itemView.findViewById(R.id.redeemTitle);
                statusView = itemView.findViewById(R.id.redeemDesc);
                amountView = itemView.findViewById(R.id.redeemAmount);
                dateView = itemView.findViewById(R.id.redeemDate);
            }
        }

        public RedeemAdapter(ArrayList<String> type, ArrayList<String> statuses, ArrayList<String> amount, ArrayList<String> dates) {
            this.type = type;
            this.statuses = statuses;
            this.amount = amount;
            this.dates = dates;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_redeem, viewGroup, false);
            return new RedeemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            RedeemViewHolder holderObj = (RedeemViewHolder) viewHolder;
            // For example, a type of "Cash" with an amount of "50" shows "Cash Request" and the
            // rupee_symbol text followed by " 50".
            String typ = type.get(i) + " Request";
            holderObj.typeView.setText(typ);
            holderObj.statusView.setText(statuses.get(i));
            String amt = getString(R.string.rupee_symbol) + " " + amount.get(i);
            holderObj.amountView.setText(amt);
            holderObj.dateView.setText(dates.get(i));
        }

        @Override
        public int getItemCount() {
            // The row count comes from type alone, so each of the other three lists must hold at
            // least that many entries for onBindViewHolder to find its values.
            return type.size();
        }
    }

    // Entry points used by the request listeners and dialogs.
    public static void onDetailsResponse(Redeem redeem, JSONObject result) {
        redeem.handleDetails(result);
    }

    public static void onRedeemResponse(Redeem redeem, JSONObject result) {
        redeem.handleRedeemResult(result);
    }

    public static void onNotificationsResponse(Redeem redeem, JSONObject result) {
        redeem.handleNotifications(result);
    }

    /**
     * Goes straight to submitRedeem without repeating the minimum check; that check was done when
     * the option was chosen.
     */
    public static void confirmRedeem(Redeem redeem) {
        redeem.submitRedeem();
    }
}
