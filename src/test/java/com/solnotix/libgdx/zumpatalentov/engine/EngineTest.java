/*
 * Helpers for tests that play a level through the Engine, called inside onGl. engine builds a
 * level without tutorials, with the cursor centred, and ticks it once. Other helpers read players,
 * spots, entities and error messages by reflection. The click helpers send events straight to
 * Engine.handle, after rendering the UI so that menus and windows have laid out their positions
 * before they are clicked.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.GameTest;
import com.solnotix.libgdx.zumpatalentov.engine.building.BuildingSpotEntity;
import com.solnotix.libgdx.zumpatalentov.engine.player.PlayablePlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconButtonClickable;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconSelection;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.Window;
import com.solnotix.libgdx.zumpatalentov.entity.Entity;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonImageEnum;
import com.solnotix.libgdx.zumpatalentov.ui.ClickableButton;
import com.solnotix.libgdx.zumpatalentov.util.MouseEventType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Helpers for tests that play a level through its Engine, past the tutorial. */
public abstract class EngineTest extends GameTest {

    protected static Engine engine(String levelFile) {
        Engine engine = new Engine(main, levelFile, new Outcome());
        // With the tutorials cleared and the cursor centred, ticks advance play without tutorial
        // steps or edge scrolling.
        engine.tutorials.clear();
        Gdx.input.setCursorPosition(400, 240);
        engine.tick();
        return engine;
    }

    protected static Player player(Engine engine, int number) throws Exception {
        // This returns the first player of the given team; the tests use team 1 for the AI.
        for (Player p : engine.playerManager.getPlayersWithTeam((long) number)) return p;
        throw new AssertionError("no player " + number);
    }

    protected static List<BuildingSpotEntity> spots(Player player) throws Exception {
        return field(player, "buildingSpotEntities");
    }

    protected static <T> List<T> entities(Engine engine, Class<T> type) throws Exception {
        List<T> out = new ArrayList<>();
        // The result is a new list, so filtering never changes the entity manager's own list.
        for (Entity e : GameTest.<List<Entity>>field(engine.entityManager, "entities")) {
            if (type.isInstance(e)) out.add(type.cast(e));
        }
        return out;
    }

    /**
     * Owners are compared by identity, and only attackable entities are counted.
     */
    protected static long owned(Engine engine, Player owner, Class<?> type) throws Exception {
        return entities(engine, AttackableEntity.class).stream()
                .filter(e -> type.isInstance(e) && e.getOwner() == owner).count();
    }

    protected static List<String> errors(Player player) throws Exception {
        List<String> out = new ArrayList<>();
        // The message texts come back in the order the player stores them.
        for (Object message : GameTest.<List<Object>>field(player, "errorMessages")) {
            out.add(field(message, "message"));
        }
        return out;
    }

    protected static void ticks(Engine engine, int count) {
        for (int i = 0; i < count; i++) engine.tick();
    }

    protected static void clickUi(Engine engine, Vector2 at) {
        // DOWN and UP are sent with no tick between them.
        engine.handle(uiEvent(MouseEventType.DOWN, at.x, at.y));
        engine.handle(uiEvent(MouseEventType.UP, at.x, at.y));
    }

    /** Clicks a world point, lets the radial menu that opens grow, and clicks its icon. */
    protected static void pickFromMenu(Engine engine, Vector2 world, int icon) throws Exception {
        engine.handle(worldEvent(MouseEventType.DOWN, world.x, world.y));
        engine.handle(worldEvent(MouseEventType.UP, world.x, world.y));
        renderUi(engine, 10);
        IconSelection menu = field(engine.localPlayer, "iconSelection");
        IconButtonClickable[] icons = field(menu, "selection");
        clickUi(engine, GameTest.<Vector2>field(icons[icon], "pos").cpy());
    }

    /** Clicks the n-th element of the local player's open window. */
    protected static void clickWindowButton(Engine engine, int element) throws Exception {
        // The window is rendered once so the buttons' positions exist before they are read.
        renderUi(engine, 1);
        Window window = field(engine.localPlayer, "currentWindow");
        ClickableButton button = GameTest.<List<ClickableButton>>field(window, "uiElements").get(element);
        Method x = ClickableButton.class.getDeclaredMethod("calculateX");
        Method y = ClickableButton.class.getDeclaredMethod("calculateY");
        x.setAccessible(true);
        y.setAccessible(true);
        ButtonImageEnum image = field(button, "imageType");
        // calculateX and calculateY give the button's corner, and adding half the image size, in
        // integer division, aims at its centre. A 64-wide image adds 32.
        clickUi(engine, new Vector2((Integer) x.invoke(button) + image.getDensitySizex() / 2,
                (Integer) y.invoke(button) + image.getDensitySizey() / 2));
    }

    /**
     * This cast throws if the local player is not a PlayablePlayer.
     */
    protected static PlayablePlayer local(Engine engine) {
        return (PlayablePlayer) engine.localPlayer;
    }
}
