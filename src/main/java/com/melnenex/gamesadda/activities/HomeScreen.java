/*
 * Runs the main signed-in screen: three bottom tab icons swap fragments into one container, a
 * navigation drawer is built from two RecyclerViews, and a coin balance is read from shared
 * preferences. onCreate first checks the privacy-policy state. It then posts the acceptance for a
 * stored user, or sends the user to sign-in or to the terms. After that it builds the toolbar, an
 * optional update prompt, the drawer lists and the tab icons. onResume registers a local broadcast
 * receiver that refreshes the coins and drawer, and onPause unregisters it. The interstitial ad is
 * created in onResume, renewed by the leaderboard tab and released in onDestroy.
 */
package com.melnenex.gamesadda.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BounceEffectInterpolator;
import app.core.DrawerItem;
import app.core.ExitDialog;
import com.melnenex.gamesadda.utils.User;
import app.games.core.helpers.AuthTokenDao;
import app.games.GamesFragment;
import app.games.HelpFragment;
import app.games.LeaderboardFragment;
import app.handlers.HomeScreenDrawerListener;
import app.handlers.HomeScreenErrorListener;
import app.handlers.HomeScreenRequest;
import app.handlers.HomeScreenResponseListener;
import app.handlers.HomeScreenViewCallback;
import app.handlers.HomeGamesTabClickListener;
import app.handlers.HomeHelpTabClickListener;
import app.handlers.HomeLeaderboardTabClickListener;
import com.app.core.util.helper.AppHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreen extends AppCompatActivity {

	public DrawerLayout drawerLayout;
	public ActionBarDrawerToggle drawerToggle;
	public RecyclerView drawerList;
	public RecyclerView drawerSecondList;
	/**
	 * Rows of the first drawer list; its adapter puts a profile header at position 0, so item i
	 * sits at adapter position i + 1.
	 */
	public List<DrawerItem> drawerItems;
	/**
	 * Rows of the second drawer list, which has no header, so item i sits at adapter position i.
	 */
	public List<DrawerItem> settingsItems;
	/**
	 * A new receiver is created and registered in every onResume and unregistered in onPause, so
	 * it only listens while the screen is in the foreground.
	 */
	public CoinsReceiver dataReceiver;
	public TextView coinsText;
	public SharedPreferences prefs;
	public DrawerAdapter drawerAdapter;
	public Toolbar toolbar;
	public ImageView gamesIcon;
	public ImageView gamesIconAlt;
	public ImageView gamesIconAlt2;
	public ImageView leaderboardIcon;
	public ImageView leaderboardIconAlt;
	public ImageView leaderboardIconAlt2;
	public ImageView helpIcon;
	public ImageView helpIconAlt;
	public ImageView helpIconAlt2;
	/**
	 * The animation on the selected tab's icon, kept so the next tab switch can cancel it before
	 * starting its own.
	 */
	public Animation bounceAnimation;
	public RequestQueue requestQueue;
	public ExitDialog exitDialog;
	/**
	 * Set only on the policy-update path in onCreate, from the same user entry as the posted user
	 * id.
	 */
	public String authToken;
	public InterstitialAd interstitialAd;
	/**
	 * Counts leaderboard tab visits since the interstitial was last recreated; it goes back to 0
	 * each time it reaches 4.
	 */
	public int adCounter = 0;

	/**
	 * These static methods forward to the given instance, giving code outside the class a way to
	 * reach its toolbar and its final methods; the drawer adapters use the two selection
	 * forwarders.
	 */
	public static Toolbar toolbarOf(HomeScreen screen) {
		return screen.toolbar;
	}

	public static void selectDrawerItem(HomeScreen screen, int position) {
		screen.openDrawerItem(position);
	}

	public static void selectSettingsItem(HomeScreen screen, int position) {
		screen.openSettingsItem(position);
	}

	public static void showTab(HomeScreen screen, int tab) {
		screen.showTab(tab);
	}

	public static void handlePolicyResponse(HomeScreen screen, JSONObject response) {
		screen.handlePolicyResponse(response);
	}

	@Override
	public void onBackPressed() {
		// This lookup does not depend on the drawerLayout field, which stays null when onCreate
		// returns early for a missing user.
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// An open drawer takes the back press; back asks about exiting only when the drawer is
		// already closed.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else {
			// Avoids showing a dialog on an activity that is already going away.
			if (!isFinishing()) {
				// What the yes and no answers do is decided by HomeScreenViewCallback, which
				// receives this activity.
				HomeScreenViewCallback callback = new HomeScreenViewCallback(
						this);
				exitDialog = new ExitDialog(this, getString(R.string.exit),
						getString(R.string.exit_head), getString(R.string.yes),
						getString(R.string.no), callback);
				exitDialog.show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);

		// Makes the status bar solid white. setStatusBarColor only takes effect with translucency
		// cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence the two flag calls first.
		Window window = HomeScreen.this.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.white));

		// Every prefs read and write in this class uses this same private file name.
		prefs = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);

		Context context = getApplicationContext();
		requestQueue = AppHelper.getRequestQueue(getApplicationContext(),
				context);

		Fabric.with(HomeScreen.this, new Crashlytics());

		// Tags crash reports with the stored user, or with "none" when nothing has been saved.
		String userName = prefs.getString("userName", "none");
		String emailId = prefs.getString("emailId", "none");
		Crashlytics.setUserIdentifier(emailId);
		Crashlytics.setUserName(userName);

		// Policy gate. An updateprivacy of 0 means acceptance has not been synced yet. With policy
		// 1, the default, the acceptance is posted; any other policy value asks the user to accept
		// the terms first. Example: updateprivacy 0 and policy 0 show the dialog, while
		// updateprivacy 1 skips the whole block.
		int updateprivacy = prefs.getInt("updateprivacy", 0);
		int policy = prefs.getInt("policy", 1);

		if (updateprivacy == 0) {
			if (policy == 1) {
				AppDatabase appdb = AppDatabase.getInstance(getApplicationContext());

				AuthTokenDao userDao = appdb.getUserDao();
				List<User> users = userDao.getAll();
				// With no saved user there is nothing to sync, so the user goes to Authentication
				// and this activity ends. The return also skips the rest of onCreate, leaving the
				// toolbar, drawer and tab views unset.
				if (users.size() == 0) {
					Intent intent = new Intent(HomeScreen.this, Authentication.class);
					startActivity(intent);
					finish();
					return;
				}
				// The user id and the token are both read from the entry that AppHelper.getItem
				// returns for index -1.
				String userId = AppHelper.getItem(users, -1).userId;
				authToken = AppHelper.getItem(users, -1).authToken;

				Map params = new HashMap();
				params.put("userid", userId);

				// The request body is a JSON object holding only the userid field.
				final JSONObject jsonObject = new JSONObject(params);
				String url = "https://portal.example/api/login/updatepolicy";

				// The reply goes to HomeScreenResponseListener, and failures go to
				// HomeScreenErrorListener, which is also given the user id.
				HomeScreenResponseListener listener = new HomeScreenResponseListener(this);
				HomeScreenErrorListener errorListener = new HomeScreenErrorListener(this, userId);

				HomeScreenRequest request = new HomeScreenRequest(this, Request.Method.POST, url, jsonObject, listener, errorListener);
				// The request is queued and runs asynchronously; onCreate goes on building the
				// screen without waiting for the reply.
				requestQueue.add(request);

			} else {
				// The dialog cannot be cancelled, so OK is the only way out: it opens the terms
				// screen with type "0" and finishes this activity. The rest of onCreate still runs
				// underneath the dialog.
				if (!isFinishing()) {
					new AlertDialog.Builder(this)
							.setTitle(getString(R.string.privacy_policy))
							.setMessage(getString(R.string.accept_policy))
							.setCancelable(false)
							.setPositiveButton(getString(R.string.ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(HomeScreen.this, TermsAndConditions.class);
											intent.putExtra("type", "0");
											startActivity(intent);
											finish();
										}
									}).show();
				}
			}
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String optionalUpdate = extras.getString("optional_update");
			if (optionalUpdate != null && (optionalUpdate.equals("1"))) {
				// Throttle for the update prompt. It shows when no time is stored yet, or when
				// more than 200000 seconds (about 55.6 hours) have passed since it last showed.
				// Example: last 1000000 and now 1250000 give 250000 > 200000, so it shows and
				// stores the new time.
				float last_time = prefs.getFloat("last_shown_time", 0);
				// Whole seconds since the epoch: the long division happens before the value
				// becomes a float.
				float current_time = System.currentTimeMillis() / 1000;
				boolean show = false;
				if (last_time == 0) {
					last_time = System.currentTimeMillis() / 1000;
					prefs.edit().putFloat("last_shown_time", last_time).apply();
					show = true;
				} else {
					if ((current_time - last_time) > 200000) {
						last_time = System.currentTimeMillis() / 1000;
						prefs.edit().putFloat("last_shown_time", last_time).apply();
						show = true;
					}
				}
				if (show == true) {
					if (!isFinishing()) {
						new AlertDialog.Builder(this)
								.setTitle(getString(R.string.new_update))
								.setCancelable(false)
								.setPositiveButton(getString(R.string.update),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Tries the store's market URI first. If nothing
												// handles it, it falls back to the web page, and if
												// that fails too, the tap does nothing.
												Intent intent = new Intent(Intent.ACTION_VIEW);
												Uri data = Uri.parse("market://details?id=com.melnenex.gamesadda");
												intent.setData(data);
												try {
													startActivity(intent);
												} catch (Exception e) {
													data = Uri.parse("https://play.google.com/store/apps/details?id=com.melnenex.gamesadda");
													intent.setData(data);
													try {
														startActivity(intent);
													} catch (ActivityNotFoundException ignored) {
													}
												}
											}
										})
								.setNegativeButton(getString(R.string.later), null)
								.show();
					}
				}
			}
		}

		// The toggle ties the toolbar's navigation icon to the drawer. syncState runs after
		// registration so the icon matches the drawer's current open state.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.syncState();
		// The three entries added here open screens through openDrawerItem cases 1 to 3, one
		// higher than their index, because of the header row.
		drawerList = (RecyclerView) findViewById(R.id.list_drawer);
		drawerItems = new ArrayList<DrawerItem>();

		final DrawerItem item3 = new DrawerItem();
		item3.title = getString(R.string.level_chart);
		item3.iconRes = R.drawable.level;

		drawerItems.add(item3);

		final DrawerItem item4 = new DrawerItem();
		item4.title = getString(R.string.announcements);
		item4.iconRes = R.drawable.announcements;

		drawerItems.add(item4);

		final DrawerItem item5 = new DrawerItem();
		item5.title = getString(R.string.refer_amp_earn);
		item5.iconRes = R.drawable.referral;

		drawerItems.add(item5);

		drawerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		drawerAdapter = new DrawerAdapter();
		drawerList.setAdapter(drawerAdapter);

		// This list has no header, so its entries map to openSettingsItem cases 0 to 2 in the
		// order they are added.
		drawerSecondList = (RecyclerView) findViewById(R.id.list_drawer1);
		settingsItems = new ArrayList<DrawerItem>();

		final DrawerItem item6 = new DrawerItem();
		item6.title = getString(R.string.rate_us_on_play_store1);
		item6.iconRes = R.drawable.stars;

		settingsItems.add(item6);

		final DrawerItem item7 = new DrawerItem();
		item7.title = getString(R.string.contact_us);
		item7.iconRes = R.drawable.contact_us;

		settingsItems.add(item7);

		final DrawerItem item8 = new DrawerItem();
		item8.title = getString(R.string.privacy_policy);
		item8.iconRes = R.drawable.privacy;

		settingsItems.add(item8);

		drawerSecondList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		SettingsAdapter settingsAdapter = new SettingsAdapter();
		drawerSecondList.setAdapter(settingsAdapter);

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final HomeScreenDrawerListener listener = new HomeScreenDrawerListener(
				this);
		fragmentManager.addOnBackStackChangedListener(listener);

		// Each tab has three icons. The first is the idle icon, and the other two show only for
		// the selected tab. Only the idle icons get click listeners, and the selected tab's idle
		// icon is hidden, so it cannot be tapped again.
		gamesIcon = (ImageView) findViewById(R.id.ivGame);
		gamesIconAlt = (ImageView) findViewById(R.id.ivGame1);
		gamesIconAlt2 = (ImageView) findViewById(R.id.ivGame2);
		leaderboardIcon = (ImageView) findViewById(R.id.ivLeaderboard);
		leaderboardIconAlt = (ImageView) findViewById(R.id.ivLeaderboard1);
		leaderboardIconAlt2 = (ImageView) findViewById(R.id.ivLeaderboard2);
		helpIcon = (ImageView) findViewById(R.id.ivHelp);
		helpIconAlt = (ImageView) findViewById(R.id.ivHelp1);
		helpIconAlt2 = (ImageView) findViewById(R.id.ivHelp2);
		gamesIcon.setOnClickListener(new HomeGamesTabClickListener(this));
		leaderboardIcon
				.setOnClickListener(new HomeLeaderboardTabClickListener(this));
		helpIcon
				.setOnClickListener(new HomeHelpTabClickListener(this));
		// Starts on the games tab. This must follow the icon lookups above, because showTab
		// changes their visibility.
		showTab(1);
		LinearLayout profile = (LinearLayout) findViewById(R.id.llProfile);
		coinsText = (TextView) findViewById(R.id.tvCoins);
		coinsText.setOnClickListener(v -> startActivity(new Intent(this, Redeem.class)));

		profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(HomeScreen.this, Profile.class);
				startActivity(intent);
			}
		});

		// Shows the cached balance; CoinsReceiver later rereads the same key.
		final String coins = prefs.getString("availableCoins", "");
		coinsText.setText(coins);

	}

	@Override
	public void onDestroy() {
		// Releases whichever ad onResume or the leaderboard tab created last, if there is one.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Matches the registration in onResume. Each resume makes a new receiver, so the one
		// removed here is the one from the latest resume.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(dataReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		prefs = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
		dataReceiver = new CoinsReceiver();
		// While the screen is visible, UPDATE_DATA broadcasts sent through LocalBroadcastManager
		// refresh the coins and the drawer.
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(dataReceiver, new IntentFilter("UPDATE_DATA"));

		if (prefs == null) {
			prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);
		}
		String facebookInterstitial = prefs.getString("facebookInterstitial",
				"");

		// The ad is created once and kept across resumes; showTab replaces it on its own schedule.
		// The placement id is read from prefs.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(HomeScreen.this,
					facebookInterstitial);
			interstitialAd.loadAd();
		}
	}

	/**
	 * The View parameter matches a click handler's signature; it is not used.
	 */
	public void openLeague(View v) {
		Intent intent = new Intent(HomeScreen.this, League.class);
		startActivity(intent);
	}

	public void openProfile(View view) {
		Intent intent = new Intent(HomeScreen.this, Profile.class);
		startActivity(intent);

	}

	/**
	 * Positions are adapter positions. Position 0 is the profile header and matches no case, as
	 * does NO_POSITION, so both only close the drawer. Positions 1, 2 and 3 open the screens for
	 * the items added in onCreate.
	 */
	public final void openDrawerItem(int position) {
		switch (position) {
			case 1:
				Intent leveldata;

				leveldata = new Intent(this, LevelData.class);
				startActivity(leveldata);
				break;
			case 2:
				Intent announcements = new Intent(this, Announcements.class);
				startActivity(announcements);
				break;
			case 3:
				Intent referral = new Intent(this, Referral.class);
				startActivity(referral);
				break;
		}
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	/**
	 * Positions follow the order of settingsItems: 0 rates the app, 1 contacts by mail, 2 opens
	 * the privacy screen. Any other value only closes the drawer.
	 */
	public final void openSettingsItem(int position) {
		switch (position) {
			case 0:
				// Opens this app's store page through the market scheme. When no app can handle
				// it, a Snackbar says so instead of the activity crashing.
				Uri uri = Uri.parse(AppHelper.builderOf("market://details?id=").append(this.getPackageName()).toString());
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Snackbar.make(findViewById(android.R.id.content), getString(R.string.play_not_found), Snackbar.LENGTH_LONG).show();
				}
				break;
			case 1:
				// SENDTO with a mailto-style URI limits the chooser to mail apps; both the scheme
				// and the address come from string resources.
				Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts(getString(R.string.mailto), getString(R.string.emailid), null));
				startActivity(Intent.createChooser(emailIntent, getString(R.string.contact_us)));
				break;
			case 2:
				Intent privacy = new Intent(this, Privacy.class);
				startActivity(privacy);
				break;
		}
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	/**
	 * First resets all three tabs to idle, then highlights one: 1 is games, 2 is leaderboard, and
	 * any other id is help. Each branch cancels the previous bounce, starts a new one on the
	 * highlighted icon, and replaces the fragment in frame_main.
	 */
	public final void showTab(int tab_id) {

		gamesIcon.setVisibility(View.VISIBLE);
		gamesIconAlt.setVisibility(View.INVISIBLE);
		gamesIconAlt2.setVisibility(View.INVISIBLE);
		helpIcon.setVisibility(View.VISIBLE);
		helpIconAlt.setVisibility(View.INVISIBLE);
		helpIconAlt2.setVisibility(View.INVISIBLE);
		leaderboardIcon.setVisibility(View.VISIBLE);
		leaderboardIconAlt.setVisibility(View.INVISIBLE);
		leaderboardIconAlt2.setVisibility(View.INVISIBLE);

		if (tab_id == 1) {
			gamesIcon.setVisibility(View.INVISIBLE);
			gamesIconAlt.setVisibility(View.VISIBLE);
			gamesIconAlt2.setVisibility(View.VISIBLE);
			stopBounceAnimation();
			bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
			BounceEffectInterpolator interpolator = new BounceEffectInterpolator(0.2, 20);
			bounceAnimation.setInterpolator(interpolator);
			gamesIconAlt.startAnimation(bounceAnimation);

			replaceFragment(new GamesFragment(this.getApplicationContext()),
					"Games");
		} else if (tab_id == 2) {
			leaderboardIcon.setVisibility(View.INVISIBLE);
			leaderboardIconAlt.setVisibility(View.VISIBLE);
			leaderboardIconAlt2.setVisibility(View.VISIBLE);
			stopBounceAnimation();
			bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
			BounceEffectInterpolator interpolator = new BounceEffectInterpolator(0.2, 20);
			bounceAnimation.setInterpolator(interpolator);
			leaderboardIconAlt.startAnimation(bounceAnimation);

			// Each leaderboard visit shows the current interstitial only if it has finished
			// loading; otherwise nothing is shown.
			if (interstitialAd != null && interstitialAd.isAdLoaded()) {
				interstitialAd.show();
			}
			// Example: visits 1 to 3 reuse the same ad. On the 4th, adCounter becomes 4 and 4 % 4
			// == 0, so the counter resets and a new ad replaces the old one.
			adCounter++;
			// Every fourth visit a fresh interstitial is requested
			if (adCounter % 4 == 0) {
				adCounter = 0;

				if (prefs == null) {
					prefs = getSharedPreferences("sharedpref", MODE_PRIVATE);
				}

				String facebookInterstitial = prefs.getString("facebookInterstitial", "");

				// The old ad is destroyed before the field is overwritten, so its resources are
				// released.
				if (interstitialAd != null) {
					interstitialAd.destroy();
				}

				interstitialAd = new InterstitialAd(HomeScreen.this, facebookInterstitial);
				interstitialAd.loadAd();
			}

			replaceFragment(new LeaderboardFragment(), "Leaderboard");
		} else {
			helpIcon.setVisibility(View.INVISIBLE);
			helpIconAlt.setVisibility(View.VISIBLE);
			helpIconAlt2.setVisibility(View.VISIBLE);
			stopBounceAnimation();
			bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
			BounceEffectInterpolator interpolator = new BounceEffectInterpolator(0.2, 20);
			bounceAnimation.setInterpolator(interpolator);
			helpIconAlt.startAnimation(bounceAnimation);

			replaceFragment(new HelpFragment(), "Help");
		}

	}

	/**
	 * Does nothing before any tab has started an animation.
	 */
	public final void stopBounceAnimation() {
		if (bounceAnimation != null) {
			bounceAnimation.cancel();
		}
	}

	/**
	 * On isSuccess true, stores updateprivacy 1 so that later onCreate calls skip the policy gate.
	 * On false, it logs errorMessage as an error_log analytics event and shows it. A missing or
	 * mistyped field throws JSONException, which logs a generic server error and shows
	 * unable_server.
	 */
	public final void handlePolicyResponse(JSONObject response) {
		try {
			boolean isSuccess = response.getBoolean("isSuccess");

			if (isSuccess) {
				prefs.edit().putInt("updateprivacy", 1).apply();
			} else {
				String errorMessage = response.getString("errorMessage");

				FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
				Bundle bundle = new Bundle();
				bundle.putString("MainActivity", "terms: " + errorMessage);
				mFirebaseAnalytics.logEvent("error_log", bundle);

				Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.profile), "server err");
			mFirebaseAnalytics.logEvent("error_log", bundle);
			Snackbar.make(findViewById(android.R.id.content), getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Uses replace without adding to the back stack, so back does not undo a tab switch. A Games
	 * tag, in any letter case, also sets load_games to true in prefs. The commit has to happen
	 * before the activity saves its state, or the fragment manager throws.
	 */
	public void replaceFragment(Fragment fragment, String tag) {

		if (tag.equalsIgnoreCase("Games")) {
			prefs.edit().putBoolean("load_games", true).apply();
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frame_main, fragment, tag);
		transaction.commit();
	}

	/**
	 * One row per settings item. getItemViewType gives position 0 type 0 and the others type 1,
	 * but onCreateViewHolder inflates the same row layout for both.
	 */
	public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		@Override
		public int getItemCount() {
			return settingsItems.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
			View view = LayoutInflater.from(HomeScreen.this).inflate(R.layout.list_group, parent, false);
			SettingsViewHolder viewHolder = new SettingsViewHolder(view);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			final SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
			final DrawerItem item = settingsItems.get(position);

			viewHolder.titleText.setText(item.title);
			viewHolder.iconImage.setImageResource(item.iconRes);

			viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The position is read when the click happens, so it stays current if rows
					// move. It can be NO_POSITION, which openSettingsItem ignores.
					HomeScreen.selectSettingsItem(HomeScreen.this, holder.getAdapterPosition());
				}
			});
		}

		public class SettingsViewHolder extends RecyclerView.ViewHolder {

			public TextView titleText;
			public ImageView iconImage;
			public LinearLayout rowLayout;

			public SettingsViewHolder(View view) {
				super(view);
				titleText = (TextView) view.findViewById(R.id.lblListHeader);
				iconImage = (ImageView) view.findViewById(R.id.img_simbol);
				rowLayout = (LinearLayout) view.findViewById(R.id.lin_row);
			}
		}
	}

	/**
	 * Shows the profile header at position 0 (view type 0) followed by the drawerItems rows (view
	 * type 1).
	 */
	public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		// One extra row for the profile header
		@Override
		public int getItemCount() {
			return drawerItems.size() + 1;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
			// Here position is the view type: 0 builds the profile header and 1 a drawer row.
			if (position == 0) {
				View view = LayoutInflater.from(HomeScreen.this).inflate(
						R.layout.nav_header_main_nav, parent, false);

				// The header's name, level and picture are read from prefs when the header view is
				// created, not when it is bound.
				String userName = prefs.getString("userName", "");
				// levelNo defaults to "1", which gives "Level 1".
				String level = "Level " + prefs.getString("levelNo", "1");

				final TextView userNameTextView = (TextView) view.findViewById(R.id.txt_name);
				userNameTextView.setText(userName);

				final TextView levelTextView = (TextView) view.findViewById(R.id.txt_rating);
				levelTextView.setText(level);

				final CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img_profilePic);
				// Loads the stored picture into the circle view, showing the app logo while it
				// loads and if it fails.
				RequestCreator requestCreator = Picasso.get().load(prefs.getString("profilePic", ""));
				requestCreator.placeholder(R.mipmap.logo);
				requestCreator.error(R.mipmap.logo);
				requestCreator.into(imageView, null);

				ProfileViewHolder holder = new ProfileViewHolder(view);
				return holder;
			} else {
				View view = LayoutInflater.from(HomeScreen.this).inflate(R.layout.list_group, parent, false);
				ItemViewHolder viewHolder = new ItemViewHolder(view);
				return viewHolder;
			}
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof ProfileViewHolder) {
				ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
				viewHolder.profileLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(HomeScreen.this, Profile.class);
						startActivity(intent);
					}
				});
			} else {
				final ItemViewHolder viewHolder = (ItemViewHolder) holder;
				// Subtracting 1 skips the header: adapter position 1 shows drawerItems[0].
				final DrawerItem item = drawerItems.get(position - 1);

				viewHolder.titleText.setText(item.title);
				viewHolder.iconImage.setImageResource(item.iconRes);

				viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Passes the position without the shift, which is why openDrawerItem's
						// cases start at 1.
						HomeScreen.selectDrawerItem(HomeScreen.this, holder.getAdapterPosition());
					}
				});
			}
		}

		public class ProfileViewHolder extends RecyclerView.ViewHolder {

			public LinearLayout profileLayout;

			public ProfileViewHolder(View view) {
				super(view);
				profileLayout = (LinearLayout) view.findViewById(R.id.lin_profile);
			}
		}

		public class ItemViewHolder extends RecyclerView.ViewHolder {

			public TextView titleText;
			public ImageView iconImage;
			public LinearLayout rowLayout;

			public ItemViewHolder(View view) {
				super(view);
				titleText = (TextView) view.findViewById(R.id.lblListHeader);
				iconImage = (ImageView) view.findViewById(R.id.img_simbol);
				rowLayout = (LinearLayout) view.findViewById(R.id.lin_row);
			}
		}
	}

	/**
	 * Ignores the intent's contents and rereads availableCoins from prefs, so a sender must write
	 * prefs before it broadcasts. Setting the same adapter again makes the drawer list lay out its
	 * rows anew.
	 */
	public class CoinsReceiver extends BroadcastReceiver {

		public CoinsReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			final String coins = prefs.getString("availableCoins", "");
			coinsText.setText(coins);
			drawerList.setAdapter(drawerAdapter);

		}
	}
}
