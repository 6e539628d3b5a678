/*
 * Shows the games tab. On each resume it reads the newest stored user, fetches that user's profile
 * from the backend, and turns the reply into stored preferences, a daily-progress panel and a list
 * of five game cards. GamesRequest carries the call, GamesSuccessListener hands the reply to
 * handleProfile, and GamesErrorListener handles failures. handleProfile refills four parallel
 * lists in matching order, and buildGameCards joins them by index into GameItems for GameAdapter.
 * A card tap goes through GameClickListener, which may show an interstitial from the shared
 * AdManager before openGame starts the matching game activity.
 */
package app.games;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.main.core.common.AdManager;
import com.melnenex.gamesadda.utils.User;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.AndroidLauncher;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.HotCars;
import com.melnenex.gamesadda.activities.PlaneMissile;
import com.melnenex.gamesadda.activities.TaldaVik;
import com.melnenex.gamesadda.activities.QuariTro;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.app.core.util.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GamesFragment extends Fragment {

    /**
     * Set only by the one-argument constructor; onResume fetches the profile only when it is
     * non-null, and handleProfile and addGameTitles read strings and the database through it.
     */
    public Context context;
    /**
     * Created lazily on the first resume, because it needs the fragment's view and the
     * interstitial id stored in preferences.
     */
    public AdManager adHelper = null;
    public View rootView;
    /**
     * Shared with GameClickListener, which shows it while a game launch is pending; dismissLoading
     * and onResume close it.
     */
    public ProgressDialog progressDialog;

    /**
     * Taken from the newest stored user on each resume. GamesRequest reads authToken for its
     * header, and the 401 and blocked paths delete the row by userId.
     */
    public String userId, authToken;
    public SharedPreferences prefs;

    /**
     * The four lists are parallel: index i in each describes the same game, in the order
     * addGameTitles lists them, and each holds five entries after a successful profile reply.
     */
    public final ArrayList<String> gameNames = new ArrayList<>();
    public final ArrayList<Integer> gameIcons = new ArrayList<>();
    public final ArrayList<String> gameTotals = new ArrayList<>();
    public final ArrayList<String> gameEarned = new ArrayList<>();
    /**
     * openGame sets this to false as soon as one launch starts, so repeat taps or repeat callbacks
     * start nothing more; onResume sets it back to true.
     */
    public boolean launchAllowed = true;

    public GamesFragment(Context context) {
        this.context = context;
    }

    /**
     * The form the system calls when it recreates the tab after a rotation or a process restore.
     * context stays null, so this instance fetches nothing; HomeScreen.onCreate replaces it with a
     * new tab.
     */
    public GamesFragment() {
    }

    /**
     * Static bridge used by GameClickListener's ad callbacks.
     */
    public static void dismissLoadingFrom(GamesFragment fragment) {
        fragment.dismissLoading();
    }

    /**
     * Static bridge used by GamesSuccessListener to hand the reply to handleProfile.
     */
    public static void onProfileResponse(GamesFragment fragment, JSONObject response) {
        fragment.handleProfile(response);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_games, container, false);
        // One dialog per view, reused by every card tap.
        progressDialog = new ProgressDialog(getContext());
        prefs = Objects.requireNonNull(getActivity()).getSharedPreferences(
                "sharedpref", Context.MODE_PRIVATE);

        return rootView;
    }

    /**
     * True only while the fragment is attached; network callbacks check it because they may arrive
     * after the user has left the tab.
     */
    public final boolean isActive() {
        return getActivity() != null && isAdded();
    }

    @Override
    public void onResume() {

        // Closes a loading dialog still open from a game launch once the user comes back from the
        // game.
        if (progressDialog != null) {
            dismissLoading();
        }

        if (adHelper == null) {
            prefs = Objects.requireNonNull(getActivity()).getSharedPreferences(
                    "sharedpref", Context.MODE_PRIVATE);
            // The interstitial id is read from preferences under interstitialad1, with an empty
            // default when none was saved.
            adHelper = new AdManager(this.getView(), "adMobView", "", prefs.getString("interstitialad1", ""));
            adHelper.start();
        }
        // Runs on every resume, so a new ad is requested whenever AdManager reports none ready.
        if (adHelper != null && !adHelper.isLoaded()) {
            adHelper.load();
        }
        // Re-enables launching now that the user is back on the tab.
        launchAllowed = true;
        // A fragment built by the no-argument constructor has no context and skips the fetch
        // entirely.
        if (this.context != null) {
            RequestQueue requestQueue = AppHelper.getRequestQueue(this.context, this.context);
            List<User> users = AppDatabase.getInstance(context).getUserDao().getAll();
            // A blocked account's row is deleted while its dialog waits for OK or Contact us, so a
            // resume then (back from Home) has no user and fetches nothing.
            if (users.isEmpty()) {
                super.onResume();
                return;
            }
            // the most recently stored user is the active one
            User userProfile = AppHelper.getItem(users, -1);
            userId = userProfile.userId;
            authToken = userProfile.authToken;
            // The user id is appended directly after the trailing slash of the details path.
            String url = AppHelper.builderOf("https://backend.example/api/profile/details/").append(userId).toString();
            // The same fragment goes to the request, for its auth header, and to both listeners,
            // which deliver the reply or the error back to it.
            GamesRequest profileRequest = new GamesRequest(this, Request.Method.GET, url, null, new GamesSuccessListener(this), new GamesErrorListener(this));
            requestQueue.add(profileRequest);
        }
        // super.onResume runs on this path and on the early return above.
        super.onResume();
    }

    public final void handleProfile(JSONObject response) {
        try {
            // A reply that arrives after the fragment is detached is ignored.
            if (!isActive())
                return;
            if (response.getBoolean("isSuccess")) {
                // For a blocked account, the local row is deleted before the dialog appears. The
                // dialog cannot be cancelled, and both of its buttons restart at the sign-in
                // screen in a cleared task.
                if (response.getInt("isBlocked") == 1) {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("Games", "Blocked Account");
                    firebaseAnalytics.logEvent("error_log", bundle);
                    AppDatabase.getInstance(context).getUserDao().deleteUser(userId);
                    new AlertDialog.Builder(this.getActivity())
                            .setTitle(getString(R.string.blocked))
                            .setMessage(getString(R.string.blocked_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(getActivity(), Authentication.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    GamesFragment.this.startActivity(intent);
                                }
                            }).setNegativeButton(getString(R.string.contact_us), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The user row is deleted, so the mail app opens over sign-in
                                    // rather than over this screen, whose next resume reads it.
                                    Intent intent = new Intent(getActivity(), Authentication.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    GamesFragment.this.startActivity(intent);
                                    // The chooser is started after sign-in, so the mail app opens
                                    // on top of it.
                                    Intent email = new Intent(Intent.ACTION_SEND);
                                    email.setType("text/plain");
                                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                                    email.putExtra(Intent.EXTRA_SUBJECT, "#BlockedAccount");
                                    email.putExtra(Intent.EXTRA_TEXT, "Issue: \n\n" +
                                            "\nDevice Model: " + Build.MANUFACTURER + " " + Build.MODEL +
                                            "\nApp Version: 13");
                                    startActivity(Intent.createChooser(email, ""));
                                }
                            }).show();
                } else {
                    // Clearing first keeps each of the four lists at five entries; without it
                    // every resume would append another five and the cards would repeat.
                    gameTotals.clear();
                    gameEarned.clear();
                    gameNames.clear();
                    gameIcons.clear();
                    prefs.edit().putString("userName", response.getString("userName")).apply();
                    prefs.edit().putString("emailId", response.getString("emailId")).apply();
                    prefs.edit().putString("profilePic", response.getString("profilePic")).apply();
                    // The reply's coins field is stored as availableCoins; totalCoins below comes
                    // from the level data and is a separate value.
                    prefs.edit().putString("availableCoins", response.getString("coins")).apply();
                    // HomeScreen's coin counter re-reads availableCoins on this broadcast.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("UPDATE_DATA"));

                    JSONObject profileLevelData = response.getJSONObject("profileLevelData");

                    prefs.edit().putString("totalCoins", profileLevelData.getString("totalCoins")).apply();
                    prefs.edit().putString("currentLevel", profileLevelData.getString("currentLevel")).apply();
                    prefs.edit().putString("nextLevelName", profileLevelData.getString("nextLevelName")).apply();
                    prefs.edit().putInt("nextLevelCoins", profileLevelData.getInt("levelCoins")).apply();
                    // The previously stored level is read before it is overwritten below, so the
                    // comparison sees old against new; the default of 1 treats a first run as
                    // level 1.
                    int levelNumber=Integer.parseInt(Objects.requireNonNull(prefs.getString("levelNo", "1")));
                    int updatedLevelNumber=Integer.parseInt(profileLevelData.getString("levelNo"));

                    prefs.edit().putString("levelNo", profileLevelData.getString("levelNo")).apply();

                    // The keys game1 to game5 must line up with the titles and icons added below,
                    // since position i in every list is the same game.
                    gameTotals.add(profileLevelData.getString("game1"));
                    gameTotals.add(profileLevelData.getString("game2"));
                    gameTotals.add(profileLevelData.getString("game3"));
                    gameTotals.add(profileLevelData.getString("game4"));
                    gameTotals.add(profileLevelData.getString("game5"));

                    JSONObject profileUserData = response.getJSONObject("profileUserData");

                    // Earned coins per game, in the same game1 to game5 order as the totals.
                    gameEarned.add(profileUserData.getString("game1"));
                    gameEarned.add(profileUserData.getString("game2"));
                    gameEarned.add(profileUserData.getString("game3"));
                    gameEarned.add(profileUserData.getString("game4"));
                    gameEarned.add(profileUserData.getString("game5"));

                    addGameTitles();
                    addGameIcons();

                    // Example: earned 10, 20, 0, 5 and 15 give currentTotalCoins 50; totals of 20
                    // each give totalLevelCoins 100, so updateProgress shows 50 / 100 and fills
                    // the bar to 50.
                    int currentTotalCoins = Integer.parseInt(profileUserData.getString("game1")) + Integer.parseInt(profileUserData.getString("game2")) + Integer.parseInt(profileUserData.getString("game3")) + Integer.parseInt(profileUserData.getString("game4")) + Integer.parseInt(profileUserData.getString("game5"));
                    int totalLevelCoins = Integer.parseInt(profileLevelData.getString("game1")) + Integer.parseInt(profileLevelData.getString("game2")) + Integer.parseInt(profileLevelData.getString("game3")) + Integer.parseInt(profileLevelData.getString("game4")) + Integer.parseInt(profileLevelData.getString("game5"));

                    updateProgress(currentTotalCoins, totalLevelCoins, response.getInt("coins"), response.getInt("conversionRatio"));

                    // Only a higher levelNo starts the celebration. The end listener restarts the
                    // animation, so it keeps playing until OK hides the view.
                    if (updatedLevelNumber>levelNumber) {
                        final LottieAnimationView fireworks = rootView.findViewById(R.id.lottieAnimationFireworks);
                        fireworks.setVisibility(View.VISIBLE);
                        fireworks.bringToFront();
                        fireworks.setAnimation("fireworks.json");
                        fireworks.playAnimation();
                        fireworks.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                fireworks.bringToFront();
                                fireworks.setAnimation("fireworks.json");
                                fireworks.playAnimation();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        // The message reuses totalLevelCoins, the sum of the five new per-game
                        // totals, as the daily amount the new level allows.
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.congratulations))
                                .setMessage("You have leveled up and now are on " + profileLevelData.getString("currentLevel") + " Level! Now you can earn " + totalLevelCoins + " coins daily.")
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        fireworks.cancelAnimation();
                                        fireworks.setVisibility(View.GONE);
                                    }
                                }).show();
                    }

                    // The RecyclerView gets a new adapter on every successful reply, built from
                    // the refilled lists.
                    RecyclerView rv = rootView.findViewById(R.id.rvGames);
                    rv.setHasFixedSize(true);
                    // A staggered grid with one column, so the cards stack as a single vertical
                    // list.
                    rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    final GameAdapter adapter = new GameAdapter(getContext(), buildGameCards());
                    rv.setItemAnimator(new DefaultItemAnimator());
                    rv.setAdapter(adapter);
                }
            } else {
                // A reply with isSuccess false logs its errorMessage to analytics and shows it in
                // a snackbar if the view still exists.
                String error = response.getString("errorMessage");
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Objects.requireNonNull(getActivity()));
                Bundle bundle = new Bundle();
                bundle.putString("Games", "det: " + error);
                firebaseAnalytics.logEvent("error_log", bundle);
                if (getView() != null)
                    Snackbar.make(getActivity().findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException err) {
            // A missing or mistyped key stops processing at that point and is only printed, so
            // preferences written before it stay updated.
            err.printStackTrace();
        }
    }

    /**
     * Joins the four parallel lists by index. It loops over gameNames, so the other three must
     * hold at least as many entries.
     */
    public final ArrayList<GameItem> buildGameCards() {
        ArrayList<GameItem> games = new ArrayList<>();
        for (int i = 0; i < gameNames.size(); i++) {
            // The builder starts with the earned count and a slash. AppHelper.appendAll receives
            // it together with the total and " coins", and its result becomes the card's earnings
            // text.
            games.add(new GameItem(gameNames.get(i), gameIcons.get(i), AppHelper.appendAll(new StringBuilder().append(gameEarned.get(i)).append("/"), gameTotals.get(i), " coins")));
        }
        return games;
    }

    /**
     * Titles go in the same order as the icons in addGameIcons and the activities in openGame,
     * which pairs position 0 with PlaneMissile and position 4 with QuariTro.
     */
    public final void addGameTitles() {
        gameNames.add(context.getString(R.string.plane_missile));
        gameNames.add(context.getString(R.string.bird_hunt));
        gameNames.add(context.getString(R.string.hot_race));
        gameNames.add(context.getString(R.string.two_cars));
        gameNames.add(context.getString(R.string.ufo_attack));
    }

    public final void addGameIcons() {
        gameIcons.add(R.drawable.plane_missile);
        gameIcons.add(R.drawable.birdhunticon);
        gameIcons.add(R.drawable.belretia);
        gameIcons.add(R.drawable.taldavik);
        gameIcons.add(R.drawable.quaritro);
    }

    /**
     * Fills the progress panel from the profile reply: today's earned and target coins, the cash
     * value and a shortened coin balance.
     */
    public final void updateProgress(int numCollected, int numToCollect, int availableCoins, int conversionRatio) {
        if (!isActive()) {
            return;
        }
        if (getView() != null) {
            ProgressBar pb = getView().findViewById(R.id.progressBar);
            TextView progress = getView().findViewById(R.id.progressText);
            TextView totalCoins = getView().findViewById(R.id.totalCoins);
            TextView totalCash = getView().findViewById(R.id.totalCash);

            progress.setText(numCollected + " / " + numToCollect + " COINS COLLECTED TODAY");

            // The float cast avoids integer division: 30 of 120 gives 0.25, and times 100 that
            // gives 25.
            pb.setProgress((int) ((numCollected / (float) numToCollect) * 100));
            // Integer division drops the remainder, so 255 coins at ratio 10 show 25.
            totalCash.setText("\u20b9" + availableCoins / conversionRatio);

            String totalCoinsString;
            // The thresholds use integer division, so 999 stays plain and 1000 takes the K form.
            // Math.abs lets negative balances use the suffixes too. Two digits of the rest follow
            // the point: 1050 shows 1.05K.
            int tempCoins = availableCoins / 1000000;
            if (Math.abs(tempCoins) > 0) {
                // Example: 2345678 gives tempCoins 2 and 345678 / 10000 = 34, so the balance shows
                // as 2.34M.
                totalCoinsString = tempCoins + "." + String.format("%02d", Math.abs(availableCoins % 1000000) / 10000) + "M";
            } else {
                tempCoins = availableCoins / 1000;
                if (Math.abs(tempCoins) > 0) {
                    totalCoinsString = tempCoins + "." + String.format("%02d", Math.abs(availableCoins % 1000) / 10) + "K";
                } else {
                    totalCoinsString = String.valueOf(availableCoins);
                }
            }
            totalCoins.setText(totalCoinsString);
            // When nothing has been collected today, the total_unity_ads count in preferences is
            // reset to 0.
            if (numCollected == 0) {
                AppHelper.saveInt(prefs, "total_unity_ads", 0);
            }
        }
    }

    /**
     * Besides closing the dialog, it asks AdManager to load an ad when none is ready, so the next
     * card tap can show one.
     */
    public final void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (this.adHelper != null) {
            if (!this.adHelper.isLoaded())
                this.adHelper.load();
        }
    }

    /**
     * Each position maps to one game activity, in the same order as addGameTitles. The
     * launchAllowed check and reset let only the first call after a resume start anything.
     */
    public static void openGame(GamesFragment fragment, int position) {
        if (fragment.launchAllowed) {
            fragment.launchAllowed = false;
            switch (position) {
                case 0:
                    fragment.startActivity(new Intent(fragment.getActivity(), PlaneMissile.class));
                    break;
                case 1:
                    fragment.startActivity(new Intent(fragment.getActivity(), AndroidLauncher.class));
                    break;
                case 2:
                    fragment.startActivity(new Intent(fragment.getActivity(), HotCars.class));
                    break;
                case 3:
                    fragment.startActivity(new Intent(fragment.getActivity(), TaldaVik.class));
                    break;
                case 4:
                    fragment.startActivity(new Intent(fragment.getActivity(), QuariTro.class));
                    break;
            }
        }
    }


    /**
     * Builds one card per GameItem, and gives each card's play area its own GameClickListener
     * holding this adapter and the card's holder.
     */
    public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {

        public final ArrayList<GameItem> games;
        public final Context context;
        // enclosing fragment, used by GameClickListener
        final GamesFragment fragment = GamesFragment.this;

        public GameAdapter(Context context, ArrayList<GameItem> games) {
            this.games = games;
            this.context = context;
        }

        @Override
        public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.card_home, parent, false);
            return new GameViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        @Override
        public void onBindViewHolder(GameViewHolder holder, int position) {

            // Both the item and the background choice use holder.getAdapterPosition() instead of the position
            // argument.
            final GameItem game = this.games.get(holder.getAdapterPosition());
            holder.nameText.setText(game.title);
            holder.photoView.setBackgroundResource(game.iconRes);
            holder.earningText.setText(game.earningsText);
            // Backgrounds cycle through five drawables by position, so the five cards each get a
            // different one.
            switch (holder.getAdapterPosition() % 5) {
                case 0:
                    holder.cardView.setBackgroundResource(R.drawable.card_background2);
                    break;
                case 1:
                    holder.cardView.setBackgroundResource(R.drawable.card_background3);
                    break;
                case 2:
                    holder.cardView.setBackgroundResource(R.drawable.card_background4);
                    break;
                case 3:
                    holder.cardView.setBackgroundResource(R.drawable.card_background);
                    break;
                case 4:
                    holder.cardView.setBackgroundResource(R.drawable.card_background5);
                    break;
            }

            // A new listener is set on every bind, replacing the one left from any earlier item
            // shown in this holder.
            holder.playLayout.setOnClickListener(new GameClickListener(this, holder));
        }

        public class GameViewHolder extends RecyclerView.ViewHolder {

            public final TextView nameText;
            public final ImageView photoView;
            public final RelativeLayout playLayout;
            public final View cardView;
            public final TextView earningText;

            /**
             * Looks up the card's views once, so binding only has to set their contents.
             */
            public GameViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tvGameName);
                photoView = itemView.findViewById(R.id.ivGamePhoto);
                playLayout = itemView.findViewById(R.id.rlGame);
                cardView = itemView.findViewById(R.id.tvCard);
                earningText = itemView.findViewById(R.id.tvEarningValue);
            }
        }
    }

    /**
     * Display data for one card: the title, the drawable resource id of its icon and the earnings
     * text, all fixed at construction.
     */
    public class GameItem {
        public final String title;
        public final int iconRes;
        public final String earningsText;

        public GameItem(String title, int icon, String earningsText) {
            this.title = title;
            this.iconRes = icon;
            this.earningsText = earningsText;
        }
    }
}
