/*
 * Shows a ranking list with three tabs plus the current user's own name and score. The tab is kept
 * in selectedType: 1 for all, 2 for weekly (the start value), 3 for monthly. The tab listeners
 * change it and call loadRankings, which cancels any pending request tagged with this fragment and
 * sends a new one through LeaderboardRequest. LeaderboardSuccessListener hands the reply to
 * updateLeaderboard, which refills the shared names and scores lists and installs a new adapter
 * over them; LeaderboardErrorListener handles failures.
 */
package app.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.main.core.common.AdManager;
import app.games.core.helpers.AuthTokenDao;
import com.melnenex.gamesadda.utils.User;
import com.app.core.util.helper.AppHelper;

public class LeaderboardFragment extends Fragment {
    public TextView weeklyButton, monthlyButton, allButton, nameView, coinsView;
    public RecyclerView recyclerView;
    public LeaderboardAdapter adapter;
    public RequestQueue requestQueue;
    /**
     * Both come from the same user row in onCreateView; userId goes into the request URL and
     * authToken into the header.
     */
    public String authToken, userId;
    public View rootView;
    public AdManager adManager;
    public int selectedType = 2;
    /**
     * Adapters hold these same list objects, so clearing or filling them changes what the current
     * adapter shows. Index i of both lists is one row; they are added to and cleared together.
     */
    public final ArrayList<String> names = new ArrayList<>(), scores = new ArrayList<>();

    public static boolean isFragmentAttached(LeaderboardFragment fragment) {
        return fragment.isFragmentActive();
    }

    public final boolean isFragmentActive() {
        return getActivity() != null && isAdded();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_leaderboard, container, false);
        weeklyButton = rootView.findViewById(R.id.btLeaderboardWeekly);
        monthlyButton = rootView.findViewById(R.id.btLeaderboardMonthly);
        allButton = rootView.findViewById(R.id.btLeaderboardAll);
        nameView = rootView.findViewById(R.id.tvLeaderboardName);
        coinsView = rootView.findViewById(R.id.tvLeaderboardCoins);

        recyclerView = rootView.findViewById(R.id.rvLeaderboard);
        // The lists are fields of the fragment, so rows from an earlier view are dropped before
        // the new adapter is built.
        names.clear();
        scores.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LeaderboardAdapter(names, scores);
        recyclerView.setAdapter(adapter);

        AuthTokenDao userDao = AppDatabase.getInstance(getContext()).getUserDao();
        List<User> userModelList = userDao.getAll();
        // Both values use the same AppHelper.getItem(list, -1) choice, which
        // LeaderboardErrorListener relies on when it deletes userId after a 401.
        userId = AppHelper.getItem(userModelList, -1).userId;
        authToken = AppHelper.getItem(userModelList, -1).authToken;

        requestQueue = AppHelper.getRequestQueue(getContext(), Objects.requireNonNull(getContext()));

        // Must follow the assignments above, since loadRankings reads requestQueue, userId and
        // selectedType.
        loadRankings();

        if (isFragmentActive()) {
            weeklyButton.setOnClickListener(new WeeklyTabListener(this));
            monthlyButton.setOnClickListener(new MonthlyTabListener(this));
            allButton.setOnClickListener(new AllTabListener(this));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the AdManager once per fragment instance; later resumes reuse it.
        if (adManager == null) {
            SharedPreferences prefs = Objects.requireNonNull(getActivity()).getSharedPreferences("sharedpref",
                    Context.MODE_PRIVATE);
            String bannerId = prefs.getString("bannerad1", "");
            String interstitialId = prefs.getString("interstitialad1", "");

            adManager = new AdManager(getView(), "adMobView", bannerId, interstitialId);
            adManager.load();
        }
    }

    public static void handleResponse(LeaderboardFragment fragment, JSONObject response) {
        fragment.updateLeaderboard(response);
    }

    /**
     * With selectedType 3 and userId "u7" the URL ends in
     * ?userid=u7&typeid=3&gameid=1&skip=0&take=25, so only the first 25 rows are asked for.
     */
    public final void loadRankings() {
        String url = "https://play.acme.example/api/leaderboard/rankings?userid=" + userId + "&typeid=";
        url = url + selectedType + "&gameid=" + 1 + "&skip=" + 0 + "&take=" + 25;
        // The previous tab's request is cancelled, so its late answer cannot fill this tab's list.
        requestQueue.cancelAll(this);
        // setTag returns the request itself, so it can be passed straight to add, and this tag is
        // what cancelAll above matches.
        requestQueue.add(new LeaderboardRequest(this, Request.Method.GET, url, null,
                new LeaderboardSuccessListener(this), new LeaderboardErrorListener(this)).setTag(this));
    }

    public final void updateLeaderboard(JSONObject response) {
        try {
            if (!isFragmentActive()) return;
            // The lists are emptied before isSuccess is checked, so a failed or unparsable reply
            // also drops the previous rows.
            names.clear();
            scores.clear();
            if (response.getBoolean("isSuccess")) {
                JSONObject currentUser = response.getJSONObject("currentUser");
                String cName = currentUser.getString("name");
                String cScore = currentUser.getString("displayValue");
                // A score read as the text null, in any letter case, is shown as 0; each row below
                // follows the same rule.
                cScore = cScore.equalsIgnoreCase("null") ? "0" : cScore;
                nameView.setText(cName);
                coinsView.setText(cScore);
                JSONArray leaderboard = response.getJSONArray("leaderboard");
                // If a row lacks a key, the JSONException ends the loop with the rows added so far
                // left in the lists and no new adapter set.
                for (int i = 0; i < leaderboard.length(); i++) {
                    JSONObject jsonObject = leaderboard.getJSONObject(i);
                    String name = jsonObject.getString("name");
                    String score = jsonObject.getString("displayValue");
                    score = score.equalsIgnoreCase("null") ? "0" : score;
                    names.add(name);
                    scores.add(score);
                }
                // A new adapter over the same lists makes the RecyclerView rebind every row from
                // the refilled lists.
                adapter = new LeaderboardAdapter(names, scores);
                recyclerView.setAdapter(adapter);
            } else {
                // With isSuccess false an error_log analytics event is logged and the generic
                // snackbar shown; the user's own name and score keep their old text.
                FirebaseAnalytics fa = FirebaseAnalytics.getInstance(Objects.requireNonNull(getContext()));
                Bundle bundle = new Bundle();
                bundle.putString("Leaderboard", "err");
                fa.logEvent("error_log", bundle);
                Snackbar.make(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), getString(R.string.error_snackbar), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class, which is why the tab listeners create it with fragment.new; it
     * only reads the two lists it is given.
     */
    public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder> {

        public final ArrayList<String> names;
        public final ArrayList<String> scores;

        public LeaderboardAdapter(ArrayList<String> names, ArrayList<String> scores) {
            this.names = names;
            this.scores = scores;
        }

        @NonNull
        @Override
        public LeaderboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_layout, parent, false);
            return new LeaderboardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LeaderboardViewHolder holder, int position) {
            holder.nameView.setText(names.get(position));
            holder.scoreView.setText(scores.get(position));
            // Rank is position plus one, so it matches the order in which rows arrive from the
            // server.
            holder.rankView.setText(String.valueOf(position + 1));
            // avatar picture cycles through five drawables by position
            switch (position % 5) {

                // position is never negative, so the default branch is never taken; position 7
                // gives 7 % 5 = 2 and so cartoon3, and position 0 gives cartoon6.
                case 1:
                    Picasso.get().load(R.drawable.cartoon2).into(holder.avatarView, null);
                    break;
                case 2:
                    Picasso.get().load(R.drawable.cartoon3).into(holder.avatarView, null);
                    break;
                case 3:
                    Picasso.get().load(R.drawable.cartoon4).into(holder.avatarView, null);
                    break;
                case 4:
                    Picasso.get().load(R.drawable.cartoon5).into(holder.avatarView, null);
                    break;
                case 0:
                    Picasso.get().load(R.drawable.cartoon6).into(holder.avatarView, null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // names sets the count; scores matches it because updateLeaderboard adds to both
            // together.
            return names.size();
        }

        public class LeaderboardViewHolder extends RecyclerView.ViewHolder {

            public final TextView nameView, scoreView, rankView;
            public final CircleImageView avatarView;

            /**
             * Looks up the four row views once per holder so each bind only sets content.
             */
            public LeaderboardViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvLeaderboardName);
                scoreView = itemView.findViewById(R.id.tvLeaderboardScore);
                avatarView = itemView.findViewById(R.id.ivLeaderboardImage);
                rankView = itemView.findViewById(R.id.tvLeaderboardSno);
            }
        }
    }
}
