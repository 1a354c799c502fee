/*
 * A temporary upgrade giving 0.5 for ATTACK_POWER and 0 for every other stat; it counts its own
 * ticks and asks to be removed once the count reaches LIFETIME, while its render hooks do nothing.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade;

import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;

public class TemporaryAttackPowerUpgrade implements Upgrade {
    public static final int LIFETIME = 600;

    protected int life;

    public TemporaryAttackPowerUpgrade() {
        life = 0;
    }

    @Override
    public boolean isTemporary() {
        return true;
    }

    @Override
    public void tick() {
        life++;
    }

    @Override
    public void preRender() {

    }

    @Override
    public void postRender() {

    }

    @Override
    public boolean remove() {
        // life starts at 0 and rises by one per tick, so remove turns true after the 600th tick
        // call.
        if(life >= LIFETIME) {
            return true;
        }
        return false;
    }

    @Override
    public float getCoefficient(Buff.PercentageStat stat) {
        switch (stat) {
            case ATTACK_POWER:
                return 0.5f;
        }
        return 0;
    }
}
