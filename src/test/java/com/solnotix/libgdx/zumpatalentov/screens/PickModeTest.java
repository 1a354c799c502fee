/*
 * Clicks the two buttons of the pick mode screen at their computed UI centres and checks that both
 * lead to level select. The fullscreen test spans three onGl blocks, because the cameras adopt the
 * new display mode only on later frames. It then restores an 800×480 window so that later tests
 * start from the usual size.
 */
package com.solnotix.libgdx.zumpatalentov.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.solnotix.libgdx.zumpatalentov.GameTest;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: pick mode opens level select, windowed or at the desktop's full size. */
public class PickModeTest extends GameTest {

    private static float buttonX(int deltaX) {
        // The button is 200 wide, aligned to the middle and offset by deltaX (−120 for windowed,
        // +120 for fullscreen); adding 100 gives its centre.
        return RenderUtils.calculateX(ButtonHorizontalAlignment.MIDDLE, deltaX, 200) + 100;
    }

    private static float buttonY() {
        // The button is 118 high and offset −118 from the bottom; adding 59 gives its centre.
        return RenderUtils.calculateY(ButtonVerticalAlignment.BOTTOM, -118, 118) + 59;
    }

    @Test
    public void windowedOpensLevelSelect() throws Exception {
        onGl(() -> {
            Screen pick = new PickModeScreen(main);
            main.setScreen(pick);
            clickUi(pick, buttonX(-120), buttonY());
            assertTrue(currentScreen() instanceof SelectLevelScreen);
            assertEquals(800, Gdx.graphics.getWidth());
        });
    }

    @Test
    public void fullscreenSwitchesToTheDesktopModeFirst() throws Exception {
        // The desktop mode is read before switching, to compare against it afterwards.
        Graphics.DisplayMode desktop = Gdx.graphics.getDesktopDisplayMode();
        onGl(() -> {
            Screen pick = new PickModeScreen(main);
            main.setScreen(pick);
            clickUi(pick, buttonX(120), buttonY());
            assertTrue(currentScreen() instanceof SelectLevelScreen);
            assertTrue(Gdx.graphics.isFullscreen());
        });
        // the next frames resize the cameras to the new mode
        onGl(() -> { });
        onGl(() -> {
            assertEquals(desktop.width, Gdx.graphics.getWidth());
            assertEquals(desktop.width, (int) main.getUICamera().viewportWidth);
            // Puts back the windowed 800×480 mode for the tests that follow.
            Gdx.graphics.setDisplayMode(800, 480, false);
        });
    }
}
