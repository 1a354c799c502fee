/*
 * Attackable entity placed on a building spot that must answer mouse events through handle; every
 * building ranks at the fixed priority -1000 rather than by position.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

public abstract class BuildingEntity extends AttackableEntity{
    public BuildingEntity(Vector2 pos, Vector2 size, int team, Player owner) {
        super(pos, size, team, owner);
    }
    
    public abstract boolean handle(MouseEvent me);

    @Override
    public float getPriority() {
        return -1000;
    }
}
