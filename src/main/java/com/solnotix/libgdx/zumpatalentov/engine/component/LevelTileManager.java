/*
 * Builds the tile grid for a Level and surrounds it with grass GRASS_STRIP_SIZE tiles deep on
 * every side. Grid index (i, j) holds the tile at world position ((i - 20) * TILE_SIZE, (j - 20) *
 * TILE_SIZE), so level cell (0,0) sits at index (20,20) and at world 0. After every cell is filled
 * it computes texture indexes and neighbours. Lookups are shifted onto the padded grid.
 */
package com.solnotix.libgdx.zumpatalentov.engine.component;

import com.solnotix.libgdx.zumpatalentov.engine.Level;
import com.solnotix.libgdx.zumpatalentov.engine.tile.FloorTile;
import com.solnotix.libgdx.zumpatalentov.engine.tile.GrassTile;
import com.solnotix.libgdx.zumpatalentov.engine.tile.RoadTile;
import com.solnotix.libgdx.zumpatalentov.engine.tile.Tile;
import com.solnotix.libgdx.zumpatalentov.engine.tile.WallTile;

public class LevelTileManager extends TileManager {
    private int width;
    private int height;

    private static final int GRASS_STRIP_SIZE = 20;

    public LevelTileManager(Level level) throws Exception {
        this.width = level.getWidth();
        this.height = level.getHeight();

        // Rows come from the height and columns from the width, each padded on both sides. A level
        // 10 wide and 8 high gives 48 rows of 50 tiles.
        this.tiles = new Tile[level.getHeight() + 2 * GRASS_STRIP_SIZE][level.getWidth() + 2 * GRASS_STRIP_SIZE];

        // Generate grass strips around
        for (int j = 0; j < tiles.length; j++) {
            for (int i = 0; i < tiles[j].length; i++) {
                this.tiles[j][i] = new GrassTile((i - GRASS_STRIP_SIZE) * Tile.TILE_SIZE, (j - GRASS_STRIP_SIZE) * Tile.TILE_SIZE);
            }
        }

        // The layout is read as [row][column]. Null cells keep their grass, and a type with no
        // case stops construction with an exception.
        Tile.Type[][] layout = level.getTileLayout();
        for (int j = 0; j < level.getHeight(); j++) {
            for (int i = 0; i < level.getWidth(); i++) {

                 if (layout[j][i] != null) {

                     int tempJ = GRASS_STRIP_SIZE + j;
                     int tempI = GRASS_STRIP_SIZE + i;

                     switch (layout[j][i]) {
                         case GRASS:
                             this.tiles[tempJ][tempI] = new GrassTile(i * Tile.TILE_SIZE, j * Tile.TILE_SIZE);
                             break;
                         case ROAD:
                             this.tiles[tempJ][tempI] = new RoadTile(i * Tile.TILE_SIZE, j * Tile.TILE_SIZE);
                             break;
                         case WALL:
                             this.tiles[tempJ][tempI] = new WallTile(i * Tile.TILE_SIZE, j * Tile.TILE_SIZE);
                             break;
                         case FLOOR:
                             this.tiles[tempJ][tempI] = new FloorTile(i * Tile.TILE_SIZE, j * Tile.TILE_SIZE);
                             break;
                         default:
                             throw new Exception("Missing tile handler for: " + layout[j][i]);
                     }

                 }
            }
        }

        // Runs only after the whole grid is placed, so every tile sees its final neighbours.
        recalculateNeighbourTiles();
    }

    /**
     * The grid begins GRASS_STRIP_SIZE tiles before world 0, so world points are shifted by the
     * strip before they are turned into indexes.
     */
    @Override
    public Tile[] getSurroundingTiles(float posx, float posy) {
        return super.getSurroundingTiles(posx + GRASS_STRIP_SIZE * Tile.TILE_SIZE, posy + GRASS_STRIP_SIZE * Tile.TILE_SIZE);
    }

    /**
     * These bounds cover the level area only, in world units, and exclude the grass border. For
     * example, width 10 gives a max x of 10 * TILE_SIZE.
     */
    public int getMinX() {
        return 0;
    }

    public int getMaxX() {
        return width * Tile.TILE_SIZE;
    }

    public int getMinY() {
        return 0;
    }

    public int getMaxY() {
        return height * Tile.TILE_SIZE;
    }
}
