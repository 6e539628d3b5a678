/*
 * Volley error callback for the redeem screen's request, which works directly on the Redeem
 * activity. A 401 status deletes that user's stored row and starts the sign-in screen in a new,
 * cleared task. Any other HTTP status shows the unable-to-reach-server snackbar over the
 * activity's content view.
 */
package app.handlers;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.Redeem;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

/**
 * Error callback for the redeem screen's request. Errors with no network response, so no HTTP
 * status, show the unable-to-reach snackbar too.
 */
public class RedeemDetailsErrorListener implements Response.ErrorListener {

    public final Redeem redeem;

    public RedeemDetailsErrorListener(Redeem redeem) {
        this.redeem = redeem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            // Only status 401 signs the user out; every other code falls through to the snackbar,
            // and the deletion runs before sign-in starts.
            if (error.networkResponse.statusCode == 401) {
                AppDatabase.getInstance(redeem.getApplicationContext())
                        .getUserDao()
                        .deleteUser(redeem.userId);
                Intent intent = new Intent(redeem, Authentication.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                redeem.startActivity(intent);
            } else {
                Snackbar.make(redeem.findViewById(android.R.id.content), redeem.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(redeem.findViewById(android.R.id.content), redeem.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
        }
    }
}
