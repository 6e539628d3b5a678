/*
 * Switches HomeScreen to tab index 3 through the static HomeScreen.showTab when the bound view is
 * clicked.
 */
package app.handlers;

import android.view.View;

import com.melnenex.gamesadda.activities.HomeScreen;

public class HomeHelpTabClickListener implements View.OnClickListener {

    public final HomeScreen homeScreen;

    public HomeHelpTabClickListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onClick(View view) {
        HomeScreen.showTab(homeScreen, 3);
    }
}
