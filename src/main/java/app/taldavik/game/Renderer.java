package app.taldavik.game;

import app.taldavik.util.AppHelper;

import b.v.v;

import c.c.a.o.a.i_2;
import c.c.a.q.r.n;

import com.badlogic.gdx.backends.android.AndroidGL20;

/**
 * Draws the Two Cars screens for TaldaVikScreen: the road while running, the menu, the pause menu,
 * the crash after a game over and then the game-over menu.
 */
public class Renderer {

	/** Seconds since the game over; the crash shows for CRASH_TIME, then the game-over menu. */
	public static float sinceGameOver;

	public static final float CRASH_TIME = 1.5f;

	/** Game-over menu: replay, home, the score panel and share. Built at the first game over. */
	public static Button replayButton, homeButton, scorePanel, shareButton;

	/** The game-over menu over the stopped road. */
	public static void drawGameOverMenu(n batch, int width, int height) {
		if (replayButton == null) {
			int size = (int) (height * 0.104);
			homeButton = new Button((float) (width * 0.273), (float) (height * 0.35), size, size, new c.c.a.q.n("boton_home.png"), height);
			replayButton = new Button((float) (width * 0.539), (float) (height * 0.35), size, size, new c.c.a.q.n("boton_play.png"), height);
			scorePanel = new Button((float) (width * 0.2), (float) (height * 0.5), (float) (width * 0.6), (float) (height * 0.15), new c.c.a.q.n("background_transparent.png"), height);
			shareButton = new Button((float) (width * 0.35), (float) (height * 0.22), (float) (width * 0.3), (float) (height * 0.07), new c.c.a.q.n("background_transparent.png"), height);
		}
		begin(batch, null);
		AppHelper.overlaySprite.draw(batch);
		homeButton.sprite.draw(batch);
		replayButton.sprite.draw(batch);
		scorePanel.sprite.draw(batch);
		shareButton.sprite.draw(batch);
		text(batch, "SCORE " + TaldaVikScreen.score, scorePanel.y + scorePanel.height * 0.7f, width);
		text(batch, "BEST " + TaldaVikScreen.bestScore, scorePanel.y + scorePanel.height * 0.35f, width);
		text(batch, "SHARE", shareButton.y + shareButton.height * 0.7f, width);
		batch.c();
	}

	/**
	 * The crash: the road stands still while the hit car's particles play, or while the circle let
	 * past (missed) blinks; then the game-over menu.
	 */
	public static void drawCrash(n batch, int width, int height, float scale, int crashIndex, int crashedLane, boolean missed) {
		float delta = ((i_2) v.d).b();
		sinceGameOver += delta;
		Toggle lost = (crashedLane == 1 ? AppHelper.redObstacles : AppHelper.blueObstacles)[crashIndex];
		begin(batch, missed && (int) (sinceGameOver * 6) % 2 == 1 ? lost : null);
		if (TaldaVikScreen.leftHit) {
			TaldaVikScreen.leftParticles.a(batch, delta);
		}
		if (TaldaVikScreen.rightHit) {
			TaldaVikScreen.rightParticles.a(batch, delta);
		}
		batch.c();
		if (sinceGameOver >= CRASH_TIME) {
			TaldaVikScreen.state = TaldaVikScreen.GameState.GAMEOVER_MENU;
		}
	}

	/** The menu: the road with both cars, the play, music and sound buttons and the best score. */
	public static void drawMenu(n batch, int width, int height) {
		clear();
		batch.b();
		AppHelper.backgroundSprite.draw(batch);
		AppHelper.redCar.sprite.draw(batch);
		AppHelper.blueCar.sprite.draw(batch);
		AppHelper.playButton.sprite.draw(batch);
		AppHelper.musicButton.sprite.draw(batch);
		AppHelper.soundButton.sprite.draw(batch);
		text(batch, "BEST " + ((c.c.a.o.a.p) AppHelper.preferences).a("best", 0), height * 0.8f, width);
		batch.c();
	}

	/** The pause menu over the stopped road: home and resume. */
	public static void drawPauseMenu(n batch, int width, int height) {
		begin(batch, null);
		AppHelper.overlaySprite.draw(batch);
		AppHelper.pauseHomeButton.sprite.draw(batch);
		AppHelper.resumeButton.sprite.draw(batch);
		text(batch, "PAUSE", height * 0.7f, width);
		batch.c();
	}

	/** The running road: the pause icon and the score on top. */
	public static void drawRunning(n batch, int width, int height) {
		begin(batch, null);
		AppHelper.pauseSprite.draw(batch);
		text(batch, String.valueOf(TaldaVikScreen.score), height * 0.97f, width);
		batch.c();
	}

	/** Clears the screen and draws the road, the falling obstacles but hidden, and the cars. */
	static void begin(n batch, Toggle hidden) {
		clear();
		batch.b();
		AppHelper.backgroundSprite.draw(batch);
		for (int i = 0; i < 3; i++) {
			for (Toggle obstacle : new Toggle[] {AppHelper.redObstacles[i], AppHelper.blueObstacles[i]}) {
				if (obstacle.selected && obstacle != hidden) {
					obstacle.sprite.draw(batch);
				}
			}
		}
		AppHelper.redCar.sprite.draw(batch);
		AppHelper.blueCar.sprite.draw(batch);
	}

	static void clear() {
		((AndroidGL20) v.h).glClearColor(0, 0, 0, 1);
		((AndroidGL20) v.h).glClear(16384); // GL_COLOR_BUFFER_BIT
	}

	/** One line centred across the screen with its top at y. */
	static void text(n batch, String line, float y, int width) {
		AppHelper.font.draw(batch, line, (width - AppHelper.font.data.width(line)) / 2, y);
	}
}
