/*
 * Road tile whose sheet cell is chosen from outside through setTextureImageIndex, not at random.
 * Rendering draws a background taken from the neighbour tile, then the road cell over it, so the
 * neighbour's terrain shows wherever the road cell leaves gaps.
 */
package com.solnotix.libgdx.zumpatalentov.engine.tile;

import com.badlogic.gdx.graphics.Texture;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class RoadTile extends Tile {

	public static Texture ROAD_TILE_TEXTURE = DrawableData.textures.get("road_tile");
	public static final int TEX_WIDTH = 128;
	public static final int TEX_HEIGHT = 128;
	
	private int imageIndex = 0;
	private Tile neighbourTile = null;
	
	public RoadTile(int posx, int posy) {
		super(posx, posy, Type.ROAD);
	}
	
	@Override
	public void tick() {
		// nothing
	}

	@Override
	public void render() {
		// The background uses the same cell index as the road. It is skipped when there is no
		// neighbour or the neighbour is itself a road or wall, since those return null.
		if (neighbourTile != null && neighbourTile.getUnderlyingTexture() != null) {
			RenderUtils.blit(DrawableData.spriteBatch, neighbourTile.getUnderlyingTexture(), new RenderUtils.ScreenInfo(posx-TILE_SIZE/2, posy-TILE_SIZE/2, TILE_SIZE, TILE_SIZE), new RenderUtils.ScreenInfo(TEX_WIDTH*(imageIndex%4), TEX_HEIGHT*(imageIndex/4), TEX_WIDTH, TEX_HEIGHT));	
		}
		// Column imageIndex%4, row imageIndex/4. Index 7 reads from (384, 128).
		RenderUtils.blit(DrawableData.spriteBatch, ROAD_TILE_TEXTURE, new RenderUtils.ScreenInfo(posx-TILE_SIZE/2, posy-TILE_SIZE/2, TILE_SIZE, TILE_SIZE), new RenderUtils.ScreenInfo(TEX_WIDTH*(imageIndex%4), TEX_HEIGHT*(imageIndex/4), TEX_WIDTH, TEX_HEIGHT));	
	}

	@Override
	public boolean isWalkable() {
		return true;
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
