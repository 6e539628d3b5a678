/*
 * Hands a successful announcements response to the static Announcements.parseAnnouncements,
 * together with the activity that made the request.
 */
package app.handlers;

import com.android.volley.Response;
import com.melnenex.gamesadda.activities.Announcements;

import org.json.JSONObject;

public class AnnouncementsResponseListener implements Response.Listener {

    public final Announcements announcements;

    public AnnouncementsResponseListener(Announcements announcements) {
        this.announcements = announcements;
    }

    @Override
    public void onResponse(Object object) {
        // The listener is a raw Response.Listener, so the result comes in as an Object. The cast
        // depends on the request being a JsonObjectRequest, which delivers a JSONObject.
        Announcements.parseAnnouncements(announcements, (JSONObject) object);
    }
}
