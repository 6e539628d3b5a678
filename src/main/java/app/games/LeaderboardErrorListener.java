/*
 * Reacts to a failed ranking request for LeaderboardFragment. A 401 reply deletes the stored user
 * whose id the fragment read in onCreateView and restarts at the Authentication screen; any other
 * failure shows the unable-to-reach snackbar.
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

import app.games.core.helpers.AuthTokenDao;

/**
 * Handles failed ranking requests. Errors without an HTTP response, such as no connection, show
 * the unable-to-reach snackbar too.
 */
public class LeaderboardErrorListener implements Response.ErrorListener {
    public final LeaderboardFragment fragment;

    public LeaderboardErrorListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Nothing runs once the fragment has left its activity, since getString and getActivity
        // would fail.
        if (!LeaderboardFragment.isFragmentAttached(fragment)) return;
        if (volleyError != null && volleyError.networkResponse != null) {
            int responseCode = volleyError.networkResponse.statusCode;
            if (responseCode == 401) {
                // remove the stored user and go back to the authentication screen
                AuthTokenDao userDao = AppDatabase.getInstance(fragment.getContext()).getUserDao();
                // userId came from the same user row as the rejected token, so that row is the one
                // removed.
                userDao.deleteUser(fragment.userId);
                Intent authenticationActivity = new Intent(fragment.getContext(), Authentication.class);
                // NEW_TASK with CLEAR_TASK starts Authentication in a fresh task with the old
                // activities gone, so back cannot return to the leaderboard.
                authenticationActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(authenticationActivity);
            } else {
                Snackbar.make(Objects.requireNonNull(fragment.getActivity()).findViewById(android.R.id.content), fragment.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(Objects.requireNonNull(fragment.getActivity()).findViewById(android.R.id.content), fragment.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
        }
    }
}
