/*
 * Back button handler that ends the LevelData activity with finish(), which returns to whatever
 * lies below it.
 */
package app.handlers;

import android.view.View;

import com.melnenex.gamesadda.activities.LevelData;

public class LevelDataBackClickListener implements View.OnClickListener {

    public final LevelData levelData;

    public LevelDataBackClickListener(LevelData levelData) {
        this.levelData = levelData;
    }

    @Override
    public void onClick(View view) {
        levelData.finish();
    }
}
