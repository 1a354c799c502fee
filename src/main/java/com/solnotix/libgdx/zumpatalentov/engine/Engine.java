/*
 * Runs one game session. The constructor loads a level file, builds the tile, entity, particle and
 * player managers from it, makes player 0 the local player and every further player an AI, and
 * queues player 0's tutorials. Each tick either advances the first queued tutorial or, once none
 * remain, advances delayed actions and all managers and moves the camera to the local player.
 * Mouse input goes to the current tutorial while one is queued, otherwise to the local player and
 * camera zoom. After a win or loss the end countdown runs, and when it reaches zero the callback
 * is invoked, then again on each later tick.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.MainApplicationListener;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.component.EntityManager;
import com.solnotix.libgdx.zumpatalentov.engine.component.LevelTileManager;
import com.solnotix.libgdx.zumpatalentov.engine.component.ParticleManager;
import com.solnotix.libgdx.zumpatalentov.engine.component.PlayerManager;
import com.solnotix.libgdx.zumpatalentov.engine.component.TileManager;
import com.solnotix.libgdx.zumpatalentov.engine.particle.Particle;
import com.solnotix.libgdx.zumpatalentov.engine.player.AIPlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.LocalPlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.player.tutorial.TextTutorial;
import com.solnotix.libgdx.zumpatalentov.engine.player.tutorial.Tutorial;
import com.solnotix.libgdx.zumpatalentov.entity.Entity;
import com.solnotix.libgdx.zumpatalentov.util.KeyChangedEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseScrolledEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

public class Engine {

  /**
   * Inner, non-static class, so each instance reads this engine's current managers, cameras and
   * delayed-action list; players and tutorials receive one instead of the engine.
   */
  public class EngineControls {

    public EntityManager getEntityManager() {
      return entityManager;
    }

    public TileManager getTileManager() {
      return tileManager;
    }

    public Level.PlayerDescription getPlayerDescription(int playerNumber) {
      return level.getPlayerDescription(playerNumber);
    }

    public void addEntity(Entity e) {
      getEntityManager().addEntity(e);
    }

    public void addParticle(Particle p) {
      particleManager.addParticle(p);
    }

    public void addDelayedAction(DelayedAction action) {
      delayedActions.add(action);
    }

    public OrthographicCamera getUICamera() {
      return uiCamera;
    }

    public OrthographicCamera getGameCamera() {
      return gameCamera;
    }
  }

  public static interface EngineCallback {

    public void hasWon();

    public void hasLost();

    public void exited();
  }
  protected EngineCallback callback;

  protected OrthographicCamera gameCamera, uiCamera;

  protected Level level;

  protected TileManager tileManager;
  protected EntityManager entityManager;
  protected PlayerManager playerManager;
  protected ParticleManager particleManager;
  protected Player localPlayer = null;
  protected boolean gameIsFinished = false;

  protected List<DelayedAction> delayedActions = new ArrayList<DelayedAction>();

  protected LinkedList<Tutorial> tutorials = new LinkedList<Tutorial>();

  /**
   * Ticks to wait, once gameIsFinished is set, before the win or loss callback is invoked.
   */
  protected int endCountdown = 300;
  protected boolean playerWon;

  public Engine(MainApplicationListener main, String levelFile, EngineCallback callback) {
    this.callback = callback;

    this.gameCamera = main.getGameCamera();
    gameCamera.zoom = 1;
    this.uiCamera = main.getUICamera();

    // Exceptions from loading are logged and not rethrown, so construction continues past them.
    try {
      level = new Level(levelFile);
    } catch (Exception ex) {
      Logger.getLogger(Engine.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }
    try {
      tileManager = new LevelTileManager(level);
    } catch (Exception ex) {
      Logger.getLogger(Engine.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }

    particleManager = new ParticleManager();

    // The entity manager takes the tile manager, so the tile manager has to be built first.
    entityManager = new EntityManager(tileManager);
    // The local player is always number 0 and reads description 0.
    localPlayer = new LocalPlayer(0, 0, new EngineControls());
    localPlayer.loadFromDescription(level.getPlayerDescription(0));
    playerManager = new PlayerManager();
    playerManager.addPlayer(localPlayer);

    int playerCount = level.getPlayersCount();
    if (playerCount < 1) {
      System.out.println("This is some serious shit bro'.. You have less than one player on this map?");
    }

    // Every other player is an AI; with a player count of 3, players 1 and 2 are AI.
    for (int i = 1; i < playerCount; i++) {
      Player p = new AIPlayer(i, i, new EngineControls());
      p.loadFromDescription(level.getPlayerDescription(i));
      playerManager.addPlayer(p);
    }

    // Only player 0's tutorials are queued; the target is copied so each tutorial holds its own
    // vector.
    for (Level.PlayerDescription.TutorialDescription tutDesc:level.getPlayerDescription(0).tutorials) {
      tutorials.add(new TextTutorial(new EngineControls(), tutDesc.target.cpy(), tutDesc.text));
    }

    // The camera starts on player 0's base spawn point; later ticks move it to the local player's
    // camera position.
    gameCamera.position.set(level.getPlayerDescription(0).getBaseSpawnPoint().x, level.getPlayerDescription(0).getBaseSpawnPoint().y, 0);

    SoundData.playEngineMusic();
  }

  public void tick() {
    // While any tutorial is queued the world is paused: no delayed actions, manager ticks or
    // camera follow.
    if (tutorials.isEmpty()) {
      // Only actions that have not fired are ticked, so a fired action never calls back a second
      // time.
      for (DelayedAction action : delayedActions) {
        if (!action.remove()) {
          action.tick();
        }
      }
      // At most one fired action is removed per tick; the break is needed because continuing a
      // for-each after removing from the ArrayList would risk ConcurrentModificationException.
      // Other fired actions wait for later ticks and are skipped by the first loop meanwhile.
      for (DelayedAction action : delayedActions) {
        if (action.remove()) {
          delayedActions.remove(action);
          break;
        }
      }
      tileManager.tick();
      entityManager.tick();
      playerManager.tick();
      particleManager.tick();
      if (localPlayer != null) {
        Vector2 cameraPos = localPlayer.getCameraPosition();
        gameCamera.position.set(cameraPos.x, cameraPos.y, 0);
      }
    } else {
      // A tutorial is removed on the tick it finishes, so the next one starts on the following
      // tick, or play resumes when the list is empty.
      if (!tutorials.getFirst().isFinished()) {
        tutorials.getFirst().tick();
      }
      if (tutorials.getFirst().isFinished()) {
        tutorials.removeFirst();
      }
    }
    // Checked on every tick, tutorials included; the loss check runs second, so if both hold on
    // the same tick playerWon ends false.
    if (playerManager.isWinner(0)) {
      gameIsFinished = true;
      playerWon = true;
    }
    if (localPlayer.isDefeated()) {
      gameIsFinished = true;
      playerWon = false;
    }
    // The countdown is never reset: starting from 300 the callback first runs on the 300th
    // finished tick, and since the value keeps dropping below zero it runs on every tick after
    // that.
    if (gameIsFinished) {
      endCountdown--;
      if (endCountdown <= 0) {
        if (playerWon) {
          callback.hasWon();
        } else {
          callback.hasLost();
        }
      }
    }
  }

  /**
   * Draw order is tiles, early particles, entities, then late particles on top of the entities.
   */
  public void render() {
    tileManager.render();
    particleManager.earlyRender();
    entityManager.render();
    particleManager.lateRender();
  }

  public void renderUI() {
    localPlayer.renderUI();
    // The current tutorial is drawn over the local player's UI.
    if (!tutorials.isEmpty() && !tutorials.getFirst().isFinished()) {
      tutorials.getFirst().renderUI();
    }
  }

  public void handle(MouseEvent me) {
    if (tutorials.isEmpty()) {
      if (localPlayer != null) {
        localPlayer.handle(me);
      }
    } else {
      tutorials.getFirst().handle(me);
    }
  }

  public void handle(MouseScrolledEvent mse) {
    if (tutorials.isEmpty()) {
      // A scroll amount of 1 adds 1/12 (about 0.083) to the zoom, which is then clamped to the
      // range 0.25 to 2; scrolling is ignored while tutorials are queued.
      gameCamera.zoom += mse.getAmount() / 12.0f;
      if (gameCamera.zoom < 0.25f) {
        gameCamera.zoom = 0.25f;
      }
      if (gameCamera.zoom > 2.f) {
        gameCamera.zoom = 2.f;
      }
    }
  }

  public void handle(KeyChangedEvent kce) {
    // Escape exits even while a tutorial is showing.
    if (kce.getKeyPressed() == (Input.Keys.ESCAPE)) {
      callback.exited();
    }
  }
}
