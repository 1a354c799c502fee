/*
 * Contract for world objects: a per-tick update, rendering, a removal check with its hook, and a
 * priority value.
 */
package com.solnotix.libgdx.zumpatalentov.entity;

import com.solnotix.libgdx.zumpatalentov.engine.IDObject;

public abstract class Entity extends IDObject {
    public abstract void tick();

    public abstract void render();

    public abstract boolean remove();

    public abstract void onRemove();

    public abstract float getPriority();
}
