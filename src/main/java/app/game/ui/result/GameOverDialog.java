/*
 * Builds the end-of-game panel: a nine-patch window, a title image, a two-row stats table (star
 * row, then clock row), total labels and three buttons. The label fields are public so other code
 * can fill in the numbers. Each button click adds a TimedActor with its own code (back 2, play 1,
 * cup 3) to the dialog and plays button.mp3, matching the codes PauseDialog uses for back and
 * play.
 */
package app.game.ui.result;

import game.plane.PlaneMissileScreen;
import c.c.a.q.a_2;
import c.c.a.t.a.b_2;
import c.c.a.t.a.e_2;
import c.c.a.t.a.k.c_2;
import c.c.a.t.a.k.d_2;
import c.c.a.t.a.k.f_2;
import c.c.a.t.a.k.h_2;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import c.c.a.u.x;
import prefs.TimedActor;
import util.text.LabelFactory;

public class GameOverDialog extends e_2 {
  public final d_2 gameOverTitle;

  public final h_2   statsTable;

  public f_2 starCountLabel;
  public f_2 timeLabel;

  public f_2 starCountValue;
  public f_2 timeValue;

  public f_2 totalLabel;
  public f_2 totalValue;

  public GameOverDialog () {
    x_2 = false;

    // NinePatch keeps the 32-pixel borders on each side of dialog_bg at fixed size and stretches
    // only the middle.
    NinePatch background = new NinePatch(PlaneMissileScreen.findTexture("out/dialog_bg"), 32, 32, 32, 32);
    b_2 window = new d_2(new NinePatchDrawable(background), x.stretch, 1);
    window.c(405, 460);
    window.h(140);
    b(window);
    c(window.l, window.m());

    gameOverTitle = PlaneMissileScreen.buildImage("out/game_over");
    b(gameOverTitle);
    gameOverTitle.g((l - gameOverTitle.l) / 2);
    gameOverTitle.h(window.m() - gameOverTitle.m - 40);

    statsTable = new h_2();
    statsTable.H.a(10, 10, 10, 10);
    statsTable.c(PlaneMissileScreen.buildImage("out/game_over_star"));
    starCountLabel = LabelFactory.create("", PlaneMissileScreen.largeFont, new a_2(0x423033FF));
    // Star row: icon, the empty label cell given a(140), then the value cell with b() and a(100);
    // the clock row below repeats the same three-cell shape.
    statsTable.c(starCountLabel).a(140);
    starCountValue = LabelFactory.create("0", PlaneMissileScreen.largeFont, new a_2(0x423033FF));
    starCountValue.b(16);
    c_2 starCountValueCell = statsTable.c(starCountValue);
    starCountValueCell.b(); starCountValueCell.a(100);

    // start a new table row with cleared row defaults
    if (statsTable.G.c_4 > 0) {
      statsTable.x();
      statsTable.t();
    }
    // The old defaults object is passed to h_2.k0.a before J is overwritten, and the replacement
    // from y() has all the listed fields nulled, so nothing set on earlier defaults carries into
    // the clock row's cells.
    c_2 previousRowDefaults = statsTable.J;
    if (previousRowDefaults != null) {
      h_2.k0.a(previousRowDefaults);
    }
    statsTable.J = statsTable.y();
    c_2 rowDefaults = statsTable.J;
    rowDefaults.a = null;
    rowDefaults.b_4 = null;
    rowDefaults.c_4 = null;
    rowDefaults.d = null;
    rowDefaults.e = null;
    rowDefaults.f = null;
    rowDefaults.g = null;
    rowDefaults.h = null;
    rowDefaults.i = null;
    rowDefaults.j = null;
    rowDefaults.k = null;
    rowDefaults.l = null;
    rowDefaults.m = null;
    rowDefaults.n = null;
    rowDefaults.o = null;
    rowDefaults.p = null;
    rowDefaults.q = null;
    rowDefaults.r = null;
    rowDefaults.s = null;
    rowDefaults.t = null;
    rowDefaults.u = null;
    rowDefaults.v_2 = null;

    statsTable.c(PlaneMissileScreen.buildImage("out/game_over_clock"));
    // timeLabel starts as 00:00 and both value labels as 0, while starCountLabel starts empty.
    timeLabel = LabelFactory.create("00:00", PlaneMissileScreen.largeFont, new a_2(0x423033FF));
    statsTable.c(timeLabel).a(140);
    timeValue = LabelFactory.create("0", PlaneMissileScreen.largeFont, new a_2(0x423033FF));
    timeValue.b(16);
    c_2 timeValueCell = statsTable.c(timeValue);
    timeValueCell.b(); timeValueCell.a(100);
    b(statsTable);

    totalLabel = LabelFactory.create("Total", PlaneMissileScreen.hugeFont, new a_2(0x9C1127FF));
    b(totalLabel);
    totalValue = LabelFactory.create("", PlaneMissileScreen.hugeFont, new a_2(0x9C1127FF));
    b(totalValue);

    b_2 backBtn = PlaneMissileScreen.buildButton("out/back_btn");
    b(backBtn);
    backBtn.g(20);
    backBtn.a(new c.c.a.t.a.l.c_2() {
      @Override
      public void a (c.c.a.t.a.f_2 event, float x, float y) {
        GameOverDialog.this.a(new TimedActor(2));
        PlaneMissileScreen.sounds.playSound("button.mp3", 0, 1);
      }
    });

    b_2 playBtn = PlaneMissileScreen.buildButton("out/play_btn");
    b(playBtn);
    playBtn.g((l - playBtn.l) / 2);
    playBtn.a(new c.c.a.t.a.l.c_2() {
      @Override
      public void a (c.c.a.t.a.f_2 event, float x, float y) {
        GameOverDialog.this.a(new TimedActor(1));
        PlaneMissileScreen.sounds.playSound("button.mp3", 0, 1);
      }
    });

    b_2 cupBtn = PlaneMissileScreen.buildButton("out/cup_btn");
    cupBtn.g(l - cupBtn.l - 20);
    // Code 3 is the only code this dialog adds that PauseDialog never does.
    cupBtn.a(new c.c.a.t.a.l.c_2() {
      @Override
      public void a (c.c.a.t.a.f_2 event, float x, float y) {
        GameOverDialog.this.a(new TimedActor(3));
        PlaneMissileScreen.sounds.playSound("button.mp3", 0, 1);
      }
    });
  }
}
