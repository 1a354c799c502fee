/*
 * Per-frame update, drawing and hardware-button hooks that every game screen implements.
 */
package com.solnotix.libgdx.zumpatalentov.screens;

public interface Screen {

	public void tick();

	public void render();

	public void renderUI();

	public void handleBackButtonPressed();

	public void handleMenuButtonPressed();
}
