package com.solnotix.libgdx.zumpatalentov;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.libgdx.zumpatalentov.engine.Engine;
import com.solnotix.libgdx.zumpatalentov.screens.Screen;
import com.solnotix.libgdx.zumpatalentov.starters.WindowsStarter;
import com.solnotix.libgdx.zumpatalentov.util.InputData;
import com.solnotix.libgdx.zumpatalentov.util.KeyChangedEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEventType;
import com.solnotix.libgdx.zumpatalentov.util.MouseScrolledEvent;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.BeforeClass;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game once per test JVM the way the program starts, through WindowsStarter, and runs
 * test bodies on its GL thread between two frames.
 */
public abstract class GameTest {

    /** Far outside every level and window, for the coordinate kind an event does not aim at. */
    protected static final int NOWHERE = -100000;

    protected static MainApplicationListener main;

    public interface Body {
        void run() throws Exception;
    }

    @BeforeClass
    public static void startGame() throws Exception {
        Assume.assumeTrue("libGDX 0.9.9 ships desktop natives for x86 and x86-64 only",
                System.getProperty("os.arch").matches("x86|i[3-6]86|amd64|x86_64"));
        if (main == null) {
            WindowsStarter.main(new String[0]);
            onGl(() -> { });
            main = (MainApplicationListener) Gdx.app.getApplicationListener();
        }
    }

    /**
     * Runs the body on the GL thread and rethrows what it threw. RandomGenerator, which the AI,
     * drops and paths draw from, starts each body on the same seed, so no run depends on chance.
     */
    protected static void onGl(Body body) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        Gdx.app.postRunnable(() -> {
            try {
                Field generator = RandomGenerator.class.getDeclaredField("generator");
                generator.setAccessible(true);
                generator.set(null, new Random(1));
                body.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        assertTrue("GL thread did not run the test body", done.await(120, TimeUnit.SECONDS));
        if (failure[0] instanceof Exception) throw (Exception) failure[0];
        if (failure[0] != null) throw (Error) failure[0];
    }

    /** Saves the level select progress, as a finished level does. */
    protected static Preferences saveProgress(int level) {
        Preferences prefs = Gdx.app.getPreferences("progress");
        prefs.putInteger("level", level);
        prefs.flush();
        return prefs;
    }

    protected static Screen currentScreen() throws Exception {
        return (Screen) field(null, MainApplicationListener.class, "currentScreen");
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        return (T) field(owner, owner.getClass(), name);
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    protected static MouseEvent uiEvent(MouseEventType type, float x, float y) {
        return new MouseEvent((int) x, (int) y, NOWHERE, NOWHERE, type, 0);
    }

    protected static MouseEvent worldEvent(MouseEventType type, float x, float y) {
        return new MouseEvent(NOWHERE, NOWHERE, (int) x, (int) y, type, 0);
    }

    /** Queues the events as the input processor does, runs one tick of the screen, then clears. */
    protected static void tick(Screen screen, Object... events) {
        for (Object e : events) {
            if (e instanceof MouseEvent) InputData.mouseEvents.add((MouseEvent) e);
            if (e instanceof KeyChangedEvent) InputData.keyChangedEvents.add((KeyChangedEvent) e);
            if (e instanceof MouseScrolledEvent) InputData.mouseScrolledEvents.add((MouseScrolledEvent) e);
        }
        screen.tick();
        InputData.clear();
    }

    /** A press and a release at one UI point, as two ticks. */
    protected static void clickUi(Screen screen, float x, float y) {
        tick(screen, uiEvent(MouseEventType.DOWN, x, y));
        tick(screen, uiEvent(MouseEventType.UP, x, y));
    }

    /** Where a world point shows in UI coordinates, worked out the way IconSelection does it. */
    protected static Vector2 toUi(Vector2 world) {
        OrthographicCamera game = main.getGameCamera();
        game.update();
        Vector3 p = new Vector3(world.x, world.y, 0);
        game.project(p);
        p.y = Gdx.graphics.getHeight() - p.y;
        main.getUICamera().unproject(p);
        return new Vector2(p.x, p.y);
    }

    /** Draws the UI once, as a frame does, so menus lay out their buttons. */
    protected static void renderUi(Engine engine, int frames) {
        main.setCurrentCameraAndApplyMatrix(true);
        for (int i = 0; i < frames; i++) {
            DrawableData.spriteBatch.begin();
            engine.renderUI();
            DrawableData.spriteBatch.end();
        }
        main.setCurrentCameraAndApplyMatrix(false);
    }

    /** An engine on a level file, with a callback that records how the level ended. */
    public static class Outcome implements Engine.EngineCallback {
        public String result = null;

        @Override
        public void hasWon() {
            result = "won";
        }

        @Override
        public void hasLost() {
            result = "lost";
        }

        @Override
        public void exited() {
            result = "exited";
        }
    }
}
