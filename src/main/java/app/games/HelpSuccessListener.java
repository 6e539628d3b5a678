/*
 * Receives a successful help reply from Volley and hands it to HelpFragment.handleResponse, which
 * updates the description texts.
 */
package app.games;

import com.android.volley.Response;

import org.json.JSONObject;

public class HelpSuccessListener implements Response.Listener<JSONObject> {
    public final HelpFragment helpFragment;

    public HelpSuccessListener(HelpFragment fragment) {
        helpFragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        HelpFragment.handleResponse(helpFragment, response);
    }
}
