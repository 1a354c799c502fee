/*
 * Base for a tile grid stored as rows of columns in tiles, which a subclass fills. tick() and
 * render() walk every non-null tile and skip a missing grid or row. getSurroundingTiles maps a
 * point to its 3x3 block of tiles. recalculateNeighbourTiles gives each tile a texture index from
 * the sides that match its type, plus one neighbour of another type.
 */
package com.solnotix.libgdx.zumpatalentov.engine.component;

import com.solnotix.libgdx.zumpatalentov.engine.tile.Tile;

public abstract class TileManager {
    /**
     * Indexed [row][column]; it stays null until a subclass assigns it.
     */
    protected Tile[][] tiles;

    public void tick() {
        if (tiles != null) {
            for (Tile[] row : tiles) {
                if (row != null) {
                    for (Tile t : row) {
                        if (t != null) {
                            t.tick();
                        }
                    }
                }
            }
        }
    }

    public void render() {
        if (tiles != null) {
            for (Tile[] row : tiles) {
                if (row != null) {
                    for (Tile t : row) {
                        if (t != null) {
                            t.render();
                        }
                    }
                }
            }
        }
    }

    public Tile[] getSurroundingTiles(float posx, float posy) {
        // +32 then floor(/64) rounds to the nearest tile index, e.g. x=95 gives 1 and x=96 gives
        // 2. The index is used directly as an array index; LevelTileManager shifts the point onto
        // its grid first.
        posx += 32f;
        posy += 32f;

        int locx = (int) Math.floor(posx / Tile.TILE_SIZE);
        int locy = (int) Math.floor(posy / Tile.TILE_SIZE);

        // Slot 0 is the centre tile. Slots 1 to 8 circle it starting on the left: (-1,0), (-1,+1),
        // (0,+1), (+1,+1), (+1,0), (+1,-1), (0,-1), (-1,-1). Slots outside the grid stay null.
        Tile[] out = new Tile[9];


        int dx[] = new int[]{0, -1, -1, 0, 1, 1, 1, 0, -1};
        int dy[] = new int[]{0, 0, 1, 1, 1, 0, -1, -1, -1};

        assert dx.length == dy.length;

        for (int i = 0; i < dx.length; i++) {
            // Both row and column are bounds-checked, so points near or past the edge give nulls
            // instead of exceptions.
            if (locy + dy[i] >= 0 && locy + dy[i] < tiles.length && tiles[locy + dy[i]] != null && locx + dx[i] >= 0 && locx + dx[i] < tiles[locy + dy[i]].length) {
                out[i] = tiles[locy + dy[i]][locx + dx[i]];
            }
        }

        return out;
    }

    protected void recalculateNeighbourTiles() {
        int deltaIndexesX[] = new int[]{-1, 1, 0, 0};
        int deltaIndexesY[] = new int[]{0, 0, -1, 1};
        // Bit for each matching side: left 4, right 1, previous row 8, next row 2, so the index
        // runs from 0 to 15. Example: matching left and next row gives 6.
        int deltaIndexesBonus[] = new int[]{4, 1, 8, 2};

        assert deltaIndexesX.length == deltaIndexesY.length;

        if (tiles != null) {
            for (int k = 0; k < tiles.length; k++) {
                if (tiles[k] != null) {
                    for (int j = 0; j < tiles[k].length; j++) {
                        if (tiles[k][j] != null) {
                            int index = 0;
                            Tile neighbour = null;
                            for (int i = 0; i < deltaIndexesX.length; i++) {
                                int x = j + deltaIndexesX[i];
                                int y = k + deltaIndexesY[i];

                                if (x >= 0 && x < tiles[k].length && y >= 0 && y < tiles.length && tiles[y][x] != null) {

                                    Tile current = tiles[k][j];
                                    Tile checking = tiles[y][x];

                                    // Only one neighbour of a different type is kept
                                    if (current.getType() == checking.getType()) { // Same tile
                                        index += deltaIndexesBonus[i];
                                    } else { // Different tile - change neighbour !
                                        // Sides are checked left, right, previous row, then next
                                        // row, so the last different-type side in that order is
                                        // kept. The neighbour is null when every side matches or
                                        // is missing.
                                        neighbour = checking;
                                    }
                                }
                            }

                            tiles[k][j].setTextureImageIndex(index);
                            tiles[k][j].setNeighbourTile(neighbour);
                        }
                    }
                }
            }
        }
    }
}
