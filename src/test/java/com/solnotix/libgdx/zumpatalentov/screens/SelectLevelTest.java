/*
 * Tests the level-selection screen through the shared GameTest harness. Each test saves a progress
 * value and opens a fresh SelectLevelScreen on the main game. It then feeds the screen clicks or
 * key events through clickUi or tick and checks the resulting screen, the sound state or the exit
 * call. Every test body is passed to onGl.
 */
package com.solnotix.libgdx.zumpatalentov.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.solnotix.libgdx.zumpatalentov.GameTest;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.Level;
import com.solnotix.libgdx.zumpatalentov.util.KeyChangedEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEventType;

import java.lang.reflect.Proxy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 3: level select honours the saved progress, toggles music and quits on Escape. */
public class SelectLevelTest extends GameTest {

    /**
     * Progress is saved before the screen is constructed. The screen is then made current, so
     * currentScreen can be compared against it afterwards.
     */
    private static SelectLevelScreen openWithProgress(int level) {
        saveProgress(level);
        SelectLevelScreen select = new SelectLevelScreen(main);
        main.setScreen(select);
        return select;
    }

    @Test
    public void lockedLevelsDoNothingAndUnlockedOnesStartTheirFile() throws Exception {
        onGl(() -> {
            SelectLevelScreen select = openWithProgress(1);
            // Buttons are placed by offsets from the centre (400, 240). With progress 1, the
            // button at +100 must leave the same screen current.
            clickUi(select, 400 + 100, 240 - 160); // level 3, locked
            assertSame(select, currentScreen());
            clickUi(select, 400 - 100, 240 - 160); // level 2
            assertTrue(currentScreen() instanceof MainGameScreen);
            // Private fields are read by name through the field helper. The width of 22 tells
            // which level file was loaded.
            Engine engine = field(currentScreen(), "engine");
            Level level = field(engine, "level");
            assertEquals(22, level.getWidth()); // data/levels/2.txt
        });
    }

    @Test
    public void speakerTogglesMusicEvenWhenTheGameCameraHasMoved() throws Exception {
        onGl(() -> {
            SelectLevelScreen select = openWithProgress(0);
            // the icon is 32x32, 2 px in from the top right; the game coordinates lie far off
            MouseEvent speaker = new MouseEvent(782, 18, -5000, -5000, MouseEventType.DOWN, 0);
            // The first pair of coordinates lies on the icon and the second does not, so a pass
            // shows the hit test reads the first pair.
            tick(select, speaker);
            assertFalse(SoundData.SOUND_IS_ON);
            assertFalse(SoundData.musics.get("main_theme").isPlaying());
            // Sending the same event again must restore both the flag and playback.
            tick(select, speaker);
            assertTrue(SoundData.SOUND_IS_ON);
            assertTrue(SoundData.musics.get("main_theme").isPlaying());
        });
    }

    @Test
    public void escapeQuits() throws Exception {
        onGl(() -> {
            Application real = Gdx.app;
            boolean[] exited = {false};
            // The proxy makes exit only set a flag. Every other call is forwarded to the real
            // application.
            Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                    new Class<?>[] {Application.class}, (proxy, method, args) -> {
                        if (method.getName().equals("exit")) {
                            exited[0] = true;
                            return null;
                        }
                        return method.invoke(real, args);
                    });
            try {
                SelectLevelScreen select = openWithProgress(0);
                tick(select, new KeyChangedEvent(Input.Keys.ESCAPE, true));
            } finally {
                // The real application is restored in finally, even if the screen throws, and the
                // assertion runs only afterwards.
                Gdx.app = real;
            }
            assertTrue(exited[0]);
        });
    }
}
