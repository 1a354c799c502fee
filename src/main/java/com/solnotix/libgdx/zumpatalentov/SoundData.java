/*
 * Loads the named sound effects and two looping music tracks into static maps, plays them by key
 * and disposes them at shutdown. SOUND_IS_ON gates effects and the starting of music, but
 * playMusic itself is not gated. The menu theme and the engine track exclude each other: starting
 * one stops or pauses the other. loadData must run before any other call, and an unknown key makes
 * get return null, which throws NullPointerException when play is called.
 */
package com.solnotix.libgdx.zumpatalentov;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;

import java.util.HashMap;
import java.util.Map;

public final class SoundData {
    
    /**
     * Checked only when a sound or track is started; turning it off does not stop music that is
     * already playing.
     */
    public static boolean SOUND_IS_ON = true;
    
    /**
     * Short effects, keyed by the names used in loadData.
     */
    public static Map<String, Sound> sounds;
    /**
     * The two tracks, played and paused by the methods below.
     */
    public static Map<String, Music> musics;
    
    public static void loadData() {
        sounds = new HashMap<String, Sound>();
        musics = new HashMap<String, Music>();

        musics.put("grass_birds", Gdx.audio.newMusic(Gdx.files.internal("data/sound/grass_and_birds_2.mp3")));
        musics.put("main_theme", Gdx.audio.newMusic(Gdx.files.internal("data/sound/main_theme.mp3")));
        
        sounds.put("tofu_squash", Gdx.audio.newSound(Gdx.files.internal("data/sound/currency/tofu.mp3")));
        sounds.put("axe_clash", Gdx.audio.newSound(Gdx.files.internal("data/sound/battle/axe_clash.mp3")));
        sounds.put("electric_zap", Gdx.audio.newSound(Gdx.files.internal("data/sound/battle/electric_zap.mp3")));
        sounds.put("laser_pistol", Gdx.audio.newSound(Gdx.files.internal("data/sound/battle/laser_pistol.mp3")));
        sounds.put("laser_rifle", Gdx.audio.newSound(Gdx.files.internal("data/sound/battle/laser_rifle.mp3")));
        sounds.put("punch", Gdx.audio.newSound(Gdx.files.internal("data/sound/battle/punch.mp3")));
        sounds.put("explosion", Gdx.audio.newSound(Gdx.files.internal("data/sound/explosions/explosion_small.mp3")));
        sounds.put("guts_1", Gdx.audio.newSound(Gdx.files.internal("data/sound/battle/guts_1.mp3")));
        sounds.put("guts_2", Gdx.audio.newSound(Gdx.files.internal("data/sound/battle/guts_2.mp3")));
        sounds.put("coins_1", Gdx.audio.newSound(Gdx.files.internal("data/sound/currency/coins_1.mp3")));
        sounds.put("coins_2", Gdx.audio.newSound(Gdx.files.internal("data/sound/currency/coins_2.mp3")));
        sounds.put("work_1", Gdx.audio.newSound(Gdx.files.internal("data/sound/poof_1.mp3")));
        sounds.put("work_2", Gdx.audio.newSound(Gdx.files.internal("data/sound/poof_2.mp3")));
        
    }

    /**
     * The maps are not cleared, so every entry refers to a disposed object afterwards.
     */
    public static void disposeData() {
        for (Map.Entry<String, Sound> sound : sounds.entrySet()) {
            sound.getValue().dispose();
        }
        for (Map.Entry<String, Music> music : musics.entrySet()) {
            music.getValue().dispose();
        }
    }
    
    /**
     * Sound.play returns an id, which is dropped here.
     */
    public static void playSound(String name) {
        if (SOUND_IS_ON) {
            sounds.get(name).play();
        }
    }

    /**
     * The volume goes straight to Sound.play, where libgdx expects 0 to 1.
     */
    public static void playSound(String name, float volume) {
        if (SOUND_IS_ON) {
            sounds.get(name).play(volume);
        }
    }
    
    /**
     * The index comes from RandomGenerator.getRandom with the number of names given. The call goes
     * through playSound, so SOUND_IS_ON still applies.
     */
    public static void playRandomSound(String ... names) {
        playSound(names[RandomGenerator.getRandom(names.length)]);
    }
    
    /**
     * Not gated by SOUND_IS_ON; callers check the flag themselves.
     */
    public static void playMusic(String name) {
        musics.get(name).play();
    }
    
    /**
     * The engine track is stopped even when sound is off, so the two tracks never overlap.
     */
    public static void playMenuMusic() {
        // only play if turned on
        
        stopEngineMusic();
        
        if (SOUND_IS_ON) {
            // Starts or resumes the theme whenever it is not playing; stopMenuMusic only pauses it.
            if (!musics.get("main_theme").isPlaying()) {
                musics.get("main_theme").setLooping(true);
                playMusic("main_theme");
            }
        }
    }
    
    /**
     * Pause keeps the playback position, so playMenuMusic resumes where it left off.
     * stopEngineMusic, by contrast, rewinds its track.
     */
    public static void stopMenuMusic() {
        musics.get("main_theme").pause();
    }
    
    /**
     * The menu theme is paused even when sound is off. There is no isPlaying check here, unlike
     * the menu theme.
     */
    public static void playEngineMusic() {
        
        // stop playing menu music
        stopMenuMusic();
        
        if (SOUND_IS_ON) {
            musics.get("grass_birds").setLooping(true);
            playMusic("grass_birds");
        }
    }
    
    public static void stopEngineMusic() {
        musics.get("grass_birds").stop();
    }

}
