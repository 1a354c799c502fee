/*
 * A square icon button centred on a movable point that tracks one press at a time. handleUIMouse()
 * records the pointer between press and release and fires the callback when the release lands on
 * the icon. render() greys the icon while the recorded pointer is over it, and tick() asks the
 * callback for a tooltip when the pointer hovers.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

public class IconButtonClickable {

    protected static int ICON_SIZE_X = 48;
    protected static int ICON_SIZE_Y = 48;

    protected Icon icon;
    protected Vector2 pos;

    protected CallbackHandler callback;

    protected Vector2 mousePos;

    public IconButtonClickable(Icon icon, Vector2 pos, CallbackHandler callback) {
        this.icon = icon;
        this.pos = pos;
        this.callback = callback;
    }

    /**
     * Sets the tooltip on the callback's player only while showTooltip() is true and the pointer
     * is over the icon; the tooltip is offset by 10 on each axis from the pointer.
     */
    public void tick(float mousePosX, float mousePosY) {
        if (callback.showTooltip()) {
            if (hitsIcon((int) mousePosX, (int) mousePosY)) {
                callback.getTooltipPlayer().setTooltip(
                        callback.getTooltip(mousePosX + 10, mousePosY + 10));
            }
        }
    }

    /**
     * The colour is reset only when the grey tint was set, so otherwise the batch colour is left
     * as the caller had it.
     */
    public void render() {
        boolean hits = false;
        if (mousePos != null && hitsIcon((int) mousePos.x, (int) mousePos.y)) {
            hits = true;
            DrawableData.spriteBatch.setColor(0.5f, 0.5f, 0.5f, 1f);
        }
        icon.render((int) pos.x, (int) pos.y, ICON_SIZE_X, ICON_SIZE_Y);
        if (hits) {
            DrawableData.spriteBatch.setColor(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Inclusive box reaching 24 units on each side of pos, using integer halves of the size.
     */
    public boolean hitsIcon(int posx, int posy) {
        if (posx < (pos.x - ICON_SIZE_X / 2) || posx > (pos.x + ICON_SIZE_X / 2)) {
            return false;
        }
        if (posy < (pos.y - ICON_SIZE_Y / 2) || posy > (pos.y + ICON_SIZE_Y / 2)) {
            return false;
        }
        return true;
    }

    /**
     * Every press records the pointer whether or not it hits, and a release clears it; drags
     * update it only after a press. Returns false only for a release over the icon, after calling
     * onClicked(), and callers read that as the event being taken by this button; everything else
     * returns true.
     */
    public boolean handleUIMouse(MouseEvent me) {
        if (me.mouseDown()) {
            mousePos = new Vector2(me.getUiUnprojectedX(), me.getUiUnprojectedY());
        } else if (me.mouseDragged()) {
            if (mousePos != null) {
                mousePos.set(me.getUiUnprojectedX(), me.getUiUnprojectedY());
            }
        } else if (me.mouseUp()) {
            if (mousePos != null) {
                mousePos = null;
                if (hitsIcon(me.getUiUnprojectedX(), me.getUiUnprojectedY())) {
                    callback.onClicked();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Drops any recorded press so no grey tint or click survives when the button is hidden.
     */
    public void resetInput() {
        mousePos = null;
    }

    public void setPos(Vector2 pos) {
        this.pos = pos;
    }

    public static interface CallbackHandler {

        public void onClicked();

        public boolean showTooltip();

        public Tooltip getTooltip(float posX, float posY);

        public Player getTooltipPlayer();
    }
}
