/*
 * Base for tutorial steps that the game loop drives through tick, renderUI and handle until
 * isFinished returns true. Each step gets the engine controls for camera access.
 */
package com.solnotix.libgdx.zumpatalentov.engine.player.tutorial;

import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

public abstract class Tutorial {

	protected Engine.EngineControls engineControls;
	
	public Tutorial(Engine.EngineControls engineControls) {
		this.engineControls = engineControls;
	}

	public abstract void tick();
	
	public abstract void renderUI();
	
	public abstract void handle(MouseEvent me);

	public abstract boolean isFinished();

	
	
}
