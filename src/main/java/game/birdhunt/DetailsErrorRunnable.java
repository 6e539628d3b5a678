/*
 * Reads screen.errorMessage only when run, not at construction, so the screen must set that field
 * before this runnable executes; the Snackbar attaches to the activity's content view.
 */
package game.birdhunt;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows the server's errorMessage for a refused game start.
 */
public class DetailsErrorRunnable implements Runnable {

    public final BirdHuntScreen screen;

    public DetailsErrorRunnable(BirdHuntScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Snackbar.make(screen.activity.findViewById(android.R.id.content), screen.errorMessage, Snackbar.LENGTH_LONG).show();
    }
}
