/*
 * Adds combat to waypoint movement: the unit locks onto the nearest living enemy within sight
 * range, walks toward it until it is within attack range, then attacks on each tick. When no enemy
 * is found it falls back to following waypoints and wandering.
 */
package com.solnotix.libgdx.zumpatalentov.entity;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;

import java.util.List;

public class WaypointAttackAI extends WaypointAI {
    protected Engine.EngineControls engineControls;
    protected AttackableEntity target = null;

    public WaypointAttackAI(Engine.EngineControls engineControls) {
        this.engineControls = engineControls;
    }

    @Override
    public void tick(UnitEntity unitEntity) {
        // A target is dropped only when it dies, so it stays locked even after moving out of sight
        // range.
        if (target != null && target.isDead()) {
            target = null;
        }
        if (target == null) {
            List<AttackableEntity> found =
                    engineControls.getEntityManager().getAttackableEntities(
                            unitEntity.getPos(),
                            unitEntity.getAttackSightRange()
                    );
            AttackableEntity closest = null;
            for (AttackableEntity u : found) {
                // Skips itself, entities sharing its team number and dead entities; among the rest
                // the smallest distance wins, measured on position copies so no stored position
                // changes.
                if (u == unitEntity || u.getTeam() == unitEntity.getTeam() || u.isDead()) {
                    continue;
                }
                if (closest == null) {
                    closest = u;
                } else {
                    if (u.getPos().sub(unitEntity.getPos()).len() < closest.getPos().sub(unitEntity.getPos()).len()) {
                        closest = u;
                    }
                }
            }
            target = closest;
            // On the tick a target is acquired the unit neither moves nor attacks.
            if (target == null) {
                super.tick(unitEntity);
            }
        } else {
            Vector2 targetPos = target.getPos();
            targetPos.sub(unitEntity.getPos());
            if (targetPos.len() > unitEntity.getAttackRange()) {
                goToTarget(unitEntity, target.getPos());
            } else {
                unitEntity.tryAttack(target);
            }
        }
    }
}
