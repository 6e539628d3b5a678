/*
 * Runs a bow-and-arrow bird shooting game on a zero-gravity Box2D world drawn through a scene
 * stage. b() queues assets and builds two tasks: countdownTask counts down the arrows, and
 * resetTask builds whichever level name is in pendingLevel. c() advances the current level, and
 * the inner listeners turn touches, keys and collisions into bow turns, arrow releases, score and
 * arrow-count changes. Level switches go through loadLevel, which clears the stage and world with
 * resetLevel before handing resetTask its level. A game starts only after requestDetails gets a
 * successful reply that sets token and hash; when the arrow count reaches zero, the score is
 * posted with them and handleWinResponse shows it.
 */
package game.birdhunt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.app.core.util.helper.AppHelper;
import com.melnenex.gamesadda.utils.User;
import app.games.core.helpers.AuthTokenDao;
import app.main.core.common.PendingInterstitialListener;

import b.v.v;

import c.c.a.o.a.p;
import c.c.a.o.a.q;
import c.c.a.q.r.n;
import c.c.a.q.r.o;
import c.c.a.u.f0;
import c.c.a.u.l_2;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import crypto.HashUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BirdHuntScreen extends c.c.a.b_2 {

    /**
     * Static so the inner listener classes and the actors built by MapLoader can share one
     * instance; it is created in b() and attached to controls, buttons and an extra empty actor in
     * each level.
     */
    public static c.c.a.t.a.g_2 inputListener;

    /**
     * Arrows given back per hit, added in the contact listener with a cap of 10; requestDetails
     * resets it to 3 and the score bands above 280 lower it to 2.
     */
    public int multiplier = 3;
    /**
     * Range of horizontal bird speed in metres per second used by respawnEnemy; requestDetails
     * resets it, and the contact listener raises it as the score crosses each band.
     */
    public float minVelocity = 3f, maxVelocity = 8f;

    /**
     * Both groups are built only in the "gamebird" level and start hidden; the pause button shows
     * pauseGroup and handleWinResponse shows gameOverGroup.
     */
    public c.c.a.t.a.e_2 pauseGroup, gameOverGroup;

    public BirdActor readyText, scoreText;

    public BirdActor soundButton, controlLeft, controlRight, pauseButton, progressBg, progressLine, progressOver;

    /**
     * Replaced on every resetTask run and read for "map_width", "map_height" and "map_color", plus
     * every MapLoader.load call, including launchArrow.
     */
    public l_2 map;

    public n loader;
    public static c.c.a.t.a.Stage stage;
    /**
     * Pixel size of the current map; updateLayout uses it for the clamp offsets, and the
     * "mainbird" branch of c() centres the map with (1920 - mapWidth) / 2.
     */
    public float mapWidth;
    public float mapHeight;

    /**
     * Parsed into a clear colour on each c() call; null (no "map_color" property, or after
     * resetLevel) leaves the previous clear colour in place.
     */
    public String mapColor;
    /**
     * Holds the five birds of the current level; resetLevel empties it, so resetTask can address
     * the new birds by index 0 to 4.
     */
    public c.c.a.u.a_2<BirdActor> enemies;
    public c.c.a.u.a_2<BirdActor> clouds;

    /**
     * audioActive goes false in pause() and true in resume(), and every sound and music call
     * checks it together with the "mute" preference.
     */
    public boolean leftPressed, rightPressed, paused, tutorialShown,
            adLoaded, resourcesLoaded, audioActive = true;

    /**
     * screenWidth and screenHeight are read once in b() and are used again only by key 131 in the
     * input listener; c() reads the live size each time.
     */
    public int screenWidth, screenHeight, score = 0;
    /**
     * Scratch vector that many stage.a calls in c() and respawnEnemy write to before its b and c_4
     * are read back.
     */
    public c.c.a.r.k_2 viewPosition;

    public o numberAtlas;

    /**
     * Acts as both ammo and clock: countdownTask takes one away per run, each hit adds multiplier
     * up to 10, reaching zero ends the game, and the progress line is drawn at arrowsLeft / 10 of
     * its width.
     */
    public int arrowsLeft;

    public BirdActor arrow, bow;

    public c.c.a.k_2 preferences;

    public com.badlogic.gdx.audio.Music music;

    /**
     * Starts at 0 and rises by 0.005 on each c() call up to 0.2; turning sound off sets it back to
     * 0, so the music fades in again.
     */
    public float musicVolume = 0;

    /**
     * Seconds left until the next countdown run at the moment of pausing; btnResume passes it back
     * as the first delay.
     */
    public float remainingTime;
    public c.c.a.q.r.a_2 enemyAnimation;
    public c.c.a.n.b_2 gameOverSound;

    public f0.a_2 countdownTask, resetTask;

    /**
     * Zero gravity, so falling birds get their downward speed by hand in c(), not from the world.
     */
    public static World world;
    public c.c.a.q.j_2 viewport;
    public Viewport cameraViewport;
    public String currentLevel = "";
    /**
     * Larger of the two ratios between the camera viewport size and the 1920x1440 design size; set
     * in a(int, int) and divided into the viewport size in updateLayout.
     */
    public static float scale;

    public static AssetManager assets;

    /**
     * Bodies and joints can't be destroyed inside a world step or contact callback, so they are
     * queued here and destroyed at the end of c() once the world is unlocked.
     */
    public static c.c.a.u.a_2<Body> bodiesToRemove;
    public static c.c.a.u.a_2<Joint> jointsToRemove;

    /**
     * Counts respawns since the last resetLevel; the bird call sound plays only from the sixth
     * respawn on, so the five spawns made when a level starts stay silent.
     */
    public int shotCount;
    public String pendingLevel;

    /**
     * loadInterstitialAd sets it to 1; at game end 1 picks PrimaryAdRunnable and 2 picks
     * SecondaryAdRunnable.
     */
    public int adState = 0;

    public InterstitialAd interstitialAd;
    public com.facebook.ads.InterstitialAd facebookInterstitial = null;
    /**
     * The listener gets loadInterstitialAd as its callback; its pending flag keeps the game-end
     * code from starting a second load while one is in progress.
     */
    public PendingInterstitialListener interstitialListener = new PendingInterstitialListener(this::loadInterstitialAd);

    public GameListener adsHandler;
    public Activity activity;
    public Context context;
    /**
     * token, hash and startTime are set by handleDetailsResponse and sent with the score when the
     * countdown hits zero.
     */
    public int token;
    public long startTime;
    public String hash, authToken, userId;

    public RequestQueue requestQueue;
    public String errorMessage;
    /**
     * Random exponent from 1 to Integer.MAX_VALUE, because nextInt(Integer.MAX_VALUE) yields 0 to
     * MAX_VALUE - 1 and 1 is added.
     */
    public int randomOffset;

    /**
     * Only keeps the references; all game state is built later in b().
     */
    public BirdHuntScreen(GameListener adsHandler, Context context, Activity activity) {
        this.adsHandler = adsHandler;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Set-up: queues every asset, creates the world, stage and viewports, and defines
     * countdownTask and resetTask; no level exists until c() sees the assets finish loading.
     */
    @Override
    public void b() {
        loader = new n();

        inputListener = new GameInputListener();

        bodiesToRemove = new c.c.a.u.a_2<>();
        jointsToRemove = new c.c.a.u.a_2<>();

        screenWidth = ((c.c.a.o.a.i_2) v.d).b_4;
        screenHeight = ((c.c.a.o.a.i_2) v.d).c_4;

        assets = new AssetManager();
        // queued here, loaded by render's assets.m() before onAssetsLoaded
        assets.load("sndBg.ogg", com.badlogic.gdx.audio.Music.class);
        // The space-split list gives 13 sound files; sndDie0..1 and sndBird0..5 match the random
        // index ranges that the contact listener and respawnEnemy build names from.
        for (String name : "sndGameOver sndTime sndGround sndDie0 sndDie1 sndBird0 sndBird1 sndBird2 sndBird3 sndBird4 sndBird5 sndFire sndBtn".split(" ")) {
            assets.load(name + ".ogg", c.c.a.n.b_2.class);
        }
        // The bow frames, the digit images used for the final score, and the enemy flight frames.
        for (String name : new String[]{"bow.atlas", "number.atlas", "enemybird.atlas"}) {
            assets.load(name, o.class);
        }
        assets.load("btnSound.png", c.c.a.q.n.class);
        assets.load("btnMute.png", c.c.a.q.n.class);

        v.f.a(true);

        enemies = new c.c.a.u.a_2<>();

        // Resets the speed range to the starting band; requestDetails does the same before every
        // new game.
        minVelocity = 3f;
        maxVelocity = 8f;

        // This will get or create the preferences named "preferences"
        preferences = v.c_4.a("preferences");

        // Reports a stored best score to the host at start-up; with no "score" key nothing is
        // reported.
        if (((p) preferences).a.contains("score")) {
            adsHandler.onPointsUpdated(((p) preferences).a.getInt("score", 0));
        }

        // 60 by 45 world units against a 1920 by 1440 camera view gives 32 pixels per metre, the
        // factor behind every *32 and /32 in this class.
        float worldSize = 60f;
        viewport = new c.c.a.q.j_2(worldSize, worldSize * 3 / 4);
        cameraViewport = new FillViewport(worldSize * 32, worldSize * 32 * 3 / 4);

        // Zero gravity; collisions go to GameContactListener, which changes state and queues
        // bodies but never destroys them directly.
        world = new World(new c.c.a.r.k_2(0, 0), true);
        world.setContactListener(new GameContactListener());
        stage = new c.c.a.t.a.Stage(cameraViewport, loader);
        v.f.a(stage);

        // Each run spends one arrow from the counter; a run that reaches zero ends the game and
        // submits the score.
        countdownTask = new f0.a_2() {
            @Override
            public void run() {
                arrowsLeft--;

                // Only exactly zero ends the game; the contact listener ignores contacts once
                // arrowsLeft is 0, so no hit can add arrows after the end.
                if (arrowsLeft == 0) {
                    // disable and hide all controls first
                    pauseButton.active = false;
                    pauseButton.b(inputListener);
                    pauseButton.a(v.a(0.0F, 0.2f));
                    controlLeft.active = controlRight.active = false;
                    controlLeft.b(inputListener);
                    controlRight.b(inputListener);
                    controlLeft.k();
                    controlRight.k();
                    controlLeft.a(v.a(0.0F, 0.2f));
                    controlRight.a(v.a(0.0F, 0.2f));
                    progressBg.a(v.a(0.0F, 0.2f));
                    progressLine.a(v.a(0.0F, 0.2f));
                    progressOver.a(v.a(0.0F, 0.2f));

                    // Clearing both flags stops c() from turning the bow after the controls are
                    // hidden.
                    leftPressed = false;
                    rightPressed = false;
                    countdownTask.a();

                    if (!((p) preferences).a.getBoolean("mute", false) && audioActive) {
                        ((q) gameOverSound).a(0.9f);
                    }

                    // The stored coin total is a string parsed as an int; ads are shown and
                    // reloaded only at 1000 coins or more, and a non-numeric value throws
                    // NumberFormatException.
                    requestQueue = AppHelper.getRequestQueue(context, context);
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
                    if (Integer.parseInt(Objects.requireNonNull(sharedPreferences.getString("totalCoins", "0"))) >= 1000) {
                        if (adState == 1) {
                            activity.runOnUiThread(new PrimaryAdRunnable(BirdHuntScreen.this));
                        } else if (adState == 2) {
                            activity.runOnUiThread(new SecondaryAdRunnable(BirdHuntScreen.this));
                        }
                        if (!interstitialListener.pending)
                            loadInterstitialAd();
                    }
                    // The user id and auth token come from the user list entry that
                    // AppHelper.getItem returns for index -1.
                    AuthTokenDao userDao = AppDatabase.getInstance(context).getUserDao();
                    List<User> keys = userDao.getAll();
                    userId = AppHelper.getItem(keys, -1).userId;
                    authToken = AppHelper.getItem(keys, -1).authToken;
                    String s = "https://backend.example/api/birdhunt/updatecoins";
                    // Whole seconds since handleDetailsResponse set startTime; for example 95.4e9
                    // ns becomes 95.
                    int timeSpent = (int) ((System.nanoTime() - startTime) / 1000000000L);
                    Map<String, String> params = new HashMap<>();
                    params.put("userid", userId);
                    params.put("token", String.valueOf(token));
                    params.put("hash", hash);
                    params.put("isWon", "true");
                    params.put("coins", String.valueOf(score));
                    params.put("timeSpent", String.valueOf(timeSpent));
                    // The body holds the user id, the token and hash from handleDetailsResponse,
                    // the score as "coins" and the play time; the result is handled by
                    // WinResponseListener or WinErrorListener.
                    UpdateCoinsRequest api = new UpdateCoinsRequest(BirdHuntScreen.this, Request.Method.POST, s,
                            new JSONObject(params), new WinResponseListener(BirdHuntScreen.this),
                            new WinErrorListener(BirdHuntScreen.this));
                    requestQueue.add(api);
                } else {
                    // Plays a warning tick on the last three counts (arrowsLeft 3, 2 and 1) when
                    // sound is on.
                    if (audioActive && arrowsLeft <= 3) {
                        if (!((p) preferences).a.getBoolean("mute", false)) {
                            ((q) assets.a("sndTime.ogg", c.c.a.n.b_2.class)).a(0.3f);
                        }
                    }
                }
            }
        };

        // Builds the level named in pendingLevel on the stage that was just cleared; it runs after
        // loadLevel has reset the world, stage and enemy list.
        resetTask = new f0.a_2() {
            @Override
            public void run() {
                stage.j();
                currentLevel = pendingLevel;

                // Menu level: scenery and five birds flying in a loop, plus the start, sound and
                // quit buttons.
                if (currentLevel.equals("mainbird")) {
                    map = new c.c.a.u.k_2().a(new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "mainbird.hmp",
                            c.c.a.e_2.a_2.Internal));
                    MapLoader.load("sky", map, stage.d, 0.0F);

                    clouds = MapLoader.load("cloud", map, stage.d, 0.0F);
                    // Clouds drift left at random speeds; 0.2f + r * 0.9f with r in [0,1) gives
                    // speeds from -0.2 down to just above -1.1 per frame.
                    for (int i = 0; i < clouds.c_4; i++) {
                        clouds.get(i).speed = (float) -(0.2f + Math.random() * 0.9f);
                    }

                    MapLoader.load("bg", map, stage.d, 0.0F);
                    // Relies on resetLevel having emptied enemies, so get(i) is the bird added
                    // just before; here the birds are respawned at once so they fly on the menu.
                    for (int i = 0; i < 5; i++) {
                        enemies.add(MapLoader.load("enemy", map, stage.d, 0.0F).a());
                        enemies.get(i).animation = enemyAnimation;
                        // Random start time within the shared animation so the five birds don't
                        // flap in step.
                        enemies.get(i).stateTime = (float) (Math.random() * (enemies.get(i).animation.a.length - 1))
                                * enemies.get(i).animation.b;
                        respawnEnemy(enemies.get(i));
                    }

                    // Collects the three buttons so they can share one entry animation below.
                    c.c.a.u.a_2<BirdActor> menuItems = new c.c.a.u.a_2<>();
                    menuItems.add(MapLoader.load("btnStart", map, stage.d, 200.0F).a());

                    // The dialog is tried once per screen instance; the "bird_game" flag then
                    // keeps it to the first run ever on the device.
                    if (!tutorialShown) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences sharedPreferences;
                                sharedPreferences = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
                                if (!activity.isFinishing()) {
                                    boolean isFirstCount = sharedPreferences.getBoolean("bird_game", true);
                                    if (isFirstCount) {
                                        sharedPreferences.edit().putBoolean("bird_game", false).apply();
                                        new AlertDialog.Builder(activity)
                                                .setTitle(activity.getString(R.string.instructions))
                                                .setMessage(activity.getString(R.string.bird_desc))
                                                .setCancelable(false)
                                                .setPositiveButton("START PLAYING!", null)
                                                .show();
                                    }
                                }
                            }
                        });
                        tutorialShown = true;
                        // The first interstitial load happens here on the first menu build, not in
                        // b(), because the activity is only used once a level exists.
                        loadInterstitialAd();
                    }
                    // "mute" true shows btnSound.png and false shows btnMute.png, the same mapping
                    // the btnSound toggle in the input listener uses.
                    soundButton = MapLoader.load("btnSound", map, stage.d, -370.0F).a();
                    soundButton.frame = new c.c.a.q.r.p(assets.a(((p) preferences).a.getBoolean("mute", false)
                            ? "btnSound.png" : "btnMute.png", c.c.a.q.n.class));
                    menuItems.add(soundButton);
                    menuItems.add(MapLoader.load("btnQuit", map, stage.d, -250.0F).a());

                    //update layout
                    int screenWidth = ((c.c.a.o.a.i_2) v.d).b_4;
                    int screenHeight = ((c.c.a.o.a.i_2) v.d).c_4;

                    // Screen centre, passed through stage.a before the buttons animate toward it.
                    c.c.a.r.k_2 center = new c.c.a.r.k_2(screenWidth / 2, screenHeight / 2);
                    stage.a(center);
                    // Each button gets a random rotation and its own animation; the delay grows by
                    // 0.15 per index (0, 0.15, 0.3), so the buttons appear one after another.
                    for (int i = 0; i < menuItems.c_4; i++) {
                        menuItems.get(i).s.d = 0.0F;
                        menuItems.get(i).d((float) (Math.random() * 360));
                        menuItems.get(i).p = menuItems.get(i).q = 0.5f;
                        menuItems.get(i).a(v.a(
                                v.c(center.b - menuItems.get(i).l / 2.0F, center.c_4 - menuItems.get(i).m / 2.0F),
                                v.c(i * 0.3F * 0.5F),
                                v.a(v.a(1f, 0.3f), v.d(0.0F, 0.3f), v.d(1f, 1f, 0.3f),
                                        v.a(menuItems.get(i).j, menuItems.get(i).k, 0.3f, c.c.a.r.d_2.c_4))
                        ));
                    }

                } else if (currentLevel.equals("gamebird")) {

                    // Game level: the same scenery and birds, plus the bow, score popup, progress
                    // bar, controls and the pause and game-over groups.
                    map = new c.c.a.u.k_2().a(new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "gamebird.hmp",
                            c.c.a.e_2.a_2.Internal));
                    MapLoader.load("sky", map, stage.d, 0.0F);
                    clouds = MapLoader.load("cloud", map, stage.d, 0.0F);
                    for (int i = 0; i < clouds.c_4; i++) {
                        clouds.get(i).speed = (float) -(0.2f + Math.random() * 0.9f);
                    }
                    MapLoader.load("bg", map, stage.d, 0.0F);
                    // Birds are added but not respawned yet; the ready action places them when
                    // play starts.
                    for (int i = 0; i < 5; i++) {
                        enemies.add(MapLoader.load("enemy", map, stage.d, 0.0F).a());
                        enemies.get(i).animation = enemyAnimation;
                        enemies.get(i).stateTime = (float) (Math.random() * (enemies.get(i).animation.a.length - 1))
                                * enemies.get(i).animation.b;
                    }
                    MapLoader.load("grass", map, stage.d, 0.0F);
                    bow = MapLoader.load("bow", map, stage.d, 0.0F).a();
                    // One-shot bow animation at 0.005 s per frame; a stateTime of 1000 starts it
                    // far past its frames, and resetting stateTime to 0 in c() and releaseArrow
                    // replays it.
                    bow.animation = new c.c.a.q.r.a_2(0.005f, assets.a("bow.atlas", o.class).b,
                            c.c.a.q.r.a_2.PlayMode.NORMAL);
                    bow.stateTime = 1000f;
                    scoreText = MapLoader.load("txtScore", map, stage.d, 0.0F).a();
                    scoreText.s.d = 0;
                    readyText = MapLoader.load("txtReady", map, stage.d, 0.0F).a();
                    // After the ready text's timed steps, the custom action runs once and starts
                    // play; returning true ends that action.
                    readyText.a(v.a(
                            v.c(1.0F),
                            v.a(0.0F, 0.2f),
                            new c.c.a.t.a.a_2() {
                                @Override
                                public boolean a(float delta) {
                                    controlLeft.a(v.a(v.c(3.0F), v.a(0.0F, 1.0F)));
                                    controlRight.a(v.a(v.c(3.0F), v.a(0.0F, 1.0F)));
                                    controlLeft.active = controlRight.active = true;

                                    for (int i = 0; i < enemies.c_4; i++) {
                                        respawnEnemy(enemies.get(i));
                                    }

                                    progressBg.a(v.a(1.0F, 0.2f));
                                    progressLine.a(v.a(1.0F, 0.2f));
                                    progressOver.a(v.a(1.0F, 0.2f));

                                    // Play starts with 10 arrows; countdownTask is passed to f0.a
                                    // with 1f, 1f after countdownTask.a().
                                    arrowsLeft = 10;
                                    countdownTask.a();
                                    f0.a(countdownTask, 1f, 1f);
                                    // Setting readyText to null stops c() from repositioning it
                                    // each frame.
                                    readyText.n();
                                    readyText = null;
                                    // Nocks the first arrow; later arrows are created by c() when
                                    // the bow is active and no arrow is held.
                                    launchArrow();
                                    return true;
                                }
                            }
                    ));

                    progressBg = MapLoader.load("progressBg", map, stage.d, 0.0F).a();
                    progressLine = MapLoader.load("progressLine", map, stage.d, 0.0F).a();
                    progressOver = MapLoader.load("progressOver", map, stage.d, 0.0F).a();
                    progressBg.s.d = progressLine.s.d = progressOver.s.d = 0;
                    controlLeft = MapLoader.load("controlLeft", map, stage.d, 0.0F).a();
                    controlRight = MapLoader.load("controlRight", map, stage.d, 0.0F).a();
                    // Controls ignore touches (the active check in the input listener) until the
                    // ready action turns them on.
                    controlLeft.active = controlRight.active = false;
                    pauseButton = MapLoader.load("btnPause", map, stage.d, 0.0F).a();

                    // Each group is added to the root before MapLoader fills it from the map layer
                    // of the same name, and starts hidden.
                    c.c.a.t.a.e_2 gameOver = new c.c.a.t.a.e_2();
                    gameOver.f = "groupGameOver";
                    stage.d.b(gameOver);
                    MapLoader.load("groupGameOver", map, gameOver, 0.0F);
                    gameOverGroup = gameOver;
                    gameOverGroup.h = false;

                    c.c.a.t.a.e_2 pause = new c.c.a.t.a.e_2();
                    pause.f = "groupPause";
                    stage.d.b(pause);
                    MapLoader.load("groupPause", map, pause, 0.0F);
                    pauseGroup = pause;
                    pauseGroup.h = false;
                    // From here on, soundButton points at the pause menu's button, so the btnSound
                    // handler updates that image.
                    soundButton = (BirdActor) pauseGroup.a("btnSound");
                    soundButton.frame = new c.c.a.q.r.p(assets.a(((p) preferences).a.getBoolean("mute", false)
                            ? "btnSound.png" : "btnMute.png", c.c.a.q.n.class));
                }

                // Missing properties fall back to 0 for the sizes and to null for the colour, and
                // a null colour skips the clear-colour step in c().
                mapWidth = map.a("map_width", 0);
                mapHeight = map.a("map_height", 0);
                mapColor = map.a("map_color", null);
                // An empty-named actor attached to the stage that carries inputListener and is
                // passed to stage.a, alongside the per-control listeners.
                c.c.a.t.a.b_2 temp = new BirdActor("");
                stage.d.b(temp);
                temp.a(inputListener);
                stage.a(temp);

                // The clamp offsets depend on mapWidth and mapHeight, so they are recomputed once
                // the new map's size is known.
                updateLayout();

            }
        };

        MapLoader.setDebug(false);
    }

    /**
     * Clears everything first, then hands resetTask to f0.a with the frame delta capped at 0.02;
     * "main1" is renamed to "mainbird" and any other name is used as given.
     */
    public final void loadLevel(String levelName) {
        resetLevel();
        if (levelName.equalsIgnoreCase("main1")) {
            pendingLevel = "mainbird";
            f0.a(resetTask, Math.min(((c.c.a.o.a.i_2) v.d).b(), 0.02F));
        } else if (!levelName.equalsIgnoreCase("main1")) {
            pendingLevel = levelName;
            f0.a(resetTask, Math.min(((c.c.a.o.a.i_2) v.d).b(), 0.02F));
        }
    }

    /**
     * Per-frame step: fades the music in, clears the screen, then runs the branch for the current
     * level; an empty currentLevel means loading or between levels.
     */
    @Override
    public void c() {
        // From 0 the volume reaches 0.2 after 40 calls; nothing happens while muted or before a
        // level is built.
        if (!currentLevel.isEmpty() && !((p) preferences).a.getBoolean("mute", false)) {
            if (audioActive && musicVolume < 0.2f) {
                musicVolume += 0.005f;
                ((c.c.a.o.a.n) music).a(musicVolume);
            }
        }
        if (mapColor != null) {
            c.c.a.q.a_2 color = c.c.a.q.a_2.a(mapColor);
            ((AndroidGL20) v.h).glClearColor(color.a, color.b_4, color.c_4, 1.0F);
        }
        // 16384 is the color buffer bit
        ((AndroidGL20) v.h).glClear(16384);

        // Game level; while paused nothing here moves and only the stage is drawn.
        if (currentLevel.equals("gamebird")) {
            if (!paused) {
                // The root group follows the bow, held within offsetX/offsetY and
                // offsetRight/offsetTop from updateLayout so the view stays on the map.
                stage.d.g(c.c.a.r.e_2.a((960 - 400) - bow.j, offsetX, offsetY));
                stage.d.h(c.c.a.r.e_2.a(720 - bow.k, offsetRight, offsetTop));

                // Camera position in metres from the root offset; a root at (0,0) gives (30,
                // 22.5), the middle of the 60x45 world.
                viewport.a.a(
                        (960 - stage.d.j) / 32.0F,
                        (1440 - 720 - stage.d.k) / 32.0F,
                        0
                );
                viewport.a();

                // A cloud whose x passes below minus its own width wraps to x = 1920 with a new
                // random speed.
                for (int i = 0; i < clouds.c_4; i++) {
                    clouds.get(i).a(clouds.get(i).speed, 0);
                    if (clouds.get(i).j < -clouds.get(i).l) {
                        clouds.get(i).g(960 * 2);
                        clouds.get(i).speed = (float) -(0.2f + Math.random() * 0.9f);
                    }
                }

                // Score popup motion after a hit: it rises 5 units a frame and its p/q values grow
                // by 0.01 a frame while p() stays above zero.
                if (scoreText.p() > 0) {
                    scoreText.h(scoreText.k + 5f);
                    scoreText.q = scoreText.p += 0.01f;
                    scoreText.s.d = Math.max(scoreText.p() - 0.05f, 0.0F);
                }

                // Moving the groups by minus the root offset keeps the pause and game-over panels
                // fixed on screen while the root scrolls.
                pauseGroup.b(-stage.d.j, -stage.d.k);
                gameOverGroup.b(-stage.d.j, -stage.d.k);

                // Each control is pinned to a screen corner: the corner goes through stage.a, then
                // the root offset is subtracted, and the right-hand items also subtract their own
                // width (plus a 20 margin for pause).
                stage.a(viewPosition = new c.c.a.r.k_2(0, ((c.c.a.o.a.i_2) v.d).c_4));
                controlLeft.b(viewPosition.b - stage.d.j, viewPosition.c_4 - stage.d.k);
                stage.a(viewPosition = new c.c.a.r.k_2(((c.c.a.o.a.i_2) v.d).b_4, ((c.c.a.o.a.i_2) v.d).c_4));
                controlRight.b(viewPosition.b - controlRight.l - stage.d.j, viewPosition.c_4 - stage.d.k);
                stage.a(viewPosition = new c.c.a.r.k_2(((c.c.a.o.a.i_2) v.d).b_4, 0));
                pauseButton.b(viewPosition.b - pauseButton.l - 20 - stage.d.j,
                        viewPosition.c_4 - pauseButton.m - 20 - stage.d.k);
                if (readyText != null) {
                    stage.a(viewPosition = new c.c.a.r.k_2(((c.c.a.o.a.i_2) v.d).b_4 / 2,
                            ((c.c.a.o.a.i_2) v.d).c_4 / 2));
                    readyText.b(viewPosition.b - readyText.l / 2 - stage.d.j,
                            viewPosition.c_4 - readyText.m / 2 - stage.d.k);
                }

                // Fixed 1/30 s world step with 8 velocity and 3 position iterations, whatever the
                // real frame time.
                world.step(0.033333335F, 8, 3);
                stage.a(Math.min(((c.c.a.o.a.i_2) v.d).b(), 0.02F));
                stage.a(viewPosition = new c.c.a.r.k_2(0, 0));
                progressBg.b(viewPosition.b + 10 - stage.d.j, viewPosition.c_4 - progressBg.m - 10 - stage.d.k);
                progressOver.b(progressBg.j, progressBg.k);
                progressLine.b(viewPosition.b + 17 - stage.d.j, viewPosition.c_4 - progressLine.m - 17 - stage.d.k);
                progressLine.n = progressLine.o = 0;
                progressLine.p = arrowsLeft / 10f;
                stage.a(viewPosition = new c.c.a.r.k_2(((c.c.a.o.a.i_2) v.d).b_4, 0));

                // A downed bird (hit or grounded) spins against its flight direction at 0.5, keeps
                // 98% of its horizontal speed and loses 0.5 of vertical speed per frame, until it
                // falls below y 0 and is respawned.
                for (int i = 0; i < enemies.c_4; i++) {
                    if (!enemies.get(i).active) {
                        enemies.get(i).body.jniSetAngularVelocity(enemies.get(i).body.addr,
                                enemies.get(i).body.getLinearVelocity().b > 0 ? -0.5f : 0.5f);
                        enemies.get(i).body.jniSetLinearVelocity(enemies.get(i).body.addr,
                                enemies.get(i).body.getLinearVelocity().b * 0.98f,
                                enemies.get(i).body.getLinearVelocity().c_4 - 0.5f);
                    }

                    // respawn birds that left the screen on their flight side or fell below the ground
                    if (enemies.get(i).body.getLinearVelocity().b > 0) {
                        // Body x in metres times 32 gives pixels; subtracting half the frame width
                        // gives the bird's trailing edge, which must pass the converted right
                        // screen edge before it is respawned.
                        float birdLeft = enemies.get(i).body.getPosition().b * 32.0F - enemies.get(i).frame.f / 2;
                        c.c.a.r.k_2 rightEdge = new c.c.a.r.k_2(((c.c.a.o.a.i_2) v.d).b_4, 0.0F);
                        stage.a(rightEdge);
                        if (birdLeft > rightEdge.b - stage.d.j) {
                            respawnEnemy(enemies.get(i));
                            continue;
                        }
                    }
                    if (enemies.get(i).body.getLinearVelocity().b < 0) {
                        float birdRight = enemies.get(i).body.getPosition().b * 32.0F + enemies.get(i).frame.f / 2;
                        c.c.a.r.k_2 leftEdge = new c.c.a.r.k_2(0.0F, 0.0F);
                        stage.a(leftEdge);
                        if (birdRight < leftEdge.b - stage.d.j) {
                            respawnEnemy(enemies.get(i));
                            continue;
                        }
                    }
                    // Below y 0, which a falling bird reaches, the bird is respawned whatever its
                    // direction.
                    if (enemies.get(i).body.getPosition().c_4 < 0) {
                        respawnEnemy(enemies.get(i));
                    }
                }

                // Two degrees per frame, kept between 20 and 160 degrees; when both directions are
                // held, left wins.
                if (leftPressed && Math.toDegrees(bow.body.getAngle()) < 160) {
                    bow.body.setTransform(bow.body.getPosition(), (float) Math.toRadians(Math.toDegrees(bow.body.getAngle()) + 2));
                } else if (rightPressed && Math.toDegrees(bow.body.getAngle()) > 20) {
                    bow.body.setTransform(bow.body.getPosition(), (float) Math.toRadians(Math.toDegrees(bow.body.getAngle()) - 2));
                }

                // A held arrow follows the bow's pose, and holding the bow's stateTime at 0 keeps
                // the animation on its first frame until release.
                if (arrow != null) {
                    arrow.body.setTransform(bow.body.getPosition(), bow.body.getAngle());
                    bow.stateTime = 0;
                } else {
                    // A new arrow appears only after a hit or a "limit" contact sets bow.active
                    // back to true, so at most one arrow flies at a time; creating bodies is
                    // skipped while the world is locked.
                    if (bow.active) {
                        if (!world.isLocked()) {
                            launchArrow();
                        }
                    }
                }
            }
            stage.k();

        } else if (currentLevel.equals("mainbird")) {
            // Menu level: the same physics and respawn rules with no bow, and the root centred on
            // the map horizontally.
            world.step(0.033333335F, 8, 3);
            stage.d.g((960 * 2 - mapWidth) * 0.5f);
            stage.d.h(c.c.a.r.e_2.a(1440, offsetRight, offsetTop));

            viewport.a.a(
                    (960 - stage.d.j) / 32.0F,
                    (1440 - 720 - stage.d.k) / 32.0F,
                    0
            );
            viewport.a();

            for (int i = 0; i < clouds.c_4; i++) {
                clouds.get(i).a(clouds.get(i).speed, 0);
                if (clouds.get(i).j < -clouds.get(i).l) {
                    clouds.get(i).g(960 * 2);
                    clouds.get(i).speed = (float) -(0.2f + Math.random() * 0.9f);
                }
            }

            stage.a(viewPosition = new c.c.a.r.k_2(((c.c.a.o.a.i_2) v.d).b_4, 0));
            for (int i = 0; i < enemies.c_4; i++) {
                if (enemies.get(i).body.getLinearVelocity().b > 0) {
                    float birdLeft = enemies.get(i).body.getPosition().b * 32.0F - enemies.get(i).frame.f / 2;
                    c.c.a.r.k_2 rightEdge = new c.c.a.r.k_2(((c.c.a.o.a.i_2) v.d).b_4, 0.0F);
                    stage.a(rightEdge);
                    if (birdLeft > rightEdge.b - stage.d.j) {
                        respawnEnemy(enemies.get(i));
                        continue;
                    }
                }
                if (enemies.get(i).body.getLinearVelocity().b < 0) {
                    float birdRight = enemies.get(i).body.getPosition().b * 32.0F + enemies.get(i).frame.f / 2;
                    c.c.a.r.k_2 leftEdge = new c.c.a.r.k_2(0.0F, 0.0F);
                    stage.a(leftEdge);
                    if (birdRight < leftEdge.b - stage.d.j) {
                        respawnEnemy(enemies.get(i));
                        continue;
                    }
                }
                if (enemies.get(i).body.getPosition().c_4 < 0) {
                    respawnEnemy(enemies.get(i));
                }
            }
            stage.a(Math.min(((c.c.a.o.a.i_2) v.d).b(), 0.02F));
            stage.k();
        } else {
            // Loading or between levels: the root goes back to the origin and only the stage is
            // updated and drawn.
            stage.d.b(0, 0);

            viewport.a.a(
                    (960 - stage.d.j) / 32.0F,
                    (1440 - 720 - stage.d.k) / 32.0F,
                    0
            );
            viewport.a();

            try {
                stage.a(Math.min(((c.c.a.o.a.i_2) v.d).b(), 0.02F));
                stage.k();
                // resourcesLoaded makes onAssetsLoaded run once, even though assets.m() keeps
                // being called on later passes through this branch.
                if (!resourcesLoaded && assets.m()) {
                    onAssetsLoaded();
                }
            } catch (Exception e) {
                // Any exception here is logged to Firebase Analytics as "error_log" with the text
                // under "BirdEx", and the frame goes on.
                FirebaseAnalytics mfAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                bundle.putString("BirdEx", String.valueOf(e));
                mfAnalytics.logEvent("error_log", bundle);
            }
        }

        // Drains the queues from the contact listener and resetLevel, joints before bodies; while
        // the world is locked the queues are kept for a later call.
        if (!world.isLocked()) {
            for (int i = 0; i < jointsToRemove.c_4; i++) {
                world.destroyJoint(jointsToRemove.get(i));
            }

            for (int i = 0; i < bodiesToRemove.c_4; i++) {
                world.destroyBody(bodiesToRemove.get(i));
            }
            jointsToRemove.clear();
            bodiesToRemove.clear();
        }
    }

    /**
     * Creates an arrow only when none is held and arrows remain; it is marked as a bullet so the
     * fast arrow doesn't tunnel through birds, and its draw order is the bow's index in its parent
     * plus one, or 0 with no parent.
     */
    public final void launchArrow() {
        if (arrow == null && arrowsLeft > 0) {
            arrow = MapLoader.load("arrow", map, stage.d, 0.0F).a();
            arrow.body.setTransform(bow.body.getPosition(), bow.body.getAngle());
            arrow.body.jniSetBullet(arrow.body.addr, true);
            arrow.a(((c.c.a.o.a.i_2) v.d).b());
            c.c.a.t.a.e_2 bowParent = bow.b_4;
            arrow.a((bowParent == null ? -1 : bowParent.t.b(bow, true)) + 1);
        }
    }

    /**
     * Applies the current volume and restarts the music only when sound is on and audio is active;
     * muting pauses the music directly.
     */
    public final void applyMusicVolume() {
        if (!((p) preferences).a.getBoolean("mute", false) && audioActive) {
            ((c.c.a.o.a.n) music).a(musicVolume);
            ((c.c.a.o.a.n) music).a(true);
            ((c.c.a.o.a.n) music).c();
        }
    }

    /**
     * Clears the level, stops both tasks and queues every world body and joint; currentLevel is
     * emptied first so the closing c() call takes the loading branch and destroys the queued
     * bodies.
     */
    public final void resetLevel() {

        currentLevel = "";

        resetTask.a();
        leftPressed = false;
        rightPressed = false;
        mapColor = null;
        paused = false;
        score = 0;
        countdownTask.a();
        enemies.clear();
        arrow = null;
        shotCount = 0;
        // gameOverSound is null until onAssetsLoaded, so a reset before loading finishes skips it.
        if (gameOverSound != null) {
            ((q) gameOverSound).c();
        }
        if (world != null) {
            world.clearForces();
            world.getJoints(jointsToRemove);
            world.getBodies(bodiesToRemove);
        }

        stage.j();
        c();
    }

    /**
     * Runs once from c() after all queued assets are in: it fetches music, the game-over sound,
     * digits and bird animation, then opens the menu level.
     */
    public final void onAssetsLoaded() {
        resourcesLoaded = true;
        MapLoader.init();
        music = assets.a("sndBg.ogg", com.badlogic.gdx.audio.Music.class);
        applyMusicVolume();
        gameOverSound = assets.a("sndGameOver.ogg", c.c.a.n.b_2.class);
        numberAtlas = assets.a("number.atlas", o.class);
        enemyAnimation = new c.c.a.q.r.a_2(0.02f, assets.a("enemybird.atlas", o.class).b, c.c.a.q.r.a_2.PlayMode.LOOP);
        loadLevel("mainbird");
    }

    /**
     * Sets adState to 1 and stores 1 under "bird_ad", then loads an interstitial from the stored
     * placement id.
     */
    public final void loadInterstitialAd() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
        int adValue = sharedPreferences.getInt("bird_ad", 0) % 2;
        adState = 1;
        AppHelper.saveInt(sharedPreferences, "bird_ad", 1);
        // The first call only creates an ad if none exists; later calls destroy the previous ad
        // and load a fresh one.
        if (adLoaded) {
            String placementId = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getString("facebookInterstitial", "");
            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
            }
            facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, placementId);
            interstitialListener.watch(facebookInterstitial);
            facebookInterstitial.loadAd();
            return;
        }
        adLoaded = true;
        String placementId = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getString("facebookInterstitial", "");
        if (facebookInterstitial == null) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, placementId);
            interstitialListener.watch(facebookInterstitial);
            facebookInterstitial.loadAd();
        }
    }

    // Clamp limits for the camera, derived from the screen size and the map size
    public final void updateLayout() {
        // A map smaller than 1920x1440 shifts the clamp limits by the difference; for example
        // mapWidth 1600 adds 320 to offsetX.
        float extraWidth = 1920.0F - mapWidth;
        int viewportWidth = cameraViewport.d;
        offsetX = viewportWidth / scale + extraWidth;
        offsetY = -viewportWidth / scale;
        float extraHeight = 1440.0F - mapHeight;
        offsetRight = cameraViewport.a() / scale + extraHeight;
        offsetTop = -cameraViewport.a() / scale;
    }

    /**
     * Music exists only after onAssetsLoaded, which comes before any level name is set, so an
     * empty currentLevel means there may be nothing to pause.
     */
    @Override
    public void pause() {
        if (!currentLevel.isEmpty()) {
            ((c.c.a.o.a.n) music).b();
            audioActive = false;
        }
    }

    /**
     * Restarts audio and the music, after calling assets.k() when assets.m() reports loading is
     * unfinished.
     */
    @Override
    public void resume() {
        if (!currentLevel.isEmpty()) {
            audioActive = true;
            if (!assets.m())
                assets.k();
            applyMusicVolume();
        }
    }

    public float offsetX, offsetY, offsetRight, offsetTop;

    /**
     * Resizes the camera viewport and recomputes scale; for example, a 960x1440 view gives
     * max(0.5, 1.0) = 1.
     */
    @Override
    public void a(int width, int height) {
        // Resize your screen here. The parameters represent the new window size.
        cameraViewport.a(width, height, false);
        scale = Math.max(cameraViewport.f / (960 * 2f), cameraViewport.g / (720 * 2f));
        ((c.c.a.o.a.i_2) v.d).d();

        updateLayout();
    }

    /**
     * Dispose: resetLevel queues every body and its c() call destroys them before the loader,
     * stage, assets and world are released.
     */
    @Override
    public void a() {

        resetLevel();

        loader.a();
        stage.a();
        assets.j();
        if (world != null)
            world.dispose();
        System.gc();
    }

    /**
     * Only b(Contact) acts; it sorts each contact by the name f of the two actors stored as body
     * user data.
     */
    public class GameContactListener implements ContactListener {

        @Override
        public void a(Contact contact) {

        }

        @Override
        public void b(Contact contact) {
            // Every body's userData has to be a BirdActor, or this cast fails.
            BirdActor object1 = (BirdActor) contact.getFixtureA().body.userData;
            BirdActor object2 = (BirdActor) contact.getFixtureB().body.userData;

            // Once arrowsLeft reaches 0 all contacts are ignored, so the final score can't change
            // after it is submitted.
            if (arrowsLeft > 0) {
                if (
                    ((object1.f.equals("enemy")
                            && object2.f.equals("ground")))
                        || ((object2.f.equals("enemy")
                        && object1.f.equals("ground")))
                ) {
                    BirdActor enemy = (object1.f.equals("enemy")
                            ? object1 : object2);
                    // A grounded bird is marked inactive so c() makes it spin and fall, and it
                    // respawns once it is below y 0.
                    enemy.active = false;
                    if (!((p) preferences).a.getBoolean("mute", false) && audioActive) {
                        ((q) assets.a("sndGround.ogg", c.c.a.n.b_2.class)).a(0.8f);
                    }
                } else if (
                    ((object1.f.equals("arrow")
                            && object2.f.equals("enemy")))
                        || ((object2.f.equals("arrow")
                        && object1.f.equals("enemy")))
                ) {
                    // Both must still be active, so one arrow scores once even if it touches two
                    // birds, or the same bird twice, within one step.
                    if (object1.active && object2.active) {
                        object1.active = object2.active = false;
                        // The arrow body is queued, not destroyed, because this callback runs
                        // inside the world step.
                        bodiesToRemove.add(
                                ((object1.f.equals("arrow"))
                                        ? object1 : object2).body);
                        ((object1.f.equals("arrow"))
                                ? object1 : object2).n();

                        ((object1.f.equals("enemy"))
                                ? object1 : object2).body.jniApplyLinearImpulse(
                                ((object1.f.equals("enemy"))
                                        ? object1 : object2).body.addr, 0f, 200f, ((object1.f.equals("enemy"))
                                        ? object1 : object2).body.getPosition().b,
                                ((object1.f.equals("enemy"))
                                        ? object1 : object2).body.getPosition().c_4,
                                true
                        );
                        // Lets c() nock the next arrow on its next unpaused frame.
                        bow.active = true;
                        // Each hit is worth 10, and the score popup is placed at the bird's
                        // position in pixels.
                        score += 10;
                        scoreText.g(((object1.f.equals("enemy"))
                                ? object1 : object2).body.getPosition().b * 32.0F - scoreText.l / 2);
                        scoreText.h(((object1.f.equals("enemy"))
                                ? object1 : object2).body.getPosition().c_4 * 32.0F);
                        scoreText.p = scoreText.q = scoreText.s.d = (1);

                        // Speed bands by score; for example the 9th hit makes 90, which picks 11
                        // to 15 m/s. The bands apply to birds as they respawn, and only
                        // requestDetails lowers the speeds again.
                        if (score > 350) {
                            multiplier = 2;
                            minVelocity = 33f;
                            maxVelocity = 38f;
                        } else if (score > 280) {
                            multiplier = 2;
                            minVelocity = 27f;
                            maxVelocity = 33f;
                        } else if (score > 230) {
                            minVelocity = 20f;
                            maxVelocity = 27f;
                        } else if (score > 160) {
                            minVelocity = 17f;
                            maxVelocity = 21f;
                        } else if (score > 120) {
                            minVelocity = 14f;
                            maxVelocity = 18f;
                        } else if (score > 80) {
                            minVelocity = 11f;
                            maxVelocity = 15f;
                        } else if (score > 30) {
                            minVelocity = 10f;
                            maxVelocity = 12f;
                        }

                        int currentScore = score;
                        // The best score is written and reported only when there is none stored
                        // yet or the new score is higher.
                        boolean updateScore = !((p) preferences).a.contains("score") || currentScore > ((p) preferences).a.getInt("score", 0);
                        if (updateScore) {
                            ((p) preferences).a();
                            ((p) preferences).b.putInt("score", currentScore);
                            ((p) preferences).b();
                        }
                        if (updateScore)
                            adsHandler.onPointsUpdated(score);

                        // Adds multiplier arrows with a cap of 10; for example 9 + 3 becomes 10.
                        arrowsLeft = Math.min(10, arrowsLeft + multiplier);

                        // Math.round(Math.random() * 1) gives 0 or 1, which picks sndDie0 or
                        // sndDie1.
                        if (!((p) preferences).a.getBoolean("mute", false) && audioActive) {
                            ((q) assets.a(
                                    AppHelper.builderOf("sndDie").append((int) Math.round(Math.random() * 1)).append(".ogg").toString(),
                                    c.c.a.n.b_2.class
                            )).a(0.5f);
                        }
                    }
                } else if ((object1.f.equals("arrow")
                        && object2.f.equals("limit")
                ) || (object2.f.equals("arrow")
                        && object1.f.equals("limit")
                )
                ) {
                    ((object1.f.equals("arrow"))
                            ? object1 : object2).active = false;
                    // An arrow that reaches a "limit" body is retired like a hit but scores
                    // nothing; its body is queued for removal and the bow is freed for the next
                    // arrow.
                    bodiesToRemove.add(
                            ((object1.f.equals("arrow"))
                                    ? object1 : object2).body);
                    ((object1.f.equals("arrow"))
                            ? object1 : object2).n();
                    bow.active = true;
                }
            }
        }

        @Override
        public void a(Contact contact, Manifold oldManifold) {

        }

        @Override
        public void a(Contact contact, ContactImpulse impulse) {

        }
    }

    /**
     * Puts a bird back into play: coin flip for side, a start point up to 1000 pixels beyond that
     * side's screen edge, and a speed toward the other side drawn from the current range.
     */
    public final void respawnEnemy(BirdActor enemy) {
        enemy.active = true;

        enemy.body.jniSetAngularVelocity(enemy.body.addr, 0f);
        enemy.body.jniSetLinearVelocity(enemy.body.addr, 0f, 0f);
        if (Math.random() < 0.5) {
            enemy.p = 1;
            stage.a(viewPosition = new c.c.a.r.k_2(0, 0));
            // Upper bound in metres from the screen edge point after stage.a, minus half the frame
            // height; the lower bound is 14.0625 m, which is 450 pixels.
            float top = (viewPosition.c_4 - enemy.frame.g * 0.5F - stage.d.k) / 32.0F;
            enemy.body.setTransform(
                    (float) (viewPosition.b - enemy.frame.f * 0.5F
                            - Math.random() * 1000
                            - stage.d.j) / 32.0F,
                    (float) (Math.random() * (top - 14.0625F) + 14.0625F),
                    0
            );
            // Speed is uniform in [minVelocity, maxVelocity); for example 3 + 0.5 * 5 = 5.5 at the
            // start. Birds entering from the right get the negative of it.
            enemy.body.jniSetLinearVelocity(
                    enemy.body.addr,
                    (float) (minVelocity + Math.random() * (maxVelocity - minVelocity)),
                    0
            );
        } else {
            enemy.p = -1;
            stage.a(viewPosition = new c.c.a.r.k_2(((c.c.a.o.a.i_2) v.d).b_4, 0));
            float top = (viewPosition.c_4 - enemy.frame.g * 0.5F - stage.d.k) / 32.0F;
            enemy.body.setTransform(
                    (float) (Math.random() * 1000
                            + (enemy.frame.f * 0.5F + viewPosition.b)
                            - stage.d.j) / 32.0F,
                    (float) (Math.random() * (top - 14.0625F) + 14.0625F),
                    0
            );
            enemy.body.jniSetLinearVelocity(
                    enemy.body.addr,
                    -(float) (minVelocity + Math.random() * (maxVelocity - minVelocity)),
                    0
            );
        }

        // shotCount is 0 to 4 during the five start-up respawns, so these calls play only on later
        // respawns; index 0 to 5 comes from rounding random * 5.
        if (shotCount >= 5) {
            if (!((p) preferences).a.getBoolean("mute", false) && audioActive) {
                ((q) assets.a(
                        AppHelper.builderOf("sndBird").append((int) Math.round(Math.random() * 5)).append(".ogg").toString(),
                        c.c.a.n.b_2.class
                )).a(0.5f);
            }
        }
        shotCount++;
    }

    /**
     * Fires only when an arrow is held and neither direction is pressed; the speed is 20 m/s along
     * the bow angle, so 90 degrees gives (0, 20).
     */
    public static void releaseArrow(BirdHuntScreen screen) {
        if (screen.arrow != null && !screen.leftPressed && !screen.rightPressed) {
            // bow.active goes false until the arrow hits a bird or a limit, so c() doesn't nock
            // another arrow in the meantime.
            screen.bow.active = false;
            screen.bow.stateTime = 0;
            screen.arrow.body.jniSetLinearVelocity(
                    screen.arrow.body.addr,
                    (float) (Math.cos(screen.arrow.body.getAngle()) * 20f),
                    (float) (Math.sin(screen.arrow.body.getAngle()) * 20f)
            );
            screen.arrow = null;
            if (!((p) screen.preferences).a.getBoolean("mute", false) && screen.audioActive) {
                ((q) assets.a("sndFire.ogg", c.c.a.n.b_2.class)).a(0.5f);
            }
        }
    }

    /**
     * Handles touches, key presses and pointer enter/exit; only the release handler triggers
     * button actions, while the press handler only shrinks buttons and sets the turn flags.
     */
    public class GameInputListener extends c.c.a.t.a.g_2 {
        @Override
        public boolean a(c.c.a.t.a.f_2 event, float x, float y, int pointer, int button) {
            // Names starting with "btn" shrink to 0.9 while pressed; Math.min keeps substring
            // valid for names under three characters.
            if (((BirdActor) event.b).active) {
                String first = event.b.f;
                if (first.substring(0, Math.min(3, first.length()))
                        .equals("btn")) {
                    ((BirdActor) event.b).scale = (0.9f);
                    if (!((p) preferences).a.getBoolean("mute", false) && audioActive)
                        ((q) assets.a("sndBtn.ogg", c.c.a.n.b_2.class)).a(0.9f);
                }

                if (!paused) {
                    // Turn flags are set only while unpaused; releasing a control always clears
                    // its flag and tries to fire.
                    if (event.b.f.equals("controlLeft")) {
                        leftPressed = true;
                        return true;
                    } else if (event.b.f.equals("controlRight")) {
                        rightPressed = true;
                    }
                }
            }
            return true;
        }

        @Override
        public boolean a(c.c.a.t.a.f_2 event, int keycode) {
            // Key codes 21 and 22 mirror the left and right on-screen controls.
            switch (keycode) {
                case 21:
                    leftPressed = true;
                    break;

                case 22:
                    rightPressed = true;
                    break;
            }
            return true;
        }

        @Override
        public boolean b(c.c.a.t.a.f_2 event, int keycode) {
            // Key 4 leaves the game level for the menu; on any other level it calls v.c_4.a().
            switch (keycode) {
                case 4:
                    if (currentLevel.equals("gamebird")) {
                        loadLevel("mainbird");
                    } else {
                        v.c_4.a();
                    }
                    break;
                case 66:
                    ((c.c.a.o.a.i_2) v.d).d();
                    break;
                case 131:
                    ((c.c.a.o.a.i_2) v.d).d();
                    ((c.c.a.o.a.i_2) v.d).a(screenWidth, screenHeight);
                    break;

                // Releasing a turn key fires the arrow, but only if the other turn key isn't also
                // held.
                case 21:
                    leftPressed = false;
                    releaseArrow(BirdHuntScreen.this);
                    break;

                case 22:
                    rightPressed = false;
                    releaseArrow(BirdHuntScreen.this);
                    break;
            }
            return true;
        }

        @Override
        public void b(c.c.a.t.a.f_2 event, float x, float y, int pointer, c.c.a.t.a.b_2 toActor) {
            // Restores a button's size when the pointer leaves it.
            String first = event.b.f;
            if (first.substring(0, Math.min(3, first.length()))
                    .equals("btn")) {
                ((BirdActor) event.b).scale = (1f);
            }
        }

        @Override
        public void a(c.c.a.t.a.f_2 event, float x, float y, int pointer, c.c.a.t.a.b_2 fromActor) {
            if (((BirdActor) event.b).active) {
                String first = event.b.f;
                if (first.substring(0, Math.min(3, first.length()))
                        .equals("btn")) {
                    ((BirdActor) event.b).scale = (0.9f);
                }
            }
        }

        /**
         * Control releases clear their flag and fire; button actions run only when the stage.a hit
         * test at the release point returns the same actor that was pressed.
         */
        @Override
        public void b(c.c.a.t.a.f_2 event, float x, float y, int pointer, int button) {
            if (((BirdActor) event.b).active) {
                if (event.b.f.equals("controlLeft")) {
                    leftPressed = false;
                    releaseArrow(BirdHuntScreen.this);
                    return;
                } else if (event.b.f.equals("controlRight")) {
                    rightPressed = false;
                    releaseArrow(BirdHuntScreen.this);
                    return;
                }
                String first = event.b.f;
                if (first.substring(0, Math.min(3, first.length()))
                        .equals("btn")) {
                    ((BirdActor) event.b).scale = (1f);
                }
                if (stage.a(event.i, event.j, true) == event.b) {
                    if (event.b.f.equals("btnPause")) {
                        paused = true;
                        pauseGroup.h = true;
                        pauseButton.h = false;
                        // Seconds from now until the next countdown run, from countdownTask.b()
                        // minus the current time in milliseconds; 400 ms left becomes 0.4.
                        remainingTime = (float) (countdownTask.b() - System.nanoTime() / 1000000L) / 1000;
                        countdownTask.a();
                    } else if (event.b.f.equals("btnStart") ||
                            event.b.f.equals("btnRestart")) {
                        // Start and restart don't change level directly; the game level loads only
                        // after requestDetails gets a successful reply.
                        requestDetails(0, "");
                    } else if (event.b.f.equals("btnSound")) {
                        // Flips the stored "mute" flag, swaps the button image, and either resumes
                        // the music or pauses it and resets the fade-in volume.
                        if (((p) preferences).a.getBoolean("mute", false)) {
                            ((p) preferences).a();
                            ((p) preferences).b.putBoolean("mute", false);
                            ((p) preferences).b();
                            soundButton.frame = new c.c.a.q.r.p(assets.a("btnMute.png", c.c.a.q.n.class));
                            applyMusicVolume();
                        } else {
                            ((p) preferences).a();
                            ((p) preferences).b.putBoolean("mute", true);
                            ((p) preferences).b();
                            soundButton.frame = new c.c.a.q.r.p(assets.a("btnSound.png", c.c.a.q.n.class));
                            ((c.c.a.o.a.n) music).b();
                            musicVolume = 0;
                        }
                    } else if (event.b.f.equals("btnQuit")) {
                        // Quit on the menu calls v.c_4.a(); in the game it goes back to the menu.
                        if (currentLevel.equals("mainbird")) {
                            v.c_4.a();
                        } else if (currentLevel.equals("gamebird")) {
                            loadLevel("mainbird");
                        }
                    } else if (event.b.f.equals("btnResume")) {
                        paused = false;
                        pauseGroup.h = false;
                        pauseButton.h = true;
                        // The countdown restarts with the saved remainder as its first delay; with
                        // no arrows left the game is over and it stays stopped.
                        if (arrowsLeft > 0)
                            f0.a(countdownTask, remainingTime, 1f);
                    }
                }
            }
        }
    }

    // Volley specific methods

    public final void requestDetails(int mode, String color) {

        // Each new game restarts at the slowest speed band and 3 arrows per hit, and draws a new
        // random exponent for the token exchange.
        randomOffset = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;
        minVelocity = 3f;
        maxVelocity = 8f;
        multiplier = 3;

        requestQueue = AppHelper.getRequestQueue(context, context);
        randomOffset = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;
        String s = "https://backend.example/api/birdhunt/details";
        AuthTokenDao userDao = AppDatabase.getInstance(context).getUserDao();
        List<User> keys = userDao.getAll();
        userId = AppHelper.getItem(keys, -1).userId;
        authToken = AppHelper.getItem(keys, -1).authToken;
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // Asks the server for session details with the user id; success is handed to
        // handleDetailsResponse on the render thread through postRunnable.
        JsonObjectRequest api = new JsonObjectRequest(Request.Method.POST, s,
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Process the json on the render thread
                v.c_4.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        handleDetailsResponse(response);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A 401 deletes the stored user and restarts the login activity in a new task; any
                // other failure shows the "unable_server" message.
                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        if (response.statusCode == 401) {
                            // log the user out
                            AuthTokenDao userDao = AppDatabase.getInstance(context).getUserDao();
                            userDao.deleteUser(userId);

                            //redirect him to login activity
                            Intent intent = new Intent(activity, Authentication.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                            return;
                        }
                    }
                }
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.unable_server),
                        Snackbar.LENGTH_LONG).show();
            }
        }) {
            // Each request sends a JSON content type and the bearer value from
            // AppHelper.readBearerToken.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Authorization", AppHelper.readBearerToken(activity, authToken));
                return headers;
            }
        };
        requestQueue.add(api);
    }

    /**
     * On success it raises the stored base and the server's "token" value each to randomOffset
     * modulo the stored modulus; for example base 5, exponent 3 and modulus 23 give 125 mod 23 =
     * 10.
     */
    public final void handleDetailsResponse(JSONObject response) {
        try {
            if (response.getBoolean("isSuccess")) {
                List<User> keys = AppDatabase.getInstance(context).getUserDao().getAll();
                // Handle success
                // key exchange: both public values are raised to the random exponent modulo the stored modulus
                int serverPublicExponentBase = response.getInt("token");
                double myPublicExponentBase = BigInteger.valueOf(AppHelper.readEncryptedIntIv1(activity, keys.get(keys.size() - 1).base)).modPow(BigInteger.valueOf(randomOffset),
                        BigInteger.valueOf(AppHelper.readEncryptedIntIv2(activity, keys.get(keys.size() - 1).modulus))).intValue();
                double serverPublicKey = BigInteger.valueOf(serverPublicExponentBase).modPow(BigInteger.valueOf(randomOffset), BigInteger.valueOf(AppHelper.readEncryptedIntIv2(activity, keys.get(keys.size() - 1).modulus))).intValue();
                // The first result is sent back as token; the second, as a string, is hashed with
                // the stored secret key, and the hash goes out with the final score.
                token = (int) myPublicExponentBase;
                hash = HashUtils.hash((int) serverPublicKey + "", HashUtils.toKey(AppHelper.readEncryptedIntIv3(activity, keys.get(keys.size() - 1).secretKey)));
                // Starts the clock for timeSpent, then builds the game level.
                startTime = System.nanoTime();
                loadLevel("gamebird");

            } else {
                // Handle failure
                errorMessage = response.getString("errorMessage");
                FirebaseAnalytics mfAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                bundle.putString("Bird", "det: " + errorMessage);
                mfAnalytics.logEvent("error_log", bundle);
                // A reply with isSuccess false logs its errorMessage and leaves the current level
                // in place.
                activity.runOnUiThread(new DetailsErrorRunnable(this));
            }
        } catch (JSONException e) {
            // A missing or mistyped field is logged as "server err" and shown by
            // ServerErrorRunnable; no level change happens.
            e.printStackTrace();
            FirebaseAnalytics mfAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            bundle.putString("Bird", "server err");
            mfAnalytics.logEvent("error_log", bundle);
            activity.runOnUiThread(new ServerErrorRunnable(this));
        }
    }

    /**
     * On a successful score post it writes the score in digit images in the game-over panel, shows
     * the panel, then plays its children's animations in turn, ending with the host's onGameOver.
     */
    public final void handleWinResponse(JSONObject response) {
        try {
            if (response.getBoolean("isSuccess")) {
                // Handle success
                String numberString = String.valueOf(score);

                c.c.a.u.a_2<BirdActor> count = new c.c.a.u.a_2<>();

                int offset = 0;
                // One actor per digit, looked up in the number atlas by that character, all at
                // height 640; offset sums their widths.
                for (int i = 0, len = numberString.length(); i < len; i++) {
                    BirdActor text = new BirdActor(
                            "",
                            0,
                            640.0F,
                            numberAtlas.a(numberString.substring(i, i + 1))
                    );
                    count.add(text);
                    gameOverGroup.b(text);
                    offset += text.l;
                }
                // Centres the digits across 1920; for example three digits 40 wide each give
                // offset 120, so the first starts at 900.
                float startX = (1920 - offset) / 2.0F;
                for (int i = 0; i < count.c_4; i++) {
                    count.get(i).g(startX);
                    startX += count.get(i).l;
                }

                gameOverGroup.h = true;
                c.c.a.u.a_2 children = gameOverGroup.t;
                ((c.c.a.t.a.b_2) children.get(0)).a(
                        v.a(
                                v.a(0.0F, 0.0F),
                                v.c(0f),
                                v.a(0.5f, 1f)
                        )
                );
                // Children after the first start 0.2 s apart, (i - 1) * 0.2, so child 3 starts at
                // 0.4; only the last child's sequence ends with the onGameOver action.
                for (int i = 1; i < children.c_4; i++) {
                    ((c.c.a.t.a.b_2) children.get(i)).e(0f);
                    if (i != children.c_4 - 1) {
                        ((c.c.a.t.a.b_2) children.get(i)).a(
                                v.a(
                                        v.c(0f + (i - 1) * 0.2f),
                                        v.c(1.0f, 1.0f, 1.0f, c.c.a.r.d_2.b)
                                )
                        );
                    } else {
                        ((c.c.a.t.a.b_2) children.get(i)).a(
                                v.a(
                                        v.c(0f + (i - 1) * 0.2f),
                                        v.c(1.0f, 1.0f, 1.0f, c.c.a.r.d_2.b),
                                        new c.c.a.t.a.a_2() {
                                            @Override
                                            public boolean a(float delta) {
                                                adsHandler.onGameOver();
                                                return true;
                                            }
                                        }
                                )
                        );
                    }
                }

            } else {
                // Handle failure
                errorMessage = response.getString("errorMessage");
                // A refused score shows the server's errorMessage in a Snackbar on the UI thread;
                // the panel stays hidden.
                FirebaseAnalytics mfAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString("Bird", "win: " + errorMessage);
                mfAnalytics.logEvent("error_log", bundle);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(activity.findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();
                    }
                });
            }
        } catch (JSONException e) {
            // A malformed reply is logged as "server err" and shows the generic "unable_server"
            // message.
            e.printStackTrace();
            FirebaseAnalytics mfAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("Bird", "server err");
            mfAnalytics.logEvent("error_log", bundle);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }
}
