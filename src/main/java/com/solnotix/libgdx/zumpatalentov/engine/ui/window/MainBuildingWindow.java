/*
 * Builds a 384 by 314 shop window of upgrade buttons for one player and carries out the purchases.
 * The constructor creates a Tooltip per offer, then fills uiElements with a header, a row of four
 * temporary upgrades plus the rescue strike, a second header, a row of five permanent upgrades and
 * a footer line. Each button's callback calls applyUpgrade with its Upgrades constant, or
 * owner.doRescueStrike for the strike, and hands the boolean result back to the button.
 * applyUpgrade charges the owner's ResourceManager and adds a new upgrade object to the owner.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui.window;

import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.player.PlayablePlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Icon;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Tooltip;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.PermanentAttackPowerUpgrade;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.PermanentAttackSpeedUpgrade;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.PermanentHealthUpgrade;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.PermanentSpawnSpeedUpgrade;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.PermanentSpeedUpgrade;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.TemporaryAttackPowerUpgrade;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.TemporaryAttackSpeedUpgrade;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.TemporarySpawnSpeedUpgrade;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade.TemporarySpeedUpgrade;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonImageEnum;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class MainBuildingWindow extends Window {

    /**
     * The player whose currency is charged and who receives the upgrades; the constructor also
     * passes it to each button.
     */
    protected PlayablePlayer owner;

    /**
     * Price and cooldown of each purchasable upgrade: temporary ones cost CostWrapper(30, 30) with
     * cooldown 600, permanent ones CostWrapper(50, 50) with cooldown 0.
     */
    public static enum Upgrades {
        TEMPORARY_MOVEMENT_SPEED(new ResourceManager.CostWrapper(30, 30), 600),
        TEMPORARY_ATTACK_POWER(new ResourceManager.CostWrapper(30, 30), 600),
        TEMPORARY_ATTACK_SPEED(new ResourceManager.CostWrapper(30, 30), 600),
        TEMPORARY_SPAWN_SPEED(new ResourceManager.CostWrapper(30, 30), 600),
        PERMANENT_MOVEMENT_SPEED(new ResourceManager.CostWrapper(50, 50), 0),
        PERMANENT_ATTACK_POWER(new ResourceManager.CostWrapper(50, 50), 0),
        PERMANENT_ATTACK_SPEED(new ResourceManager.CostWrapper(50, 50), 0),
        PERMANENT_SPAWN_SPEED(new ResourceManager.CostWrapper(50, 50), 0),
        PERMANENT_HEALTH_INCREASE(new ResourceManager.CostWrapper(50, 50), 0),
        ;
        
        /**
         * Read directly by applyUpgrade and through getCost by the tooltips, so a price change
         * here alters both the charge and the displayed cost.
         */
        private ResourceManager.CostWrapper cost;
        private int cooldown;
        
        Upgrades(ResourceManager.CostWrapper cost, int cooldown) {
            this.cost = cost;
            this.cooldown = cooldown;
        }
        
        /**
         * Only the temporary buttons take their cooldown from here; the permanent buttons pass a
         * literal 0, so changing a permanent constant's cooldown would not reach its button.
         */
        public int getCooldown() {
            return cooldown;
        }

        public ResourceManager.CostWrapper getCost() {
           return cost;
        }
    }

    public MainBuildingWindow(ButtonHorizontalAlignment horizontal, int deltaX,
            ButtonVerticalAlignment vertical, int deltaY, final PlayablePlayer owner) {
        super(horizontal, deltaX, vertical, deltaY, 384, 314);
        this.owner = owner;

        // The top row sits 74 down; heightBottom is 74 + 64 (button height) + 20 + 30 = 188,
        // leaving room for the second header between the rows.
        int heightTop = 74;
        int heightBottom = heightTop + 64 + 20 + 30;

           
        
        // One tooltip per offer, built from the same CostWrapper object that applyUpgrade charges,
        // so price and display stay in step.
        Tooltip temporaryMovementSpeed = new Tooltip(Upgrades.TEMPORARY_MOVEMENT_SPEED.getCost(), "Movement speed", new String[] {
                    "Increases movement speed by 100% for 20 seconds."
                });
        Tooltip temporaryAttackPower = new Tooltip(Upgrades.TEMPORARY_ATTACK_POWER.getCost(), "Attack power", new String[] {
                            "Increases attack damage by 50% for 20 seconds."
                        });
        Tooltip temporaryAttackSpeed = new Tooltip(Upgrades.TEMPORARY_ATTACK_SPEED.getCost(), "Attack speed", new String[] {
                "Increases attack speed by 50% for 20 seconds."
            });
        Tooltip temporarySpawnSpeed= new Tooltip(Upgrades.TEMPORARY_SPAWN_SPEED.getCost(), "Spawn speed", new String[] {
                "Decreases spawn speed by 30% for 20 seconds."
            });
        Tooltip permanentMovementSpeed = new Tooltip(Upgrades.PERMANENT_MOVEMENT_SPEED.getCost(), "Permanent movement speed", new String[] {
                    "Increases movement speed by 10%."
                });
        Tooltip permanentAttackPower = new Tooltip(Upgrades.PERMANENT_ATTACK_POWER.getCost(), "Permanent attack power", new String[] {
                    "Increases attack power by 10%."
                });
        Tooltip permanentAttackSpeed = new Tooltip(Upgrades.PERMANENT_ATTACK_SPEED.getCost(), "Permanent attack speed", new String[] {
                    "Increases attack speed by 10%."
                });
        Tooltip permanentSpawnSpeed = new Tooltip(Upgrades.PERMANENT_SPAWN_SPEED.getCost(), "Permanent spawn speed", new String[] {
                "Decreases spawn time by 10%."
            });
        Tooltip permanentHealthIncrease = new Tooltip(Upgrades.PERMANENT_HEALTH_INCREASE.getCost(), "Permanent health increase", new String[] {
                "Increases health of all units by 10%."
            });
        
        // Priced from PlayablePlayer.RESCUE_STRIKE_COST, not from an Upgrades constant.
        Tooltip rescueStrike = new Tooltip(PlayablePlayer.RESCUE_STRIKE_COST, "Rescue Strike", new String[] {
                    "Instantly kills all enemy units surrounding scientist.",
                    "Has 20 seconds cooldown."
                });
        
        
        
        uiElements.add(new WindowText(ButtonHorizontalAlignment.MIDDLE, 0,
                ButtonVerticalAlignment.TOP, 44, "TEMPORARY UPGRADES",
                RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.BOTTOM));
        
        // Buttons are 64 wide at x 12, 86, 160, 234 and 308, a 74-pixel step with 10-pixel gaps,
        // so the last ends at 372, 12 from the 384 right edge; the bottom row reuses these x
        // values. Each button also gets calculateX(), calculateY(), sizeX and sizeY as they stand
        // during construction.
        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_MOV_SPEED,
                ButtonHorizontalAlignment.LEFT, 12,
                ButtonVerticalAlignment.TOP, heightTop, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    // Returns whether the purchase went through, so a failed charge reports false
                    // to the button.
                    public boolean onButtonPressed() {
                        return MainBuildingWindow.this.applyUpgrade(Upgrades.TEMPORARY_MOVEMENT_SPEED);
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, Upgrades.TEMPORARY_MOVEMENT_SPEED.getCooldown(), temporaryMovementSpeed, owner));
                
        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_MUSCLE,
                ButtonHorizontalAlignment.LEFT, 86,
                ButtonVerticalAlignment.TOP, heightTop, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    public boolean onButtonPressed() {
                        return MainBuildingWindow.this.applyUpgrade(Upgrades.TEMPORARY_ATTACK_POWER);
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, Upgrades.TEMPORARY_ATTACK_POWER.getCooldown(), temporaryAttackPower, owner));
        // Spawn speed is third and attack speed fourth, the same order as in the bottom row.
        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_SPAWN_SPEED,
                ButtonHorizontalAlignment.LEFT, 160,
                ButtonVerticalAlignment.TOP, heightTop, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    public boolean onButtonPressed() {
                        return MainBuildingWindow.this.applyUpgrade(Upgrades.TEMPORARY_SPAWN_SPEED);
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, Upgrades.TEMPORARY_SPAWN_SPEED.getCooldown(), temporarySpawnSpeed, owner));
        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_ATTACK_SPEED,
                ButtonHorizontalAlignment.LEFT, 234,
                ButtonVerticalAlignment.TOP, heightTop, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    public boolean onButtonPressed() {
                        return MainBuildingWindow.this.applyUpgrade(Upgrades.TEMPORARY_ATTACK_SPEED);
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, Upgrades.TEMPORARY_ATTACK_SPEED.getCooldown(), temporaryAttackSpeed, owner));
        // The rescue strike's button uses the player's strike cooldown, not an Upgrades entry. The
        // window closes only when doRescueStrike reports success.
        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_EXPLOSION,
                ButtonHorizontalAlignment.LEFT, 308,
                ButtonVerticalAlignment.TOP, heightTop, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    public boolean onButtonPressed() {
                        boolean result = MainBuildingWindow.this.owner.doRescueStrike();
                        if(result) {
                            MainBuildingWindow.this.hide();
                        }
                        return result;
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, PlayablePlayer.RESCUE_STRIKE_COOLDOWN, rescueStrike, owner));
        
        // The permanent header sits at 74 + 64 + 20 = 158, 20 pixels below the top row of buttons.
        uiElements.add(new WindowText(ButtonHorizontalAlignment.MIDDLE, 0,
                ButtonVerticalAlignment.TOP, heightTop + 64 + 20, "PERMANENT UPGRADES",
                RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.BOTTOM));
        
        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_PERMANENT_MOV_SPEED,
                ButtonHorizontalAlignment.LEFT, 12,
                ButtonVerticalAlignment.TOP, heightBottom, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    public boolean onButtonPressed() {
                        return MainBuildingWindow.this.applyUpgrade(Upgrades.PERMANENT_MOVEMENT_SPEED);
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, 0, permanentMovementSpeed, owner));                
        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_PERMANENT_MUSCLE,
                ButtonHorizontalAlignment.LEFT, 86,
                ButtonVerticalAlignment.TOP, heightBottom, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    public boolean onButtonPressed() {
                        return MainBuildingWindow.this.applyUpgrade(Upgrades.PERMANENT_ATTACK_POWER);
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, 0, permanentAttackPower, owner));

        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_PERMANENT_SPAWN_SPEED,
                ButtonHorizontalAlignment.LEFT, 160,
                ButtonVerticalAlignment.TOP, heightBottom, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    public boolean onButtonPressed() {
                        return MainBuildingWindow.this.applyUpgrade(Upgrades.PERMANENT_SPAWN_SPEED);
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, 0, permanentSpawnSpeed, owner));

        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_PERMANENT_ATTACK_SPEED,
                ButtonHorizontalAlignment.LEFT, 234,
                ButtonVerticalAlignment.TOP, heightBottom, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    public boolean onButtonPressed() {
                        return MainBuildingWindow.this.applyUpgrade(Upgrades.PERMANENT_ATTACK_SPEED);
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, 0, permanentAttackSpeed, owner));

        uiElements.add(new WindowCooldownButton(Icon.UPGRADE_HEART,
                ButtonHorizontalAlignment.LEFT, 308,
                ButtonVerticalAlignment.TOP, heightBottom, "",
                ButtonImageEnum.WINDOW_RECTANGLE_BUTTON_64_64, new WindowCooldownButton.Callback() {
                    public boolean onButtonPressed() {
                        return MainBuildingWindow.this.applyUpgrade(Upgrades.PERMANENT_HEALTH_INCREASE);
                    }
                }, calculateX(), calculateY(), sizeX, sizeY, 0, permanentHealthIncrease, owner));
        
                // Footer at 188 + 64 + 20 = 272, inside the 314-pixel window height.
                uiElements.add(new WindowText(ButtonHorizontalAlignment.MIDDLE, 0,
                ButtonVerticalAlignment.TOP, heightBottom + 64 + 20, "Press the upgrade to buy it!",
                RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.BOTTOM));
    }
    
    /**
     * Public, so it can be called outside the buttons too. It charges only when hasCurrencyFor
     * accepts the whole CostWrapper, and removes the currency before adding the upgrade; returns
     * true after a purchase and false otherwise.
     */
    public boolean applyUpgrade(Upgrades upgrade) {
        if(owner.getResourceManager().hasCurrencyFor(upgrade.cost)) {
            owner.getResourceManager().removeCurrency(upgrade.cost);
            // The coin sound plays only for a local owner; other owners buy silently.
            if(owner.isLocal()) {
                SoundData.playRandomSound("coins_1", "coins_2");
            }
            // Every constant has a case, and each purchase creates a fresh upgrade object, so
            // buying twice adds two instances. There is no default, so a new constant without a
            // case would be charged and return true with nothing added.
            switch (upgrade) {
                case PERMANENT_ATTACK_POWER:
                    owner.addUpgrade(new PermanentAttackPowerUpgrade());
                    break;
                case PERMANENT_ATTACK_SPEED:
                    owner.addUpgrade(new PermanentAttackSpeedUpgrade());
                    break;
                case PERMANENT_HEALTH_INCREASE:
                    owner.addUpgrade(new PermanentHealthUpgrade());
                    break;
                case PERMANENT_MOVEMENT_SPEED:
                    owner.addUpgrade(new PermanentSpeedUpgrade());
                    break;
                case PERMANENT_SPAWN_SPEED:
                    owner.addUpgrade(new PermanentSpawnSpeedUpgrade());
                    break;
                case TEMPORARY_ATTACK_POWER:
                    owner.addUpgrade(new TemporaryAttackPowerUpgrade());
                    break;
                case TEMPORARY_ATTACK_SPEED:
                    owner.addUpgrade(new TemporaryAttackSpeedUpgrade());
                    break;
                case TEMPORARY_MOVEMENT_SPEED:
                    owner.addUpgrade(new TemporarySpeedUpgrade());
                    break;
                case TEMPORARY_SPAWN_SPEED:
                    owner.addUpgrade(new TemporarySpawnSpeedUpgrade());
                    break;
            }
            return true; // all done, no need to raise an error
        }
        else {
            // No currency has been taken on this path; the message goes to the owner and false
            // tells the caller nothing was bought.
            owner.addErrorMessage("Insufficient funds!");
            return false;
        }
    }
    
    /**
     * No per-tick logic of its own; the behaviour lives in the callbacks of the buttons in
     * uiElements.
     */
    @Override
    protected void windowTick(float mousePosX, float mousePosY) {
    }

    /**
     * Adds no drawing of its own here.
     */
    @Override
    protected void windowRender(int windowX, int windowY, int sizeX, int sizeY) {
    }
}
