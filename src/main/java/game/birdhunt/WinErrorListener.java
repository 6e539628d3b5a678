/*
 * Handles a failed Bird Hunt server request, using the screen's context for the database, its
 * userId for the row to drop, and its activity for navigation or the Snackbar.
 */
package game.birdhunt;

import android.content.Intent;

import app.games.core.helpers.AuthTokenDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.utils.AppDatabase;

/**
 * A 401 logs the user out and opens the sign-in screen; any other error shows unable_server.
 */
public class WinErrorListener implements Response.ErrorListener {

    public final BirdHuntScreen screen;

    public WinErrorListener(BirdHuntScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error with no networkResponse, meaning no HTTP reply at all, fails this check and
        // gets the Snackbar instead.
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
            AuthTokenDao userDao = AppDatabase.getInstance(screen.context).getUserDao();
            // The user row is deleted before sign-in opens, so the refused token's user is no
            // longer stored.
            userDao.deleteUser(screen.userId);

            Intent intent = new Intent(screen.activity, Authentication.class);
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to the game
            // after sign-out.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            screen.activity.startActivity(intent);
        } else {
            Snackbar.make(screen.activity.findViewById(android.R.id.content), screen.activity.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
        }
    }
}
