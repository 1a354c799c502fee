/*
 * Projectile that chases a moving attackable target. It aims at a random point inside the target's
 * bounding box, chosen once at creation and re-anchored to the target's current position on every
 * tick.
 */
package com.solnotix.libgdx.zumpatalentov.entity.projectile;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;

public abstract class HomingProjectile extends Projectile {
    protected AttackableEntity target;
    protected Vector2 offset;

    public HomingProjectile(AttackableEntity target, Vector2 pos, float diameter, float speed, Callback callback) {
        // The arrival size uses the smaller side of the target.
        super(target.getPos(), Math.min(target.getSize().x, target.getSize().y), pos, diameter, speed, callback);
        this.target = target;
        offset = offsetRandomPos(target.getPos(), target.getSize());
    }

    @Override
    public void tick() {
        targetPos = target.getPos().add(offset);
        super.tick();
    }

    /**
     * Returns an offset from the centre, with sizes truncated to int: for pos (100,100), size
     * (32,32) and random values 10 and 20, the top-left is (84,84), the point is (94,104) and the
     * offset is (-6,4).
     */
    public static Vector2 offsetRandomPos(Vector2 pos, Vector2 size) {
        Vector2 topLeft = pos.cpy().sub(size.cpy().mul(0.5f));
        int xCoord = RandomGenerator.getRandom((int) size.x);
        int yCoord = RandomGenerator.getRandom((int) size.y);
        return new Vector2(topLeft.x + xCoord, topLeft.y + yCoord).sub(pos);
    }
}
