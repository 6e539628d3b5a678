/*
 * Handles a failed race-result request for BelreTiaScreen. A 401 deletes the stored user row for
 * screen.userId and restarts at Authentication. Any other failure, including one with no network
 * response, shows the unable_server snackbar on the activity's content view.
 */
package app.belretia;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

/** A refused bearer token signs the player out; any other failure shows unable_server. */
public class UpdateCoinsErrorListener implements Response.ErrorListener {

    public final BelreTiaScreen screen;

    public UpdateCoinsErrorListener(BelreTiaScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
            AppDatabase.getInstance(screen.context).getUserDao().deleteUser(screen.userId);
            Intent sendToAuth = new Intent(screen.activity, Authentication.class);
            // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to the race.
            sendToAuth.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            screen.activity.startActivity(sendToAuth);
        } else {
            Snackbar.make(screen.activity.findViewById(android.R.id.content), screen.activity.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
        }
    }
}
