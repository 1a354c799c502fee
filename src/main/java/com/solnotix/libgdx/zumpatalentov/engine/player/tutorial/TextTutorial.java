/*
 * Runs a tutorial step that first pans the game camera to a target and then shows lines of text
 * one per click. tick moves the camera while in MOVING, renderUI draws text only in WRITING, and
 * handle advances on mouse down. isFinished reports completion to whoever runs the tutorial.
 */
package com.solnotix.libgdx.zumpatalentov.engine.player.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class TextTutorial extends Tutorial {

	protected static enum State {
		MOVING, WRITING;
	}
	protected static final float CAMERA_SPEED = 10;
	protected Vector2 target;
	protected String[] text;
	protected Vector2 cameraPos;
	protected State state;
	/**
	 * Number of lines shown. It starts at 1 so the first line appears as soon as writing begins.
	 */
	protected int currentTextAmount = 1;
	protected boolean finished = false;
	
	
	public TextTutorial(Engine.EngineControls engineControls, Vector2 target, String[] text) {
		super(engineControls);
		this.target = target;
		this.text = text;
		state = State.MOVING;
	}

	@Override
	public void tick() {
		// cameraPos is captured lazily from the camera on the first tick or click, so it starts
		// where the camera actually is.
		switch (state) {
		case MOVING:
			if (cameraPos == null) {
				cameraPos = new Vector2(engineControls.getGameCamera().position.x,engineControls.getGameCamera().position.y);
			}
			Vector2 dir = target.cpy();
			dir.sub(cameraPos);
			// Steps are capped at CAMERA_SPEED. At distance 25 the camera moves 10, 10, then the
			// remaining 5 and arrives.
			if (dir.len() > CAMERA_SPEED) {
				dir.nor();
				dir.mul(CAMERA_SPEED);
			}
			cameraPos.add(dir);
			engineControls.getGameCamera().position.set(cameraPos.x, cameraPos.y, 0);
			
			// Switches to WRITING within 1 unit, so float rounding can't stall the pan.
			if (cameraPos.dst(target) <= 1) {
				state = State.WRITING;
			}
			break;
		case WRITING:
			// Rewrites the camera position every tick so it stays on the target while text is
			// shown.
			engineControls.getGameCamera().position.set(cameraPos.x, cameraPos.y, 0);
			break;
		}
	}

	@Override
	public void renderUI() {
		switch (state) {
		case WRITING:
			// startY is the vertical offset from the bottom. Each line sits 30 below the previous
			// one, starting at -150.
			int startY = -150;
			for (int i = 0; i < currentTextAmount; i++) {
				RenderUtils.blitText(DrawableData.spriteBatch, text[i], ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.BOTTOM, startY, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE);
				startY += 30; // MAGIC
			}
			break;
		}
	}

	@Override
	public void handle(MouseEvent me) {
		// A click while moving skips the pan and jumps straight to the target. A click while
		// writing reveals the next line. Finished is set once the count passes the number of
		// lines, so three lines need three clicks after arrival.
		if (me.mouseDown()) {
			switch (state) {
			case MOVING:
				if (cameraPos == null) {
					cameraPos = new Vector2(engineControls.getGameCamera().position.x,engineControls.getGameCamera().position.y);
				}
				cameraPos.set(target);
				state = State.WRITING;
				break;
			case WRITING:					
				currentTextAmount++;
				if (currentTextAmount > text.length) {
					finished = true;
				}
				break;
			}
		}
	}

	@Override
	public boolean isFinished() {
		return finished;		
	}

}
