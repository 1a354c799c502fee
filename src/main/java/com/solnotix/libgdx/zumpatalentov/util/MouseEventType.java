/*
 * The three pointer actions a MouseEvent can carry: press, release, drag.
 */
package com.solnotix.libgdx.zumpatalentov.util;

public enum MouseEventType {
    DOWN, UP, DRAG;
}
