/*
 * Follows one tofu reward dropped for the local player, reading the items list of its bonus
 * manager and the item's private position and animation fields. ticks advances world state such as
 * falling and expiry, while renderUi advances the on-screen animation and flight, and clickUi
 * clicks at UI coordinates. Collection and crediting finish only after the flight frames and one
 * engine tick.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.ui.BonusCurrencyItem;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: a dropped tofu falls, bobs, is collected once by a click, or expires. */
public class TofuTest extends EngineTest {

    @Test
    public void clickedTofuFliesToTheCounterAndIsCreditedOnce() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            // The item falls from (100, 200) to the ground line at y 232, shifted sideways by its
            // own offsetX.
            engine.localPlayer.getBonusManager().addReward(new Vector2(100, 200), new Vector2(100, 232));
            List<BonusCurrencyItem> items = field(engine.localPlayer.getBonusManager(), "items");
            BonusCurrencyItem item = items.get(0);
            ticks(engine, 60);
            int offsetX = field(item, "offsetX");
            assertTrue(fallingPos(item).epsilonEquals(100 + offsetX, 232, 0.01f)); // landed on the ground
            renderUi(engine, 1);
            float bob = field(item, "currentDelta");
            renderUi(engine, 1);
            // Two successive frames give different currentDelta values, so the bob changes on
            // every render.
            assertNotEquals(bob, (float) field(item, "currentDelta"), 0.001f);

            // The position is copied because posUI keeps changing while the item flies.
            Vector2 ui = ((Vector2) field(item, "posUI")).cpy();
            clickUi(engine, ui);
            // The second click on the same spot must not credit again: 10 tofu are credited once.
            clickUi(engine, ui);
            renderUi(engine, 200);
            engine.tick();
            assertEquals(10, engine.localPlayer.getResourceManager().getBonusCurrencyAmount());
            assertTrue(items.isEmpty());
        });
    }

    @Test
    public void uncollectedTofuExpires() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            engine.localPlayer.getBonusManager().addReward(new Vector2(100, 200), new Vector2(100, 232));
            List<BonusCurrencyItem> items = field(engine.localPlayer.getBonusManager(), "items");
            // 599 ticks leave the item in place and the 600th removes it, with nothing credited.
            ticks(engine, 599);
            assertEquals(1, items.size());
            ticks(engine, 1);
            assertTrue(items.isEmpty());
            assertEquals(0, engine.localPlayer.getResourceManager().getBonusCurrencyAmount());
        });
    }

    private static Vector2 fallingPos(BonusCurrencyItem item) throws Exception {
        return field(item, "currentPos");
    }
}
