/*
 * Shows a ring of IconButtonClickable buttons around a world position, over a translucent circle
 * that grows open after show(). renderUI() converts the world position to UI coordinates, grows
 * the circle and places each button on it, so tick() hover checks and handle() clicks use the
 * button positions from the last rendered frame. handle() forwards mouse events to the buttons and
 * reports whether the pointer is over any of them, and hide() clears their pending presses.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class IconSelection {

    public static Texture BLACK_MIDDLE_CIRCLE_TEXTURE = DrawableData.textures.get("black_icon_circle");

    /**
     * Radius in UI units per button, so more buttons get a wider ring; 4 buttons give 52.
     */
    public static final float MAX_CIRCLE_DIAMETER_MULTIPLIER = 13f;

    /**
     * Used as a radius: the circle is drawn 2 * circleDiameter wide, and buttons sit
     * circleDiameter from the centre.
     */
    private float circleDiameter = 0f;

    private boolean showSelection = false;

    protected Vector2 pos;

    protected IconButtonClickable[] selection;

    protected Engine.EngineControls engineControls;

    public IconSelection(Vector2 pos, IconButtonClickable[] selection, Engine.EngineControls engineControls) {
        this.pos = pos;
        this.selection = selection;
        this.engineControls = engineControls;
    }

    public void tick() {
        if (showSelection) {
            for (IconButtonClickable icon : selection) {
                // The same pointer position is unprojected once per button; no y flip is needed
                // because input coordinates already have y down.
                Vector3 unprojectedPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
                engineControls.getUICamera().unproject(unprojectedPos);
                icon.tick(unprojectedPos.x, unprojectedPos.y);
            }
        }
    }

    public void renderUI() {
        if (showSelection) {
            // Grows by a tenth of the maximum per frame and is clamped, so the ring opens over 10
            // frames after show().
            circleDiameter += getMaxCircleDiameter() / 10;
            if (circleDiameter > getMaxCircleDiameter()) {
                circleDiameter = getMaxCircleDiameter();
            }
            Vector3 projectedPos = new Vector3(pos.x, pos.y, 0);
            engineControls.getGameCamera().project(projectedPos);
            // Flips y between the game camera's projection and the UI unprojection, as
            // BonusCurrencyItem does.
            projectedPos.y = Gdx.graphics.getHeight() - projectedPos.y;
            engineControls.getUICamera().unproject(projectedPos);
            DrawableData.spriteBatch.setColor(1f, 1f, 1f, 0.75f);
            RenderUtils.blit(
                    DrawableData.spriteBatch,
                    BLACK_MIDDLE_CIRCLE_TEXTURE,
                    new RenderUtils.ScreenInfo(projectedPos.x - circleDiameter, projectedPos.y - circleDiameter, circleDiameter * 2, circleDiameter * 2),
                    new RenderUtils.ScreenInfo(0, 0, 256, 256));
            DrawableData.spriteBatch.setColor(1f, 1f, 1f, 1f);
            // Buttons start at offset (0, -radius), and each next one is rotated by 360 / count
            // degrees; with 4 buttons they sit 90 degrees apart. Positions are set anew every
            // frame so they follow the camera and the growing ring.
            Vector2 iconPos = new Vector2(0, -circleDiameter);
            float anglePerIcon = 360f / selection.length;
            for (IconButtonClickable icon : selection) {
                icon.setPos(new Vector2(projectedPos.x, projectedPos.y).add(iconPos));
                icon.render();
                iconPos.rotate(anglePerIcon);
            }
        }
    }

    protected float getMaxCircleDiameter() {
        return MAX_CIRCLE_DIAMETER_MULTIPLIER * selection.length;
    }

    /**
     * Passes the event to the buttons in order until one returns false, which happens on a release
     * over a button, so at most one onClicked() runs per release; every button is still
     * hit-tested. Returns true only when the ring is shown and the event position lies over some
     * button.
     */
    public boolean handle(MouseEvent me) {
        if (showSelection) {
            boolean doHandle = true;
            boolean hitsAnyIcon = false;
            for (IconButtonClickable icon : selection) {
                if (doHandle) {
                    if (!icon.handleUIMouse(me)) {
                        doHandle = false;
                    }
                }
                if (icon.hitsIcon(me.getUiUnprojectedX(), me.getUiUnprojectedY())) {
                    hitsAnyIcon = true;
                }
            }
            if (hitsAnyIcon) {
                return true;
            }
        }
        return false;
    }

    public boolean isHidden() {
        return !showSelection;
    }

    /**
     * Clearing each button's press keeps a stale tint or click from carrying over to the next
     * show().
     */
    public void hide() {
        showSelection = false;
        for (IconButtonClickable icon : selection) {
            icon.resetInput();
        }
    }

    /**
     * Restarting from 0 makes the ring grow open again on each show().
     */
    public void show() {
        this.circleDiameter = 0;
        showSelection = true;
    }
}
