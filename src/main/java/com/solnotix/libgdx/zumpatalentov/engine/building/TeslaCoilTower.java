/*
 * A defensive tower driven by a three-state machine in towerTick. It stays STANDING until a living
 * entity of another team is in range. It then spends 24 ticks CHARGING, and becomes CHARGED, when
 * it attacks the first such entity in range. It drops back to STANDING once 360 ticks pass since
 * charging finished or since its last successful attack. Each attack adds a lightning particle
 * stretched from a point offset from the tower to the target and deals fixed damage. The zap sound
 * is limited by a separate cooldown. render picks frames from a 256x512 sheet by state.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.particle.LightningParticle;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

import java.util.List;

public class TeslaCoilTower extends TowerBuilding {

  public static Texture TESLA_COIL_TEXTURE = DrawableData.textures.get("tesla_coil");

  protected static final int TEX_SIZE_X = 256;
  protected static final int TEX_SIZE_Y = 512;

  protected static final int TOWER_MAX_HEALTH = 300;
  /**
   * Reported through getAttackCooldown for TowerBuilding's tryAttack.
   */
  protected static final int TOWER_ATTACK_CD = 8;
  protected static final int TOWER_ATTACK_DAMAGE = 5;
  /**
   * Used for both the entity query in towerTick and the distance check in attack.
   */
  protected static final float TOWER_ATTACK_RANGE = 305f;

  protected static enum State {
    STANDING,
    CHARGING,
    CHARGED
  }

  /**
   * Frames 1 to 6, each held 4 ticks, 24 entries in all; frame 0 is the STANDING image.
   */
  protected static final int[] CHARGING_ANIMATION_STEPS = {1,1,1,1, 2,2,2,2, 3,3,3,3, 4,4,4,4, 5,5,5,5, 6,6,6,6};
  /**
   * Loops frames 6 and 7. currentAnimationStep climbs toward 360 in this state, so render indexes
   * it with a modulo.
   */
  protected static final int[] CHARGED_ANIMATION_STEPS = {6,6,6,6, 7,7,7,7};

  /**
   * soundStep must exceed 30, so the zap can play again 31 ticks after it last played.
   */
  protected static final int SOUND_COOLDOWN = 30;

  protected int health = TOWER_MAX_HEALTH;
  protected State state = State.STANDING;
  protected int currentAnimationStep = 0;

  protected Engine.EngineControls engineControls;

  protected boolean soundCd = false;
  protected int soundStep = 0;

  public TeslaCoilTower(Vector2 pos, Vector2 size, int team, Player owner, Engine.EngineControls engineControls) {
    super(pos, size, team, owner);
    this.engineControls = engineControls;
  }

  @Override
  public void towerTick() {
    // Queried every tick in every state. The list can contain this tower and allies, so each loop
    // below filters on isDead, identity and team.
    List<AttackableEntity> inRangeTargets = engineControls.getEntityManager().getAttackableEntities(pos, TOWER_ATTACK_RANGE);
    if (state == State.STANDING) {
      for (AttackableEntity e : inRangeTargets) {
        if (e.isDead() == false && e != this && e.getTeam() != getTeam()) {
          // The step is reset so the charge animation starts from its first frame.
          state = State.CHARGING;
          currentAnimationStep = 0;
          break;
        }
      }
    } else if (state == State.CHARGING) {
      currentAnimationStep += 1;
      // After 24 ticks the coil is charged and the counter restarts for the CHARGED phase.
      if (currentAnimationStep >= CHARGING_ANIMATION_STEPS.length) {
        currentAnimationStep = 0;
        state = State.CHARGED;
      }
    } else if (state == State.CHARGED) {
      // Only the first valid target in list order is attacked each tick.
      for (AttackableEntity e : inRangeTargets) {
        if (e.isDead() == false && e != this && e.getTeam() != getTeam()) {
          tryAttack(e);
          break;
        }
      }
      currentAnimationStep += 1;
      // 6 * 60 = 360 ticks. A successful attack resets the step to 0, so the tower stays CHARGED
      // while it keeps hitting.
      if (currentAnimationStep >= 6 * 60) {
        state = State.STANDING;
      }
    }

    if (soundCd) {
      soundStep++;
      if (soundStep > SOUND_COOLDOWN) {
        soundCd = false;
        soundStep = 0;
      }
    }
  }

  @Override
  public void render() {
    if (isDead() == false) {
      // CHARGING indexes its table directly because towerTick resets the step before it reaches
      // 24. Every state draws the sprite twice size.y tall, covering size.y beyond the lower-y
      // edge of the hit box.
      switch (state) {
        case STANDING:
          RenderUtils.blit(DrawableData.spriteBatch, TESLA_COIL_TEXTURE,
            new RenderUtils.ScreenInfo(pos.x - size.x / 2f, pos.y - size.y / 2f - size.y, size.x, size.y + size.y),
            new RenderUtils.ScreenInfo(0, 0, TEX_SIZE_X, TEX_SIZE_Y));
          break;
        case CHARGING:
          RenderUtils.blit(
            DrawableData.spriteBatch, TESLA_COIL_TEXTURE,
            new RenderUtils.ScreenInfo(pos.x - size.x / 2f, pos.y - size.y / 2f - size.y, size.x, size.y + size.y),
            new RenderUtils.ScreenInfo(TEX_SIZE_X * CHARGING_ANIMATION_STEPS[currentAnimationStep], 0, TEX_SIZE_X, TEX_SIZE_Y)
          );
          break;
        case CHARGED:
          RenderUtils.blit(DrawableData.spriteBatch, TESLA_COIL_TEXTURE,
            new RenderUtils.ScreenInfo(pos.x - size.x / 2f, pos.y - size.y / 2f - size.y, size.x, size.y + size.y),
            new RenderUtils.ScreenInfo(TEX_SIZE_X * CHARGED_ANIMATION_STEPS[currentAnimationStep % CHARGED_ANIMATION_STEPS.length], 0, TEX_SIZE_X, TEX_SIZE_Y));
          break;
      }
    }
  }

  @Override
  public boolean attack(AttackableEntity e) {
    if (isDead() == false) {
      // Out of range, or with the tower dead, it returns false with no damage, particle or sound.
      float distance = e.getPos().dst(pos);
      if (distance <= TOWER_ATTACK_RANGE) {
        float posOffsetX = 0;
        // The bolt starts at pos plus (0, -(size.y + size.y / 2.5)); for a 64-high tower that is
        // 89.6 units toward lower y, inside the extended sprite.
        float posOffsetY = -(size.y + size.y / 2.5f);
        Vector2 angleCalculator = e.getPos();
        // After subtraction the vector runs from the bolt origin to the target; its libGDX angle
        // in degrees orients the particle.
        angleCalculator.sub(pos).sub(posOffsetX, posOffsetY);
        float particleAngle = angleCalculator.angle();
        // The particle is centred halfway along the bolt: origin + vector * 0.5.
        Vector2 particlePos = angleCalculator.cpy().mul(0.5f).add(pos).add(posOffsetX, posOffsetY);
        // The particle is as long as the bolt and a quarter as wide, matching a 256x64 image; a
        // 200-unit bolt gives 200x50.
        Vector2 particleSize = new Vector2(angleCalculator.len(), angleCalculator.len() * 64f / 256f);
        engineControls.addParticle(new LightningParticle(particlePos, particleSize, particleAngle));
        // The sound plays only when no cooldown is running; damage and the particle still apply on
        // every attack.
        if (soundCd == false) {
          SoundData.playSound("electric_zap");
          soundCd = true;
        }
        e.getHit(TOWER_ATTACK_DAMAGE, this);
        // Restarting the step keeps the CHARGED timeout counting from the latest hit.
        currentAnimationStep = 0;
        return true;
      }
    }
    return false;
  }

  @Override
  public int getAttackCooldown() {
    return TOWER_ATTACK_CD;
  }

  @Override
  public void getHit(int damage, AttackableEntity from) {
    // Hits only lower health; no owner notification or particles.
    if (isDead() == false) {
      health -= damage;
    }
  }

  @Override
  public boolean isDead() {
    return health <= 0;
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
    if (posx >= pos.x - size.x / 2f && posx <= pos.x + size.x / 2f && posy >= pos.y - size.y / 2f &&
      posy <= pos.y + size.y / 2f) {
      return true;
    }
    return false;
  }

  @Override
  public void forceRemove() {
    health = 0;
  }

  public static Vector2 getDefaultSize() {
    // With render doubling the height, this gives a 64x128 sprite, matching the 256x512 frame
    // aspect.
    return new Vector2(64, 64);
  }
}
