/*
 * Places units straight into the entity manager with hand-made waypoint paths and checks walking,
 * melee and ranged combat, separation, wall push-back and death. The helpers add and frankie build
 * each unit with a fresh EngineControls and its owner's team. Health and AI state are read through
 * reflection, and ticks advances the whole engine.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.particle.FrankieExplosionParticle;
import com.solnotix.libgdx.zumpatalentov.engine.particle.Particle;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.ui.BonusCurrencyItem;
import com.solnotix.libgdx.zumpatalentov.entity.projectile.LaserHomingProjectile;
import com.solnotix.libgdx.zumpatalentov.entity.projectile.PlasmaHomingProjectile;
import com.solnotix.libgdx.zumpatalentov.entity.unit.FrankieUnit;
import com.solnotix.libgdx.zumpatalentov.entity.unit.MutatedUnit;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.BatmanHead;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.OneHandTorso;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.TorsoBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.TwoHandTorso;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.TwoLegs;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 10: units walk their paths, fight, push apart and off walls, and die. */
public class UnitTest extends EngineTest {

    /**
     * With no points given, the unit gets an empty path.
     */
    private static <T extends UnitEntity> T add(Engine engine, T unit, Vector2... path) {
        Level.WaypointPath waypoints = new Level.WaypointPath();
        for (Vector2 p : path) waypoints.addWaypoint(p);
        unit.setWaypointPath(waypoints);
        engine.entityManager.addEntity(unit);
        return unit;
    }

    private static FrankieUnit frankie(Engine engine, Player owner, float x, float y, Vector2... path) {
        return add(engine, new FrankieUnit(new Vector2(x, y), FrankieUnit.getDefaultSize(), owner.getTeam(), owner,
                engine.new EngineControls()), path);
    }

    private static int health(UnitEntity unit) throws Exception {
        return field(unit, "health");
    }

    @Test
    public void unitsFollowTheirPathThenFightAndDieWithAnEffect() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            Player enemy = player(engine, 1);
            // The walker starts 100 units short of (400, 480). After 60 ticks it is within 64 of
            // the point, so the waypoint index has moved on to 1.
            FrankieUnit walker = frankie(engine, engine.localPlayer, 300, 480, new Vector2(400, 480));
            ticks(engine, 60);
            assertEquals(1, (int) (Integer) field(field(walker, "ai"), "currentWaypoint")); // within 64 of it

            FrankieUnit own = frankie(engine, engine.localPlayer, 700, 480);
            // The two units stand 40 apart, close enough to hurt each other within 100 ticks.
            FrankieUnit foe = frankie(engine, enemy, 740, 480);
            ticks(engine, 100);
            assertTrue(health(own) < 100 && health(foe) < 100);
            // a melee hit turns the attacker towards its target: up is a smaller y
            FrankieUnit below = frankie(engine, engine.localPlayer, 1000, 480);
            FrankieUnit above = frankie(engine, enemy, 1000, 450);
            assertTrue(below.tryAttack(above) && above.tryAttack(below));
            // below, at y 480, attacks upwards and selects animation 1; above, at y 450, attacks
            // downwards and selects 3.
            assertEquals(1, (int) (Integer) field(below, "selectedAnimation"));
            assertEquals(3, (int) (Integer) field(above, "selectedAnimation"));

            // A hit equal to the remaining health kills. The explosion particle appears at once,
            // but the body leaves the entity list only on the next tick.
            foe.getHit(health(foe), own);
            assertTrue(foe.isDead());
            List<Particle> particles = field(engine.particleManager, "particles");
            assertTrue(particles.stream().anyMatch(p -> p instanceof FrankieExplosionParticle));
            engine.tick();
            assertFalse(entities(engine, FrankieUnit.class).contains(foe));
        });
    }

    @Test
    public void pistolAndRifleTorsosFireProjectilesThatHurt() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            Player enemy = player(engine, 1);
            Engine.EngineControls controls = engine.new EngineControls();
            TorsoBodyPart[] torsos = {new OneHandTorso(controls), new TwoHandTorso(controls)};
            Class<?>[] projectiles = {LaserHomingProjectile.class, PlasmaHomingProjectile.class};
            for (int i = 0; i < 2; i++) {
                // Each pair sits 600 units lower than the last, so the two tests do not meet; the
                // target stands 180 units right of the shooter.
                MutatedUnit shooter = add(engine, new MutatedUnit(new Vector2(400, 480 + 600 * i), MutatedUnit.getDefaultSize(),
                        0, engine.localPlayer, controls, new BatmanHead(), torsos[i], new TwoLegs()));
                FrankieUnit target = frankie(engine, enemy, 580, 480 + 600 * i);
                boolean fired = false;
                // The loop waits up to 60 ticks for the first projectile of the torso's type.
                for (int t = 0; t < 60 && !fired; t++) {
                    engine.tick();
                    fired = !entities(engine, projectiles[i]).isEmpty();
                }
                assertTrue(fired);
                ticks(engine, 30);
                assertTrue(health(target) < 100);
                // The shooter's health stays at 150.
                assertEquals(150, health(shooter));
            }
        });
    }

    @Test
    public void unitsPushEachOtherAndWallsAway() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            FrankieUnit a = frankie(engine, engine.localPlayer, 600, 500);
            // a and b start 10 apart.
            FrankieUnit b = frankie(engine, engine.localPlayer, 610, 500);
            // beside the wall at column 8, row 2 (world 512, 128); walls are tested a third of
            // the unit's height below its position
            FrankieUnit c = frankie(engine, engine.localPlayer, 552, 128 - 64 / 3f);
            engine.entityManager.pushAwayUnitEntities();
            assertTrue(a.getPos().dst(b.getPos()) > 10);
            // One push moves c out of the wall by 4 units along x.
            assertEquals(552 + 4, c.getPos().x, 0.01f);
        });
    }

    @Test
    public void deathsSometimesDropTofuForTheKillersOwner() throws Exception {
        onGl(() -> {
            Engine engine = engine("data/levels/1.txt");
            FrankieUnit killer = frankie(engine, engine.localPlayer, 600, 500);
            // 60 kills at 1000 damage each. With a 25% chance per kill, no drop at all has odds of
            // 0.75^60 ≈ 3 × 10^-8.
            for (int i = 0; i < 60; i++) {
                frankie(engine, player(engine, 1), 0, 0).getHit(1000, killer);
            }
            List<BonusCurrencyItem> items = tofuItems(engine.localPlayer);
            assertTrue(items.size() > 0 && items.size() < 60); // a 25% chance each
            // Tofu goes only to the killer's owner, never to the victims' owner.
            assertTrue(tofuItems(player(engine, 1)).isEmpty());
        });
    }

    private static List<BonusCurrencyItem> tofuItems(Player player) throws Exception {
        return field(player.getBonusManager(), "items");
    }
}
