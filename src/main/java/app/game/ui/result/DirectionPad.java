/*
 * Touch-driven direction control: a listener sets pressed on touch-down, recomputes angle from the
 * touch point on down and drag, and clears pressed on release. The static updateAngle does the
 * maths and turns the arrow image, and angle keeps its last value after release, since dragging
 * with pressed false changes nothing.
 */
package app.game.ui.result;

import game.plane.PlaneMissileScreen;
import c.c.a.t.a.b_2;
import c.c.a.t.a.e_2;
import c.c.a.t.a.f_2;
import c.c.a.t.a.k.d_2;
import c.c.a.t.a.l.c_2;

public class DirectionPad extends e_2 {
  public d_2 arrow;

  public boolean pressed;
  
  public float angle;

  public DirectionPad () {
    x_2 = false;

    b_2 pad = PlaneMissileScreen.buildImage("");
    b(pad);
    c(pad.l, pad.m);

    arrow = PlaneMissileScreen.buildImage("game_pad_dir");
    b(arrow);
    arrow.g(l / 2);
    arrow.h((m - arrow.m) / 2);

    // This local refers to the same object as the field, so the listener's changes to it reach
    // pad.arrow.
    b_2 arrow = this.arrow;
    arrow.n = 0;
    arrow.o = arrow.m / 2;

    arrow.h = false;

    a(new c_2() {
      @Override
      public boolean a (f_2 event, float x, float y, int pointer, int button) {
        // pressed must be set first, because updateAngle ignores every call while pressed is
        // false.
        pressed = true;
        updateAngle(DirectionPad.this, x, y);
        arrow.h = true;
        return super.a(event, x, y, pointer, button);
      }

      @Override
      public void b (f_2 event, float x, float y, int pointer, int button) {
        pressed = false;
        arrow.h = false;
        super.b(event, x, y, pointer, button);
      }
      
      @Override
      public void a (f_2 event, float x, float y, int pointer) {
        updateAngle(DirectionPad.this, x, y);
        super.a(event, x, y, pointer);
      }
    });
  }

  public static void updateAngle (DirectionPad pad, float x, float y) {
    // Offsets are taken from half the pad's l and m; a negative result is raised by 360 once, so
    // -90 becomes 270.
    if (pad.pressed) {
      float r = c.c.a.r.e_2.a(y - pad.m / 2, x - pad.l / 2);
      // radians to degrees
      pad.angle = r * 57.29578f;
      if (pad.angle < 0) {
        pad.angle += 360;
      }
      pad.arrow.d(pad.angle);
    }
  }
}
