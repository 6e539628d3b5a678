/*
 * Handles a click on the weekly tab: it colors that button blue with white text and the other two
 * white with black text. Unless selectedType is already 2, it then empties the fragment's shared
 * lists, sets a fresh adapter so old rows vanish at once, and reloads the rankings.
 */
package app.games;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnenex.gamesadda.R;

public class WeeklyTabListener implements View.OnClickListener {
    public final LeaderboardFragment fragment;

    public WeeklyTabListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.weeklyButton.setBackgroundResource(R.color.blue);
        fragment.weeklyButton.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.monthlyButton.setBackgroundResource(R.color.white);
        fragment.monthlyButton.setTextColor(fragment.getResources().getColor(R.color.black));
        fragment.allButton.setBackgroundResource(R.color.white);
        fragment.allButton.setTextColor(fragment.getResources().getColor(R.color.black));
        // 2 is also the fragment's start value, so a first click on this tab only restyles the
        // buttons.
        if (fragment.selectedType != 2) {
            fragment.names.clear();
            fragment.scores.clear();
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
            fragment.recyclerView.setHasFixedSize(true);
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
            fragment.adapter = fragment.new LeaderboardAdapter(fragment.names, fragment.scores);
            fragment.recyclerView.setAdapter(fragment.adapter);
            // Set before loadRankings, which builds the URL's typeid from it.
            fragment.selectedType = 2;
            fragment.loadRankings();
        }
    }
}
