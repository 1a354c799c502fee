/*
 * A window button that locks itself for a set number of ticks after a press that counts. click()
 * asks the callback whether the press counts and, if so, starts the cooldown. tick() counts the
 * cooldown down and shows the tooltip while the mouse is over the button. While the cooldown
 * lasts, render() draws the clicked look and handle() ignores mouse events. An optional icon is
 * drawn over the button face and is nudged down one pixel whenever the button looks pressed.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui.window;

import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Icon;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Tooltip;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonImageEnum;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

public class WindowCooldownButton extends WindowButton {

    protected boolean onCooldown = false;
    /**
     * Ticks elapsed since the cooldown started; it is reset to 0 both when a cooldown starts and
     * when it ends.
     */
    protected int cooldownStep = 0;
    /**
     * Cooldown length in ticks; with a negative value the callback still runs on each press but no
     * cooldown ever starts.
     */
    protected final int cooldownTime;
    protected Player tooltipPlayer;
    protected Tooltip tooltip;
    protected Icon icon;
    protected Callback cooldownCallback;


    public WindowCooldownButton(ButtonHorizontalAlignment horizontal, int deltax, ButtonVerticalAlignment vertical, int deltay, String text, ButtonImageEnum imageType,
                                Callback cooldownCallback, int offsetX, int offsetY, int sizeX, int sizeY, int cooldownTime, Tooltip tooltip, Player tooltipPlayer) {
        // The base button gets null for its callback argument; the cooldown callback is kept in
        // this class and invoked by click() instead.
        super(horizontal, deltax, vertical, deltay, text, imageType, null, offsetX, offsetY, sizeX, sizeY);
        this.cooldownTime = cooldownTime;
        this.icon = null;
        this.cooldownCallback = cooldownCallback;
        this.tooltip = tooltip;
        this.tooltipPlayer = tooltipPlayer;
    }

    public WindowCooldownButton(Icon icon, ButtonHorizontalAlignment horizontal, int deltax, ButtonVerticalAlignment vertical, int deltay, String text, ButtonImageEnum imageType,
                                Callback cooldownCallback, int offsetX, int offsetY, int sizeX, int sizeY, int cooldownTime, Tooltip tooltip, Player tooltipPlayer) {
        this(horizontal, deltax, vertical, deltay, text, imageType, cooldownCallback, offsetX, offsetY, sizeX,
                sizeY, cooldownTime, tooltip, tooltipPlayer);
        this.icon = icon;
    }

    @Override
    public void tick(float mousePosX, float mousePosY, boolean hidden) {
        super.tick(mousePosX, mousePosY, hidden);
        // checkIfClicked acts as a hover test here, and the tooltip is moved to the mouse position
        // on every tick the mouse stays over the button.
        if (this.checkIfClicked((int) mousePosX, (int) mousePosY) && !hidden && tooltip != null) {
            tooltip.setPos(mousePosX, mousePosY);
            tooltipPlayer.setTooltip(tooltip);
        }
        // Example: with cooldownTime 3, the three ticks after a press move the step to 1, 2 and 3,
        // and the third tick clears the cooldown.
        if (onCooldown && cooldownTime > 0) {
            cooldownStep += 1;
            if (cooldownStep >= cooldownTime) {
                cooldownStep = 0;
                onCooldown = false;
            }
        }

    }

    @Override
    public void render() {
        if (!onCooldown) {
            super.render();
        } else {
            super.renderClicked();
        }
    }

    @Override
    public void render(int x, int y, int sizeX, int sizeY) {
        super.render(x, y, sizeX, sizeY);
        int textDeltay = 0;
        // Shift the icon down 1 pixel while the button is held or cooling down, to match the
        // clicked look that render() draws.
        if ((this.checkIfClicked(mousePos.x, mousePos.y) && mouseClicked) || onCooldown) {
            textDeltay = 1;
        }
        if (icon != null) {
            icon.render(this.calculateX() + imageType.getDensitySizex() / 2,
                    this.calculateY() + imageType.getDensitySizey() / 2 + textDeltay, imageType.getDensitySizex(), imageType.getDensitySizey());
        }
    }

    @Override
    public void click() {
        // The order of the checks matters: the callback runs only when the button is not cooling
        // down, and the cooldown starts only if the callback returns true.
        if (!onCooldown && cooldownCallback.onButtonPressed() && cooldownTime >= 0) {
            onCooldown = true;
            cooldownStep = 0;
        }
    }

    @Override
    public void handle(MouseEvent me) {
        if (!onCooldown) {
            super.handle(me);
        }
    }

    public interface Callback {

        /**
         * Returns true when the press took effect and the button should start its cooldown.
         */
        boolean onButtonPressed();
    }
}
