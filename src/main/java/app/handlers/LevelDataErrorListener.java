/*
 * Reports any failed LevelData request with the same server error snackbar.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.LevelData;
import com.google.android.material.snackbar.Snackbar;

public class LevelDataErrorListener implements Response.ErrorListener {

    public final LevelData levelData;

    public LevelDataErrorListener(LevelData levelData) {
        this.levelData = levelData;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The error is never inspected, so a null error, a 401 and a timeout all show this
        // snackbar. This listener never clears the stored user or sends anyone back to sign-in.
        Snackbar.make(levelData.findViewById(android.R.id.content), levelData.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
    }
}
