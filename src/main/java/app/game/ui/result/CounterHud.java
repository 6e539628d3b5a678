/*
 * Base for counter widgets: a subclass supplies the background image, the constructor adds it and
 * then a label on top, and setValue swaps the text and re-places the label against the widget's l
 * and m.
 */
package app.game.ui.result;

import game.plane.PlaneMissileScreen;
import c.c.a.q.a_2;
import c.c.a.t.a.b_2;
import c.c.a.t.a.e_2;
import c.c.a.t.a.k.d_2;
import c.c.a.t.a.k.f_2;
import util.text.LabelFactory;

public abstract class CounterHud extends e_2 {
  public f_2  counterLabel;

  public CounterHud () {
    x_2 = false;

    // getBackground runs before any subclass constructor body, so an override must not depend on
    // subclass fields.
    b_2 counter = getBackground();
    b(counter);
    c(counter.l, counter.m);
    counterLabel = LabelFactory.create("", PlaneMissileScreen.smallFont, new a_2(0x0E7993FF));
    b(counterLabel);
  }

  public abstract d_2 getBackground ();

  public void setValue (String text) {
    counterLabel.a(text);
    f_2 label = counterLabel;
    label.c(label.b(), label.c());
    label.d();
    // With a widget l of 200 and a label l of 50, g becomes 134.
    counterLabel.g(l - counterLabel.l - 16);
    counterLabel.h((m - counterLabel.m) / 2 + 3);
  }
}
