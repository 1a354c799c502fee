/*
 * Base for map plots that may hold a building: it stores position, size, team, owner and engine
 * handle, and forwards each engine tick to buildingSpotTick. Mouse events go either to a build
 * menu or to the subclass. The build menu must be created through initSelection in the subclass
 * constructor, because handle and disableShowingSelection both read it.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconButtonClickable;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconSelection;
import com.solnotix.libgdx.zumpatalentov.entity.Entity;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

public abstract class BuildingSpotEntity extends Entity {
    protected Vector2 pos, size;
    protected int team;
    protected Player owner;
    protected Engine.EngineControls engineControls;
    /**
     * Name and price of one buildable option; the name is the string that tryBuiltPossibility
     * expects.
     */
    public static class PossibilityCarrier{
        public String name;
        public ResourceManager.CostWrapper cost;
    }
    
    /**
     * Null until initSelection runs.
     */
    IconSelection iconSelection;
    
    public BuildingSpotEntity(Vector2 pos, Vector2 size, int team, Player owner, Engine.EngineControls engineControls){
        this.pos = pos;
        this.size = size;
        this.team = team;
        this.owner = owner;
        this.engineControls = engineControls;
    }
    
    protected void initSelection(IconButtonClickable[] selection){
        this.iconSelection = new IconSelection(pos, selection, this.engineControls);
    }
    
    protected void disableShowingSelection(){
        this.iconSelection.hide();
    }
    
    @Override
    public void tick() {
        this.buildingSpotTick();
    }
    
    public void renderUI(){}
    
    /**
     * Returns true when the click interacted with the building spot or
     * the building on top of the spot.
    */
    public boolean handle(MouseEvent me){
        // While the spot is buildable, only a mouse press that hits the spot while the menu is
        // closed is consumed; anything else returns false without reaching spotHandle.
        if(canBeBuiltOn()){
            // Empty spot: a click on it opens the build menu.
            if(iconSelection.isHidden() && me.mouseDown()){
                if(hitsTexture(me.getGameUnprojectedX(), me.getGameUnprojectedY())){
                    owner.setIconSelectionAndShow(iconSelection);
                    return true;
                }
            }
            return false;
        }
        // An occupied or cooling-down spot hands every event to the subclass.
        return spotHandle(me);    
    }
    
    public abstract boolean canBeBuiltOn();
    
    public abstract boolean spotHandle(MouseEvent me);
    
    public abstract boolean hitsTexture(int posx, int posy);
    
    public abstract void buildingSpotTick();

    public abstract PossibilityCarrier[] getBuildingPossibilities();
    
    public abstract void tryBuiltPossibility(String s);
}
