/*
 * Immutable record of one scroll amount, kept exactly as passed in, sign included.
 */
package com.solnotix.libgdx.zumpatalentov.util;

public class MouseScrolledEvent {
    private int amount;

    public MouseScrolledEvent(final int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
