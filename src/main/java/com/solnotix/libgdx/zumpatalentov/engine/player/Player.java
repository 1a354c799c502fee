/*
 * Provides the base for every player: its number, team, resource and bonus managers, upgrades and
 * UI overlays (one window, one tooltip, one icon selection and up to three error messages). tick
 * ages the error messages, ticks the upgrades and clears expired temporary ones, ticks the
 * managers and only then calls the subclass playerTick. renderUI draws the subclass UI, then the
 * overlays, the error messages and the currency counters. handle routes each mouse event to the
 * window first, then to the bonus manager and icon selection, and passes it to playerHandle only
 * if neither claims it.
 */
package com.solnotix.libgdx.zumpatalentov.engine.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.IDObject;
import com.solnotix.libgdx.zumpatalentov.engine.Level;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.BonusManager;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Icon;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconSelection;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Tooltip;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.Window;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.Upgrade;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 *
 * Class for player of the game. Superclass of local human player, computer and dummy.
 */
public abstract class Player extends IDObject {
    
    /**
     * For how long time the error message displays.
     */
    private static final int ERROR_MESSAGE_LIFETIME = 240;
    
    /**
     * How many error messages are maximally displayed.
     */
    private static final int ERROR_MESSAGE_MAX_COUNT = 3;
    
    /**
     * A message counts its age in ticks and reports removal once that age exceeds 240.
     */
    private static class ErrorMessage {
        public String message;
        public int lifetime = 0;
        public ErrorMessage(String message) {
            this.message = message;
        }
        public boolean remove() {
            return lifetime > ERROR_MESSAGE_LIFETIME;
        }
        public void tick() {
            lifetime++;
        }
        public void render(ButtonVerticalAlignment vertical, int deltaY) {
            if (! remove()) {
                int timeRemaining = ERROR_MESSAGE_LIFETIME - lifetime;
                if (timeRemaining < 0) timeRemaining = 0;

                float alpha = 1f;
                // Fades out over the last 60 ticks: with 30 ticks remaining, alpha is 1/60 * 30 =
                // 0.5.
                if (timeRemaining < 60) alpha = 1f/60 * timeRemaining;

                RenderUtils.blitText(DrawableData.spriteBatch, message, ButtonHorizontalAlignment.MIDDLE, 0, vertical, deltaY, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE,
                        Color.RED, alpha);
                // Resets the shared sprite batch colour after the red text, so later drawing is
                // not tinted.
                DrawableData.spriteBatch.setColor(Color.WHITE);
            }
        }
    }
    private LinkedList<ErrorMessage> errorMessages = new LinkedList();
    
    protected int number;
    protected int team;
    protected Engine.EngineControls engineControls;
    protected ResourceManager resourceManager;
    protected BonusManager bonusManager;
    /**
     * Keyed by upgrade class, so adding a second upgrade of the same class replaces the first.
     * Expired temporary upgrades are set to null rather than removed, so their key stays in the
     * map.
     */
    protected HashMap<Class<? extends Upgrade>,Upgrade> upgrades = new HashMap<>();
    
    /**
     * Window which currently shows. Only single window shows at single time.
     */
    protected Window currentWindow = null;
    
    /**
     * Tooltip which currently shows. Only single tooltip shows at single time.
     */
    protected Tooltip tooltip = null;
    
    /**
     * Time elapsed since tooltip being set.
     */
    protected int tooltipLife = 0;
    
    /**
     * Icon selection which currently shows. Only one icon selection shows at single time.
     */
    protected IconSelection iconSelection = null;

    public Player(int number, int team, Engine.EngineControls engineControls) {
        this.number = number;
        this.team = team;
        this.engineControls = engineControls;
        this.resourceManager = new ResourceManager();
        this.bonusManager = new BonusManager(resourceManager, engineControls);
    }
    
    public int getNumber() {
        return number;
    }
    
    public int getTeam() {
        return team;
    }
    
    public void tick() {
        // Removes at most one expired message per tick. The break is needed because continuing a
        // for-each over a LinkedList after removing from it throws
        // ConcurrentModificationException.
        for (ErrorMessage e : errorMessages) {
            if ( e.remove() ) {
                errorMessages.remove( e );
                break;
            }
        }
        while ( errorMessages.size() > ERROR_MESSAGE_MAX_COUNT ) errorMessages.removeFirst();
        for (ErrorMessage e : errorMessages) e.tick();
        for (Map.Entry<Class<? extends Upgrade>,Upgrade> e : upgrades.entrySet() ) {
            if (e.getValue() != null) e.getValue().tick();
        }
        // Uses a separate pass because only setValue, not removal, is allowed while iterating.
        // Only temporary upgrades are cleared; permanent ones stay even when remove returns true.
        for (Map.Entry<Class<? extends Upgrade>,Upgrade> e : upgrades.entrySet() ) {
            if (e.getValue() != null && e.getValue().remove() && e.getValue().isTemporary() ) e.setValue(null);
        }
        resourceManager.tick();
        bonusManager.tick();
        if (iconSelection != null) iconSelection.tick();
        // The subclass tick runs last, after managers and upgrades have been updated for this
        // tick.
        playerTick();
    }
    
    public void renderUI() {
        playerRenderUI();
        bonusManager.renderUI();
        if (iconSelection != null) iconSelection.renderUI();
        if (currentWindow != null) currentWindow.renderUI();        
        if (tooltip != null) {
            tooltip.render();
            tooltipLife++;
            // tooltipLife is incremented on each render and reset only here, not by setTooltip, so
            // a tooltip is cleared on the 13th renderUI call counted from the last expiry.
            if (tooltipLife > 12) {
                tooltipLife = 0;
                tooltip = null;
            }
        }
        //Render error messages
        int deltaY = 120 - 30*errorMessages.size();
        for (int i = 0; i < errorMessages.size(); i++) {
            errorMessages.get(i).render( ButtonVerticalAlignment.TOP, deltaY);
            deltaY += 30;
        }
        Icon.COIN.renderUI(ButtonHorizontalAlignment.LEFT, 2, ButtonVerticalAlignment.TOP, -4, 32,32);
        // Shows the coin amount plus income per minute next to the coin icon, and the bonus
        // currency beside the tofu icon below it.
        RenderUtils.blitText( DrawableData.spriteBatch, Integer.toString(resourceManager.getCoinsAmount()) + " + " + Integer.toString( resourceManager.getIncomePerMinute() ), ButtonHorizontalAlignment.LEFT, 36, ButtonVerticalAlignment.TOP, 2, 
                RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
        Icon.TOFU.renderUI(ButtonHorizontalAlignment.LEFT, 2, ButtonVerticalAlignment.TOP, 22, 32,32);
        RenderUtils.blitText( DrawableData.spriteBatch, Integer.toString( resourceManager.getBonusCurrencyAmount() ), ButtonHorizontalAlignment.LEFT, 34, ButtonVerticalAlignment.TOP, 28, 
                RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
    }
    
    public ResourceManager getResourceManager() {
        return resourceManager;
    }
    
    public BonusManager getBonusManager() {
        return bonusManager;
    }
    
    public void addErrorMessage(String message) {
        errorMessages.add( new ErrorMessage(message) );
    }
    
    /**
     * Sets the window, which will display in the upcoming frame.
     */
    public void setCurrentWindowAndShow(Window w) {
        if (currentWindow != null) currentWindow.hide();
        this.currentWindow = w;
        // w must not be null, because show is called on it immediately after the previous window
        // is hidden.
        currentWindow.show();        
    }
    
    /**
     * Handles the player for mouse input. If this player can handle the input, it is handled,
     * otherwise the input is passed on to playerHandle.
     */
    public void handle(MouseEvent me) {
        boolean handle = true;
        //for windows
        if (currentWindow != null) {
            // The window hides when it is already hidden, or when a mouse-down is not handled by
            // it. Any other event while the window is visible is consumed and goes no further.
            if (! (currentWindow.handle(me) || (!me.mouseDown()) ) || currentWindow.isHidden()) {
                currentWindow.hide();
            }
            else {
                handle = false;
            }
        }
        // Drags and mouse-ups are also withheld from the rest of the UI while a window is visible.
        if ( currentWindow != null && ( me.mouseDragged() || me.mouseUp()  ) && ! currentWindow.isHidden() ) handle = false;
        if (handle) {
            handle = ! bonusManager.handle(me);
            // The icon selection's result is ignored, so the same event still reaches
            // playerHandle.
            if (iconSelection != null && handle) iconSelection.handle(me);
            if (handle) {
                playerHandle(me);
            }                
        }
    }
    
    public void setTooltip(Tooltip t) {
        this.tooltip = t;
    }
    
    public void setIconSelectionAndShow(IconSelection selection) {
        if (iconSelection != null) iconSelection.hide();
        iconSelection = selection;
        // selection must not be null, because show is called on it right after the previous
        // selection is hidden.
        iconSelection.show();
    }
    
    public void addUpgrade(Upgrade upgrade) {
        upgrades.put(upgrade.getClass(), upgrade);
    }
    
    public float getUpgradeCoefficient(Buff.PercentageStat stat) {
        // Coefficients are added onto 1, skipping null entries and upgrades whose remove returns
        // true: upgrades of 0.1 and 0.25 give 1.35.
        float out = 1f;
        for (Map.Entry<Class<? extends Upgrade>,Upgrade> e : upgrades.entrySet() ) {
            if (e.getValue() != null && ! e.getValue().remove() ) {
                out += e.getValue().getCoefficient(stat);
            }
        }
        return out;
    }
    
    public abstract boolean isLocal();
    public abstract boolean isDefeated();
    public abstract void playerTick();
    public abstract void playerRenderUI();
    public abstract Vector2 getCameraPosition();
    /**
     * Called for mouse event. 
     */
    public abstract void playerHandle(MouseEvent me);
    public abstract void loadFromDescription( Level.PlayerDescription desc);
    public abstract Vector2 getSpawnPosition();
    public abstract Level.WaypointPath getRandomWaypointPath();
    
}
