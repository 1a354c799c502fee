/*
 * Grass tile that draws one randomly chosen 128-pixel cell of the grass sheet, scaled to TILE_SIZE
 * and centred on posx/posy. It is always walkable. Its texture also serves as the background for
 * road and wall tiles that neighbour it.
 */
package com.solnotix.libgdx.zumpatalentov.engine.tile;

import com.badlogic.gdx.graphics.Texture;
import com.solnotix.libgdx.zumpatalentov.DrawableData;
import com.solnotix.libgdx.zumpatalentov.util.RandomGenerator;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class GrassTile extends Tile {

	public static Texture GRASS_TILE_TEXTURE = DrawableData.textures.get("grass_tile");
	public static final int TEX_WIDTH = 128;
	public static final int TEX_HEIGHT = 128;
	
	/**
	 * Same four-column layout as the floor sheet: column index%4, row index/4. For example, index
	 * 5 reads from (128, 128).
	 */
	private int imageIndex = RandomGenerator.getRandom(15);
	
	public GrassTile(int posx, int posy) {
		super(posx, posy, Type.GRASS);
	}
	
	@Override
	public void tick() {
		// nothing
	}

	@Override
	public void render() {
		RenderUtils.blit(DrawableData.spriteBatch, GRASS_TILE_TEXTURE, new RenderUtils.ScreenInfo(posx-TILE_SIZE/2, posy-TILE_SIZE/2, TILE_SIZE, TILE_SIZE), new RenderUtils.ScreenInfo(TEX_WIDTH*(imageIndex%4), TEX_WIDTH*(imageIndex/4), TEX_WIDTH, TEX_HEIGHT));	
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
		return GRASS_TILE_TEXTURE;
	}

	

}
