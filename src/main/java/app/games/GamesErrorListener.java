/*
 * Volley error callback for the games tab's profile request. A 401 status deletes the stored user
 * row and restarts at the sign-in screen in a new, cleared task. Any other status, or an error
 * with no network response, shows the unable-to-reach-server snackbar.
 */
package app.games;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class GamesErrorListener implements Response.ErrorListener {

    public final GamesFragment games;

    public GamesErrorListener(GamesFragment games) {
        this.games = games;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors that arrive after the fragment has left its activity are dropped, since
        // getActivity() and getString() need it attached.
        if (!games.isActive()) {
            return;
        }
        if (error != null && error.networkResponse != null) {
            if (error.networkResponse.statusCode == 401) {
                AppDatabase.getInstance(games.context).getUserDao().deleteUser(games.userId);
                Intent intent = new Intent(games.getActivity(), Authentication.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                games.startActivity(intent);
            } else {
                Snackbar.make(Objects.requireNonNull(games.getActivity()).findViewById(android.R.id.content), games.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(Objects.requireNonNull(games.getActivity()).findViewById(android.R.id.content), games.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
        }
    }
}
