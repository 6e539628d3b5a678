/*
 * Toolbar navigation handler that runs HomeScreen's normal back handling. It reaches the screen
 * through its HomeScreenDrawerListener.
 */
package app.handlers;

import android.view.View;

public class HomeBackClickListener implements View.OnClickListener {

    public final HomeScreenDrawerListener drawerListener;

    public HomeBackClickListener(HomeScreenDrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    @Override
    public void onClick(View v) {
        drawerListener.homeScreen.onBackPressed();
    }
}
