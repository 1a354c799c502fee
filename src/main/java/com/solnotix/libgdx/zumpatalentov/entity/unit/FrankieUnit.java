/*
 * Defines a melee unit that walks a waypoint path under a WaypointAttackAI, animates from two
 * sprite sheets, and on death bursts into a particle with a chance of dropping a reward.
 * UnitEntity.tick runs the AI. The AI reads getMoveResults to see candidate positions, then acts
 * through apply or tryAttack. apply goes through the base class tryMove methods, which allow one
 * move per tick and none while the attack cooldown runs. Health, speed, animation rate, damage and
 * cooldown are each multiplied by a getBuffCoefficient value, so owner upgrades and active buffs
 * scale them.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.Level;
import com.solnotix.libgdx.zumpatalentov.engine.particle.FrankieExplosionParticle;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.entity.WaypointAI;
import com.solnotix.libgdx.zumpatalentov.entity.WaypointAttackAI;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class FrankieUnit extends UnitEntity {

    /**
     * Both sheets are looked up from DrawableData.textures when the class is first initialized,
     * not once per instance.
     */
    public static Texture MUMMY_MOJAM_TEXTURE = DrawableData.textures.get("frankie_move");
    public static Texture MUMMY_MOJAM_ATTACK_TEXTURE = DrawableData.textures.get("frankie_attack");
    /**
     * Source cell size on both sheets: the column is the frame times this size and the row is the
     * facing index times it.
     */
    public static int TEX_SIZE = 128;
    public static int ATTACK_TEXT_SIZE = 128;
    /**
     * Maps a walking step (0 to 27) to a sheet column, holding each of the four frames for seven
     * steps.
     */
    protected static final int[] ANIMATION_STEPS = {0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3};
    /**
     * Plays frames 0 to 3 and back through 2 and 1, seven steps each, for 42 entries indexed by
     * attackCdStep.
     */
    protected static final int[] ATTACK_ANIMATION_STEPS = {0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3,
        2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1};
    protected static final int ANIMATION_INDEX_LEFT = 0;
    protected static final int ANIMATION_INDEX_UP = 1;
    protected static final int ANIMATION_INDEX_RIGHT = 2;
    protected static final int ANIMATION_INDEX_DOWN = 3;
    protected static final float UNIT_SPEED = 2f;
    protected static final int UNIT_HEALTH = 100;
    /**
     * The cooldown equals the attack animation length, 42 ticks, before the attack speed
     * coefficient is applied.
     */
    protected static final int ATTACK_COOLDOWN = ATTACK_ANIMATION_STEPS.length;
    protected static final int ATTACK_DAMAGE = 10;
    protected static final float ATTACK_SIGHT_RANGE = 250;
    protected static final float DEFAULT_SIZE_X = 64;
    protected static final float DEFAULT_SIZE_Y = 64;
    protected static final float BONUS_CURRENCY_DROP_CHANCE = 0.25f;    // 25% chance to drop the reward when the unit dies
    /**
     * A float so that fractional speed coefficients advance the animation by partial steps; it is
     * truncated when used as an index.
     */
    protected float animationCurrentStep = 0;
    protected int selectedAnimation = ANIMATION_INDEX_DOWN;
    protected int health;

    public FrankieUnit(Vector2 pos, Vector2 size, int team, Player owner, Engine.EngineControls engineControls) {
        super(pos, size, team, owner, engineControls);
        this.ai = new WaypointAttackAI(engineControls);
        this.setAi(ai);
        // Base 100 is scaled by the HEALTH_AMOUNT coefficient and truncated, so a coefficient of
        // 1.2 gives 120.
        this.health = (int) (UNIT_HEALTH * getBuffCoefficient(Buff.PercentageStat.HEALTH_AMOUNT));
    }

    @Override
    protected void unitTick() {
    }

    @Override
    public void unitRender() {
        if (!isDead()) {
            // The attack sheet is used only while attackCdStep is inside the 42-entry table. If
            // the buffed cooldown is longer, the remaining cooldown ticks fall back to the walking
            // sheet.
            if (attacked && ATTACK_ANIMATION_STEPS.length > attackCdStep) {
                // The destination rectangle is centred on pos; the source column is the animation
                // frame and the row is the facing index.
                RenderUtils.blit(DrawableData.spriteBatch,
                        MUMMY_MOJAM_ATTACK_TEXTURE,
                        new RenderUtils.ScreenInfo(pos.x - (size.x / 2), pos.y - (size.y / 2), size.x, size.y),
                        new RenderUtils.ScreenInfo(ATTACK_TEXT_SIZE * ATTACK_ANIMATION_STEPS[attackCdStep],
                        ATTACK_TEXT_SIZE * selectedAnimation, ATTACK_TEXT_SIZE, ATTACK_TEXT_SIZE));
            } else {
                RenderUtils.blit(DrawableData.spriteBatch,
                        MUMMY_MOJAM_TEXTURE,
                        new RenderUtils.ScreenInfo(pos.x - (size.x / 2), pos.y - (size.y / 2), size.x, size.y),
                        new RenderUtils.ScreenInfo(TEX_SIZE * ANIMATION_STEPS[(int) animationCurrentStep],
                        TEX_SIZE * selectedAnimation, TEX_SIZE, TEX_SIZE));
            }
        }
    }

    @Override
    public boolean remove() {
        // Dead units report removal at once, since isDead only tests for health at or below zero.
        return isDead();
    }

    @Override
    public void onRemove() {
    }

    @Override
    protected void moveUp() {
        // Movement is ignored after death. The y axis grows downward here, so moving up subtracts
        // speed.
        if (!isDead()) {
            moveAnimationForward();
            selectedAnimation = ANIMATION_INDEX_UP;
            pos.add(0, -getSpeed());
        }
    }

    @Override
    protected void moveDown() {
        if (!isDead()) {
            moveAnimationForward();
            selectedAnimation = ANIMATION_INDEX_DOWN;
            pos.add(0, getSpeed());
        }
    }

    @Override
    protected void moveRight() {
        if (!isDead()) {
            moveAnimationForward();
            selectedAnimation = ANIMATION_INDEX_RIGHT;
            pos.add(getSpeed(), 0);
        }
    }

    @Override
    protected void moveLeft() {
        if (!isDead()) {
            moveAnimationForward();
            selectedAnimation = ANIMATION_INDEX_LEFT;
            pos.add(-getSpeed(), 0);
        }
    }

    /**
     * Adds the movement speed coefficient to the step and resets to exactly zero once the
     * truncated step reaches 28, dropping any overshoot. With 1.5 the steps run 0, 1.5, 3 and
     * onward, so the frame changes about every 4.7 moves instead of every 7.
     */
    protected void moveAnimationForward() {
        animationCurrentStep += 1 * getBuffCoefficient(Buff.PercentageStat.MOVEMENT_SPEED);// TODO calculate animation with x coordinate from left to right corner to make things easier
        if ((int) animationCurrentStep >= ANIMATION_STEPS.length) {
            animationCurrentStep = 0;
        }
    }

    /**
     * Distance per move is base 2 times the movement speed coefficient, so 1.5 gives 3.
     */
    protected float getSpeed() {
        return UNIT_SPEED * getBuffCoefficient(Buff.PercentageStat.MOVEMENT_SPEED);
    }

    @Override
    public void setWaypointPath(Level.WaypointPath waypointPath) {
        if (this.ai instanceof WaypointAI) {
            ((WaypointAI) this.ai).setWaypointPath(waypointPath);
        }
    }

    @Override
    public MoveResult[] getMoveResults() {
        // Each index pairs a unit direction with its MoveType. The result lists right, left, up
        // and down, each holding a copied position one move away, and pos itself is left
        // unchanged.
        int[] x = {1, -1, 0, 0};
        int[] y = {0, 0, -1, 1};
        MoveType[] types = {MoveType.MOVE_RIGHT, MoveType.MOVE_LEFT, MoveType.MOVE_UP, MoveType.MOVE_DOWN};
        assert (x.length == y.length && x.length == types.length);

        List<MoveResult> moveResults = new ArrayList<>();
        for (int i = 0; i < x.length; ++i) {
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
        // Routes through the tryMove methods so that the one-move-per-tick and
        // no-move-while-attacking rules of UnitEntity still apply.
        switch (type) {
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
            // Every current MoveType has a case. An unhandled one is logged as SEVERE instead of
            // thrown, so the caller's tick carries on.
            default:
                try {
                    throw new Exception("Missing handler for movement type " + type);
                } catch (Exception ex) {
                    Logger.getLogger(FrankieUnit.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
        }
    }

    @Override
    protected int getAttackCooldown() {
        // Truncated product: a coefficient of 0.5 gives 21 ticks, and 1.5 gives 63.
        return (int) (ATTACK_COOLDOWN * getBuffCoefficient(Buff.PercentageStat.ATTACK_SPEED));
    }

    @Override
    public float getAttackRange() {
        // The shared melee constant, 40, which is also the distance test used in attack.
        return MELEE_ATTACK_RANGE;
    }

    @Override
    public float getAttackSightRange() {
        return ATTACK_SIGHT_RANGE;
    }

    @Override
    protected boolean attack(AttackableEntity e) {
        // Returns false when dead or when the target is farther than 40 units away; only a true
        // result makes tryAttack start the cooldown.
        if (!isDead()) {
            if (e.getPos().dst(pos) <= MELEE_ATTACK_RANGE) {
                SoundData.playSound("punch", 0.5f);
                // Damage is 10 times the attack power coefficient, truncated, so 1.25 gives 12.
                e.getHit((int) (ATTACK_DAMAGE * getBuffCoefficient(Buff.PercentageStat.ATTACK_POWER)), this);
                // Turns to face the target along the axis with the larger offset, and ties choose
                // the vertical pair. For an offset of (-10, 30) the y magnitude wins, and a
                // positive y selects the down row.
                Vector2 dir = e.getPos();
                dir.sub(pos);
                float lenx = dir.x;
                if (lenx < 0) {
                    lenx *= -1;
                }
                float leny = dir.y;
                if (leny < 0) {
                    leny *= -1;
                }
                if (lenx > leny) {
                    if (dir.x < 0) {
                        selectedAnimation = ANIMATION_INDEX_LEFT;
                    } else {
                        selectedAnimation = ANIMATION_INDEX_RIGHT;
                    }
                } else if (dir.y < 0) {
                    selectedAnimation = ANIMATION_INDEX_UP;
                } else {
                    selectedAnimation = ANIMATION_INDEX_DOWN;
                }
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void getHit(int damage, AttackableEntity from) {
        // Hits on a dead unit are ignored, so the drop roll, particle and sound below run on the
        // hit that first takes health to zero or below.
        if (!this.isDead()) {
            this.health -= damage;

            if (isDead()) {
                // The roll plus one is scaled to hundredths and compared with 0.25. The reward
                // goes to the owner of the attacking entity, not to this unit's owner.
                int chance = 1 + RandomGenerator.getRandom(100);
                if (chance / 100.f <= BONUS_CURRENCY_DROP_CHANCE) {
                    from.getOwner().getBonusManager().addReward(this.getPos(), this.getPos().add(0, this.size.y / 2));
                }
                engineControls.addParticle(new FrankieExplosionParticle(pos, size.x));
                SoundData.playRandomSound("guts_1", "guts_2");
            }
        }
    }

    @Override
    public boolean isDead() {
        // Zero counts as dead, so exactly lethal damage kills.
        if (health <= 0) {
            return true;
        }
        return false;
    }

    public static Vector2 getDefaultSize() {
        // Builds a new vector on each call, so callers may modify it.
        return new Vector2(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
    }

    @Override
    public float getDiameter() {
        // Collision diameter is the smaller side divided by 2.5, so a 64 by 64 unit gives 25.6.
        return Math.min(size.x, size.y) / 2.5f;
    }
}
