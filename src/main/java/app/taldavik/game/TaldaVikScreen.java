/*
 * Runs a game in which two cars, red and blue, face obstacles that scroll toward them. b() loads
 * sprites, sounds and preferences and works out lane positions. c() branches on the static
 * GameState. Starting or replaying a round goes through sendDetailsRequest, which posts the stored
 * user id with Volley. handleServerResponse then derives session values by modular exponentiation,
 * stores them on TaldaVik, resets the board and switches to RUNNING. In RUNNING, c() reads
 * touches, fills two three-slot obstacle pools through spawnObstacles, scrolls and checks them,
 * and raises speed by score tier. Most state sits in static fields here and in AppHelper and
 * Renderer.
 */
package app.taldavik.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import b.v.v;

import c.c.a.k_2;
import c.c.a.o.a.q;
import c.c.a.q.r.g_2;
import c.c.a.q.r.n;
import c.c.a.q.r.p;
import app.taldavik.util.AppHelper;
import game.ui.menu.MenuScreen;
import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.TaldaVik;
import com.melnenex.gamesadda.utils.AppDatabase;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.games.core.helpers.AuthTokenDao;
import com.melnenex.gamesadda.utils.User;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.backends.android.AndroidAudio;
import crypto.HashUtils;

/**
 * Fields that Renderer and the menu code also depend on are static, so they belong to the class
 * rather than the instance, and a second instance would share them.
 */
public class TaldaVikScreen extends c.c.a.b_2 {
	/**
	 * Assigned in b(); every "music", "sound" and "best" lookup in c() goes through this object,
	 * cast to c.c.a.o.a.p.
	 */
	public k_2 preferences;
	/**
	 * Played when a round-type obstacle is collected, but only if the "sound" entry is 1.
	 */
	public c.c.a.n.b_2 okSound;
	/**
	 * Played when a square-type obstacle overlaps a car, under the same "sound" check.
	 */
	public c.c.a.n.b_2 crashSound;
	/**
	 * Started in b() only when the stored "music" value is 1, and switched by the music button in
	 * the MENU state.
	 */
	public com.badlogic.gdx.audio.Music backgroundMusic;

	/**
	 * Fetched again on each sendDetailsRequest call, not in b().
	 */
	public RequestQueue requestQueue;

	/**
	 * Sent as the request body and also passed to deleteUser when the server answers 401.
	 */
	public String userId;
	public String encryptedKey, errorMessage;
	/**
	 * privateKey is redrawn for each request, in the range 1 to Integer.MAX_VALUE.
	 * handleServerResponse uses whichever value is current when the response arrives.
	 */
	public int privateKey, sharedSecret;
	/**
	 * The activity supplies the Snackbar root view, the string resources, the analytics instance
	 * and the sign-in Intent. The context opens the database and the request queue.
	 */
	public Activity activity;
	public Context context;
	public String authToken;

	/**
	 * Created once in b() and handed to each MenuScreen and Renderer draw call.
	 */
	public n stage;

	/**
	 * How many touch indices the previous RUNNING frame counted. Only indices at or above it are
	 * treated as new presses.
	 */
	public int resumeIndex = 0;
	/**
	 * pointerIndex counts upward while v.f.c reports true. pointerTotal freezes that count for
	 * this frame.
	 */
	public int pointerTotal = 0;
	public int pointerIndex = 0;

	/**
	 * The smaller of width/1080 and height/1920. For example, 1080x2400 gives 1.0 against 1.25, so
	 * scale is 1.0.
	 */
	public float scale;
	/**
	 * Carries the fractional part of the scroll distance between frames, so slow speeds still add
	 * up to whole steps.
	 */
	public float scrollRemainder;

	/**
	 * Set in resetGame to 20% of screenHeight. It is the minimum extra gap before the next
	 * obstacle in a pool spawns.
	 */
	public float spacing;
	/**
	 * Divisor in the speed formula, so lower values mean faster scrolling. resetGame sets it to
	 * 1.8 and the score tiers lower it to as little as 0.95.
	 */
	public float speedFactor;

	// base scroll speed as a fraction of the screen height
	public double speedRatio = 0.8;

	/**
	 * screenHeight * speedRatio / speedFactor. For a 2000 px screen at the start value 1.8, that
	 * is about 888.9.
	 */
	public double scrollSpeed;
	
	/**
	 * Where the current touch began. A menu button fires only if both this start point and the
	 * release point fall inside it.
	 */
	public int downX;
	public int downY;

	/**
	 * True when no press is being tracked. The first touched frame records downX/downY and clears
	 * it, and release or a handled button sets it back.
	 */
	public static boolean firstTouch = true;
	/**
	 * True when an obstacle got past a car uncollected, and false when a square obstacle
	 * overlapped a car. It is passed to Renderer.drawCrash.
	 */
	public static boolean gameEnded;

	/**
	 * Cleared in b(). handleServerResponse creates the pause-menu buttons only while it is false,
	 * so they are built once per b() call.
	 */
	public static boolean assetsLoaded;
	public static boolean restarted;

	/**
	 * Goes up by 5 for each collected obstacle and is reset to 0 in resetGame. It is reported
	 * through callback.onSelect when a round ends.
	 */
	public static int score;
	/**
	 * Set to 1 for red or 2 for blue, only on the path where an obstacle got past a car.
	 */
	public static int crashedLane;
	/**
	 * Whole units to move obstacles this frame, taken from scrollRemainder.
	 */
	public static int scrollStep;

	/**
	 * A static loop counter reused by the touch loop, the obstacle loop and resetGame. crashIndex
	 * copies its value at the moment of a crash.
	 */
	public static int laneIndex;
	public static int crashIndex;

	/**
	 * Read back from the "best" preference after each round ends.
	 */
	public static int bestScore;

	/**
	 * Screen dimensions stored in b(). Most positions and sizes in this class are fractions of
	 * them.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Pool slot most recently spawned for each side. It runs from 0 to 2 and then wraps to 0.
	 */
	public static int leftSpawnIndex;
	public static int rightSpawnIndex;

	/**
	 * Loaded in b(). The red set plays at a red collision point and the blue set at a blue one.
	 */
	public static g_2 leftParticles;
	public static g_2 rightParticles;

	/**
	 * Static, so the callback from the most recently constructed instance is the one used.
	 */
	public static Callback callback;

	/**
	 * The result of v.f.a() for the current menu-type frame. It picks between press handling and
	 * release handling.
	 */
	public static boolean touched;
	/**
	 * Drives the switch in c(). b() sets SPLASH, a successful server reply sets RUNNING, and the
	 * states change further in c().
	 */
	public static GameState state;

	/**
	 * Set on a square-obstacle collision: leftHit for red and rightHit for blue. Both are cleared
	 * when an obstacle gets past a car.
	 */
	public static boolean leftHit;
	public static boolean rightHit;
	/**
	 * RUNNING moves to PAUSE through the pause sprite and to GAMEOVER on a crash. PAUSE returns to
	 * RUNNING or MENU, and GAMEOVER_MENU leads to MENU or a new request.
	 */
	public enum GameState {SPLASH, RUNNING, GAMEOVER, MENU, GAMEOVER_MENU, PAUSE}

	/**
	 * Only stores its arguments. Assets and state come later from b().
	 */
	public TaldaVikScreen(Callback callback, Context context, Activity activity) {
		TaldaVikScreen.callback = callback;
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Runs on the queued Runnable from sendDetailsRequest. It needs privateKey from that same
	 * request and at least one stored User, because keys.get(size - 1) throws on an empty list and
	 * only JSONException is caught here.
	 */
	public final void handleServerResponse(JSONObject obj) {
		try {
			// A missing "isSuccess" or "token" key throws JSONException and lands in the catch
			// block below.
			if (obj.getBoolean("isSuccess")) {

				// Every derived value uses the last row of getAll(), the same list position that
				// getItem(keys, -1) picks in sendDetailsRequest.
				AuthTokenDao authDao = AppDatabase.getInstance(context).getUserDao();

				List<User> keys;
				keys = authDao.getAll();
				// The value computed above is the stored base raised to privateKey, modulo the
				// stored modulus. The next line raises the server's token to the same exponent
				// under the same modulus.
				int y = obj.getInt("token");

				// derive the session values from the server token and the stored key parameters
				double x = BigInteger.valueOf(com.app.core.util.helper.AppHelper.readEncryptedIntIv1(activity, keys.get(keys.size() - 1).base)).modPow(BigInteger.valueOf(privateKey), BigInteger.valueOf(com.app.core.util.helper.AppHelper.readEncryptedIntIv2(activity, keys.get(keys.size() - 1).modulus))).intValue();
				// Because each result is below the modulus, intValue keeps the exact value as long
				// as the modulus fits in an int.
				int token = BigInteger.valueOf(y).modPow(BigInteger.valueOf(privateKey), BigInteger.valueOf(com.app.core.util.helper.AppHelper.readEncryptedIntIv2(activity, keys.get(keys.size() - 1).modulus))).intValue();
				// x is a double only briefly. Casting it back to int loses nothing, because it
				// came from intValue.
				sharedSecret = (int) x;
				// The string form of token is hashed with a key built from the stored secretKey
				// entry.
				encryptedKey = HashUtils.hash(String.valueOf(token), HashUtils.toKey(com.app.core.util.helper.AppHelper.readEncryptedIntIv3(activity, keys.get(keys.size() - 1).secretKey)));
				// resetGame, called a few lines below, sets speedFactor to 1.8, so this value does
				// not reach the scroll speed.
				speedFactor = System.nanoTime();
				// Copied into TaldaVik's statics together with a start timestamp, for use outside
				// this screen.
				TaldaVik.sharedSecret = sharedSecret;
				TaldaVik.encryptedKey = encryptedKey;
				TaldaVik.startTime = System.nanoTime();

				// State changes before resetGame runs, and both happen inside this one Runnable.
				state = GameState.RUNNING;

				if (!assetsLoaded) {
					// Example for a 1080x2000 screen: home sits at x 294.84 and resume at x
					// 582.12, both at 892, and each is 208 px square.
					AppHelper.pauseHomeButton = new Button((float) (screenWidth * 0.273), (float) (screenHeight * 0.446), (float) (screenHeight * 0.104), (float) (screenHeight * 0.104), new c.c.a.q.n("boton_home.png"), screenHeight);
					AppHelper.resumeButton = new Button((float) (screenWidth * 0.539), (float) (screenHeight * 0.446), (float) (screenHeight * 0.104), (float) (screenHeight * 0.104), new c.c.a.q.n("boton_play.png"), screenHeight);
					assetsLoaded = true;
				}

				// Clears score, speed and both obstacle pools, so a replay after game over starts
				// fresh.
				resetGame();

				// Makes the next touch in any menu start a fresh press.
				firstTouch = true;
				AppHelper.playButton.reset();
				AppHelper.musicButton.reset();
				AppHelper.soundButton.reset();

			} else {
				// The server's message is shown as is. If "errorMessage" is missing, getString
				// throws and the generic catch path runs instead.
				errorMessage = obj.getString("errorMessage");
				FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
				Bundle bundle = new Bundle();
				// Logged under the "error_log" event with the message added to the "Bird"
				// parameter.
				bundle.putString("Bird", "det: " + errorMessage);
				mFirebaseAnalytics.logEvent("error_log", bundle);
				// Snackbar touches views, so it is posted with runOnUiThread. errorMessage is read
				// when the Runnable runs.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Snackbar.make(activity.findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();
					}
				});
			}
		} catch (JSONException e) {
			// Covers any malformed reply. It logs a fixed "server err" event and shows the generic
			// unable_server string.
			e.printStackTrace();
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
			Bundle bundle = new Bundle();
			bundle.putString("Bird", "server err");
			mFirebaseAnalytics.logEvent("error_log", bundle);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Builds all assets and fixed geometry for the screen. It must run before c(), resetGame or
	 * handleServerResponse, because those read the sprites, pools and lane positions set here.
	 */
	@Override
	public void b() {
		// Both flags are cleared so the pause buttons get rebuilt on the next successful server
		// reply.
		restarted = false;
		assetsLoaded = false;
		
		// Read from the v.d object cast to c.c.a.o.a.i_2. Everything below is sized from these two
		// values.
		screenWidth = ((c.c.a.o.a.i_2) v.d).b_4;
		screenHeight = ((c.c.a.o.a.i_2) v.d).c_4;

		// Picks the axis with the smaller ratio against a 1080x1920 reference, so scaled content
		// fits both ways.
		if (screenWidth / 1080.0 > screenHeight / 1920.0) {
			scale = (float) (screenHeight / 1920.0);
		} else {
			scale = (float) (screenWidth / 1080.0);
		}

		//splash
		AppHelper.splashSprite = new c.c.a.q.r.m_2(new c.c.a.q.n(new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "splash.png", c.c.a.e_2.a_2.Internal), null, false));
		// The splash sprite is sized to the full screen and placed at 0,0.
		AppHelper.splashSprite.c(screenWidth, screenHeight);
		AppHelper.splashSprite.b(0, 0);

		//fondo
		AppHelper.backgroundSprite = new c.c.a.q.r.m_2(new c.c.a.q.n("fondo.png"));
		AppHelper.backgroundSprite.b(0, 0);
		AppHelper.backgroundSprite.c(screenWidth, screenHeight);

		// For a 2000 px tall screen: carY is 440, carHeight 218 and carWidth 109. Obstacles are
		// later sized carWidth square.
		AppHelper.carY = (int) (screenHeight * 0.22);
		AppHelper.carHeight = (int) (screenHeight * 0.109);
		AppHelper.carWidth = AppHelper.carHeight / 2;
		// Four lane positions: slots 0 and 1 belong to red and slots 2 and 3 to blue. Each centres
		// a carWidth-wide object within a lane about 24.6% of the screen wide.
		AppHelper.integerCache = new Integer[4];
		// Example with width 1080 and carWidth 109: (266.004 - 109) / 2 = 78.5, so 78. The other
		// three lanes add 273.9, 546.4 and 813.9, giving 352, 624 and 892.
		AppHelper.integerCache[0] = (int) ((0.2463 * screenWidth - AppHelper.carWidth) / 2.0);
		AppHelper.integerCache[1] = (int) ((0.2463 * screenWidth - AppHelper.carWidth) / 2.0 + 0.2536 * screenWidth);
		AppHelper.integerCache[2] = (int) ((0.2463 * screenWidth - AppHelper.carWidth) / 2.0 + 0.5059 * screenWidth);
		AppHelper.integerCache[3] = (int) ((0.2463 * screenWidth - AppHelper.carWidth) / 2.0 + 0.7536 * screenWidth);

		//coches
		AppHelper.redCar = new Slider(new c.c.a.q.n("car_red.png"), 1, AppHelper.integerCache[0], AppHelper.integerCache[1]);
		// Red starts in lane slot 0 and blue in slot 3. resetGame puts them back to these same
		// spots.
		AppHelper.redCar.sprite.b(AppHelper.integerCache[0], AppHelper.carY);
		AppHelper.redCar.sprite.c(AppHelper.carWidth, AppHelper.carHeight);

		AppHelper.blueCar = new Slider(new c.c.a.q.n("car_blue.png"), 2, AppHelper.integerCache[2], AppHelper.integerCache[3]);
		AppHelper.blueCar.sprite.b(AppHelper.integerCache[3], AppHelper.carY);
		AppHelper.blueCar.sprite.c(AppHelper.carWidth, AppHelper.carHeight);

		// Round-type and square-type textures for each colour. spawnObstacles swaps them in as
		// type 1 or type 2.
		AppHelper.redCircleTexture = new c.c.a.q.n("circle_red.png");
		AppHelper.redCircleSprite = new c.c.a.q.r.m_2(AppHelper.redCircleTexture);
		// All four template sprites share this placement and size. The obstacles themselves are
		// drawn from the Toggle pools instead.
		AppHelper.redCircleSprite.b((int) (screenWidth * 0.6), (int) (screenHeight * 0.1));
		AppHelper.redCircleSprite.c((int) (screenHeight * 0.07), (int) (screenHeight * 0.14));
		
		AppHelper.redSquareTexture = new c.c.a.q.n("square_red.png");
		AppHelper.redSquareSprite = new c.c.a.q.r.m_2(AppHelper.redSquareTexture);
		AppHelper.redSquareSprite.b((int) (screenWidth * 0.6), (int) (screenHeight * 0.1));
		AppHelper.redSquareSprite.c((int) (screenHeight * 0.07), (int) (screenHeight * 0.14));
		
		AppHelper.blueSquareTexture = new c.c.a.q.n("square_blue.png");
		AppHelper.blueSquareSprite = new c.c.a.q.r.m_2(AppHelper.blueSquareTexture);
		AppHelper.blueSquareSprite.b((int) (screenWidth * 0.6), (int) (screenHeight * 0.1));
		AppHelper.blueSquareSprite.c((int) (screenHeight * 0.07), (int) (screenHeight * 0.14));
		
		AppHelper.blueCircleTexture = new c.c.a.q.n("circle_blue.png");
		AppHelper.blueCircleSprite = new c.c.a.q.r.m_2(AppHelper.blueCircleTexture);
		AppHelper.blueCircleSprite.b((int) (screenWidth * 0.6), (int) (screenHeight * 0.1));
		AppHelper.blueCircleSprite.c((int) (screenHeight * 0.07), (int) (screenHeight * 0.14));

		// The full-screen overlay sprite is sized and placed like the splash.
		AppHelper.overlaySprite = new c.c.a.q.r.m_2(new c.c.a.q.n("background_transparent.png"));
		AppHelper.overlaySprite.c(screenWidth, screenHeight);
		AppHelper.overlaySprite.b(0, 0);

		//pause
		AppHelper.pauseSprite = new c.c.a.q.r.m_2(new c.c.a.q.n("pause.png"));
		// On a 2000-tall, 1080-wide screen this is about 50.5x82.4, at 34.56 by 1875. c() tests
		// touches against these bounds.
		AppHelper.pauseSprite.c((float) (screenHeight * 0.0412 * 0.6125), (float) (screenHeight * 0.0412));
		AppHelper.pauseSprite.b((float) (screenWidth * 0.032), (float) (screenHeight * 0.9375));

		// The font is loaded from font.fnt and scaled to 70% of scale. For example, scale 1.0
		// gives 0.7.
		AppHelper.font = new com.badlogic.gdx.graphics.g2d.BitmapFont(new com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData(new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "font.fnt", c.c.a.e_2.a_2.Internal), false), (p) null, true);
		AppHelper.font.data.setScale((float) (scale * 0.7), (float) (scale * 0.7));
		
		// Three Toggle slots per colour, all starting on the round texture. resetGame and
		// spawnObstacles later reuse these objects rather than creating new ones.
		AppHelper.redObstacles = new Toggle[3];
		AppHelper.blueObstacles = new Toggle[3];
		for (int i = 0; i < 3; i++) {
			AppHelper.redObstacles[i] = new Toggle(AppHelper.redCircleTexture);
			AppHelper.blueObstacles[i] = new Toggle(AppHelper.blueCircleTexture);
		}

		// The splash timer is reset and SPLASH becomes the first state.
		MenuScreen.elapsed = 0;
		state = GameState.SPLASH;

		// Each particle set loads its effect file and takes its images from the "effects" folder.
		leftParticles = new g_2();
		rightParticles = new g_2();

		leftParticles.a(new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "effects/particles_red", c.c.a.e_2.a_2.Internal), new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "effects", c.c.a.e_2.a_2.Internal));
		rightParticles.a(new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "effects/particles_blue", c.c.a.e_2.a_2.Internal), new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "effects", c.c.a.e_2.a_2.Internal));

		// The "sharedPreferences" store is opened here. The sound and music lookups in c() depend
		// on it.
		preferences = v.c_4.a("sharedPreferences");
		Audio audioInterface = v.e;

		// Both sounds and the music are loaded through AndroidAudio, so this cast needs the
		// Android backend.
		okSound = ((AndroidAudio) audioInterface).newSound(new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "ok.mp3", c.c.a.e_2.a_2.Internal));
		crashSound = ((AndroidAudio) audioInterface).newSound(new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "crash.mp3", c.c.a.e_2.a_2.Internal));
		backgroundMusic = ((AndroidAudio) audioInterface).newMusic(new c.c.a.o.a.f_2(((c.c.a.o.a.g_2) v.g).c_4, "background_music.mp3", c.c.a.e_2.a_2.Internal));

		((c.c.a.o.a.n) backgroundMusic).a(true);
		stage = new n();

		// Music starts only when "music" is 1. The fallback of 1 means it also starts when nothing
		// has been saved yet.
		if (((c.c.a.o.a.p) preferences).a.getInt("music", 1) == 1) {
			((c.c.a.o.a.n) backgroundMusic).c();
		}

	}

	/**
	 * Handles input and game logic for the current state on each call, after drawing that state
	 * through MenuScreen or Renderer.
	 */
	@Override
	public void c() {
		switch (state) {
			case SPLASH:
				// Splash drawing and timing happen in MenuScreen. Nothing in this class moves the
				// state away from SPLASH.
				MenuScreen.render(stage, screenWidth, screenHeight, scale);
				break;
			case RUNNING:
				// Drawing comes before input and movement, so this frame shows the positions from
				// the previous call.
				Renderer.drawRunning(stage, screenWidth, screenHeight);

				// Counts consecutive indices from 0 for which v.f.c returns true.
				while (v.f.c(pointerIndex)) {
					pointerIndex++;
				}
				pointerTotal = pointerIndex;
				// Only indices that are new since last frame are handled. For example, counts of
				// 1, 1, 2 over three frames handle index 0, then nothing, then index 1, so holding
				// a finger does not re-toggle.
				for (laneIndex = resumeIndex; laneIndex < pointerTotal; laneIndex++) {
					// A press within pauseSprite's f() to f()+e() range pauses the game. Its other
					// coordinate is checked against screenHeight minus g(), down to g()+b().
					if (v.f.b(laneIndex) >= AppHelper.pauseSprite.f() && v.f.b(laneIndex) <= AppHelper.pauseSprite.f() + AppHelper.pauseSprite.e() && v.f.d(laneIndex) >= screenHeight - AppHelper.pauseSprite.g() - AppHelper.pauseSprite.b() && v.f.d(laneIndex) <= screenHeight - AppHelper.pauseSprite.g()) {
						state = GameState.PAUSE;
						firstTouch = true;
					} else if (v.f.b(laneIndex) <= screenWidth * 0.5) {
						AppHelper.redCar.toggleMode();
					} else {
						AppHelper.blueCar.toggleMode();
					}
				}

				// Both cars advance by the same v.d.b() value that also drives scrolling.
				AppHelper.redCar.update(((c.c.a.o.a.i_2) v.d).b());
				AppHelper.blueCar.update(((c.c.a.o.a.i_2) v.d).b());

				// New obstacles are placed before scrolling, so a fresh one moves in its first
				// frame.
				spawnObstacles();

				// Example: if the product is 14.8, then scrollStep is 14 and 0.8 is carried to the
				// next frame.
				scrollRemainder += ((c.c.a.o.a.i_2) v.d).b() * scrollSpeed;
				scrollStep = (int) scrollRemainder;
				scrollRemainder -= scrollStep;

				// Each slot runs the same checks for red and then blue. Unselected slots are
				// skipped and do not scroll.
				for (laneIndex = 0; laneIndex < 3; laneIndex++) {
					if (AppHelper.redObstacles[laneIndex].selected) {
						// Type 1 (round texture) is collected for points. Type 2 (square) ends the
						// round on contact.
						if (AppHelper.redObstacles[laneIndex].type == 1) {
							// Using the 2000 px example, the catch window is g() between 331 and
							// about 587.15.
							if (AppHelper.redObstacles[laneIndex].sprite.g() <= AppHelper.carY + AppHelper.carHeight - AppHelper.carWidth * 0.65 && AppHelper.redObstacles[laneIndex].sprite.g() >= AppHelper.carY - AppHelper.carWidth) {
								if (AppHelper.redObstacles[laneIndex].lane == 1) {
									// Lane 1 is collected when the car's f() is below 78 + 65.4 =
									// 143.4 in the example. Lane 2 needs f() + carWidth above 352
									// + 43.6 = 395.6.
									if (AppHelper.redCar.sprite.f() < AppHelper.integerCache[0] + AppHelper.carWidth - AppHelper.carWidth * 0.4) {
										AppHelper.redObstacles[laneIndex].selected = false;
										score += 5;

										if (((c.c.a.o.a.p) preferences).a("sound", 1) == 1) {
											((q) okSound).b();
										}
									}
								} else {
									if (AppHelper.redCar.sprite.f() + AppHelper.carWidth > AppHelper.integerCache[1] + AppHelper.carWidth * 0.4) {
										AppHelper.redObstacles[laneIndex].selected = false;
										score += 5;

										if (((c.c.a.o.a.p) preferences).a("sound", 1) == 1) {
											((q) okSound).b();
										}
									}
								}
							}

							// A type-1 obstacle still selected after its g() + carWidth falls
							// below the car's g() was missed, and that ends the round.
							if (AppHelper.redObstacles[laneIndex].sprite.g() + AppHelper.carWidth < AppHelper.redCar.sprite.g()) {
								// The score is reported first. Then the state switches and the
								// crash details are stored for Renderer.drawCrash.
								callback.onSelect(score);
								state = GameState.GAMEOVER;
								Renderer.sinceGameOver = 0;
								crashedLane = 1;
								crashIndex = laneIndex;
								rightHit = false;
								leftHit = false;
								gameEnded = true;
								// "best" is rewritten only when the score beats it. bestScore is
								// then read back either way.
								if (score > ((c.c.a.o.a.p) preferences).a("best", 0)) {
									((c.c.a.o.a.p) preferences).b("best", score);
									((c.c.a.o.a.p) preferences).b();
								}
								bestScore = ((c.c.a.o.a.p) preferences).a("best", 0);
							}
						} else {
							// The type-2 contact window is wider: g() from about 326.64 to 653.64
							// in the example.
							if (AppHelper.redObstacles[laneIndex].sprite.g() <= AppHelper.carY + AppHelper.carHeight * 0.98 && AppHelper.redObstacles[laneIndex].sprite.g() >= AppHelper.carY - AppHelper.carWidth * 1.04) {
								if (AppHelper.redObstacles[laneIndex].lane == 1) {
									// Red hits a lane-1 square when f() is at most 78 + 104.64. A
									// lane-2 square needs f() + carWidth to reach at least 352 +
									// 4.36.
									if (AppHelper.redCar.sprite.f() <= AppHelper.integerCache[0] + AppHelper.carWidth * 0.96) {
										callback.onSelect(score);
										state = GameState.GAMEOVER;
										Renderer.sinceGameOver = 0;

										if (((c.c.a.o.a.p) preferences).a("sound", 1) == 1) {
											((q) crashSound).b();
										}

										// Particles start at the obstacle's horizontal midpoint,
										// f() + e()/2, and at its g().
										leftParticles.a(AppHelper.redObstacles[laneIndex].sprite.f() + AppHelper.redObstacles[laneIndex].sprite.e() / 2, AppHelper.redObstacles[laneIndex].sprite.g());
										leftParticles.j();
										rightHit = false;
										leftHit = true;
										// gameEnded is false here, which tells drawCrash this was
										// a contact crash rather than a miss.
										gameEnded = false;
										// The hit obstacle is deselected, so it stops scrolling
										// and is not tested again.
										AppHelper.redObstacles[laneIndex].selected = false;
										if (score > ((c.c.a.o.a.p) preferences).a("best", 0)) {
											((c.c.a.o.a.p) preferences).b("best", score);
											((c.c.a.o.a.p) preferences).b();
										}
										bestScore = ((c.c.a.o.a.p) preferences).a("best", 0);
									}
								} else if (AppHelper.redObstacles[laneIndex].lane == 2) {
									if (AppHelper.redCar.sprite.f() + AppHelper.carWidth >= AppHelper.integerCache[1] + AppHelper.carWidth * 0.04) {
										callback.onSelect(score);
										state = GameState.GAMEOVER;
										Renderer.sinceGameOver = 0;

										if (((c.c.a.o.a.p) preferences).a("sound", 1) == 1) {
											((q) crashSound).b();
										}

										leftParticles.a(AppHelper.redObstacles[laneIndex].sprite.f() + AppHelper.redObstacles[laneIndex].sprite.e() / 2, AppHelper.redObstacles[laneIndex].sprite.g());
										leftParticles.j();
										rightHit = false;
										leftHit = true;
										gameEnded = false;
										AppHelper.redObstacles[laneIndex].selected = false;
										if (score > ((c.c.a.o.a.p) preferences).a("best", 0)) {
											((c.c.a.o.a.p) preferences).b("best", score);
											((c.c.a.o.a.p) preferences).b();
										}
										bestScore = ((c.c.a.o.a.p) preferences).a("best", 0);
									}
								}
							} else if (AppHelper.redObstacles[laneIndex].sprite.g() <= -AppHelper.carWidth) {
								// A type-2 obstacle that moves past -carWidth without touching is
								// freed and parked at 1.1 screen heights.
								AppHelper.redObstacles[laneIndex].selected = false;
								AppHelper.redObstacles[laneIndex].sprite.b(AppHelper.integerCache[0], (int) (screenHeight * 1.1));
							}
						}

						// The slot moves down by scrollStep even in the frame it was collected,
						// hit or parked.
						AppHelper.redObstacles[laneIndex].sprite.b(AppHelper.redObstacles[laneIndex].sprite.f(), (int) (AppHelper.redObstacles[laneIndex].sprite.g() - scrollStep));
					}

					// This block mirrors the red one for blue, using lane slots 2 and 3 and
					// rightParticles.
					if (AppHelper.blueObstacles[laneIndex].selected) {
						if (AppHelper.blueObstacles[laneIndex].type == 1) {
							if (AppHelper.blueObstacles[laneIndex].sprite.g() <= AppHelper.carY + AppHelper.carHeight - AppHelper.carWidth * 0.65 && AppHelper.blueObstacles[laneIndex].sprite.g() >= AppHelper.carY - AppHelper.carWidth) {
								if (AppHelper.blueObstacles[laneIndex].lane == 1) {
									if (AppHelper.blueCar.sprite.f() < AppHelper.integerCache[2] + AppHelper.carWidth - AppHelper.carWidth * 0.4) {
										AppHelper.blueObstacles[laneIndex].selected = false;
										score += 5;
										if (((c.c.a.o.a.p) preferences).a("sound", 1) == 1) {
											((q) okSound).b();
										}
									}
								} else {
									if (AppHelper.blueCar.sprite.f() + AppHelper.carWidth > AppHelper.integerCache[3] + AppHelper.carWidth * 0.4) {
										AppHelper.blueObstacles[laneIndex].selected = false;
										score += 5;
										if (((c.c.a.o.a.p) preferences).a("sound", 1) == 1) {
											((q) okSound).b();
										}
									}
								}
							}

							// Same miss rule as red, compared against the blue car's g().
							if (AppHelper.blueObstacles[laneIndex].sprite.g() + AppHelper.carWidth < AppHelper.blueCar.sprite.g()) {
								callback.onSelect(score);
								state = GameState.GAMEOVER;
								Renderer.sinceGameOver = 0;
								// crashedLane 2 marks blue for drawCrash.
								crashedLane = 2;
								crashIndex = laneIndex;
								gameEnded = true;
								rightHit = false;
								leftHit = false;
								if (score > ((c.c.a.o.a.p) preferences).a("best", 0)) {
									((c.c.a.o.a.p) preferences).b("best", score);
									((c.c.a.o.a.p) preferences).b();
								}
								bestScore = ((c.c.a.o.a.p) preferences).a("best", 0);
							}
						} else {
							if (AppHelper.blueObstacles[laneIndex].sprite.g() <= AppHelper.carY + AppHelper.carHeight * 0.98 && AppHelper.blueObstacles[laneIndex].sprite.g() >= AppHelper.carY - AppHelper.carWidth * 1.04) {
								if (AppHelper.blueObstacles[laneIndex].lane == 1) {
									if (AppHelper.blueCar.sprite.f() <= AppHelper.integerCache[2] + AppHelper.carWidth * 0.96) {
										callback.onSelect(score);
										state = GameState.GAMEOVER;
										Renderer.sinceGameOver = 0;

										if (((c.c.a.o.a.p) preferences).a("sound", 1) == 1) {
											((q) crashSound).b();
										}

										// A blue contact crash sets rightHit and plays the right
										// particle set.
										rightParticles.a(AppHelper.blueObstacles[laneIndex].sprite.f() + AppHelper.blueObstacles[laneIndex].sprite.e() / 2, AppHelper.blueObstacles[laneIndex].sprite.g());
										rightParticles.j();
										gameEnded = false;
										rightHit = true;
										leftHit = false;
										AppHelper.blueObstacles[laneIndex].selected = false;
										if (score > ((c.c.a.o.a.p) preferences).a("best", 0)) {
											((c.c.a.o.a.p) preferences).b("best", score);
											((c.c.a.o.a.p) preferences).b();
										}
										bestScore = ((c.c.a.o.a.p) preferences).a("best", 0);
									}
								} else if (AppHelper.blueObstacles[laneIndex].lane == 2) {
									if (AppHelper.blueCar.sprite.f() + AppHelper.carWidth >= AppHelper.integerCache[3] + AppHelper.carWidth * 0.04) {
										callback.onSelect(score);
										state = GameState.GAMEOVER;
										Renderer.sinceGameOver = 0;

										if (((c.c.a.o.a.p) preferences).a("sound", 1) == 1) {
											((q) crashSound).b();
										}

										rightParticles.a(AppHelper.blueObstacles[laneIndex].sprite.f() + AppHelper.blueObstacles[laneIndex].sprite.e() / 2, AppHelper.blueObstacles[laneIndex].sprite.g());
										rightParticles.j();
										rightHit = true;
										leftHit = false;
										gameEnded = false;
										AppHelper.blueObstacles[laneIndex].selected = false;
										if (score > ((c.c.a.o.a.p) preferences).a("best", 0)) {
											((c.c.a.o.a.p) preferences).b("best", score);
											((c.c.a.o.a.p) preferences).b();
										}
										bestScore = ((c.c.a.o.a.p) preferences).a("best", 0);
									}
								}
							} else if (AppHelper.blueObstacles[laneIndex].sprite.g() <= -AppHelper.carWidth) {
								AppHelper.blueObstacles[laneIndex].selected = false;
								// A parked blue square goes to x (screenWidth - 0.1 *
								// screenHeight) / 2 rather than a lane slot. Spawning sets the
								// lane again before reuse.
								AppHelper.blueObstacles[laneIndex].sprite.b((int) ((screenWidth - 0.1 * screenHeight) / 2), (int) (screenHeight * 1.1));
							}
						}

						// As with red, the shift applies whether or not the slot was just
						// deselected.
						AppHelper.blueObstacles[laneIndex].sprite.b(AppHelper.blueObstacles[laneIndex].sprite.f(), (int) (AppHelper.blueObstacles[laneIndex].sprite.g() - scrollStep));
					}
				}
				
				// Higher tiers are checked first, so only the highest tier reached applies. With a
				// height of 2000, scores 5–14 give about 941.2 and 300 or more give about 1684.2.
				// Below 5, the speed stays at the value resetGame set.
				if (score >= 300) {
					speedFactor = 0.95f;
					scrollSpeed = screenHeight * speedRatio / speedFactor;
				} else if (score >= 150) {
					speedFactor = 1.0f;
					scrollSpeed = screenHeight * speedRatio / speedFactor;
				} else if (score >= 100) {
					speedFactor = 1.1f;
					scrollSpeed = screenHeight * speedRatio / speedFactor;
				} else if (score >= 75) {
					speedFactor = 1.2f;
					scrollSpeed = screenHeight * speedRatio / speedFactor;
				} else if (score >= 45) {
					speedFactor = 1.3f;
					scrollSpeed = screenHeight * speedRatio / speedFactor;
				} else if (score >= 30) {
					speedFactor = 1.45f;
					scrollSpeed = screenHeight * speedRatio / speedFactor;
				} else if (score >= 15) {
					speedFactor = 1.6f;
					scrollSpeed = screenHeight * speedRatio / speedFactor;
				} else if (score >= 5) {
					speedFactor = 1.7f;
					scrollSpeed = screenHeight * speedRatio / speedFactor;
				}
				// The count from this frame becomes next frame's starting index. When the count
				// drops to 0, resumeIndex drops to 0 too.
				resumeIndex = pointerTotal;
				pointerIndex = 0;
				break;
			case MENU:
				Renderer.drawMenu(stage, screenWidth, screenHeight);
				// Menu-style states treat a tap as a press that begins and ends on the same
				// button.
				touched = v.f.a();
				// Only the first touched frame records the start point.
				if (touched && firstTouch) {
					downX = v.f.b();
					downY = v.f.c();
					firstTouch = false;
				}

				// Release frame: a button fires only if both the start and the current point lie
				// in its x/right and bottom/top box.
				if (!touched) {
					if (!firstTouch) {
						// Play does not start the round here. It sends the request, and the server
						// reply switches to RUNNING.
						if (v.f.b() >= AppHelper.playButton.x && v.f.b() <= AppHelper.playButton.right && v.f.c() >= AppHelper.playButton.bottom && v.f.c() <= AppHelper.playButton.top && downX >= AppHelper.playButton.x && downX <= AppHelper.playButton.right && downY >= AppHelper.playButton.bottom && downY <= AppHelper.playButton.top) {
							sendDetailsRequest();
						}
						if (v.f.b() >= AppHelper.musicButton.x && v.f.b() <= AppHelper.musicButton.right && v.f.c() >= AppHelper.musicButton.bottom && v.f.c() <= AppHelper.musicButton.top && downX >= AppHelper.musicButton.x && downX <= AppHelper.musicButton.right && downY >= AppHelper.musicButton.bottom && downY <= AppHelper.musicButton.top) {
							// Each toggle disposes sprite.a, installs the other image, saves the
							// flipped flag and switches the music to match.
							if (((c.c.a.o.a.p) preferences).a("music", 1) == 1) {
								AppHelper.musicButton.sprite.a.dispose();
								AppHelper.musicButton.sprite.setTexture(new c.c.a.q.n("boton_musica_off.png"));
								((c.c.a.o.a.p) preferences).b("music", 0);
								((c.c.a.o.a.p) preferences).b();
								((c.c.a.o.a.n) backgroundMusic).b();
							} else {
								AppHelper.musicButton.sprite.a.dispose();
								AppHelper.musicButton.sprite.setTexture(new c.c.a.q.n("boton_musica.png"));
								((c.c.a.o.a.p) preferences).b("music", 1);
								((c.c.a.o.a.p) preferences).b();
								((c.c.a.o.a.n) backgroundMusic).c();
							}
							// Setting this stops the play and sound checks below from acting on
							// the same release.
							firstTouch = true;
						}
						// Same pattern for sound effects. This only flips the stored "sound" value
						// that every okSound and crashSound call checks.
						if (v.f.b() >= AppHelper.soundButton.x && v.f.b() <= AppHelper.soundButton.right && v.f.c() >= AppHelper.soundButton.bottom && v.f.c() <= AppHelper.soundButton.top && downX >= AppHelper.soundButton.x && downX <= AppHelper.soundButton.right && downY >= AppHelper.soundButton.bottom && downY <= AppHelper.soundButton.top) {
							if (((c.c.a.o.a.p) preferences).a("sound", 1) == 1) {
								AppHelper.soundButton.sprite.a.dispose();
								AppHelper.soundButton.sprite.setTexture(new c.c.a.q.n("boton_audio_off.png"));
								((c.c.a.o.a.p) preferences).b("sound", 0);
								((c.c.a.o.a.p) preferences).b();
							} else {
								AppHelper.soundButton.sprite.a.dispose();
								AppHelper.soundButton.sprite.setTexture(new c.c.a.q.n("boton_audio.png"));
								((c.c.a.o.a.p) preferences).b("sound", 1);
								((c.c.a.o.a.p) preferences).b();
							}
							firstTouch = true;
						}
					}
				} else {
					// While held, each button gets the current point and v.d.b() through press.
					AppHelper.playButton.press(v.f.b(), v.f.c(), ((c.c.a.o.a.i_2) v.d).b());
					AppHelper.musicButton.press(v.f.b(), v.f.c(), ((c.c.a.o.a.i_2) v.d).b());
					AppHelper.soundButton.press(v.f.b(), v.f.c(), ((c.c.a.o.a.i_2) v.d).b());
				}
				// update only runs on frames without a touch.
				if (!touched) {
					AppHelper.playButton.update(((c.c.a.o.a.i_2) v.d).b());
					AppHelper.musicButton.update(((c.c.a.o.a.i_2) v.d).b());
					AppHelper.soundButton.update(((c.c.a.o.a.i_2) v.d).b());
				}
				if (!touched) {
					firstTouch = true;
				}
				break;
			case GAMEOVER_MENU:
				// The game-over menu uses the same press-and-release handling, with Renderer's
				// buttons.
				Renderer.drawGameOverMenu(stage, screenWidth, screenHeight);
				touched = v.f.a();
				if (touched && firstTouch) {
					downX = v.f.b();
					downY = v.f.c();
					firstTouch = false;
				}

				if (!touched) {
					if (!firstTouch) {
						if (v.f.b() >= Renderer.replayButton.x && v.f.b() <= Renderer.replayButton.right && v.f.c() >= Renderer.replayButton.bottom && v.f.c() <= Renderer.replayButton.top && downX >= Renderer.replayButton.x && downX <= Renderer.replayButton.right && downY >= Renderer.replayButton.bottom && downY <= Renderer.replayButton.top) {
							// A replay goes through the server request just like play.
							sendDetailsRequest();
						}
						if (v.f.b() >= Renderer.homeButton.x && v.f.b() <= Renderer.homeButton.right && v.f.c() >= Renderer.homeButton.bottom && v.f.c() <= Renderer.homeButton.top && downX >= Renderer.homeButton.x && downX <= Renderer.homeButton.right && downY >= Renderer.homeButton.bottom && downY <= Renderer.homeButton.top) {
							state = GameState.MENU;
							firstTouch = true;
							// Going home also resets the replay, home and pause-menu buttons
							// through resetButtons.
							resetGame();
							resetButtons();
						}
						// A tap on the score panel only ends the press. It triggers no action.
						if (v.f.b() >= Renderer.scorePanel.x && v.f.b() <= Renderer.scorePanel.right && v.f.c() >= Renderer.scorePanel.bottom && v.f.c() <= Renderer.scorePanel.top && downX >= Renderer.scorePanel.x && downX <= Renderer.scorePanel.right && downY >= Renderer.scorePanel.bottom && downY <= Renderer.scorePanel.top) {
							firstTouch = true;
						}
						if (v.f.b() >= Renderer.shareButton.x && v.f.b() <= Renderer.shareButton.right && v.f.c() >= Renderer.shareButton.bottom && v.f.c() <= Renderer.shareButton.top && downX >= Renderer.shareButton.x && downX <= Renderer.shareButton.right && downY >= Renderer.shareButton.bottom && downY <= Renderer.shareButton.top) {
							firstTouch = true;
							// Passes the score from the round that just ended to the host
							// callback.
							callback.onShare(Integer.valueOf(score));
						}
					}
				} else {
					Renderer.replayButton.press(v.f.b(), v.f.c(), ((c.c.a.o.a.i_2) v.d).b());
					Renderer.homeButton.press(v.f.b(), v.f.c(), ((c.c.a.o.a.i_2) v.d).b());
					Renderer.shareButton.press(v.f.b(), v.f.c(), ((c.c.a.o.a.i_2) v.d).b());
				}

				if (!touched) {
					Renderer.replayButton.update(((c.c.a.o.a.i_2) v.d).b());
					Renderer.homeButton.update(((c.c.a.o.a.i_2) v.d).b());
					Renderer.shareButton.update(((c.c.a.o.a.i_2) v.d).b());
				}
				if (!touched) {
					firstTouch = true;
				}
				break;
			case GAMEOVER:
				// No input is read here. Leaving the crash display depends on Renderer, whose
				// sinceGameOver was reset at the crash.
				firstTouch = true;
				((c.c.a.o.a.i_2) v.d).b();
				Renderer.drawCrash(stage, screenWidth, screenHeight, scale, crashIndex, crashedLane, gameEnded);
				break;
			case PAUSE:
				// Pause menu: home resets the game into MENU, and resume returns to RUNNING with
				// positions unchanged.
				Renderer.drawPauseMenu(stage, screenWidth, screenHeight);
				touched = v.f.a();
				if (touched && firstTouch) {
					downX = v.f.b();
					downY = v.f.c();
					firstTouch = false;
				}

				if (!touched) {
					if (!firstTouch) {
						if (v.f.b() >= AppHelper.pauseHomeButton.x && v.f.b() <= AppHelper.pauseHomeButton.right && v.f.c() >= AppHelper.pauseHomeButton.bottom && v.f.c() <= AppHelper.pauseHomeButton.top && downX >= AppHelper.pauseHomeButton.x && downX <= AppHelper.pauseHomeButton.right && downY >= AppHelper.pauseHomeButton.bottom && downY <= AppHelper.pauseHomeButton.top) {
							state = GameState.MENU;
							firstTouch = true;
							// The pause-menu buttons are not reset here, unlike the game-over home
							// path.
							resetGame();
						}
						if (v.f.b() >= AppHelper.resumeButton.x && v.f.b() <= AppHelper.resumeButton.right && v.f.c() >= AppHelper.resumeButton.bottom && v.f.c() <= AppHelper.resumeButton.top && downX >= AppHelper.resumeButton.x && downX <= AppHelper.resumeButton.right && downY >= AppHelper.resumeButton.bottom && downY <= AppHelper.resumeButton.top) {
							state = GameState.RUNNING;
							firstTouch = true;
						}
					}
				} else {
					AppHelper.pauseHomeButton.press(v.f.b(), v.f.c(), ((c.c.a.o.a.i_2) v.d).b());
					AppHelper.resumeButton.press(v.f.b(), v.f.c(), ((c.c.a.o.a.i_2) v.d).b());
				}
				if (!touched) {
					AppHelper.pauseHomeButton.update(((c.c.a.o.a.i_2) v.d).b());
					AppHelper.resumeButton.update(((c.c.a.o.a.i_2) v.d).b());
					firstTouch = true;
				}
				break;
		}
	}

	/**
	 * Starts a round. It draws a new private exponent, reads the last stored user, and posts the
	 * user id with the stored token as Authorization.
	 */
	public final void sendDetailsRequest() {
		requestQueue = com.app.core.util.helper.AppHelper.getRequestQueue(context, context);
		// nextInt(Integer.MAX_VALUE) returns 0 to 2147483646, so adding 1 gives 1 to 2147483647
		// without overflowing.
		privateKey = new SecureRandom().nextInt(Integer.MAX_VALUE) + 1;
		AuthTokenDao authDao = AppDatabase.getInstance(context).getUserDao();
		List<User> keys;

		keys = authDao.getAll();

		// The user id and token come from the same stored User row, and handleServerResponse later
		// reads its key fields.
		userId = com.app.core.util.helper.AppHelper.getItem(keys, -1).userId;
		authToken = com.app.core.util.helper.AppHelper.getItem(keys, -1).authToken;
		// The body is a JSON object with a single "userid" field.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST,
				"https://api.games.example/api/taldavik/details",
				new JSONObject(params),
				new Response.Listener() {
					@Override
					public void onResponse(final Object obj) {
						// The parsed reply is queued through postRunnable rather than handled
						// inside the Volley listener.
						v.c_4.postRunnable(new Runnable() {
							@Override
							public void run() {
								handleServerResponse((JSONObject) obj);
							}
						});
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						// A missing network response, such as a timeout, takes the generic
						// Snackbar path.
						if (error != null && error.networkResponse != null) {
							// A 401 deletes the stored user and opens Authentication on a fresh
							// task. NEW_TASK together with CLEAR_TASK removes the existing
							// activity stack.
							if (error.networkResponse.statusCode == 401) {
								AuthTokenDao db = AppDatabase.getInstance(context).getUserDao();
								db.deleteUser(userId);
								Intent signinIntent = new Intent(activity, Authentication.class);
								signinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								activity.startActivity(signinIntent);
							} else {
								Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
							}
						} else {
							Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.unable_server), Snackbar.LENGTH_LONG).show();
						}
					}
				}
		) {
			// Headers are built when Volley asks for them, using the authToken captured in
			// sendDetailsRequest.
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				headers.put("Authorization", com.app.core.util.helper.AppHelper.readBearerToken(activity, authToken));
				return headers;
			}
		};
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Puts both pools, both cars, the score and the speed back to their start values. It needs b()
	 * to have filled the pools and lane positions first.
	 */
	public void resetGame() {
		leftSpawnIndex = 0;
		rightSpawnIndex = 0;
		score = 0;
		// With a height of 2000, spacing is 400 and the starting scroll speed is about 888.9.
		spacing = (float) (screenHeight * 0.2);

		speedFactor = 1.8f;
		scrollSpeed = screenHeight * speedRatio / speedFactor;

		for (laneIndex = 0; laneIndex < 3; laneIndex++) {
			AppHelper.redObstacles[laneIndex].sprite.a = AppHelper.redCircleTexture;
			AppHelper.blueObstacles[laneIndex].sprite.a = AppHelper.blueCircleTexture;
			// Red slots start at 1.1 screen heights. Blue slots start half a spawn gap higher:
			// 2200 and 2454 in the example.
			AppHelper.redObstacles[laneIndex].sprite.b(AppHelper.integerCache[0], (int) (screenHeight * 1.1));
			AppHelper.blueObstacles[laneIndex].sprite.b(AppHelper.integerCache[2], (int) (screenHeight * 1.1 + (spacing + AppHelper.carWidth) / 2));

			// Every slot is reset to lane 1, with the round texture, sized carWidth square.
			AppHelper.redObstacles[laneIndex].lane = 1;
			AppHelper.blueObstacles[laneIndex].lane = 1;

			AppHelper.redObstacles[laneIndex].sprite.c(AppHelper.carWidth, AppHelper.carWidth);
			AppHelper.blueObstacles[laneIndex].sprite.c(AppHelper.carWidth, AppHelper.carWidth);

			// Only slot 0 of each pool starts active, as a type-1 obstacle. spawnObstacles fills
			// slots 1 and 2 as space opens.
			if (laneIndex == 0) {
				AppHelper.redObstacles[laneIndex].selected = true;
				AppHelper.blueObstacles[laneIndex].selected = true;

				AppHelper.redObstacles[laneIndex].type = 1;
				AppHelper.blueObstacles[laneIndex].type = 1;
			} else {
				AppHelper.redObstacles[laneIndex].selected = false;
				AppHelper.blueObstacles[laneIndex].selected = false;
			}

			// value is set to 10 for every slot but is not read in this class.
			AppHelper.redObstacles[laneIndex].value = 10;
			AppHelper.blueObstacles[laneIndex].value = 10;
		}
		AppHelper.redCar.sprite.b(AppHelper.integerCache[0], AppHelper.carY);
		AppHelper.blueCar.sprite.b(AppHelper.integerCache[3], AppHelper.carY);
		// Blue gets mode 2 and red mode 1, matching the ids passed to their Slider constructors.
		AppHelper.blueCar.mode = 2;
		AppHelper.redCar.mode = 1;
		AppHelper.blueCar.sprite.b(0);
		AppHelper.redCar.sprite.b(0);
	}

	/**
	 * Treats each colour's three slots as a ring. Once the newest obstacle has moved far enough
	 * down, the next free slot gets a random type, a random lane and the spawn height.
	 */
	public void spawnObstacles() {
		if (leftSpawnIndex < 2) {
			// Example: with a height of 2000, carWidth 109 and spacing 400, the threshold is 1491.
			// New obstacles appear at 2200, so they are at least 709 apart.
			if (AppHelper.redObstacles[leftSpawnIndex].sprite.g() <= screenHeight - AppHelper.carWidth - spacing && !AppHelper.redObstacles[leftSpawnIndex + 1].selected) {
				// The next slot must be unselected. If the previous occupant is still active,
				// spawning waits until it is freed.
				AppHelper.redObstacles[leftSpawnIndex + 1].selected = true;
				// Each choice is a 50/50 draw: round texture (type 1) or square (type 2), then
				// lane slot 0 or 1.
				if (Math.random() <= 0.5) {
					AppHelper.redObstacles[leftSpawnIndex + 1].sprite.a = AppHelper.redCircleTexture;
					AppHelper.redObstacles[leftSpawnIndex + 1].type = 1;
				} else {
					AppHelper.redObstacles[leftSpawnIndex + 1].sprite.a = AppHelper.redSquareTexture;
					AppHelper.redObstacles[leftSpawnIndex + 1].type = 2;
				}
				if (Math.random() <= 0.5) {
					AppHelper.redObstacles[leftSpawnIndex + 1].sprite.b(AppHelper.integerCache[0], (float) (screenHeight * 1.1));
					AppHelper.redObstacles[leftSpawnIndex + 1].lane = 1;
				} else {
					AppHelper.redObstacles[leftSpawnIndex + 1].sprite.b(AppHelper.integerCache[1], (float) (screenHeight * 1.1));
					AppHelper.redObstacles[leftSpawnIndex + 1].lane = 2;
				}
				// The index advances only after a spawn, so it keeps pointing at the newest
				// obstacle.
				leftSpawnIndex++;
			}
		} else {
			// After slot 2, the newest-obstacle check moves to slot 2 and the spawn wraps to slot
			// 0.
			if (AppHelper.redObstacles[2].sprite.g() <= screenHeight - AppHelper.carWidth - spacing && !AppHelper.redObstacles[0].selected) {
				if (Math.random() <= 0.5) {
					AppHelper.redObstacles[0].sprite.a = AppHelper.redCircleTexture;
					AppHelper.redObstacles[0].type = 1;
				} else {
					AppHelper.redObstacles[0].sprite.a = AppHelper.redSquareTexture;
					AppHelper.redObstacles[0].type = 2;
				}
				if (Math.random() <= 0.5) {
					AppHelper.redObstacles[0].sprite.b(AppHelper.integerCache[0], (float) (screenHeight * 1.1));
					AppHelper.redObstacles[0].lane = 1;
				} else {
					AppHelper.redObstacles[0].sprite.b(AppHelper.integerCache[1], (float) (screenHeight * 1.1));
					AppHelper.redObstacles[0].lane = 2;
				}
				AppHelper.redObstacles[0].selected = true;
				// Resetting to 0 makes the next round of checks compare slot 0 with slot 1.
				leftSpawnIndex = 0;
			}
		}

		// Blue follows the same ring rules, using lane slots 2 and 3.
		if (rightSpawnIndex < 2) {
			if (AppHelper.blueObstacles[rightSpawnIndex].sprite.g() <= screenHeight - AppHelper.carWidth - spacing && !AppHelper.blueObstacles[rightSpawnIndex + 1].selected) {
				AppHelper.blueObstacles[rightSpawnIndex + 1].selected = true;
				if (Math.random() <= 0.5) {
					AppHelper.blueObstacles[rightSpawnIndex + 1].sprite.a = AppHelper.blueCircleTexture;
					AppHelper.blueObstacles[rightSpawnIndex + 1].type = 1;
				} else {
					AppHelper.blueObstacles[rightSpawnIndex + 1].sprite.a = AppHelper.blueSquareTexture;
					AppHelper.blueObstacles[rightSpawnIndex + 1].type = 2;
				}
				if (Math.random() <= 0.5) {
					AppHelper.blueObstacles[rightSpawnIndex + 1].sprite.b(AppHelper.integerCache[2], (float) (screenHeight * 1.1));
					AppHelper.blueObstacles[rightSpawnIndex + 1].lane = 1;
				} else {
					AppHelper.blueObstacles[rightSpawnIndex + 1].sprite.b(AppHelper.integerCache[3], (float) (screenHeight * 1.1));
					AppHelper.blueObstacles[rightSpawnIndex + 1].lane = 2;
				}
				rightSpawnIndex++;
			}
		} else {
			if (AppHelper.blueObstacles[2].sprite.g() <= screenHeight - AppHelper.carWidth - spacing && !AppHelper.blueObstacles[0].selected) {
				if (Math.random() <= 0.5) {
					AppHelper.blueObstacles[0].sprite.a = AppHelper.blueCircleTexture;
					AppHelper.blueObstacles[0].type = 1;
				} else {
					AppHelper.blueObstacles[0].sprite.a = AppHelper.blueSquareTexture;
					AppHelper.blueObstacles[0].type = 2;
				}
				if (Math.random() <= 0.5) {
					AppHelper.blueObstacles[0].sprite.b(AppHelper.integerCache[2], (float) (screenHeight * 1.1));
					AppHelper.blueObstacles[0].lane = 1;
				} else {
					AppHelper.blueObstacles[0].sprite.b(AppHelper.integerCache[3], (float) (screenHeight * 1.1));
					AppHelper.blueObstacles[0].lane = 2;
				}
				AppHelper.blueObstacles[0].selected = true;
				rightSpawnIndex = 0;
			}
		}
	}

	/**
	 * Resets the game-over menu's replay and home buttons and both pause-menu buttons, but not the
	 * main menu buttons.
	 */
	public void resetButtons() {
		Renderer.replayButton.reset();
		AppHelper.pauseHomeButton.reset();
		Renderer.homeButton.reset();
		AppHelper.resumeButton.reset();
	}
}
