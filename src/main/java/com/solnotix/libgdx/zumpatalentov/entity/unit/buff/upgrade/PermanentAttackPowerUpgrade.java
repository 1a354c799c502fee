/*
 * An upgrade that never expires: isTemporary and remove both return false, tick and the render
 * hooks do nothing, and getCoefficient gives 0.1 for ATTACK_POWER only.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade;

import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;

public class PermanentAttackPowerUpgrade implements Upgrade {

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
        // Every stat other than ATTACK_POWER falls through to 0.
        switch (stat) {
            case ATTACK_POWER:
                return 0.1f;
        }
        return 0;
    }
}
