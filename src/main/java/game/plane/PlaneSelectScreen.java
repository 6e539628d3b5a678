package game.plane;

import animation.BaseScreen;

import c.c.a.t.a.b_2;
import c.c.a.t.a.f_2;
import c.c.a.t.a.l.c_2;
import c.c.a.u.a_2;

import game.air.CloudField;

/**
 * Plane choice over the menu's clouds. Tapping a craft keeps its type in SaveData and reports
 * code 2, which shows the choice again; the back button reports code 1 (back to the menu).
 */
public class PlaneSelectScreen extends BaseScreen {
    public static final String[] CRAFTS = {"plane", "heli_body", "jet"};

    public a_2<CloudField> enemies;

    public PlaneSelectScreen(a_2<CloudField> enemies) {
        this.enemies = enemies;
    }

    @Override
    public void build() {
        if (enemies != null) {
            for (CloudField cloud : enemies) {
                addToStage(cloud);
            }
        }
        for (int i = 0; i < CRAFTS.length; i++) {
            final int type = i;
            b_2 craft = PlaneMissileScreen.buildImage(CRAFTS[i]);
            addToHud(craft);
            craft.b(getWidth() * (i + 1) / 4 - craft.l / 2, getHeight() / 2);
            // the chosen craft shows in full colour, the others faded
            craft.s.d = PlaneMissileScreen.settings.getPlaneType() == type ? 1 : 0.4F;
            craft.a(new c_2() {
                @Override
                public void a(f_2 event, float x, float y) {
                    PlaneMissileScreen.settings.setPlaneType(type);
                }
            });
            craft.a(MissileLevelScreen.tap(this, 2));
        }

        b_2 back = PlaneMissileScreen.buildButton("out/back_btn");
        addToHud(back);
        back.b(20, 20);
        back.a(MissileLevelScreen.tap(this, 1));
    }

    @Override
    public void dispose() {
    }
}
