/*
 * A torso body part that fires delayed homing plasma shots and draws itself from two sprite
 * sheets, one for moving and one for attacking. attack checks distance against the 300 attack
 * range, plays a sound and schedules a delayed action that spawns a PlasmaHomingProjectile from
 * sidePos; the hit is applied only when that projectile arrives. render picks a sheet column from
 * the frame tables below and a row from animationDirection, while the getters expose the range and
 * cooldown constants.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.DelayedAction;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.projectile.PlasmaHomingProjectile;
import com.solnotix.libgdx.zumpatalentov.entity.projectile.Projectile;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class TwoHandTorso extends TorsoBodyPart {

    public static Texture TORSO_TWOHAND_MOVE = DrawableData.textures.get("twohand_torso_move");
    public static Texture TORSO_TWOHAND_ATTACK = DrawableData.textures.get("twohand_torso_attack");

    /**
     * Move frame table of 56 entries, eight frames each held for seven steps; render wraps the
     * step with modulo, so step 20 shows frame 2 and step 60 wraps to index 4, frame 0.
     */
    protected final static int[] ANIMATION_STEPS = new int[]{
            0,0,0,0,0,0,0,
            1,1,1,1,1,1,1,
            2,2,2,2,2,2,2,
            3,3,3,3,3,3,3,
            4,4,4,4,4,4,4,
            5,5,5,5,5,5,5,
            6,6,6,6,6,6,6,
            7,7,7,7,7,7,7,
    };

    /**
     * Attack frame table: frames 0 to 3 held seven steps each, then frame 0 for the last seven, 35
     * entries in all.
     */
    protected final static int[] ATTACK_STEPS = new int[]{
            0,0,0,0,0,0,0,
            1,1,1,1,1,1,1,
            2,2,2,2,2,2,2,
            3,3,3,3,3,3,3,
            0,0,0,0,0,0,0,
    };

    public static final float ATTACK_SIGHT_RANGE = 350f;
    public static final float ATTACK_RANGE = 300f;
    public static final int ATTACK_DAMAGE = 25;
    public static final int COOLDOWN_TIME = 60;

    public TwoHandTorso(Engine.EngineControls engineControls) {
        super(engineControls);
    }

    @Override
    public boolean attack(final AttackableEntity defendingEntity, final UnitEntity attackingEntity, final Vector2 sidePos) {
        // Range is straight-line distance between the two units' positions; out of range no sound
        // is played, nothing is scheduled and false is returned.
        if (defendingEntity.getPos().dst(attackingEntity.getPos()) <= getAttackRange()) {
            SoundData.playSound("laser_rifle", 0.5f);
            engineControls.addDelayedAction(new DelayedAction(25, new DelayedAction.Callback() {
                @Override
                public void onDelayEnded() {
                    engineControls.addEntity(new PlasmaHomingProjectile(defendingEntity, sidePos, new Projectile.Callback() {
                        @Override
                        public void onProjectileArrived() {
                            // Damage is worked out on arrival, so the attacker's ATTACK_POWER
                            // coefficient at that moment counts, not at firing time; with a
                            // coefficient of 1.5 the hit is (int) 37.5 = 37.
                            defendingEntity.getHit((int) (ATTACK_DAMAGE * attackingEntity.getBuffCoefficient(Buff.PercentageStat.ATTACK_POWER)), attackingEntity);
                        }
                    }, engineControls));
                }
            }));
            // true means the shot was scheduled, not that it has landed.
            return true;
        }
        return false;
    }

    @Override
    public void tick() {

    }

    @Override
    public void render(Vector2 pos, Vector2 size, int animationStep, int animationDirection, boolean attacked) {
        if(!attacked) {
            // Destination is centred on pos; the source cell is one TEX_SIZE_X by TEX_SIZE_Y block
            // whose column is the table frame and whose row is animationDirection.
            RenderUtils.blit(
                    DrawableData.spriteBatch,
                    TORSO_TWOHAND_MOVE,
                    new RenderUtils.ScreenInfo(pos.x - size.x / 2f, pos.y - size.y / 2f, size.x, size.y),
                    new RenderUtils.ScreenInfo(TEX_SIZE_X * ANIMATION_STEPS[animationStep % ANIMATION_STEPS.length], TEX_SIZE_Y * animationDirection, TEX_SIZE_X, TEX_SIZE_Y)
            );
        } else {
            // A step of 35 or more would run past the table, so those steps hold the final attack
            // entry instead.
            if(animationStep <ATTACK_STEPS.length) {
                RenderUtils.blit(
                        DrawableData.spriteBatch,
                        TORSO_TWOHAND_ATTACK,
                        new RenderUtils.ScreenInfo(pos.x - size.x / 2f, pos.y - size.y / 2f, size.x, size.y),
                        new RenderUtils.ScreenInfo(TEX_SIZE_X * ATTACK_STEPS[animationStep], TEX_SIZE_Y * animationDirection, TEX_SIZE_X, TEX_SIZE_Y)
                );
            } else {
                RenderUtils.blit(
                        DrawableData.spriteBatch,
                        TORSO_TWOHAND_ATTACK,
                        new RenderUtils.ScreenInfo(pos.x - size.x / 2f, pos.y - size.y / 2f, size.x, size.y),
                        new RenderUtils.ScreenInfo(TEX_SIZE_X * ATTACK_STEPS[ATTACK_STEPS.length - 1], TEX_SIZE_Y * animationDirection, TEX_SIZE_X, TEX_SIZE_Y)
                );
            }
        }
    }

    @Override
    public int getAttackCooldown() {
        return COOLDOWN_TIME;
    }

    @Override
    public float getAttackRange() {
        return ATTACK_RANGE;
    }

    @Override
    public float getAttackSightRange() {
        return ATTACK_SIGHT_RANGE;
    }
}
