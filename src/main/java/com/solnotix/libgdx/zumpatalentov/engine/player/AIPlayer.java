/*
 * Drives a computer player each tick by random choices. It picks a free building spot and a
 * building for it, waits until it can afford that building, then builds it. It also picks random
 * head, torso and legs types for an idle mutate lab and retries them each tick. Once its main or
 * base buildings drop below a health threshold, it stops building and mutating and saves currency
 * until a rescue strike fires. The picked flags and the targets they refer to carry each decision
 * over from one tick to the next.
 */
package com.solnotix.libgdx.zumpatalentov.engine.player;

import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.building.BaseBuildingSpot;
import com.solnotix.libgdx.zumpatalentov.engine.building.BuildingSpotEntity;
import com.solnotix.libgdx.zumpatalentov.engine.building.MutateLabBuilding;
import com.solnotix.libgdx.zumpatalentov.engine.building.TowerBuildingSpot;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.HeadBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.LegsBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.TorsoBodyPart;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for computer controlled player. 
 */
public class AIPlayer extends PlayablePlayer {
    
    /**
     * If true, the player is saving currency to do rescue strike.
     */
    protected boolean savingForRescueStrike = false;    
    
    /* Computer building of buildings part*/
    
    /**
     * If true, the player decided, what to build next.
     */
    protected boolean pickedBuilding = false;
    
    /**
     * The spot, whose building the player picked.
     */
    protected BuildingSpotEntity targetedSpot = null;
    
    /**
     * The building which player currently wants to build.
     */
    protected BuildingSpotEntity.PossibilityCarrier targetPossibility = null;
    
    /* COMPUTER MUTATION PART */
    
    /**
     * If true, the player decided, what to mutate next.
     */
    protected boolean pickedMutation = false;
    
    /**
     * The mutation lab building.
     */
    protected MutateLabBuilding mutationSpot = null;
    
    /**
     * Body part types picked for the next mutation, kept between ticks so chooseBodyParts can be
     * retried with the same choice until it succeeds.
     */
    protected HeadBodyPart.Type head;
    protected TorsoBodyPart.Type torso;
    protected LegsBodyPart.Type legs;

    public AIPlayer(int number, int team, Engine.EngineControls engineControls) {
        super(number, team, engineControls);
    }
    
    /**
     * Gets amount of tower building spots with buildings on it.
     */
    protected int getTowerCount() {
        // Counts tower spots whose canBeBuiltOn returns false; the other spot types are ignored.
        int count = 0;
        for (BuildingSpotEntity b : buildingSpotEntities) {
            if (b instanceof TowerBuildingSpot) {
                if (! b.canBeBuiltOn()) count++;
            }
        }
        return count;
    }
    
    /**
     * Gets amount of base buildings spots with building on them.
     */
    protected int getBaseBuildingsCount() {
        int count = 0;
        for (BuildingSpotEntity b : buildingSpotEntities) {
            if (b instanceof BaseBuildingSpot) {
                if (! b.canBeBuiltOn()) count++;
            }
        }
        return count;
    }
    
    /**
     * Gets random building from possible buildings for given spot. Slightly
     * not completely random.
     */
    protected BuildingSpotEntity.PossibilityCarrier getRandomBuilding(BuildingSpotEntity b) {
        // An occupied count of zero forces the first building of each kind: with no occupied tower
        // spot a tower spot gets TESLA_COIL, and with no occupied base spot a base spot gets
        // FRANKIE_FACTORY; any other count falls through to the random pick.
        if (b instanceof TowerBuildingSpot) {
            int count = getTowerCount();
            switch (count) {
                case 0:
                    //build tesla tower
                    return TowerBuildingSpot.PossibleTowers.TESLA_COIL.getPossibilityCarrier();
                default:
                    break;
            }            
        }        
        else if (b instanceof BaseBuildingSpot) {
            int count = getBaseBuildingsCount();
            switch (count) {
                case 0:
                    return BaseBuildingSpot.PossibleBaseBuildings.FRANKIE_FACTORY.getPossibilityCarrier();
                default:
                    break;
            }            
        }
        // Reads the field targetedSpot rather than the parameter, so playerTick assigns
        // targetedSpot before calling this method.
        BuildingSpotEntity.PossibilityCarrier[] carriers = targetedSpot.getBuildingPossibilities();
        return carriers[RandomGenerator.getRandom(carriers.length)];
    }
    
    @Override
    public void playerTick() {
        // Runs the shared camera, main building and rescue strike cooldown update before any
        // decision is made.
        super.playerTick();        
        
        // Picks up all bonuses on every tick, whatever mode the player is in.
        bonusManager.forcePickupAll();
        if (! savingForRescueStrike) {
            /* GET BUILDING PART */
            if (! pickedBuilding) {                
                // Collects the list indices of every spot that can currently be built on, then
                // draws one of them at random.
                List<Integer> possible = new ArrayList();
                for (int i = 0; i < buildingSpotEntities.size(); i++) {
                    if (buildingSpotEntities.get(i).canBeBuiltOn()) {
                        possible.add(i);
                    }
                }
                // With no free spot, pickedBuilding stays false and the search repeats on the next
                // tick.
                if (! possible.isEmpty()) {
                    int index = possible.get(RandomGenerator.getRandom(possible.size()));
                    targetedSpot = buildingSpotEntities.get(index);
                    targetPossibility = getRandomBuilding(targetedSpot);
                    pickedBuilding = true;
                }                
            }
            else {
                // Nothing happens until the chosen building is affordable. The choice is dropped
                // only once the spot stops accepting buildings, so a failed attempt is retried
                // with the same target on the next tick.
                if (resourceManager.hasCurrencyFor(targetPossibility.cost)) {
                    targetedSpot.tryBuiltPossibility( targetPossibility.name );
                    if (! targetedSpot.canBeBuiltOn()) {
                        pickedBuilding = false;
                    }                    
                }
            }        
                
            /* MUTATE PART */
            if (! pickedMutation) {  //pick random part - set parameters to this object
                // The loop does not break, so when several mutate labs are idle, the last one in
                // list order is targeted and the types rolled for it are kept.
                for (BuildingSpotEntity b : buildingSpotEntities) {
                    if (b instanceof BaseBuildingSpot) {
                        BaseBuildingSpot bb = (BaseBuildingSpot) b;
                        if (bb.getBuilding() != null && bb.getBuilding() instanceof MutateLabBuilding) {
                            MutateLabBuilding m = (MutateLabBuilding) bb.getBuilding();
                            if (! m.isProducing() ) {
                                head = HeadBodyPart.Type.values()[RandomGenerator.getRandom(HeadBodyPart.Type.values().length)];
                                torso = TorsoBodyPart.Type.values()[RandomGenerator.getRandom(TorsoBodyPart.Type.values().length)];
                                legs = LegsBodyPart.Type.values()[RandomGenerator.getRandom(LegsBodyPart.Type.values().length)];
                                mutationSpot = m;
                                pickedMutation = true;
                            }                            
                        }                        
                    }                    
                }                
            }
            else {   //try to create 
                // A removed lab is forgotten and a new one is searched for. After a successful
                // chooseBodyParts, pickedMutation is cleared so the next tick looks again for an
                // idle lab with fresh random parts.
                if (mutationSpot.remove()) {
                    mutationSpot = null;
                    pickedMutation = false;
                }
                else if (mutationSpot.chooseBodyParts(head, torso, legs)) {
                    pickedMutation = false;
                }
            }
        }
        else {
            // In saving mode, building and mutating are skipped. The strike is tried only when
            // affordable, and the flag is cleared only when doRescueStrike returns true, so a
            // strike still on cooldown keeps the player saving.
            if (resourceManager.hasCurrencyFor(RESCUE_STRIKE_COST)) {
                if (doRescueStrike()) savingForRescueStrike = false;                
            }
        }
    
    }
    
    @Override
    public void onMainBuildingHit(int remainingHealth, int maxHealth) {
        // The cast avoids integer division: 89 of 100 health gives 0.89, which is below 0.9 and
        // switches on saving. The flag is only ever set here, never cleared.
        if ((float)remainingHealth/maxHealth < 0.9f) savingForRescueStrike = true;
    }
    
    @Override
    public void onBaseBuildingHit(int remainingHealth, int maxHealth) {
        // Base buildings use a lower threshold: 49 of 100 gives 0.49 and starts saving, while 50
        // of 100 does not.
        if ((float)remainingHealth/maxHealth < 0.5f) savingForRescueStrike = true;
    }
    
    @Override
    public boolean isLocal() {
        return false;
    }
    
}
