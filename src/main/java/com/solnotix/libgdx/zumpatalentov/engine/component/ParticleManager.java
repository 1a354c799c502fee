/*
 * Holds live particles, ticks them and draws them in an early and a late pass. Finished particles
 * are skipped, then dropped from the list.
 */
package com.solnotix.libgdx.zumpatalentov.engine.component;

import com.solnotix.libgdx.zumpatalentov.engine.particle.Particle;

import java.util.ArrayList;
import java.util.List;

public class ParticleManager {
    private List<Particle> particles = new ArrayList<>();

    public void tick() {
        for (int i = 0; i < particles.size(); i++) {
            if (!particles.get(i).remove()) {
                particles.get(i).tick();
            }
        }

        // The break is required, because removing inside the for-each would throw on the next
        // step. As a result at most one finished particle leaves per tick, and the rest are
        // skipped until their turn.
        for (Particle particle : particles) {
            if (particle.remove()) {
                particles.remove(particle);
                break;
            }
        }
    }

    public void earlyRender() {
        for (Particle particle : particles) {
            if (!particle.remove()) {
                particle.earlyRender();
            }
        }
    }

    public void lateRender() {
        for (Particle particle : particles) {
            if (!particle.remove()) {
                particle.lateRender();
            }
        }
    }

    public void addParticle(Particle p) {
        particles.add(p);
    }
}
