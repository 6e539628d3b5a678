/*
 * Failure callback for a Splash task that ignores every exception. The Splash argument passed to
 * the constructor is never stored.
 */
package app.handlers;

import com.melnenex.gamesadda.activities.Splash;
import com.google.android.gms.tasks.OnFailureListener;

public class SplashFailureListener implements OnFailureListener {

    public SplashFailureListener(Splash splash) {

    }

    @Override
    public void onFailure(Exception e) {
        // Ignore
    }
}
