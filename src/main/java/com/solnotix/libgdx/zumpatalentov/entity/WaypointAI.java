/*
 * Steers a unit along a level's waypoint path in order, then makes it wander in short random
 * bursts separated by idle cooldowns. tick chooses between the next waypoint and a wander target,
 * goToTarget picks a move or repeats the current one, and checkWaypointDistance advances the
 * waypoint index once the unit is close. The chosen move and its step counter are shared by every
 * target, so a move picked for one target can carry over to the next. setWaypointPath must be
 * called before the first tick, since tick reads the path straight away.
 */
package com.solnotix.libgdx.zumpatalentov.entity;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.Level;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;

public class WaypointAI implements UnitEntityAI {
    public static final float TOLERATED_MISS = 64f;
    public static final float WANDER_DISTANCE = 128f;
    private Level.WaypointPath waypointPath;
    private int currentWaypoint = 0;
    private int chosenTypeStep = 0;
    private int chosenTypeSelectedStepsSize = 0;
    /**
     * A chosen move is held for chosenTypeMaxSteps / 2 steps plus
     * RandomGenerator.getRandom(chosenTypeMaxSteps / 2), so 15 plus that random value.
     */
    private final int chosenTypeMaxSteps = 30;
    private UnitEntity.MoveType chosenType = null;

    private final int wanderLength = 30;
    private int wanderCooldownStep = 0;
    /**
     * The first wander burst lasts the full 30 ticks; later bursts are rerolled after each
     * cooldown.
     */
    private int wanderLengthRemaining = wanderLength;
    private final int wanderCooldown = 180;
    private Vector2 wanderTarget = null;

    @Override
    public void tick(UnitEntity unitEntity) {
        if (currentWaypoint < waypointPath.getWaypoints().size()) {
            Vector2 target = waypointPath.getWaypoints().get(currentWaypoint).cpy();
            goToTarget(unitEntity, target);
        } else {
            if (wanderLengthRemaining > 0) {
                if (wanderTarget == null) {
                    // Picks one of eight directions 45 degrees apart and aims WANDER_DISTANCE
                    // units from where the unit stands now; the target stays fixed for the whole
                    // burst.
                    Vector2 target = new Vector2(0, -WANDER_DISTANCE);
                    float[] angles = {0, 45, 90, 135, 180, 225, 270, 315};
                    target.rotate(angles[RandomGenerator.getRandom(angles.length)]);
                    target.add(unitEntity.getPos());
                    wanderTarget = target;
                }
                goToTarget(unitEntity, wanderTarget);
                wanderLengthRemaining--;
            } else {
                // Clearing the target makes the next burst pick a fresh direction from the unit's
                // position at that time.
                wanderTarget = null;
                wanderCooldownStep++;
                if (wanderCooldownStep >= wanderCooldown) {
                    wanderCooldownStep = 0;
                    wanderLengthRemaining = wanderLength / 2 + RandomGenerator.getRandom(wanderLength / 2);
                }
            }
        }
    }

    protected void goToTarget(UnitEntity unitEntity, Vector2 target) {
        if (chosenType == null) {
            UnitEntity.MoveResult[] results = unitEntity.getMoveResults();
            // Scans the candidate moves for the one whose result lands nearest the target; if no
            // result comes closer than the large sentinel distance, the first move stays selected.
            int closestOne = 0;
            float length = 1000000;
            for (int i = 0; i < results.length; ++i) {
                Vector2 pos = results[i].result;
                pos.sub(target);
                if (pos.len() < length) {
                    closestOne = i;
                    length = pos.len();
                }
            }

            // An empty result array fails this check, so nothing is applied and a new choice is
            // tried on the next call.
            if (results.length > closestOne && results[closestOne] != null) {
                unitEntity.apply(results[closestOne].move);
                chosenType = results[closestOne].move;
                chosenTypeStep = 0;
                chosenTypeSelectedStepsSize = chosenTypeMaxSteps / 2 + RandomGenerator.getRandom(chosenTypeMaxSteps / 2);
            }
        } else {
            // Repeats the committed move; once the step count reaches the rolled size the choice
            // is cleared, and the next call weighs all moves again.
            unitEntity.apply(chosenType);
            chosenTypeStep++;
            if (chosenTypeStep >= chosenTypeSelectedStepsSize) {
                chosenType = null;
            }
        }

        // Runs after every move, including wandering and the chasing done by subclasses, so a unit
        // that passes near its next waypoint still advances.
        checkWaypointDistance(unitEntity);
    }

    protected void checkWaypointDistance(UnitEntity unitEntity) {
        if (currentWaypoint < waypointPath.getWaypoints().size()) {
            Vector2 target = waypointPath.getWaypoints().get(currentWaypoint).cpy();
            Vector2 pos = unitEntity.getPos();
            pos.sub(target);
            // Within 64 units the waypoint counts as reached; past the last waypoint this check
            // does nothing.
            if (pos.len() < TOLERATED_MISS) {
                currentWaypoint++;
            }
        }
    }

    public void setWaypointPath(Level.WaypointPath waypointPath) {
        this.waypointPath = waypointPath;
    }
}
