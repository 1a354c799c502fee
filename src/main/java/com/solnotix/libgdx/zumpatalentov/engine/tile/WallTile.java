/*
 * Wall tile that blocks walking and draws an externally chosen cell of the wall sheet. Beneath it
 * goes the first cell of its neighbour's underlying texture, if that neighbour has one.
 */
package com.solnotix.libgdx.zumpatalentov.engine.tile;

import com.badlogic.gdx.graphics.Texture;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class WallTile extends Tile {

	public static Texture WALL_TILE_TEXTURE = DrawableData.textures.get("wall_tile");
	public static final int TEX_WIDTH = 128;
	public static final int TEX_HEIGHT = 128;
	
	/**
	 * Set by whatever builds the map through setTextureImageIndex; it stays at cell 0 until then.
	 */
	private int imageIndex = 0;
	private Tile neighbourTile = null;
	
	public WallTile(int posx, int posy) {
		super(posx, posy, Type.WALL);
	}
	
	@Override
	public void tick() {
		// nothing
	}

	@Override
	public void render() {
		if (neighbourTile != null && neighbourTile.getUnderlyingTexture() != null) {
			// Unlike the road tile, the background always uses the top-left cell (0, 0) whatever
			// imageIndex is.
			RenderUtils.blit(DrawableData.spriteBatch, neighbourTile.getUnderlyingTexture(), new RenderUtils.ScreenInfo(posx-TILE_SIZE/2, posy-TILE_SIZE/2, TILE_SIZE, TILE_SIZE), new RenderUtils.ScreenInfo(0, 0, TEX_WIDTH, TEX_HEIGHT));	
		}
		// Column imageIndex%4, row imageIndex/4. Index 9 reads from (128, 256).
		RenderUtils.blit(DrawableData.spriteBatch, WALL_TILE_TEXTURE, new RenderUtils.ScreenInfo(posx-TILE_SIZE/2, posy-TILE_SIZE/2, TILE_SIZE, TILE_SIZE), new RenderUtils.ScreenInfo(TEX_WIDTH*(imageIndex%4), TEX_HEIGHT*(imageIndex/4), TEX_WIDTH, TEX_HEIGHT));	
	}

	@Override
	public boolean isWalkable() {
		return false;
	}

	@Override
	public void setTextureImageIndex(int index) {
		imageIndex = index;
	}

	@Override
	public void setNeighbourTile(Tile t) {
		neighbourTile = t;
	}

	@Override
	public Texture getUnderlyingTexture() {
		return null;
	}



	
}
