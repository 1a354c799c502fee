/*
 * Plays level 1 with the AI player, team 1, advancing the Engine tick by tick. Resources are set
 * directly, so the checks depend on the AI's choices and not on its income. The tests check that
 * the AI fills every free spot, including a Tesla coil and a factory, that it starts a mutation in
 * a lab and picks up a reward, and that damage to its main building makes it save and then fire a
 * rescue strike. onGl reseeds RandomGenerator, so the AI makes the same choices on every run.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.building.BaseBuildingSpot;
import com.solnotix.libgdx.zumpatalentov.engine.building.BuildingSpotEntity;
import com.solnotix.libgdx.zumpatalentov.engine.building.FrankieFactoryBuilding;
import com.solnotix.libgdx.zumpatalentov.engine.building.MainBuilding;
import com.solnotix.libgdx.zumpatalentov.engine.building.MutateLabBuilding;
import com.solnotix.libgdx.zumpatalentov.engine.building.TeslaCoilTower;
import com.solnotix.libgdx.zumpatalentov.engine.player.AIPlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 14: the AI builds, mutates, collects its tofu and saves for a rescue strike. */
public class AITest extends EngineTest {

    @Test
    public void aiBuildsOnEveryFreeSpotStartingWithTeslaAndFactory() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            AIPlayer ai = (AIPlayer) player(engine, 1);
            // With 1000 coins and 1000 tofu, no build waits for money, so 20 ticks are enough for
            // the AI to take every free spot.
            ai.getResourceManager().addCoins(1000);
            ai.getResourceManager().addBonusCurrency(1000);
            ticks(engine, 20);
            for (BuildingSpotEntity spot : spots(ai)) assertFalse(spot.canBeBuiltOn());
            assertTrue(entities(engine, TeslaCoilTower.class).stream().anyMatch(t -> t.getOwner() == ai));
            assertTrue(entities(engine, FrankieFactoryBuilding.class).stream().anyMatch(t -> t.getOwner() == ai));
        });
    }

    @Test
    public void aiMutatesInItsLabAndCollectsItsTofu() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            AIPlayer ai = (AIPlayer) player(engine, 1);
            ResourceManager money = ai.getResourceManager();
            // Adds the difference, so the balance is exactly 80 whatever the level started with.
            // The lab is built below with this money before the rest is added.
            money.addCoins(80 - money.getCoinsAmount());
            BaseBuildingSpot spot = (BaseBuildingSpot) spots(ai).get(2);
            spot.tryBuiltPossibility("MUTATE_LAB");
            MutateLabBuilding lab = (MutateLabBuilding) spot.getBuilding();
            money.addCoins(1000);
            money.addBonusCurrency(1000);
            // Once the money is added, three ticks are enough for the AI to choose parts and start
            // the lab.
            ticks(engine, 3);
            assertTrue(lab.isProducing());

            money.removeCoins(money.getCoinsAmount()); // everything costs coins: nothing is bought in the pickup tick
            int tofu = money.getBonusCurrencyAmount();
            // A reward dropped for the AI and collected within one tick is worth 10 tofu.
            ai.getBonusManager().addReward(new Vector2(900, 300), new Vector2(900, 332));
            engine.tick();
            assertEquals(tofu + 10, money.getBonusCurrencyAmount());
        });
    }

    @Test
    public void aiSavesForARescueStrikeOnceItsMainBuildingIsHit() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            AIPlayer ai = (AIPlayer) player(engine, 1);
            MainBuilding base = field(ai, "baseBuilding");
            // If 50 damage leaves 95%, the building has 1000 health, so the total of 150 damage
            // below leaves 85%. The threshold for saving lies between the two.
            base.getHit(50, base); // 95%: no reason yet
            engine.tick();
            assertFalse((Boolean) field(ai, "savingForRescueStrike"));
            base.getHit(100, base); // 85%
            ResourceManager money = ai.getResourceManager();
            // The balance is set to exactly 30 coins, so any purchase during the saving tick would
            // show up as a change.
            money.addCoins(30 - money.getCoinsAmount());
            engine.tick();
            assertTrue((Boolean) field(ai, "savingForRescueStrike"));
            assertEquals(30, money.getCoinsAmount()); // builds nothing while saving
            // With 30 coins and 30 tofu in hand, the next tick fires the strike, starts its
            // cooldown and clears the saving flag.
            money.addBonusCurrency(30);
            engine.tick();
            assertTrue(ai.isRescueStrikeCooldown());
            assertFalse((Boolean) field(ai, "savingForRescueStrike"));
        });
    }
}
