package app.handlers;

import android.content.Intent;

import app.games.core.helpers.AuthTokenDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.Referral;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

/**
 * A statusCode of 401 removes the stored user and restarts sign-in; any other shows a snackbar.
 */
public class ReferralErrorListener implements Response.ErrorListener {

    public final String userId;
    public final Referral referral;

    public ReferralErrorListener(Referral referral, String userId) {
        this.referral = referral;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A null error is ignored. A null networkResponse (no connection, a timeout) shows the
        // snackbar and does not log out.
        if (volleyError != null) {
            if (volleyError.networkResponse != null) {
                if (volleyError.networkResponse.statusCode == 401) {
                    AuthTokenDao userDao = AppDatabase.getInstance(referral.getApplicationContext()).getUserDao();
                    // Deletes by the userId captured at construction.
                    userDao.deleteUser(userId);
                    Intent intent = new Intent(referral, Authentication.class);
                    // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to
                    // Referral.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    referral.startActivity(intent);
                } else {
                    Snackbar.make(referral.findViewById(android.R.id.content), referral.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(referral.findViewById(android.R.id.content), referral.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
