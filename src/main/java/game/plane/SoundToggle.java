package game.plane;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import prefs.PrefsCache;

public class SoundToggle extends Group {
    public Image soundOnButton;
    public Image soundOffButton;

    public SoundToggle () {
	setTransform(false);

	soundOnButton = PlaneMissileScreen.buildImage("out/sound_on");
	addActor(soundOnButton);
	setSize(soundOnButton.getWidth(), soundOnButton.getHeight());

	soundOffButton = PlaneMissileScreen.buildImage("out/sound_off");
	addActor(soundOffButton);
	updateIcons();

	addListener(new ClickListener() {
		@Override
		public void clicked (InputEvent event, float x, float y) {
		    SaveData settings = PlaneMissileScreen.settings;
		    boolean muted = !settings.isMuted();
		    PrefsCache store = settings.store;
		    if (!store.plainMode) {
			store.boolCache.put("mute", muted);
		    } else {
			store.prefs.putBoolean("mute", muted);
			store.prefs.flush();
		    }

		    refreshIcons(SoundToggle.this);
		}
	    });
    }

    public static void refreshIcons(SoundToggle button) { button.updateIcons(); }
    public final void updateIcons() {
	if (PlaneMissileScreen.settings.isMuted()) {
	    soundOnButton.setVisible(false);
	    soundOffButton.setVisible(true);
	    PlaneMissileScreen.sounds.setPaused(true);
	} else {
	    soundOnButton.setVisible(true);
	    soundOffButton.setVisible(false);
	    PlaneMissileScreen.sounds.setPaused(false);
	}
    }
}
