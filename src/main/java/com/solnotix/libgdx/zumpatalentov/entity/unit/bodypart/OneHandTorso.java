/*
 * Ranged torso: when the target is within 200 units, attack plays a pistol sound and schedules the
 * firing of a homing laser through the engine controls. The laser damages the target only when it
 * arrives, so the hit comes after both the delay and the flight. Render, animation tables and
 * cooldown work as in the melee torso, with an eight-frame move loop and a one-shot attack sheet.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.DelayedAction;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.projectile.LaserHomingProjectile;
import com.solnotix.libgdx.zumpatalentov.entity.projectile.Projectile;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class OneHandTorso extends TorsoBodyPart {

	public static Texture TORSO_ONEHAND_MOVE = DrawableData.textures.get("onehand_torso_move");
	public static Texture TORSO_ONEHAND_ATTACK = DrawableData.textures.get("onehand_torso_attack");
	
	/**
	 * Eight frames, each held for seven steps (56 entries); step 14 gives frame 2, so the source x
	 * is 512.
	 */
	protected static final int[] ANIMATION_STEPS = {0,0,0,0,0,0,0,1,1,1,1,1,1,1,2,2,2,2,2,2,2,3,3,3,3,3,3,3,4,4,4,4,4,4,4,5,5,5,5,5,5,5,6,6,6,6,6,6,6,7,7,7,7,7,7,7};
	/**
	 * The attack plays frames 0 to 3, seven steps each, then holds frame 0 for seven steps; 35
	 * entries in all.
	 */
	protected static final int[] ATTACK_STEPS = {0,0,0,0,0,0,0,1,1,1,1,1,1,1,2,2,2,2,2,2,2,3,3,3,3,3,3,3,0,0,0,0,0,0,0};
	
	public static final float ATTACK_SIGHT_RANGE = 250;
	public static final float ATTACK_RANGE = 200;
	public static final int ATTACK_DAMAGE = 20;
	public static final int COOLDOWN_TIME = 60;
	
	public OneHandTorso(Engine.EngineControls engineControls) {
		super(engineControls);
	}

	@Override
	public void tick() {
	
	}

	@Override
	public boolean attack(final AttackableEntity defendingEntity, final UnitEntity attackingEntity, final Vector2 sidePos) {

		// The range is checked only here, when the shot is scheduled; the target can move before
		// the projectile lands and still be hit.
		if (defendingEntity.getPos().dst(attackingEntity.getPos()) <= getAttackRange()) {
			SoundData.playSound("laser_pistol");
			// the projectile is fired a short while after the sound
			engineControls.addDelayedAction(new DelayedAction(25, new DelayedAction.Callback() {
				@Override
				public void onDelayEnded() {
					// The projectile gets the target to home on, sidePos and the engine controls;
					// it is added as a new entity only once the delay ends.
					engineControls.addEntity(new LaserHomingProjectile(defendingEntity, sidePos, new Projectile.Callback() {
						@Override
						public void onProjectileArrived() {
							// Damage is computed on arrival, so a buff change during the flight
							// changes it; 20 with a coefficient of 1.5 gives 30.
							defendingEntity.getHit((int) (ATTACK_DAMAGE * attackingEntity.getBuffCoefficient(Buff.PercentageStat.ATTACK_POWER)), attackingEntity);
						}
					}, engineControls));
				}
			}));
			// True means a shot was scheduled, not that damage has been dealt.
			return true;
		}
		return false;
	}

	@Override
	public void render(Vector2 pos, Vector2 size, int animationStep,
			int animationDirection, boolean attacked) {
		if (!attacked) {
			RenderUtils.blit(DrawableData.spriteBatch,TORSO_ONEHAND_MOVE, 
					new RenderUtils.ScreenInfo(pos.x - (size.x/2), pos.y - (size.y/2), size.x, size.y), 
					new RenderUtils.ScreenInfo(TEX_SIZE_X*ANIMATION_STEPS[animationStep % ANIMATION_STEPS.length], TEX_SIZE_Y*animationDirection,
							TEX_SIZE_X, TEX_SIZE_Y));
		} else {
			// Steps past the end of the attack table hold the last entry, frame 0, instead of
			// wrapping.
			if (animationStep < ATTACK_STEPS.length) {
				RenderUtils.blit(DrawableData.spriteBatch,TORSO_ONEHAND_ATTACK, 
						new RenderUtils.ScreenInfo(pos.x - (size.x/2), pos.y - (size.y/2), size.x, size.y), 
						new RenderUtils.ScreenInfo(TEX_SIZE_X*ATTACK_STEPS[animationStep], TEX_SIZE_Y*animationDirection,
								TEX_SIZE_X, TEX_SIZE_Y));
			} else {
				RenderUtils.blit(DrawableData.spriteBatch,TORSO_ONEHAND_ATTACK, 
						new RenderUtils.ScreenInfo(pos.x - (size.x/2), pos.y - (size.y/2), size.x, size.y), 
						new RenderUtils.ScreenInfo(TEX_SIZE_X*ATTACK_STEPS[ATTACK_STEPS.length - 1], TEX_SIZE_Y*animationDirection,
								TEX_SIZE_X, TEX_SIZE_Y));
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
