/*
 * Places a ClickableButton inside a window. render stores the parent window's origin and size, and
 * the overridden calculateX and calculateY align the button within that rectangle using offsets
 * scaled by density.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui.window;

import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonImageEnum;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ClickableButton;

/**
 * Button that is drawn over the UI.
 * 
 * Has associated callback and can be clicked.
 *
 */
public class WindowButton extends ClickableButton implements WindowUIElement {
    
    /**
     * Parent window origin and size, replaced on every render; the constructor values only matter
     * until the first render.
     */
    protected int offsetX;
    protected int offsetY;
    protected int sizeX;
    protected int sizeY;
    
    public WindowButton(ButtonHorizontalAlignment horizontal, int deltax,
            ButtonVerticalAlignment vertical, int deltay, String text,
            ButtonImageEnum imageType, CallbackHandler callback, int offsetX, int offsetY, int sizeX, int sizeY) {
        super(horizontal, deltax, vertical, deltay, text, imageType, callback, false);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    /**
     * No per-frame behaviour, and the hidden flag is ignored here.
     */
    @Override
    public void tick(float mousePosX, float mousePosY, boolean hidden) {
    }
    
    @Override
    public void render(int x, int y, int sizeX, int sizeY) {
        this.offsetX = x;
        this.offsetY = y;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        // The coordinates are stored first so the inherited render places the button with them.
        render();
    }
    
    @Override
    protected int calculateX() {
        int width = sizeX;
        switch (horizontal) {
            case LEFT:
                // Only deltax is scaled by density; the window origin is used as it is.
                return offsetX + (int) (deltax * DrawableData.getDensity());
            // Centres the image on the window. With origin 100, width 384, deltax -74 and a
            // 64-wide image at density 1, this gives 100 + 192 - 74 - 32 = 186.
            case MIDDLE:
                return offsetX + width / 2
                        + (int) (deltax * DrawableData.getDensity())
                        - imageType.getDensitySizex() / 2;
            // Aligns the image's right edge to the window's right edge plus deltax, so a negative
            // deltax moves the button inward.
            case RIGHT:
                return offsetX + width + (int) (deltax * DrawableData.getDensity()) - imageType
                        .getDensitySizex();
        }
        return -1;
    }
    
    @Override
    protected int calculateY() {
        int height = sizeY;
        switch (vertical) {
            case TOP:
                return offsetY + (int) (deltay * DrawableData.getDensity());
            case MIDDLE:
                return offsetY + height / 2
                        + (int) (deltay * DrawableData.getDensity())
                        - imageType.getDensitySizey() / 2;
            case BOTTOM:
                // For a 384-high window with deltay -5 and a 64-high image at density 1, this
                // gives offsetY + 384 - 5 - 64 = offsetY + 315.
                return offsetY + height + (int) (deltay * DrawableData.getDensity()) - imageType
                        .getDensitySizey();
        }
        // Reached only for an alignment that has no case above.
        return -1;
    }
}
