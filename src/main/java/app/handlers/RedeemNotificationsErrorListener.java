package app.handlers;

import android.content.Intent;

import app.games.core.helpers.AuthTokenDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.Redeem;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

/**
 * A statusCode of 401 removes the stored user and restarts sign-in; any other shows a snackbar.
 */
public class RedeemNotificationsErrorListener implements Response.ErrorListener {

    public final Redeem redeem;

    public RedeemNotificationsErrorListener(Redeem redeem) {
        this.redeem = redeem;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A null error is ignored. A null networkResponse (no connection, a timeout) shows the
        // snackbar and does not log out.
        if (volleyError != null) {
            if (volleyError.networkResponse != null) {
                if (volleyError.networkResponse.statusCode == 401) {
                    AuthTokenDao userDao = AppDatabase.getInstance(redeem.getApplicationContext()).getUserDao();
                    // Deletes by redeem.userId as it stands when the error arrives.
                    userDao.deleteUser(redeem.userId);

                    Intent intent = new Intent(redeem, Authentication.class);
                    // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to
                    // Redeem.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    redeem.startActivity(intent);
                } else {
                    Snackbar.make(redeem.findViewById(android.R.id.content), redeem.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(redeem.findViewById(android.R.id.content), redeem.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
