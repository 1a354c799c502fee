/*
 * Drives the libgdx lifecycle. create installs an input processor that unprojects touches through
 * both cameras and queues them with key and scroll events in InputData. It then loads DrawableData
 * and SoundData, builds two y-down orthographic cameras and starts PickModeScreen. render runs the
 * current screen's tick at a fixed 60 Hz and then draws in one SpriteBatch pass: the world through
 * the game camera, clipped by a scissor, then the UI through the UI camera. resize sets
 * smallScreen, which DrawableData reads. Screens switch themselves with setScreen and choose a
 * camera with setCurrentCameraAndApplyMatrix.
 */
package com.solnotix.libgdx.zumpatalentov;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.solnotix.libgdx.zumpatalentov.screens.PickModeScreen;
import com.solnotix.libgdx.zumpatalentov.screens.Screen;
import com.solnotix.libgdx.zumpatalentov.util.InputData;
import com.solnotix.libgdx.zumpatalentov.util.KeyChangedEvent;
import com.solnotix.libgdx.zumpatalentov.util.KeyTypedEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEventType;
import com.solnotix.libgdx.zumpatalentov.util.MouseScrolledEvent;

public class MainApplicationListener implements ApplicationListener {

    public static final float PIXELS_PER_METER = 64f;
    /**
     * The reference layout size. It is the game camera's first viewport, the threshold for
     * smallScreen, and the base for the density calculation in DrawableData.
     */
    public static final int SCREEN_WIDTH  = 800;
    public static final int SCREEN_HEIGHT = 480;
    
    /**
     * Static, and create fills it only when it is null, so a screen set earlier in the same
     * process survives a second create.
     */
    private static Screen currentScreen = null;
    
    // camera control
    private OrthographicCamera currentCamera; // <- this usually has the same reference as either
                                              // gameCamera or uiCamera
    private OrthographicCamera gameCamera;
    private OrthographicCamera uiCamera;
    
    /**
     * The full-window rectangle used for glViewport and for the scissor calculation. It is rebuilt
     * on every resize.
     */
    private Rectangle glViewport;

    // set when the screen is smaller than 800x480
    public static boolean smallScreen = false;
    
    /**
     * Frame time not yet spent on ticks, carried over to the next frame.
     */
    private float accum = 0f;
    private static final float STEP_TIME = 1f / 60f;

    @Override
    public void create() {
        // input stuff
        Gdx.input.setInputProcessor(new InputAdapter() {

            // The same window point is unprojected through both cameras, so each MouseEvent
            // carries UI and world coordinates, truncated to int. The button is dropped and only
            // the pointer is kept. Events are only queued here and are handled later, during a
            // tick.
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {

                Vector3 touchPointGame = new Vector3(x, y, 0);
                gameCamera.unproject(touchPointGame);
                
                Vector3 touchPointUI = new Vector3(x, y, 0);
                uiCamera.unproject(touchPointUI);

                InputData.mouseEvents.add(new MouseEvent((int)touchPointUI.x, (int)touchPointUI.y,
                                                         (int)touchPointGame.x, (int)touchPointGame.y,  
                                                         MouseEventType.DOWN, pointer));
                return true;
            }
            
            // Same conversion as touchDown, queued as an UP event.
            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {

                Vector3 touchPointGame = new Vector3(x, y, 0);
                gameCamera.unproject(touchPointGame);
                
                Vector3 touchPointUI = new Vector3(x, y, 0);
                uiCamera.unproject(touchPointUI);

                InputData.mouseEvents.add(new MouseEvent((int)touchPointUI.x, (int)touchPointUI.y,
                                                         (int)touchPointGame.x, (int)touchPointGame.y,  
                                                         MouseEventType.UP, pointer));
                return true;
            }
            
            // Same conversion as touchDown, queued as a DRAG event.
            @Override
            public boolean touchDragged(int x, int y, int pointer) {

                Vector3 touchPointGame = new Vector3(x, y, 0);
                gameCamera.unproject(touchPointGame);
                
                Vector3 touchPointUI = new Vector3(x, y, 0);
                uiCamera.unproject(touchPointUI);

                InputData.mouseEvents.add(new MouseEvent((int)touchPointUI.x, (int)touchPointUI.y,
                                                         (int)touchPointGame.x, (int)touchPointGame.y,  
                                                         MouseEventType.DRAG, pointer));
                return true;
            }
            
            @Override
            public boolean scrolled(int amount) {
                InputData.mouseScrolledEvents.add(new MouseScrolledEvent(amount));
                return true;
            }
            
            @Override
            public boolean keyDown(int keycode) {
                // MENU and BACK go straight to the current screen and queue no KeyChangedEvent for
                // their press. keyUp still queues a release for them.
                switch (keycode) {
                    case Keys.MENU: {
                        currentScreen.handleMenuButtonPressed();
                        break;
                    }
                    case Keys.BACK: {
                        // we handle the back button on our own
                        currentScreen.handleBackButtonPressed();
                        break;
                    }
                    default: {
                        InputData.keyChangedEvents.add(new KeyChangedEvent(keycode, true));
                        break;
                    }
                }
                
                // Returning true marks every key as consumed.
                return true;
            }
            
            @Override
            public boolean keyUp(int keycode) {
                InputData.keyChangedEvents.add(new KeyChangedEvent(keycode, false));
                return true;
            }
            
            @Override
            public boolean keyTyped(char character) {
                InputData.keyTypedEvents.add(new KeyTypedEvent(character));
                return true;
            }
            
        });
        
        // we want to disable the back button on app
        // in some cases, we just want to go forward in GUI
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        
        // load data
        DrawableData.loadData(); // loads textures in ONE SpriteBatch
        // Loaded after the input processor is installed; sound data must exist before any screen
        // plays a sound.
        SoundData.loadData();
        
        // screen stuff 
        glViewport = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        
        // Game Cameras
        gameCamera = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
        // A y-down projection, so the origin is at the top left, matching the flipped fonts. The
        // game camera starts at 800x480 units, and resize may change it to the window size.
        gameCamera.setToOrtho(true, SCREEN_WIDTH, SCREEN_HEIGHT);
        gameCamera.position.set(SCREEN_WIDTH / 2.0f, SCREEN_HEIGHT / 2.0f, 0);
        
        // UI Cameras
        uiCamera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        uiCamera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        uiCamera.position.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 0f);
        
        currentCamera = gameCamera; // we default to this camera
        
        // screen stuff
        if (currentScreen == null) {
            currentScreen = new PickModeScreen(this);
        }

    }

    @Override
    public void render() {
        
        // At 30 fps a delta of about 0.033 s runs two ticks, while at 120 fps every other frame
        // runs none. There is no cap, so a 0.5 s stall runs 30 ticks in a row.
        accum += Gdx.graphics.getDeltaTime();
        while (accum >= STEP_TIME) {
            // game logic in here
            currentScreen.tick();
            // Called after every tick, before the next tick in the same frame.
            InputData.clear();
            accum -= STEP_TIME;
        }
        
        // land of OpenGL
        GL10 gl = Gdx.graphics.getGL10();
        // The clear colour is set after the clear, so each glClear uses the colour set during the
        // previous frame.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
        gl.glViewport((int)glViewport.x, (int)glViewport.y, 
                      (int)glViewport.width, (int)glViewport.height);
        
        // Both cameras are updated; the game camera is applied last, so its matrices are the ones
        // left in GL10.
        uiCamera.update();
        gameCamera.update();
        uiCamera.apply(gl);
        gameCamera.apply(gl);
        
        // act and draw stuff in here
        DrawableData.spriteBatch.setProjectionMatrix(currentCamera.combined);

        // Takes one near-plane corner of the game camera's frustum as the origin, and the absolute
        // spans between corners 1 and 3 as width and height. The absolute values keep both sizes
        // positive under the y-down flip. For an unzoomed 800x480 game camera the spans are 800
        // and 480 units.
        float frustrumBegx = gameCamera.frustum.planePoints[3].x;
        float frustrumBegy = gameCamera.frustum.planePoints[3].y;
        float frustrumEndx = gameCamera.frustum.planePoints[3].x - gameCamera.frustum.planePoints[1].x;
        if (frustrumEndx < 0) frustrumEndx *= -1;
        float frustrumEndy = gameCamera.frustum.planePoints[1].y - gameCamera.frustum.planePoints[3].y;
        if (frustrumEndy < 0) frustrumEndy *= -1;
        
        
        Rectangle scissors = new Rectangle();
        Rectangle clipBounds = new Rectangle(frustrumBegx, frustrumBegy, frustrumEndx, frustrumEndy);
        // Converts the world-space clip rectangle into window pixels, using the game camera, the
        // viewport and the batch transform. The push turns on the GL scissor test, so the world is
        // drawn only inside the visible area.
        ScissorStack.calculateScissors(gameCamera, glViewport.x, glViewport.y, glViewport.width, glViewport.height, DrawableData.spriteBatch.getTransformMatrix(), clipBounds, scissors);
        ScissorStack.pushScissors(scissors);

        // we need to use a SpriteBatch as it will get flushed during rendering, since ui camera is next
        DrawableData.spriteBatch.begin();
        currentScreen.render();
        // The flush must come before popScissors. Otherwise the world sprites still in the batch
        // would be drawn later, outside the scissor and with the UI projection.
        DrawableData.spriteBatch.flush(); 
        ScissorStack.popScissors();
        
        // UI is rendered here
        setCurrentCameraAndApplyMatrix(true);
        currentScreen.renderUI();

        // Restores the game camera, so ticks and the next frame start with it as current.
        setCurrentCameraAndApplyMatrix(false);
        
        // Ends the single begin/end pair opened before the world render, drawing whatever UI
        // sprites remain.
        DrawableData.spriteBatch.end();

    }

    @Override
    public void pause() {
        // this will be called before application is stopped/disposed
    }

    @Override
    public void resume() {
        
    }

    @Override
    public void dispose() {
        
        // unload textures, disposing of data, etc.
        DrawableData.unloadTextures();
        SoundData.disposeData();
        
    }

    @Override
    public void resize(int width, int heigth) {
        // handle screen changes here
        // width and heigth are dimensions after resize
    	
        // Game Cameras
        if (Gdx.graphics.getWidth() >= SCREEN_WIDTH && Gdx.graphics.getHeight() >= SCREEN_HEIGHT) {
            smallScreen = false;
            gameCamera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            uiCamera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            uiCamera.position.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 0f);
        } else { // uh oh, screen is too small
            // The UI is laid out in 800x480 units and squeezed into the window. For a 640x400
            // window that is 0.8 horizontally and about 0.83 vertically. The game camera keeps
            // whatever viewport it had before.
            smallScreen = true;
            uiCamera.setToOrtho(true, SCREEN_WIDTH, SCREEN_HEIGHT);
            uiCamera.position.set(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 0f);
        }
        
        glViewport = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        
        // Every resize resets both fonts to scale 1, undoing any earlier setFontScale.
        DrawableData.setFontScale(1f);
        
    }

    /**
     * Only replaces the reference; nothing here disposes the previous screen or changes which
     * camera is current. The zoom is reset on the game camera only.
     */
    public void setScreen(Screen screen) {
        currentScreen = screen;
        gameCamera.zoom = 1f; // reset zoom, so future screens 
                              // dont have same weird zoom as last
        
        // hides keyboard, not possible to automatically hide keyboard
        // put this here to make everything easier
        Gdx.input.setOnscreenKeyboardVisible(false);
    }
    
    /**
     * update must come first, so that position and zoom changes reach the combined matrix passed
     * to the batch.
     */
    public void applyCameraMatrix() {
        currentCamera.update();
        DrawableData.spriteBatch.setProjectionMatrix(currentCamera.combined);
    }
    
    // TODO create a enum for camera selection
    public void setCurrentCameraAndApplyMatrix(boolean setUiCamera) {
        // false selects the game camera. The batch projection is reapplied immediately.
        if (setUiCamera)
            currentCamera = uiCamera;
        else
            currentCamera = gameCamera;
        
        applyCameraMatrix();
    }
    
    /**
     * Adds to the zoom of whichever camera is current, without any bounds; 1 + 0.25 shows 1000x600
     * units through an 800x480 viewport. The change shows after the next update.
     */
    public void cameraZoom(float amount) {
        currentCamera.zoom += amount;
    }
    
    public OrthographicCamera getGameCamera() {
        return gameCamera;
    }
    
    public OrthographicCamera getUICamera() {
        return uiCamera;
    }
    
}
