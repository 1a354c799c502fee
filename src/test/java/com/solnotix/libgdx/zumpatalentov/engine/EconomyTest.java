package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.Gdx;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 13: coins grow with the income per minute; error messages are capped and fade out. */
public class EconomyTest extends EngineTest {

    @Test
    public void levelIncomeAndErrorMessagesOnTheHud() throws Exception {
        onGl(() -> {
            // a level of the local player alone, so no enemy touches its base
            Gdx.files.local("target/test-levels/alone.txt").writeString("3 1 1\nRRR\n\nAsx\nA base 0 false\ns spawn 0 x\n", false);
            Engine engine = engine("target/test-levels/alone.txt");
            Player local = engine.localPlayer;
            assertEquals(50, local.getResourceManager().getIncomePerMinute()); // the main building
            ticks(engine, 3600 + 60); // 61 batches of 50/60, the last one not yet whole
            assertEquals(35 + 50, local.getResourceManager().getCoinsAmount());

            for (String m : Arrays.asList("a", "b", "c", "d")) local.addErrorMessage(m);
            engine.tick();
            assertEquals(Arrays.asList("b", "c", "d"), errors(local));
            renderUi(engine, 1);
            ticks(engine, 240);
            assertEquals(3, errors(local).size());
            ticks(engine, 3);
            assertEquals(0, errors(local).size());
        });
    }
}
