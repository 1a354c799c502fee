/*
 * Draws a tooltip box with an optional cost line, a title and description lines, sizing it from
 * measured text and stretching one nine-slice texture to fit. Instances only hold the values;
 * render forwards them to the static renderUITooltip, which can also be called directly. That
 * method measures text with the shared black font, sums the box size, draws nine texture pieces
 * and then the text, using the same spacing as in the sums. It changes the shared font scale as it
 * goes and leaves it at 1.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.engine.player.manager.ResourceManager;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class Tooltip {

    /**
     * Fetched once, when the class is initialised, from the shared texture map under "tooltip".
     */
    public static Texture TOOLTIP_TEXTURE = DrawableData.textures.get("tooltip");
    
    protected final static int TEX_SIZE_X = 512;
    protected final static int TEX_SIZE_Y = 256;
    protected final static int CORNER_SIZE_X = 64;
    protected final static int CORNER_SIZE_Y = 64;
    
    
    protected float posx, posy;
    protected int coinsCost, bonusCost;
    protected String title;
    protected String desc[];
    
    public Tooltip(float posx, float posy, int coinsCost, int bonusCost,
            String title, String[] desc) {
        this.posx = posx;
        this.posy = posy;
        this.coinsCost = coinsCost;
        this.bonusCost = bonusCost;
        this.title = title;
        this.desc = desc;
    }
    
    /**
     * Both shorter constructors start at (0, 0); the CostWrapper one reads its coinsAmount and
     * bonusAmount.
     */
    public Tooltip(int coinsCost, int bonusCost, String title, String [] desc) {
        this(0, 0, coinsCost, bonusCost, title, desc);
    }

    public Tooltip(ResourceManager.CostWrapper cost, String title, String [] desc) {
        this(0, 0, cost.coinsAmount, cost.bonusAmount, title, desc);
    }
    
    public void render() {
        renderUITooltip(posx, posy, coinsCost, bonusCost, title, desc);
    }
    
    public void setPos(float posx, float posy) {
        this.posx = posx;
        this.posy = posy;
    }

    public static void renderUITooltip(float posx, float posy, int coinsCost, int bonusCost, String title, String [] desc) {
        BitmapFont.TextBounds size;
        // Costs are measured before any scale change, so at whatever scale the shared font has on
        // entry.
        size = DrawableData.blackFont.getBounds(coinsCost + "");
        float coinsSizeX = size.width;
        size = DrawableData.blackFont.getBounds(bonusCost + "");
        float bonusSizeX = size.width;
        // Cost line width is both numbers plus the 16, 20 and 16 pixel steps used when drawing it,
        // plus 5; a zero cost still counts here although it is not drawn.
        float costSizeX = coinsSizeX + bonusSizeX + 20 + 16 + 16 + 5;
        DrawableData.setFontScale(0.8f);        
        size = DrawableData.blackFont.getBounds(title);
        float titleSizeX = size.width + 5;
        // Starts at -1 so that an empty desc gives only 4 after the +5 and never sets the width.
        float descSizeX = -1;
        DrawableData.setFontScale(0.7f);
        for(String s : desc) {
            size = DrawableData.blackFont.getBounds(s);
            if(descSizeX < size.width) {
                descSizeX = size.width;
            }
        }
        DrawableData.setFontScale(1);
        float maxSizeX = Math.max(Math.max(costSizeX, titleSizeX), descSizeX + 5); 
        if(maxSizeX < 224) {
            maxSizeX = 224;
        }
        maxSizeX += 32;
        // Height mirrors the drawing steps below: 35 base, 30 for a cost line, 8 after the title
        // and 15 per line, so a cost and two lines give 35 + 30 + 8 + 30 = 103.
        float maxSizeY = 35;
        if(coinsCost > 0 || bonusCost > 0) {
            maxSizeY += 30;
        }
        if(desc.length > 0) {
            maxSizeY += 8;
        }
        maxSizeY += 15*desc.length;
        
        // The coordinates passed in are replaced here, so the box ends 5 pixels before the
        // screen's width and height.
        posx = Gdx.graphics.getWidth() - maxSizeX - 5;
        posy = Gdx.graphics.getHeight() - maxSizeY - 5;
        
        // Nine-slice: the 64-pixel source corners at x 0 or 448 and y 0 or 192 are drawn at 32
        // pixels, and the edges and centre stretch to fill the rest of the box.
        RenderUtils.blit(DrawableData.spriteBatch, TOOLTIP_TEXTURE,
                new RenderUtils.ScreenInfo(posx+1, posy+1, 32, 32),
                new RenderUtils.ScreenInfo(0, 0, 64, 64));
        RenderUtils.blit(DrawableData.spriteBatch, TOOLTIP_TEXTURE,
                new RenderUtils.ScreenInfo(posx + maxSizeX - 32 - 1, posy+1, 32, 32),
                new RenderUtils.ScreenInfo(448, 0, 64, 64));
        RenderUtils.blit(DrawableData.spriteBatch, TOOLTIP_TEXTURE,
                new RenderUtils.ScreenInfo(posx+1, posy + maxSizeY - 32 - 1, 32, 32),
                new RenderUtils.ScreenInfo(0, 192, 64, 64));
        RenderUtils.blit(DrawableData.spriteBatch, TOOLTIP_TEXTURE,
                new RenderUtils.ScreenInfo(posx + maxSizeX - 32 - 1, posy + maxSizeY - 32 - 1, 32, 32),
                new RenderUtils.ScreenInfo(448, 192, 64, 64));
        RenderUtils.blit(DrawableData.spriteBatch, TOOLTIP_TEXTURE,
                new RenderUtils.ScreenInfo(posx+32, posy+1, maxSizeX - 32 - 32, 32),
                new RenderUtils.ScreenInfo(64, 0, 384, 64));
        RenderUtils.blit(DrawableData.spriteBatch, TOOLTIP_TEXTURE,
                new RenderUtils.ScreenInfo(posx+1, posy+32, 32, maxSizeY - 32 - 32),
                new RenderUtils.ScreenInfo(0, 64, 64, 128));
        RenderUtils.blit(DrawableData.spriteBatch, TOOLTIP_TEXTURE,
                new RenderUtils.ScreenInfo(posx + maxSizeX - 32 - 1, posy+32, 32, maxSizeY - 32 - 32),
                new RenderUtils.ScreenInfo(448, 64, 64, 128));
        RenderUtils.blit(DrawableData.spriteBatch, TOOLTIP_TEXTURE,
                new RenderUtils.ScreenInfo(posx+32, posy + maxSizeY - 32 - 1, maxSizeX - 32 - 32, 32),
                new RenderUtils.ScreenInfo(64, 192, 384, 64));
        RenderUtils.blit(DrawableData.spriteBatch, TOOLTIP_TEXTURE,
                new RenderUtils.ScreenInfo(posx+32, posy+32, maxSizeX - 32 - 32, maxSizeY - 32 - 32),
                new RenderUtils.ScreenInfo(64, 64, 384, 128));
        
        
        int startX = (int) posx + 7;
        int startY = (int) posy+5;
        
        if(coinsCost > 0 || bonusCost > 0) {
            if(coinsCost > 0) {
                RenderUtils.blitText(DrawableData.spriteBatch, coinsCost + "", startX,
                        startY, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
                // Moves past the number plus 16 pixels to the coin icon, then 20 more for the
                // bonus number.
                startX = (int) (startX + coinsSizeX) + 16;

                Icon.COIN.render(startX, startY+12, 24, 24);
                startX += 20;
            }
            if(bonusCost > 0) {
                RenderUtils.blitText(DrawableData.spriteBatch, bonusCost + "", startX,
                        startY, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
                startX = (int) (startX + bonusSizeX) + 16;
                Icon.TOFU.render(startX, startY + 12, 24 ,24);
            }
            // Resets x to posx + 5 for the title and steps y by the 30 that the height sum
            // reserved for this line.
            startX = (int) posx + 5;
            startY += 30;
        }
        // Same scales as in the measuring, so the text fits the computed width.
        DrawableData.setFontScale(0.8f);
        RenderUtils.blitText(DrawableData.spriteBatch, title, startX, startY,
                new Color(0.7f, 0.7f, 0, 1), RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
        startY += 8;
        DrawableData.setFontScale(0.7f);
        for(String s : desc) {
            startY += 15;            
            RenderUtils.blitText(DrawableData.spriteBatch, s, startX, startY,
                    Color.WHITE, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
        }
        // Resets the shared scale, so the next call measures costs at 1 unless other code changes
        // it.
        DrawableData.setFontScale(1);
    }

}
