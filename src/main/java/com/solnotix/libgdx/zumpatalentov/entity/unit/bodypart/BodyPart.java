/*
 * Contract shared by unit heads, torsos and legs: a per-update tick and a render call.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart;

import com.badlogic.gdx.math.Vector2;

public interface BodyPart {
	
	public abstract void tick();
	
	/**
	 * The shown implementations treat pos as the centre of the drawn sprite and size as its
	 * on-screen width and height.
	 */
	public abstract void render(Vector2 pos, Vector2 size, int animationStep, int animationDirection, boolean attacked);


	
}
