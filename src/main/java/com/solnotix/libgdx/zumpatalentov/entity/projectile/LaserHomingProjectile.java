/*
 * Fast homing projectile that draws a single laser sprite rotated toward its target and spawns a
 * small explosion particle where it arrives. Projectile.tick moves it and triggers the arrival
 * hook once, while render only draws.
 */
package com.solnotix.libgdx.zumpatalentov.entity.projectile;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.particle.SmallExplosion;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class LaserHomingProjectile extends HomingProjectile {
    public static Texture LASER_TEXTURE = DrawableData.textures.get("laser_projectile");
    public static final int TEX_SIZE_X = 64;
    public static final int TEX_SIZE_Y = 64;
    public static final float DIAMETER = 24f;
    public static final float SPEED = 8f;

    private Engine.EngineControls engineControls;

    public LaserHomingProjectile(AttackableEntity target, Vector2 pos, Callback callback,
                                 Engine.EngineControls engineControls) {
        super(target, pos, DIAMETER, SPEED, callback);
        this.engineControls = engineControls;
    }

    @Override
    public void render() {
        // Draws the 64 by 64 source region at the texture origin into a square of side diameter
        // centred on pos, turned by the angle computed in the last tick.
        RenderUtils.blit(DrawableData.spriteBatch, LASER_TEXTURE,
                new RenderUtils.ScreenInfo(pos.x - diameter / 2, pos.y - diameter / 2, diameter, diameter),
                new RenderUtils.ScreenInfo(0, 0, TEX_SIZE_X, TEX_SIZE_Y), angle);
    }

    /**
     * Removal needs no cleanup here.
     */
    @Override
    public void onRemove() {
    }

    @Override
    protected void onProjectileArrived() {
        // The explosion is sized to this projectile's diameter and placed at its arrival position.
        engineControls.addParticle(new SmallExplosion(pos, diameter));
    }
}
