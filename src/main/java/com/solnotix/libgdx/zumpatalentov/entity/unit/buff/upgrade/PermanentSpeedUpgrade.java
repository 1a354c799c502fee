/*
 * An upgrade that never expires: isTemporary and remove both return false, tick and the render
 * hooks do nothing, and getCoefficient gives 0.1 for MOVEMENT_SPEED only.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade;

import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;

public class PermanentSpeedUpgrade implements Upgrade {

    @Override
    public boolean isTemporary() {
        return false;
    }

    @Override
    public void tick() {

    }

    @Override
    public void preRender() {

    }

    @Override
    public void postRender() {

    }

    @Override
    public boolean remove() {
        return false;
    }

    @Override
    public float getCoefficient(Buff.PercentageStat stat) {
        // Every stat other than MOVEMENT_SPEED falls through to 0.
        switch (stat) {
            case MOVEMENT_SPEED:
                return 0.1f;
        }

        return 0;
    }
}
