/*
 * Builds the JSON request for the Announcements screen and adds an Authorization header to it at
 * send time.
 */
package app.handlers;

import com.app.core.util.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melnenex.gamesadda.activities.Announcements;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnnouncementsRequest extends JsonObjectRequest {

    public final Announcements announcements;

    public AnnouncementsRequest(Announcements announcements, int method, String url, JSONObject parameters, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, parameters, listener, errorListener);
        this.announcements = announcements;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // A new map is built on every call, with Authorization as its only entry and no
        // Content-Type entry. The token is read from announcements.userToken when Volley asks for
        // the headers, so a later change to that field is picked up.
        headers.put("Authorization", AppHelper.readBearerToken(announcements, announcements.userToken));
        return headers;
    }
}
