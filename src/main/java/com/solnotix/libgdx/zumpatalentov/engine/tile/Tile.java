/*
 * Base for map tiles, holding a tile's position and kind and declaring the hooks that each
 * subclass implements. The subclasses shown treat posx/posy as the tile centre and draw a
 * TILE_SIZE square around it.
 */
package com.solnotix.libgdx.zumpatalentov.engine.tile;

import com.badlogic.gdx.graphics.Texture;

public abstract class Tile {
	
	/**
	 * On-screen edge length in pixels. Source cells are 128, so they are drawn at half size.
	 */
	public static final int TILE_SIZE = 64;
		
	public static enum Type {
		GRASS, ROAD, WALL, FLOOR;
	}
	
	protected int posx;
	protected int posy;
	protected Type type;
	
	public Tile(int posx, int posy, Type type) {
		this.posx = posx;
		this.posy = posy;
		this.type = type;
	}

	public int getPosx() {
		return posx;
	}

	public int getPosy() {
		return posy;
	}
	
	public abstract void tick();
	public abstract void render();
	public abstract boolean isWalkable();
	public abstract void setTextureImageIndex(int index);
	public abstract void setNeighbourTile(Tile t);
	/**
	 * Texture a neighbouring road or wall draws beneath itself; null means nothing to show.
	 */
	public abstract Texture getUnderlyingTexture();

	
	public Type getType() {
		return type;
	}

}
