/*
 * Draws the three-legged legs part from its sprite sheet and gives its movement speed. render
 * takes the column from ANIMATION_STEPS at animationStep modulo 28 and the row from
 * animationDirection, centred on pos. tick is empty, so the part keeps no state of its own.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class ThreeLegs extends LegsBodyPart {

	/**
	 * This is read when the class loads, so the "three_legs" entry must be in
	 * DrawableData.textures before then.
	 */
	public static Texture LEGS_THREE_MOVE = DrawableData.textures.get("three_legs");
	
	/**
	 * Four frames, each held for seven ticks.
	 */
	protected static final int[] ANIMATION_STEPS = {0,0,0,0,0,0,0,1,1,1,1,1,1,1,2,2,2,2,2,2,2,3,3,3,3,3,3,3};
	
	@Override
	public void tick() {
	
	}

	@Override
	public void render(Vector2 pos, Vector2 size, int animationStep,
			int animationDirection, boolean attacked) {
		// Steps 0 to 6 show column 0 and steps 7 to 13 show column 1, and the pattern repeats
		// every 28 steps.
		RenderUtils.blit(DrawableData.spriteBatch,LEGS_THREE_MOVE, 
				new RenderUtils.ScreenInfo(pos.x - (size.x/2), pos.y - (size.y/2), size.x, size.y), 
				new RenderUtils.ScreenInfo(TEX_SIZE_X*ANIMATION_STEPS[animationStep % ANIMATION_STEPS.length], TEX_SIZE_Y*animationDirection,
						TEX_SIZE_X, TEX_SIZE_Y));
		
	}

	@Override
	public float getMovementSpeed() {
		// "A little bit faster" in the lab's tooltip
		return 2.5f;
	}

}
