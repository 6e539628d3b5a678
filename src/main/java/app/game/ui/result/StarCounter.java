/*
 * Supplies the star_counter_bg image as the background CounterHud builds around.
 */
package app.game.ui.result;

import game.plane.PlaneMissileScreen;
import c.c.a.t.a.k.d_2;

public class StarCounter extends CounterHud {
  @Override
  public d_2 getBackground () {
    return PlaneMissileScreen.buildImage("star_counter_bg");
  }
}
