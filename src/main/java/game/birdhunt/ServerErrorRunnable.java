package game.birdhunt;

import com.google.android.material.snackbar.Snackbar;
import com.melnenex.gamesadda.R;

/**
 * Shows unable_server for a game start reply that could not be read.
 */
public class ServerErrorRunnable implements Runnable {

    public final BirdHuntScreen screen;

    public ServerErrorRunnable(BirdHuntScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Snackbar.make(screen.activity.findViewById(android.R.id.content), screen.activity.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
    }
}
