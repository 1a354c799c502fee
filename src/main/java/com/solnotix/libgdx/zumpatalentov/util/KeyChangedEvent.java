/*
 * Immutable record of one key code and whether the key went down (true) or up (false).
 */
package com.solnotix.libgdx.zumpatalentov.util;

public class KeyChangedEvent {
    private int keyPressed;
    private boolean down;

    public KeyChangedEvent(final int keyPressed, final boolean down) {
        this.keyPressed = keyPressed;
        this.down = down;
    }

    public int getKeyPressed() {
        return keyPressed;
    }

    public boolean isDown() {
        return down;
    }


}
