/*
 * Plays a nuke explosion once. Each tick advances one entry of ANIMATION_STEPS, which shows frame
 * 0 for seven ticks and frames 1 to 6 for six each, 43 ticks in total. It is drawn as a
 * diameter-wide square centred on pos in the late pass.
 */
package com.solnotix.libgdx.zumpatalentov.engine.particle;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class NukeExplosion implements Particle {

    public static Texture NUKE_EXPLOSION = DrawableData.textures.get("nuke_explosion");

    protected final static int TEX_X = 256;
    protected final static int TEX_Y = 256;

    protected final static int ANIMATION_STEPS[] = new int[]{0, 0, 0, 0, 0, 0, 0,
            1, 1, 1, 1, 1, 1,
            2, 2, 2, 2, 2, 2,
            3, 3, 3, 3, 3, 3,
            4, 4, 4, 4, 4, 4,
            5, 5, 5, 5, 5, 5,
            6, 6, 6, 6, 6, 6};

    private int currentStep = 0;

    private Vector2 pos;
    private float diameter;

    public NukeExplosion(Vector2 pos, float diameter) {
        this.pos = pos;
        this.diameter = diameter;
    }

    @Override
    public void tick() {
        currentStep++;
    }

    @Override
    public void earlyRender() {

    }

    @Override
    public void lateRender() {
        // Source x is 256 times the frame, up to 1536 for frame 6. currentStep must still be below
        // 43 here.
        RenderUtils.blit(DrawableData.spriteBatch, NUKE_EXPLOSION,
                new RenderUtils.ScreenInfo(pos.x - diameter / 2, pos.y - diameter / 2, diameter, diameter),
                new RenderUtils.ScreenInfo(TEX_X * ANIMATION_STEPS[currentStep], 0, TEX_X, TEX_Y));
    }

    @Override
    public boolean remove() {
        return currentStep >= ANIMATION_STEPS.length;
    }
}
