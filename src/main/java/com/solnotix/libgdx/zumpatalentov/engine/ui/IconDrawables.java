/*
 * Holds the icon textures as static fields, each loaded from an internal asset file when the class
 * is initialized. The Icon enum reads them, so the first use of either class loads them all.
 * init() has an empty body, but calling it forces that initialization, which lets the caller
 * choose when loading happens, for instance once the libGDX graphics context exists.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 *
 * drawables with icons for buildings, upgrades, currencies etc.
 *
 */
public class IconDrawables {

    /**
     * Calling any static method makes the JVM run the field initializers below, in textual order,
     * if they have not run yet.
     */
    public static void init() {
        //dummy for initialization
    }

    /**
     * Paths resolve through Gdx.files.internal. A missing or unreadable file throws during class
     * initialization, after which both IconDrawables and Icon can no longer be used. The fields
     * are public and not final, but reassigning one after Icon is initialized will not change that
     * icon, since each constant keeps the Texture it read.
     */
    public static Texture TESLA_COIL_ICON = new Texture(Gdx.files.internal("data/drawable/icon/coil_icon.png"));
    public static Texture FRANKIE_ICON = new Texture(Gdx.files.internal("data/drawable/icon/frankie_icon.png"));
    public static Texture CANCEL_ICON = new Texture(Gdx.files.internal("data/drawable/icon/cancel_icon.png"));
    public static Texture COIN_ICON = new Texture(Gdx.files.internal("data/drawable/icon/coin_icon.png"));
    public static Texture TOFU_ICON = new Texture(Gdx.files.internal("data/drawable/icon/tofu_cheese.png"));
    public static Texture MUTATE_LAB_ICON = new Texture(Gdx.files.internal("data/drawable/icon/mutate_lab_icon.png"));
    public static Texture TOFU_TOWER_ICON = new Texture(Gdx.files.internal("data/drawable/icon/tofu_tower_icon.png"));
    /**
     * The destroy icon is loaded from the sell image.
     */
    public static Texture DESTROY_ICON = new Texture(Gdx.files.internal("data/drawable/icon/sell_icon.png"));
    public static Texture DESTROY_NOBORDER = new Texture(Gdx.files.internal("data/drawable/icon/destroy_noborder.png"));
    /**
     * The heart upgrade uses the permanent_health image; Icon reads it as a 128 by 128 region like
     * the other upgrade icons.
     */
    public static Texture UPGRADE_HEART = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/permanent_health.png"));
    public static Texture UPGRADE_MUSCLE = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/muscle.png"));
    public static Texture UPGRADE_SPAWN_SPEED = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/tripostavy.png"));
    public static Texture UPGRADE_MOV_SPEED = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/wingfoot.png"));
    public static Texture UPGRADE_ATTACK_SPEED = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/mec.png"));
    public static Texture UPGRADE_EXPLOSION = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/vybuch.png"));
    /**
     * Permanent upgrade icons come from the same upgrades folder as the plain upgrade icons.
     */
    public static Texture UPGRADE_PERMANENT_MUSCLE = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/permanent_muscle.png"));
    public static Texture UPGRADE_PERMANENT_SPAWN_SPEED = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/permanent_spawn.png"));
    public static Texture UPGRADE_PERMANENT_MOV_SPEED = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/permanent_speed.png"));
    public static Texture UPGRADE_PERMANENT_ATTACK_SPEED = new Texture(Gdx.files.internal("data/drawable/icon/upgrades/permanent_sword.png"));
    /**
     * Body part icons come from the bodypart folder, and Icon reads each of them as a 64 by 64
     * region.
     */
    public static Texture BODY_PART_ICON_HEAD_BATMAN = new Texture(Gdx.files.internal("data/drawable/icon/bodypart/head_batman.png"));
    public static Texture BODY_PART_ICON_HEAD_BIGNOSE = new Texture(Gdx.files.internal("data/drawable/icon/bodypart/head_bignose.png"));
    public static Texture BODY_PART_ICON_HEAD_BUNNY = new Texture(Gdx.files.internal("data/drawable/icon/bodypart/head_bunny.png"));
    public static Texture BODY_PART_ICON_TORSO_MELEE = new Texture(Gdx.files.internal("data/drawable/icon/bodypart/body_melee.png"));
    public static Texture BODY_PART_ICON_TORSO_ONEHAND = new Texture(Gdx.files.internal("data/drawable/icon/bodypart/body_onehand.png"));
    public static Texture BODY_PART_ICON_TORSO_TWOHAND = new Texture(Gdx.files.internal("data/drawable/icon/bodypart/body_twohand.png"));
    public static Texture BODY_PART_ICON_LEGS_TWO = new Texture(Gdx.files.internal("data/drawable/icon/bodypart/legs_two.png"));
    public static Texture BODY_PART_ICON_LEGS_THREE = new Texture(Gdx.files.internal("data/drawable/icon/bodypart/legs_three.png"));
    public static Texture BODY_PART_ICON_LEGS_FOUR = new Texture(Gdx.files.internal("data/drawable/icon/bodypart/legs_four.png"));

}
