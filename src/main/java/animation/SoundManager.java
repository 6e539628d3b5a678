/*
 * Plays, stops, pauses and fades looping music, and plays short sound effects, all loaded through
 * a libGDX AssetManager. Each name is looked up under musicPath or soundPath, and if the exact
 * name is not loaded it is tried again with an .mp3 extension. When music starts, a MusicTrack is
 * recorded in activeTracks under the name that was actually found. stop, setPaused, fadeOut and
 * setMusicVolume later find tracks in that list by name. setPaused also sets soundsMuted, which
 * makes playSound do nothing until sound is unpaused.
 */
package animation;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import c.c.a.n.b_2;
import c.c.a.o.a.n;
import c.c.a.o.a.q;
import c.c.a.u.a_2;
import c.c.a.u.t;

import b.v.v;

public class SoundManager {
    public String soundPath;
    public String musicPath;
    public boolean soundsMuted;
    public AssetManager assetManager;
    public boolean paused;
    public a_2<MusicTrack> activeTracks = new a_2<MusicTrack>();
    public a_2<PendingSound> pendingSounds = new a_2<PendingSound>();

    /**
     * One delayed sound effect. playSound stores the delay in seconds in queuedVolume, not a
     * volume.
     */
    public static class PendingSound implements t.Poolable {
        public String queuedName;
        public float queuedVolume;
        public float queuedPitch;

        @Override
        public void reset() {
            queuedName = null;
            queuedVolume = 0;
        }
    }

    public t<PendingSound> pendingPool = new t<PendingSound>() {
        @Override
        public PendingSound a() {
            return new PendingSound();
        }
    };

    /**
     * Per-track state kept while the music is active. setPaused(false) uses looping and volume
     * when it restarts the track. fadeOut sets isPaused and pitch, and resetPlayback clears them.
     */
    public static class MusicTrack implements t.Poolable {
        public String soundName;
        public boolean looping;
        public float volume = 1.0f;
        public float startPosition;
        public Music music;
        public boolean isPaused = false;
        public float fadeStep;
        public float pitch = 1.0f;

        public void setup(String soundName, boolean looping, float volume, Music music, float startPosition) {
            this.soundName = soundName;
            this.looping = looping;
            this.volume = volume;
            this.music = music;
            this.startPosition = startPosition;
        }

        public void resetPlayback() {
            isPaused = false;
            this.pitch = 1f;
        }

        public void resume() {
            isPaused = false;
        }

        @Override
        public void reset() {
            soundName = null;
            looping = false;
            volume = 1.0f;
            music = null;
            startPosition = 0;
        }
    }

    /**
     * Its a() builds a new MusicTrack. play gets tracks from it with b(), and stop passes a
     * finished track back with a().
     */
    public t<MusicTrack> trackPool = new t<MusicTrack>() {
        @Override
        public MusicTrack a() {
            return new MusicTrack();
        }
    };


    public SoundManager(AssetManager assetManager,String soundPath, String musicPath) {
        this.soundPath = soundPath;
        this.musicPath = musicPath;
        this.assetManager = assetManager;
        v.a(3, pendingPool);
        v.a(3, trackPool);
    }


    /**
     * name must not be null, because toMp3Name calls indexOf on it. If a track is already active
     * under the exact or .mp3 name, only its pause flag and pitch are reset and the asset is
     * returned without registering it again. Returns null when neither name is loaded.
     */
    public Music play(String name) {
        Music music = null;

        for (MusicTrack musicTrack : activeTracks) {
            if (musicTrack.soundName.equals(name)) {
                musicTrack.resetPlayback();
                music = assetManager.a(musicPath + "/" + name, Music.class);
                return music;
            }
            if (musicTrack.soundName.equals(toMp3Name(name))) {
                musicTrack.resetPlayback();
                music = assetManager.a(musicPath + "/" + toMp3Name(name), Music.class);
                return music;
            }
        }

        if (assetManager.isLoaded(musicPath + "/" +name, Music.class)) {
            music = assetManager.a(musicPath + "/" + name, Music.class);

            // The track is registered even while paused, so a later setPaused(false) still starts
            // it.
            MusicTrack track = trackPool.b();
            track.setup(name, true, 1, music, 0);
            activeTracks.add(track);

            if (!paused) {
                n musicAndroid = (n) music;
                if (musicAndroid.player != null) musicAndroid.player.setLooping(true);
                if (musicAndroid.player != null) musicAndroid.player.setVolume(1.0f, 1.0f);
                musicAndroid.c();
            }

        } else {
            // Fall back to the same name with an .mp3 extension
            String mp3Name = toMp3Name(name);
            if (mp3Name != null) {
                if (assetManager.isLoaded(musicPath + "/" +mp3Name, Music.class)) {
                    music = assetManager.a(musicPath + "/" + mp3Name, Music.class);

                    MusicTrack track = trackPool.b();
                    // The track is stored under the .mp3 name, so later lookups build the asset
                    // path that was actually loaded.
                    track.setup(toMp3Name(name), true, 1, music, 0);
                    activeTracks.add(track);

                    if (!paused) {
                        n musicAndroid = (n) music;
                        if (musicAndroid.player != null) musicAndroid.player.setLooping(true);
                        if (musicAndroid.player != null) musicAndroid.player.setVolume(1.0f, 1.0f);
                        musicAndroid.c();
                    }
                }
            }
        }

        return music;
    }

    public Music.OnCompletionListener loaderParams = new Music.OnCompletionListener() {
        @Override
        public void onCompletion(Music music) {
        }
    };

    public a_2<MusicTrack> finishedTracks = new a_2<MusicTrack>();
    public a_2<PendingSound> spareSounds = new a_2<PendingSound>();

    public void stop(String name) {
        if (name == null) return;

        Music music;
        if (assetManager.isLoaded(musicPath + "/" + name, Music.class)) {
            music = assetManager.a(musicPath + "/" + name, Music.class);
        } else {
            // name is replaced with the .mp3 form here, so the track search below matches the name
            // that play registered.
            name = toMp3Name(name);
            if (assetManager.isLoaded(musicPath + "/" + name, Music.class)) {
                music = assetManager.a(musicPath + "/" + name, Music.class);
            } else {
                music = null;
            }
        }
        if (music != null) {
            music.b();

            MusicTrack musicTrack = null;
            for (MusicTrack musicTrack1 : activeTracks) {
                if(musicTrack1.soundName.equals(name)){
                    musicTrack = musicTrack1;
                    break;
                }
            }
            if (musicTrack != null) {
                activeTracks.c(musicTrack, true);
                trackPool.a(musicTrack);
            }
        }
    }

    public void setPaused(boolean paused) {
        // The loop runs only when the state changes, so repeated calls do not pause or restart
        // tracks twice. soundsMuted below is set either way.
        if (paused != this.paused) {
            this.paused = paused;
            for (MusicTrack musicTrack : activeTracks) {
                if(paused){
                    // The path is rebuilt from soundName, which play set to the name that was
                    // found. This lets .mp3 fallbacks resolve here too.
                    Music music = assetManager.a(musicPath + "/" +musicTrack.soundName, Music.class);
                    music.b();
                }else{
                    Music music = assetManager.a(musicPath + "/" +musicTrack.soundName, Music.class);
                    // On resume, the stored looping flag and volume are applied again, so volumes
                    // set with setMusicVolume last across a pause.
                    music.a(musicTrack.looping);
                    music.a(musicTrack.volume);
                    music.c();
                }
            }
        }
        soundsMuted = paused;
    }

    public void fadeOut(String name, float seconds) {
        MusicTrack musicTrack = null;
        for (MusicTrack musicTrack1 : activeTracks) {
            // Only the first matching track is affected.
            if(musicTrack1.soundName.equals(name) || musicTrack1.soundName.equals(toMp3Name(name))){
                musicTrack = musicTrack1;
                break;
            }
        }
        if (musicTrack != null) {
            musicTrack.isPaused = true;
            musicTrack.pitch = 0f;
            // This is a per-second step: volume 1 over 2 seconds gives -0.5. A seconds value of 0
            // gives negative infinity as a float, not an exception.
            musicTrack.fadeStep = -musicTrack.volume / seconds;
        }
    }

    /** Sets a track's volume, e.g. lower while the game is paused. */
    public void setMusicVolume(String name, float volume) {
        // Every matching track is updated, and the volume is stored so that setPaused(false) can
        // apply it again.
        for (MusicTrack musicTrack : activeTracks) {
            if (musicTrack.soundName.equals(name) || musicTrack.soundName.equals(toMp3Name(name))) {
                musicTrack.volume = volume;
                musicTrack.music.a(volume);
            }
        }
    }

    /** Back to full volume. */
    public void resumeMusic(String name) {
        setMusicVolume(name, 1);
    }

    public void playSound(String name, float delaySeconds, float pitch) {
        // Muting comes from setPaused(true), and it also drops delayed requests because they are
        // never queued.
        if (soundsMuted) return;
        // A positive delay queues the sound instead of playing it now
        if (delaySeconds > 0) {
            // Queued requests are only stored in pendingSounds here and are not played by this
            // method.
            PendingSound pendingSound = pendingPool.b();
            pendingSound.queuedName = name;
            pendingSound.queuedVolume = delaySeconds;
            pendingSound.queuedPitch = pitch;
            pendingSounds.add(pendingSound);
        } else {
            b_2 sound = null;
            if (assetManager.isLoaded(soundPath + "/" +name, b_2.class)) {
                sound = assetManager.a(soundPath + "/" +name, b_2.class);
                ((q) sound).play(1, pitch, 0);
            } else {
                String mp3Name = toMp3Name(name);
                if ( mp3Name != null && assetManager.isLoaded(soundPath + "/" + mp3Name, b_2.class)) {
                    sound = assetManager.a(soundPath + "/" +mp3Name, b_2.class);
                    ((q) sound).play(1, pitch, 0);
                } else {
                    // Neither the exact name nor the .mp3 name is loaded, so the miss is only
                    // logged.
                    v.c_4.log("Media", name + " not loaded");
                }
            }
        }
    }

    // Replaces the extension with .mp3, or returns null if the name has none
    public final String toMp3Name(String name) {
        // The first dot is used, so "intro.theme.ogg" becomes "intro.mp3" and "click" becomes
        // null.
        int pos = name.indexOf(".");
        if (pos == -1) return null;
        return name.substring(0, pos) + ".mp3";
    }
}
