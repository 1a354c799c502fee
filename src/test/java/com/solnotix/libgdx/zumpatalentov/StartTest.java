/*
 * Checks that the shared launch from GameTest produced an 800 by 480 window with the expected
 * title. It checks that every texture has a live GL handle and that both fonts measure text. It
 * also checks the sound and music counts, and that the first screen is PickModeScreen with
 * "Windowed" and then "Fullscreen", the second marked recommended, while the menu theme plays.
 */
package com.solnotix.libgdx.zumpatalentov;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.solnotix.libgdx.zumpatalentov.screens.PickModeScreen;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonModifier;
import com.solnotix.libgdx.zumpatalentov.ui.ClickableButton;
import com.solnotix.libgdx.zumpatalentov.ui.UIHandler;

import java.util.List;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the window opens, the data loads and pick mode shows its two buttons with music. */
public class StartTest extends GameTest {

    @Test
    public void startOpensPickModeWithAllDataLoaded() throws Exception {
        onGl(() -> {
            assertEquals("Mutation Madness", Display.getTitle());
            assertEquals(800, Gdx.graphics.getWidth());
            assertEquals(480, Gdx.graphics.getHeight());

            // These counts are fixed in the test, so they must change whenever a texture, sound or
            // music entry is added to or removed from the loaders.
            assertEquals(58, DrawableData.textures.size());
            for (Texture t : DrawableData.textures.values()) {
                assertTrue(t.getTextureObjectHandle() != 0);
            }
            // A positive width shows that the font's glyphs loaded, not just the font object.
            assertTrue(DrawableData.whiteFont.getBounds("Windowed").width > 0);
            assertTrue(DrawableData.blackFont.getBounds("Fullscreen").width > 0);
            assertEquals(13, SoundData.sounds.size());
            assertEquals(2, SoundData.musics.size());

            assertTrue(currentScreen() instanceof PickModeScreen);
            // uiHandler and clickableButtons are private; field walks up the superclasses until it
            // finds the name.
            UIHandler ui = field(currentScreen(), "uiHandler");
            List<ClickableButton> buttons = field(ui, "clickableButtons");
            // The test checks the button order as well as the labels.
            assertEquals("Windowed", field(buttons.get(0), "text"));
            assertEquals("Fullscreen", field(buttons.get(1), "text"));
            assertEquals(ButtonModifier.RECOMMENDED, buttons.get(1).getModifier());
            assertTrue(SoundData.musics.get("main_theme").isPlaying());
            assertNotNull(DrawableData.textures.get("title"));
        });
    }
}
