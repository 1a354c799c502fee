/*
 * Floor tile that draws one random 128-pixel cell of the floor sheet, scaled to TILE_SIZE and
 * centred on posx/posy. The cell is chosen once per instance, and the tile is always walkable.
 */
package com.solnotix.libgdx.zumpatalentov.engine.tile;

import com.badlogic.gdx.graphics.Texture;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class FloorTile extends Tile {

	public static Texture FLOOR_TILE_TEXTURE = DrawableData.textures.get("floor_tile");
	public static final int TEX_WIDTH = 128;
	public static final int TEX_HEIGHT = 128;
	
	/**
	 * Cell index in a four-column sheet: column index%4, row index/4. For example, 6 selects the
	 * source at (256, 128).
	 */
	private int imageIndex = RandomGenerator.getRandom(16);
	
	public FloorTile(int posx, int posy) {
		super(posx, posy, Type.GRASS);
	}
	
	@Override
	public void tick() {
		// nothing
	}

	@Override
	public void render() {
		RenderUtils.blit(DrawableData.spriteBatch, FLOOR_TILE_TEXTURE, new RenderUtils.ScreenInfo(posx-TILE_SIZE/2, posy-TILE_SIZE/2, TILE_SIZE, TILE_SIZE), new RenderUtils.ScreenInfo(TEX_WIDTH*(imageIndex%4), TEX_WIDTH*(imageIndex/4), TEX_WIDTH, TEX_HEIGHT));	
	}

	@Override
	public boolean isWalkable() {
		return true;
	}

	@Override
	public void setTextureImageIndex(int index) {
		// nothing
	}

	@Override
	public void setNeighbourTile(Tile t) {
		// nothing
	}

	@Override
	public Texture getUnderlyingTexture() {
		return FLOOR_TILE_TEXTURE;
	}

	

}
