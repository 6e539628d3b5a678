package game.plane;

import animation.BaseScreen;

import c.c.a.r.e_2;
import c.c.a.t.a.b_2;
import c.c.a.t.a.f_2;
import c.c.a.t.a.l.c_2;
import c.c.a.u.a_2;

import game.air.CloudField;

/**
 * The plane game's menu over a field of clouds: the play button reports code 1, the big plane
 * code 2 (choose the plane). The clouds are handed on between the menu screens.
 */
public class MissileLevelScreen extends BaseScreen {
    public a_2<CloudField> enemies;

    public MissileLevelScreen(a_2<CloudField> enemies) {
        this.enemies = enemies;
    }

    @Override
    public void build() {
        if (enemies == null) {
            enemies = new a_2<>();
            for (int i = 0; i < 6; i++) {
                CloudField cloud = new CloudField();
                cloud.b(e_2.c(getWidth()) - cloud.l / 2, e_2.c(getHeight()) - cloud.m / 2);
                enemies.add(cloud);
            }
        }
        for (CloudField cloud : enemies) {
            addToStage(cloud);
        }

        b_2 plane = PlaneMissileScreen.buildImage("out/plane_big");
        addToHud(plane);
        centerHorizontally(plane);
        plane.h(getHeight() * 0.6F);
        plane.a(tap(this, 2));

        b_2 play = PlaneMissileScreen.buildButton("out/play_btn");
        addToHud(play);
        centerHorizontally(play);
        play.h(getHeight() * 0.3F);
        play.a(tap(this, 1));
    }

    /** A click that plays the button sound and reports the code to the screen's listener. */
    public static c_2 tap(final BaseScreen screen, final int code) {
        return new c_2() {
            @Override
            public void a(f_2 event, float x, float y) {
                PlaneMissileScreen.sounds.playSound("button.mp3", 0, 1);
                screen.notifyListener(code);
            }
        };
    }

    @Override
    public void dispose() {
    }
}
