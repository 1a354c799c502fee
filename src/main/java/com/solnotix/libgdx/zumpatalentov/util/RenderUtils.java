/*
 * Positions and draws sprites and outlined text with libGDX. calculateX and calculateY turn an
 * alignment, a density-scaled offset and an element size into screen coordinates, using the fixed
 * SCREEN_WIDTH or SCREEN_HEIGHT when smallScreen is set. blit draws a texture region flipped in y,
 * optionally rotated. Each blitText measures the text with whiteFont and shifts the anchor per
 * TextAlligment, then draws a white backing copy and a blackFont copy on top through
 * DrawableData.spriteBatch; the colour overloads recolour the shared fonts and reset them
 * afterwards.
 */
package com.solnotix.libgdx.zumpatalentov.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.MainApplicationListener;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;

public final class RenderUtils {

    /**
     * Horizontal switches read LEFT, MIDDLE and RIGHT, vertical ones TOP, MIDDLE and BOTTOM; any
     * other value leaves the shift at 0.
     */
    public enum TextAlligment {
	        LEFT, MIDDLE, RIGHT, TOP, BOTTOM;

    }

    /**
     * Integer rectangle: the screen destination as blit's first argument, or a source region in
     * texture pixels as its second.
     */
    public static class ScreenInfo {
        int posx;
        int posy;
        int sizex;
        int sizey;

        public ScreenInfo(final int posx, final int posy, final int sizex,
                          final int sizey) {
            super();
            this.posx = posx;
            this.posy = posy;
            this.sizex = sizex;
            this.sizey = sizey;
        }

        /**
         * Casts each float toward zero, dropping fractions; 10.9f becomes 10 and -0.5f becomes 0.
         */
        public ScreenInfo(final float posx, final float posy,
                          final float sizex, final float sizey) {
            super();
            this.posx = (int) posx;
            this.posy = (int) posy;
            this.sizex = (int) sizex;
            this.sizey = (int) sizey;
        }
    }

    /**
     * Scales deltax by DrawableData.getDensity(), truncates it, and adds it to 0, to the centre
     * minus half of sizex, or to the right edge minus sizex. With width 800, density 1.5, deltax
     * 10 and sizex 100: LEFT gives 15, MIDDLE 400 + 15 - 50 = 365, RIGHT 800 + 15 - 100 = 715.
     */
    public static int calculateX(
            final ButtonHorizontalAlignment horizontal, final int deltax,
            final int sizex) {
        int width = Gdx.graphics.getWidth();
        // With smallScreen set, layout uses the fixed SCREEN_WIDTH instead of the real window
        // width.
        if (MainApplicationListener.smallScreen) {
            width = MainApplicationListener.SCREEN_WIDTH;
        }
        switch (horizontal) {
            case LEFT:
                return (int) (deltax * DrawableData.getDensity());
            case MIDDLE:
                return width / 2 + (int) (deltax * DrawableData.getDensity())
                        - sizex / 2;
            case RIGHT:
                return width + (int) (deltax * DrawableData.getDensity())
                        - sizex;
            // Any other alignment yields -1; a null alignment throws NullPointerException at the
            // switch.
            default:
                return -1;
        }
    }

    /**
     * Same rule along y: with height 480, density 2, deltay -20 and sizey 40, TOP gives -40,
     * MIDDLE 240 - 40 - 20 = 180, and BOTTOM 480 - 40 - 40 = 400.
     */
    public static int calculateY(final ButtonVerticalAlignment vertical,
                                 final int deltay, final int sizey) {
        int height = Gdx.graphics.getHeight();
        if (MainApplicationListener.smallScreen) {
            height = MainApplicationListener.SCREEN_HEIGHT;
        }
        switch (vertical) {
            case TOP:
                return (int) (deltay * DrawableData.getDensity());
            case MIDDLE:
                return height / 2 + (int) (deltay * DrawableData.getDensity())
                        - sizey / 2;
            case BOTTOM:
                return height + (int) (deltay * DrawableData.getDensity())
                        - sizey;
            default:
                return -1;
        }
    }

    /**
     * Stretches the textureDesc region onto the screenPos rectangle, flipped vertically and not
     * horizontally.
     */
    public static void blit(final SpriteBatch sb, final Texture what,
			final ScreenInfo screenPos, final ScreenInfo textureDesc) {
		sb
				.draw(what, screenPos.posx, screenPos.posy, screenPos.sizex,
						screenPos.sizey, textureDesc.posx, textureDesc.posy,
						textureDesc.sizex, textureDesc.sizey, false, true);
	}

	/**
	 * Rotates by rotation degrees around the rectangle's centre (half of sizex and sizey,
	 * integer-divided) at scale 1.
	 */
	public static void blit(final SpriteBatch sb, final Texture what,
			final ScreenInfo screenPos, final ScreenInfo textureDesc,
			final float rotation) {
		sb.draw(what, screenPos.posx, screenPos.posy, screenPos.sizex / 2,
				screenPos.sizey / 2, screenPos.sizex, screenPos.sizey, 1, 1,
				rotation, textureDesc.posx, textureDesc.posy, textureDesc.sizex,
				textureDesc.sizey, false, true);
	}

	/**
	 * Both copies share one offset from the whiteFont bounds. Centred text 60 wide at x 100 starts
	 * at 70, and the white copy at 72, 2 pixels over on both axes.
	 */
	public static void blitText(final SpriteBatch sb, final CharSequence text,
			final int x, final int y, final TextAlligment horizontal,
			final TextAlligment vertical) {
		final BitmapFont.TextBounds tb = DrawableData.whiteFont
				.getBounds(text);
		float deltax = 0;
		float deltay = 0;
		switch (horizontal) {
		case LEFT:
			deltax = 0;
			break;
		case MIDDLE:
			deltax = tb.width / 2;
			break;
		case RIGHT:
			deltax = tb.width;
			break;
			default:
		}
		switch (vertical) {
		case MIDDLE:
			deltay = tb.height / 2;
			break;
		case TOP:
			deltay = tb.height;
			break;
		case BOTTOM:
			deltay = 0;
			break;
			default:
		}
		DrawableData.whiteFont.draw(DrawableData.spriteBatch, text, x + 2
				- deltax, y + 2 - deltay);
		DrawableData.blackFont.draw(DrawableData.spriteBatch, text, x - deltax,
				y - deltay);
	}

	public static void blitText(final SpriteBatch sb, final CharSequence text,
			final int x, final int y, final Color color,
			final TextAlligment horizontal, final TextAlligment vertical) {
		final BitmapFont.TextBounds tb = DrawableData.whiteFont
				.getBounds(text);
		float deltax = 0;
		float deltay = 0;
		switch (horizontal) {
		case LEFT:
			deltax = 0;
			break;
		case MIDDLE:
			deltax = tb.width / 2;
			break;
		case RIGHT:
			deltax = tb.width;
			break;
			default:
		}
		switch (vertical) {
		case MIDDLE:
			deltay = tb.height / 2;
			break;
		case TOP:
			deltay = tb.height;
			break;
		case BOTTOM:
			deltay = 0;
			break;
			default:
		}
		// Reference comparison: only the Color.WHITE constant itself skips the white backing copy,
		// which here shifts 2 pixels in x only.
		if (color != Color.WHITE) {
			DrawableData.whiteFont.draw(DrawableData.spriteBatch,
					text, x + 2 - deltax, y - deltay);
		}
		DrawableData.blackFont.setColor(color);
		DrawableData.blackFont.draw(DrawableData.spriteBatch, text, x
				- deltax, y - deltay);
		// blackFont is shared, so its colour goes back to black for later callers.
		DrawableData.blackFont.setColor(Color.BLACK);
	}

	public static void blitText(final SpriteBatch sb, final CharSequence text,
			final ButtonHorizontalAlignment horizontal, final int deltax,
			final ButtonVerticalAlignment vertical, final int deltay,
			final TextAlligment textHorizontal,
			final TextAlligment textVertical) {
		final BitmapFont.TextBounds tb = DrawableData.whiteFont
				.getBounds(text);
		float textDeltax = 0;
		float textDeltay = 0;
		switch (textHorizontal) {
		case LEFT:
			textDeltax = 0;
			break;
		case MIDDLE:
			textDeltax = tb.width / 2;
			break;
		case RIGHT:
			textDeltax = tb.width;
			break;
			default:
		}
		switch (textVertical) {
		case MIDDLE:
			textDeltay = tb.height / 2;
			break;
		case TOP:
			textDeltay = tb.height;
			break;
		case BOTTOM:
			textDeltay = 0;
			break;
			default:
		}
		// A size of 0 makes the alignment point itself the text anchor, so MIDDLE gives width/2
		// plus the scaled offset.
		final int calculatedX = calculateX(horizontal, deltax, 0);
		final int calculatedY = calculateY(vertical, deltay, 0);
		DrawableData.whiteFont.draw(DrawableData.spriteBatch, text,
				calculatedX + 2 - textDeltax, calculatedY + 2 - textDeltay);
		DrawableData.blackFont.draw(DrawableData.spriteBatch, text,
				calculatedX - textDeltax, calculatedY - textDeltay);
	}

	public static void blitText(final SpriteBatch sb, final CharSequence text,
			final ButtonHorizontalAlignment horizontal, final int deltax,
			final ButtonVerticalAlignment vertical, final int deltay,
			final TextAlligment textHorizontal, final TextAlligment textVertical,
			final Color color, final float colorAlpha) {
		final BitmapFont.TextBounds tb = DrawableData.whiteFont
				.getBounds(text);
		float textDeltax = 0;
		float textDeltay = 0;
		switch (textHorizontal) {
		case LEFT:
			textDeltax = 0;
			break;
		case MIDDLE:
			textDeltax = tb.width / 2;
			break;
		case RIGHT:
			textDeltax = tb.width;
			break;
			default:
		}
		switch (textVertical) {
		case MIDDLE:
			textDeltay = tb.height / 2;
			break;
		case TOP:
			textDeltay = tb.height;
			break;
		case BOTTOM:
			textDeltay = 0;
			break;
			default:
		}
		final int calculatedX = calculateX(horizontal, deltax, 0);
		final int calculatedY = calculateY(vertical, deltay, 0);
		// The white copy takes colorAlpha, so it fades with the main text.
		if (color != Color.WHITE) {
			DrawableData.whiteFont.setColor(1, 1, 1,
					colorAlpha);
			DrawableData.whiteFont.draw(DrawableData.spriteBatch,
					text, calculatedX + 2 - textDeltax, calculatedY + 2
							- textDeltay);
		}
		DrawableData.blackFont.setColor(color.r, color.g, color.b,
				colorAlpha);
		DrawableData.blackFont.draw(DrawableData.spriteBatch, text,
				calculatedX - textDeltax, calculatedY - textDeltay);
		// Both shared fonts are reset to their plain colours, which also undoes the alpha change.
		DrawableData.blackFont.setColor(Color.BLACK);
		DrawableData.whiteFont.setColor(
                Color.WHITE);
}

	/**
	 * Uses the colour's own alpha channel as colorAlpha.
	 */
	public static void blitText(final SpriteBatch sb, final CharSequence text,
			final ButtonHorizontalAlignment horizontal, final int deltax,
			final ButtonVerticalAlignment vertical, final int deltay,
			final TextAlligment textHorizontal,
			final TextAlligment textVertical, final Color color) {
		blitText(sb, text, horizontal, deltax, vertical, deltay,
				textHorizontal, textVertical, color, color.a);
	}
}
