package com.solnotix.libgdx.zumpatalentov.engine;

import com.solnotix.libgdx.zumpatalentov.util.HandlerID;

/**
 * Base of entities and players: each instance takes the next free id, and instances order by it.
 */
public abstract class IDObject implements Comparable<IDObject> {

    private final Long id = HandlerID.getId();

    public Long getId() {
        return id;
    }

    @Override
    public int compareTo(IDObject other) {
        return id.compareTo(other.id);
    }
}
