/*
 * Starts level 1 with its tutorial in place and checks that the camera pans to the tutorial point,
 * that clicks reveal the text line by line, and that the resource manager earns nothing until the
 * tutorial ends.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.GameTest;
import com.solnotix.libgdx.zumpatalentov.util.MouseEventType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 5: the tutorial pans to its point, shows a line per click and holds the game. */
public class TutorialTest extends GameTest {

    @Test
    public void tutorialPansShowsLinesAndHoldsTheGame() throws Exception {
        onGl(() -> {
            Engine engine = new Engine(main, "data/levels/1.txt", new Outcome());
            int coins = engine.localPlayer.getResourceManager().getCoinsAmount();
            engine.tick();
            float x = engine.gameCamera.position.x;
            // The camera moves 10 units per tick towards (192, 384) from (64, 192), which is 230.8
            // units away, so x rises by 10 × 128 / 230.8 ≈ 5.5.
            assertEquals(64 + 10 * 128 / 230.8f, x, 0.5f); // 10 units towards (192, 384)
            for (int i = 0; i < 100; i++) engine.tick();
            assertTrue(new Vector2(192, 384).dst(engine.gameCamera.position.x, engine.gameCamera.position.y) <= 1);
            // The coins are unchanged while the tutorial holds the game.
            assertEquals(coins, engine.localPlayer.getResourceManager().getCoinsAmount());

            renderUi(engine, 1);
            // Each UI click shows one more line, from 2 up to 5; the sixth click finishes the
            // tutorial, and the next tick removes it.
            for (int line = 2; line <= 5; line++) {
                engine.handle(uiEvent(MouseEventType.DOWN, 400, 240));
                assertEquals(line, (int) (Integer) field(engine.tutorials.getFirst(), "currentTextAmount"));
            }
            assertFalse(engine.tutorials.getFirst().isFinished());
            engine.handle(uiEvent(MouseEventType.DOWN, 400, 240));
            engine.tick();
            assertTrue(engine.tutorials.isEmpty());
            for (int i = 0; i < 200; i++) engine.tick();
            // Once the tutorial is gone, 200 ticks bring income.
            assertTrue(engine.localPlayer.getResourceManager().getCoinsAmount() > coins);
        });
    }
}
