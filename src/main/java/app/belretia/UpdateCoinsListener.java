package app.belretia;

import com.android.volley.Response;

import org.json.JSONObject;

/** Passes the server's answer to the race result to BelreTiaScreen.handleUpdateCoinsResponse. */
public class UpdateCoinsListener implements Response.Listener {

    public final BelreTiaScreen screen;

    public UpdateCoinsListener(BelreTiaScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(Object response) {
        screen.handleUpdateCoinsResponse((JSONObject) response);
    }
}
