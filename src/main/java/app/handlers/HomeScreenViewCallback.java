package app.handlers;

import app.data.DatabaseTask;

import com.melnenex.gamesadda.activities.HomeScreen;

/**
 * Declares no methods of its own and only keeps the HomeScreen reference.
 */
public class HomeScreenViewCallback implements DatabaseTask.ViewCallback {

    public final HomeScreen homeScreen;

    public HomeScreenViewCallback(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }
}
