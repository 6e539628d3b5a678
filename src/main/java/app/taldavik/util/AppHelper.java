package app.taldavik.util;

import app.taldavik.game.Button;
import app.taldavik.game.Slider;
import app.taldavik.game.Toggle;

import c.c.a.k_2;
import c.c.a.q.n;
import c.c.a.q.r.m_2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The Two Cars game's assets and layout, shared by TaldaVikScreen, MenuScreen and Renderer:
 * sprites, textures, the lanes' x (integerCache), the cars, the obstacles, the buttons, the font
 * and the game's preferences.
 */
public class AppHelper {
	public static m_2 splashSprite, backgroundSprite, redCircleSprite, redSquareSprite, blueSquareSprite, blueCircleSprite, overlaySprite, pauseSprite;
	public static n redCircleTexture, redSquareTexture, blueSquareTexture, blueCircleTexture;
	public static int carY, carHeight, carWidth;
	public static Integer[] integerCache;
	public static Slider redCar, blueCar;
	public static Toggle[] redObstacles, blueObstacles;
	public static BitmapFont font;
	/** Pause menu: home and resume. Menu: play, music and sound. */
	public static Button pauseHomeButton, resumeButton, playButton, musicButton, soundButton;
	public static k_2 preferences;
}
