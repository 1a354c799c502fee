/*
 * Holds the game's shared drawing resources in static fields: one SpriteBatch, a map of textures
 * looked up by short string keys, and a black and a white font generated from a TrueType file.
 * loadData has to run after libgdx has set up Gdx.graphics, and before anything reads these
 * fields. unloadTextures disposes all of them at shutdown. The font size is derived from
 * getDensity, which is computed on its first call and then cached. The two render methods blit a
 * title texture either at the real window size or at the 800x480 layout, depending on
 * MainApplicationListener.smallScreen.
 */
package com.solnotix.libgdx.zumpatalentov;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.solnotix.libgdx.zumpatalentov.engine.ui.IconDrawables;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Has static members only, so every caller shares one batch, one texture map and one pair of
 * fonts.
 */
public final class DrawableData {
    
    /**
     * Only these characters are rasterised into each font, so text drawn with any other character
     * has no glyph to show.
     */
    public static final String FONT_CHARACTERS = "abcdefghijklmnoprst" + 
            "quvwxyzABCDEFGHIJKLMNO" + 
            "PRSTQUVWXYZ1234567890+" +
            "-*/()\\\"':;,.?![]{}_|<>@#$%^&~";
    
    /**
     * This field and the three below stay null until loadData runs.
     */
    public static SpriteBatch spriteBatch;
    /**
     * Keys are the names given in loadTextures, not the file names; a get with an unknown key
     * returns null.
     */
    public static Map<String, Texture> textures;
    public static BitmapFont whiteFont;
    public static BitmapFont blackFont;
    
    // You can't actually call Gdx.graphics.getDensity() before libgdx initialization
    // because Gdx.graphics is null
    // this means you have to do lazy evaluation just like this
    private static Float savedDensity = null;
    /**
     * The first call fixes the value for the life of the process, so a later change to smallScreen
     * or to the window size does not change the result.
     */
    public static float getDensity() {
        if (savedDensity == null) {
            savedDensity = calculateDensity();
            return savedDensity;
        } else {
            return savedDensity;
        }
    }
    
    /**
     * Small screens and densities of 1.0 or less give 1.0. Otherwise the density is tried at most
     * twice, 0.5 lower each time, and kept once the window fits 800x480 scaled by (density - 0.1).
     * For density 2.0 in a 1280x800 window, 800*1.9=1520 is wider than 1280, so 1.5 is tried;
     * 800*1.4=1120 and 480*1.4=672 both fit, so 1.5 is returned.
     */
    private static float calculateDensity() {

        float density = Gdx.graphics.getDensity();
        if (!MainApplicationListener.smallScreen) {
            // step the density down until the screen fits the scaled 800x480 layout
            if (density < 1.0f) return 1.0f;
            else if (density == 1.0f) return density;
            else {
                // After the first step the value can drop below 1.0 and still be returned: density
                // 1.2 in an 800x480 window fails at 880 wide, then 0.7 passes at 480 wide.
                int count = 2;
                for (int i = 0; i < count; ++i) {
                    if (Gdx.graphics.getWidth() >= MainApplicationListener.SCREEN_WIDTH * (density - 0.1f) &&
                       Gdx.graphics.getHeight() >= MainApplicationListener.SCREEN_HEIGHT * (density - 0.1f))
                        return density;
                    else density -= 0.5f;
                }
                // Both tries failed, so the unscaled layout is used.
                return 1.0f;
            }
        } else {
            return 1.0f;
        }
    }
    
    /**
     * Throws NullPointerException if called before loadData, because both fonts are still null
     * then.
     */
    public static void setFontScale(float scale) {
        whiteFont.setScale(scale);
        blackFont.setScale(scale);
    }
    
    /**
     * This will load textures and generate fonts.
     */
    public static void loadData() {
        
        // The batch and the map are created before loadTextures, which writes into the map.
        spriteBatch = new SpriteBatch();
        textures = new HashMap<String, Texture>();
        
        // this will load textures
        loadTextures();
        
        // fonts
        String filename = "data/drawable/font/Galindo-Regular.ttf";
        // The cast truncates, so density 1.5 gives 37 rather than 37.5.
        int size = (int)(25f * DrawableData.getDensity());
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(filename));
        // The true argument flips the glyphs, matching the y-down cameras that
        // MainApplicationListener sets up with setToOrtho(true, ...).
        blackFont = generator.generateFont(size, FONT_CHARACTERS, true);
        blackFont.setColor(Color.BLACK);
        blackFont.setScale(1f);
        
        // Generated as a second font, not shared with blackFont, so each can keep its own colour.
        whiteFont = generator.generateFont(size, FONT_CHARACTERS, true);
        whiteFont.setColor(Color.WHITE);
        whiteFont.setScale(1f);
        
        // The generator is needed only while generating, so it is disposed after the second
        // generateFont call and no earlier.
        generator.dispose();
        
    }
    
    /**
     * Each put creates a texture from an internal asset file, and a missing file stops loading at
     * that point. Several keys differ from their file names: for example, "tesla_coil" maps to
     * tesla_coil_3.png.
     */
    private static void loadTextures() {
        
        // buttons
        textures.put("128x128", new Texture(Gdx.files.internal("data/drawable/buttons/128x128.png")));
        textures.put("128x128_down", new Texture(Gdx.files.internal("data/drawable/buttons/128x128_down.png")));
        textures.put("200x118", new Texture(Gdx.files.internal("data/drawable/buttons/200x118.png")));
        textures.put("200x118_down", new Texture(Gdx.files.internal("data/drawable/buttons/200x118_down.png")));
        textures.put("form", new Texture(Gdx.files.internal("data/drawable/ui/form.png")));
        textures.put("arrow_right", new Texture(Gdx.files.internal("data/drawable/ui/arrowRightNormal.png")));
        textures.put("arrow_right_down", new Texture(Gdx.files.internal("data/drawable/ui/arrowRightYellow.png")));
        textures.put("arrow_left", new Texture(Gdx.files.internal("data/drawable/ui/arrowLeftNormal.png")));
        textures.put("arrow_left_down", new Texture(Gdx.files.internal("data/drawable/ui/arrowLeftYellow.png")));
        
        // window buttons
        textures.put("window_button_big", 
                new Texture(Gdx.files.internal("data/drawable/ui/buttonNormal.png")));
        textures.put("window_button_big_down", 
                new Texture(Gdx.files.internal("data/drawable/ui/buttonPressed.png")));
        textures.put("window_button_rectangle", 
                new Texture(Gdx.files.internal("data/drawable/ui/buttonRectangle.png")));
        textures.put("window_button_rectangle_down", 
                new Texture(Gdx.files.internal("data/drawable/ui/buttonRectanglePressed.png")));
        textures.put("window_button_x", 
                new Texture(Gdx.files.internal("data/drawable/ui/buttonX.png")));
        textures.put("window_button_x_down", 
                new Texture(Gdx.files.internal("data/drawable/ui/buttonXPressed.png")));
        
        // building spots
        textures.put("base_building_spot", 
                new Texture(Gdx.files.internal("data/drawable/buildings/building_spot_B.png")));
        textures.put("frankie_factory", 
                new Texture(Gdx.files.internal("data/drawable/buildings/frankie_factory.png")));
        textures.put("main_scientist", 
                new Texture(Gdx.files.internal("data/drawable/buildings/main_scientist.png")));
        textures.put("mutate_lab", 
                new Texture(Gdx.files.internal("data/drawable/buildings/mutate_lab.png")));
        textures.put("tesla_coil", 
                new Texture(Gdx.files.internal("data/drawable/buildings/tesla_coil_3.png")));
        textures.put("tofu_tower", 
                new Texture(Gdx.files.internal("data/drawable/buildings/tofu_tower_2.png")));
        textures.put("tower_building_spot", 
                new Texture(Gdx.files.internal("data/drawable/buildings/building_spot_T.png")));
        
        // effects
        textures.put("blood_explosion", 
                new Texture(Gdx.files.internal("data/drawable/effects/blood_explosion.png")));
        textures.put("frankie_explosion", 
                new Texture(Gdx.files.internal("data/drawable/effects/frankie_explosion.png")));
        textures.put("lightning_particle", 
                new Texture(Gdx.files.internal("data/drawable/effects/lightning.png")));
        // Numbered explosion files are mapped to descriptive keys: explosion_3 to nuke,
        // explosion_2 to purple and explosion_1 to small.
        textures.put("nuke_explosion", 
                new Texture(Gdx.files.internal("data/drawable/effects/explosion_3.png")));
        textures.put("plasma_explosion", 
                new Texture(Gdx.files.internal("data/drawable/effects/plasma_explosion.png")));
        textures.put("purple_explosion", 
                new Texture(Gdx.files.internal("data/drawable/effects/explosion_2.png")));
        textures.put("small_explosion", 
                new Texture(Gdx.files.internal("data/drawable/effects/explosion_1.png")));
        
        // tiles
        textures.put("floor_tile", new Texture(Gdx.files.internal("data/drawable/floorTile.png")));
        textures.put("grass_tile", new Texture(Gdx.files.internal("data/drawable/grassTile.png")));
        textures.put("road_tile", new Texture(Gdx.files.internal("data/drawable/roadTile.png")));
        textures.put("wall_tile", new Texture(Gdx.files.internal("data/drawable/wallTile.png")));
        
        // icons
        textures.put("star_icon", new Texture(Gdx.files.internal("data/drawable/icon/star_icon.png")));
        // Called at this point in the sequence, after star_icon is in the map and before the UI
        // textures below it.
        IconDrawables.init();
        
        // UI
        textures.put("black_icon_circle", new Texture(Gdx.files.internal("data/drawable/ui/circle.png")));
        textures.put("tooltip", new Texture(Gdx.files.internal("data/drawable/ui/tooltip.png")));
        textures.put("window_background", 
                new Texture(Gdx.files.internal("data/drawable/ui/background.png")));
        textures.put("window_well", new Texture(Gdx.files.internal("data/drawable/ui/well.png")));
        
        
        // projectiles
        textures.put("laser_projectile", new Texture(Gdx.files.internal("data/drawable/effects/laser.png")));
        textures.put("plasma_projectile", new Texture(Gdx.files.internal("data/drawable/effects/plasma.png")));
        
        // units
        textures.put("frankie_move", 
                new Texture(Gdx.files.internal("data/drawable/unit/frankie_move_2.png")));
        textures.put("frankie_attack", 
                new Texture(Gdx.files.internal("data/drawable/unit/frankie_attack.png")));
        textures.put("batman_head", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/head_batman_move.png")));
        textures.put("bignose_head", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/head_bignose_move.png")));
        textures.put("bunny_head", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/head_bunny_move.png")));
        textures.put("melee_torso_move", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/body_melee_move.png")));
        textures.put("melee_torso_attack", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/body_melee_attack.png")));
        textures.put("onehand_torso_move", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/body_onehand_move.png")));
        textures.put("onehand_torso_attack", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/body_onehand_attack.png")));
        textures.put("twohand_torso_move", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/body_twohand_move.png")));
        textures.put("twohand_torso_attack", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/body_twohand_attack.png")));
        textures.put("four_legs", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/legs_four_move.png")));
        textures.put("three_legs", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/legs_three_move.png")));
        textures.put("two_legs", 
                new Texture(Gdx.files.internal("data/drawable/unit/bodypart/legs_two_move.png")));
        
        // title
        textures.put("title", new Texture(Gdx.files.internal("data/drawable/title.png")));
        textures.put("title_notext", new Texture(Gdx.files.internal("data/drawable/title_notext.png")));
        
        // other
        textures.put("sound_on", new Texture(Gdx.files.internal("data/drawable/icon/sound_on.png")));
        textures.put("sound_off", new Texture(Gdx.files.internal("data/drawable/icon/sound_off.png")));
        
    }
    
    /**
     * Besides every texture in the map, this also disposes both fonts and the batch. The fields
     * are not set back to null, so it belongs only at shutdown, where
     * MainApplicationListener.dispose calls it.
     */
    public static void unloadTextures() {
        for (Map.Entry<String, Texture> texture : textures.entrySet()) {
            texture.getValue().dispose();
        }
        whiteFont.dispose();
        blackFont.dispose();
        spriteBatch.dispose();
    }
    
    /**
     * Draws the title image without text. On small screens, the first rectangle uses the 800x480
     * size that resize gives the UI camera, instead of the window size.
     */
    public static void renderMenuBackground() {
        if (!MainApplicationListener.smallScreen)
            RenderUtils.blit(spriteBatch, textures.get("title_notext"), 
                             new RenderUtils.ScreenInfo(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), 
                             new RenderUtils.ScreenInfo(0, 0, 1920, 1080));
        else
           RenderUtils.blit(spriteBatch, textures.get("title_notext"), 
                             new RenderUtils.ScreenInfo(0, 0, MainApplicationListener.SCREEN_WIDTH, MainApplicationListener.SCREEN_HEIGHT), 
                             new RenderUtils.ScreenInfo(0, 0, 1920, 1080));
    }
    
    /**
     * Same layout choice as renderMenuBackground, but with the "title" texture.
     */
    public static void renderFrontScreen() {
        if (!MainApplicationListener.smallScreen)
            RenderUtils.blit(spriteBatch, textures.get("title"), 
                             new RenderUtils.ScreenInfo(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), 
                             new RenderUtils.ScreenInfo(0, 0, 1920, 1080));
        else
           RenderUtils.blit(spriteBatch, textures.get("title"), 
                             new RenderUtils.ScreenInfo(0, 0, MainApplicationListener.SCREEN_WIDTH, MainApplicationListener.SCREEN_HEIGHT), 
                             new RenderUtils.ScreenInfo(0, 0, 1920, 1080));
    }
    
}
