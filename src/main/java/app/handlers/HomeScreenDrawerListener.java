package app.handlers;

import androidx.fragment.app.FragmentManager;

import com.melnenex.gamesadda.activities.HomeScreen;

/**
 * Holds the HomeScreen that HomeBackClickListener and DrawerOpenClickListener reach through it.
 * With a screen on the back stack the toolbar button goes back, otherwise it opens the drawer.
 */
public class HomeScreenDrawerListener implements FragmentManager.OnBackStackChangedListener {

    public final HomeScreen homeScreen;

    public HomeScreenDrawerListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onBackStackChanged() {
        if (homeScreen.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            HomeScreen.toolbarOf(homeScreen).setNavigationOnClickListener(new HomeBackClickListener(this));
        } else {
            HomeScreen.toolbarOf(homeScreen).setNavigationOnClickListener(new DrawerOpenClickListener(this));
        }
    }
}
