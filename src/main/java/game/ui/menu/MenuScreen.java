/*
 * Draws the splash sprite over a red clear. Once the time summed from v.d's b() reaches 3, it lays
 * out the play, sound and music buttons from the screen size, loads the preferences and the menu
 * font, and sets TaldaVikScreen.state to MENU. Everything is stored in AppHelper's static fields,
 * and the layout block runs on every call while elapsed is at least 3.
 */
package game.ui.menu;

import android.content.res.AssetManager;

import app.taldavik.game.Button;
import app.taldavik.game.TaldaVikScreen;
import app.taldavik.util.AppHelper;

import b.v.v;

import c.c.a.e_2;
import c.c.a.o.a.f_2;
import c.c.a.o.a.g_2;
import c.c.a.o.a.i_2;
import c.c.a.o.a.p;
import c.c.a.q.r.b_2;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import c.c.a.q.r.n;

import com.badlogic.gdx.backends.android.AndroidGL20;

public class MenuScreen {

	public static float elapsed = 0f;	

	public static void render(b_2 batch, int width, int height, float delta) {

        ((AndroidGL20) v.h).glClearColor(1, 0, 0, 1);
        ((AndroidGL20) v.h).glClear(16384); // GL_COLOR_BUFFER_BIT
        ((AndroidGL20) v.h).glEnable(3042); // GL_BLEND

        ((n) batch).b();

        AppHelper.splashSprite.draw((n)batch);
        // elapsed grows by v.d's b(), not by the delta parameter, which is used only as the font
        // scale.
        elapsed += ((i_2) v.d).b();

		//	The menu widgets are created once the intro delay has passed
        if( elapsed >= 3 ) {

            // Worked layout for a 720 by 1280 screen: buttonSize 90, spacing 36, and
            // topButtonsInitPos (720 - 360 - 108) / 2 = 126. The sound button sits at x 252 and
            // the music button at 378.
            int buttonSize = (int) (height * 0.071);
            int buttonSpacing = (int) (width * 0.05);

            int topButtonsInitPos = (width - (buttonSize * 4) - (buttonSpacing * 3)) / 2;
            int bottomButtonsInitPos = (width - (buttonSize * 3) - (buttonSpacing * 2)) / 2;

            int bottomButttonsY = (int) (height * 0.3375);

                AppHelper.preferences = v.c_4.a("sharedPreferences");

                // The int cast applies before the division by 2: on 720 by 1280 the side is 204, x
                // is (int) 515.2 / 2 = 257 and y is 601.
                AppHelper.playButton = new Button(
                        (int) (width - (height * 0.16)) / 2,
                        (int) (height * 0.47),
                        (int) (height * 0.16),
                        (int) (height * 0.16),
                        new c.c.a.q.n("boton_play.png"), height);

                // getInt with default 1 treats a missing key as on, and any stored value other
                // than 1 picks the off texture.
                if (((p) AppHelper.preferences).a.getInt("music", 1) == 1) {

                    AppHelper.musicButton = new Button(
                            topButtonsInitPos + (buttonSize * 2) + (buttonSpacing * 2),
                            bottomButttonsY,
                            buttonSize, buttonSize,
                            new c.c.a.q.n("boton_musica.png"), height);

                } else {

                    AppHelper.musicButton = new Button(
                            topButtonsInitPos + (buttonSize * 2) + (buttonSpacing * 2),
                            bottomButttonsY,
                            buttonSize, buttonSize,
                            new c.c.a.q.n("boton_musica_off.png"), height);
                }

                // Same rule as for music, applied to the sound key, in the slot one size and one
                // spacing after topButtonsInitPos.
                if (((p) AppHelper.preferences).a.getInt("sound", 1) == 1) {

                    AppHelper.soundButton = new Button(
                            topButtonsInitPos + buttonSize + buttonSpacing,
                            bottomButttonsY,
                            buttonSize, buttonSize,
                            new c.c.a.q.n("boton_audio.png"), height);

                } else {

                    AppHelper.soundButton = new Button(
                            topButtonsInitPos + buttonSize + buttonSpacing,
                            bottomButttonsY,
                            buttonSize, buttonSize,
                            new c.c.a.q.n("boton_audio_off.png"), height);
                }

                // Carga la fuente del menu
                f_2 arialFont = new f_2(
                        ((g_2) v.g).c_4,
                        "font.fnt",
                        e_2.a_2.Internal);

                AppHelper.font = new BitmapFont(arialFont, false);
                // The delta argument becomes the scale factor on both axes, so delta 1.5 gives
                // scale 1.5.
                AppHelper.font.data.setScale(1f * delta, 1f * delta);

                // Menu state
                TaldaVikScreen.state = TaldaVikScreen.GameState.MENU;
            }

        ((n) batch).c();
	}
}
