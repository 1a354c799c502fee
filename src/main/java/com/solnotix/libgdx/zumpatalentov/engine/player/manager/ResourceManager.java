/*
 * Holds the player's coin and bonus-currency balances and turns a per-minute income rate into
 * whole coins over ticks. Checks (hasCurrencyFor) and removals are separate calls, so a caller
 * must check before removing to keep balances from going negative.
 */
package com.solnotix.libgdx.zumpatalentov.engine.player.manager;

public class ResourceManager {
	
	/**
	 * Income is accrued once every this many ticks rather than every tick.
	 */
	public static final int INCOME_ADD_STEPS = 60;
	
	public static class CostWrapper {
		public int coinsAmount;
		public int bonusAmount;
		public CostWrapper(int coinsAmount, int bonusAmount) {
			this.coinsAmount = coinsAmount;
			this.bonusAmount = bonusAmount;
		}
	}

	/**
	 * Starting coin balance.
	 */
	private int coinsAmount = 35;
	private int incomePerMinute = 0;
	private int bonusCurrencyAmount = 0;
	private int step = 0;
	/**
	 * Fractional coins not yet paid out; only the whole part moves into coinsAmount.
	 */
	private float incomeToAdd = 0;
		
	/**
	 * Every 60 ticks the accumulator gains 60*incomePerMinute/3600, which is income spread over
	 * 3600 ticks. For example, 30 per minute adds 0.5 per burst, so a coin is paid on the tick
	 * after every second burst. The payout happens before accrual, so new income lands one tick
	 * later.
	 */
	public void tick() {
		coinsAmount += (int)incomeToAdd;
		incomeToAdd -= (int)incomeToAdd;
		
		step++;
		if (step >= INCOME_ADD_STEPS) {
			incomeToAdd += (float)INCOME_ADD_STEPS*incomePerMinute / (60f * 60f);
			step = 0;
		}		
	}
	
	public int getCoinsAmount() {
		return coinsAmount;
	}
	public int getIncomePerMinute() {
		return incomePerMinute;
	}
	public int getBonusCurrencyAmount() {
		return bonusCurrencyAmount;
	}
	
	public void addIncomePerMinute(int deltaIncomePerMinute) {
		incomePerMinute += deltaIncomePerMinute;
	}
	
	public boolean hasCoinsFor(int amount) {
		return coinsAmount >= amount;
	}
	
	public boolean hasBonusCurrencyFor(int amount) {
		return bonusCurrencyAmount >= amount;
	}
	
	public boolean hasCurrencyFor(int coins, int bonus) {
		return hasCoinsFor(coins) && hasBonusCurrencyFor(bonus);
	}
	
	public boolean hasCurrencyFor(CostWrapper cost) {
		return hasCurrencyFor(cost.coinsAmount, cost.bonusAmount);
	}
	
	public void addCoins(int amount) {
		coinsAmount += amount;
	}
	
	public void addBonusCurrency(int amount) {
		bonusCurrencyAmount += amount;
	}
	
	public void removeCoins(int amount) {
		coinsAmount -= amount;
	}
	
	public void removeBonusCurrency(int amount) {
		bonusCurrencyAmount -= amount;
	}
	
	/**
	 * Deducts without checking the balances.
	 */
	public void removeCurrency(int coins, int bonus) {
		removeCoins(coins);
		removeBonusCurrency(bonus);
	}
	
	public void removeCurrency(CostWrapper cost) {
		removeCurrency(cost.coinsAmount, cost.bonusAmount);
	}
	
}
