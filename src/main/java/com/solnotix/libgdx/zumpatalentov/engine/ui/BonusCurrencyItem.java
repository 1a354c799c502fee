/*
 * Animates a collectable currency icon backed by a star: it drops from a world position, settles
 * near the ground and bobs, then either expires or flies to a fixed UI point when clicked. tick()
 * advances the fall in world coordinates and counts the lifetime. render() turns the world
 * position into UI coordinates each frame, applies the bobbing or the flight, and draws.
 * handleUIMouse() starts the flight. CallbackHandler is told when the currency should be credited,
 * and remove() reports when the item is done.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class BonusCurrencyItem {

    /**
     * Star drawn behind the icon while the item is on the ground; the 128 sizes give the source
     * region read from that texture.
     */
    public static Texture STAR_TEXTURE = DrawableData.textures.get("star_icon");
    protected static int STAR_TEX_SIZE_X = 128;
    protected static int STAR_TEX_SIZE_Y = 128;

    protected static float ITEM_SIZE_X = 48f;
    protected static float ITEM_SIZE_Y = 48f;

    /**
     * The flying icon shrinks toward half its resting size, 24 by 24.
     */
    protected static float ITEM_SIZE_FLYING_X = ITEM_SIZE_X / 2f;
    protected static float ITEM_SIZE_FLYING_Y = ITEM_SIZE_Y / 2f;

    /**
     * The fall lasts three stretches of 15 ticks each.
     */
    private static final float INTERPOLATION_STEP_SIZE = 0.075f;
    private static final int INTERPOLATION_STEPS = 15;
    /**
     * The bobbing offset swings between -4 and 4 UI units at 0.2 per frame, so one sweep takes 40
     * frames.
     */
    private static final float DELTA_MAX = 4f;
    private static final float DELTA_MIN = -DELTA_MAX;
    private static final float DELTA_PER_FRAME = 0.2f;

    /**
     * Number of ticks a grounded, unclicked item stays before remove() reports it as done.
     */
    private static final int BONUS_ITEM_LIFETIME = 600;

    /**
     * Distance in UI units from the flight target at which the currency is credited.
     */
    private static final float TOLERATED_LENGHT = 10f;

    protected Icon icon;
    protected Vector2 originPos;
    protected Vector2 groundPos;
    protected Engine.EngineControls engineControls;

    protected CallbackHandler callback;

    protected boolean adding = false;
    protected float currentDelta = 0f;

    /**
     * Random horizontal spread shared by both fall targets, so items dropped at one origin land
     * apart.
     */
    protected int offsetX;

    protected Vector2 currentPos;
    /**
     * UI-space position: rebuilt from currentPos on every non-flying render, and moved directly
     * while flying.
     */
    protected Vector2 posUI;
    /**
     * Counts ticks since creation; integer division by 15 gives fall stage 0, 1 or 2, and 3 or
     * more means landed.
     */
    protected int currentFallingStep = 0;

    /**
     * Pointer position, read only for the grey hover tint in render().
     */
    protected Vector2 mousePos;
    protected boolean clicked = false;
    protected int currentLifetime = 0;

    protected boolean flying = false;
    protected boolean finishedFlying = false;

    protected float currentSizeX = ITEM_SIZE_X;
    protected float currentSizeY = ITEM_SIZE_Y;

    /**
     * Projects the origin into UI space right away so hitsIcon() works before the first render.
     * The y flip is needed because the game camera projects with y up, while the UI unproject
     * expects window coordinates with y down.
     */
    public BonusCurrencyItem(Icon icon, Vector2 originPos, Vector2 groundPos, Engine.EngineControls engineControls, CallbackHandler callback) {
        this.icon = icon;
        this.originPos = originPos;
        this.groundPos = groundPos;
        this.engineControls = engineControls;
        this.callback = callback;
        this.currentPos = originPos.cpy();
        posUI = new Vector2();
        Vector3 projectedPos = new Vector3(this.originPos.x, this.originPos.y, 0);
        engineControls.getGameCamera().project(projectedPos);
        projectedPos.y = Gdx.graphics.getHeight() - projectedPos.y;
        engineControls.getUICamera().unproject(projectedPos);
        posUI.set(projectedPos.x, projectedPos.y);
        // Subtracting 100 shifts the random value so the spread can fall on either side of the
        // origin.
        this.offsetX = RandomGenerator.getRandom(200);
        this.offsetX -= 100;
    }

    /**
     * Each tick moves the item a fraction mu2 of the remaining distance toward the current stage
     * target, starting from where it is now rather than from the stage start. Steps 1 to 14 aim at
     * the origin plus the spread, lowered by 50 in y; steps 15 to 44 aim at the ground point plus
     * the spread; from step 45 on, the position stays put. Example: at step 7, mu2 = (1 -
     * cos(0.075 * 7 * 3.14)) / 2, about 0.54, while at steps 15 and 30 mu2 is 0 and nothing moves.
     */
    public void tick() {
        currentLifetime++;
        currentFallingStep++;
        if (currentFallingStep / INTERPOLATION_STEPS < 3) {
            Vector2 targetPos = new Vector2(offsetX, -50);
            targetPos.add(originPos);
            if (currentFallingStep / INTERPOLATION_STEPS != 0) {
                targetPos.set(groundPos).add(offsetX, 0);
            }
            float mu2;
            // easing factor that grows over each 15-step stretch
            mu2 = (1 - (float) Math.cos(INTERPOLATION_STEP_SIZE * (currentFallingStep % INTERPOLATION_STEPS) * 3.14f)) / 2;
            // mu2 rises from 0 to about 0.99 as the step within the stretch goes from 0 to 14, so
            // each stretch ends on its target and the item lands on the ground.
            currentPos.set(
                    (currentPos.x * (1 - mu2) + targetPos.x * mu2),
                    (currentPos.y * (1 - mu2) + targetPos.y * mu2));
        }
    }

    /**
     * Returns without drawing once remove() is true, so a finished item is never drawn again.
     */
    public void render() {
        if (remove()) {
            return;
        }
        if (!flying) {
            Vector3 projectedPos = new Vector3(currentPos.x, currentPos.y, 0);
            engineControls.getGameCamera().project(projectedPos);
            projectedPos.y = Gdx.graphics.getHeight() - projectedPos.y;
            engineControls.getUICamera().unproject(projectedPos);
            // posUI is rebuilt from currentPos every frame, so the bobbing offset added below
            // never piles up and the item follows camera movement.
            posUI.set(projectedPos.x, projectedPos.y);
            // Bobbing starts only after the three fall stages are over.
            if (currentFallingStep / INTERPOLATION_STEPS >= 3) {
                if (adding) {
                    currentDelta += DELTA_PER_FRAME;
                    if (currentDelta >= DELTA_MAX) {
                        currentDelta = DELTA_MAX;
                        adding = false;
                    }
                } else {
                    currentDelta -= DELTA_PER_FRAME;
                    if (currentDelta <= DELTA_MIN) {
                        currentDelta = DELTA_MIN;
                        adding = true;
                    }
                }
                posUI.y += currentDelta;
            }
        } else {
            // While flying, posUI moves 5% of the remaining way toward the UI point (14, 40) each
            // frame, and the size shrinks the same way. The currency is credited on the first
            // frame the distance drops under 10, and finishedFlying then makes remove() true.
            Vector2 target = new Vector2(14, 40);
            posUI.lerp(target, 0.05f);
            if (target.dst(posUI) < TOLERATED_LENGHT && !finishedFlying) {
                callback.onCurrencyAdded();
                finishedFlying = true;
            }
            target.set(ITEM_SIZE_FLYING_X, ITEM_SIZE_FLYING_Y);
            Vector2 size = new Vector2(currentSizeX, currentSizeY);
            size.lerp(target, 0.05f);
            currentSizeX = size.x;
            currentSizeY = size.y;
        }
        // The star is drawn at 1.5 times the item size, 72 by 72, only while the item is not
        // flying.
        if (!flying) {
            DrawableData.spriteBatch.setColor(1f, 1f, 1f, 0.8f);
            RenderUtils.blit(
                    DrawableData.spriteBatch,
                    STAR_TEXTURE,
                    new RenderUtils.ScreenInfo(posUI.x - ITEM_SIZE_X / 1.5f - 5, posUI.y - ITEM_SIZE_Y / 1.5f - 3, ITEM_SIZE_X * 1.5f, ITEM_SIZE_Y * 1.5f),
                    new RenderUtils.ScreenInfo(0, 0, STAR_TEX_SIZE_X, STAR_TEX_SIZE_Y)
            );
        }
        // Alpha is set again here because the star branch may have been skipped. The colour is
        // reset to opaque white afterwards so later draws in the batch are not tinted.
        DrawableData.spriteBatch.setColor(1f, 1f, 1f, 0.8f);
        if (mousePos != null && hitsIcon((int) mousePos.x, (int) mousePos.y)) {
            DrawableData.spriteBatch.setColor(0.5f, 0.5f, 0.5f, 0.8f);
        }
        icon.render((int) posUI.x, (int) posUI.y, (int) currentSizeX, (int) currentSizeY);
        DrawableData.spriteBatch.setColor(1f, 1f, 1f, 1f);
    }

    /**
     * Credits the currency at once and marks the flight as finished, so the next remove() is true
     * and render() draws nothing more.
     */
    public void forcePickup() {
        callback.onCurrencyAdded();
        flying = true;
        finishedFlying = true;
    }

    /**
     * Tests a fixed 48 by 48 box centred on posUI, with inclusive edges, ignoring the shrinking
     * draw size; for posUI (100, 200), x from 76 to 124 hits.
     */
    public boolean hitsIcon(int posx, int posy) {
        if (posx < (posUI.x - ITEM_SIZE_X / 2) || posx > (posUI.x + ITEM_SIZE_X / 2)) {
            return false;
        }
        if (posy < (posUI.y - ITEM_SIZE_Y / 2) || posy > (posUI.y + ITEM_SIZE_Y / 2)) {
            return false;
        }
        return true;
    }

    /**
     * A grounded item ends on a click or after 600 ticks. Once it is flying, only arrival counts,
     * so the lifetime limit cannot cut a flight short.
     */
    public boolean remove() {
        if (!flying) {
            return clicked || currentLifetime >= BONUS_ITEM_LIFETIME;
        }
        return finishedFlying;
    }

    /**
     * Ignores events once the item is done or already flying, so a second press cannot replay the
     * sound. A press inside the hit box starts the flight and returns true to mark the event as
     * used.
     */
    public boolean handleUIMouse(MouseEvent me) {
        if (remove() || flying) {
            return false;
        }
        if (me.mouseDown()) {
            if (hitsIcon(me.getUiUnprojectedX(), me.getUiUnprojectedY())) {
                SoundData.playSound("tofu_squash");
                flying = true;
                clicked = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Called when the flight reaches its target, and from forcePickup().
     */
    public static interface CallbackHandler {

        public void onCurrencyAdded();
    }

}
