/*
 * Shows the first menu, where the player picks windowed or fullscreen display before level
 * selection. The desktop display mode is read once in the constructor, and the fullscreen button
 * reuses it when pressed. Each frame, tick passes buffered mouse events to the UIHandler, and
 * renderUI draws the front-screen art first and the buttons over it. Both buttons then replace
 * this screen with a SelectLevelScreen.
 */
package com.solnotix.libgdx.zumpatalentov.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.MainApplicationListener;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonImageEnum;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonModifier;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ClickableButton;
import com.solnotix.libgdx.zumpatalentov.ui.UIHandler;
import com.solnotix.libgdx.zumpatalentov.util.InputData;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

public class PickModeScreen implements Screen {

	private UIHandler uiHandler;
	private Graphics.DisplayMode best = null;

	public PickModeScreen(MainApplicationListener main) {

		SoundData.playMenuMusic();

		uiHandler = new UIHandler();

		// This is read here rather than on click, so fullscreen uses the desktop resolution as it
		// was when the menu opened.
		best = Gdx.graphics.getDesktopDisplayMode();

		// The two buttons sit 120 units either side of the centre line, 118 units from the bottom
		// edge.
		uiHandler.addButton(new ClickableButton(ButtonHorizontalAlignment.MIDDLE, -120,
				ButtonVerticalAlignment.BOTTOM, -118, "Windowed", ButtonImageEnum.WH_200_118,
				new ClickableButton.CallbackHandler() {
					@Override
					public void onButtonPressed() {
						main.setScreen(new SelectLevelScreen(main));
					}
				}, false));

		uiHandler.addButton(new ClickableButton(ButtonHorizontalAlignment.MIDDLE, 120,
				ButtonVerticalAlignment.BOTTOM, -118, "Fullscreen", ButtonImageEnum.WH_200_118,
				new ClickableButton.CallbackHandler() {
					@Override
					public void onButtonPressed() {
						// This switches to fullscreen at the desktop width and height before the
						// next screen is built, so that screen is created at the new size.
						Gdx.graphics.setDisplayMode(best.width, best.height, true);
						main.setScreen(new SelectLevelScreen(main));
					}
				}, ButtonModifier.RECOMMENDED));
	}

	@Override
	public void tick() {
		for (MouseEvent me : InputData.mouseEvents) {
			uiHandler.handle(me);
		}
	}

	@Override
	public void render() {

	}

	@Override
	public void renderUI() {
		// The background is drawn before the buttons so it does not cover them.
		DrawableData.renderFrontScreen();
		uiHandler.render();
	}

	@Override
	public void handleBackButtonPressed() {

	}

	@Override
	public void handleMenuButtonPressed() {

	}
}
