/*
 * Horizontal anchor that RenderUtils.calculateX combines with an offset to place buttons and
 * forms.
 */
package com.solnotix.libgdx.zumpatalentov.ui;

public enum ButtonHorizontalAlignment {
	LEFT, MIDDLE, RIGHT
}
