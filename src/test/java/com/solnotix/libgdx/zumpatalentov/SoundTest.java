/*
 * Checks, through the running game on its GL thread, that engine music and menu music stop each
 * other, and that clearing SOUND_IS_ON keeps both silent. It also checks that disposing the
 * application frees texture handles, font textures, sound buffers and music buffers. The second
 * test then reloads all data, because the following tests in the same JVM use the same static
 * maps.
 */
package com.solnotix.libgdx.zumpatalentov;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 16: music follows the screens and the sound toggle; closing releases the data. */
public class SoundTest extends GameTest {

    @Test
    public void levelAndMenuMusicTakeTurnsAndTheToggleSilencesThem() throws Exception {
        onGl(() -> {
            Music menu = SoundData.musics.get("main_theme");
            Music level = SoundData.musics.get("grass_birds");
            SoundData.playEngineMusic();
            assertTrue(level.isPlaying() && !menu.isPlaying());
            SoundData.playMenuMusic();
            assertTrue(menu.isPlaying() && !level.isPlaying());

            // SOUND_IS_ON is a static shared by every test in the JVM. The finally block restores
            // it, so a failed assertion cannot leave sound off for later tests.
            SoundData.SOUND_IS_ON = false;
            try {
                SoundData.playEngineMusic();
                assertFalse(level.isPlaying() || menu.isPlaying());
                SoundData.playSound("no such sound"); // not even looked up while off
            } finally {
                SoundData.SOUND_IS_ON = true;
            }
        });
    }

    @Test
    public void closingTheWindowDisposesTexturesFontsAndSounds() throws Exception {
        onGl(() -> {
            main.dispose();
            // A handle of 0 means the texture has no live GL object after dispose.
            for (Texture t : DrawableData.textures.values()) assertEquals(0, t.getTextureObjectHandle());
            for (BitmapFont f : new BitmapFont[] {DrawableData.whiteFont, DrawableData.blackFont}) {
                assertEquals(0, f.getRegion().getTexture().getTextureObjectHandle());
            }
            // bufferID and buffers are private backend fields, read by reflection; -1 and null are
            // the values the test expects after disposal.
            for (Sound s : SoundData.sounds.values()) assertEquals(-1, (int) (Integer) field(s, "bufferID"));
            for (Music m : SoundData.musics.values()) assertNull(field(m, "buffers"));
            // the window stays open for this JVM's other tests
            DrawableData.loadData();
            SoundData.loadData();
        });
    }
}
