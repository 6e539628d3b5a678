package app.handlers;

import android.content.Intent;

import app.games.core.helpers.AuthTokenDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.TaldaVik;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

public class TaldaVikErrorListener implements Response.ErrorListener {

    public final TaldaVik taldaVik;

    public TaldaVikErrorListener(TaldaVik taldaVik) {
        this.taldaVik = taldaVik;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // These checks are combined, so a null error or a null networkResponse takes the snackbar branch, not
        // the logout.
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
            AuthTokenDao userDao = AppDatabase.getInstance(taldaVik.getApplicationContext()).getUserDao();
            // Deletes by taldaVik.userId as it stands when the error arrives.
            userDao.deleteUser(taldaVik.userId);

            Intent intent = new Intent(taldaVik, Authentication.class);
            // Clears the whole task, so Back cannot return to TaldaVik.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            taldaVik.startActivity(intent);
        } else {
            Snackbar.make(taldaVik.findViewById(android.R.id.content), taldaVik.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
        }
    }
}
