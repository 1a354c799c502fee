/*
 * A single-line text input drawn from the shared "form" texture, with focus, a blinking cursor, a
 * length limit and held-backspace repeat. Mouse down decides focus. Key-typed events append
 * allowed characters, and key-changed events handle backspace and submit. tick() must be called
 * regularly: it drives the blink and the delete repeat and clears the overstep flag. Each change
 * to the text recomputes the cursor offset from the measured width of the whole string.
 */
package com.solnotix.libgdx.zumpatalentov.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.KeyChangedEvent;
import com.solnotix.libgdx.zumpatalentov.util.KeyTypedEvent;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils.ScreenInfo;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils.TextAlligment;

import java.util.LinkedList;

public class TextForm {

	private String placeholder;
	/**
	 * Characters in entry order; deletion only ever removes the tail.
	 */
	private LinkedList<Character> text;

	private ButtonHorizontalAlignment horizontal;
	private int deltax;

	private ButtonVerticalAlignment vertical;
	private int deltay;

	private CallbackHandler callback;

	/**
	 * Cursor offset from the form's left edge: the measured text width plus 3.
	 */
	private int cursorPosx;
	private int cursorStep = 0;
	/**
	 * Ticks between cursor visibility toggles, so one full on-and-off cycle takes 60 ticks.
	 */
	private final int cursorStepCount = 30;
	private boolean cursorShow = true;
	private int deleteStep = 0;
	/**
	 * While backspace is held, one more character is removed every 6 ticks after the immediate
	 * delete on key down.
	 */
	private final int deleteStepCount = 6;
	private boolean deletePressed = false;
	
	private boolean focus = false;
	
	private int maxTextSize;
	/**
	 * Set when an allowed character is refused for length, and cleared at the end of every tick.
	 * Callers therefore see it only between that keystroke and the next tick.
	 */
	private boolean maxTextSizeOverstepped = false;

	public static final int formWidth = 600;
	public static final int formHeight = 105;

	private static final int formBegx = 0;
	private static final int formBegy = 0;
	private static final int formEndx = 800;
	private static final int formEndy = 200;

	private static final int cursorBegx = 800;
	private static final int cursorBegy = 0;
	private static final int cursorEndx = 15;
	private static final int cursorEndy = 192;

	/**
	 * Allow-list checked with indexOf. Any other typed character is ignored without a flag.
	 */
	public static final String possibleCharacters = "abcdefghijklmnoprstquvwxyzABCDEFGHIJKLMNOPRSTQUVWXYZ0123456789!@#$^&()_-;, ";
	
	public static int getDensityFormWidth() {
		return (int) (formWidth * DrawableData.getDensity());
	}

	public static int getDensityFormHeight() {
		return (int) (formHeight * DrawableData.getDensity());
	}
	
	public TextForm(String placeholder, ButtonHorizontalAlignment horizontal, int deltax, ButtonVerticalAlignment vertical,
			int deltay, int maxTextSize, CallbackHandler callback) {

		this.horizontal = horizontal;
		this.deltax = deltax;
		this.vertical = vertical;
		this.deltay = deltay;
		this.callback = callback;
		this.text = new LinkedList<Character>();
		this.placeholder = placeholder;
		this.maxTextSize = maxTextSize;
		// Run here so cursorPosx is set before the first render.
		recalculateCursorPos();
	}

	private void deleteLastChar() {
		// Deletion applies only while focused, and empty text is left unchanged.
		if (focus) {
			if (!text.isEmpty()) {
				text.removeLast();
				recalculateCursorPos();
			}
		}
	}

	public void handle(KeyChangedEvent e) {
		if (e.isDown()) {
			switch (e.getKeyPressed()) {
			case Keys.BACKSPACE:
				// Resets the repeat counter so the first repeat comes a full 6 ticks after this
				// immediate delete.
				deleteStep = 0;
				deletePressed = true;
				deleteLastChar();
				break;
			case Keys.ENTER:
				// Submit needs focus and a non-null callback. The text is not cleared afterwards.
				if (focus && callback != null) {
					this.callback.onSubmit(getText());
				}
				break;
			}
		} else {
			switch (e.getKeyPressed()) {
			case Keys.BACKSPACE:
				// Releasing backspace stops the repeat whether or not the form is focused.
				deletePressed = false;
				break;
			}
		}
	}

	public void handle(KeyTypedEvent e) {
		// Length is checked only after the allow-list, so a disallowed character never sets the
		// overstep flag. With maxTextSize 10, the eleventh allowed character is dropped and sets
		// the flag.
		if (focus && possibleCharacters.indexOf(e.getKeyPressed()) != -1) {
			if (text.size() < maxTextSize) {
				text.add(e.getKeyPressed());
				recalculateCursorPos();
			} else {
				maxTextSizeOverstepped = true;
			}
		}
	}

	public void handle(MouseEvent e) {
		// Any mouse down outside the form removes focus. A down inside focuses, shows the
		// on-screen keyboard and restarts the blink count.
		if (e.mouseDown()) {
			if (this.checkIfClicked(e.getUiUnprojectedX(), e.getUiUnprojectedY())) {
				focus = true;
				Gdx.input.setOnscreenKeyboardVisible(true);
				cursorStep = 0;
			} else {
				focus = false;
			}
		}
	}

	public void tick() {
		// Example of a held key: key down deletes one character, then ticks 1 to 6 reach the count
		// and delete another, repeating every 6 ticks until release.
		if (deletePressed) {
			deleteStep++;
			if (deleteStep >= deleteStepCount) {
				deleteStep = 0;
				deleteLastChar();
			}
		}
		cursorStep++;
		if (cursorStep >= cursorStepCount) {
			if (cursorShow) {
				cursorShow = false;
			} else {
				cursorShow = true;
			}
			cursorStep = 0;
		}
		maxTextSizeOverstepped = false;
	}

	public void render() {
		RenderUtils.blit(DrawableData.spriteBatch, DrawableData.textures.get("form"),
				new ScreenInfo(calculateX(), calculateY(), getDensityFormWidth(), getDensityFormHeight()),
				new ScreenInfo(formBegx, formBegy, formEndx, formEndy));

		// The grey placeholder appears only when the text is empty and the form is unfocused.
		if (getText().length() != 0) {
			RenderUtils.blitText(DrawableData.spriteBatch, getText(), calculateX(),
					calculateY() + getDensityFormHeight() - 18, TextAlligment.LEFT,
					TextAlligment.TOP);
		} else {
			if (!focus) {
				RenderUtils.blitText(DrawableData.spriteBatch, placeholder,
						calculateX(), calculateY() + getDensityFormHeight() - 15, Color.GRAY, TextAlligment.LEFT,
						TextAlligment.TOP);
			}
		}

		if (focus) {
			if (cursorShow) {
				// The cursor comes from another region of the same "form" texture, scaled by
				// density and placed at the measured text offset.
				RenderUtils.blit(DrawableData.spriteBatch, DrawableData.textures.get("form"),
						new ScreenInfo(calculateX() + cursorPosx,
								calculateY() + (int) (56 * DrawableData.getDensity()),
								(int) (4 * DrawableData.getDensity()), (int) (38 * DrawableData.getDensity())),
						new ScreenInfo(cursorBegx, cursorBegy, cursorEndx, cursorEndy));
			}
		}
	}

	/**
	 * Rebuilds the string on every call; render calls it twice for non-empty text.
	 */
	private String getText() {
		StringBuilder out = new StringBuilder();
		for (Character c : text) {
			out.append(c);
		}
		return out.toString();
	}

	/**
	 * Replaces the content without the allow-list or maxTextSize checks, then moves the cursor to
	 * the new end.
	 */
	public void setText(String s) {
		text.clear();
		for (int i = 0; i < s.length(); i++) {
			text.add(s.charAt(i));
		}
		recalculateCursorPos();
	}

	public boolean isMaxTextSizeOverstepped() {
		return maxTextSizeOverstepped;
	}

	/**
	 * Strict bounds test against the density-scaled form size, so edge points miss.
	 */
	public boolean checkIfClicked(float x, float y) {
		if (calculateX() < x && calculateX() + getDensityFormWidth() > x) {
			if (calculateY() < y && calculateY() + getDensityFormHeight() > y) {
				return true;
			}
		}
		return false;
	}

	private void recalculateCursorPos() {
		String composedText = getText();
		// Measured with blackFont at its current scale. ClickableButton resets that scale to 1
		// after drawing its captions.
		cursorPosx = (int) DrawableData.blackFont.getBounds(composedText).width + 3;
	}

	private int calculateX() {
		return RenderUtils.calculateX(horizontal, deltax, getDensityFormWidth());
	}

	private int calculateY() {
		return RenderUtils.calculateY(vertical, deltay, getDensityFormHeight());
	}

	public interface CallbackHandler {
		public void onSubmit(String text);
	}
}
