/*
 * Immutable record holding the single character of one typed key.
 */
package com.solnotix.libgdx.zumpatalentov.util;

public class KeyTypedEvent {
	private char keyPressed;

	public KeyTypedEvent(final char keyPressed) {
		this.keyPressed = keyPressed;
	}

	public char getKeyPressed() {
		return keyPressed;
	}

}
