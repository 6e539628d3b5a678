/*
 * Handles a failed Volley request from the Authentication screen. A 401 removes the stored user
 * and relaunches Authentication in a fresh task; any other outcome shows an error snackbar.
 */
package app.handlers;

import android.content.Intent;

import app.games.core.helpers.AuthTokenDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

public class AuthenticationErrorListener implements Response.ErrorListener {

    public final String userId;
    /**
     * The Activity that owns this listener and is used for the database context, the relaunch
     * intent and the snackbar's view.
     */
    public final Authentication authentication;

    public AuthenticationErrorListener(Authentication authentication, String userId) {
        this.authentication = authentication;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // These checks are combined, so a null error or a null networkResponse falls to the snackbar branch and
        // does not log out.
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
            AuthTokenDao userDao = AppDatabase.getInstance(authentication.getApplicationContext()).getUserDao();
            // Deletes by the userId captured at construction.
            userDao.deleteUser(userId);

            Intent intent = new Intent(authentication, Authentication.class);
            // The intent targets Authentication itself. Clearing the task therefore replaces the
            // current instance with a new sign-in screen instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            authentication.startActivity(intent);
        } else {
            // Also reached when error or networkResponse is null. A timeout or a dropped
            // connection therefore only shows this message.
            Snackbar.make(authentication.findViewById(android.R.id.content), authentication.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
        }
    }
}
