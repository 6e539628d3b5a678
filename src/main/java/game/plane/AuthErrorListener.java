/*
 * Handles a failed Plane Missile server request, using the game's context, userId and activity to
 * react.
 */
package game.plane;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

public class AuthErrorListener implements Response.ErrorListener {

    public final PlaneMissileScreen game;

    public AuthErrorListener(PlaneMissileScreen game) {
        this.game = game;
    }

    /** A 401 signs the user out to Authentication; any other error shows the server message. */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
            // The stored row for game.userId is removed first, so the user whose token was refused
            // is no longer kept.
            AppDatabase.getInstance(game.context).getUserDao().deleteUser(game.userId);
            Intent intent = new Intent(game.activity, Authentication.class);
            // The NEW_TASK and CLEAR_TASK flags clear the back stack, so Back cannot reach the
            // game again.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            game.activity.startActivity(intent);
        } else {
            // Also reached when error or its networkResponse is null, as with no HTTP reply at
            // all.
            Snackbar.make(game.activity.findViewById(android.R.id.content), game.activity.getString(R.string.unable_server),
                    Snackbar.LENGTH_LONG).show();
        }
    }
}
