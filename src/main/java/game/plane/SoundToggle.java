/*
 * Stacks a sound-on and a sound-off image as one toggle. A tap flips the mute setting and then
 * shows the matching image while pausing or resuming the shared SoundManager. Both
 * PlaneMissileScreen.settings and sounds must already exist, which holds only after the load step
 * in act.
 */
package game.plane;

import c.c.a.t.a.e_2;
import c.c.a.t.a.f_2;
import c.c.a.t.a.k.d_2;
import c.c.a.t.a.l.c_2;

import prefs.PrefsCache;

public class SoundToggle extends e_2 {
    public d_2 soundOnButton;
    public d_2 soundOffButton;

    public SoundToggle () {
	x_2 = false;

	soundOnButton = PlaneMissileScreen.buildImage("out/sound_on");
	b(soundOnButton);
	c(soundOnButton.l, soundOnButton.m);

	soundOffButton = PlaneMissileScreen.buildImage("out/sound_off");
	b(soundOffButton);
	updateIcons();

	a(new c_2() {
		@Override
		public void a (f_2 event, float x, float y) {
		    SaveData settings = PlaneMissileScreen.settings;
		    boolean muted = !settings.isMuted();
		    PrefsCache store = settings.store;
		    if (!store.plainMode) {
			// The cached value reaches storage only when PlaneMissileScreen.pause flushes the
			// cache; in plainMode it is written and committed with b() at once.
			store.boolCache.put("mute", muted);
		    } else {
			store.prefs.putBoolean("mute", muted);
			store.prefs.b();
		    }

		    refreshIcons(SoundToggle.this);
		}
	    });
    }

    public static void refreshIcons(SoundToggle button) { button.updateIcons(); }
    public final void updateIcons() {
	// Exactly one of the two images has h set, matching the current mute value.
	if (PlaneMissileScreen.settings.isMuted()) {
	    soundOnButton.h = false;
	    soundOffButton.h = true;
	    PlaneMissileScreen.sounds.setPaused(true);
	} else {
	    soundOnButton.h = true;
	    soundOffButton.h = false;
	    PlaneMissileScreen.sounds.setPaused(false);
	}
    }
}
