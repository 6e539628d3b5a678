/*
 * Builds the pause panel with the same nine-patch window as GameOverDialog, a paused title, a
 * large plane image and two buttons. Back adds TimedActor(2) and play adds TimedActor(1) to the
 * dialog, each also playing button.mp3.
 */
package app.game.ui.result;

import game.plane.PlaneMissileScreen;
import c.c.a.t.a.b_2;
import c.c.a.t.a.e_2;
import c.c.a.t.a.f_2;
import c.c.a.t.a.k.d_2;
import c.c.a.t.a.l.c_2;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import c.c.a.u.x;
import prefs.TimedActor;

public class PauseDialog extends e_2 {
  public PauseDialog () {
    x_2 = false;

    NinePatch background = new NinePatch(PlaneMissileScreen.findTexture("out/dialog_bg"), 32, 32, 32, 32);
    b_2 window = new d_2(new NinePatchDrawable(background), x.stretch, 1);
    window.c(405, 460);
    window.h(140);
    b(window);
    c(window.l, window.m());

    b_2 paused = PlaneMissileScreen.buildImage("out/paused");
    b(paused);
    paused.g((l - paused.l) / 2);
    paused.h(window.m() - paused.m - 40);

    b_2 plane = PlaneMissileScreen.buildImage("out/plane_big");
    b(plane);
    plane.g((l - plane.l) / 2);
    // Unlike the title, which is measured down from window.m(), the plane is measured up from
    // window.k.
    plane.h(window.k + 120);

    b_2 backBtn = PlaneMissileScreen.buildButton("out/back_btn");
    b(backBtn);
    backBtn.g(50);
    backBtn.a(new c_2() {
      @Override
      public void a (f_2 event, float x, float y) {
        PauseDialog.this.a(new TimedActor(2));
        PlaneMissileScreen.sounds.playSound("button.mp3", 0, 1);
      }
    });

    b_2 playBtn = PlaneMissileScreen.buildButton("out/play_btn");
    b(playBtn);
    // Play mirrors back: back's g is 50, and play uses the same 50 margin counted back from l.
    playBtn.g(l - playBtn.l - 50);
    playBtn.a(new c_2() {
      @Override
      public void a (f_2 event, float x, float y) {
        PauseDialog.this.a(new TimedActor(1));
        PlaneMissileScreen.sounds.playSound("button.mp3", 0, 1);
      }
    });
  }
}
