/*
 * An image button with a centred label and an optional caption. It tracks a press across mouse
 * events and runs a callback when the press is released inside it. handle() records the pointer on
 * down and drag. On up it tests only the last recorded position, then clears the press. render()
 * draws the pressed image while the pointer is held inside or the button is disabled, then draws
 * the label and any modifier caption. Position is recomputed on every call from the alignment, the
 * offset and the density-scaled image size, so no coordinates are stored.
 */
package com.solnotix.libgdx.zumpatalentov.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils.ScreenInfo;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils.TextAlligment;

public class ClickableButton {

	protected ButtonHorizontalAlignment horizontal;
	protected int deltax;

	protected ButtonVerticalAlignment vertical;
	protected int deltay;

	protected String text;
	protected ButtonImageEnum imageType;

	protected CallbackHandler callback;
	protected boolean disabled;

	protected ButtonModifier modifier;
	/**
	 * Set on mouse down and cleared on mouse up. Together with mousePos it decides both the
	 * pressed look and whether a release counts as a click.
	 */
	protected boolean mouseClicked = false;
	/**
	 * Last pointer position in UI coordinates, updated on down and drag. The position carried by
	 * the up event itself is never read.
	 */
	protected Vector2 mousePos = new Vector2();

	public ClickableButton(ButtonHorizontalAlignment horizontal, int deltax, ButtonVerticalAlignment vertical,
			int deltay, String text, ButtonImageEnum imageType, CallbackHandler callback, boolean disabled) {

		this.horizontal = horizontal;
		this.deltax = deltax;
		this.vertical = vertical;
		this.deltay = deltay;
		this.text = text;
		this.imageType = imageType;
		this.callback = callback;
		this.modifier = ButtonModifier.NONE;
		this.disabled = disabled;
	}

	/**
	 * Builds an enabled button, then replaces the NONE modifier set by the main constructor.
	 */
	public ClickableButton(ButtonHorizontalAlignment horizontal, int deltax, ButtonVerticalAlignment vertical,
			int deltay, String text, ButtonImageEnum imageType, CallbackHandler callback, ButtonModifier modifier) {

		this(horizontal, deltax, vertical, deltay, text, imageType, callback, false);
		this.modifier = modifier;
	}

	protected int calculateX() {
		return RenderUtils.calculateX(horizontal, deltax, imageType.getDensitySizex());
	}

	protected int calculateY() {
		return RenderUtils.calculateY(vertical, deltay, imageType.getDensitySizey());
	}

	/**
	 * Strict bounds test, so a point exactly on an edge misses. With a left edge of 100 and a
	 * scaled width of 192, x hits only when 100 < x < 292.
	 */
	public boolean checkIfClicked(float x, float y) {
		if (calculateX() < x && calculateX() + imageType.getDensitySizex() > x) {
			if (calculateY() < y && calculateY() + imageType.getDensitySizey() > y) {
				return true;
			}
		}
		return false;
	}

	public void click() {
		callback.onButtonPressed();
	}

	/**
	 * Disabled buttons ignore every event. Down is recorded wherever it lands, so a press that
	 * starts outside and is dragged inside still clicks on release. An up without an earlier down
	 * does nothing.
	 */
	public void handle(MouseEvent me) {
		if (!disabled) {
			if (me.mouseDown()) {
				mouseClicked = true;
				mousePos.x = me.getUiUnprojectedX();
				mousePos.y = me.getUiUnprojectedY();
			} else if (me.mouseDragged()) {
				mousePos.x = me.getUiUnprojectedX();
				mousePos.y = me.getUiUnprojectedY();
			} else if (me.mouseUp()) {
				if (mouseClicked) {
					// Cleared before the hit test, so a release outside the button also ends the
					// press and the next up cannot click.
					mouseClicked = false;
					if (checkIfClicked(mousePos.x, mousePos.y)) {
						click();
					}
				}
			}
		}
	}

	protected void renderClicked() {
		RenderUtils.blit(DrawableData.spriteBatch, DrawableData.textures.get(imageType.getClickedTextName()),
				new ScreenInfo(calculateX(), calculateY(), imageType.getDensitySizex(), imageType.getDensitySizey()),
				new ScreenInfo(imageType.getClickedTextBegx(), imageType.getClickedTextBegy(),
						imageType.getClickedTextEndx(), imageType.getClickedTextEndy()));
	}

	public void render() {
		int textDeltay = 0;
		// The pressed look needs both the held flag and the pointer inside. A disabled button
		// always shows the pressed image.
		if ((checkIfClicked(mousePos.x, mousePos.y) && mouseClicked) || disabled) {
			renderClicked();

			// While the pressed image shows, the label and caption are moved by one unit on y.
			textDeltay = 1;
		} else {
			RenderUtils.blit(DrawableData.spriteBatch, DrawableData.textures.get(imageType.getTextName()),
					new ScreenInfo(calculateX(), calculateY(), imageType.getDensitySizex(), imageType.getDensitySizey()),
					new ScreenInfo(imageType.getTextBegx(), imageType.getTextBegy(), imageType.getTextEndx(),
							imageType.getTextEndy()));
		}

		// The label is centred on the image centre, for example at x + 96 for a scaled width of
		// 192.
		RenderUtils.blitText(DrawableData.spriteBatch, text,
				calculateX() + imageType.getDensitySizex() / 2, calculateY() + imageType.getDensitySizey() / 2
						+ textDeltay,
				TextAlligment.MIDDLE, TextAlligment.MIDDLE);

		String modifierText;
		BitmapFont.TextBounds tb;
		float modifierDeltaX, modifierDeltaY;
		switch (modifier) {
		case NONE:
			break;
		case DONE:

			// The caption sits a quarter of the image height from the centre line. With a scaled
			// height of 64 that is centre + 16 + 1, plus the pressed offset.
			RenderUtils.blitText(DrawableData.spriteBatch, "Done",
					calculateX() + imageType.getDensitySizex() / 2, calculateY() + imageType.getDensitySizey() / 2
							+ imageType.getDensitySizey() / 4 + 1 + textDeltay,
					Color.GREEN, TextAlligment.MIDDLE, TextAlligment.MIDDLE);

			// Sets the shared font scale back to 1 so later draws start from the default scale.
			DrawableData.setFontScale(1f);
			break;
		case EMPTY:
			modifierText = "Empty";
			// The scale is set before measuring, so the bounds match the size the text is drawn
			// at.
			DrawableData.setFontScale(0.75f);

			// Half the measured width and height are subtracted to centre the caption. The white
			// copy is drawn 2 units to the right first, so the coloured copy lies over it.
			tb = DrawableData.whiteFont.getBounds(modifierText);
			modifierDeltaX = tb.width / 2f;
			modifierDeltaY = tb.height / 2f;
			DrawableData.whiteFont.draw(DrawableData.spriteBatch, modifierText,
					calculateX() + imageType.getDensitySizex() / 2 + 2 - modifierDeltaX,
					calculateY() + imageType.getDensitySizey() / 2 + imageType.getDensitySizey() / 4
							+ 2 - modifierDeltaY + textDeltay);
			// blackFont is shared through DrawableData, so it is coloured only for this draw.
			DrawableData.blackFont.setColor(Color.RED);
			DrawableData.blackFont.draw(DrawableData.spriteBatch, modifierText,
					calculateX() + imageType.getDensitySizex() / 2 - modifierDeltaX,
					calculateY() + imageType.getDensitySizey() / 2 + imageType.getDensitySizey() / 4
							+ 2 - modifierDeltaY + textDeltay);
			// Restores the default colour so other users of the shared blackFont are not tinted.
			DrawableData.blackFont.setColor(Color.BLACK);

			DrawableData.setFontScale(1f);
			break;
		case COMING_SOON:
			modifierText = "Coming soon";
			// This caption uses a smaller scale than Empty at 0.75 and Recommended at 0.8, and is
			// measured after scaling as above.
			DrawableData.setFontScale(0.65f);

			tb = DrawableData.whiteFont.getBounds(modifierText);
			modifierDeltaX = tb.width / 2f;
			modifierDeltaY = tb.height / 2f;
			DrawableData.whiteFont.draw(DrawableData.spriteBatch, modifierText,
					calculateX() + imageType.getDensitySizex() / 2 + 2 - modifierDeltaX,
					calculateY() + imageType.getDensitySizey() / 2 + imageType.getDensitySizey() / 4
							+ 2 - modifierDeltaY + textDeltay);
			DrawableData.blackFont.setColor(Color.RED);
			DrawableData.blackFont.draw(DrawableData.spriteBatch, modifierText,
					calculateX() + imageType.getDensitySizex() / 2 - modifierDeltaX,
					calculateY() + imageType.getDensitySizey() / 2 + imageType.getDensitySizey() / 4
							+ 2 - modifierDeltaY + textDeltay);
			DrawableData.blackFont.setColor(Color.BLACK);

			DrawableData.setFontScale(1f);
			break;
		case RECOMMENDED:
			modifierText = "Recommended";
			DrawableData.setFontScale(0.8f);

			tb = DrawableData.whiteFont.getBounds(modifierText);
			modifierDeltaX = tb.width / 2f;
			modifierDeltaY = tb.height / 2f;
			DrawableData.whiteFont.draw(DrawableData.spriteBatch, modifierText,
					calculateX() + imageType.getDensitySizex() / 2 + 2 - modifierDeltaX,
					calculateY() + imageType.getDensitySizey() / 2 + imageType.getDensitySizey() / 4
							+ 2 - modifierDeltaY + textDeltay);
			// Dark green: full alpha, half green, no red or blue.
			DrawableData.blackFont.setColor(new Color(0, 0.5f, 0, 1));
			DrawableData.blackFont.draw(DrawableData.spriteBatch, modifierText,
					calculateX() + imageType.getDensitySizex() / 2 - modifierDeltaX,
					calculateY() + imageType.getDensitySizey() / 2 + imageType.getDensitySizey() / 4
							+ 2 - modifierDeltaY + textDeltay);
			DrawableData.blackFont.setColor(Color.BLACK);

			DrawableData.setFontScale(1f);
			break;
		default:
			break;
		}
	}

	/**
	 * Run by click() with no arguments when a press is released inside an enabled button.
	 */
	public interface CallbackHandler {
		public void onButtonPressed();
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public void setModifier(ButtonModifier modifier) {
		this.modifier = modifier;
	}
	
	public ButtonModifier getModifier() {
		return modifier;
	}

}
