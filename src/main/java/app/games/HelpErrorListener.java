package app.games;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

import app.games.core.helpers.AuthTokenDao;
import com.melnenex.gamesadda.utils.User;
import com.app.core.util.helper.AppHelper;

/**
 * Handles failed help requests. Errors without an HTTP response, such as no connection, show
 * the unable-to-reach snackbar too.
 */
public class HelpErrorListener implements Response.ErrorListener {
    public final HelpFragment fragment;

    public HelpErrorListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Nothing is done once the fragment is detached, because getString and getActivity would
        // fail.
        if (!HelpFragment.isFragmentAttached(fragment)) return;
        if (volleyError != null && volleyError.networkResponse != null) {
            int responseCode = volleyError.networkResponse.statusCode;
            if (responseCode == 401) {
                // remove the stored user and go back to the authentication screen
                AuthTokenDao userDao = AppDatabase.getInstance(fragment.getContext()).getUserDao();
                List<User> userModelList = userDao.getAll();
                // Deletes the user chosen by the same AppHelper.getItem(list, -1) call that
                // HelpFragment used to read the token.
                userDao.deleteUser(AppHelper.getItem(userModelList, -1).userId);
                Intent authenticationActivity = new Intent(fragment.getActivity(), Authentication.class);
                // NEW_TASK with CLEAR_TASK finishes the existing activities, so Back cannot return
                // to this screen after sign-out.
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
