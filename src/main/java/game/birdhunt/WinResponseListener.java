package game.birdhunt;

import com.android.volley.Response;

import org.json.JSONObject;

public class WinResponseListener implements Response.Listener<JSONObject> {
    public final BirdHuntScreen screen;

    public WinResponseListener(BirdHuntScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(JSONObject response) {
        screen.handleWinResponse(response);
    }
}
