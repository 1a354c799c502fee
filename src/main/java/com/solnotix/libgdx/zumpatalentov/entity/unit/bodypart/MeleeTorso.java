/*
 * Close-range torso: attack hits at once when the target is within 40 units of the attacker,
 * playing a sound and applying buff-scaled damage. Render switches between a looping eight-frame
 * move sheet and a one-shot attack sheet depending on the attacked flag. The caller owns the
 * animation step and the cooldown timing; getAttackCooldown only reports 60.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class MeleeTorso extends TorsoBodyPart {

	public static Texture TORSO_MELEE_MOVE = DrawableData.textures.get("melee_torso_move");
	public static Texture TORSO_MELEE_ATTACK = DrawableData.textures.get("melee_torso_attack");
	
	/**
	 * Eight frames, each held for seven steps (56 entries); step 60 wraps to 60 % 56 = 4, giving
	 * frame 0.
	 */
	protected static final int[] ANIMATION_STEPS = {0,0,0,0,0,0,0,1,1,1,1,1,1,1,2,2,2,2,2,2,2,3,3,3,3,3,3,3,4,4,4,4,4,4,4,5,5,5,5,5,5,5,6,6,6,6,6,6,6,7,7,7,7,7,7,7};
	/**
	 * The attack plays frames 0 to 3, seven steps each, then holds frame 0 for seven steps; 35
	 * entries in all.
	 */
	protected static final int[] ATTACK_STEPS = {0,0,0,0,0,0,0,1,1,1,1,1,1,1,2,2,2,2,2,2,2,3,3,3,3,3,3,3,0,0,0,0,0,0,0};
	
	public static final float ATTACK_SIGHT_RANGE = 250;
	public static final int ATTACK_DAMAGE = 40;
	public static final int COOLDOWN_TIME = 60;
	
	public MeleeTorso(Engine.EngineControls engineControls) {
		super(engineControls);
	}

	@Override
	public void tick() {
	
	}

	@Override
	public boolean attack(AttackableEntity defendingEntity, UnitEntity attackingEntity, Vector2 sidePos) {

		// Distance is measured between the two entity positions, centre to centre, against
		// getAttackRange, which is 40 here rather than the sight range of 250.
		if (defendingEntity.getPos().dst(attackingEntity.getPos()) <= getAttackRange()) {
			SoundData.playSound("axe_clash");
			// Damage is ATTACK_DAMAGE times the attacker's attack-power coefficient, truncated to
			// int; a coefficient of 1.5 gives 60.
			defendingEntity.getHit((int) (ATTACK_DAMAGE * attackingEntity.getBuffCoefficient(Buff.PercentageStat.ATTACK_POWER)), attackingEntity);
			return true;
		}
		return false;
	}

	@Override
	public void render(Vector2 pos, Vector2 size, int animationStep,
			int animationDirection, boolean attacked) {
		if (!attacked) {
			RenderUtils.blit(DrawableData.spriteBatch,TORSO_MELEE_MOVE, 
					new RenderUtils.ScreenInfo(pos.x - (size.x/2), pos.y - (size.y/2), size.x, size.y), 
					new RenderUtils.ScreenInfo(TEX_SIZE_X*ANIMATION_STEPS[animationStep % ANIMATION_STEPS.length], TEX_SIZE_Y*animationDirection,
							TEX_SIZE_X, TEX_SIZE_Y));
		} else {
			// Steps past the end of the attack table do not wrap; they hold the last entry, so
			// step 40 draws frame 0.
			if (animationStep < ATTACK_STEPS.length) {
				RenderUtils.blit(DrawableData.spriteBatch,TORSO_MELEE_ATTACK, 
						new RenderUtils.ScreenInfo(pos.x - (size.x/2), pos.y - (size.y/2), size.x, size.y), 
						new RenderUtils.ScreenInfo(TEX_SIZE_X*ATTACK_STEPS[animationStep], TEX_SIZE_Y*animationDirection,
								TEX_SIZE_X, TEX_SIZE_Y));
			} else {
				RenderUtils.blit(DrawableData.spriteBatch,TORSO_MELEE_ATTACK, 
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

	/**
	 * The sight range decides when a target is noticed; only this smaller value lets attack land a
	 * hit.
	 */
	@Override
	public float getAttackRange() {
		return 40;
	}

	@Override
	public float getAttackSightRange() {
		return ATTACK_SIGHT_RANGE;
	}

	
}
