/*
 * Base for towers: tick runs a shared attack cooldown before delegating to towerTick, and
 * tryAttack calls attack only while not cooling down.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;

public abstract class TowerBuilding extends AttackableEntity {

   protected int attackCdStep = 0;
   protected boolean attacked = false;

   public TowerBuilding(Vector2 pos, Vector2 size, int team, Player owner) {
      super(pos, size, team, owner);
   }

   @Override
   public void tick() {
      if (attacked) {
         attackCdStep++;
         // With a cooldown of 3, attacked stays set for three ticks after a successful attack; a
         // cooldown of 0 or less clears it on the next tick.
         if (attackCdStep >= getAttackCooldown()) {
            attacked = false;
            attackCdStep = 0;
         }
      }
      towerTick();
   }

   public abstract void towerTick();

   public void tryAttack(AttackableEntity e) {
      // A false result from attack starts no cooldown.
      if (!attacked && attack(e)) {
         attacked = true;
      }
   }

   public abstract boolean attack(AttackableEntity e);

   public abstract int getAttackCooldown();

   public abstract boolean hitsTexture(int posx, int posy);

   public abstract void forceRemove();
}
