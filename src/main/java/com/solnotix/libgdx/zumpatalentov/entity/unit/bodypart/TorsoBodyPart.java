/*
 * Base for unit torsos: it holds the 256 by 256 frame size, a cost per torso type and the engine
 * controls that concrete torsos use to schedule delayed actions and add entities. Subclasses
 * define the attack, its cooldown, its hit range and the range at which a target is noticed. The
 * factory maps each Type to MeleeTorso, OneHandTorso or TwoHandTorso.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;

public abstract class TorsoBodyPart implements BodyPart {

	public static int TEX_SIZE_X = 256;
	public static int TEX_SIZE_Y = 256;
	
	public static enum Type {
		MELEE(new ResourceManager.CostWrapper(10,0)), ONEHAND(new ResourceManager.CostWrapper(30, 20)), TWOHAND(new ResourceManager.CostWrapper(50, 30));
		private ResourceManager.CostWrapper cost;
		Type(ResourceManager.CostWrapper cost) {
			this.cost = cost;
		}
		public ResourceManager.CostWrapper getCost() {
			return cost;
		}
	}

	/**
	 * Handed to each concrete torso at construction; OneHandTorso uses it to queue the delayed
	 * shot and to spawn the projectile.
	 */
	protected Engine.EngineControls engineControls;
	
	public TorsoBodyPart(Engine.EngineControls engineControls) {
		this.engineControls = engineControls;
	}
	
	/**
	 * Returns whether the attack went ahead; the shown torsos return false when the target is
	 * beyond getAttackRange and do nothing else.
	 */
	public abstract boolean attack(AttackableEntity defendingEntity, UnitEntity attackingEntity, Vector2 sidePos);
	
	public abstract int getAttackCooldown();

	public abstract float getAttackRange();
	
	public abstract float getAttackSightRange();
	
	/**
	 * Builds a new torso on each call, passing engineControls on; a null type throws
	 * NullPointerException at the switch.
	 */
	public static TorsoBodyPart getTorsoBodyPart(TorsoBodyPart.Type type, Engine.EngineControls engineControls) {
		TorsoBodyPart out = null;
		switch (type) {
		case MELEE:
			out = new MeleeTorso(engineControls); break;
		case ONEHAND:
			out = new OneHandTorso(engineControls); break;
		case TWOHAND:
			out = new TwoHandTorso(engineControls); break;
		default: break;
		}
		return out;
	}
}
