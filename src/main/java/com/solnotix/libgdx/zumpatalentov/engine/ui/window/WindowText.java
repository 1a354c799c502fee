/*
 * A text label placed inside a window. render() receives the window's rectangle, stores it, and
 * draws the string at an anchor computed from the alignment enums and the density-scaled deltas.
 * The anchor is a point and not a box, so the text alignments passed to blitText decide how the
 * string sits around it. tick() and handle() do nothing, and setText only changes what the next
 * render draws.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui.window;

import com.badlogic.gdx.graphics.Color;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class WindowText implements WindowUIElement {

    protected ButtonHorizontalAlignment horizontal;
    protected int deltaX;
    protected ButtonVerticalAlignment vertical;
    protected int deltaY;
    protected String text;
    protected RenderUtils.TextAlligment textHorizontal;
    protected RenderUtils.TextAlligment textVertical;
    protected Color color;
    protected int offsetX;
    protected int offsetY;
    protected int sizeX;
    protected int sizeY;

    public WindowText(ButtonHorizontalAlignment horizontal, int deltaX, ButtonVerticalAlignment vertical,
                      int deltaY, String text, RenderUtils.TextAlligment textHorizontal,
                      RenderUtils.TextAlligment textVertical, Color color) {
        this.horizontal = horizontal;
        this.deltaX = deltaX;
        this.vertical = vertical;
        this.deltaY = deltaY;
        this.text = text;
        this.textHorizontal = textHorizontal;
        this.textVertical = textVertical;
        this.color = color;
    }

    public WindowText(ButtonHorizontalAlignment horizontal, int deltaX, ButtonVerticalAlignment vertical,
                      int deltaY, String text, RenderUtils.TextAlligment textHorizontal, RenderUtils.TextAlligment textVertical) {
        // Uses black as the default color.
        this(horizontal, deltaX, vertical, deltaY, text, textHorizontal, textVertical, Color.BLACK);
    }

    @Override
    public void tick(float mousePosX, float mousePosY, boolean hidden) {

    }

    @Override
    public void render(int x, int y, int sizeX, int sizeY) {
        // The rectangle must be stored before the blitText call, because calculateX and calculateY
        // read the fields set here.
        updateCoords(x, y, sizeX, sizeY);
        RenderUtils.blitText(DrawableData.spriteBatch, text, this.calculateX(), this.calculateY(), color, textHorizontal, textVertical);

    }

    public void updateCoords(int x, int y, int sizeX, int sizeY) {
        this.offsetX = x;
        this.offsetY = y;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    @Override
    public void handle(MouseEvent me) {
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Example: offsetX 100, sizeX 400, deltaX 10 and density 1.5 give 100 + 200 + 15 = 315 for
     * MIDDLE, and the scaled delta is truncated to an int. Before the first render the offsets and
     * size are still 0.
     */
    public int calculateX() {
        int width = sizeX;
        switch (horizontal) {
            case LEFT:
                return this.offsetX + (int) (this.deltaX * DrawableData.getDensity());
            case MIDDLE:
                return this.offsetX + width / 2 + (int) (this.deltaX * DrawableData.getDensity());
            case RIGHT:
                return this.offsetX + width + (int) (this.deltaX * DrawableData.getDensity());
        }
        // Reached only when horizontal matches none of the three cases.
        return -1;
    }

    /**
     * Works the same way as calculateX: TOP, MIDDLE and BOTTOM start from offsetY, offsetY +
     * height/2 and offsetY + height, then add the scaled deltaY.
     */
    public int calculateY() {
        int height = sizeY;
        switch (vertical) {
            case TOP:
                return this.offsetY + (int) (this.deltaY * DrawableData.getDensity());
            case MIDDLE:
                return this.offsetY + height / 2 + (int) (this.deltaY * DrawableData.getDensity());
            case BOTTOM:
                return this.offsetY + height + (int) (this.deltaY * DrawableData.getDensity());
        }
        return -1;
    }
}
