/*
 * Plays whole levels on a real MainGameScreen installed on main. Bases are destroyed with
 * oversized hits, and the screen is ticked until it returns to SelectLevelScreen. The tests then
 * read the two lines of the result window and the saved "level" preference. saveProgress sets the
 * progress a test starts from, so a test can check whether the progress rises, stays or is capped.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.solnotix.libgdx.zumpatalentov.engine.building.MainBuilding;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.Window;
import com.solnotix.libgdx.zumpatalentov.screens.MainGameScreen;
import com.solnotix.libgdx.zumpatalentov.screens.Screen;
import com.solnotix.libgdx.zumpatalentov.screens.SelectLevelScreen;
import com.solnotix.libgdx.zumpatalentov.util.KeyChangedEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 15: winning, losing and leaving a level, with the saved progress. */
public class OutcomeTest extends EngineTest {

    private static Screen play(String level) throws Exception {
        Screen screen = new MainGameScreen(main, level);
        main.setScreen(screen);
        // Tutorials are cleared after setScreen, so no tutorial holds the game while the test
        // ticks.
        engineOf(screen).tutorials.clear();
        return screen;
    }

    private static Engine engineOf(Screen screen) throws Exception {
        return field(screen, "engine");
    }

    private static void destroyBase(Player player) throws Exception {
        MainBuilding base = field(player, "baseBuilding");
        // The damage far exceeds what the test needs, so a single hit is expected to destroy the
        // base.
        base.getHit(100000, base);
    }

    /** Ticks until level select returns, and gives the two lines of its result window. */
    private static List<String> finish(Screen game) throws Exception {
        // The first 250 ticks must not leave the game, so the result is shown with a delay. Up to
        // 60 more ticks are then allowed for the switch, which must therefore happen between tick
        // 251 and tick 310.
        for (int i = 0; i < 250; i++) tick(game);
        assertSame(game, currentScreen());
        for (int i = 0; i < 60 && currentScreen() == game; i++) tick(game);
        assertTrue(currentScreen() instanceof SelectLevelScreen);
        List<Object> lines = field(field(currentScreen(), "window"), "uiElements");
        // Entries 1 and 2 of the window's uiElements hold the result title and the progress line.
        return Arrays.asList(field(lines.get(1), "text"), field(lines.get(2), "text"));
    }

    @Test
    public void destroyingEveryEnemyBaseWinsAndUnlocksTheNextLevel() throws Exception {
        onGl(() -> {
            Preferences prefs = saveProgress(0);
            Screen game = play("data/levels/3.txt");
            destroyBase(player(engineOf(game), 1));
            for (int i = 0; i < 400; i++) tick(game);
            // After 400 ticks the game is still on, because a win needs every enemy base gone, not
            // only one.
            assertSame(game, currentScreen()); // player 2 still stands
            destroyBase(player(engineOf(game), 2));
            assertEquals(Arrays.asList("Somebody has won!", "New level has been unlocked."), finish(game));
            // The saved progress goes from 0 to "1".
            assertEquals("1", prefs.getString("level"));
        });
    }

    @Test
    public void losingTheBaseLosesWithoutProgressWhichStopsAtTheLastLevel() throws Exception {
        onGl(() -> {
            Preferences prefs = saveProgress(2);
            Screen game = play("data/levels/1.txt");
            destroyBase(engineOf(game).localPlayer);
            assertEquals(Arrays.asList("You lost.", "Try harder next time."), finish(game));
            // A loss leaves the saved progress at "2".
            assertEquals("2", prefs.getString("level"));

            saveProgress(6);
            game = play("data/levels/7.txt");
            destroyBase(player(engineOf(game), 1));
            destroyBase(player(engineOf(game), 2));
            assertEquals(Arrays.asList("Somebody has won!", "You have completed the game."), finish(game));
            // Winning level 7 with progress 6 keeps the progress at "6", and the message reports
            // the game as completed.
            assertEquals("6", prefs.getString("level"));
        });
    }

    @Test
    public void escapeLeavesTheLevelWithoutProgress() throws Exception {
        onGl(() -> {
            Preferences prefs = saveProgress(4);
            Screen game = play("data/levels/5.txt");
            // Escape switches screens within the same tick and opens no result window. The saved
            // progress stays at "4".
            tick(game, new KeyChangedEvent(Input.Keys.ESCAPE, true));
            assertTrue(currentScreen() instanceof SelectLevelScreen);
            assertNull((Window) field(currentScreen(), "window"));
            assertEquals("4", prefs.getString("level"));
        });
    }
}
