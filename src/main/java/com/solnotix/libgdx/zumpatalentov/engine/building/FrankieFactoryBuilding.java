/*
 * A base building that, while alive, spawns a Frankie unit at the owner's spawn point on a timer
 * scaled by the owner's spawn-speed upgrade, sends it down a random waypoint path, and loops a
 * four-frame animation. It adds fixed coin income in its constructor and takes the same amount
 * back in onRemove. Damage lowers health and reports it to the owner. At zero or below, the
 * factory stops ticking and drawing and reports itself removable, which the spot polls to free its
 * slot. forceRemove reaches the same state by zeroing health.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.player.PlayablePlayer;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.FrankieUnit;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class FrankieFactoryBuilding extends BaseBuilding{

    public static Texture FRANKIE_FACTORY_TEXTURE = DrawableData.textures.get("frankie_factory");
    
    private static final int TEX_SIZE_X = 512, TEX_SIZE_Y = 512;
    /**
     * 32 ticks per cycle: each of the four frames is held for 8 ticks.
     */
    private static final int ANIMATION_STEPS[] = {0, 0, 0, 0, 0, 0, 0, 0, 
    1, 1, 1, 1, 1, 1, 1, 1,
    2, 2, 2, 2, 2, 2, 2, 2,
    3, 3, 3, 3, 3, 3, 3, 3};
    
    private static final float DEFAULT_SIZE_X = 192, DEFAULT_SIZE_Y = 192;
    private static final int MAX_HEALTH = 300;
    
    private static final int FRANKIE_CREATION_TIME = 10 * 60; //10 seconds
    private static final int INCOME_PER_MINUTE = 20;
    
    private Engine.EngineControls engineControls;
    
    private int animationStep = 0, creationStep = 0;
    /**
     * Can go below zero; any value at or under zero counts as dead.
     */
    private int health = MAX_HEALTH;
    
    public FrankieFactoryBuilding(Vector2 pos, Vector2 size, int team, PlayablePlayer owner, Engine.EngineControls engineControls) {
        super(pos, size, team, owner);
        this.engineControls = engineControls;
        // Paired with onRemove, which subtracts the same amount.
        this.owner.getResourceManager().addIncomePerMinute(INCOME_PER_MINUTE);
    }

    @Override
    public void getHit(int damage, AttackableEntity from) {
        // Hits after death are ignored, so the owner is not told about further damage.
        if(!this.isDead()){
            health -= damage;
            PlayablePlayer playableOwner = (PlayablePlayer) owner;
            // Reports the new, possibly negative, health together with the maximum, e.g. 250 of
            // 300 after a 50-damage hit on a fresh factory.
            playableOwner.onBaseBuildingHit(health, MAX_HEALTH);
        }
    }
    
    @Override
    public boolean isDead() {
        return health <= 0;
    }

    @Override
    public void tick() {
        if(!isDead()){
            //Spawns a frankie when the creation time is up, then advances the animation.
            creationStep++;
            // The threshold is 600 ticks times the owner's coefficient, compared as a float: a
            // coefficient of 0.5 spawns every 300 ticks.
            if(creationStep >= FRANKIE_CREATION_TIME * owner.getUpgradeCoefficient(Buff.PercentageStat.SPAWN_SPEED)){
                UnitEntity newFrankie = new FrankieUnit(this.owner.getSpawnPosition(), 
                        FrankieUnit.getDefaultSize(), this.team, owner, this.engineControls);
                newFrankie.setWaypointPath(owner.getRandomWaypointPath());
                this.engineControls.addEntity(newFrankie);
                creationStep = 0;
            }
            
            animationStep++;
            if(animationStep >= ANIMATION_STEPS.length){
                animationStep = 0;
            }
        }
    }

    @Override
    public void render() {
        if(!isDead()){
            // Source x picks the frame from a horizontal strip of 512-pixel frames: animationStep
            // 17 maps to frame 2, so x = 1024.
            RenderUtils.blit(DrawableData.spriteBatch, 
                    FRANKIE_FACTORY_TEXTURE, 
                    new RenderUtils.ScreenInfo(this.pos.x - this.size.x/2,
                    this.pos.y - this.size.y/2,
                    this.size.x,
                    this.size.y),
                    new RenderUtils.ScreenInfo(TEX_SIZE_X * ANIMATION_STEPS[animationStep], 
                    0, 
                    TEX_SIZE_X, 
                    TEX_SIZE_Y)
            );
        }
    }

    @Override
    public boolean remove() {
        // True once health is zero or below, which is the signal BaseBuildingSpot polls to clear
        // its slot.
        return isDead();
    }
    
    @Override
    public void onRemove() {
        owner.getResourceManager().addIncomePerMinute(-INCOME_PER_MINUTE);
    }
    public static Vector2 getDefaultSize(){
        return new Vector2(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
    }

    @Override
    public boolean handle(MouseEvent me) {
        // Never consumes clicks, so events the spot forwards here return false.
        return false;
    }

    @Override
    public void forceRemove() {
        // Only zeroes health; removal happens when remove is next checked.
        health = 0;
    }

    @Override
    public boolean hitsBuilding(int x, int y) {
        // Inclusive box centred on pos; at the default size of 192 it spans 96 each way, e.g. x
        // from 204 to 396 for pos.x 300.
        if(x >= this.pos.x - this.size.x/2 &&
           x <= this.pos.x + this.size.x/2 &&
           y >= this.pos.y - this.size.y/2 &&
           y <= this.pos.y + this.size.y/2)
            return true;
        
        return false;
    }

    @Override
    public boolean showSellMenu() {
        // Always true, so a press on a live factory with the sell menu closed takes the spot's
        // sell-menu branch.
        return true;
    }
}
