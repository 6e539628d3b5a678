package app.handlers;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Splash;
import com.google.android.material.snackbar.Snackbar;

public class SplashErrorListener implements Response.ErrorListener {

    public final Splash splash;

    public SplashErrorListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // LENGTH_LONG with an action button gives the user time to tap contact before the bar
        // hides.
        final Snackbar snackbar = Snackbar.make(splash.findViewById(android.R.id.content), splash.getString(R.string.unable_server), Snackbar.LENGTH_LONG);
        // The contact action builds a plain-text send intent with a fixed recipient and subject.
        // The body is prefilled with the device model and a fixed app version line.
        snackbar.setAction(splash.getString(R.string.contact), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mail Intent
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // Manufacturer and model joined with a space, placed in the message body to help
                // diagnose the failure.
                String model = Build.MANUFACTURER + " " + Build.MODEL;
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "#ApplicationIssue");
                String message = "Issue: \n\n\nDevice Model: " + model + "\nApp Version: 13";
                emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                // createChooser lets the user pick any app that handles ACTION_SEND for plain
                // text. The empty title leaves the chooser heading blank.
                splash.startActivity(Intent.createChooser(emailIntent, ""));
                // Hides the snackbar once the chooser has been launched.
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }
}
