/*
 * Extra caption drawn on a ClickableButton; NONE adds no caption.
 */
package com.solnotix.libgdx.zumpatalentov.ui;

public enum ButtonModifier {
	NONE, DONE, COMING_SOON, EMPTY, RECOMMENDED;
}
