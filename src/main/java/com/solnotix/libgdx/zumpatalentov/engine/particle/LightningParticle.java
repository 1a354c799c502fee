package com.solnotix.libgdx.zumpatalentov.engine.particle;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

/**
 * Shows a lightning bolt for PARTICLE_LIFETIME ticks. A single image is picked at construction,
 * then drawn in the late pass as a box of the given size centred on pos and turned by rotation.
 */
public class LightningParticle implements Particle {
    /**
     * Read once at class initialisation, so DrawableData.textures must hold it before first use.
     */
    public static Texture LIGHTNING_EFFECT_TEXTURE = DrawableData.textures.get("lightning_particle");

    public final static int TEX_SINGLE_WIDTH = 256;
    public final static int TEX_SINGLE_HEIGHT = 64;

    private static final int PARTICLE_LIFETIME = 8;

    private Vector2 pos;
    private Vector2 size;
    private float rotation;

    private int lifetime = 0;

    /**
     * Picks the row of the strip; source y is 64 times it, so image 2 reads from y 128.
     */
    private int image = RandomGenerator.getRandom(4);

    public LightningParticle(Vector2 pos, Vector2 size, float rotation) {
        this.pos = pos;
        this.size = size;
        this.rotation = rotation;
    }

    @Override
    public void tick() {
        lifetime++;
    }

    @Override
    public void earlyRender() {
    }

    @Override
    public void lateRender() {
        RenderUtils.blit(DrawableData.spriteBatch, LIGHTNING_EFFECT_TEXTURE,
                new RenderUtils.ScreenInfo(pos.x - size.x / 2, pos.y - size.y / 2, size.x, size.y),
                new RenderUtils.ScreenInfo(0, TEX_SINGLE_HEIGHT * image, TEX_SINGLE_WIDTH, TEX_SINGLE_HEIGHT),
                rotation);
    }

    @Override
    public boolean remove() {
        // True from the eighth tick on. No frame table is indexed, so drawing stays in bounds even
        // after that.
        if (lifetime >= PARTICLE_LIFETIME) {
            return true;
        } else {
            return false;
        }
    }
}
