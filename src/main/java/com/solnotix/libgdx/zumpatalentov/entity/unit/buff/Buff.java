package com.solnotix.libgdx.zumpatalentov.entity.unit.buff;

public interface Buff {

    public enum PercentageStat {
        MOVEMENT_SPEED,  // percentage for movement speed
        ATTACK_POWER,  // percentage for attack power
        ATTACK_SPEED,  // percentage for attack speed
        SPAWN_SPEED, // percentage for spawn speed
        HEALTH_AMOUNT // percentage for health

    }

    /**
     * preRender and postRender come as a pair; TowerSlow's postRender undoes the tint its
     * preRender sets.
     */
    void tick();
    void preRender();
    void postRender();
    boolean remove();

    /**
     * @return 0 no impact, negative number negative impact, positive number positive impact.
     */
    float getCoefficient(PercentageStat stat);

}
