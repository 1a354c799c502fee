/*
 * Immutable record of one pointer action with two coordinate pairs, one for UI space and one for
 * game space, plus the pointer index and action type. The three boolean helpers each compare that
 * type.
 */
package com.solnotix.libgdx.zumpatalentov.util;

public class MouseEvent {
    private int uix, uiy, gamex, gamey, pointer;
    private MouseEventType type;

    /**
     * Leaves every coordinate and the pointer at 0 and the type null, so all three helpers return
     * false.
     */
    public MouseEvent() {
    }

    /**
     * Takes the UI pair first (basex, basey), then the game pair (x, y).
     */
    public MouseEvent(final int basex, final int basey, final int x,
                      final int y, final MouseEventType type, final int pointer) {
        this.gamex = x;
        this.gamey = y;
        this.uix = basex;
        this.uiy = basey;
        this.type = type;
        this.pointer = pointer;
    }

    public int getGameUnprojectedX() {
        return gamex;
    }

    public int getGameUnprojectedY() {
        return gamey;
    }

    public int getUiUnprojectedX() {
        return uix;
    }

    public int getUiUnprojectedY() {
        return uiy;
    }

    public MouseEventType getType() {
        return type;
    }

    public int getPointer() {
        return pointer;
    }

    public boolean mouseUp() {
        if (type == MouseEventType.UP) {
            return true;
        }
        return false;
    }

    public boolean mouseDown() {
        if (type == MouseEventType.DOWN) {
            return true;
        }
        return false;
    }

    public boolean mouseDragged() {
        if (type == MouseEventType.DRAG) {
            return true;
        }
        return false;
    }
}
