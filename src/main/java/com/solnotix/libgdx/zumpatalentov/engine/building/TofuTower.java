/*
 * Periodically asks its owner's bonus manager for a reward, never attacks, and animates toward
 * each spawn. towerTick counts ticks in currentSpawnStep. render picks a sprite-sheet column from
 * how near that count is to the cooldown. Health drives isDead, which remove reports so the owning
 * spot can clear the tower.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class TofuTower extends TowerBuilding {

   public static Texture TOFU_TOWER_TEXTURE = DrawableData.textures.get("tofu_tower");
   public static final int TEX_SIZE_X = 256;
   public static final int TEX_SIZE_Y = 512;
   /**
    * Maps the last 41 ticks before a spawn to sheet columns: index 0 is frame 0, then eight ticks
    * each of frames 1 to 5.
    */
   public static final int[] ANIMATION_STEPS = new int[]{
      0,
      1, 1, 1, 1, 1, 1, 1, 1,
      2, 2, 2, 2, 2, 2, 2, 2,
      3, 3, 3, 3, 3, 3, 3, 3,
      4, 4, 4, 4, 4, 4, 4, 4,
      5, 5, 5, 5, 5, 5, 5, 5,};
   public static final int TOFU_TOWER_HEALTH = 300;
   //10 seconds
   public static final int TOFU_SPAWN_COOLDOWN = 300;
   public static final float DEFAULT_SIZE_X = 64;
   public static final float DEFAULT_SIZE_Y = 64;

   protected int health = TOFU_TOWER_HEALTH;
   protected int currentSpawnStep = 0;

   public TofuTower(Vector2 pos, Vector2 size, int team, Player owner) {
      super(pos, size, team, owner);

   }

   @Override
   public void towerTick() {

      // Fires once the counter reaches the cooldown, then resets it to 0, and the increment below
      // makes it 1. The first reward comes on tick 301 and later ones every 300 ticks. The reward
      // span runs from pos.y - size.y to pos.y + 2*size.y.
      if (currentSpawnStep >= TOFU_SPAWN_COOLDOWN) {
         owner.getBonusManager().addReward(pos.cpy().sub(0, size.y), pos.cpy().add(0, size.y * 2));
         currentSpawnStep = 0;
      }
      currentSpawnStep++;


   }

   @Override
   public boolean attack(AttackableEntity e) {
      return false;
   }

   @Override
   public int getAttackCooldown() {
      return 0;
   }

   @Override
   public void getHit(int damage, AttackableEntity from) {
      if (!isDead()) {
         // Health can drop below zero; hits after death are ignored.
         health -= damage;
      }
   }

   @Override
   public boolean isDead() {
      return health <= 0;
   }

   @Override
   public void render() {
      if (!isDead()) {
         int id = 0;
         // When the remaining ticks (300 - step) fall under 41, id counts up to 40 at the spawn;
         // e.g. step 280 leaves 20, giving id 20, frame 3 and source x 768.
         if (TOFU_SPAWN_COOLDOWN - this.currentSpawnStep < TofuTower.ANIMATION_STEPS.length) {
            id = TofuTower.ANIMATION_STEPS.length - 1 - (TOFU_SPAWN_COOLDOWN - this.currentSpawnStep);
         }
         // Draws at double height starting at pos.y - 1.5*size.y, while hitsTexture tests only the
         // size box centred on pos.
         RenderUtils.blit(DrawableData.spriteBatch,
                 TOFU_TOWER_TEXTURE,
                 new RenderUtils.ScreenInfo(pos.x - size.x / 2,
                 pos.y - size.y / 2 - size.y,
                 size.x,
                 size.y + size.y),
                 new RenderUtils.ScreenInfo(
                 TEX_SIZE_X * ANIMATION_STEPS[id],
                 0,
                 TEX_SIZE_X,
                 TEX_SIZE_Y));
      }
   }

   @Override
   public boolean remove() {
      return isDead();
   }

   @Override
   public void onRemove() {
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
   public void forceRemove() {
      health = 0;
   }

   public static Vector2 getDefaultSize() {
      return new Vector2(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
   }
   
}
