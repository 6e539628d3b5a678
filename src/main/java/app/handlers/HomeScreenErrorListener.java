package app.handlers;

import android.content.Intent;

import app.games.core.helpers.AuthTokenDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.HomeScreen;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

public class HomeScreenErrorListener implements Response.ErrorListener {

    public final String userId;
    public final HomeScreen homeScreen;

    public HomeScreenErrorListener(HomeScreen homeScreen, String userId) {
        this.homeScreen = homeScreen;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // These checks are combined, so a null error or a null networkResponse falls through to the snackbar and
        // does not log out.
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
            AuthTokenDao userDao = AppDatabase.getInstance(homeScreen.getApplicationContext()).getUserDao();
            // Deletes by the userId captured at construction, not by a field read from homeScreen.
            userDao.deleteUser(userId);

            Intent intent = new Intent(homeScreen, Authentication.class);
            // Clears the whole task, so Back cannot return to HomeScreen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            homeScreen.startActivity(intent);
        } else {
            Snackbar.make(homeScreen.findViewById(android.R.id.content), homeScreen.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
        }
    }
}
