/*
 * Base for entities that have a position, size, team and owner, can take damage and can die. The
 * getters hand out copies of the vectors, so callers may subtract or scale them freely.
 */
package com.solnotix.libgdx.zumpatalentov.entity.attackable;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.entity.Entity;

public abstract class AttackableEntity extends Entity {
    protected Vector2 pos, size;
    protected int team;
    protected Player owner;

    public AttackableEntity(Vector2 pos, Vector2 size, int team, Player owner) {
        this.pos = pos;
        this.size = size;
        this.team = team;
        this.owner = owner;
    }

    public Vector2 getPos() {
        return pos.cpy();
    }

    /**
     * Changes the stored position in place, unlike getPos, which returns a copy.
     */
    public void addPos(Vector2 v) {
        pos.add(v);
    }

    public Vector2 getSize() {
        return size.cpy();
    }

    public int getTeam() {
        return team;
    }

    public Player getOwner() {
        return owner;
    }

    public abstract void getHit(int damage, AttackableEntity sender);

    public abstract boolean isDead();

    /**
     * Priority is the current y coordinate, so it changes as the entity moves.
     */
    @Override
    public float getPriority() {
        return pos.y;
    }
}
