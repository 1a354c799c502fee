/*
 * Builds a level 1 Engine with the tutorials cleared and the cursor centred. It checks that
 * dragging moves the camera opposite to the mouse, for example 20 pixels left moves it from 64 to
 * 84. It checks that a cursor at the left edge scrolls 15 per tick, from 84 to 69, and stops at 0.
 * A cursor held in the far corner reaches 20 * 64 by 9 * 64, and wheel zoom stays between 0.25 and
 * 2.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.Gdx;
import com.solnotix.libgdx.zumpatalentov.GameTest;
import com.solnotix.libgdx.zumpatalentov.util.MouseEventType;
import com.solnotix.libgdx.zumpatalentov.util.MouseScrolledEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 6: edge scrolling, dragging and zoom, kept inside the level. */
public class CameraTest extends GameTest {

    /**
     * CameraTest extends GameTest and not EngineTest, so it builds its engine here the same way.
     * With the cursor centred, the first tick does not scroll.
     */
    private static Engine engine() {
        Engine engine = new Engine(main, "data/levels/1.txt", new Outcome());
        engine.tutorials.clear();
        Gdx.input.setCursorPosition(400, 240);
        engine.tick();
        return engine;
    }

    @Test
    public void dragAndEdgeScrollMoveTheCameraInsideTheLevel() throws Exception {
        onGl(() -> {
            Engine engine = engine();
            assertEquals(64, engine.gameCamera.position.x, 0.01f); // starts on the base
            engine.handle(uiEvent(MouseEventType.DOWN, 400, 240));
            engine.handle(uiEvent(MouseEventType.DRAG, 380, 250));
            engine.handle(uiEvent(MouseEventType.UP, 380, 250));
            engine.tick();
            assertEquals(84, engine.gameCamera.position.x, 0.01f);
            assertEquals(182, engine.gameCamera.position.y, 0.01f);

            Gdx.input.setCursorPosition(5, 240);
            engine.tick();
            assertEquals(69, engine.gameCamera.position.x, 0.01f);
            for (int i = 0; i < 10; i++) engine.tick();
            assertEquals(0, engine.gameCamera.position.x, 0.01f); // level's left edge

            Gdx.input.setCursorPosition(795, 6); // LWJGL counts y from the bottom
            // 200 ticks are enough to reach both far limits from anywhere in the level.
            for (int i = 0; i < 200; i++) engine.tick();
            assertEquals(20 * 64, engine.gameCamera.position.x, 0.01f);
            assertEquals(9 * 64, engine.gameCamera.position.y, 0.01f);
            // The cursor position is global, so it is centred again to keep later tests from edge
            // scrolling.
            Gdx.input.setCursorPosition(400, 240);
        });
    }

    @Test
    public void wheelZoomIsClampedBetweenQuarterAndTwo() throws Exception {
        onGl(() -> {
            Engine engine = engine();
            engine.handle(new MouseScrolledEvent(3));
            assertEquals(1.25f, engine.gameCamera.zoom, 0.001f);
            engine.handle(new MouseScrolledEvent(30));
            assertEquals(2f, engine.gameCamera.zoom, 0.001f);
            engine.handle(new MouseScrolledEvent(-60));
            assertEquals(0.25f, engine.gameCamera.zoom, 0.001f);
        });
    }
}
