/*
 * A buildable lab that, once its owner pays for a head, torso and legs combination, keeps spawning
 * MutatedUnits built from those parts along random waypoint paths. The constructor wires the
 * MutateLabWindow callback: a choice of parts goes to chooseBodyParts, tooltips use the owner, and
 * destruction goes to the building spot. It then hands the window straight to the owner. Until
 * parts are set, tick only updates the window. After that, it counts spawn steps against a
 * cooldown scaled by the owner's spawn-speed coefficient. forceRemove zeroes health so remove
 * reports true and onRemove withdraws the income.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.player.PlayablePlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.MutateLabWindow;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.MutatedUnit;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.HeadBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.LegsBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.bodypart.TorsoBodyPart;
import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class MutateLabBuilding extends BaseBuilding {

	public static Texture MUTATE_LAB_TEXTURE = DrawableData.textures.get("mutate_lab");

	/**
	 * Six frames, each held for 7 ticks (42 entries). animationStep is never reset, so render
	 * wraps it with a modulo.
	 */
	public static final int[] ANIMATION_STEPS = {0,0,0,0,0,0,0, 1,1,1,1,1,1,1, 2,2,2,2,2,2,2, 3,3,3,3,3,3,3, 4,4,4,4,4,4,4, 5,5,5,5,5,5,5};
	public static final int TEX_SIZE_X = 256;
	public static final int TEX_SIZE_Y = 256;
	public static final float DEFAULT_SIZE_X = 192;
	public static final float DEFAULT_SIZE_Y = 192;

	/**
	 * Base delay of 720 ticks, multiplied in tick by the owner's SPAWN_SPEED upgrade coefficient.
	 */
	public static final int SPAWN_COOLDOWN_TIME = 12 * 60;
	private static final int INCOME_PER_MINUTE = 40;
	
	protected static final int MAX_HEALTH = 500;
	protected int health = MAX_HEALTH;
	
	protected Engine.EngineControls engineControls;
	protected BaseBuildingSpot buildingSpot;

	/**
	 * Stays false, and the three types stay null, until chooseBodyParts accepts a paid
	 * combination; tick neither animates nor spawns before then.
	 */
	protected boolean partsSet = false;
	protected HeadBodyPart.Type headType = null;
	protected TorsoBodyPart.Type torsoType = null;
	protected LegsBodyPart.Type legsType = null;

	protected MutateLabWindow window;

	protected int currentSpawnStep = 0;
	protected int animationStep = 0;

	public MutateLabBuilding(Vector2 pos, Vector2 size, int team, PlayablePlayer owner, Engine.EngineControls engineControls, final BaseBuildingSpot buildingSpot) {
		super(pos, size, team, owner);
		this.engineControls = engineControls;
		this.buildingSpot = buildingSpot;
		// The callback closes over the final buildingSpot so the window can clear the spot when
		// the lab is destroyed.
		window = new MutateLabWindow(ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.MIDDLE, 0, new MutateLabWindow.Callback() {
			@Override
			public boolean onPartsChosen(HeadBodyPart.Type head, TorsoBodyPart.Type torso, LegsBodyPart.Type legs) {
				return chooseBodyParts(head, torso, legs);
			}
		  @Override
		  public Player getTooltipPlayer() {
		    return owner;
      }

      @Override
      public void onBuildingDestroy() {
        buildingSpot.removeBuilding();
      }
		});
		window.hide();
		// Hidden first, then passed to the owner's setCurrentWindowAndShow right away, so part
		// selection starts as soon as the lab is placed.
		this.owner.setCurrentWindowAndShow(window);
		owner.getResourceManager().addIncomePerMinute(INCOME_PER_MINUTE);
	}
	
	@Override
	public void getHit(int damage, AttackableEntity from) {
		// Unlike the main building, a hit only reports health to the owner through
		// onBaseBuildingHit; no particles are spawned.
		if (isDead() == false) {
			this.health -= damage;
			PlayablePlayer playableOwner = (PlayablePlayer) owner;
			playableOwner.onBaseBuildingHit(health, MAX_HEALTH);
		}
	}

	@Override
	public boolean isDead() {
		return health <= 0;
	}

	@Override
	public void tick() {
		if (isDead() == false) {
			if (partsSet) {
				animationStep += 1;
				// The int step is compared with a float threshold. With a coefficient of 0.5 the
				// threshold is 360.0, and a unit spawns once currentSpawnStep reaches 360.
				if (currentSpawnStep >= SPAWN_COOLDOWN_TIME * owner.getUpgradeCoefficient(Buff.PercentageStat.SPAWN_SPEED)) {
					// Fresh body-part objects are built from the stored types for every unit, so
					// units do not share part instances; the torso also needs engineControls.
					HeadBodyPart head = HeadBodyPart.getHeadBodyPart(headType);
					TorsoBodyPart torso = TorsoBodyPart.getTorsoBodyPart(torsoType, engineControls);
					LegsBodyPart legs = LegsBodyPart.getLegsBodyPart(legsType);
					UnitEntity newMutatedUnit = new MutatedUnit(owner.getSpawnPosition(), MutatedUnit.getDefaultSize(), team, owner, engineControls, head, torso, legs);
					newMutatedUnit.setWaypointPath(owner.getRandomWaypointPath());
					engineControls.addEntity(newMutatedUnit);
					currentSpawnStep = 0;
				}
				// Incremented after the check, so after a spawn the counter restarts at 1 on the
				// same tick.
				currentSpawnStep++;
			}

			Vector3 unprojectedPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
			engineControls.getUICamera().unproject(unprojectedPos);
			window.tick(unprojectedPos.x, unprojectedPos.y);
		}
	}

	/**
	 * Sums coins and bonus over the three part costs and checks them with a single hasCurrencyFor,
	 * so payment is all or nothing. For example, parts costing 10, 20 and 5 coins need 35 coins at
	 * once. All three types must be non-null, since getCost is called on each. A later successful
	 * call charges again and replaces the parts without resetting the spawn counter.
	 */
	public boolean chooseBodyParts(HeadBodyPart.Type head, TorsoBodyPart.Type torso, LegsBodyPart.Type legs) {
	  ResourceManager.CostWrapper costHead = head.getCost();
	  ResourceManager.CostWrapper costTorso = torso.getCost();
	  ResourceManager.CostWrapper costLegs = legs.getCost();
	  int coinsAmount = costHead.coinsAmount + costTorso.coinsAmount + costLegs.coinsAmount;
	  int bonusAmount = costHead.bonusAmount + costTorso.bonusAmount + costLegs.bonusAmount;
	  if (owner.getResourceManager().hasCurrencyFor(coinsAmount, bonusAmount) == true) {
	    owner.getResourceManager().removeCurrency(coinsAmount, bonusAmount);
      // The coin sound plays only for the local player.
      if (owner.isLocal()) {
        SoundData.playRandomSound("coins_1", "coins_2");
      }
      headType = head;
			torsoType = torso;
			legsType = legs;
      partsSet = true;
      return true;
    } else {
      // On failure nothing is deducted and the previous parts, if any, stay in effect.
      owner.addErrorMessage("Insufficient funds for this combination.");
	    return false;
    }
	}
	
	@Override
	public void render() {
		if (isDead() == false) {
			// The source x is 256 times the current frame. The modulo keeps the index inside the
			// 42-entry table while animationStep keeps growing.
			RenderUtils.blit(DrawableData.spriteBatch,
				MUTATE_LAB_TEXTURE, new RenderUtils.ScreenInfo(pos.x - size.x / 2f, pos.y - size.y / 2f, size.x, size.y),
				new RenderUtils.ScreenInfo(TEX_SIZE_X * ANIMATION_STEPS[animationStep % ANIMATION_STEPS.length], 0, TEX_SIZE_X, TEX_SIZE_Y));
		}
	}

	@Override
	public boolean remove() {
		return isDead();
	}

	public boolean isProducing() {
	  return partsSet;
  }

  @Override
  public void onRemove() {
    owner.getResourceManager().addIncomePerMinute(-INCOME_PER_MINUTE);
  }

	@Override
	public boolean hitsBuilding(int x, int y) {
		if (x >= pos.x - size.x / 2f && x <= pos.x + size.x / 2f &&
			y >= pos.y - size.y / 2f && y <= pos.y + size.y / 2f) {
			return true;
		}
		return false;
	}

	@Override
	public boolean handle(MouseEvent me) {
		// A mouse-down inside the box on a living lab reopens the part-selection window; returns
		// whether the event was taken.
		boolean doHandle = hitsBuilding(me.getGameUnprojectedX(), me.getGameUnprojectedY()) && me.mouseDown() && isDead() == false;
		if (doHandle) {
			owner.setCurrentWindowAndShow(window);
		}
		return doHandle;
	}

	public static Vector2 getDefaultSize() {
 		return new Vector2(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
	}

  @Override
  public void forceRemove() {
    this.health = 0;
  }

  @Override
  public boolean showSellMenu() {
    return false;
  }
}
