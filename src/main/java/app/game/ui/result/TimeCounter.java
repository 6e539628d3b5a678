/*
 * Counter showing a duration, built on the time_counter_bg image.
 */
package app.game.ui.result;

import game.plane.PlaneMissileScreen;
import c.c.a.t.a.k.d_2;

public class TimeCounter extends CounterHud {
  @Override
  public d_2 getBackground () {
    return PlaneMissileScreen.buildImage("time_counter_bg");
  }
  
  public void setSeconds (int time) {
    // Splits whole seconds into minutes and remainder, so 754 gives 12 and 34 and the text 12:34.
    int minutes = time / 60;
    int seconds = time % 60;
    
    StringBuilder timeString = new StringBuilder();
    
    if (minutes < 10) {
      timeString.append("" + minutes);
    } else {
      timeString.append(minutes);
    }
    
    timeString.append(":");
    
    if (seconds < 10) {
      timeString.append("" + seconds);
    } else {
      timeString.append(seconds);
    }
    
    setValue(timeString.toString());
  }
}
