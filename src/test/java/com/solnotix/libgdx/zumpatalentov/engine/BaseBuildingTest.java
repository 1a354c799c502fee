/*
 * Plays level 1 as the local player through the radial build menu and the lab window, all on the
 * third building spot. The factory costs 40 coins, raises income by 20, spawns a Frankie on its
 * 600th tick and can be sold. After a sale or demolition the spot stays blocked for BUILD_COOLDOWN
 * ticks. The lab costs 45 coins, raises income by 40, and its window sums part prices in coins and
 * tofu before it produces.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.building.BaseBuildingSpot;
import com.solnotix.libgdx.zumpatalentov.engine.building.FrankieFactoryBuilding;
import com.solnotix.libgdx.zumpatalentov.engine.building.MutateLabBuilding;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.MutateLabWindow;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.Window;
import com.solnotix.libgdx.zumpatalentov.entity.unit.FrankieUnit;
import com.solnotix.libgdx.zumpatalentov.entity.unit.MutatedUnit;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.FourLegs;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 8 and 9: building spots, the Frankie factory and the Mutation lab with its window. */
public class BaseBuildingTest extends EngineTest {

    /**
     * This world point must fall on the spot that spots(...).get(2) returns; change the two
     * together.
     */
    private static final Vector2 SPOT = new Vector2(3 * 64, 64);

    @Test
    public void frankieFactoryAddsIncomeSpawnsAndIsSoldFromItsMenu() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            ResourceManager money = engine.localPlayer.getResourceManager();
            BaseBuildingSpot spot = (BaseBuildingSpot) spots(engine.localPlayer).get(2);
            // The first attempt is made with the level's starting 35 coins.
            pickFromMenu(engine, SPOT, 0);
            assertTrue(spot.canBeBuiltOn()); // 35 coins, the factory costs 40
            money.addCoins(5);
            pickFromMenu(engine, SPOT, 0);
            assertTrue(spot.getBuilding() instanceof FrankieFactoryBuilding);
            // 35 + 5 - 40 leaves 0.
            assertEquals(0, money.getCoinsAmount());
            // The main building gives 50 per minute and the factory adds 20.
            assertEquals(50 + 20, money.getIncomePerMinute());

            ticks(engine, 598);
            // The count is taken just before the factory's tick, so only the factory's spawn, and
            // not the main building's, can change it.
            long frankies = owned(engine, engine.localPlayer, FrankieUnit.class);
            ticks(engine, 4); // the factory's 600th tick; the main building spawns at 360 and 720
            assertEquals(frankies + 1, owned(engine, engine.localPlayer, FrankieUnit.class));

            pickFromMenu(engine, SPOT, 0); // the sell menu: remove
            // The sale takes effect on the following tick.
            engine.tick();
            assertEquals(0, owned(engine, engine.localPlayer, FrankieFactoryBuilding.class));
            assertEquals(50, money.getIncomePerMinute());
            assertFalse(spot.canBeBuiltOn());
            ticks(engine, BaseBuildingSpot.BUILD_COOLDOWN);
            assertTrue(spot.canBeBuiltOn());
        });
    }

    @Test
    public void labWindowCyclesPartsChargesTheMutationAndSpawnsTheUnit() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            ResourceManager money = engine.localPlayer.getResourceManager();
            // 45 coins pay for the lab and 150 are kept for the mutation.
            money.addCoins(45 + 150);
            pickFromMenu(engine, SPOT, 1);
            BaseBuildingSpot spot = (BaseBuildingSpot) spots(engine.localPlayer).get(2);
            MutateLabBuilding lab = (MutateLabBuilding) spot.getBuilding();
            Window window = field(engine.localPlayer, "currentWindow");
            assertTrue(window instanceof MutateLabWindow && !window.isHidden());
            // 195 - 45 leaves 150.
            assertEquals(150, money.getCoinsAmount());

            clickWindowButton(engine, 4);  // head right twice: bunny, 60 + 20
            clickWindowButton(engine, 4);
            clickWindowButton(engine, 7);  // torso right: one hand, 30 + 20
            clickWindowButton(engine, 8);  // legs left wraps to four, 60 + 50
            // The chosen parts cost 60 + 30 + 60 = 150 coins and 20 + 20 + 50 = 90 tofu. With no
            // tofu the mutation is refused, and the window stays open.
            clickWindowButton(engine, 11); // MUTATE!
            assertEquals(Collections.singletonList("Insufficient funds for this combination."), errors(engine.localPlayer));
            assertFalse(lab.isProducing() || window.isHidden());

            // Exactly the missing 90 tofu, so both balances end at 0.
            money.addBonusCurrency(90);
            clickWindowButton(engine, 11);
            assertTrue(lab.isProducing() && window.isHidden());
            assertEquals(0, money.getCoinsAmount());
            assertEquals(0, money.getBonusCurrencyAmount());

            // One tick more than the spawn cooldown, so the unit must exist by now.
            ticks(engine, MutateLabBuilding.SPAWN_COOLDOWN_TIME + 1);
            MutatedUnit unit = entities(engine, MutatedUnit.class).get(0);
            assertTrue(field(unit, "legs") instanceof FourLegs);
            // The first planned move advances x by 3, the FourLegs movement speed.
            assertEquals(3f, unit.getMoveResults()[0].result.x - unit.getPos().x, 0.001f);
        });
    }

    @Test
    public void labDestroyButtonFreesTheSpot() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            engine.localPlayer.getResourceManager().addCoins(45);
            pickFromMenu(engine, SPOT, 1);
            BaseBuildingSpot spot = (BaseBuildingSpot) spots(engine.localPlayer).get(2);
            // The main building gives 50 per minute and the lab adds 40.
            assertEquals(50 + 40, engine.localPlayer.getResourceManager().getIncomePerMinute());
            // Element 12 of the lab window is its destroy button.
            clickWindowButton(engine, 12);
            engine.tick();
            assertEquals(0, owned(engine, engine.localPlayer, MutateLabBuilding.class));
            assertFalse(spot.canBeBuiltOn());
            ticks(engine, BaseBuildingSpot.BUILD_COOLDOWN);
            assertTrue(spot.canBeBuiltOn());
        });
    }
}
