/*
 * Shows a grid of level buttons and a music toggle, and saves the player's progress in the
 * "progress" preferences under the key "level". The one-argument constructor only builds buttons
 * from the stored progress. The two-argument constructor, used after a level ends, also updates
 * that progress and opens a result window. While that window is visible, it takes all mouse input.
 * The Escape key exits the app in either case.
 */
package com.solnotix.libgdx.zumpatalentov.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.MainApplicationListener;
import com.solnotix.libgdx.zumpatalentov.SoundData;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.Window;
import com.solnotix.libgdx.zumpatalentov.engine.ui.window.WonWindow;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonImageEnum;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ClickableButton;
import com.solnotix.libgdx.zumpatalentov.ui.UIHandler;
import com.solnotix.libgdx.zumpatalentov.util.InputData;
import com.solnotix.libgdx.zumpatalentov.util.KeyChangedEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class SelectLevelScreen implements Screen {

	private UIHandler uiHandler;

	/**
	 * The entries run in button order, and their count sets how many grid cells get buttons and
	 * the highest progress value that can be saved.
	 */
	private static final String[] levels = { "1.txt", "2.txt", "3.txt",
			"4.txt", "5.txt", "6.txt", "7.txt" };

	private Preferences prefs;

	protected MainApplicationListener main;
	/**
	 * This stays null unless a level has just ended, so both tick and renderUI check it first.
	 */
	protected Window window = null;

	public SelectLevelScreen(MainApplicationListener main) {

		prefs = Gdx.app.getPreferences("progress");
		this.main = main;
		SoundData.playMenuMusic();
		loadButtons();
	}

	public SelectLevelScreen(MainApplicationListener main, boolean won) {
		// this(main) has already built the buttons from the old progress, and loadButtons is
		// called again below so the newly unlocked level shows.
		this(main);

		boolean max = false;
		int progres = 0;
		if (prefs.contains("level")) {
			progres = Integer.parseInt(prefs.getString("level"));
		}
		// Only a win unlocks the next level.
		if (won) {
			progres++;
		}
		// Progress is capped at the last index. For example, winning with progress 6 gives 7,
		// which is clamped back to 6 and marks the game as completed.
		if (progres >= levels.length) {
			progres = levels.length - 1;
			max = true;
		}
		prefs.putInteger("level", progres);
		prefs.flush();

		String first, second;
		if (won) {
			first = "Somebody has won!";
			if (max) {
				second = "You have completed the game.";
			} else {
				second = "New level has been unlocked.";
			}
		} else {
			first = "You lost.";
			second = "Try harder next time.";
		}

		loadButtons();
		window = new WonWindow(first, second);

	}

	/**
	 * Lays the buttons out on a 4-column by 3-row grid, numbered row by row as i + j * 4. For
	 * example, j = 1 and i = 2 gives index 6, which is labelled "7" and loads "7.txt". A missing
	 * "level" key is saved as 0, so on a first run only the first button is unlocked.
	 */
	protected final void loadButtons() {
		int[] widthPos = { -300, -100, 100, 300 };
		int[] heightPos = { -160, 0, 160 };
		String[] level = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };
		int progres = 0;
		if (prefs.contains("level")) {
			progres = Integer.parseInt(prefs.getString("level"));
		} else {
			prefs.putInteger("level", progres);
		}
		prefs.flush();
		uiHandler = new UIHandler();
		for (int j = 0; j < heightPos.length; j++) {
			for (int i = 0; i < widthPos.length; i++) {
				// The grid has 12 cells but only 7 levels, so the cells after the seventh are
				// skipped.
				if ((i + j * widthPos.length) >= levels.length) {
					continue;
				}
				// Final copies of the loop counters let the click callback pick the file that
				// belongs to its own button.
				final int cpyJ = j;
				final int cpyI = i;
				// Levels beyond the saved progress are shown locked
				uiHandler.addButton(new ClickableButton(
						ButtonHorizontalAlignment.MIDDLE, widthPos[i],
						ButtonVerticalAlignment.MIDDLE, heightPos[j],
						level[i + j * widthPos.length],
						ButtonImageEnum.WH_128_128, new ClickableButton.CallbackHandler() {
							@Override
							public void onButtonPressed() {
								main.setScreen(new MainGameScreen(main,
										"data/levels/" + levels[cpyI + cpyJ * widthPos.length]));
							}

						}, i + j * widthPos.length > progres));
			}
		}

	}

	@Override
	public void tick() {
		boolean handle = true;
		// An open result window blocks input. Mouse events go only to the window, and the window
		// is ticked with the cursor mapped through the UI camera. Level buttons and the speaker
		// icon receive nothing.
		if (window != null && !window.isHidden()) {
			for (MouseEvent me : InputData.mouseEvents) {
				window.handle(me);
			}
			Vector3 unprojectedPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(),
					0);
			main.getUICamera().unproject(unprojectedPos);

			window.tick(unprojectedPos.x, unprojectedPos.y);
			handle = false;
		}
		if (handle) {

			for (MouseEvent me : InputData.mouseEvents) {

				uiHandler.handle(me);

				// These are the speaker icon's position, a 32-unit square 2 units in from the
				// top-right corner. They must match the values used in renderUI.
				int x = RenderUtils.calculateX(ButtonHorizontalAlignment.RIGHT,
						-2, 32);
				int y = RenderUtils.calculateY(ButtonVerticalAlignment.TOP,
						2, 32);

				// Clicking the speaker icon toggles the menu music
				if (me.mouseDown()) {
					// The hit test uses strict inequalities, so clicks exactly on the icon's edge
					// do nothing.
					if (me.getUiUnprojectedX() > x
							&& me.getUiUnprojectedX() < x + 32
							&& me.getUiUnprojectedY() > y
							&& me.getUiUnprojectedY() < y + 32) {
						if (SoundData.SOUND_IS_ON == false) {
							SoundData.SOUND_IS_ON = true;
							SoundData.playMenuMusic();
						} else {
							SoundData.SOUND_IS_ON = false;
							SoundData.stopMenuMusic();
						}
					}
				}

			}
		}
		// Escape is checked outside the window check, so it exits the app even while a result
		// window is open.
		for (KeyChangedEvent kce : InputData.keyChangedEvents) {
			if (kce.getKeyPressed() == Input.Keys.ESCAPE) {
				if (kce.isDown()) {
					Gdx.app.exit();
				}
			}
		}

	}

	@Override
	public void render() {

	}

	@Override
	public void renderUI() {
		DrawableData.renderMenuBackground();
		// The sound icon is drawn from the 64x64 source region of its texture, scaled down to
		// 32x32 on screen.
		int x = RenderUtils.calculateX(ButtonHorizontalAlignment.RIGHT,
				-2, 32);
		int y = RenderUtils.calculateY(ButtonVerticalAlignment.TOP,
				2, 32);
		if (SoundData.SOUND_IS_ON == false) {
			RenderUtils.blit(DrawableData.spriteBatch,
					DrawableData.textures.get("sound_off"),
					new RenderUtils.ScreenInfo(x, y, 32, 32), new RenderUtils.ScreenInfo(0, 0, 64, 64));
		} else {
			RenderUtils
					.blit(DrawableData.spriteBatch,
							DrawableData.textures.get("sound_on"),
							new RenderUtils.ScreenInfo(x, y, 32, 32), new RenderUtils.ScreenInfo(0, 0,
									64, 64));
		}
		uiHandler.render();

		// The window is drawn last so it sits on top of the grid.
		if (window != null) {
			window.renderUI();
		}

	}

	@Override
	public void handleBackButtonPressed() {

	}

	@Override
	public void handleMenuButtonPressed() {

	}

}
