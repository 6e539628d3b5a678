package game.plane;

import c.c.a.o.a.p;

import prefs.PrefsCache;

/**
 * The plane game's saved settings and progress. Values sit in the PrefsCache's memory until
 * PlaneMissileScreen.pause() writes them out.
 */
public class SaveData {
    public PrefsCache store = new PrefsCache("plane_missile", false);

    /** The stars collected over all rounds. */
    public int getCoins() {
        return store.getInt("coins", 0);
    }

    public void addStars(int stars) {
        store.putInt("coins", getCoins() + stars);
    }

    public boolean isMuted() {
        Boolean muted = store.boolCache.get("mute");
        return muted != null ? muted : ((p) store.prefs).a.getBoolean("mute", false);
    }

    /** 0 plane, 1 helicopter, 2 jet. */
    public int getPlaneType() {
        return store.getInt("plane", 0);
    }

    public void setPlaneType(int type) {
        store.putInt("plane", type);
    }

    /** Read under the key GameScreen saves the best score with. */
    public int getBestScore() {
        return store.getInt("", 0);
    }
}
