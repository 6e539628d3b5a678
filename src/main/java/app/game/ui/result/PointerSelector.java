/*
 * A poolable marker that pairs a pointer image with a type icon chosen by setKind. All seven
 * images are built once in the constructor, and setKind only picks and places two of them. reset
 * calls q() and drops the Flyer callback, so a reused instance starts without its old callback.
 */
package app.game.ui.result;

import game.plane.PlaneMissileScreen;
import game.air.Flyer;
import c.c.a.t.a.b_2;
import c.c.a.t.a.e_2;
import c.c.a.t.a.k.d_2;
import c.c.a.u.t;

public class PointerSelector extends e_2 implements t.Poolable {
  public d_2 pointerOne;
  
  public d_2 pointerTwo;
  
  public d_2 pointerThree;

  public d_2 starPointer;
  
  public d_2 missilePointer;
  
  public d_2 shieldPointer;
  
  public d_2 distractorPointer;

  public d_2 activePointer;

  public Flyer callback;

  public PointerSelector () {
    x_2 = false;

    pointerOne = PlaneMissileScreen.buildImage("pointer1");
    pointerTwo = PlaneMissileScreen.buildImage("pointer2");
    pointerThree = PlaneMissileScreen.buildImage("pointer3");

    starPointer = PlaneMissileScreen.buildImage("star_pointer");
    missilePointer = PlaneMissileScreen.buildImage("missile_pointer");
    shieldPointer = PlaneMissileScreen.buildImage("shield_pointer");
    distractorPointer = PlaneMissileScreen.buildImage("distractor_pointer");
  }

  @Override
  public void reset () {
    q();
    callback = null;
  }

  /**
   * Kinds 3 and 4 share pointerThree and differ only in icon; any other number leaves icon null
   * and activePointer at its previous value.
   */
  public void setKind (int number) {
    b_2 icon = null;
    if (number == 1) {
      activePointer = pointerOne;
      icon = starPointer;

    } else if (number == 2) {
      activePointer = pointerTwo;
      icon = missilePointer;

    } else if (number == 3) {
      activePointer = pointerThree;
      icon = shieldPointer;
 
    } else if (number == 4) {
      activePointer = pointerThree;
      icon = distractorPointer;
    }

    if (activePointer != null) {
      b(activePointer);
      // n and o mirror the offsets, with g -11 against n 11 and h -m/2 against o m/2; for an m of
      // 30, h is -15 and o is 15.
      activePointer.h(-activePointer.m / 2);
      activePointer.g(-11);
      activePointer.n = 11;
      activePointer.o = activePointer.m / 2;
    }

    if (icon != null) {
      b(icon);
      icon.g(-icon.l / 2);
      icon.h(-icon.m / 2);
    }
  }
}
