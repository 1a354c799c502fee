/*
 * Keeps the bonus pickups on screen and pays for them when collected: addReward creates an item
 * whose callback adds 10 bonus currency to the shared ResourceManager. The game loop drives the
 * list through tick, renderUI and handle.
 */
package com.solnotix.libgdx.zumpatalentov.engine.player.manager;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.engine.ui.BonusCurrencyItem;
import com.solnotix.libgdx.zumpatalentov.engine.ui.Icon;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

import java.util.ArrayList;
import java.util.List;

public class BonusManager {

	protected ResourceManager resourceManager;
	protected Engine.EngineControls engineControls;
	protected List<BonusCurrencyItem> items = new ArrayList<BonusCurrencyItem>();
	
	public BonusManager(ResourceManager resourceManager, Engine.EngineControls engineControls) {
		this.resourceManager = resourceManager;
		this.engineControls = engineControls;
	}

	/**
	 * Each item advances first. Then at most one finished item is removed per call. The break
	 * stops the for-each loop right after the list changes, because continuing over a modified
	 * ArrayList throws ConcurrentModificationException.
	 */
	public void tick() {
		for (BonusCurrencyItem item : items) {
			item.tick();
		}
		
		for (BonusCurrencyItem item : items) {
			if (item.remove()) {
				items.remove(item);
				break;
			}
		}
	}
	
	public void renderUI() {
		for (BonusCurrencyItem item : items) {
			item.render();
		}
	}
	
	/**
	 * Every item receives the event even after one has used it. The result is true if any item
	 * handled it.
	 */
	public boolean handle(MouseEvent me) {
		boolean out = false;
		for (BonusCurrencyItem item : items) {
			if (item.handleUIMouse(me)) {
				out = true;	// TODO: interupt?
			}
		} 
		
		return out;

	}
	
	protected void addBonusItem(BonusCurrencyItem item) {
		items.add(item);
	}
	
	public void forcePickupAll() {
		for (BonusCurrencyItem item : items) {
			item.forcePickup();
		}
	}
	
	public void addReward(Vector2 gamePos, Vector2 groundPos) {
		BonusCurrencyItem item = new BonusCurrencyItem(Icon.TOFU, gamePos, groundPos, engineControls, new BonusCurrencyItem.CallbackHandler() {
			@Override
			public void onCurrencyAdded() {
				// Fixed reward per pickup, applied only when the item reports its currency added.
				resourceManager.addBonusCurrency(10);				
			}
		});
		addBonusItem(item);
	}
  
}
