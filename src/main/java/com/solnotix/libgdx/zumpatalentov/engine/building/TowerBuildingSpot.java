/*
 * A map spot that holds at most one tower, lets its owner buy one through an icon menu, and lets
 * the owner remove it through a second menu. A build button calls tryBuiltPossibility, which
 * checks canBeBuiltOn and the owner's funds, deducts the cost, creates the tower and registers it
 * with the engine. Clicking a live tower opens the sell menu. removeTower is reached from that
 * menu, or from buildingSpotTick once the tower reports remove. It clears the slot and starts a
 * cooldown during which nothing can be built and the empty spot is tinted red.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.particle.PurplePowderExplosion;
import com.solnotix.libgdx.zumpatalentov.engine.particle.SmallExplosion;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Icon;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconButtonClickable;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconSelection;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Tooltip;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TowerBuildingSpot extends BuildingSpotEntity {

   /**
    * Each constant carries its build cost, and its name() is the string passed to
    * tryBuiltPossibility and turned back into the constant with valueOf, so renaming a constant
    * changes that key.
    */
   public static enum PossibleTowers {
      TESLA_COIL(new ResourceManager.CostWrapper(35, 0)),
      TOFU_TOWER(new ResourceManager.CostWrapper(100, 30));

      private ResourceManager.CostWrapper cost;

      private PossibleTowers(ResourceManager.CostWrapper cost) {
         this.cost = cost;
      }

      public ResourceManager.CostWrapper getCost() {
         return cost;
      }

      public BuildingSpotEntity.PossibilityCarrier getPossibilityCarrier() {
         BuildingSpotEntity.PossibilityCarrier out = new BuildingSpotEntity.PossibilityCarrier();
         out.name = name();
         out.cost = cost;
         return out;
      }
   }
   public static Texture TOWER_BUILDING_SPOT_TEXTURE = DrawableData.textures.get("tower_building_spot");
   public static final int TEXTURE_SIZE_X = 64;
   public static final int TEXTURE_SIZE_Y = 64;
   public static final float DEFAULT_SIZE_X = 64;
   public static final float DEFAULT_SIZE_Y = 64;
   public static final float OFFSET_Y = 0;
   public static final float OFFSET_MULTIPLIER_Y = 0.00f;
   /**
    * Ticks an emptied spot waits before it can be built on again, counted in buildingSpotTick.
    */
   public static final int BUILD_COOLDOWN = 1200;
   /**
    * 0-1 is tesla coil and tofu. 2 is cancel
    */
   private IconButtonClickable[] buildSelection;

   /**
    * 0 is remove tower, 1 is cancel
    */
   private IconSelection sellSelection;
   /**
    * Null while the spot is empty; set only by tryBuiltPossibility and cleared only by
    * removeTower.
    */
   private TowerBuilding tower = null;
   /**
    * True from removeTower until buildCooldownStep reaches BUILD_COOLDOWN.
    */
   private boolean cooldown = false;
   private int buildCooldownStep = 0;

   public TowerBuildingSpot(Vector2 pos, Vector2 size, int team, Player owner, Engine.EngineControls engineControls,
           int towersBuildable) {
      super(pos, size, team, owner, engineControls);

      buildSelection = new IconButtonClickable[]{
         new IconButtonClickable(Icon.TESLA_COIL, this.pos.cpy(), new IconButtonClickable.CallbackHandler() {
            @Override
            public void onClicked() {
               // Build buttons go through the same path as any other build request, then close the
               // menu whether or not the build succeeded.
               tryBuiltPossibility(PossibleTowers.TESLA_COIL.name());
               disableShowingSelection();
            }

            @Override
            public boolean showTooltip() {
               return true;
            }

            @Override
            public Tooltip getTooltip(float posx, float posy) {
               return new Tooltip(posx, posy, PossibleTowers.TESLA_COIL.getCost().coinsAmount,
                       PossibleTowers.TESLA_COIL.getCost().bonusAmount, "Tesla coil", new String[]{
                  "Attacks random enemy unit in range.",
                  "With every shock it inflicts to target terrible pain."});
            }

            @Override
            public Player getTooltipPlayer() {
               return TowerBuildingSpot.this.owner;
            }
         }),
         new IconButtonClickable(Icon.TOFU_TOWER, this.pos.cpy(), new IconButtonClickable.CallbackHandler() {
            @Override
            public void onClicked() {
               tryBuiltPossibility(PossibleTowers.TOFU_TOWER.name());
               disableShowingSelection();
            }

            @Override
            public boolean showTooltip() {
               return true;
            }

            @Override
            public Tooltip getTooltip(float posx, float posy) {
               return new Tooltip(posx, posy, PossibleTowers.TOFU_TOWER.getCost().coinsAmount,
                       PossibleTowers.TOFU_TOWER.getCost().bonusAmount, "Tofu Tower", new String[]{
                  "Spawns tofu every 10 seconds.",
                  "You'll need this. Trust me."});
            }

            @Override
            public Player getTooltipPlayer() {
               return TowerBuildingSpot.this.owner;
            }
         }),
         new IconButtonClickable(Icon.CANCEL, this.pos.cpy(), new IconButtonClickable.CallbackHandler() {
            @Override
            public void onClicked() {
               disableShowingSelection();

            }

            @Override
            public boolean showTooltip() {
               return false;
            }

            @Override
            public Tooltip getTooltip(float posx, float posy) {
               return null;
            }

            @Override
            public Player getTooltipPlayer() {
               return TowerBuildingSpot.this.owner;
            }
         }),};

      // Keeps the first towersBuildable tower buttons plus cancel, clamped to the number of tower
      // buttons; e.g. 1 gives tesla coil and cancel, 5 is clamped to 2 and keeps all three, and 0
      // or less keeps the full array.
      if (towersBuildable > 0) {
         if (towersBuildable > buildSelection.length - 1) {
            towersBuildable = buildSelection.length - 1;
         }
         IconButtonClickable[] tempSelection = new IconButtonClickable[towersBuildable + 1];
         for (int i = 0; i < towersBuildable; ++i) {
            tempSelection[i] = buildSelection[i];
         }
         // Cancel is always placed last, after whichever tower buttons were kept.
         tempSelection[towersBuildable] = buildSelection[buildSelection.length - 1];
         buildSelection = tempSelection;

      }
      initSelection(buildSelection);

      sellSelection = new IconSelection(pos, new IconButtonClickable[]{
         new IconButtonClickable(Icon.DESTROY, pos, new IconButtonClickable.CallbackHandler() {
            @Override
            public void onClicked() {
               // Removal gives no refund, and removeTower also starts the rebuild cooldown.
               removeTower();
               hideSelection();
            }

            @Override
            public boolean showTooltip() {
               return true;
            }

            @Override
            public Tooltip getTooltip(float posx, float posy) {
               return new Tooltip(posx, posy, 0, 0, "Remove tower",
                       new String[]{"Removes tower on this tower building spot.", "WARNING! You'll get no refund for it."});
            }

            @Override
            public Player getTooltipPlayer() {
               return TowerBuildingSpot.this.owner;
            }
         }),
         new IconButtonClickable(Icon.CANCEL, pos, new IconButtonClickable.CallbackHandler() {
            @Override
            public void onClicked() {
               hideSelection();
            }

            @Override
            public boolean showTooltip() {
               return false;
            }

            @Override
            public Tooltip getTooltip(float posx, float posy) {
               return null;
            }

            @Override
            public Player getTooltipPlayer() {
               return null;
            }
         })}, engineControls);

   }

   @Override
   public boolean hitsTexture(int posx, int posy) {
      if (posx >= pos.x - size.x / 2 && posx <= pos.x + size.x / 2
              && posy >= pos.y - size.y / 2 && posy <= pos.y + size.y / 2) {
         return true;
      }
      return false;
   }

   @Override
   public void buildingSpotTick() {
      // A tower that died on its own is cleared here, so it starts the same cooldown as a manual
      // removal.
      if (tower != null && tower.remove()) {
         removeTower();
      }
      if (cooldown) {
         buildCooldownStep++;
         // With BUILD_COOLDOWN at 1200, the flag clears on the 1200th tick after removal.
         if (buildCooldownStep >= BUILD_COOLDOWN) {
            buildCooldownStep = 0;
            cooldown = false;
         }
      }
   }

   @Override
   public void render() {
      // Only the empty spot is drawn; an occupied spot leaves drawing to the tower entity.
      if (tower == null) {
         if (cooldown) {
            DrawableData.spriteBatch.setColor(0.8f, 0.2f, 0.2f, 1.0f);
         }
         // OFFSET_MULTIPLIER_Y is 0, so the drawn rectangle equals the size box that hitsTexture
         // tests.
         RenderUtils.blit(DrawableData.spriteBatch, TOWER_BUILDING_SPOT_TEXTURE,
                 new RenderUtils.ScreenInfo(pos.x - size.x / 2,
                 pos.y - size.y / 2 - size.y * OFFSET_MULTIPLIER_Y,
                 size.x,
                 size.y + size.y * OFFSET_MULTIPLIER_Y),
                 new RenderUtils.ScreenInfo(0, 0, TEXTURE_SIZE_X, TEXTURE_SIZE_Y));
         // Resets the shared batch tint so the red cooldown colour does not carry over to later
         // draws.
         DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
      }
   }

   protected void removeTower() {
      // A tower that is still alive is forced dead so that its own remove() turns true as well; a
      // dead one is left as is. The rest still runs with no tower, starting the cooldown.
      if (tower != null && !tower.remove()) {
         tower.forceRemove();
      }
      tower = null;
      cooldown = true;
      sellSelection.hide();
      engineControls.addParticle(new SmallExplosion(pos, size.x));
   }

   protected void hideSelection() {
      sellSelection.hide();
   }

   @Override
   public boolean remove() {
      return false;
   }

   @Override
   public void onRemove() {
   }

   @Override
   public float getPriority() {
      // Priority equals the vertical position, so spots order by y.
      return pos.y;
   }

   public static Vector2 getDefaultSize() {
      return new Vector2(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
   }

   @Override
   public boolean canBeBuiltOn() {
      // Building needs both an empty slot and an expired cooldown.
      return tower == null && !cooldown;
   }

   @Override
   public boolean spotHandle(MouseEvent me) {

      // Only a mouse-down inside a living tower's hit box while the sell menu is hidden opens that
      // menu, and only then does this return true.
      if (tower != null && me.mouseDown() && !tower.isDead() && sellSelection.isHidden() && tower.hitsTexture(me.getGameUnprojectedX(), me.
              getGameUnprojectedY())) {
         owner.setIconSelectionAndShow(sellSelection);
         return true;
      }
      return false;
   }

   @Override
   public PossibilityCarrier[] getBuildingPossibilities() {
      List<PossibilityCarrier> outToArray = new ArrayList<PossibilityCarrier>();
      // Lists every PossibleTowers value, regardless of which build buttons the constructor kept.
      for (PossibleTowers possibleTower : PossibleTowers.values()) {
         outToArray.add(possibleTower.getPossibilityCarrier());
      }

      PossibilityCarrier[] out = new PossibilityCarrier[outToArray.size()];
      outToArray.toArray(out);
      return out;
   }

   @Override
   public void tryBuiltPossibility(String s) {
      //build tower
      if (canBeBuiltOn()) {
         // valueOf throws IllegalArgumentException for a string that names no constant.
         PossibleTowers pickedTower = PossibleTowers.valueOf(s);
         // Funds are checked and deducted before the tower exists; if funds are short, nothing is
         // deducted and the owner gets an error message.
         if (owner.getResourceManager().hasCurrencyFor(pickedTower.cost)) {
            owner.getResourceManager().removeCurrency(pickedTower.cost);

            engineControls.addParticle(new PurplePowderExplosion(pos, size.x));
            // The build sound plays only for a local owner, while the particle is added for every
            // owner.
            if (owner.isLocal()) {
               SoundData.playRandomSound("work_1", "work_2");
            }
            switch (pickedTower) {
               case TESLA_COIL:
                  // The tower shares the spot's pos and team and is registered with the engine as
                  // a separate entity.
                  tower = new TeslaCoilTower(pos, TeslaCoilTower.getDefaultSize(), team, owner, engineControls);
                  engineControls.addEntity(tower);
                  break;
               case TOFU_TOWER:
                  tower = new TofuTower(pos, TofuTower.getDefaultSize(), team, owner);
                  engineControls.addEntity(tower);
                  break;
               default:

                  // Reached only by a constant without a case above; the exception is created just
                  // to log its stack trace, and no tower is built.
                  try {
                     throw new Exception("Missing handler for tower " + pickedTower);
                  } catch (Exception ex) {
                     Logger.getLogger(TowerBuildingSpot.class.getName()).log(Level.SEVERE, null, ex);
                  }

            }
         } else {
            owner.addErrorMessage("Insufficient funds for this tower.");

         }
      }

   }
}
