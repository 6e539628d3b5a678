package app.handlers;

import app.data.DialogCallbacks;

import com.melnenex.gamesadda.activities.HomeScreen;

/**
 * The exit dialog's answer: yes leaves the app; no keeps the user on the home screen.
 */
public class HomeScreenViewCallback implements DialogCallbacks.ViewCallback {

    public final HomeScreen homeScreen;

    public HomeScreenViewCallback(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onConfirm() {
        homeScreen.finish();
    }
}
