/*
 * Exercises tower building spots through the spot menu with pickFromMenu at SPOT, and directly by
 * name with tryBuiltPossibility. The tests check what building and selling cost, the rebuild
 * cooldown and how a level can limit the menu. They then watch a Tesla coil damage an enemy
 * Frankie and a Tofu tower add tofu items to its owner's bonus manager.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.building.BuildingSpotEntity;
import com.solnotix.libgdx.zumpatalentov.engine.building.TeslaCoilTower;
import com.solnotix.libgdx.zumpatalentov.engine.building.TofuTower;
import com.solnotix.libgdx.zumpatalentov.engine.building.TowerBuildingSpot;
import com.solnotix.libgdx.zumpatalentov.engine.particle.LightningParticle;
import com.solnotix.libgdx.zumpatalentov.engine.particle.Particle;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.ui.BonusCurrencyItem;
import com.solnotix.libgdx.zumpatalentov.entity.unit.FrankieUnit;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: tower spots build, sell and cool down; the Tesla coil zaps and the Tofu tower drops. */
public class TowerTest extends EngineTest {

    /**
     * Cell 6, 2 is world (384, 128), where the first tower spot of the local player lies in levels
     * 1 and 4.
     */
    private static final Vector2 SPOT = new Vector2(6 * 64, 2 * 64);

    @Test
    public void teslaCoilIsBuiltFromTheMenuSoldAndTheSpotCoolsDown() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            TowerBuildingSpot spot = (TowerBuildingSpot) spots(engine.localPlayer).get(0);
            pickFromMenu(engine, SPOT, 0);
            assertEquals(0, engine.localPlayer.getResourceManager().getCoinsAmount()); // 35 - 35
            assertFalse(spot.canBeBuiltOn());
            assertEquals(1, owned(engine, engine.localPlayer, TeslaCoilTower.class));

            pickFromMenu(engine, SPOT, 0); // the sell menu: remove
            // The removal takes effect only on the next tick.
            engine.tick();
            assertEquals(0, owned(engine, engine.localPlayer, TeslaCoilTower.class));
            assertFalse(spot.canBeBuiltOn());
            // Counting the tick above, the spot is still blocked after BUILD_COOLDOWN − 1 ticks
            // and is free again after BUILD_COOLDOWN + 1 ticks.
            ticks(engine, TowerBuildingSpot.BUILD_COOLDOWN - 2);
            assertFalse(spot.canBeBuiltOn());
            ticks(engine, 2);
            assertTrue(spot.canBeBuiltOn());
        });
    }

    @Test
    public void towerNeedsFundsAndTheMenuCanBeTrimmed() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            pickFromMenu(engine, SPOT, 1); // Tofu tower: 100 coins and 30 tofu
            assertEquals(Collections.singletonList("Insufficient funds for this tower."), errors(engine.localPlayer));
            assertTrue(spots(engine.localPlayer).get(0).canBeBuiltOn());
            // A refused purchase charges nothing, so the coins stay at 35.
            assertEquals(35, engine.localPlayer.getResourceManager().getCoinsAmount());

            // level 4 offers only the Tesla coil on its "tower 0 1" spot: icon 1 is cancel there
            Engine limited = engine("data/levels/4.txt");
            limited.localPlayer.getResourceManager().addBonusCurrency(100);
            limited.localPlayer.getResourceManager().addCoins(100);
            pickFromMenu(limited, SPOT, 1);
            assertTrue(spots(limited.localPlayer).get(0).canBeBuiltOn());
            // The second spot's icon selection holds three entries.
            assertEquals(3, ((Object[]) field(field(spots(limited.localPlayer).get(1), "iconSelection"), "selection")).length);
        });
    }

    @Test
    public void teslaCoilZapsAnEnemyInRange() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            BuildingSpotEntity spot = spots(engine.localPlayer).get(0);
            // Building by name skips the menu, and with the starting 35 coins the Tesla coil is
            // affordable.
            spot.tryBuiltPossibility("TESLA_COIL");
            Player enemy = player(engine, 1);
            // The target stands 200 units right of the spot on the same row, within the coil's
            // reach.
            FrankieUnit target = new FrankieUnit(new Vector2(SPOT.x + 200, SPOT.y), FrankieUnit.getDefaultSize(), 1, enemy, engine.new EngineControls());
            target.setWaypointPath(new Level.WaypointPath());
            engine.entityManager.addEntity(target);
            // Within 40 ticks at least one zap lands, bringing health below 100 and leaving a
            // lightning particle.
            ticks(engine, 40);
            assertTrue((Integer) field(target, "health") < 100);
            List<Particle> particles = field(engine.particleManager, "particles");
            assertTrue(particles.stream().anyMatch(p -> p instanceof LightningParticle));
        });
    }

    @Test
    public void tofuTowerDropsTofuForItsOwner() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            engine.localPlayer.getResourceManager().addCoins(100);
            engine.localPlayer.getResourceManager().addBonusCurrency(30);
            spots(engine.localPlayer).get(0).tryBuiltPossibility("TOFU_TOWER");
            assertEquals(1, entities(engine, TofuTower.class).size());
            List<BonusCurrencyItem> items = field(engine.localPlayer.getBonusManager(), "items");
            // TOFU_SPAWN_COOLDOWN ticks bring no drop; two more ticks bring the first one.
            ticks(engine, TofuTower.TOFU_SPAWN_COOLDOWN);
            assertEquals(0, items.size());
            ticks(engine, 2);
            assertEquals(1, items.size());
        });
    }
}
