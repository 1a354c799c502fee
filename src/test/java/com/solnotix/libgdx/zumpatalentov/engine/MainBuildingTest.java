/*
 * Checks the local main building on level 1, driven through the EngineTest helpers. The building's
 * window is opened by a press and release at BASE, and its buttons are pressed by index with
 * clickWindowButton. The tests check Frankie spawning and health regeneration, the charges,
 * effects and cooldowns of upgrades, and the area damage of the rescue strike. Each test creates
 * its own engine, so no state carries over between tests.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.building.MainBuilding;
import com.solnotix.libgdx.zumpatalentov.engine.particle.NukeExplosion;
import com.solnotix.libgdx.zumpatalentov.engine.particle.Particle;
import com.solnotix.libgdx.zumpatalentov.engine.player.PlayablePlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.MainBuildingWindow;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.Window;
import com.solnotix.libgdx.zumpatalentov.entity.unit.FrankieUnit;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;
import com.solnotix.libgdx.zumpatalentov.util.MouseEventType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: the main building spawns, regenerates and sells upgrades and the rescue strike. */
public class MainBuildingTest extends EngineTest {

    /**
     * World position of the local player's base in level 1; a click here opens its
     * MainBuildingWindow.
     */
    private static final Vector2 BASE = new Vector2(64, 192);

    /** Ticks and collects every Frankie of the local player seen alive meanwhile. */
    private static Set<FrankieUnit> spawned(Engine engine, int count, Set<FrankieUnit> seen) throws Exception {
        // The set only grows, so a unit stays counted after it dies or is removed. Passing the
        // same set into successive calls therefore gives the total spawned so far, not the number
        // alive.
        for (int i = 0; i < count; i++) {
            engine.tick();
            entities(engine, FrankieUnit.class).stream().filter(f -> f.getOwner() == engine.localPlayer).forEach(seen::add);
        }
        return seen;
    }

    private static Window openWindow(Engine engine) throws Exception {
        // A press and a release at the same world point act as a click. The opened window is then
        // read from the player's private currentWindow field.
        engine.handle(worldEvent(MouseEventType.DOWN, BASE.x, BASE.y));
        engine.handle(worldEvent(MouseEventType.UP, BASE.x, BASE.y));
        Window window = field(engine.localPlayer, "currentWindow");
        assertTrue(window instanceof MainBuildingWindow && !window.isHidden());
        return window;
    }

    @Test
    public void spawnsAFrankieEvery360TicksAndRegenerates() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt"); // one tick done
            // The setup tick plus 358 makes 359 ticks with no spawn, and tick 360 brings the first
            // Frankie. A further 359 ticks (719 in all) add none, and tick 720 brings the second.
            Set<FrankieUnit> seen = spawned(engine, 358, new HashSet<>());
            assertEquals(0, seen.size());
            assertEquals(1, spawned(engine, 1, seen).size());
            assertEquals(1, spawned(engine, 359, seen).size());
            assertEquals(2, spawned(engine, 1, seen).size());

            MainBuilding base = field(engine.localPlayer, "baseBuilding");
            // The base damages itself by 100, and after 30 ticks the check expects a health of
            // 901.
            base.getHit(100, base);
            ticks(engine, 30);
            assertEquals(901, (int) (Integer) field(base, "health"));
        });
    }

    @Test
    public void upgradesChargeApplyCoolDownAndTemporaryOnesExpire() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            ResourceManager money = engine.localPlayer.getResourceManager();
            openWindow(engine);
            clickWindowButton(engine, 2); // temporary movement speed, 30 coins and 30 tofu
            // The starting funds hold no tofu, so the first press is refused and only the error
            // message is recorded.
            assertEquals(Arrays.asList("Insufficient funds!"), errors(engine.localPlayer));
            money.addBonusCurrency(30);
            clickWindowButton(engine, 2);
            // 35 starting coins minus 30 leaves 5; the 30 tofu are spent as well.
            assertEquals(5, money.getCoinsAmount());
            assertEquals(2f, engine.localPlayer.getUpgradeCoefficient(Buff.PercentageStat.MOVEMENT_SPEED), 0.001f);

            money.addCoins(100);
            money.addBonusCurrency(100);
            clickWindowButton(engine, 2); // still cooling down: nothing is charged
            // 5 + 100 = 105 coins, unchanged, because the refused press charged nothing.
            assertEquals(105, money.getCoinsAmount());
            clickWindowButton(engine, 8); // permanent movement speed, 50 and 50
            assertEquals(55, money.getCoinsAmount());
            // The coefficients add up: 1 for the base, 1 for the temporary upgrade and 0.1 for the
            // permanent one give 2.1. After 600 ticks the temporary part has expired, leaving 1.1.
            assertEquals(2.1f, engine.localPlayer.getUpgradeCoefficient(Buff.PercentageStat.MOVEMENT_SPEED), 0.001f);

            ticks(engine, 600);
            assertEquals(1.1f, engine.localPlayer.getUpgradeCoefficient(Buff.PercentageStat.MOVEMENT_SPEED), 0.001f);
        });
    }

    @Test
    public void rescueStrikeHitsEnemiesNearTheBaseAndCoolsDown() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            PlayablePlayer local = local(engine);
            PlayablePlayer enemy = (PlayablePlayer) player(engine, 1);
            Engine.EngineControls controls = engine.new EngineControls();
            // near stands 236 units right of BASE. far stands at (1000, 500), about 985 units
            // away, and it must survive the strike.
            FrankieUnit near = new FrankieUnit(new Vector2(300, 192), FrankieUnit.getDefaultSize(), 1, enemy, controls);
            FrankieUnit far = new FrankieUnit(new Vector2(1000, 500), FrankieUnit.getDefaultSize(), 1, enemy, controls);
            for (FrankieUnit unit : Arrays.asList(near, far)) {
                unit.setWaypointPath(new Level.WaypointPath());
                engine.entityManager.addEntity(unit);
            }

            Window window = openWindow(engine);
            clickWindowButton(engine, 6);
            // The strike has its own funds message, separate from the upgrade one.
            assertEquals(Arrays.asList("Insufficient funds for rescue strike!"), errors(local));
            local.getResourceManager().addBonusCurrency(30);
            clickWindowButton(engine, 6);
            assertTrue(near.isDead());
            assertFalse(far.isDead());
            assertTrue(window.isHidden() && local.isRescueStrikeCooldown());
            List<Particle> particles = field(engine.particleManager, "particles");
            assertTrue(particles.stream().anyMatch(p -> p instanceof NukeExplosion));

            local.getResourceManager().addCoins(30);
            local.getResourceManager().addBonusCurrency(30);
            // During the cooldown, doRescueStrike returns false even though funds were added.
            assertFalse(local.doRescueStrike());
            // Exactly RESCUE_STRIKE_COOLDOWN ticks clear the cooldown flag.
            ticks(engine, PlayablePlayer.RESCUE_STRIKE_COOLDOWN);
            assertFalse(local.isRescueStrikeCooldown());
        });
    }
}
