/*
 * Base class for moving units. Each tick it ages buffs, clears expired ones and counts down the
 * attack animation, then lets the AI act and finally runs the subclass tick. The AI acts through
 * tryMove and tryAttack, which allow one move per tick, no movement during an attack cooldown, and
 * no attack on the same team. Subclasses scale their stats with getBuffCoefficient, and render
 * wraps the subclass drawing in each live buff's pre-render and post-render hooks.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.Level;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.entity.UnitEntityAI;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;

import java.util.HashMap;
import java.util.Map;

public abstract class UnitEntity extends AttackableEntity {
    /**
     * Melee reach in world units, shared by subclasses for range checks.
     */
    public static final float MELEE_ATTACK_RANGE = 40;
    
    public static enum MoveType {
        MOVE_LEFT,
        MOVE_UP,
        MOVE_RIGHT,
        MOVE_DOWN
    }

    
    /**
     * One candidate step: the move and the position it would reach, without applying it.
     */
    public static class MoveResult {
        public MoveType move;
        public Vector2 result;
    }
    
    protected UnitEntityAI ai;
    protected Engine.EngineControls engineControls;
    /**
     * Keyed by the buff's concrete class, so there is at most one buff per class. Expired entries
     * are set to null rather than removed, and every loop skips them.
     */
    protected HashMap<Class<? extends Buff>, Buff> buffs = new HashMap<>();
    /**
     * moved limits movement to one step per tick and is cleared in each tick. attacked blocks
     * movement and new attacks until attackCdStep reaches the cooldown.
     */
    protected boolean moved = false;
    protected boolean attacked = false;
    protected int attackCdStep = 0;

    public UnitEntity(Vector2 pos, Vector2 size, int team, Player owner, Engine.EngineControls engineControls) {
        super(pos, size, team, owner);
        this.engineControls = engineControls;
    }
    
    protected void setAi(UnitEntityAI ai) {
        this.ai = ai;
    }
    
    abstract protected void unitTick();
    
    @Override
    public void tick(){
        // Every buff ticks before any removal check. Expired buffs are nulled with setValue rather
        // than removed, which avoids a ConcurrentModificationException during iteration.
        for(Map.Entry<Class<? extends Buff>, Buff> entry : buffs.entrySet()){
            if(entry.getValue() != null){
                entry.getValue().tick();
            }
        }
        for(Map.Entry<Class<? extends Buff>, Buff> entry : buffs.entrySet()){
            if(entry.getValue() != null){
                if(entry.getValue().remove()){
                    entry.setValue(null);
                }
            }
        }
        moved = false;
        // attackCdStep counts ticks since the attack; with a cooldown of 42, the lock ends on the
        // 42nd tick after the attack.
        if(attacked){    //animation indicating that unit has attacked
            attackCdStep++;
            if(attackCdStep >= getAttackCooldown()){
                attacked = false;
            }
        }
        
        // The AI runs after the flags are updated, so a move or attack this tick sees the fresh
        // state.
        if(ai != null)
            ai.tick(this);
        unitTick();
    }
    
    abstract protected void unitRender();
    
    abstract protected int getAttackCooldown();
    
    public abstract float getAttackRange();
    
    public abstract float getAttackSightRange();

    abstract protected boolean attack(AttackableEntity e);

    public void tryMoveUp() {
        if (!moved && !attacked) {
            moveUp();
            moved = true;
        }
    }

    public void tryMoveDown() {
        if (!moved && !attacked) {
            moveDown();
            moved = true;
        }
    }

    public void tryMoveRight() {
        if (!moved && !attacked) {
            moveRight();
            moved = true;
        }
    }

    public void tryMoveLeft() {
        if (!moved && !attacked) {
            moveLeft();
            moved = true;
        }
    }
    
    /**
     * Returns true only when no attack is cooling down, the target is on another team, and the
     * subclass attack reports a hit; only then does the cooldown restart from zero.
     */
    public boolean tryAttack(AttackableEntity e) {
        if (!attacked) {
            if(e.getTeam() != this.getTeam()){
                if(attack(e)){
                    attacked = true;
                    attackCdStep = 0;
                    return true;
                }
            }
        }
        return false;
    }
    
    abstract protected void moveUp();
    
    abstract protected void moveDown();
    
    abstract protected void moveRight();
    
    abstract protected void moveLeft();
    
    abstract public void setWaypointPath(Level.WaypointPath waypointPath);
    
    abstract public MoveResult[] getMoveResults();
    
    abstract public void apply(MoveType type);
    
    @Override
    public void render(){
        // Buffs that already report removal but have not yet been nulled by tick are skipped here
        // as well.
        for(Map.Entry<Class<? extends Buff>, Buff> entry : buffs.entrySet()){
            if(entry.getValue() != null){
                if(!entry.getValue().remove()){
                    entry.getValue().preRender();
                }
            }
        }
        
        unitRender();
        
        for(Map.Entry<Class<? extends Buff>, Buff> entry : buffs.entrySet()){
            if(entry.getValue() != null){
                if(!entry.getValue().remove()){
                    entry.getValue().postRender();
                }
            }
        }
    }
    
    protected void addBuff(Buff buff){
        // Adding a buff whose class is already present replaces it, including a nulled slot.
        buffs.put(buff.getClass(), buff);
    }
    
    public float getBuffCoefficient(Buff.PercentageStat stat){
        // Starts from zero, not one: the owner's upgrade coefficient plus every live buff's
        // coefficient, so an upgrade of 1.0 and a buff of 0.2 give 1.2.
        float out = 0;
        out += owner.getUpgradeCoefficient(stat);
        for(Map.Entry<Class<? extends Buff>, Buff> entry : buffs.entrySet()){
            if(entry.getValue() != null){
                if(!entry.getValue().remove()){
                    out += entry.getValue().getCoefficient(stat);
                }
            }
        }
        return out;
    }
    
    abstract public float getDiameter();
}
