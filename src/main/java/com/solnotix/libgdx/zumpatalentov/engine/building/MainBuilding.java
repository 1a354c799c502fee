/*
 * Models a team's main building, which ends the match for its owner when it falls. While alive,
 * tick advances an eight-frame animation, spawns a FrankieUnit on a fixed cooldown along a random
 * waypoint path, slowly regenerates health and feeds the UI-space mouse position to its info
 * window. Damage goes through getHit, which reports the new health to the owning player and emits
 * death particles on the killing blow. Once dead, remove returns true, and onRemove takes back the
 * income the constructor granted.
 */
package com.solnotix.libgdx.zumpatalentov.engine.building;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.particle.BloodExplosionParticle;
import com.solnotix.libgdx.zumpatalentov.engine.particle.SmallExplosion;
import com.solnotix.libgdx.zumpatalentov.engine.player.PlayablePlayer;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.MainBuildingWindow;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.FrankieUnit;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

public class MainBuilding extends BuildingEntity {
	
	/**
	 * Resolved once, when the class is first loaded, so DrawableData.textures must already hold
	 * this entry by then.
	 */
	public static Texture BASE_BUILDING_TEXTURE = DrawableData.textures.get("main_scientist");
	
	protected static final int TEX_START_X = 0;
	protected static final int TEX_START_Y = 0;
	protected static final int TEX_SIZE_X = 256;
	protected static final int TEX_SIZE_Y = 256;
	
	/**
	 * Each sheet frame index is repeated 8 times, so a frame stays on screen for 8 ticks and the
	 * 64 entries give one full loop; frame n is read from source x = 256 * n.
	 */
	protected static final int[] ANIMATION_STEPS = new int[] {
		0, 0, 0, 0, 0, 0, 0, 0,
		1, 1, 1, 1, 1, 1, 1, 1,
		2, 2, 2, 2, 2, 2, 2, 2,
		3, 3, 3, 3, 3, 3, 3, 3,
		4, 4, 4, 4, 4, 4, 4, 4,
		5, 5, 5, 5, 5, 5, 5, 5,
		6, 6, 6, 6, 6, 6, 6, 6,
		7, 7, 7, 7, 7, 7, 7, 7		
	};
	
	protected static final float DEFAULT_SIZE_X = 128f;
	protected static final float DEFAULT_SIZE_Y = 128f;
	
	protected static final int BUILDING_HEALTH = 1000;
	protected int health = BUILDING_HEALTH;
	
	/**
	 * Measured in tick calls: 6 * 60 = 360 ticks between spawns.
	 */
	protected static final int SPAWN_COOLDOWN = 6 * 60;
	protected int spawnCooldownStep = 0;
	protected int spawnCooldownTime = SPAWN_COOLDOWN;
	protected int animationStep = 0;
	
	protected Engine.EngineControls engineControls;

	protected MainBuildingWindow window;
	
	/**
	 * Added to the owner's income in the constructor and subtracted again in onRemove, so the two
	 * must stay equal.
	 */
	protected static final int INCOME_PER_MINUTE = 50;
	
	protected boolean texureFlipped;
	
	/**
	 * The window is built hidden and is only shown when handle sees a click on the building; owner
	 * must be non-null because its resource manager is used at once.
	 */
	public MainBuilding (Vector2 pos, Vector2 size, int team, PlayablePlayer owner, Engine.EngineControls engineControls, boolean textureFlipped) {
		super(pos, size, team, owner);
		this.engineControls = engineControls;
		this.texureFlipped = textureFlipped;
		window = new MainBuildingWindow(ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.MIDDLE, 0, owner);
		window.hide();
		owner.getResourceManager().addIncomePerMinute(INCOME_PER_MINUTE);
	}
	
	@Override
	public void getHit(int damage, AttackableEntity from) {
		// Damage taken after death is ignored, so health crosses zero only once and the death
		// particles cannot repeat.
		if (isDead() == false) {
			this.health -= damage;
			// The constructor only accepts a PlayablePlayer as owner, which this cast relies on.
			PlayablePlayer playableOwner = (PlayablePlayer) owner;
			playableOwner.onMainBuildingHit(health, BUILDING_HEALTH);
			// True only on the hit that brings health to zero or below: with health 3 and damage
			// 5, health becomes -2 and the three particles are added once.
			if (isDead() == true) {
				engineControls.addParticle(new BloodExplosionParticle(this.pos.add(-10f, -10f), this.size.x));
				engineControls.addParticle(new SmallExplosion(this.pos, this.size.x));
				engineControls.addParticle(new BloodExplosionParticle(this.pos.add(10f, 10f), this.size.x));
			}
		}
	}

	@Override
	public boolean isDead() {
		if (health <= 0) {
			return true;
		}
		return false;
	}

	@Override
	public void tick() {
		if (isDead() == false) {
			// Wraps at 64 so render can index ANIMATION_STEPS directly without a modulo.
			animationStep += 1;
			if (animationStep >= ANIMATION_STEPS.length) {
				animationStep = 0;
			}
			// When the counter reaches spawnCooldownTime (360 by default), one unit is spawned at
			// the owner's spawn position and the counter restarts from 0.
			spawnCooldownStep++;
			if (this.spawnCooldownStep >= this.spawnCooldownTime) {
				UnitEntity e = new FrankieUnit(owner.getSpawnPosition(), FrankieUnit.getDefaultSize(), team, owner, engineControls);
				e.setWaypointPath(owner.getRandomWaypointPath());
				engineControls.addEntity(e);
				spawnCooldownStep = 0;
			}
			
			// Gdx.input gives raw screen coordinates; unprojecting through the UI camera turns
			// them into the coordinate space the window lays out its buttons in.
			Vector3 unprojectedPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
			engineControls.getUICamera().unproject(unprojectedPos);
			window.tick(unprojectedPos.x, unprojectedPos.y);
			// Every 30 ticks health gains 1, clamped at 1000, so a building at 1000 stays there
			// and one at 990 needs 300 ticks to refill.
			regenerateStep++;
			if (regenerateStep >= REGENERATE_TIME) {
				regenerateStep = 0;
				health += REGENERATE_AMOUNT;
				if (health > BUILDING_HEALTH) {
					health = BUILDING_HEALTH;
				}
			}
		}
	}

	@Override
	public void render() {
		if (isDead() == false) {
			// Draws the building centred on pos. The source region is the 256x256 cell for the
			// current frame, flipped on X when texureFlipped is set, and always flipped on Y.
			DrawableData.spriteBatch.draw(BASE_BUILDING_TEXTURE, pos.x - size.x / 2f, pos.y - size.y / 2f, size.x, size.y,
					(TEX_SIZE_X * ANIMATION_STEPS[animationStep] + TEX_START_X), TEX_START_Y, TEX_SIZE_X, TEX_SIZE_Y, texureFlipped, true);
		}
	}

	@Override
	public boolean remove() {
		return isDead();
	}

	
	@Override
	public void onRemove() {
		owner.getResourceManager().addIncomePerMinute(-INCOME_PER_MINUTE);
	}

	@Override
	public float getPriority() {
		return -1000f;
	}

	public static Vector2 getDefaultSize() {
		return new Vector2(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
	}
	
	/**
	 * Inclusive axis-aligned box of size centred on pos; the integer click coordinates are
	 * compared as floats.
	 */
	protected boolean hitsBuilding(int x, int y) {
		if (x >= pos.x - size.x / 2f && x <= pos.x + size.x / 2f &&
				y >= pos.y - size.y / 2f && y <= pos.y + size.y / 2f) {
			return true;
		}
		return false;
	}

	@Override
	public boolean handle(MouseEvent me) {
		// Opens the window only for a mouse-down inside the box while the building stands, and
		// returns whether it did so.
		boolean doHandle = hitsBuilding(me.getGameUnprojectedX(), me.getGameUnprojectedY()) && me.mouseDown() && isDead() == false;
		if (doHandle) {
			owner.setCurrentWindowAndShow(window);
		}
		return doHandle;
	}
	
	/**
	 * These constants drive the regeneration branch in tick.
	 */
	protected static final int REGENERATE_TIME = 30;
	protected static final int REGENERATE_AMOUNT = 1;
	protected int regenerateStep = 0;
}
