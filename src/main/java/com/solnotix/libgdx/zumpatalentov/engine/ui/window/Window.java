/*
 * Base for on-screen panels placed by alignment and offset. It owns a list of child elements and
 * forwards ticks, rendering and mouse events to them, then gives subclasses a hook through
 * windowTick and windowRender. A close button is always the first child. The hidden flag gates
 * rendering and event handling but not ticking.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui.window;

import com.badlogic.gdx.graphics.Texture;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonImageEnum;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ClickableButton;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Window is a representation of the UI element over the game. Its X and Y
 * are calculated from its alignment and offsets.
 *
 */
public abstract class Window {
    /**
     * Loaded during class initialization, so the texture must already be in DrawableData.textures
     * the first time Window is used.
     */
    static public Texture background = DrawableData.textures.get("window_background");
    
    protected ButtonHorizontalAlignment horizontal;
    protected int deltaX;
    protected ButtonVerticalAlignment vertical;
    protected int deltaY;
    protected int sizeX;
    protected int sizeY;
    protected boolean hidden = false;
    /**
     * The order here is the render and event order, so later elements draw over earlier ones.
     */
    protected List<WindowUIElement> uiElements = new ArrayList<WindowUIElement>();
    
    /**
     * Construct the window from its alignment, offsets and size.
     * It also creates the "X" button in the corner for hiding the UI.
     */
    public Window(ButtonHorizontalAlignment horizontal, int deltaX,
            ButtonVerticalAlignment vertical, int deltaY, int sizeX, int sizeY) {
        this.horizontal = horizontal;
        this.deltaX = deltaX;
        this.vertical = vertical;
        this.deltaY = deltaY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;

        // calculateX and calculateY run here on the fields just assigned and give the initial
        // offsets. Each render then replaces them with the window's current position.
        uiElements.add(new WindowButton(ButtonHorizontalAlignment.RIGHT, -4,
                ButtonVerticalAlignment.TOP, 5, "",ButtonImageEnum.WINDOW_X_BUTTON_32_32, new ClickableButton.CallbackHandler() {
            @Override
            public void onButtonPressed() {
                hide();
            }
        }, calculateX(), calculateY(), sizeX, sizeY));
    }
    
    public void tick(float mousePosX, float mousePosY) {
        for (WindowUIElement e : uiElements) {
            // Runs even while hidden; each element receives the flag and handles it itself.
            e.tick(mousePosX, mousePosY, hidden);
        }
        
        windowTick(mousePosX, mousePosY);
    }
    
    protected abstract void windowTick(float mousePosX, float mousePosY);
    
    protected abstract void windowRender(int windowX, int windowY, int sizeX, int sizeY);

    /**
     * Renders this window on the screen.
     */
    public void renderUI() {
        if (!hidden) {
        	
        	int x = calculateX();
        	int y = calculateY();
            // Render background
        	RenderUtils.blit(DrawableData.spriteBatch, background, 
        			new RenderUtils.ScreenInfo(x, y, sizeX, sizeY), 
        			new RenderUtils.ScreenInfo(0, 0, 1024, 1024));
            
            // Render UI elements
            for (WindowUIElement e : uiElements) {
                // Each element receives the window's origin and size so it can place itself
                // relative to them.
                e.render(x, y, sizeX, sizeY);
            }
            
            // Subclass drawing comes last, so it appears on top of the background and the
            // elements.
            windowRender(x, y, sizeX, sizeY);
        }
    }
    
    public boolean handle(MouseEvent me) {
        // A hidden window neither notifies its elements nor claims the event.
        if (!hidden) {
            for (WindowUIElement e : uiElements) {
                // Every element sees the event. The return value depends only on the pointer
                // position, not on whether any element reacted.
                e.handle(me);
            }
            
            // Return whether the event hits the window.
            return hitsWindow(me.getUiUnprojectedX(), me.getUiUnprojectedY());
        }
        return false;
    }
    
    public void show() {
        hidden = false;
    }
    
    public void hide() {
        hidden = true;
    }

    public boolean isHidden() {
        return hidden;
    }
    
    public final int calculateX() {
    	return RenderUtils.calculateX(horizontal, deltaX, sizeX);
    }
    
    public final int calculateY() {
    	return RenderUtils.calculateY(vertical, deltaY, sizeY);
    }

    /**
     * Strict comparisons exclude the border. For a window at x 100 with width 384, x 100 and x 484
     * miss while x 101 hits.
     */
    public boolean hitsWindow(int x, int y) {
        if (calculateX() < x && calculateX() + sizeX > x
                && calculateY() < y && calculateY() + sizeY > y) {
            return true;
        }
        return false;
    }
}
