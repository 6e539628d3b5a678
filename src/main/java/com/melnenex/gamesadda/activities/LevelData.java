/*
 * Shows the list of game levels fetched from the server in a two-column staggered grid. onCreate
 * reads the stored users and sends the screen to Authentication if there are none; otherwise it
 * keeps the last user's auth token and queues a GET request on AppHelper's shared request queue.
 * The static handleLevelResponse forwards a response to parseLevels, which appends one LevelItem
 * per JSON entry to the shared levels list and only then builds the adapter. Until that happens
 * the RecyclerView has no adapter and shows nothing.
 */
package com.melnenex.gamesadda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.handlers.LevelDataBackClickListener;
import app.handlers.LevelDataResponseListener;
import app.handlers.LevelDataErrorListener;
import app.handlers.LevelDataRequest;
import com.android.volley.Request;
import com.app.core.common.LevelItem;
import com.melnenex.gamesadda.utils.User;
import com.app.core.util.format.CountFormatter;
import com.app.core.util.helper.AppHelper;
import com.squareup.picasso.Picasso;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelData extends AppCompatActivity {

    /**
     * Set in onCreate before the request is queued; it stays null when no user is stored, because
     * onCreate returns before assigning it.
     */
    public String authToken;
    public ImageView backButton;
    public RecyclerView levelRecyclerView;

    /**
     * The same list instance is handed to LevelAdapter, so the activity and the adapter read one
     * shared list.
     */
    public final ArrayList<LevelItem> levels = new ArrayList<>();

    /**
     * Static entry point that takes the target activity explicitly and delegates to its
     * parseLevels.
     */
    public static void handleLevelResponse(LevelData activity, JSONObject response) {
        activity.parseLevels(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_data);
        backButton = findViewById(R.id.ivBack);
        levelRecyclerView = findViewById(R.id.timeLineRecyclerView);

        // The listener is built around this activity rather than an inline lambda, so back
        // handling lives in LevelDataBackClickListener.
        backButton.setOnClickListener(new LevelDataBackClickListener(this));

        // The DAO query runs synchronously here, and its result decides between redirecting and
        // loading.
        List<User> list = AppDatabase.getInstance(getApplicationContext()).getUserDao().getAll();
        if (list.size() == 0) {
            // The return after finish() matters: without it the token lookup below would read
            // index -1 and throw.
            startActivity(new Intent(LevelData.this, Authentication.class));
            finish();
            return;
        }
        // The last stored row's auth token is used; with rows [a, b, c] it reads c's.
        authToken = list.get(list.size() - 1).authToken;

        LevelDataResponseListener responseListener = new LevelDataResponseListener(this);

        String urlTimeLine = "https://app.example/api/general/levelData";

        LevelDataErrorListener errorListener = new LevelDataErrorListener(this);

        // There is no request body.
        LevelDataRequest levelData = new LevelDataRequest(this, Request.Method.GET, urlTimeLine, null, responseListener, errorListener);
        // The request only runs later, so levels stays empty until a response reaches parseLevels.
        AppHelper.getRequestQueue(getApplicationContext(), getBaseContext()).add(levelData);
    }

    public final void parseLevels(JSONObject response) {
        try {
            // A missing isSuccess key throws JSONException and ends in the same retry Snackbar as
            // a false value.
            boolean success = response.getBoolean("isSuccess");

            if (success) {
                JSONArray jsonArray = response.getJSONArray("levelDatas");

                // If any entry lacks a field, the loop stops at that entry; items added before it
                // remain in levels, but setupRecyclerView is skipped, so nothing is displayed.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LevelItem item = new LevelItem();

                    int levelID = jsonObject.getInt("levelId");
                    item.levelNo = jsonObject.getInt("levelNo");
                    item.levelName = jsonObject.getString("levelName");
                    item.levelImage = jsonObject.getString("levelImage");
                    item.levelCoins = jsonObject.getInt("levelCoins");
                    item.gameCoins = jsonObject.getInt("gameCoins");

                    // Items are only appended and never cleared, so parsing a second response
                    // would list every level twice.
                    levels.add(item);
                }

                setupRecyclerView();
            } else {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.tryagain_msg), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.tryagain_msg), Snackbar.LENGTH_LONG).show();
        }
    }

    public final void setupRecyclerView() {
        // setHasFixedSize tells the RecyclerView that item changes do not resize the RecyclerView
        // itself.
        levelRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically; cells can differ in height because the grid is
        // staggered.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        levelRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // A new adapter is created on each call rather than notifying an existing one.
        LevelAdapter adapter = new LevelAdapter(levels);
        levelRecyclerView.setItemAnimator(new DefaultItemAnimator());
        levelRecyclerView.setAdapter(adapter);
    }

    public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.TimelineViewHolder> {

        public final ArrayList<LevelItem> levels;

        public LevelAdapter(ArrayList<LevelItem> levels) {
            this.levels = levels;
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }

        @Override
        public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(LevelData.this);
            View view = layoutInflater.inflate(R.layout.timeline_row, parent, false);

            return new TimelineViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final TimelineViewHolder holder, int position) {

            // Reads the holder's current adapter position instead of the position argument; the
            // two agree during a normal bind.
            final LevelItem item = levels.get(holder.getAdapterPosition());

            String levelNo = "Level - " + item.levelNo;
            String levelCoins = "XP Required - " + CountFormatter.formatCount(item.levelCoins);
            // The per-level coin value is multiplied by five before display; for example, 20
            // becomes 100 and shows as "Coins - " plus the formatted 100 plus " / Day".
            int gameCoins = item.gameCoins * 5;
            String gameCoinsTxt = "Coins - " + CountFormatter.formatCount(gameCoins) + " / Day";

            holder.nameText.setText(item.levelName);
            holder.levelNoText.setText(levelNo);
            holder.levelCoinsText.setText(levelCoins);
            holder.gameCoinsText.setText(gameCoinsTxt);

            // Picasso loads the image URL asynchronously into the row's image view, with no
            // completion callback.
            Picasso.get().load(item.levelImage).into(holder.levelImage, null);
        }

        /**
         * Looks up the five row views once per inflated row, so binding only sets text and images.
         */
        public class TimelineViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final ImageView levelImage;
            public final TextView levelNoText;
            public final TextView levelCoinsText;
            public final TextView gameCoinsText;

            public TimelineViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.tvLevelName);
                levelImage = itemView.findViewById(R.id.ivLevel);
                levelNoText = itemView.findViewById(R.id.tvLevelNo);
                levelCoinsText = itemView.findViewById(R.id.tvLevelCoins);
                gameCoinsText = itemView.findViewById(R.id.tvGameCoins);
            }
        }
    }
}
