/*
 * Opens the HomeScreen navigation drawer from its start edge. The screen is reached through the
 * HomeScreenDrawerListener that installs this listener on the toolbar.
 */
package app.handlers;

import androidx.core.view.GravityCompat;
import android.view.View;

public class DrawerOpenClickListener implements View.OnClickListener {

    public final HomeScreenDrawerListener drawerListener;

    public DrawerOpenClickListener(HomeScreenDrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    @Override
    public void onClick(View v) {
        // GravityCompat.START opens the drawer on the layout's start side, which is the right side
        // in right-to-left locales.
        drawerListener.homeScreen.drawerLayout.openDrawer(GravityCompat.START);
    }
}
