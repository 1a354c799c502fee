package com.solnotix.libgdx.zumpatalentov.engine.player.manager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 13, without a window: income per minute is credited in whole coins. */
public class ResourceManagerTest {

    @Test
    public void incomeIsCreditedInWholeCoinsAndCarriesTheFraction() {
        ResourceManager money = new ResourceManager();
        money.addIncomePerMinute(30); // half a coin every 60 ticks
        for (int i = 0; i < 120; i++) money.tick();
        assertEquals(35, money.getCoinsAmount());
        money.tick();
        assertEquals(36, money.getCoinsAmount());
        for (int i = 0; i < 3600; i++) money.tick();
        assertEquals(66, money.getCoinsAmount());
    }
}
