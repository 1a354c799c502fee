package com.solnotix.libgdx.zumpatalentov.util;

public final class HandlerID {

    public static long freeId = 0L;

    public static long getId() {
        return freeId++;
    }

    /**
     * Moves the counter past newId; a smaller value changes nothing.
     */
    public static void updateId(final long newId) {
        if (newId >= freeId) {
            freeId = newId + 1L;
        }
    }

}
