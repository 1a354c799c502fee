/*
 * Moves a point toward a target position at a fixed speed on each tick, and on arrival fires its
 * callback and then a subclass hook exactly once, after which remove reports true. Subclasses
 * supply rendering and the arrival effect, and HomingProjectile refreshes targetPos before each
 * step.
 */
package com.solnotix.libgdx.zumpatalentov.entity.projectile;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.entity.Entity;

public abstract class Projectile extends Entity {
    protected Vector2 targetPos;
    protected float targetDiameter;
    protected Vector2 pos;
    protected float diameter;
    protected float speed;
    protected Callback callback;
    protected float angle;
    protected boolean hit = false;

    public Projectile(Vector2 targetPos, float targetDiameter, Vector2 pos, float diameter, float speed, Callback callback) {
        this.targetPos = targetPos;
        this.targetDiameter = targetDiameter;
        this.pos = pos;
        this.diameter = diameter;
        this.speed = speed;
        this.callback = callback;
    }

    @Override
    public void tick() {
        Vector2 dir = targetPos.cpy();
        dir.sub(pos);
        angle = dir.angle();
        // A step that would overshoot snaps exactly onto the target, so the projectile lands on it
        // instead of oscillating around it; for example, with speed 8 and 5 units left, it lands
        // on the target.
        if (dir.len() > speed) {
            dir.nor();
            dir.mul(speed);
            pos.add(dir);
        } else {
            pos.set(targetPos);
        }

        // The hit flag keeps the arrival effects to a single run, even if tick is called again
        // before the entity is removed.
        if (!remove() && targetPos.dst(pos) < diameter / 2 && !hit) {
            callback.onProjectileArrived();
            onProjectileArrived();
            hit = true;
        }
    }

    @Override
    public boolean remove() {
        return hit;
    }

    @Override
    public float getPriority() {
        return pos.y;
    }

    protected abstract void onProjectileArrived();

    public interface Callback {
        void onProjectileArrived();
    }
}
