/*
 * Holds buttons in insertion order and forwards every mouse event and render call to each of them.
 * hitsAtLeastOneElement reports whether an event's UI position lies inside any button.
 */
package com.solnotix.libgdx.zumpatalentov.ui;

import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

import java.util.ArrayList;
import java.util.List;

public class UIHandler {
	
	private List<ClickableButton> clickableButtons = new ArrayList<ClickableButton>();
	
	public void addButton(ClickableButton b) {
		clickableButtons.add(b);
	}
	
	public boolean hitsAtLeastOneElement(MouseEvent me) {
		for (ClickableButton b : clickableButtons) {
			if (b.checkIfClicked(me.getUiUnprojectedX(), me.getUiUnprojectedY())) {
				return true;
			}
		}
		return false;
	}
	
	public void handle(MouseEvent me) {
		// Each button gets every event and decides on its own whether the release landed on it.
		for (ClickableButton b : clickableButtons) {
			b.handle(me);
		}
	}
	
	public void render() {
		for (ClickableButton b : clickableButtons) {
			b.render();
		}
	}
}
