/*
 * A timed debuff that lowers the MOVEMENT_SPEED coefficient by 0.3 and tints the unit blue while
 * drawn; tick counts its life and remove reports expiry after 600 ticks.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.buff;

import com.solnotix.libgdx.zumpatalentov.DrawableData;

public class TowerSlow implements Buff {

    private static final int BUFF_LIFETIME = 600;

    private int life;

    public TowerSlow() {
        life = 0;
    }

    @Override
    public void tick() {
        life++;
    }

    @Override
    public void preRender() {
        // postRender resets the batch to plain white, so the two calls must bracket the unit's
        // draw.
        DrawableData.spriteBatch.setColor(0.6f, 0.6f, 1f, 1f);
    }

    @Override
    public void postRender() {
        DrawableData.spriteBatch.setColor(1f, 1f, 1f, 1f);
    }

    @Override
    public boolean remove() {
        return life >= BUFF_LIFETIME;
    }

    @Override
    public float getCoefficient(PercentageStat stat) {
        switch (stat) {
            case MOVEMENT_SPEED:
                return -0.3f;
        }
        return 0;
    }
}
