/*
 * Handles a failed Volley request from the Announcements screen: the status code decides whether
 * the stored user is removed and sign-in restarted, or an error snackbar is shown. The user id and
 * the activity used for the database, intent and views all come from the held Announcements
 * instance.
 */
package app.handlers;

import android.content.Intent;

import app.games.core.helpers.AuthTokenDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Announcements;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

/**
 * A statusCode of 401 removes the stored user and restarts sign-in; any other shows a snackbar.
 */
public class AnnouncementsErrorListener implements Response.ErrorListener {

    public final Announcements announcements;

    public AnnouncementsErrorListener(Announcements announcements) {
        this.announcements = announcements;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A null error is ignored. A null networkResponse (no connection, a timeout) shows the
        // snackbar and does not log out.
        if (volleyError != null) {
            if (volleyError.networkResponse != null) {
                if (volleyError.networkResponse.statusCode == 401) {
                    // The DAO comes from the database tied to the application context. The delete
                    // uses announcements.userId as it stands when the error arrives, so that field
                    // must already be set.
                    AuthTokenDao userDao = AppDatabase.getInstance(announcements.getApplicationContext()).getUserDao();
                    userDao.deleteUser(announcements.userId);
                    Intent intent = new Intent(announcements, Authentication.class);
                    // NEW_TASK with CLEAR_TASK empties the whole task, so Back cannot return to
                    // Announcements after the sign-in screen opens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    announcements.startActivity(intent);
                } else {
                    // android.R.id.content is the activity's root content view, which the snackbar
                    // uses to find its parent.
                    Snackbar.make(announcements.findViewById(android.R.id.content), announcements.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(announcements.findViewById(android.R.id.content), announcements.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
