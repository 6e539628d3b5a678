/*
 * Click listener that shows the home screen's first tab through HomeScreen.showTab.
 */
package app.handlers;

import android.view.View;

import com.melnenex.gamesadda.activities.HomeScreen;

public class HomeGamesTabClickListener implements View.OnClickListener {

    /**
     * Passed to the static showTab so it knows which screen to change.
     */
    public final HomeScreen homeScreen;

    public HomeGamesTabClickListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onClick(View view) {
        // Tabs are numbered from 1; the sibling listeners pass 2 and 3.
        HomeScreen.showTab(homeScreen, 1);
    }
}
