/*
 * Holds the shared logic for players that own a main building and building spots.
 * loadFromDescription creates these from the level description and registers them with the engine.
 * playerTick scrolls the camera when the mouse is near a window edge, clamps it to the level
 * bounds and counts down the rescue strike cooldown. playerHandle offers each mouse event to the
 * spots and the main building first and uses unclaimed events to drag the camera. doRescueStrike
 * spends currency, damages enemies around the main building and starts the cooldown that
 * playerTick later clears.
 */
package com.solnotix.libgdx.zumpatalentov.engine.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.Level;
import com.solnotix.libgdx.zumpatalentov.engine.building.BaseBuildingSpot;
import com.solnotix.libgdx.zumpatalentov.engine.building.BuildingSpotEntity;
import com.solnotix.libgdx.zumpatalentov.engine.building.MainBuilding;
import com.solnotix.libgdx.zumpatalentov.engine.building.TowerBuildingSpot;
import com.solnotix.libgdx.zumpatalentov.engine.component.LevelTileManager;
import com.solnotix.libgdx.zumpatalentov.engine.particle.NukeExplosion;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Superclass for either pc or human controlled player. Contains particular things this player does.
 */
public abstract class PlayablePlayer extends Player {
    
    /**
     * How close to window border the mouse has to be, to scroll.
     */
    protected static final int SCROLL_AREA = 25;
    
    /**
     * Speed of the player camera. Pixels/frame.
     */
    protected static final float SCROLL_SPEED = 15;
    
    /**
     * Radius around the main building's position within which the rescue strike hits, and the
     * damage dealt to each enemy entity inside it.
     */
    protected static final float RESCUE_STRIKE_RANGE = 700;
    protected static final int RESCUE_STRIKE_DAMAGE = 1000;
    
    /**
     * Time before next rescue strike can be used.
     */
    public static final int RESCUE_STRIKE_COOLDOWN = 30*60;
    
    public static final ResourceManager.CostWrapper RESCUE_STRIKE_COST = new ResourceManager.CostWrapper(30,30);

    /**
     * The camera position.
     */
    protected Vector2 cameraPos = new Vector2();
    
    /**
     * Last position of the mouse in UI coordinates. Used for mouse dragging.
     */
    protected Vector2 mousePosition = null;
    
    /**
     * Base building of the player.
     */
    protected MainBuilding baseBuilding = null;
    
    /**
     * List of all building spots of this player.
     */
    protected List<BuildingSpotEntity> buildingSpotEntities = new ArrayList();
    
    /**
     * True while the rescue strike is cooling down after being fired.
     */
    protected boolean rescueStrikeCooldown = false;
    
    /**
     * How long time elapsed after firing rescue strike was fired.
     */
    protected int rescueStrikeCooldownStep = 0;
    
    public PlayablePlayer(int number, int team, Engine.EngineControls engineControls) {
        super(number, team, engineControls);
    }

    public void playerTick() {
        // Drops the main building once it reports removal, after which isDefeated returns true and
        // doRescueStrike refuses to fire.
        if (baseBuilding != null && baseBuilding.remove()) baseBuilding = null;
        // Edge scrolling runs only while no mouse button is held, so it never adds to drag
        // scrolling.
        if (! (Gdx.input.isButtonPressed(Input.Buttons.LEFT) || Gdx.input.isButtonPressed(Input.Buttons.RIGHT) || 
                Gdx.input.isButtonPressed(Input.Buttons.MIDDLE))) {
            // The screen mouse position is unprojected through the UI camera before it is compared
            // with the window size. For example, x = 10 is below 25 and moves the camera 15 to the
            // left on this tick.
            Vector3 mousePos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            engineControls.getUICamera().unproject(mousePos);
            if (mousePos.x < SCROLL_AREA) cameraPos.add(-SCROLL_SPEED, 0);
            if (mousePos.x >= Gdx.graphics.getWidth() - SCROLL_AREA) cameraPos.add(SCROLL_SPEED, 0);
            if (mousePos.y < SCROLL_AREA) cameraPos.add(0, -SCROLL_SPEED);
            if (mousePos.y > Gdx.graphics.getHeight() - SCROLL_AREA) cameraPos.add(0, SCROLL_SPEED);
        }
        LevelTileManager tileManager = null;
        // Bounds apply only when the tile manager is a LevelTileManager; with any other manager
        // the camera is left unclamped.
        if (engineControls.getTileManager() instanceof LevelTileManager ) tileManager = (LevelTileManager) engineControls.getTileManager();
        if (tileManager != null && cameraPos.x < tileManager.getMinX() ) cameraPos.x = tileManager.getMinX();
        if (tileManager != null && cameraPos.x > tileManager.getMaxX() ) cameraPos.x = tileManager.getMaxX();
        if (tileManager != null && cameraPos.y < tileManager.getMinY() ) cameraPos.y = tileManager.getMinY();
        if (tileManager != null && cameraPos.y > tileManager.getMaxY() ) cameraPos.y = tileManager.getMaxY();
        if (rescueStrikeCooldown) { 
            // Counts one step per tick. At 1800 steps the counter resets and the strike becomes
            // available again.
            rescueStrikeCooldownStep++;
            if (rescueStrikeCooldownStep >= RESCUE_STRIKE_COOLDOWN) {
                rescueStrikeCooldownStep = 0;
                rescueStrikeCooldown = false;
            }
        }
    }
    
    public void playerRenderUI() {
        for (BuildingSpotEntity b : buildingSpotEntities) {
            b.renderUI();
        }
    }
    
    public Vector2 getCameraPosition() {
        return cameraPos;
    }
    
    public void playerHandle(MouseEvent me) {
        // Every spot receives the event even after an earlier spot handled it, but the main
        // building sees it only if no spot claimed it.
        boolean handleForCamera = true;
        for (BuildingSpotEntity b : buildingSpotEntities) {
            if (b.handle(me)) handleForCamera = false;
        }
        if (baseBuilding != null && handleForCamera) handleForCamera = ! baseBuilding.handle(me);
        if (handleForCamera ) {
            if (me.mouseDown()) {                        
                // Mouse-down sets the drag anchor only if none exists yet.
                if (this.mousePosition == null ) this.mousePosition = new Vector2(me.getUiUnprojectedX(), me.getUiUnprojectedY());
            }
            else if (me.mouseDragged()) {                
                if (this.mousePosition != null) {
                    float lastx = this.mousePosition.x;
                    float lasty = this.mousePosition.y;                
                    this.mousePosition.set(me.getUiUnprojectedX(), me.getUiUnprojectedY());
                    // The camera moves opposite to the cursor delta: dragging from x=100 to x=110
                    // shifts the camera by -10, so the map follows the cursor.
                    this.cameraPos.add( - (this.mousePosition.x - lastx), -(this.mousePosition.y - lasty));
                }
                else {
                    // A drag with no anchor only records the anchor, so the first drag event does
                    // not move the camera.
                    this.mousePosition = new Vector2(me.getUiUnprojectedX(), me.getUiUnprojectedY());
                }
            }
            else if (me.mouseUp()) {
                this.mousePosition = null;
            }
        }
        else {
            // When a UI element claimed the event, the anchor is cleared so a later drag cannot
            // jump the camera by a stale delta.
            mousePosition = null;
        }
    }
    
    @Override
    public Vector2 getSpawnPosition() {
        Level.PlayerDescription desc = engineControls.getPlayerDescription(number);
        return desc.getStartingPoint();
    }
    
    @Override
    public Level.WaypointPath getRandomWaypointPath() {
        Level.PlayerDescription desc = engineControls.getPlayerDescription(number);
        return desc.getWaypointPaths().get( RandomGenerator.getRandom(desc.getWaypointPaths().size() ) );
    }
    
    @Override
    public void loadFromDescription(Level.PlayerDescription desc) {
        // The camera starts on the base spawn point, which is also where the main building is
        // placed.
        this.cameraPos.set(desc.getBaseSpawnPoint());
        this.baseBuilding = new MainBuilding(desc.getBaseSpawnPoint(), MainBuilding.getDefaultSize(), team, this, engineControls, desc.isBaseSpawnPointFlipped());
        engineControls.addEntity(this.baseBuilding);
        for (Level.PlayerDescription.BuildingSpotInfo towerInfo : desc.getTowerBuildingSpots()) {
            // Positions are copied with cpy so each spot owns its vector instead of sharing the
            // description's.
            TowerBuildingSpot spot = new TowerBuildingSpot(towerInfo.pos.cpy(), TowerBuildingSpot.getDefaultSize(), team, this, engineControls, towerInfo.buildingsBuildable);
            buildingSpotEntities.add(spot);
            engineControls.addEntity(spot);
        }
        for (Level.PlayerDescription.BuildingSpotInfo baseBuildingInfo : desc.getBaseBuildingSpots()) {
            BaseBuildingSpot spot = new BaseBuildingSpot(baseBuildingInfo.pos.cpy(), BaseBuildingSpot.getDefaultSize(), team, this, engineControls, baseBuildingInfo.buildingsBuildable);
            buildingSpotEntities.add(spot);
            engineControls.addEntity(spot);            
        }
    }
    
    @Override
    public boolean isDefeated() {
        // A player counts as defeated once the main building has been removed, or while it reports
        // dead.
        if (baseBuilding == null) return true;
        else return baseBuilding.isDead();
    }
    
    /**
     * Empty hooks called when buildings take damage; AIPlayer overrides them to start saving for a
     * rescue strike.
     */
    public void onMainBuildingHit(int remainingHealth, int maxHealth) {
        
    }
    
    public void onBaseBuildingHit(int remainingHealth, int maxHealth) {
        
    }
    
    public boolean isRescueStrikeCooldown() {
        return rescueStrikeCooldown;
    }
    
    public boolean doRescueStrike() {
        // Returns false silently during cooldown or without a main building; only the insufficient
        // funds case shows an error message.
        if (! rescueStrikeCooldown && baseBuilding != null) {
            if (resourceManager.hasCurrencyFor(RESCUE_STRIKE_COST)) {
                resourceManager.removeCurrency(RESCUE_STRIKE_COST);
                SoundData.playSound("explosion");
                // The explosion effect is placed half the building's width below its position and
                // scaled to three times that width.
                engineControls.addParticle(new NukeExplosion(baseBuilding.getPos().sub(0, baseBuilding.getSize().x/2), baseBuilding.getSize().x*3) );
                List<AttackableEntity> entities = engineControls.getEntityManager().getAttackableEntities(baseBuilding.getPos(), RESCUE_STRIKE_RANGE);
                for (AttackableEntity e : entities) {
                    // Entities on the player's own team are skipped, and the main building is
                    // passed as the source of the damage.
                    if (e.getTeam() != getTeam()) {
                        e.getHit(RESCUE_STRIKE_DAMAGE, baseBuilding);
                    }
                }                
                rescueStrikeCooldown = true;
                return true;
            }
            else {
                addErrorMessage("Insufficient funds for rescue strike!");
                return false;
            }
            
        }
        else return false;
    }
    
}
