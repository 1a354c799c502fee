/*
 * Base for unit legs: it holds the 256 by 256 frame size, a cost for each leg type, and a factory
 * that maps each Type to TwoLegs, ThreeLegs or FourLegs. Subclasses supply the movement speed.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart;

import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;

public abstract class LegsBodyPart implements BodyPart {

	public static int TEX_SIZE_X = 256;
	public static int TEX_SIZE_Y = 256;
	
	public static enum Type {
		TWO(new ResourceManager.CostWrapper(20,0)), THREE(new ResourceManager.CostWrapper(40, 30)), FOUR(new ResourceManager.CostWrapper(60, 50));
		private ResourceManager.CostWrapper cost;
		Type(ResourceManager.CostWrapper cost) {
			this.cost = cost;
		}
		public ResourceManager.CostWrapper getCost() {
			return cost;
		}
	}
	
	public abstract float getMovementSpeed();
	
	/**
	 * Builds a new legs part on each call; the default branch would leave null, and a null type
	 * throws NullPointerException at the switch.
	 */
	public static LegsBodyPart getLegsBodyPart(LegsBodyPart.Type type) {
		LegsBodyPart out = null;
		switch (type) {
		case TWO:
			out = new TwoLegs(); break;
		case THREE:
			out = new ThreeLegs(); break;
		case FOUR:
			out = new FourLegs(); break;
		default: break;
		}
		return out;
	}
}
