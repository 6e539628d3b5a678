package app.handlers;

import com.melnenex.gamesadda.activities.HomeScreen;

/**
 * Holds the HomeScreen that HomeBackClickListener and DrawerOpenClickListener reach through it.
 */
public class HomeScreenDrawerListener implements b.l.a.g_2.c_2 {

    public final HomeScreen homeScreen;

    public HomeScreenDrawerListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }
}
