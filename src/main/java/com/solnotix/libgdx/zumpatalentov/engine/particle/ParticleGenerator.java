/*
 * Contract for generators that are ticked, repositioned, given a moving flag, and dropped once
 * remove() is true.
 */
package com.solnotix.libgdx.zumpatalentov.engine.particle;

import com.badlogic.gdx.math.Vector2;

public interface ParticleGenerator {
    public void tick();
    public void setPosition(Vector2 position);
    public void setMoving(boolean moving);
    public boolean remove();
}
