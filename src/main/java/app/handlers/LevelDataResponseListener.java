/*
 * Passes a successful LevelData response, cast to JSONObject, to the static
 * LevelData.handleLevelResponse with the activity that sent it.
 */
package app.handlers;

import com.android.volley.Response;
import com.melnenex.gamesadda.activities.LevelData;

import org.json.JSONObject;

public class LevelDataResponseListener implements Response.Listener {

    public final LevelData levelData;

    public LevelDataResponseListener(LevelData levelData) {
        this.levelData = levelData;
    }

    @Override
    public void onResponse(Object object) {
        LevelData.handleLevelResponse(levelData, (JSONObject) object);
    }
}
