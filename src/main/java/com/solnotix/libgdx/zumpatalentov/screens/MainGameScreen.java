/*
 * Hosts one level being played by feeding the frame's buffered mouse, scroll and key events into
 * an Engine and then advancing and drawing it. The engine reports the result through a callback,
 * and each outcome returns to level selection with a different constructor so that only a win
 * advances saved progress.
 */
package com.solnotix.libgdx.zumpatalentov.screens;

import com.badlogic.gdx.Gdx;
import com.solnotix.libgdx.zumpatalentov.MainApplicationListener;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.util.InputData;
import com.solnotix.libgdx.zumpatalentov.util.KeyChangedEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseScrolledEvent;

public class MainGameScreen implements Screen {

	private MainApplicationListener main;
	private Engine engine;

	public MainGameScreen(final MainApplicationListener main, String levelFile) {
		this.main = main;
		// Each callback swaps out the whole screen, so this engine stops being ticked once any of
		// them fires.
		engine = new Engine(this.main, levelFile, new Engine.EngineCallback() {

			@Override
			public void hasWon() {
				main.setScreen(new SelectLevelScreen(main, true));
			}

			@Override
			public void hasLost() {
				main.setScreen(new SelectLevelScreen(main, false));
			}

			@Override
			public void exited() {
				main.setScreen(new SelectLevelScreen(main));
			}
		});
	}

	@Override
	public void tick() {
		// Input is forwarded before engine.tick() so that this frame's update already sees the
		// clicks, scrolls and key changes.
		for (MouseEvent me : InputData.mouseEvents) {
			engine.handle(me);
		}
		for (MouseScrolledEvent mse : InputData.mouseScrolledEvents) {
			engine.handle(mse);
		}
		for (KeyChangedEvent ke : InputData.keyChangedEvents) {
			engine.handle(ke);
		}
		engine.tick();
	}

	@Override
	public void render() {
		engine.render();
	}

	@Override
	public void renderUI() {
		engine.renderUI();
	}

	@Override
	public void handleBackButtonPressed() {
		Gdx.app.exit();
	}

	@Override
	public void handleMenuButtonPressed() {

	}

}
