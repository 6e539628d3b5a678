/*
 * Runs a two-map racing game on a scene stage backed by a zero-gravity Box2D world: a menu map
 * whose actors fly into place, and a race map where a hero body steered by left and right flags
 * chases checkpoints while enemies drift and bounce. b() queues and loads assets, builds the
 * camera, viewport, world and stage, then opens the menu. Each loadMap call first runs reset(),
 * which clears game state and queues every body and joint for destruction, and then builds the
 * named map. c() steers the hero, steps physics, pins HUD actors to the screen and destroys queued
 * bodies and joints once the world is unlocked. InputHandler and ContactHandler change the shared
 * fields, and starting a race asks the server for a token that is later used to sign the score
 * sent when the last life is lost.
 */
package app.belretia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import b.v.v;

import c.c.a.o.a.p;
import c.c.a.o.a.q;
import c.c.a.q.r.n;
import c.c.a.q.r.o;

import com.melnenex.gamesadda.utils.User;
import app.games.core.helpers.AuthTokenDao;
import app.main.core.common.PendingInterstitialListener;
import com.app.core.util.helper.AppHelper;
import crypto.HashUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static fields are reassigned in b(), so they hold the objects of whichever screen instance
 * ran b() last. ContactHandler and InputHandler read and write this screen's fields directly, with
 * no locking.
 */
public class BelreTiaScreen extends c.c.a.b_2 {
    /**
     * Set the first time the menu map loads, so the instructions check and the first ad load run
     * only once per screen instance.
     */
    public boolean instructionsShown;
    /**
     * False until the first loadInterstitialAd call. After that, each call throws away the
     * previous ad object and loads a new one.
     */
    public boolean adLoaded;
    public static c.c.a.t.a.Stage stage;
    public static World world;
    public static AssetManager assets;
    public static c.c.a.t.a.g_2 inputListener;
    /**
     * Computed on resize as the larger of viewport.f / 1920 and viewport.g / 1440. c() multiplies
     * HUD offsets by it and divides viewport sizes by it.
     */
    public static float scale;

    /**
     * Box2D forbids destroying bodies or joints while the world is stepping, so reset() and the
     * game-over path only queue them here, and c() drains both queues after the step.
     */
    public static c.c.a.u.a_2<Body> bodiesToDestroy;//b2d bodies to destroy
    public static c.c.a.u.a_2<Joint> jointsToDestroy;//b2d joints to destroy

    public c.c.a.q.j_2 camera;
    public c.c.a.u.l_2 map;
    public c.c.a.k_2 preferences;
    public Viewport viewport;
    public n batch;
    public InterstitialAd interstitialAd;
    public GameActor hero;
    public GameActor controlLeftButton, controlRightButton, pauseButton, soundButton, readyText;
    public com.badlogic.gdx.audio.Music backgroundMusic;
    /**
     * Read from the map's map_width and map_height properties, defaulting to 0. c() compares them
     * with 1920 and 1440 to decide between centring the map and following the hero.
     */
    public float mapWidth, mapHeight;
    public String mapColor;
    public int screenWidth;
    public int screenHeight;
    public c.c.a.t.a.e_2 pauseGroup;
    /**
     * Grows by 5 for each checkpoint passed in the right order and is stored under the preference
     * key "score" whenever it beats the stored value.
     */
    public int score;
    public boolean paused;
    /**
     * c() adds 0.001 on each call while the value is below 0.1, so about 100 calls bring the music
     * from silent to 0.1. Muting sets it back to 0.
     */
    public float volume = 0.0F;//audio fade in
    public boolean leftPressed;
    public boolean rightPressed;
    public String currentMap = "";
    public boolean gameVisible = true;//true if game is displayed to the user
    public GameActor wrongText;
    public c.c.a.t.a.e_2 gameOverGroup;
    public o numberAtlas;//atlas containing sprites for score display
    /**
     * While the hero is active, speed grows by 0.2 per c() call up to 8, so it takes 40 calls from
     * a standstill. angularVelocity stays within -1 to 1.
     */
    public float speed;
    public float angularVelocity;
    public c.c.a.q.r.a_2 explosionAnimation;//explosion
    public c.c.a.n.b_2 driveSound;//drive sound
    public c.c.a.n.b_2 motorSound;//motor sound
    public c.c.a.q.r.g_2 particleEffect;
    public c.c.a.u.a_2<GameActor> enemies;
    public c.c.a.u.a_2<GameActor> checkpoints;
    public c.c.a.u.a_2<GameActor> lives;
    /**
     * reset() sets this to 5, matching the five hearts built in loadMap. It is decremented before
     * it is used as an index into lives, so it always names the rightmost heart that is still
     * shown.
     */
    public int lifeCount;

    /**
     * Index of the one checkpoint that is active. It wraps in both directions: past the last index
     * it goes to 0, and below 0 it goes to the last index.
     */
    public int checkpointIndex;

    public HighScoreListener callback;
    public Context context;
    public Activity activity;

    /**
     * secretExponent is drawn in the range 1 to Integer.MAX_VALUE for each requestGameDetails
     * call. token is derived from it in handleDetailsResponse and sent with the final score.
     */
    public int secretExponent, token;
    public RequestQueue requestQueue;
    public String errorMessage, userId;
    public String hash, authToken;
    /**
     * Set from System.nanoTime when the details response is handled. The game-over report sends
     * the whole seconds elapsed since then.
     */
    public long startTime;
    /**
     * Stays 0 until loadInterstitialAd runs. At game over, 1 selects ShowInterstitialRunnable and
     * 2 selects ShowFallbackInterstitialRunnable.
     */
    public int adType = 0;

    public com.facebook.ads.InterstitialAd facebookInterstitial = null;
    /**
     * Built with a reference to loadInterstitialAd. Its pending flag is checked at game over so
     * that a new load is not started while one is still outstanding.
     */
    public PendingInterstitialListener interstitialListener = new PendingInterstitialListener(this::loadInterstitialAd);

    /**
     * Only stores the references. Nothing usable exists until b() has run.
     */
    public BelreTiaScreen(HighScoreListener callback, Context context, Activity activity) {
        this.callback = callback;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Startup: every asset is queued, assets.k() runs, and only then are the assets.a lookups
     * made. The listener, destroy queues, world and stage all exist before loadMap("main") is
     * called at the end.
     */
    @Override
    public void b() {//called at the game startup

        //initialize assets
        batch = new n();
        // Created before any map is loaded, because loadMap attaches this listener to its input
        // actor.
        inputListener = new InputHandler();
        bodiesToDestroy = new c.c.a.u.a_2<>();
        jointsToDestroy = new c.c.a.u.a_2<>();
        Graphics graphics = v.d;
        // The startup screen size is kept so that the escape key in InputHandler can pass it back
        // to v.d.a.
        screenWidth = ((c.c.a.o.a.i_2) graphics).b_4;
        screenHeight = ((c.c.a.o.a.i_2) graphics).c_4;
        assets = new AssetManager();
        assets.load("sndBg.mp3", com.badlogic.gdx.audio.Music.class);
        assets.load("number.atlas", o.class);
        assets.load("explode.atlas", o.class);
        // Each space-separated name gets ".mp3" appended. sndPlatform0 to sndPlatform6 cover every
        // index the platform contact can pick, since Math.round(Math.random() * 6.0) ranges from 0
        // to 6.
        for (String sound : "sndDrive sndMotor sndGo sndBtn sndEnemy sndExplode sndGameOver sndPlatform0 sndPlatform1 sndPlatform2 sndPlatform3 sndPlatform4 sndPlatform5 sndPlatform6".split(" "))
            assets.load(sound + ".mp3", c.c.a.n.b_2.class);
        for (String image : new String[] {"life.png", "btnSound.png", "btnMute.png"})
            assets.load(image, c.c.a.q.n.class);
        // This runs before the assets.a lookups further down, which depend on the queued assets.
        assets.k();

        v.f.a(true);

        //debug
        SceneLoader.setDebug(false);

        //fetch the preferences
        preferences = v.c_4.a("preferences");

        //if a previous score exists, report it
        if (((p) preferences).a.contains("score"))
            callback.onHighScore(((p) preferences).a.getInt("score", 0));

        //camera setup
        camera = new c.c.a.q.j_2(60.0F, 45.0F);
        viewport = new FillViewport(1920.0F, 1440.0F);

        //b2d world setup
        world = new World(new c.c.a.r.k_2(0.0F, 0.0F), true);
        // Scoring, life loss, platform sounds and enemy bounces all come from this listener.
        world.setContactListener(new ContactHandler());

        //stage setup
        stage = new c.c.a.t.a.Stage(viewport, batch);
        v.f.a(stage);

        //audio setup
        backgroundMusic = assets.a("sndBg.mp3", com.badlogic.gdx.audio.Music.class);
        // The volume is still 0 at this point, so the music starts silent and c() fades it in.
        playBackgroundMusic();

        numberAtlas = assets.a("number.atlas", o.class);

        // Uses 0.04 per frame with PlayMode.NORMAL. It is given to the hero in place of its
        // animation when the last life is lost.
        explosionAnimation = new c.c.a.q.r.a_2(0.04F, assets.a("explode.atlas", o.class).b, c.c.a.q.r.a_2.PlayMode.NORMAL);

        driveSound = assets.a("sndDrive.mp3", c.c.a.n.b_2.class);
        motorSound = assets.a("sndMotor.mp3", c.c.a.n.b_2.class);

        //particle effect
        particleEffect = new c.c.a.q.r.g_2();
        c.c.a.o.a.g_2 files = (c.c.a.o.a.g_2) v.g;
        c.c.a.o.a.f_2 effectFile = new c.c.a.o.a.f_2(files.c_4, "effect", c.c.a.e_2.a_2.Internal);
        c.c.a.o.a.g_2 imageFiles = (c.c.a.o.a.g_2) v.g;
        particleEffect.a(effectFile, new c.c.a.o.a.f_2(imageFiles.c_4, "", c.c.a.e_2.a_2.Internal));

        loadMap("main");
    }

    /**
     * reset() always runs first, so the old actors are cleared and old bodies destroyed before new
     * ones are created. Only "main" and "gamehotrace" build content. Both branches then share the
     * property reads and the input actor setup at the end.
     */
    public void loadMap(String mapName) {//switch level
        reset();

        currentMap = mapName;

        if (mapName.equals("main")) {

            c.c.a.u.k_2 reader = new c.c.a.u.k_2();

            // The map file name is the map name followed by ".hmp".
            map = reader.a(((c.c.a.o.a.g_2) v.g).b(mapName + ".hmp"));//load the map specified by parameter

            //prepare all the objects in the menu (in the z-order they appear)
            SceneLoader.loadActors("bg", map, stage.d);
            SceneLoader.loadActors("btnStart", map, stage.d);
            // The dialog needs two conditions: this instance has not yet checked, and the stored
            // "belretia_game" flag is still true. The first showing writes false to that flag, so
            // later launches skip the dialog.
            if (!instructionsShown) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences sharedPrefs = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
                        // isFinishing is checked so that no dialog is built on an activity that is
                        // closing.
                        if (!activity.isFinishing() && sharedPrefs.getBoolean("belretia_game", true)) {
                            sharedPrefs.edit().putBoolean("belretia_game", false).apply();
                            new AlertDialog.Builder(activity).setTitle(activity.getString(com.melnenex.gamesadda.R.string.instructions)).setMessage(activity.getString(com.melnenex.gamesadda.R.string.belretia_desc)).setCancelable(false).setPositiveButton("START PLAYING!", null).show();
                        }
                    }
                });
                instructionsShown = true;
                // The first menu load also starts loading the first interstitial ad.
                loadInterstitialAd();
            }
            SceneLoader.loadActors("btnQuit", map, stage.d);

            //collect the menu actors so they can be animated into place
            c.c.a.t.a.e_2 root = stage.d;
            c.c.a.u.a_2<GameActor> menuActors = new c.c.a.u.a_2<>();
            c.c.a.u.a_2 children = root.t;
            for (int i = 0; i < children.c_4; i++) {
                ((c.c.a.t.a.b_2) children.get(i)).f.equals(null);
                menuActors.add((GameActor) children.get(i));
            }

            Graphics graphics = v.d;
            c.c.a.r.k_2 center = new c.c.a.r.k_2(((c.c.a.o.a.i_2) graphics).b_4 / 2, ((c.c.a.o.a.i_2) graphics).c_4 / 2);
            stage.a(center);
            // Each child from index 1 on gets its s.d set to 0, a random value in [0, 360) passed
            // to d, p and q set to 0.5, and an action built from the screen centre. The stagger
            // value i * 0.3 * 0.5 is 0.15 for i = 1 and 0.3 for i = 2.
            for (int i = 1; i < menuActors.c_4; i++) {
                menuActors.get(i).s.d = 0.0F;
                menuActors.get(i).d((float) (Math.random() * 360.0));
                menuActors.get(i).p = 0.5F;
                menuActors.get(i).q = 0.5F;
                menuActors.get(i).a(v.a(
                        v.c(center.b - menuActors.get(i).l / 2.0F, center.c_4 - menuActors.get(i).m / 2.0F),
                        v.c(i * 0.3F * 0.5F),
                        v.a(v.a(1.0F, 0.3F), v.d(0.0F, 0.3F), v.d(1.0F, 1.0F, 0.3F),
                                v.a(menuActors.get(i).j, menuActors.get(i).k, 0.3F, c.c.a.r.d_2.c_4))
                ));

            }
        } else if (mapName.equals("gamehotrace")) {
            c.c.a.u.k_2 reader = new c.c.a.u.k_2();

            map = reader.a(((c.c.a.o.a.g_2) v.g).b(mapName + ".hmp"));

            SceneLoader.loadActors("bg", map, stage.d);
            SceneLoader.loadActors("road", map, stage.d);
            SceneLoader.loadActors("platform", map, stage.d);
            // Only checkpoint 0 starts active, so the first scoring contact has to be with it.
            // Every later checkpoint is unlocked one at a time by ContactHandler.
            checkpoints = SceneLoader.loadActors("checkpoint", map, stage.d);
            for (int i = 1; i < checkpoints.c_4; i++)
                checkpoints.get(i).active = false;
            enemies = SceneLoader.loadActors("enemy", map, stage.d);
            // The first actor loaded under "hero" becomes the hero. It starts inactive, so c()
            // neither steers nor moves it and ContactHandler ignores its contacts until the ready
            // action fires.
            hero = SceneLoader.loadActors("hero", map, stage.d).a();
            hero.overlay = particleEffect;
            hero.active = false;
            wrongText = SceneLoader.loadActors("txtWrong", map, stage.d).a();
            wrongText.s.d = 0.0F;
            // The motor sound starts only when not muted and while the game is visible. pause()
            // and the pause button stop it.
            if (!((p) preferences).a.getBoolean("mute", false) && gameVisible)
                ((q) motorSound).a(0.7F);
            readyText = SceneLoader.loadActors("txtReady", map, stage.d).a();
            // The custom action runs after the other two actions. It pushes every enemy, activates
            // the hero, and starts the go and drive sounds. It returns true so that it finishes
            // after a single run.
            readyText.a(v.a(v.c(2.5F), v.a(0.0F, 0.3F), new c.c.a.t.a.a_2() {
                @Override
                public boolean a(float delta) {
                    for (int i = 0; i < enemies.c_4; i++)
                        pushEnemy(enemies.get(i));
                    hero.active = true;
                    if (!((p) preferences).a.getBoolean("mute", false) && gameVisible) {
                        ((q) assets.a("sndGo.mp3", c.c.a.n.b_2.class)).a(0.5F);
                        updateDriveSound(true);
                    }
                    return true;
                }
            }));

            // Builds exactly five hearts to match lifeCount = 5. They are not placed here; c()
            // positions them on each call in the race branch.
            lives = new c.c.a.u.a_2<>();
            for (int i = 0; i < 5; i++) {
                c.c.a.q.n lifeTexture = assets.a("life.png", c.c.a.q.n.class);
                c.c.a.q.r.p lifeDrawable = new c.c.a.q.r.p(lifeTexture);
                GameActor life = new GameActor("", 0.0F, 0.0F, lifeDrawable);
                stage.d.b(life);
                lives.add(life);
            }

            controlLeftButton = SceneLoader.loadActors("controlLeft", map, stage.d).a();
            controlRightButton = SceneLoader.loadActors("controlRight", map, stage.d).a();
            pauseButton = SceneLoader.loadActors("btnPause", map, stage.d).a();

            gameOverGroup = SceneLoader.loadGroup("groupGameOver", map, stage.d);
            pauseGroup = SceneLoader.loadGroup("groupPause", map, stage.d);
            soundButton = (GameActor) pauseGroup.a("btnSound");
            // The button shows btnSound.png while muted and btnMute.png otherwise. The btnSound
            // handler swaps the image the same way.
            soundButton.frame = new c.c.a.q.r.p(assets.a(((p) preferences).a.getBoolean("mute", false)
                    ? "btnSound.png" : "btnMute.png", c.c.a.q.n.class));
            controlLeftButton.a(v.a(v.c(3.0F), v.a(0.0F, 1.0F)));
            controlRightButton.a(v.a(v.c(3.0F), v.a(0.0F, 1.0F)));
        }

        // Read for both maps. A missing map_color leaves mapColor null, and c() then skips setting
        // the clear colour.
        mapWidth = map.a("map_width", 0);
        mapHeight = map.a("map_height", 0);
        mapColor = map.a("map_color", null);

        //invisible actor that receives the input
        c.c.a.t.a.b_2 inputActor = new GameActor("");
        stage.d.b(inputActor);
        inputActor.a(inputListener);
        stage.a(inputActor);
        // Runs one pass of c() straight away, so the new map is stepped and laid out before
        // loadMap returns.
        c();
    }

    /**
     * One update pass. It fades the music in, clears the screen, then runs either the race branch
     * or the menu branch chosen by currentMap, and finally destroys queued bodies and joints. When
     * currentMap is empty, as it is inside reset(), only the clearing and the destruction run.
     */
    @Override
    public void c() {
        if (!((p) preferences).a.getBoolean("mute", false) && gameVisible && volume < 0.1F)
            ((c.c.a.o.a.n) backgroundMusic).a(volume += 0.001F);
        if (mapColor != null) {
            c.c.a.q.a_2 color = c.c.a.q.a_2.a(mapColor);
            ((AndroidGL20) v.h).glClearColor(color.a, color.b_4, color.c_4, 1.0F);
        }
        ((AndroidGL20) v.h).glClear(16384);
        // While paused, the steering, physics, stage update and HUD placement are all skipped, and
        // only stage.k() runs.
        if (currentMap.equals("gamehotrace")) {
            if (!paused) {
                if (hero != null && hero.active) {
                    // The turn step is speed * 0.25 / 8, so at full speed 8 it is 0.25 and four
                    // calls reach the limit of 1. With neither flag set, the turn decays by 15%
                    // per call: 1, then 0.85, then 0.7225. The hero cannot turn while its speed is
                    // 0.
                    if (leftPressed && speed > 0) angularVelocity = Math.min(angularVelocity + (speed * 0.25f) / 8, 1);
                    else if (rightPressed && speed > 0) angularVelocity = Math.max(angularVelocity - (speed * 0.25f) / 8, -1);
                    else angularVelocity *= 0.85f;
                    hero.body.jniSetAngularVelocity(hero.body.addr, angularVelocity);
                    // The velocity is rebuilt on each call along the body's current angle, so the
                    // hero always moves in the direction it faces.
                    speed = Math.min(8, speed + 0.2f);
                    hero.body.jniSetLinearVelocity(hero.body.addr, (float) (Math.cos(hero.body.getAngle()) * speed), (float) (Math.sin(hero.body.getAngle()) * speed));
                }
                // Physics always advances by 1/30 with 8 velocity and 3 position iterations. The
                // value passed to the stage update is capped at 0.02.
                world.step(1 / 30f, 8, 3);
                stage.a(Math.min(((c.c.a.o.a.i_2) v.d).b(), 0.02f));
                //follow the hero without leaving the map
                if (mapWidth < 1920) stage.d.g((1920 - mapWidth) * 0.5F);
                else
                    stage.d.g(c.c.a.r.e_2.a(960 - hero.j, viewport.d / scale + (1920 - mapWidth), -viewport.d / scale));
                if (mapHeight < 1440) stage.d.h((1440 - mapHeight) * 0.5F);
                else
                    stage.d.h(c.c.a.r.e_2.a(720 - hero.k, viewport.a() / scale + (1440 - mapHeight), -viewport.a() / scale));
                // Puts the camera at the stage centre minus the root offset, in units of 1/32.
                // With zero offset that is (30, 22.5), the middle of the 60 x 45 camera.
                camera.a.a((960 - stage.d.j) / 32f, (720 - stage.d.k) / 32f, 0);
                camera.a();
                // Each HUD position is built in screen terms, passed through stage.a, and then has
                // the root's j and k subtracted. That subtraction cancels the scroll applied
                // above, so the hearts, texts and buttons hold a fixed place on screen. Heart i
                // sits i heart-widths plus 10 scaled units from the edge.
                for (int i = 0; i < lives.c_4; i++) {
                    c.c.a.r.k_2 lifePosition = new c.c.a.r.k_2(i * lives.get(i).l * scale + scale * 10.0F, lives.get(i).m * scale + scale * 10.0F);
                    stage.a(lifePosition);
                    lives.get(i).b(lifePosition.b - stage.d.j, lifePosition.c_4 - stage.d.k);
                }
                pauseGroup.b(-stage.d.j, -stage.d.k);
                gameOverGroup.b(-stage.d.j, -stage.d.k);
                c.c.a.o.a.i_2 graphics = (c.c.a.o.a.i_2) v.d;
                c.c.a.r.k_2 textPosition = new c.c.a.r.k_2(graphics.b_4 / 2, graphics.c_4);
                stage.a(textPosition);
                wrongText.b(textPosition.b - stage.d.j - wrongText.l / 2.0F, textPosition.c_4 - stage.d.k);
                readyText.b(textPosition.b - stage.d.j - readyText.l / 2.0F, textPosition.c_4 - stage.d.k);
                c.c.a.r.k_2 leftPosition = new c.c.a.r.k_2(0.0F, ((c.c.a.o.a.i_2) v.d).c_4);
                stage.a(leftPosition);
                controlLeftButton.b(leftPosition.b - stage.d.j, leftPosition.c_4 - stage.d.k);
                c.c.a.o.a.i_2 graphics2 = (c.c.a.o.a.i_2) v.d;
                c.c.a.r.k_2 rightPosition = new c.c.a.r.k_2(graphics2.b_4 - controlRightButton.l * scale, graphics2.c_4);
                stage.a(rightPosition);
                controlRightButton.b(rightPosition.b - stage.d.j, rightPosition.c_4 - stage.d.k);
                c.c.a.r.k_2 pausePosition = new c.c.a.r.k_2(((c.c.a.o.a.i_2) v.d).b_4 - (pauseButton.l + 20.0F) * scale, (pauseButton.m + 20.0F) * scale);
                stage.a(pausePosition);
                pauseButton.b(pausePosition.b - stage.d.j, pausePosition.c_4 - stage.d.k);
            }
            stage.k();
        } else if (!currentMap.isEmpty()) {
            world.step(1 / 30f, 8, 3);
            stage.d.b((1920 - mapWidth) * 0.5F, (1440 - mapHeight) * 0.5F);
            camera.a.a((960 - stage.d.j) / 32f, (720 - stage.d.k) / 32f, 0);
            camera.a();
            stage.a(Math.min(((c.c.a.o.a.i_2) v.d).b(), 0.02f));
            stage.k();
        }

        // This is skipped while the world is locked and retried on a later call, since the queues
        // keep their entries. Joints go first because destroying a body in Box2D also destroys its
        // joints, which would leave stale joint entries in the queue.
        if (!world.isLocked()) {
            for (int i = 0; i < jointsToDestroy.c_4; i++)
                world.destroyJoint(jointsToDestroy.get(i));
            for (int i = 0; i < bodiesToDestroy.c_4; i++)
                world.destroyBody(bodiesToDestroy.get(i));
            jointsToDestroy.clear();
            bodiesToDestroy.clear();
        }
    }

    /**
     * Does nothing when muted or while the game is hidden. Otherwise it applies the current fade
     * volume, sets looping and starts playback.
     */
    public void playBackgroundMusic() {

        if (!((p) preferences).a.getBoolean("mute", false) && gameVisible) {
            ((c.c.a.o.a.n) backgroundMusic).a(volume);
            ((c.c.a.o.a.n) backgroundMusic).a(true);
            ((c.c.a.o.a.n) backgroundMusic).c();
        }
    }

    /**
     * Returns the screen to its empty state: flags, score, speed, checkpoint index and lives are
     * reset, sounds are stopped, and every particle emitter is cleared and restarted. All bodies
     * and joints are queued, then c() runs with currentMap empty so that only the destruction step
     * acts, and finally stage.j() runs.
     */
    public void reset() {//reset the assets

        // An empty currentMap makes the c() call below skip both map branches and run only the
        // screen clear and the body and joint destruction.
        currentMap = "";

        mapColor = null;

        paused = false;

        score = 0;

        leftPressed = false; rightPressed = false;

        speed = 0; angularVelocity = 0;

        hero = null;

        checkpointIndex = 0;

        lifeCount = 5;

        ((q) driveSound).c();
        ((q) motorSound).c();

        c.c.a.q.r.g_2 effect = particleEffect;
        if (effect != null) {
            int emitterCount = effect.a.c_4;
            // Each emitter has its timers set back and every particle flag cleared before start(),
            // so no particles from the previous race carry over.
            for (int i = 0; i < emitterCount; i++) {
                c.c.a.q.r.ParticleEmitter emitter = effect.a.get(i);
                emitter.emissionDelta = 0;
                emitter.durationTimer = emitter.duration;
                boolean[] activeParticles = emitter.active;
                int length = activeParticles.length;
                for (int j = 0; j < length; j++) {
                    activeParticles[j] = false;
                }
                emitter.activeCount = 0;
                emitter.start();
            }
        }

        //queue every body and joint for destruction
        if (world != null) {
            world.clearForces();
            world.getJoints(jointsToDestroy);
            world.getBodies(bodiesToDestroy);
        }

        c();

        stage.j();
    }

    @Override
    public void pause() {
        ((c.c.a.o.a.n) backgroundMusic).b();
        ((q) motorSound).c();
        updateDriveSound(false);
        gameVisible = false;
    }

    @Override
    public void resume() {
        // gameVisible is set first because both playBackgroundMusic and updateDriveSound check it.
        // When assets.m() is false, assets.k() runs again.
        gameVisible = true;
        if (!assets.m())
            assets.k();
        playBackgroundMusic();
        updateDriveSound(true);
    }

    /**
     * The viewport is updated before scale is recomputed, so scale uses the new f and g. For
     * example, f = 960 and g = 720 give max(0.5, 0.5) = 0.5.
     */
    @Override
    public void a(int width, int height) {//screen resize
        viewport.a(width, height, false);

        scale = Math.max(viewport.f / 1920.0f, viewport.g / 1440.0f);

        ((c.c.a.o.a.i_2) v.d).d();
    }

    @Override
    public void a() {//clean up this screen
        reset();
        batch.a();
        stage.a();
        assets.j();
        particleEffect.a();
        if (world != null) world.dispose();

        System.gc();
    }

    /**
     * Each velocity component is independently +1 or -1, giving one of four diagonal directions.
     * The spin is uniform in [-5, 5).
     */
    public void pushEnemy(GameActor enemy) {
        enemy.body.jniSetLinearVelocity(enemy.body.addr, Math.random() > 0.5 ? 1.0F : -1.0F, Math.random() > 0.5 ? 1.0F : -1.0F);
        enemy.body.jniSetAngularVelocity(enemy.body.addr, (float) (Math.random() * 10.0 + -5.0));
    }

    /**
     * Starts the looping drive sound only when playback is requested, not muted, visible, the hero
     * exists and is active, and the pause group is hidden. In every other case the sound is
     * stopped. A stream id of 0 returned by play is not recorded.
     */
    public void updateDriveSound(boolean play) {
        if (play && !((p) preferences).a.getBoolean("mute", false) && gameVisible) {
            if (hero != null && hero.active && !pauseGroup.h) {
                //loop the drive sound
                q sound = (q) driveSound;
                c.c.a.u.i_2 streamIds = sound.c;
                if (streamIds.b == 8) {
                    streamIds.b();
                }
                int streamId = sound.a.play(sound.b, 1.0F, 1.0F, 1, -1, 1.0F);
                if (streamId == 0) {
                    return;
                }
                sound.c.a(0, streamId);
                return;
            }
        }
        ((q) driveSound).c();
    }

    /**
     * The targets of all events are cast to GameActor. Actors named with the prefix "btn" shrink
     * to 0.9 while pressed or hovered and return to 1.0 on exit or release.
     */
    public class InputHandler extends c.c.a.t.a.g_2 {//input handler

        @Override
        public void a(c.c.a.t.a.f_2 event, float x, float y, int pointer, c.c.a.t.a.b_2 fromActor) {
            c.c.a.t.a.b_2 target = event.b;
            if (((GameActor) target).active) {
                String name = target.f;
                // The substring is capped by the name length so that names shorter than three
                // characters, such as the empty name of the input actor, do not throw.
                if (name.substring(0, Math.min(3, name.length())).equals("btn")) {
                    ((GameActor) event.b).scale = 0.9F;
                }
            }
        }

        /**
         * Always returns true, for any key code. Only two codes change the steering flags.
         */
        @Override
        public boolean a(c.c.a.t.a.f_2 event, int keycode) {
            if (keycode == 21)
                leftPressed = true;
            else if (keycode == 22)
                rightPressed = true;

            return true;
        }

        @Override
        public boolean b(c.c.a.t.a.f_2 event, int keycode) {
            if (keycode == 21)
                leftPressed = false;
            else if (keycode == 22)
                rightPressed = false;
            else if (keycode == 131)//escape
            {
                ((c.c.a.o.a.i_2) v.d).d();
                ((c.c.a.o.a.i_2) v.d).a(screenWidth, screenHeight);
            } else if (keycode == 66)//enter
                ((c.c.a.o.a.i_2) v.d).d();

            // This key mirrors the btnQuit and btnBack buttons: on the menu it calls v.c_4.a(),
            // and in a race it returns to the menu.
            if (keycode == 4) {
                if (currentMap.equals("main"))
                    v.c_4.a();
                else if (currentMap.equals("gamehotrace"))
                    loadMap("main");
            }

            return true;
        }

        /**
         * Buttons play the click sound even when the game is paused. The steering flags are only
         * set during an unpaused race, so steering cannot start from the pause screen.
         */
        @Override
        public boolean a(c.c.a.t.a.f_2 event, float x, float y, int pointer, int button) {
            c.c.a.t.a.b_2 target = event.b;
            if (((GameActor) target).active) {
                String name = target.f;
                if (name.substring(0, Math.min(3, name.length())).equals("btn")) {
                    ((GameActor) event.b).scale = 0.9F;
                    if (!((p) preferences).a.getBoolean("mute", false) && gameVisible)
                        ((q) assets.a("sndBtn.mp3", c.c.a.n.b_2.class)).a(0.9F);
                }
                if (currentMap.equals("gamehotrace") && !paused)
                {
                    if (event.b.f.equals("controlLeft"))
                    {
                        leftPressed = true;
                        return true;
                    } else if (event.b.f.equals("controlRight"))
                    {
                        rightPressed = true;
                    }
                }
            }
            return true;
        }

        /**
         * Restores the button size without checking whether the actor is active.
         */
        @Override
        public void b(c.c.a.t.a.f_2 event, float x, float y, int pointer, c.c.a.t.a.b_2 toActor) {
            String name = event.b.f;
            if (name.substring(0, Math.min(3, name.length())).equals("btn")) {
                ((GameActor) event.b).scale = 1.0F;
            }
        }

        /**
         * The control releases clear their flags even while paused, so a finger lifted during a
         * pause cannot leave the hero turning. Button actions fire only when stage.a at the
         * event's i and j returns the same actor the press started on.
         */
        @Override
        public void b(c.c.a.t.a.f_2 event, float x, float y, int pointer, int button) {
            c.c.a.t.a.b_2 target = event.b;
            if (((GameActor) target).active) {
                if (target.f.equals("controlLeft"))
                {
                    leftPressed = false;
                    return;
                } else if (event.b.f.equals("controlRight"))
                {
                    rightPressed = false;
                    return;
                }
                String name = event.b.f;
                if (name.substring(0, Math.min(3, name.length())).equals("btn")) {
                    ((GameActor) event.b).scale = 1.0F;
                }
                if (stage.a(event.i, event.j, true) == event.b) {
                    // Sets the paused flag, swaps the visibility of the pause group and the pause
                    // button, and silences the drive and motor sounds. btnResume undoes each of
                    // these except the motor sound.
                    if (event.b.f.equals("btnPause")) {
                        paused = true;
                        pauseGroup.h = true;
                        pauseButton.h = false;
                        updateDriveSound(false);
                        ((q) motorSound).c();
                    } else if (event.b.f.equals("btnStart")) {
                        // The race map is built before the details request is sent. The token,
                        // hash and startTime are therefore only set once the response arrives.
                        loadMap("gamehotrace");
                        requestGameDetails();
                    } else if (event.b.f.equals("btnSound")) {
                        // Each toggle writes the new value of the "mute" preference, swaps the
                        // button image, and then either starts the music or stops it and resets
                        // the fade volume to 0.
                        if (((p) preferences).a.getBoolean("mute", false)) {
                            p prefs = (p) preferences;
                            prefs.a();
                            prefs.b.putBoolean("mute", false);
                            ((p) preferences).b();
                            soundButton.frame = new c.c.a.q.r.p(assets.a("btnMute.png", c.c.a.q.n.class));
                            playBackgroundMusic();
                        } else {
                            p prefs = (p) preferences;
                            prefs.a();
                            prefs.b.putBoolean("mute", true);
                            ((p) preferences).b();
                            soundButton.frame = new c.c.a.q.r.p(assets.a("btnSound.png", c.c.a.q.n.class));
                            ((c.c.a.o.a.n) backgroundMusic).b();
                            volume = 0.0F;
                        }
                    } else if (event.b.f.equals("btnQuit") || event.b.f.equals("btnBack")) {
                        if (currentMap.equals("main"))
                            v.c_4.a();
                        else if (currentMap.equals("gamehotrace"))
                            loadMap("main");
                    } else if (event.b.f.equals("btnResume")) {
                        paused = false;
                        pauseGroup.h = false;
                        pauseButton.h = true;
                        updateDriveSound(true);
                    } else if (event.b.f.equals("btnRestart")) {
                        // Rebuilding the map and requesting details again gives the new run a
                        // fresh secretExponent and startTime.
                        loadMap("gamehotrace");
                        requestGameDetails();
                    }
                }
            }
        }
    }

    /**
     * Only b(contact) has logic; the other three callbacks do nothing. The two enemy cases are
     * checked before the hero-active guard, so enemies keep bouncing off platforms and each other
     * even when the hero is inactive or the race is over.
     */
    public class ContactHandler implements ContactListener {
        @Override
        public void a(Contact contact) {

        }

        @Override
        public void a(Contact contact, ContactImpulse impulse) {

        }

        @Override
        public void a(Contact contact, Manifold manifold) {

        }

        @Override
        public void b(Contact contact) {
            // Every body's userData must be a GameActor, because both sides of every contact are
            // cast without a check.
            GameActor first = (GameActor) contact.getFixtureA().body.userData;
            GameActor second = (GameActor) contact.getFixtureB().body.userData;
            if ((first.f.equals("enemy") && second.f.equals("platform")) || (second.f.equals("enemy") && first.f.equals("platform"))) {
                pushEnemy(first.f.equals("enemy") ? first : second);
                return;
            }
            if (first.f.equals("enemy") && second.f.equals("enemy")) {
                if (!first.body.d.a().b()) {
                    pushEnemy(first);
                }
                if (!second.body.d.a().b()) {
                    pushEnemy(second);
                }
                return;
            }
            if (hero == null || !hero.active) {
                return;
            }
            if ((first.f.equals("hero") && second.f.equals("platform")) || (second.f.equals("hero") && first.f.equals("platform"))) {
                GameActor platform = first.f.equals("platform") ? first : second;
                // The platform stays inactive until the custom action at the end of its action
                // sets it active again. Contacts in the meantime play no sound.
                if (platform.active) {
                    //ignore the platform for a moment
                    platform.active = false;
                    platform.e.clear();
                    platform.a(v.a(v.c(0.3F), new c.c.a.t.a.a_2() {
                        @Override
                        public boolean a(float delta) {
                            ((GameActor) a).active = true;
                            return true;
                        }
                    }));
                    if (!((p) preferences).a.getBoolean("mute", false) && gameVisible) {
                        ((q) assets.a("sndPlatform" + (int) Math.round(Math.random() * 6.0) + ".mp3", c.c.a.n.b_2.class)).a(0.2F);
                    }
                }
                return;
            }
            if ((first.f.equals("hero") && second.f.equals("enemy")) || (second.f.equals("hero") && first.f.equals("enemy"))) {
                GameActor enemy = first.f.equals("enemy") ? first : second;
                //an enemy that is still blinking does not hurt
                if (enemy.body.d.a().b()) return;
                // The count is decremented before it is used as an index: the first hit takes it
                // from 5 to 4 and fades heart 4, the last one in the list.
                lifeCount -= 1;
                c.c.a.t.a.b_2 destroyedHeart = lives.get(lifeCount);
                c.c.a.t.a.a_2 heartEffectFadeOut = v.a(0.0F, 0.5F);
                c.c.a.t.a.a_2 heartEffectScaleIn = v.d(3.0F, 3.0F, 0.5F);
                ParallelAction heartEffect = v.a(ParallelAction.class);
                heartEffect.a(heartEffectFadeOut);
                heartEffect.a(heartEffectScaleIn);
                destroyedHeart.a(heartEffect);
                // The enemy's fixture becomes a sensor and the enemy stops. The blink actions then
                // play, and the final custom action turns the sensor off again and pushes the
                // enemy away.
                Fixture enemyFixture = enemy.body.d.a();
                enemyFixture.jniSetSensor(enemyFixture.b, true);//disable collision
                enemy.body.jniSetLinearVelocity(enemy.body.addr, 0.0F, 0.0F);//stop the enemy
                enemy.e.clear();
                c.c.a.t.a.a_2[] blinkActions = {
                        v.a(0.0F, 0.3F),
                        v.a(1.0F, 0.3F),
                        v.a(0.0F, 0.3F),
                        v.a(1.0F, 0.3F),
                        v.a(0.0F, 0.3F),
                        v.a(1.0F, 0.3F),
                        new c.c.a.t.a.a_2() {
                            @Override
                            public boolean a(float delta) {
                                Fixture fixture = ((GameActor) a).body.d.a();
                                fixture.jniSetSensor(fixture.b, false);
                                pushEnemy((GameActor) a);
                                return true;
                            }
                        }
                };
                ParallelAction restart = v.a(SequenceAction.class);
                for (c.c.a.t.a.a_2 blinkAction : blinkActions)
                    restart.a(blinkAction);
                enemy.a(restart);
                // The final life is gone: the ad is shown if the player has enough coins, the hero
                // explodes, the controls are detached, the score is shown and then reported.
                if (lifeCount == 0)
                {
                    if (!((p) preferences).a.getBoolean("mute", false) && gameVisible)
                        ((q) assets.a("sndExplode.mp3", c.c.a.n.b_2.class)).a(1.0F);
                    SharedPreferences sharedPrefs = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
                    // The coin count is stored as a string and parsed here, with "0" as the
                    // default. Ads are only shown and reloaded once it reaches 1000.
                    int totalCoins = Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("totalCoins", "0")));
                    if (totalCoins >= 1000) {
                        sharedPrefs.getString("interstitialad3", "");
                        if (adType == 1) {
                            activity.runOnUiThread(new ShowInterstitialRunnable(BelreTiaScreen.this));
                        } else if (adType == 2) {
                            activity.runOnUiThread(new ShowFallbackInterstitialRunnable(BelreTiaScreen.this));
                        }
                        if (!interstitialListener.pending)
                            loadInterstitialAd();
                    }

                    leftPressed = false; rightPressed = false;
                    hero.active = false;
                    // The hero's body is queued for destruction and its reference is dropped.
                    // hero.active is already false, so c() and ContactHandler no longer touch the
                    // missing body.
                    bodiesToDestroy.add(hero.body);
                    hero.body = null;
                    hero.a(v.d(2.0F, 2.0F, 0.3F));
                    c.c.a.q.r.g_2 heroEffect = hero.overlay;
                    int emitterCount = heroEffect.a.c_4;
                    // Each emitter is allowed to complete and has its duration timer run out, so
                    // the trail stops emitting while particles already emitted can finish.
                    for (int i = 0; i < emitterCount; i++) {
                        c.c.a.q.r.ParticleEmitter emitter = heroEffect.a.get(i);
                        emitter.allowCompletion = true;
                        emitter.durationTimer = emitter.duration;
                    }
                    hero.angularSpeed = 0.0F;
                    hero.animation = explosionAnimation;
                    updateDriveSound(false);
                    // Removing the listener from the two control buttons and the pause button
                    // stops any further steering or pausing once the race has ended.
                    controlLeftButton.b(inputListener);
                    controlRightButton.b(inputListener);
                    pauseButton.b(inputListener);
                    pauseButton.a(v.a(v.a(0.0F, 0.2F), new PauseButtonHiddenAction(BelreTiaScreen.this)));
                    wrongText.e.clear();
                    wrongText.a(v.a(v.a(0.0F, 0.2F), new WrongTextHiddenAction(BelreTiaScreen.this)));
                    if (!((p) preferences).a.getBoolean("mute", false) && gameVisible)
                        ((q) assets.a("sndGameOver.mp3", c.c.a.n.b_2.class)).a(1.0F);

                    //show the score centred in the game over group
                    c.c.a.t.a.e_2 group = gameOverGroup;
                    // One actor is built per score digit from the number atlas. The row is then
                    // centred across 1920. For example, digits 60 and 70 wide give a total of 130,
                    // so they are placed at 895 and 955. The int total truncates each width as it
                    // is added.
                    int scoreWidth = 0;
                    String scoreString = String.valueOf(score);
                    c.c.a.u.a_2<GameActor> scoreDigits = new c.c.a.u.a_2<>();
                    for (int i = 0; i < scoreString.length(); i++)
                    {
                        GameActor digit = new GameActor("", 0.0F, 610.0F, numberAtlas.a(scoreString.substring(i, i + 1)));
                        scoreDigits.add(digit);
                        group.b(digit);
                        scoreWidth += digit.l;
                    }
                    float gap = (1920.0F - scoreWidth) / 2.0F;
                    for (int i = 0; i < scoreDigits.c_4; i++)
                    {
                        scoreDigits.get(i).g(gap);
                        gap += scoreDigits.get(i).l;
                    }
                    group.h = true;
                    c.c.a.u.a_2 chars = group.t;
                    ((c.c.a.t.a.b_2) chars.get(0)).a(v.a(v.a(0.0F, 0.0F), v.c(1.0F), v.a(1.0F, 1.0F)));
                    for (int i = 1; i < chars.c_4; i++) {
                        c.c.a.t.a.b_2 child = (c.c.a.t.a.b_2) chars.get(i);
                        child.p = 0.0F;
                        child.q = 0.0F;
                        if (i != chars.c_4 - 1)
                            ((c.c.a.t.a.b_2) chars.get(i)).a(v.a(
                                    v.c((i - 1) * 0.2F + 1.0F),
                                    v.b(1.0F, 1.0F, 1.0F, c.c.a.r.d_2.b)
                            ));
                        else ((c.c.a.t.a.b_2) chars.get(i)).a(v.a(
                                v.c((i - 1) * 0.2F + 1.0F),
                                v.b(1.0F, 1.0F, 1.0F, c.c.a.r.d_2.b),
                                new ScoreShownAction(BelreTiaScreen.this)
                        ));
                    }

                    //report the result to the server
                    requestQueue = AppHelper.getRequestQueue(context, context);
                    List<User> list = AppDatabase.getInstance(context).getUserDao().getAll();
                    userId = list.get(list.size() - 1).userId;
                    authToken = list.get(list.size() - 1).authToken;
                    int timeSpent = (int) ((System.nanoTime() - startTime) / 1000000000L);
                    Map<String, String> params = new HashMap<>();
                    params.put("userid", userId);
                    params.put("token", String.valueOf(token));
                    params.put("hash", hash);
                    params.put("isWon", "true");
                    params.put("coins", String.valueOf(score));
                    params.put("timeSpent", String.valueOf(timeSpent));
                    UpdateCoinsRequest updateRequest = new UpdateCoinsRequest(BelreTiaScreen.this, Request.Method.POST, "https://api.example/api/belretia/updatecoins",
                            new JSONObject(params), new UpdateCoinsListener(BelreTiaScreen.this), new UpdateCoinsErrorListener(BelreTiaScreen.this));
                    requestQueue.add(updateRequest);
                } else if (!((p) preferences).a.getBoolean("mute", false) && gameVisible) {
                    ((q) assets.a("sndEnemy.mp3", c.c.a.n.b_2.class)).a(0.8F);
                }
                return;
            }
            if ((first.f.equals("hero") && second.f.equals("checkpoint")) || (second.f.equals("hero") && first.f.equals("checkpoint"))) {
                GameActor checkpoint = first.f.equals("checkpoint") ? first : second;
                if (checkpoint.active) {
                    //right direction: activate the next checkpoint
                    checkpoint.active = false;
                    checkpointIndex = (checkpointIndex + 1 < checkpoints.c_4) ? checkpointIndex + 1 : 0;
                    checkpoints.get(checkpointIndex).active = true;
                    score += 5;
                    int savedScore = score;

                    boolean isScoreChanged = !((p) preferences).a.contains("score") || savedScore > ((p) preferences).a.getInt("score", 0);

                    if (isScoreChanged) {
                        p prefs = (p) preferences;
                        prefs.a();
                        prefs.b.putInt("score", savedScore);
                        ((p) preferences).b();
                    }

                    if (isScoreChanged)
                        callback.onHighScore(score);
                    wrongText.e.clear();
                    wrongText.a(v.a(0.0F, 0.3F));
                } else {
                    //wrong direction: step back to the previous checkpoint
                    checkpoint.active = true;
                    checkpoints.get(checkpointIndex).active = false;
                    checkpointIndex = (checkpointIndex - 1 >= 0) ? checkpointIndex - 1 : checkpoints.c_4 - 1;
                    wrongText.e.clear();
                    wrongText.a(v.a(1.0F, 0.3F));
                }
            }
        }
    }

    /**
     * An isSuccess value of false stores the server's message in the field, logs it to analytics
     * and shows it in a Snackbar on the UI thread. A missing key or wrong type throws
     * JSONException, which logs a generic server error and shows a fixed message.
     */
    public final void handleUpdateCoinsResponse(JSONObject jsonObject) {
        try {
            String errorMessage;
            boolean isSuccess = jsonObject.getBoolean("isSuccess");

            if (!isSuccess) {
                errorMessage = jsonObject.getString("errorMessage");
                this.errorMessage = errorMessage;
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle params = new Bundle();
                params.putString("Bird", "win" + ": " + errorMessage);
                mFirebaseAnalytics.logEvent("error_log", params);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(activity.findViewById(android.R.id.content), BelreTiaScreen.this.errorMessage, Snackbar.LENGTH_LONG).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            params.putString("Bird", "server err");
            mFirebaseAnalytics.logEvent("error_log", params);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(com.melnenex.gamesadda.R.string.unable_server), Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * When the server reports failure, the method shows its message and returns, leaving token,
     * hash and startTime unchanged. When it succeeds, Diffie-Hellman style exponentiation with
     * secretExponent derives the token and a shared value, and the shared value is hashed into
     * hash. For example, base 5, exponent 3 and modulus 23 give 125 mod 23 = 10.
     */
    public final void handleDetailsResponse(JSONObject jsonObject) {
        try {
            String errorMessage;
            boolean isSuccess = jsonObject.getBoolean("isSuccess");

            if (!isSuccess) {
                errorMessage = jsonObject.getString("errorMessage");
                this.errorMessage = errorMessage;
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle params = new Bundle();
                params.putString("Bird", "det" + ": " + errorMessage);
                mFirebaseAnalytics.logEvent("error_log", params);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(activity.findViewById(android.R.id.content), BelreTiaScreen.this.errorMessage, Snackbar.LENGTH_LONG).show();
                    }
                });
                return;
            }

            // The stored base, modulus and secret key are read from the last row of the user
            // table, the same row whose userid was sent in the request.
            List<User> list = AppDatabase.getInstance(context).getUserDao().getAll();

            //derive the token and the hash sent with the result from the server token
            int gPrime = jsonObject.getInt("token");
            double DSharedKey = BigInteger.valueOf(AppHelper.readEncryptedIntIv1(activity, list.get(list.size() - 1).base)).modPow(BigInteger.valueOf(secretExponent),
                    BigInteger.valueOf(AppHelper.readEncryptedIntIv2(activity, list.get(list.size() - 1).modulus))).intValue();
            // The server's token raised to secretExponent, modulo the stored modulus. Only this
            // hashed value, not the raw number, is sent at game over.
            int MSharedKey = BigInteger.valueOf(gPrime).modPow(BigInteger.valueOf(secretExponent), BigInteger.valueOf(AppHelper.readEncryptedIntIv2(activity, list.get(list.size() - 1).modulus))).intValue();
            token = (int) DSharedKey;
            hash = HashUtils.hash(String.valueOf(MSharedKey), HashUtils.toKey(AppHelper.readEncryptedIntIv3(activity, list.get(list.size() - 1).secretKey)));
            // The timer starts only when the details response arrives, not when the race map
            // loads.
            startTime = System.nanoTime();
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle params = new Bundle();
            params.putString("Bird", "server err");
            mFirebaseAnalytics.logEvent("error_log", params);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(com.melnenex.gamesadda.R.string.unable_server), Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Draws a fresh secretExponent and posts the last stored user's id. The response goes to
     * handleDetailsResponse. A 401 status deletes that user and restarts Authentication in a
     * cleared task, while any other failure shows the unable_server message.
     */
    public final void requestGameDetails() {
        secretExponent = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;
        requestQueue = AppHelper.getRequestQueue(context, context);

        secretExponent = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;
        List<User> list = AppDatabase.getInstance(context).getUserDao().getAll();
        userId = list.get(list.size() - 1).userId;
        authToken = list.get(list.size() - 1).authToken;
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        JSONObject json = new JSONObject(params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/api/belretia/details", json,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleDetailsResponse((JSONObject) response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (error.networkResponse != null) {
                        int errorCode = error.networkResponse.statusCode;
                        if (errorCode == 401) {
                            AuthTokenDao userDao = AppDatabase.getInstance(context).getUserDao();
                            userDao.deleteUser(userId);
                            Intent sendToAuth = new Intent(activity, Authentication.class);
                            sendToAuth.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(sendToAuth);
                            return;
                        }
                    }
                }
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(com.melnenex.gamesadda.R.string.unable_server), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The Authorization header is built from the authToken read in the method body, so
                // that read must happen before the request is queued.
                headers.put("Authorization", AppHelper.readBearerToken(activity, authToken));
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Writes 1 to the "belretia_ad" preference and sets adType to 1. The first call only creates
     * an ad when none exists. Every later call destroys the current ad and loads a new one with
     * the placement id stored under "facebookInterstitial", which defaults to an empty string.
     */
    public final void loadInterstitialAd() {
        SharedPreferences sharedPrefs = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
        int random = sharedPrefs.getInt("belretia_ad", 0) % 2;
        adType = 1;
        AppHelper.saveInt(sharedPrefs, "belretia_ad", 1);

        if (adLoaded) {
            String placementID = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getString("facebookInterstitial", "");
            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
            }
            facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, placementID);
            // The pending listener watches each new ad object, which is what the pending check at
            // game over relies on.
            interstitialListener.watch(facebookInterstitial);
            facebookInterstitial.loadAd();
        } else {
            adLoaded = true;
            String placementId = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getString("facebookInterstitial", "");
            if (facebookInterstitial == null) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, placementId);
                interstitialListener.watch(facebookInterstitial);
                facebookInterstitial.loadAd();
            }
        }
    }
}
