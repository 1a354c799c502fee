/*
 * A well slot inside a window. It draws a well texture, at a size fixed at construction and
 * anchored to the window's rectangle, with an icon drawn over it, and it shows its tooltip while
 * the mouse hovers over it. render() stores the window rectangle that calculateX, calculateY and
 * hitsWell read, so the hover test in tick() uses the rectangle from the last render. set() swaps
 * the icon and tooltip in place.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui.window;

import com.badlogic.gdx.graphics.Texture;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Icon;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Tooltip;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class WindowWellIcon implements WindowUIElement {

    /**
     * Looked up once when the class is initialized, so a texture added to or replaced in
     * DrawableData.textures afterwards is not picked up.
     */
    public static Texture wellTexture = DrawableData.textures.get("window_well");

    /**
     * Source region of the well texture: the 128 by 128 area at its origin, scaled to sizeX by
     * sizeY on screen.
     */
    public static final int TEX_SIZE_X = 128;
    public static final int TEX_SIZE_Y = 128;

    protected Icon icon;
    protected Tooltip tooltip;
    protected Player tooltipPlayer;

    protected ButtonHorizontalAlignment horizontal;
    protected int deltaX;
    protected ButtonVerticalAlignment vertical;
    protected int deltaY;


    /**
     * Well size in pixels, used as given; unlike the deltas, it is not multiplied by the density.
     */
    protected int sizeX;
    protected int sizeY;
    protected int offsetX;
    protected int offsetY;
    protected int windowSizeX;
    protected int windowSizeY;

    public WindowWellIcon(Icon icon, Tooltip tooltip, Player tooltipPlayer, ButtonHorizontalAlignment horizontal,
                          int deltaX, ButtonVerticalAlignment vertical, int deltaY, int sizeX, int sizeY) {
        this.icon = icon;
        this.tooltip = tooltip;
        this.tooltipPlayer = tooltipPlayer;
        this.horizontal = horizontal;
        this.deltaX = deltaX;
        this.vertical = vertical;
        this.deltaY = deltaY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    @Override
    public void tick(float mousePosX, float mousePosY, boolean hidden) {
        // Mouse coordinates are truncated to int before the hit test.
        if (hitsWell((int) mousePosX, (int) mousePosY) && !hidden) {
            tooltip.setPos(mousePosX, mousePosY);
            tooltipPlayer.setTooltip(tooltip);
        }
    }

    @Override
    public void render(int x, int y, int windowSizeX, int windowSizeY) {
        this.offsetX = x;
        this.offsetY = y;
        this.windowSizeX = windowSizeX;
        this.windowSizeY = windowSizeY;
        RenderUtils.blit(DrawableData.spriteBatch, wellTexture,
                new RenderUtils.ScreenInfo(calculateX(),
                        calculateY(),
                        this.sizeX,
                        this.sizeY),
                new RenderUtils.ScreenInfo(0, 0, TEX_SIZE_X, TEX_SIZE_Y));

        // The icon gets the well's size and a position half that size in from the well's corner,
        // the same offset WindowCooldownButton uses for its icon.
        icon.render(this.calculateX() + sizeX / 2, this.calculateY() + sizeY / 2, this.sizeX, this.sizeY);
    }

    public boolean hitsWell(int posx, int posy) {
        // Points on the edges count as hits on all four sides, so the hit box spans sizeX + 1 by
        // sizeY + 1 integer positions.
        if (posx >= this.calculateX() && posx <= this.calculateX() + this.sizeX &&
                posy >= this.calculateY() && posy <= this.calculateY() + this.sizeY) {
            return true;
        }
        return false;
    }

    @Override
    public void handle(MouseEvent me) {
    }

    public void set(Icon icon, Tooltip tooltip) {
        this.icon = icon;
        this.tooltip = tooltip;
    }

    /**
     * Unlike WindowText, MIDDLE and RIGHT subtract the well size, so the well itself is centred or
     * right-aligned. Example: offsetX 100, windowSizeX 400, sizeX 64 and deltaX 0 give 100 for
     * LEFT, 268 for MIDDLE and 436 for RIGHT.
     */
    protected int calculateX() {
        int width = windowSizeX;
        switch (horizontal) {
            case LEFT:
                return this.offsetX + (int) (this.deltaX * DrawableData.getDensity());
            case MIDDLE:
                return this.offsetX + width / 2 + (int) (this.deltaX * DrawableData.getDensity()) - this.sizeX / 2;
            case RIGHT:
                return this.offsetX + width + (int) (this.deltaX * DrawableData.getDensity()) - this.sizeX;
        }
        return -1;
    }

    /**
     * Vertical counterpart of calculateX, using TOP, MIDDLE and BOTTOM; it returns -1 only when no
     * case matches.
     */
    protected int calculateY() {
        int height = windowSizeY;
        switch (vertical) {
            case TOP:
                return this.offsetY + (int) (this.deltaY * DrawableData.getDensity());
            case MIDDLE:
                return this.offsetY + height / 2 + (int) (this.deltaY * DrawableData.getDensity()) - this.sizeY / 2;
            case BOTTOM:
                return offsetY + height + (int) (this.deltaY * DrawableData.getDensity()) - sizeY;
        }
        return -1;
    }
}
