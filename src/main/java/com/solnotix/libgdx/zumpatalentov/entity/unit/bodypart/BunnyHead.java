/*
 * Draws a bunny head sprite for a unit and reports a fixed head health of 250; render picks the
 * frame from the animation table and the sheet row from the facing direction, and tick does
 * nothing.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class BunnyHead extends HeadBodyPart {

	/**
	 * Looked up once at class initialization, so the texture must already be in
	 * DrawableData.textures before this class is first used.
	 */
	public static Texture HEAD_BUNNY_MOVE = DrawableData.textures.get("bunny_head");
	
	/**
	 * Four frames, each held for seven steps (28 entries); step 22 gives frame 3, so the source x
	 * is 256 * 3 = 768.
	 */
	protected static final int[] ANIMATION_STEPS = {0,0,0,0,0,0,0,1,1,1,1,1,1,1,2,2,2,2,2,2,2,3,3,3,3,3,3,3};
	
	@Override
	public void tick() {
	
	}

	@Override
	public void render(Vector2 pos, Vector2 size, int animationStep,
			int animationDirection, boolean attacked) {
		// The destination is centred on pos by subtracting half the size; the source row is
		// TEX_SIZE_Y * animationDirection, so direction 0 reads the top row.
		RenderUtils.blit(DrawableData.spriteBatch,HEAD_BUNNY_MOVE, 
				new RenderUtils.ScreenInfo(pos.x - (size.x/2), pos.y - (size.y/2), size.x, size.y), 
				new RenderUtils.ScreenInfo(TEX_SIZE_X*ANIMATION_STEPS[animationStep % ANIMATION_STEPS.length], TEX_SIZE_Y*animationDirection,
						TEX_SIZE_X, TEX_SIZE_Y));
		
	}

	@Override
	public int getHealth() {
		return 250;
	}

}
