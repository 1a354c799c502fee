/*
 * Turns a base plot into a one-building slot: an empty, cooled-down spot opens a build menu, and
 * choosing an entry charges the owner and creates a Frankie factory or mutation lab that is handed
 * to the engine. The spot keeps the building in a field and checks each tick whether the building
 * reports itself removable. Once it does, building is blocked again for a cooldown counted in
 * ticks. While a building stands, clicks that hit it open a separate sell menu whose destroy
 * button tears the building down. A constructor argument can cut the build menu down to the first
 * few building entries, keeping cancel last.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.particle.PurplePowderExplosion;
import com.solnotix.libgdx.zumpatalentov.engine.particle.SmallExplosion;
import com.solnotix.libgdx.zumpatalentov.engine.player.PlayablePlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Icon;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconButtonClickable;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconSelection;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Tooltip;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseBuildingSpot extends BuildingSpotEntity{
    /**
     * Looked up once when the class is first used, from the shared texture table, so the table
     * must already hold this key by then.
     */
    public static Texture BASE_BUILDING_SPOT_TEXTURE = DrawableData.textures.get("base_building_spot");
    public static final int TEXTURE_SIZE_X = 128, TEXTURE_SIZE_Y = 128;
    public static final float DEFAULT_SIZE_X = 128, DEFAULT_SIZE_Y = 128;
    /**
     * Ticks the spot stays unbuildable after a building is removed: 60 * 20 = 1200 calls of
     * buildingSpotTick.
     */
    public static final int BUILD_COOLDOWN = 60 * 20;
    
    /**
     * The standing building, or null when the spot is empty; canBeBuiltOn, spotHandle and render
     * all branch on this.
     */
    private BaseBuilding building = null;
    /**
     * True from the moment a building is removed until buildCooldownStep reaches BUILD_COOLDOWN;
     * while set, the spot is drawn red and cannot be built on.
     */
    private boolean cooldown = false;
    private int buildCooldownStep = 0;
    
    /**
     * Build menu entries; whether trimmed by the constructor or not, cancel is the last element.
     */
    private IconButtonClickable[] selection;
    private IconSelection sellSelection;
    
    /**
     * Buildings this spot can offer, each with a fixed price; the constant names double as the
     * strings passed to tryBuiltPossibility, which maps them back with valueOf.
     */
    public static enum PossibleBaseBuildings{
        FRANKIE_FACTORY(new ResourceManager.CostWrapper(40, 0)),
        MUTATE_LAB(new ResourceManager.CostWrapper(80, 0));
        
        private ResourceManager.CostWrapper cost;
        
        private PossibleBaseBuildings(ResourceManager.CostWrapper cost){
            this.cost = cost;
        }
        
        public ResourceManager.CostWrapper getCost(){
            return this.cost;
        }
        
        /**
         * Builds a fresh carrier on each call, pairing the constant name with its cost; the cost
         * object itself is shared, not copied.
         */
        public BuildingSpotEntity.PossibilityCarrier getPossibilityCarrier(){
            PossibilityCarrier out = new PossibilityCarrier();
            out.name = this.name();
            out.cost = this.cost;
            return out;
        }
    }
    
    public BaseBuildingSpot(Vector2 pos, Vector2 size, int team, PlayablePlayer owner, Engine.EngineControls engineControls, int buildingsBuildable) {
        super(pos, size, team, owner, engineControls);
        
        // Order matters: the trimming below keeps the first N entries plus the final one, so
        // building entries must come first and cancel last.
        selection = new IconButtonClickable[]{
            new IconButtonClickable(Icon.FRANKIE, this.pos.cpy(), new IconButtonClickable.CallbackHandler(){

                @Override
                public void onClicked() {
                    tryBuiltPossibility(PossibleBaseBuildings.FRANKIE_FACTORY.name());
                    // Hides the build menu whether or not the build went through, for example when
                    // funds were short.
                    disableShowingSelection();
                }

                @Override
                public boolean showTooltip() {
                    return true;
                }

                @Override
                public Tooltip getTooltip(float posx, float posy) {
                    return new Tooltip(posx, posy,
                        PossibleBaseBuildings.FRANKIE_FACTORY.getCost().coinsAmount, 
                        PossibleBaseBuildings.FRANKIE_FACTORY.getCost().bonusAmount, 
                        "Frankie Factory", 
                        new String[]{"Spawns frankie every 10 seconds.", "Increases coin income by 20 per minute."});
                }

                @Override
                public Player getTooltipPlayer() {
                    return owner;
                }
            }),
            new IconButtonClickable(Icon.MUTATE_LAB, this.pos.cpy(), new IconButtonClickable.CallbackHandler(){
                @Override
                public void onClicked() {
                    tryBuiltPossibility(PossibleBaseBuildings.MUTATE_LAB.name());
                    disableShowingSelection();
                }

                @Override
                public boolean showTooltip() {
                    return true;
                }

                @Override
                public Tooltip getTooltip(float posx, float posy) {
                    return new Tooltip(posx, posy,
                        PossibleBaseBuildings.MUTATE_LAB.getCost().coinsAmount, 
                        PossibleBaseBuildings.MUTATE_LAB.getCost().bonusAmount, 
                        "Mutation Lab", 
                        new String[]{"Allows you to mutate a unit", "for you that will spawn every 15 seconds.", "Increases coin income by 40 per minute."});
                }

                @Override
                public Player getTooltipPlayer() {
                    return owner;
                }
            }),
            new IconButtonClickable(Icon.CANCEL, this.pos.cpy(), new IconButtonClickable.CallbackHandler(){

                @Override
                public void onClicked() {
                    disableShowingSelection();
                }

                @Override
                public boolean showTooltip() {
                    return false;
                }

                @Override
                public Tooltip getTooltip(float posx, float posy) {
                    return null;
                }

                @Override
                public Player getTooltipPlayer() {
                    return owner;
                }
            }),
        };
        
        // A positive count keeps only that many building entries plus cancel; zero or a negative
        // count keeps the full menu.
        if(buildingsBuildable > 0){
            // Clamped to the two building entries, so a request of 5 becomes 2 and gives the
            // untrimmed layout.
            if(buildingsBuildable > selection.length - 1) buildingsBuildable = selection.length - 1;
            IconButtonClickable[] tempSelection = new IconButtonClickable[buildingsBuildable+1];
            for(int i = 0; i < buildingsBuildable; i++){
                tempSelection[i] = selection[i];
            }
            // Cancel is copied into the slot after the kept entries; for buildingsBuildable = 1
            // the result is [FRANKIE, CANCEL].
            tempSelection[buildingsBuildable] = selection[selection.length-1];
            selection = tempSelection;
        }
        
        
        // Must run before any click reaches the inherited handle, which reads the selection
        // created here.
        initSelection(selection);
        
        // The sell menu is a separate selection from the build menu; spotHandle shows it through
        // the owner when the standing building is clicked.
        sellSelection = new IconSelection(pos, new IconButtonClickable[]{
            new IconButtonClickable(Icon.DESTROY, pos, new IconButtonClickable.CallbackHandler(){

                @Override
                public void onClicked() {
                    // Tears down the building first, then closes this menu; removeBuilding has
                    // already hidden it, so the second hide repeats that.
                    removeBuilding();
                    hideSelection();
                }

                @Override
                public boolean showTooltip() {
                    return true;
                }

                @Override
                public Tooltip getTooltip(float posx, float posy) {
                    return new Tooltip(posx, posy,
                        0, 
                        0, 
                        "Remove building", 
                        new String[]{"Removes building on this building spot.", "WARNING! You'll get no refund for it."});
                }

                @Override
                public Player getTooltipPlayer() {
                    return owner;
                }
            }),
            new IconButtonClickable(Icon.CANCEL, pos, new IconButtonClickable.CallbackHandler(){
                @Override
                public void onClicked() {
                    hideSelection();
                }

                @Override
                public boolean showTooltip() {
                    return false;
                }

                @Override
                public Tooltip getTooltip(float posx, float posy) {
                    return null;
                }

                @Override
                public Player getTooltipPlayer() {
                    return null;
                }
            }),
        }, engineControls);
    }
    
    /**
     * Used by the sell menu's destroy button: it clears the slot at once, starts the cooldown even
     * if the building field was already null, and adds a small explosion at the spot.
     */
    public void removeBuilding(){
        if(building != null){
            // A building that does not yet report itself removable is forced to; the factory, for
            // example, drops its health to zero so that its own remove check then succeeds.
            if(!building.remove()){
                //Remove with fire :D
                building.forceRemove();
            }
        }
        // Dropping the reference here means buildingSpotTick no longer polls this building; the
        // spot becomes free as soon as the cooldown ends.
        building = null;
        cooldown = true;
        sellSelection.hide();
        this.engineControls.addParticle(new SmallExplosion(this.pos, this.size.x));
    }
    
    protected void hideSelection(){
        this.sellSelection.hide();
    }

    @Override
    public boolean canBeBuiltOn() {
        // Both conditions are needed: after removal the field is null, but the cooldown still
        // blocks a new build.
        return building == null && !cooldown;
    }
    
    public BaseBuilding getBuilding(){
        return this.building;
    }

    @Override
    public boolean hitsTexture(int posx, int posy) {
        // Inclusive box centred on pos: with pos (100, 100) and size 128, a click at x = 36 or x =
        // 164 still counts as a hit.
        if(posx >= this.pos.x - this.size.x/2 &&
           posx <= this.pos.x + this.size.x/2 &&
           posy >= this.pos.y - this.size.y/2 &&
           posy <= this.pos.y + this.size.y/2)
            return true;
        
        return false;
    }

    @Override
    public void buildingSpotTick() {
        // Polls the building each tick and frees the slot once it reports removable, for example
        // when the factory's health reaches zero.
        if(this.building != null){
            if(this.building.remove()) {
                this.building = null;
                this.cooldown = true;
            }
        }
        
        // Counts cooldown ticks; after 1200 ticks the counter resets to zero, so the next cooldown
        // starts from scratch.
        if(this.cooldown){
            buildCooldownStep++;
            if(buildCooldownStep >= BUILD_COOLDOWN){
                buildCooldownStep = 0;
                this.cooldown = false;
            }
        }
    }

    @Override
    public void render() {
        if(this.building == null){
            // A red tint marks a spot that is empty but still cooling down.
            if(this.cooldown) DrawableData.spriteBatch.setColor(0.8f, 0.2f, 0.2f, 1f);
            RenderUtils.blit(DrawableData.spriteBatch, 
                BASE_BUILDING_SPOT_TEXTURE, 
                new RenderUtils.ScreenInfo(this.pos.x - this.size.x/2,
                this.pos.y - this.size.y/2,
                this.size.x,
                this.size.y),
                new RenderUtils.ScreenInfo(0, 
                0, 
                TEXTURE_SIZE_X, 
                TEXTURE_SIZE_Y)
            );
            // The sprite batch color is shared, so it is reset to white after every draw of the
            // empty spot, tinted or not, to keep later draws untinted.
            DrawableData.spriteBatch.setColor(1, 1, 1, 1);
        }
    }
    
    @Override
    public boolean remove() {
        // Always false, so the spot itself never reports removable; only its building's remove
        // result is polled.
        return false;
    }
    
    public static Vector2 getDefaultSize(){
        return new Vector2(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
    }

    @Override
    public boolean spotHandle(MouseEvent me) {
        // Reached through the inherited handle only when the spot cannot be built on; during a
        // cooldown with no building it falls through to the final false.
        if(building != null){
            // Opening the sell menu needs all four conditions: the building allows it, a mouse
            // press, a living building, and the menu not already shown; otherwise the event goes
            // to the building's own handler.
            if(building.showSellMenu() && me.mouseDown() && !building.isDead() && sellSelection.isHidden()){
                // A press that passes the checks but misses the building is not forwarded to the
                // building, and the method returns false.
                if(building.hitsBuilding(me.getGameUnprojectedX(), me.getGameUnprojectedY())){
                    this.owner.setIconSelectionAndShow(sellSelection);
                    return true;
                }
            }else{
                return building.handle(me);
            }
        }
        return false;
    }

    @Override
    public BuildingSpotEntity.PossibilityCarrier[] getBuildingPossibilities() {
        List<BuildingSpotEntity.PossibilityCarrier> outToArray = new ArrayList<BuildingSpotEntity.PossibilityCarrier>();
        
        // Lists every enum constant in declaration order, regardless of how the constructor
        // trimmed the icon menu.
        PossibleBaseBuildings[] possibleBuildings = PossibleBaseBuildings.values();
        
        for(PossibleBaseBuildings possibleBaseBuilding:possibleBuildings){
            outToArray.add(possibleBaseBuilding.getPossibilityCarrier());
        }
        
        BuildingSpotEntity.PossibilityCarrier[] out = new BuildingSpotEntity.PossibilityCarrier[outToArray.size()];
        outToArray.toArray(out);
        
        return out;
    }
    
    @Override
    public void tryBuiltPossibility(String s){
        // Does nothing while the spot is occupied or cooling down, so a second click cannot buy a
        // second building.
        if(this.canBeBuiltOn()){
            // valueOf throws IllegalArgumentException for a name that is not a constant, so
            // callers must pass an enum name.
            PossibleBaseBuildings pickedBuilding = PossibleBaseBuildings.valueOf(s);
            // Funds are checked and deducted before the particle, sound and construction steps; on
            // a shortfall the owner only gets an error message.
            if(this.owner.getResourceManager().hasCurrencyFor(pickedBuilding.cost)){
                this.owner.getResourceManager().removeCurrency(pickedBuilding.cost);
                this.engineControls.addParticle(new PurplePowderExplosion(this.pos, this.size.x));
                // The work sound plays only for the local player, while the particle is added for
                // every owner.
                if(this.owner.isLocal()){
                    SoundData.playRandomSound("work_1", "work_2");
                }    
                switch(pickedBuilding){
                    case FRANKIE_FACTORY:{
                        // The constructor takes the owner as a PlayablePlayer, so this cast
                        // matches what was passed in; the new factory adds its own income in its
                        // constructor.
                        this.building = new FrankieFactoryBuilding(
                            this.pos, 
                            FrankieFactoryBuilding.getDefaultSize(), 
                            this.team, 
                            (PlayablePlayer)this.owner, 
                            this.engineControls);
                        // The spot neither ticks nor draws the building itself, so it is handed to
                        // the engine here and only kept locally for polling and clicks.
                        this.engineControls.addEntity(building);
                        break;
                    }
                    case MUTATE_LAB:{
                        // Unlike the factory, the lab also receives this spot.
                        this.building = new MutateLabBuilding(
                            this.pos, 
                            MutateLabBuilding.getDefaultSize(), 
                            this.team, 
                            (PlayablePlayer)this.owner, 
                            this.engineControls,
                            this);
                        this.engineControls.addEntity(building);
                        break;
                    }
                    // Logs instead of throwing, so the call returns normally with building left
                    // null.
                    default:{
                        try {
                            throw new Exception("Missing handler for building " + pickedBuilding);
                        } catch (Exception ex) {
                            Logger.getLogger(TowerBuildingSpot.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }else{
                this.owner.addErrorMessage("Insufficient funds for this building.");
            }
        }
    }

    @Override
    public void onRemove() {
        
    }

    @Override
    public float getPriority() {
        // Orders the spot by its y position, while buildings keep the fixed -1000 from
        // BuildingEntity.
        return pos.y;
    }
}
