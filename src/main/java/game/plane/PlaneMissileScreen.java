/*
 * Hosts the plane game on a 480 by 800 AnimatedLayer and drives its lifecycle. onCreate queues the
 * atlas, sounds and music and shows LoadingScreen. act waits for the AssetManager, then builds the
 * fonts and SoundManager and opens the level screen. Tap listeners then move between the level
 * screen, a bonus screen and the game stage. A stage only starts after fetchDetails gets a server
 * token and handleDetails derives encryptedToken and hash from it. The static fonts, atlas, sounds
 * and settings are shared with the other screens and exist only after onCreate and the load step
 * in act, which also advances music fades, delays and queued sounds each frame.
 */
package game.plane;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import animation.AnimatedLayer;
import animation.BaseScreen;
import animation.SoundManager;

import com.melnenex.gamesadda.utils.User;
import com.app.core.util.helper.AppHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import b.v.v;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import c.c.a.n.b_2;
import c.c.a.q.n;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import c.c.a.q.r.o;
import c.c.a.q.r.p;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import c.c.a.t.a.k.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import c.c.a.u.a_2;
import c.c.a.u.x;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.PlaneMissile;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import crypto.HashUtils;

import game.air.CloudField;
import game.air.GameScreen;

import prefs.PrefsCache;


import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaneMissileScreen extends AnimatedLayer {
    public MissileLevelScreen firstRound;
    public GameScreen gameStage;
    public PlaneSelectScreen bonusRound;

    /**
     * Holds the last total reported by a stage with tap type 4; it is also saved in shared
     * preferences.
     */
    public int coins = 0;
    /**
     * Passed to every GameScreen built by initGame.
     */
    public int segments = 10;
    public AssetManager assets;
    public static SoundManager sounds;
    /**
     * Looks a region up in the shared atlas; atlas stays null until act finishes loading, so
     * calling this earlier throws a NullPointerException.
     */
    public static p findTexture (String id) {
	return atlas.a(id);
    }
    public static PlaneMissile.GameCallback host;
    /**
     * Set in onCreate and cleared in act as soon as loading completes, so the font and sound setup
     * runs once.
     */
    public boolean needsLoad;

    public static BitmapFont smallFont;
    public static BitmapFont largeFont;
    public static BitmapFont mediumFont;
    public static BitmapFont hugeFont;
    public static o atlas;

    public static SaveData settings;

    public RequestQueue requestQueue;
    public String userId;
    public String authToken;
    public String errorMessage;
    public Context context;
    public Activity activity;
    public String hash;
    /**
     * Random value in 1 to Integer.MAX_VALUE, used as the modPow exponent in handleDetails;
     * fetchDetails must set it before the details response arrives.
     */
    public int exponent;
    /**
     * Derived in handleDetails and sent as the token field of the coin update.
     */
    public int encryptedToken;
    /**
     * Set in handleDetails and again in initGame; GameEventListener measures the round length from
     * it.
     */
    public long startTime;
    

    public PlaneMissileScreen (Activity activity, Context context, PlaneMissile.GameCallback host) {
	super(480.0F, 800.0F);
	// Static, so every new instance replaces the host seen by GameEventListener and the other
	// screens.
	PlaneMissileScreen.host = host;
	this.activity = activity;
	this.context = context;
    }

    public static ImageButton buildButton (String id) {
	TextureRegionDrawable regUp = new TextureRegionDrawable(findTexture(id));
	TextureRegionDrawable regDown = null;
	// When the atlas has id plus _down, for example play_down for play, that region becomes the
	// pressed image; otherwise the down drawable stays null.
	if (findTexture(id + "_down") != null) { regDown = new TextureRegionDrawable(findTexture(id + "_down")); }
	return new ImageButton(regUp, regDown);
    }

    public static d_2 buildImage (String id) {
	return new d_2(new TextureRegionDrawable(findTexture(id)), x.stretch, 1);
    }


    /**
     * Loads the newest stored user, picks a fresh exponent and posts the user id with a bearer
     * Authorization header. The success body is passed through postRunnable so handleDetails and
     * initGame run on that loop rather than inside the Volley callback.
     */
    public final void fetchDetails() {
        exponent = new SecureRandom().nextInt( Integer.MAX_VALUE ) + 1;
        requestQueue = AppHelper.getRequestQueue(context, context);
        exponent = new SecureRandom().nextInt( Integer.MAX_VALUE ) + 1;
        AppDatabase db = AppDatabase.getInstance(context);
        List<User> userList= db.getUserDao().getAll();
        userId = AppHelper.getItem(userList, -1).userId;
        authToken = AppHelper.getItem(userList, -1).authToken;

        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        JSONObject loginObject = new JSONObject(params);
        final String url = "https://gamesadda.dwarsoft.com/api/planemissile/details";
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, url, loginObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                v.c_4.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        handleDetails(response);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A 401 reply deletes the stored user and starts Authentication in a cleared task;
                // any other failure shows a long snackbar.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    AppDatabase db = AppDatabase.getInstance(context);
                    db.getUserDao().deleteUser(userId);
                    Intent intent = new Intent(activity, Authentication.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    return;
                }
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.unable_server),
                        Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Authorization", AppHelper.readBearerToken(activity, authToken));

                return headers;
            }
        };
        requestQueue.add(loginRequest);
    }

    /**
     * Drops the level screen before another screen replaces it; if firstRound is already null the
     * NullPointerException is caught and logged.
     */
    public final void releaseScreen() {
	try {
	    firstRound.assetLoader = null;
	    firstRound = null;
	} catch (Exception ex) {
	    Log.d("GamesAdda", "ex: " + ex);
	}
    }

    public final void startLevel() {
	startRound(null);
    }

    /**
     * Resets timing, removes the level screen, adds a fresh stage wired to GameEventListener and
     * swaps music1 for music2.
     */
    public final void initGame() {
        startTime = System.nanoTime();
	releaseScreen();
	gameStage = new GameScreen(segments);
	add(gameStage);
	gameStage.listener = new GameEventListener(this);
	sounds.play("music2.ogg");
	sounds.stop("music1.ogg");
    }

    @Override
    public void pause() {
	// Without plainMode, settings live only in the PrefsCache maps, so leaving the game writes
	// every cached entry to prefs and then calls prefs.b().
	SaveData save = settings;
	if (save != null) {
	    PrefsCache prefs = save.store;
	    if (!prefs.plainMode) {
		for (java.util.Map.Entry<String, String> single : prefs.stringCache.entrySet()) {
		    // Null strings are skipped, so a previously stored value under that key stays as it
		    // was.
		    if (single.getValue() == null) continue;
		    prefs.prefs.putString(single.getKey(), single.getValue());
		}
		for (java.util.Map.Entry<String, Integer> single : prefs.intCache.entrySet()) {
		    prefs.writeInt(single.getKey(), single.getValue());
		}
		for (java.util.Map.Entry<String, Boolean> single : prefs.boolCache.entrySet()) {
		    prefs.prefs.putBoolean(single.getKey(), single.getValue());
		}
		for (java.util.Map.Entry<String, int[]> single : prefs.arrayCache.entrySet()) {
		    int[] value = single.getValue();
		    // Arrays become one string with the separator between values and none at the end: {3,
		    // 5, 7} gives 3, separator, 5, separator, 7. A null or empty array is stored as an
		    // empty string.
		    if (value == null) value = new int[0];
		    String build = "";
		    for (int i = 0; i < value.length; i++) {
			if (i == value.length - 1) build = build + value[i];
			else build = build + value[i] + prefs.separator;
		    }
		    prefs.prefs.putString(single.getKey(), build);
		}
		prefs.prefs.b();
	    }
	}
	super.pause();
    }

    @Override
    public void resume() {
	super.resume();
    }

    @Override
    public void act () {
	try {
	// Exceptions from the layer's own step are logged so loading and sound updates still run this
	// frame.
	super.act();
	} catch (Exception ex) {
	    Log.d("GamesAdda", "ex1: " + ex);
	}

	// The atlas is fetched from the AssetManager only once assets.m() returns true, and the flag
	// is cleared first.
	if (needsLoad && assets.m()) {
	    needsLoad = false;
	    atlas = assets.a("images/pack.atlas", o.class);

	    FreeTypeFontGenerator generator = new FreeTypeFontGenerator(((c.c.a.o.a.g_2) v.g).b("fonts/German Beauty.ttf"));
	    FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
	    param.genMipMaps = true;
	    param.minFilter = n.TextureFilter.MipMapLinearNearest;
	    param.magFilter = n.TextureFilter.Linear;

	    // One generator produces four fonts at 28, 40, 32 and 48 pixels and is disposed only after
	    // the last one.
	    param.size = 28;
	    smallFont = generator.generateFont(param);
	    param.size = 40;
	    largeFont = generator.generateFont(param);
	    param.size = 32;
	    mediumFont = generator.generateFont(param);
	    param.size = 48;
	    hugeFont = generator.generateFont(param);
	    generator.dispose();

	    sounds = new SoundManager(assets, "sounds", "musics");
	    // The saved mute setting is applied before startLevel plays music1.
	    sounds.setPaused(settings.isMuted());

	    startLevel();
	}

	SoundManager manager = sounds;
	if (manager != null) {
	    // frame time is capped so fades and delays do not jump after a stall
	    float delta = ((c.c.a.o.a.i_2) v.d).b();
	    // For example, a 0.2 s stall advances fades and delays by only 0.033 s.
	    if (delta > 0.033F) delta = 0.033F;

	    for (int i = 0; i < manager.activeTracks.c_4; i++) {
		SoundManager.MusicTrack entry = manager.activeTracks.get(i);
		if (entry.isPaused) {
		    float volume = entry.volume;
		    float speed = entry.fadeStep;
		    // Volume moves by delta times fadeStep. With fadeStep -1, volume 0.02 and delta 0.033,
		    // volume goes to -0.013, is clamped to 0 and the track is queued to stop. A rising
		    // fade resumes once volume passes entry.pitch.
		    entry.volume = delta * speed + volume;
		    if (entry.volume < 0.0F && speed < 0.0F) entry.volume = 0.0F;
		    entry.music.a(entry.volume);
		    if (entry.fadeStep > 0.0F) {
			if (entry.volume > entry.pitch) entry.resume();
		    } else if (entry.volume <= 0.0F) {
			entry.resume();
			manager.finishedTracks.add(entry);
		    }
		}
		// startPosition counts down as a delay; when it reaches zero the music starts through
		// entry.music.c() unless the manager is paused.
		float wait = entry.startPosition;
		if (wait > 0.0F) {
		    entry.startPosition = wait - delta;
		    if (entry.startPosition <= 0.0F) {
			entry.startPosition = 0.0F;
			if (!manager.paused) entry.music.c();
		    }
		}
	    }
	    // Tracks that faded out are stopped only after the loop over activeTracks has finished.
	    if (manager.finishedTracks.c_4 > 0) {
		for (SoundManager.MusicTrack entry : manager.finishedTracks) {
		    manager.stop(entry.soundName);
		}
		manager.finishedTracks.clear();
	    }

	    for (int i = 0; i < manager.pendingSounds.c_4; i++) {
		SoundManager.PendingSound sound = manager.pendingSounds.get(i);
		// queuedVolume is decreased by delta like a timer; once it drops below zero the sound
		// plays with playSound and is marked for removal.
		sound.queuedVolume -= delta;
		if (sound.queuedVolume < 0.0F) {
		    manager.spareSounds.add(sound);
		    manager.playSound(sound.queuedName, 0.0F, sound.queuedPitch);
		}
	    }
	    if (manager.spareSounds.c_4 > 0) {
		for (SoundManager.PendingSound sound : manager.spareSounds) {
		    // Played sounds leave pendingSounds and return to pendingPool after the loop, then the
		    // marker list is cleared.
		    manager.pendingSounds.c(sound, true);
		    manager.pendingPool.a(sound);
		}
		manager.spareSounds.clear();
	    }
	}
    }

    @Override
    public void onCreate() {
	// settings must exist before act reads isMuted and before SoundToggle uses it.
	settings = new SaveData();
	v.f.a(true);
	v.f.setCatchMenuKey(true);
	
	assets = new AssetManager();
	assets.load("images/pack.atlas", o.class);

	assets.load("sounds/button.mp3", b_2.class);
	assets.load("sounds/explosion.mp3", b_2.class);
	assets.load("sounds/powerup.mp3", b_2.class);
	assets.load("sounds/rocket.mp3", b_2.class);
	assets.load("sounds/star.mp3", b_2.class);
	assets.load("musics/music1.ogg", Music.class);
	assets.load("musics/music2.ogg", Music.class);

	needsLoad = true;
	// Set to zero before any GameScreen is created, since topBarHeight is a static shared field.
	GameScreen.topBarHeight = 0.0F;

	PlaneMissileScreen.host.getActivity().handler.sendEmptyMessage(1);

	// LoadingScreen stays in place until act finishes loading and calls startLevel.
	add(new LoadingScreen());
    }

    /**
     * clouds is null on first start and after a stage ends. Tap type 1 leads through fetchDetails
     * to a new stage, and type 2 opens the bonus screen with the current enemies.
     */
    public final void startRound (final a_2<CloudField> clouds) {
	firstRound = new MissileLevelScreen(clouds);
	add(firstRound);
	firstRound.listener = new BaseScreen.TapListener() {
		@Override
		public void onTap (int type, int power) {
		    if (type == 1) {
		    	fetchDetails();
		    } else if (type == 2) {
                // The enemies are read before releaseScreen sets firstRound to null.
                a_2<CloudField> clouds = firstRound.enemies;
                releaseScreen();
                startBonusRound(clouds);
		    }
		}
	    };
	sounds.play("music1.ogg");
    }

    /**
     * Tap type 1 returns to the level screen and type 2 reopens the bonus screen, both with the
     * same clouds; bonusRound is cleared first either way.
     */
    public final void startBonusRound (final a_2<CloudField> clouds) {
	bonusRound = new PlaneSelectScreen(clouds);
	add(bonusRound);
	bonusRound.listener = new BaseScreen.TapListener() {
		@Override
		public void onTap (int type, int power) {
		    if (type == 1) {
			bonusRound.assetLoader = null;
			bonusRound = null;

			startRound(clouds);
		    } else if (type == 2) {
			bonusRound.assetLoader = null;
			bonusRound = null;

			startBonusRound(clouds);
		    }
		}
	    };
    }


    /**
     * On success this uses the newest stored user: F is base raised to exponent mod modulus, and
     * F0 is the server token raised to exponent mod modulus, each cut to an int. With base 5,
     * token 4, exponent 3 and modulus 23, F is 11 and F0 is 18. F becomes encryptedToken. The
     * decimal text of F0 is hashed with a key built from secretKey, then timing restarts and
     * initGame runs. On failure the server message is logged as error_log and shown as a toast on
     * the UI thread.
     */
    public final void handleDetails(JSONObject response){
	    try {
	        if (response.getBoolean("isSuccess")) {
                AppDatabase db = AppDatabase.getInstance(context);
                List<User> userList = db.getUserDao().getAll();
                int encryptedHash = response.getInt("token");

                // userList.get(size - 1) reads the newest user; an empty list throws
                // IndexOutOfBoundsException here.
                double F = BigInteger.valueOf(AppHelper.readEncryptedIntIv1(activity, userList.get(userList.size()-1).base)).modPow(BigInteger.valueOf(this.exponent), BigInteger.valueOf(AppHelper.readEncryptedIntIv2(activity, userList.get(userList.size()-1).modulus))).intValue();
                double F0 = BigInteger.valueOf(encryptedHash).modPow(BigInteger.valueOf(this.exponent), BigInteger.valueOf(AppHelper.readEncryptedIntIv2(activity, userList.get(userList.size()-1).modulus))).intValue();
                this.encryptedToken = (int) F;
                String keyHash = String.valueOf((int) F0);
                String iv = AppHelper.readEncryptedIntIv3(activity, userList.get(userList.size()-1).secretKey);
                this.hash = HashUtils.hash(keyHash, HashUtils.toKey(iv));

                this.startTime = System.nanoTime();
                initGame();
	        } else {
                errorMessage = response.getString("errorMessage");

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                bundle.putString("Plane", "det: " + errorMessage);
                mFirebaseAnalytics.logEvent("error_log", bundle);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, errorMessage,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            bundle.putString("Plane", "server err");
            mFirebaseAnalytics.logEvent("error_log", bundle);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.unable_server),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A successful coin update needs no further work here; only a failure message or a malformed
     * reply is logged and shown as a toast.
     */
    public final void handleWin(JSONObject response) {
        try {
            if (!response.getBoolean("isSuccess")) {
                errorMessage = response.getString("errorMessage");

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString("Plane", "win: " + errorMessage);
                mFirebaseAnalytics.logEvent("error_log", bundle);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, errorMessage,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("Plane", "server err");
            mFirebaseAnalytics.logEvent("error_log", bundle);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.unable_server),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
