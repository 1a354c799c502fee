/*
 * Contract for effects that ParticleManager ticks, draws in two passes, and drops.
 */
package com.solnotix.libgdx.zumpatalentov.engine.particle;

public interface Particle {
    public void tick();
    public void earlyRender();
    public void lateRender();
    public boolean remove();
}
