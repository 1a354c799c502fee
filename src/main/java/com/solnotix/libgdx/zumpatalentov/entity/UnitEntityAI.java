/*
 * Behaviour strategy that drives a given unit each time tick is called.
 */
package com.solnotix.libgdx.zumpatalentov.entity;

import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;

public interface UnitEntityAI {
    void tick(UnitEntity unitEntity);
}
