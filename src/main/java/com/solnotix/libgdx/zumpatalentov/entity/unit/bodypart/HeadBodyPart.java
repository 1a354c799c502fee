/*
 * Base for unit heads: it holds the 256 by 256 frame size the head sprites read, a cost for each
 * head type, and a factory that maps each Type to its concrete head class. Subclasses supply the
 * health value.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart;

import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;

public abstract class HeadBodyPart implements BodyPart {

	public static int TEX_SIZE_X = 256;
	public static int TEX_SIZE_Y = 256;
	
	public static enum Type {
		BATMAN(new ResourceManager.CostWrapper(10,0)), BIGNOSE(new ResourceManager.CostWrapper(30, 0)), BUNNY(new ResourceManager.CostWrapper(60, 20));
		private ResourceManager.CostWrapper cost;
		Type(ResourceManager.CostWrapper cost) {
			this.cost = cost;
		}
		public ResourceManager.CostWrapper getCost() {
			return cost;
		}
	}
	
	public abstract int getHealth();
	
	/**
	 * Builds a new head on each call; the default branch would leave null, and a null type throws
	 * NullPointerException at the switch.
	 */
	public static HeadBodyPart getHeadBodyPart(HeadBodyPart.Type type) {
		HeadBodyPart out = null;
		switch (type) {
		case BATMAN:
			out = new BatmanHead(); break;
		case BIGNOSE:
			out = new BignoseHead(); break;
		case BUNNY:
			out = new BunnyHead(); break;
		default: break;
		}
		return out;
	}
}
