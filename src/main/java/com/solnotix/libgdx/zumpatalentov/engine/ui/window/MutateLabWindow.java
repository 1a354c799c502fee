/*
 * Lets the player choose one head, one torso and one legs part, each from three fixed options,
 * then shows the summed cost and reports the choice to a Callback. Each row has a left and a right
 * arrow button. These step a wrapping index through the row's BodyPartContainer array and push the
 * chosen icon and tooltip into the row's well icon. The three indices are the state shared by the
 * arrow handlers, the mutate button and windowRender, which rebuilds the total cost every frame
 * from the enum constants named in the containers. The mutate button hides the window only when
 * the callback accepts the choice, while the destroy button always hides it.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui.window;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Icon;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Tooltip;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.HeadBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.LegsBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.TorsoBodyPart;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonImageEnum;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ClickableButton;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

/**
 * Window where player can change different body parts of units to change their
 * stats and look.
 * 
 */
public class MutateLabWindow extends Window {
    /**
     * Receives the mutate and destroy actions. It is also queried inside the constructor for the
     * player shown in tooltips, so it must already work before the window is built.
     */
    protected Callback callback;
    /**
     * Options for each row, in the order the arrows cycle through them; index 0 of each array is
     * the part shown when the window opens.
     */
    private BodyPartContainer[] head;
    private BodyPartContainer[] torso;
    private BodyPartContainer[] legs;

    /**
     * Pairs an option's icon and tooltip with the name of its enum constant. Wherever the cost or
     * the chosen type is needed, that name is turned back into the constant with valueOf.
     */
    private static class BodyPartContainer {
        public Icon icon;
        public String text;
        public Tooltip tooltip;

        public BodyPartContainer(Icon icon, String text, Tooltip tooltip) {
            this.icon = icon;
            this.text = text;
            this.tooltip = tooltip;
        }
    }

    public static interface Callback {
        /**
         * Called by the destroy button just before the window hides itself.
         */
        public void onBuildingDestroy();
        
        /**
         * @return Whether the parts were mutated correctly. If so, the window gets hidden.
         */
        public boolean onPartsChosen(HeadBodyPart.Type headRecipe, TorsoBodyPart.Type torsoRecipe, LegsBodyPart.Type legsRecipe);
        
        /**
         * Called once for each of the three wells and once for the destroy button's tooltip, all
         * during construction.
         */
        public Player getTooltipPlayer();
    }

    // Default values
    private int currentHead = 0;
    /**
     * Like currentHead and currentLegs, this index changes only through changeIndex, so it stays
     * between 0 and its array's length minus 1.
     */
    private int currentTorso = 0;
    private int currentLegs = 0;

    /**
     * Each well shows the current option of its row. The arrow handlers read these fields only
     * when pressed, which is after the constructor has assigned them, even though each left arrow
     * is created before its well.
     */
    private WindowWellIcon wellHead;
    private WindowWellIcon wellTorso;
    private WindowWellIcon wellLegs;
    
    /**
     * Never added to uiElements. It only supplies an anchor position, refreshed in windowRender,
     * around which the cost line is centred.
     */
    private WindowText totalCost;


    public MutateLabWindow(ButtonHorizontalAlignment horizontal, int deltaX,
            ButtonVerticalAlignment vertical, int deltaY, Callback callback) {
        // The superclass constructor has already put the close button first in uiElements, so the
        // elements added below are rendered and handled after it.
        super(horizontal, deltaX, vertical, deltaY, 384, 384);
        this.callback = callback;

        head = new BodyPartContainer[] {
                 new BodyPartContainer(Icon.BODY_PART_HEAD_BATMAN, HeadBodyPart.Type.BATMAN.name(),
                         new Tooltip(HeadBodyPart.Type.BATMAN.getCost().coinsAmount, HeadBodyPart.Type.BATMAN.getCost().bonusAmount,
                                 "Wooden Head", new String[] {"Has lowest health points."})),
                 new BodyPartContainer(Icon.BODY_PART_HEAD_BIGNOSE, HeadBodyPart.Type.BIGNOSE.name(),
                         new Tooltip(HeadBodyPart.Type.BIGNOSE.getCost().coinsAmount, HeadBodyPart.Type.BIGNOSE.getCost().bonusAmount,
                                 "Solid Head", new String[] {"Medium health points."})),
                 new BodyPartContainer(Icon.BODY_PART_HEAD_BUNNY, HeadBodyPart.Type.BUNNY.name(),
                         new Tooltip(HeadBodyPart.Type.BUNNY.getCost().coinsAmount, HeadBodyPart.Type.BUNNY.getCost().bonusAmount,
                                 "Bunny Head", new String[] {"The biggest amount of health points."})),
         };

        torso = new BodyPartContainer[] {
                 new BodyPartContainer(Icon.BODY_PART_TORSO_MELEE, TorsoBodyPart.Type.MELEE.name(),
                         new Tooltip(TorsoBodyPart.Type.MELEE.getCost().coinsAmount, TorsoBodyPart.Type.MELEE.getCost().bonusAmount,
                                 "Melee Torso", new String[] {"Even when this torso has to come to the enemy.", "It certainly doesn't lack brutality."})),
                 new BodyPartContainer(Icon.BODY_PART_TORSO_ONEHAND, TorsoBodyPart.Type.ONEHAND.name(),
                         new Tooltip(TorsoBodyPart.Type.ONEHAND.getCost().coinsAmount, TorsoBodyPart.Type.ONEHAND.getCost().bonusAmount,
                                 "Torso With Pistol", new String[] {"Guns. Guns. Guns. Laser pistol is great for short range."})),
                 new BodyPartContainer(Icon.BODY_PART_TORSO_TWOHAND, TorsoBodyPart.Type.TWOHAND.name(),
                         new Tooltip(TorsoBodyPart.Type.TWOHAND.getCost().coinsAmount, TorsoBodyPart.Type.TWOHAND.getCost().bonusAmount,
                                 "Torso With Rifle", new String[] {"Laser rifle? You definitely want this gun!"})),
         };

        legs = new BodyPartContainer[] {
                 new BodyPartContainer(Icon.BODY_PART_LEGS_TWO, LegsBodyPart.Type.TWO.name(),
                         new Tooltip(LegsBodyPart.Type.TWO.getCost().coinsAmount, LegsBodyPart.Type.TWO.getCost().bonusAmount,
                                 "Two Legs", new String[] {"Like those you have.", "Not very good."})),
                 new BodyPartContainer(Icon.BODY_PART_LEGS_THREE, LegsBodyPart.Type.THREE.name(),
                         new Tooltip(LegsBodyPart.Type.THREE.getCost().coinsAmount, LegsBodyPart.Type.THREE.getCost().bonusAmount,
                                 "Three Legs", new String[] {"A little bit faster, better for running."})),
                 new BodyPartContainer(Icon.BODY_PART_LEGS_FOUR, LegsBodyPart.Type.FOUR.name(),
                         new Tooltip(LegsBodyPart.Type.FOUR.getCost().coinsAmount, LegsBodyPart.Type.FOUR.getCost().bonusAmount,
                                 "Four Legs", new String[] {"The fastest and the fanciest one.", "Very good for charging the enemy head on!"})),
         };
        
        // Top offsets of the head, torso and legs rows; each row's two arrows and its well share
        // the same offset.
        int[] posWellY = new int[] {44, 122, 206};
        this.uiElements.add(new WindowText(ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.TOP, 8,
                "Mutate a friend!", RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.BOTTOM, Color.RED));

        // Head
        uiElements.add(new WindowButton(ButtonHorizontalAlignment.MIDDLE, -74, ButtonVerticalAlignment.TOP, posWellY[0], "",
                ButtonImageEnum.WINDOW_ARROW_LEFT_64_64, new ClickableButton.CallbackHandler() {
                    @Override
                    public void onButtonPressed() {
                        // Steps back with wrap-around, e.g. from index 0 of three to index 2, then
                        // refreshes the well so its icon and tooltip match the new index.
                        currentHead = changeIndex(head.length, currentHead, -1);
                        wellHead.set(head[currentHead].icon, head[currentHead].tooltip);
                    }}, calculateX(), calculateY(), sizeX, sizeY));
        // The arrows sit 74 units to the left and right of this 64-wide centred well.
        wellHead = new WindowWellIcon(head[currentHead].icon, head[currentHead].tooltip, callback.getTooltipPlayer(),
                ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.TOP, posWellY[0],
                64, 64);
        uiElements.add(wellHead);
        uiElements.add(new WindowButton(ButtonHorizontalAlignment.MIDDLE, 74, ButtonVerticalAlignment.TOP, posWellY[0], "",
                ButtonImageEnum.WINDOW_ARROW_RIGHT_64_64, new ClickableButton.CallbackHandler() {
                    @Override
                    public void onButtonPressed() {
                        currentHead = changeIndex(head.length, currentHead, 1);
                        wellHead.set(head[currentHead].icon, head[currentHead].tooltip);
                    }}, calculateX(), calculateY(), sizeX, sizeY));

        // Torso
        uiElements.add(new WindowButton(ButtonHorizontalAlignment.MIDDLE, -74, ButtonVerticalAlignment.TOP, posWellY[1],
                "", ButtonImageEnum.WINDOW_ARROW_LEFT_64_64, new ClickableButton.CallbackHandler() {
            @Override
            public void onButtonPressed() {
                currentTorso = changeIndex(torso.length, currentTorso, -1);
                wellTorso.set(torso[currentTorso].icon, torso[currentTorso].tooltip);
            }}, calculateX(), calculateY(), sizeX, sizeY));
        wellTorso = new WindowWellIcon(torso[currentTorso].icon, torso[currentTorso].tooltip,
                callback.getTooltipPlayer(), ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.TOP,
                posWellY[1], 64, 64);
        uiElements.add(wellTorso);
        uiElements.add(new WindowButton(ButtonHorizontalAlignment.MIDDLE, 74, ButtonVerticalAlignment.TOP, posWellY[1], "",
                ButtonImageEnum.WINDOW_ARROW_RIGHT_64_64, new ClickableButton.CallbackHandler() {
            @Override
            public void onButtonPressed() {
                currentTorso = changeIndex(torso.length, currentTorso, 1);
                wellTorso.set(torso[currentTorso].icon, torso[currentTorso].tooltip);
            }}, calculateX(), calculateY(), sizeX, sizeY));

        // Legs
        uiElements.add(new WindowButton(ButtonHorizontalAlignment.MIDDLE, -74, ButtonVerticalAlignment.TOP, posWellY[2],
                "", ButtonImageEnum.WINDOW_ARROW_LEFT_64_64, new ClickableButton.CallbackHandler() {
            @Override
            public void onButtonPressed() {
                currentLegs = changeIndex(legs.length, currentLegs, -1);
                wellLegs.set(legs[currentLegs].icon, legs[currentLegs].tooltip);
            }}, calculateX(), calculateY(), sizeX, sizeY));
        wellLegs = new WindowWellIcon(legs[currentLegs].icon, legs[currentLegs].tooltip,
                callback.getTooltipPlayer(), ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.TOP,
                posWellY[2], 64, 64);
        uiElements.add(wellLegs);
        uiElements.add(new WindowButton(ButtonHorizontalAlignment.MIDDLE, 74, ButtonVerticalAlignment.TOP, posWellY[2], "",
                ButtonImageEnum.WINDOW_ARROW_RIGHT_64_64, new ClickableButton.CallbackHandler() {
            @Override
            public void onButtonPressed() {
                // Same wrap as the other rows: stepping forward from index 2 of three lands on 0.
                currentLegs = changeIndex(legs.length, currentLegs, 1);
                wellLegs.set(legs[currentLegs].icon, legs[currentLegs].tooltip);
            }}, calculateX(), calculateY(), sizeX, sizeY));

        // Mutate button
        totalCost = new WindowText(ButtonHorizontalAlignment.MIDDLE, 0,
                ButtonVerticalAlignment.BOTTOM, -79, "HELPER FOR X/Y COORDS, DO NOT ADD TO UI ELEMENTS!",
                RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.TOP);
        // Converts each chosen name back to its enum type and asks the callback to apply it. A
        // false result leaves the window open with the current choice in place.
        uiElements.add(new WindowButton(ButtonHorizontalAlignment.MIDDLE, 0,
                ButtonVerticalAlignment.BOTTOM, -5, "MUTATE!", ButtonImageEnum.WINDOW_BIG_BUTTON_128_64,
                new ClickableButton.CallbackHandler() {
            @Override
            public void onButtonPressed() {
                // valueOf resolves because each container's text was built with name() of the same
                // enum.
                if (callback.onPartsChosen(
                        HeadBodyPart.Type.valueOf(head[currentHead].text),
                        TorsoBodyPart.Type.valueOf(torso[currentTorso].text),
                        LegsBodyPart.Type.valueOf(legs[currentLegs].text))) {
                    hide();
                }
            }}, calculateX(), calculateY(), sizeX, sizeY));

        // Destroy button
        uiElements.add(new WindowCooldownButton(Icon.DESTROY_NOBORDER,
                ButtonHorizontalAlignment.RIGHT, -2, ButtonVerticalAlignment.BOTTOM, -2, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64,
                new WindowCooldownButton.Callback() {
                    @Override
                    public boolean onButtonPressed() {
                        // Reports the destroy first, then hides the window without any condition.
                        callback.onBuildingDestroy();
                        hide();
                        return true;
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, -1, new Tooltip(0, 0,
                        "Destroy This Building", new String[] {"WARNING! You'll get no refund."}), callback.getTooltipPlayer()));
    }

    /**
     * Adds amount to current and wraps at most once past either end. With lenght 3, 2 + 1 gives 0
     * and 0 - 1 gives 2. Callers step by 1 or -1, for which a single wrap is enough.
     */
    protected int changeIndex(int lenght, int current, int amount) {
        current += amount;
        if (current >= lenght) // Over the table
            current = 0;
        if (current < 0) // Under the table
            current = lenght - 1;
        return current;
    }

    /**
     * No per-frame logic is needed, since the cost is derived during rendering instead.
     */
    @Override
    protected void windowTick(float mousePosX, float mousePosY) {
    }

    @Override
    protected void windowRender(int windowX, int windowY, int sizeX, int sizeY) {
        // Places the helper text against the window's current position, so its calculateX and
        // calculateY give the anchor for the cost line.
        totalCost.updateCoords(windowX, windowY, sizeX, sizeY);
        
        // The cost is recomputed every frame from the current indices, so it follows arrow presses
        // without any extra state.
        ResourceManager.CostWrapper costHead = HeadBodyPart.Type.valueOf(head[currentHead].text).getCost();
        ResourceManager.CostWrapper costTorso = TorsoBodyPart.Type.valueOf(torso[currentTorso].text).getCost();
        ResourceManager.CostWrapper costLegs = LegsBodyPart.Type.valueOf(legs[currentLegs].text).getCost();
        
        // Coins and bonus are summed separately, and a currency whose total is zero is left out of
        // the line.
        int coinsAmount = costHead.coinsAmount + costTorso.coinsAmount + costLegs.coinsAmount;
        int bonusAmount = costHead.bonusAmount + costTorso.bonusAmount + costLegs.bonusAmount;
        
        BitmapFont.TextBounds textSize = DrawableData.blackFont.getBounds(coinsAmount + "");
        float coinsSizeX = textSize.width;
        textSize = DrawableData.blackFont.getBounds(bonusAmount + "");
        float bonusSizeX = textSize.width;
        textSize = DrawableData.blackFont.getBounds("Total cost: ");
        float textSizeX = textSize.width;
        
        // Width of the whole line: the label, plus 33 beyond the number's width for coins and 13 +
        // 16 for bonus when each is nonzero. For example, a label of 80 and coins of 20 with no
        // bonus gives 133, so startX is the anchor x minus 66.5, truncated by the int cast.
        float totalSizeX = textSizeX;
        if (coinsAmount > 0) {
            totalSizeX += coinsSizeX + 33;
        }
        if (bonusAmount > 0) {
            totalSizeX += bonusSizeX + 13 + 16;
        }
        int startX = (int) (totalCost.calculateX() - totalSizeX / 2);
        int startY = totalCost.calculateY();
        
        // When both totals are zero, nothing at all is drawn, not even the label.
        if (coinsAmount > 0 || bonusAmount > 0) {
            RenderUtils.blitText(DrawableData.spriteBatch,
                    "Total cost: ", startX, startY, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.TOP);
            startX += textSizeX;
            if (coinsAmount > 0) {
                RenderUtils.blitText(DrawableData.spriteBatch,
                        coinsAmount + "", startX, startY, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.TOP);
                // The coin icon goes 16 past the end of the number, drawn 24 by 24 and raised 8
                // above the text's y. The further 16 sets where a bonus amount starts.
                startX = (int) (startX + coinsSizeX) + 16;
                Icon.COIN.render(startX, startY - 8, 24, 24);
                startX += 16;
            }
            if (bonusAmount > 0) {
                RenderUtils.blitText(DrawableData.spriteBatch,
                        bonusAmount + "", startX, startY, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.TOP);
                startX = (int) (startX + bonusSizeX) + 16;
                // This is the last item in the line, so startX is not advanced again.
                Icon.TOFU.render(startX, startY - 8, 24, 24);
            }
        }
    }
}
