/*
 * Builds a unit from head, torso and legs parts. The head sets starting health, the legs set
 * walking speed, and the torso supplies attack range, sight range, cooldown and the hit itself.
 * Like the melee unit, it is driven by a WaypointAttackAI through UnitEntity.tick and uses the
 * same four move candidates and facing rules. On death it may drop a reward for the killer's owner
 * and emits a blood particle. Rendering draws legs, then head, then torso at the unit's position.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.Level;
import com.solnotix.libgdx.zumpatalentov.engine.particle.BloodExplosionParticle;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.entity.WaypointAI;
import com.solnotix.libgdx.zumpatalentov.entity.WaypointAttackAI;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.HeadBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.LegsBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.TorsoBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class MutatedUnit extends UnitEntity {
    
    /**
     * Facing indices; attack also uses them to index its offset tables, so the order left, up,
     * right, down must match those tables.
     */
    protected static final int ANIMATION_INDEX_LEFT = 0;
    protected static final int ANIMATION_INDEX_UP = 1;
    protected static final int ANIMATION_INDEX_RIGHT = 2;
    protected static final int ANIMATION_INDEX_DOWN = 3;
    protected static final int UNIT_HEALTH = 100;
    protected static final float DEFAULT_SIZE_X = 128;
    protected static final float DEFAULT_SIZE_Y = 128;
    protected static final float BONUS_CURRENCY_DROP_CHANCE = 0.25f;    // 25% chance to drop the reward when the unit dies
    
    /**
     * A double that wraps only past one million, so the step passed to the body part renderers
     * keeps growing with movement instead of cycling here.
     */
    protected double animationCurrentStep = 0;
    protected int selectedAnimation = ANIMATION_INDEX_DOWN;
    protected int health;
    
    protected HeadBodyPart head;
    protected TorsoBodyPart torso;
    protected LegsBodyPart legs;

    public MutatedUnit(Vector2 pos, Vector2 size, int team, Player owner, 
            Engine.EngineControls engineControls, HeadBodyPart head, TorsoBodyPart torso, LegsBodyPart legs) {
        super(pos, size, team, owner, engineControls);
        this.head = head;
        this.torso = torso;
        this.legs = legs;
        this.ai = new WaypointAttackAI(engineControls);
        this.setAi(ai);
        // Health comes from the head part, scaled by the HEALTH_AMOUNT coefficient and truncated;
        // a head of 80 with a coefficient of 1.5 gives 120.
        this.health = (int) (this.head.getHealth() * getBuffCoefficient(Buff.PercentageStat.HEALTH_AMOUNT));
    }
    

    @Override
    protected void unitTick() {
    }

    @Override
    public void unitRender() {
        if (!isDead()) {
            // While the attack cooldown runs, only the torso switches from the walking step to
            // attackCdStep as its frame; the legs and head keep the walking step.
            if(!attacked) {
                legs.render(pos, size, (int) animationCurrentStep, selectedAnimation, attacked);
                head.render(pos, size, (int) animationCurrentStep, selectedAnimation, attacked);
                torso.render(pos, size, (int) animationCurrentStep, selectedAnimation, attacked);
            }
            else{
                legs.render(pos, size, (int) animationCurrentStep, selectedAnimation, attacked);
                head.render(pos, size, (int) animationCurrentStep, selectedAnimation, attacked);
                torso.render(pos, size, attackCdStep, selectedAnimation, attacked);
            }
        }
    }

    @Override
    public boolean remove() {
        return isDead();
    }

    @Override
    public void onRemove() {
    }

    @Override
    protected void moveUp() {
        // Movement is ignored after death. The y axis grows downward, so up subtracts speed.
        if(!isDead()){
            moveAnimationForward();
            selectedAnimation = ANIMATION_INDEX_UP;
            pos.add(0, -getSpeed());
        }
    }

    @Override
    protected void moveDown() {
        if(!isDead()){
            moveAnimationForward();
            selectedAnimation = ANIMATION_INDEX_DOWN;
            pos.add(0, getSpeed());
        }
    }

    @Override
    protected void moveRight() {
        if(!isDead()){
            moveAnimationForward();
            selectedAnimation = ANIMATION_INDEX_RIGHT;
            pos.add(getSpeed(), 0);
        }
    }

    @Override
    protected void moveLeft() {
        if(!isDead()){
            moveAnimationForward();
            selectedAnimation = ANIMATION_INDEX_LEFT;
            pos.add(-getSpeed(), 0);
        }
    }

    /**
     * Unlike the melee unit there is no per-sheet wrap: the step grows by the movement speed
     * coefficient on each move and resets only after passing 1e6.
     */
    protected void moveAnimationForward() {
        animationCurrentStep += (1 * getBuffCoefficient(Buff.PercentageStat.MOVEMENT_SPEED));// TODO calculate animation with x coordinate from left to right corner to make things easier
        if(animationCurrentStep > 1e6)
            animationCurrentStep = 0;
    }

    protected float getSpeed() {
        // Base speed comes from the legs part, so legs of speed 2 with a coefficient of 1.5 move 3
        // units per step.
        return legs.getMovementSpeed() * getBuffCoefficient(Buff.PercentageStat.MOVEMENT_SPEED);
    }

    @Override
    public void setWaypointPath(Level.WaypointPath waypointPath) {
        if(this.ai instanceof WaypointAI){
            ((WaypointAI)this.ai).setWaypointPath(waypointPath);
        }
    }

    @Override
    public MoveResult[] getMoveResults() {
        // Candidates are right, left, up and down, each a copy of pos shifted by one step, so the
        // legs' speed decides how far each one looks.
        int[] x = {1, -1, 0, 0};
        int[] y = {0, 0, -1, 1};
        MoveType[] types = {MoveType.MOVE_RIGHT, MoveType.MOVE_LEFT, MoveType.MOVE_UP, MoveType.MOVE_DOWN};
        assert(x.length == y.length && x.length == types.length);
        
        List<MoveResult> moveResults = new ArrayList<>();
        for(int i=0; i < x.length; ++i){
            Vector2 cpyPos = pos.cpy();
            cpyPos.add(getSpeed() * x[i], getSpeed() * y[i]);
            MoveResult temp = new MoveResult();
            temp.move = types[i];
            temp.result = cpyPos;
            moveResults.add(temp);
        }
        
        MoveResult[] out = new MoveResult[moveResults.size()];
        moveResults.toArray(out);
        return out;
    }

    @Override
    public void apply(MoveType type) {
        // Goes through the base tryMove methods so the one-move-per-tick and attack lock rules
        // hold; an unhandled type is logged, not thrown.
        switch(type){
            case MOVE_DOWN:
                tryMoveDown();
                break;
            case MOVE_LEFT:
                tryMoveLeft();
                break;
            case MOVE_RIGHT:
                tryMoveRight();
                break;
            case MOVE_UP:
                tryMoveUp();
                break;
            default:
                try {
                    throw new Exception("Missing handler for movement type " + type);
                } catch (Exception ex) {
                    Logger.getLogger(MutatedUnit.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
        }
    }

    @Override
    protected int getAttackCooldown() {
        // The torso cooldown times the attack speed coefficient, truncated; 30 with 0.5 gives 15
        // ticks.
        return (int)(torso.getAttackCooldown() * getBuffCoefficient(Buff.PercentageStat.ATTACK_SPEED));
    }

    @Override
    public float getAttackRange() {
        return torso.getAttackRange();
    }

    @Override
    public float getAttackSightRange() {
        return torso.getAttackSightRange();
    }

    @Override
    protected boolean attack(AttackableEntity e) {
        if(!isDead()){
            // Offsets are indexed by selectedAnimation: left gives (-1, 0), up (0, -1), right (1,
            // 0) and down (0, 1).
            int[] x = {-1, 0, 1, 0};
            int[] y = {0, -1, 0, 1};
            // The strike point sits a third of the unit's size ahead of it in the facing
            // direction. A 128-wide unit facing right strikes from about 42.7 units to the right.
            // The torso's attack receives that point, and its result decides whether this attack
            // counts.
            Vector2 sidePos = getPos();
            sidePos.add(size.x / 3 * x[selectedAnimation], size.y / 3 * y[selectedAnimation]);
            // Facing changes only after a landed attack, so a miss keeps the current direction for
            // the next attempt's strike point.
            if(torso.attack(e, this, sidePos)){
                
                // The axis with the larger offset wins, and ties choose up or down; an offset of
                // (50, -20) selects right.
                Vector2 dir = e.getPos();
                dir.sub(pos);
                float lenx = dir.x;
                if(lenx < 0)
                    lenx *= -1;
                float leny = dir.y;
                if(leny < 0)
                    leny *= -1;
                if(lenx > leny){
                    if(dir.x < 0)
                        selectedAnimation = ANIMATION_INDEX_LEFT;
                    else
                        selectedAnimation = ANIMATION_INDEX_RIGHT;
                }else{
                    if(dir.y < 0)
                        selectedAnimation = ANIMATION_INDEX_UP;
                    else
                        selectedAnimation = ANIMATION_INDEX_DOWN;
                }
                
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public void getHit(int damage, AttackableEntity from) {
        // A dead unit ignores hits, so the death effects run once, on the hit that takes health to
        // zero or below.
        if (!this.isDead()) {
            this.health -= damage;

            if (isDead()) {
                // The roll plus one is scaled to hundredths and compared with 0.25. The reward
                // goes to the attacker's owner.
                int chance = 1 + RandomGenerator.getRandom(100);
                if (chance / 100.f <= BONUS_CURRENCY_DROP_CHANCE) {
                    from.getOwner().getBonusManager().addReward(this.getPos(), this.getPos().add(0, this.size.y / 2));
                }
                engineControls.addParticle(new BloodExplosionParticle(pos, size.x));
                SoundData.playRandomSound("guts_1", "guts_2");
            }
        }
    }

    @Override
    public boolean isDead() {
        if (health <= 0) {
            return true;
        }
        return false;
    }

    public static Vector2 getDefaultSize() {
        return new Vector2(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
    }

    @Override
    public float getDiameter() {
        // The smaller side divided by five; the default 128 gives 25.6, the same as the 64-pixel
        // melee unit.
        return Math.min(size.x, size.y)/5;
    }

    @Override
    public float getPriority() {
        // The reference point is a third of the height below the position, since y grows downward;
        // a unit at y 200 with height 128 reports about 242.7.
        return pos.y + size.y / 3;
    }
    
}
