/*
 * Vertical anchor that RenderUtils.calculateY combines with an offset.
 */
package com.solnotix.libgdx.zumpatalentov.ui;

public enum ButtonVerticalAlignment {
	TOP, MIDDLE, BOTTOM
}
