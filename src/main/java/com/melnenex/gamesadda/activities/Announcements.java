/*
 * Shows the stored user's announcements, fetched with a Volley GET request and listed in a
 * vertical RecyclerView. onCreate reads the user id and token, binds the adapter to three shared
 * lists and queues the request. parseAnnouncements and populateAnnouncements take the JSON
 * response and append to those lists. Ads are created in onResume, and the reference is dropped in
 * onStop and onDestroy, so each return to the foreground builds a fresh AdManager.
 */
package com.melnenex.gamesadda.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.core.util.helper.AppHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import app.handlers.AnnouncementsErrorListener;
import app.handlers.AnnouncementsRequest;
import app.handlers.AnnouncementsResponseListener;
import app.main.core.common.AdManager;
import com.melnenex.gamesadda.utils.User;
import app.main.core.util.format.DateUtils;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Announcements extends AppCompatActivity {

    /**
     * These are three parallel lists: entry i of titles, descriptions and dates belongs to one
     * announcement. The adapter holds these same list objects, so the lists must grow together.
     */
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<String> descriptions = new ArrayList<>();
    public final ArrayList<String> dates = new ArrayList<>();
    public RecyclerView announcementList;
    public AnnouncementAdapter adapter;
    public RequestQueue requestQueue;
    public String userId;
    public String userToken;
    public AdManager adBanner;


    /**
     * Static entry point that only forwards the response to the given activity's
     * populateAnnouncements.
     */
    public static void parseAnnouncements(Announcements announcements, JSONObject response) {
        announcements.populateAnnouncements(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);

        // The translucent flag is cleared and system-bar drawing is enabled so that
        // setStatusBarColor takes effect.
        Window window = Announcements.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        // the most recently stored user entry holds the id and token
        List<User> users = AppDatabase.getInstance(getApplicationContext()).getUserDao().getAll();
        // Both lookups use the same getItem call on the same list, so the id and token come from
        // one user entry.
        userId = AppHelper.getItem(users, -1).userId;
        userToken = AppHelper.getItem(users, -1).authToken;

        ImageView ivBackButton = findViewById(R.id.ivAnnouncementBack);
        announcementList = findViewById(R.id.rvAnnouncement);

        //layout manager
        announcementList.setHasFixedSize(true);
        announcementList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        //adapter
        adapter = new AnnouncementAdapter(titles, descriptions, dates);
        announcementList.setAdapter(adapter);

        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //Creating url
        Context context = getApplicationContext();
        requestQueue = AppHelper.getRequestQueue(getApplicationContext(), context);
        // The user id is appended directly after the trailing slash of the base path.
        String requestURL = AppHelper.builderOf("https://portal.example/api/redeem/announcements/").append(userId).toString();

        // This GET has a null body; success and error are handled by the listener objects, each of
        // which is given this activity.
        requestQueue.add(new AnnouncementsRequest(this, Request.Method.GET, requestURL, null, new AnnouncementsResponseListener(Announcements.this), new AnnouncementsErrorListener(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adBanner != null)
            adBanner = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only one AdManager is built while the field is set. Because onStop clears it, coming
        // back from the background reloads ads with the "bannerad1" and "interstitialad1" ids.
        if (adBanner == null) {
            SharedPreferences sharedPrefs = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
            adBanner = new AdManager(findViewById(android.R.id.content), "adMobView", sharedPrefs.getString("bannerad1", ""), sharedPrefs.getString("interstitialad1", ""));
            adBanner.load();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adBanner != null)
            adBanner = null;
    }

    /** populates the announcements after getting the data from the api */
    public final void populateAnnouncements(JSONObject response) {

        JSONArray announcements;
        JSONObject jsonContent;
        String title;
        String description;
        String date;

        try {

            // A missing isSuccess key throws JSONException, which is caught below, so nothing is
            // shown and no snackbar appears.
            if (response.getBoolean("isSuccess")) {

                //retrieve the appropriate parameter values
                announcements = response.getJSONArray("announcement");

                //check if there are any announcements
                if (announcements.length() > 0) {

                    // Example: with two items, titles grows to size 2 and the adapter is replaced
                    // after each item. If an item lacks title, description or lastUpdatedOn, the
                    // loop stops there, and items added earlier stay visible.
                    for (int i = 0; i < announcements.length(); i++) {
                        //Get json of each announcement
                        jsonContent = announcements.getJSONObject(i);
                        //retrieve the appropriate parameter values
                        title = jsonContent.getString("title");
                        description = jsonContent.getString("description");
                        date = jsonContent.getString("lastUpdatedOn");

                        titles.add(title);
                        descriptions.add(description);
                        dates.add(date);

                        adapter = new AnnouncementAdapter(titles, descriptions, dates);
                        announcementList.setAdapter(adapter);
                    }

                } else {
                    // A successful response with an empty array shows this notice rather than a
                    // silently empty list.
                    Snackbar snackbar;
                    snackbar = Snackbar.make(findViewById(android.R.id.content), "No Announcements to display", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            } else {
                // A failed response logs an error_log analytics event with Announcements=err
                // before showing the generic error snackbar.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle params = new Bundle();
                params.putString("Announcements", "err");
                mFirebaseAnalytics.logEvent("error_log", params);

                Snackbar snackbar;
                snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_snackbar), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Adapter for the announcement list.
     * */

    public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder> {

        public final ArrayList<String> titles;
        public final ArrayList<String> descriptions;
        public final ArrayList<String> dates;

        /**
         * The adapter keeps references to the passed lists, so later appends to the activity's
         * lists are seen here.
         */
        public AnnouncementAdapter(ArrayList<String> titles, ArrayList<String> descriptions, ArrayList<String> dates) {
            this.titles = titles;
            this.descriptions = descriptions;
            this.dates = dates;
        }

        @NonNull
        @Override
        public AnnouncementViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notifcation_layout, viewGroup, false);
            return new AnnouncementViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AnnouncementViewHolder announcementViewHolder, int i) {
            // The title text goes into descriptionView and the description into statusView, while
            // the failed label is always hidden for announcements.
            announcementViewHolder.descriptionView.setText(titles.get(i));
            announcementViewHolder.statusView.setText(descriptions.get(i));
            announcementViewHolder.failedView.setVisibility(View.GONE);
            // The raw lastUpdatedOn string is passed to DateUtils.formatDate for display.
            String notificationDate = DateUtils.formatDate(dates.get(i));
            announcementViewHolder.dateView.setText(notificationDate);
        }

        @Override
        public int getItemCount() {
            // The count follows titles alone, which relies on the three lists being equal in
            // length.
            return titles.size();
        }

        public class AnnouncementViewHolder extends RecyclerView.ViewHolder {
            public final TextView descriptionView;
            public final TextView statusView;
            public final TextView dateView;
            public final TextView failedView;

            public AnnouncementViewHolder(@NonNull View itemView) {
                super(itemView);
                // The row views from notifcation_layout are looked up once per holder and then
                // reused on each bind.
                descriptionView = itemView.findViewById(R.id.tvNotificationDesc);
                statusView = itemView.findViewById(R.id.tvNotificationStatus);
                dateView = itemView.findViewById(R.id.tvNotificationDate);
                failedView = itemView.findViewById(R.id.tvNotificationsFailed);
            }
        }
    }
}
