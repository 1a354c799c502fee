/*
 * Loads level text into tiles, players, building spots and waypoint paths, and checks the result
 * by reading private state through the inherited field helper. Each test body runs inside onGl, so
 * libGDX file and graphics calls happen on the GL thread. The first test builds a full Engine from
 * a shipped level and inspects its tile manager and player manager. The second test writes its own
 * small level texts under target/test-levels with write and parses them with Level alone, with no
 * engine involved.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.GameTest;
import com.solnotix.libgdx.zumpatalentov.engine.building.BuildingSpotEntity;
import com.solnotix.libgdx.zumpatalentov.engine.building.TowerBuildingSpot;
import com.solnotix.libgdx.zumpatalentov.engine.player.AIPlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.LocalPlayer;
import com.solnotix.libgdx.zumpatalentov.engine.player.Player;
import com.solnotix.libgdx.zumpatalentov.engine.tile.FloorTile;
import com.solnotix.libgdx.zumpatalentov.engine.tile.Tile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 4: level files become tiles, players, spots and paths. */
public class LevelTest extends GameTest {

    /**
     * Overwrites the file rather than appending, so a rerun never sees text left by an earlier
     * run. Returns the relative path so the caller can hand it straight to new Level.
     */
    private static String write(String name, String text) {
        String path = "target/test-levels/" + name;
        Gdx.files.local(path).writeString(text, false);
        return path;
    }

    /**
     * Turns a grid cell into world coordinates at 64 units per tile and takes element 0 of the
     * surrounding tiles, which these assertions treat as the tile under the point. For example,
     * column 8, row 2 becomes (512, 128).
     */
    private static Tile.Type typeAt(Engine engine, int column, int row) {
        return engine.tileManager.getSurroundingTiles(column * 64, row * 64)[0].getType();
    }

    @Test
    public void levelOneLoadsTilesPlayersSpotsAndPaths() throws Exception {
        onGl(() -> {
            Engine engine = new Engine(main, "data/levels/1.txt", new Outcome());
            assertEquals(Tile.Type.ROAD, typeAt(engine, 0, 3));
            assertTrue(engine.tileManager.getSurroundingTiles(2 * 64, 64)[0] instanceof FloorTile);
            assertEquals(Tile.Type.WALL, typeAt(engine, 8, 2));
            assertEquals(Tile.Type.GRASS, typeAt(engine, 0, 0));
            assertEquals(Tile.Type.GRASS, typeAt(engine, -20, -20)); // the padding strip

            // a road with road left and right (4 + 1) and floor above and below
            Tile road = engine.tileManager.getSurroundingTiles(5 * 64, 3 * 64)[0];
            assertEquals(5, (int) (Integer) field(road, "imageIndex"));
            assertTrue(field(road, "neighbourTile") instanceof FloorTile); // the last differing one, below

            // players is a Set, so the checks on list index 0 and 1 depend on the set's iteration
            // order putting the local player before the AI player.
            Set<Player> players = field(engine.playerManager, "players");
            assertEquals(2, players.size());
            List<Player> list = new ArrayList<>(players);
            assertTrue(list.get(0) instanceof LocalPlayer && list.get(0).isLocal());
            assertTrue(list.get(1) instanceof AIPlayer && !list.get(1).isLocal());
            for (Player p : list) {
                assertNotNull(field(p, "baseBuilding"));
                List<BuildingSpotEntity> spots = field(p, "buildingSpotEntities");
                assertEquals(4, spots.size());
                assertTrue(spots.get(0) instanceof TowerBuildingSpot);
            }
            // At 64 units per tile, the spawn (192, 192) is cell 3, 3. The first two waypoints,
            // 576 = 9 × 64 and 1152 = 18 × 64, lie on the same row 3.
            assertEquals(new Vector2(192, 192), list.get(0).getSpawnPosition());
            List<Vector2> path = list.get(0).getRandomWaypointPath().getWaypoints();
            assertEquals(new Vector2(576, 192), path.get(0));
            assertEquals(new Vector2(1152, 192), path.get(1));
        });
    }

    @Test
    public void parsingSkipsMalformedRowsAndAppliesCommandsToEveryCell() throws Exception {
        onGl(() -> {
            // The header comes first, then the tile rows, a blank line, the command grid and the
            // command lines. The row "R,.W" yields ROAD, FLOOR, GRASS and WALL. The grid "-t-t /
            // -A-- / t---" holds three t cells, giving three tower spots, and its A cell at column
            // 1, row 1 gives the base spawn (64, 64).
            Level level = new Level(write("rules.txt", "4 3 1\nR,.W\nRR\n#RRR\n\n-t-t\n-A--\nt---\n"
                    + "A base 0 false\nt tower 0 2\nx\n"));
            Tile.Type[][] tiles = level.getTileLayout();
            assertEquals(Tile.Type.ROAD, tiles[0][0]);
            assertEquals(Tile.Type.FLOOR, tiles[0][1]);
            assertEquals(Tile.Type.GRASS, tiles[0][2]);
            assertEquals(Tile.Type.WALL, tiles[0][3]);
            assertNull(tiles[1][0]); // the short row is skipped
            assertNull(tiles[2][0]); // '#' is no tile
            assertEquals(3, level.getPlayerDescription(0).getTowerBuildingSpots().size());
            assertEquals(new Vector2(64, 64), level.getPlayerDescription(0).getBaseSpawnPoint());

            // A missing file does not throw; it yields a level of width 0.
            assertEquals(0, new Level("target/test-levels/missing.txt").getWidth());
            try {
                // 'Q' is not a tile letter, so the constructor throws, and the check below
                // requires the letter to appear in the message.
                new Level(write("bad.txt", "2 1 1\nRQ\n\n--\n"));
                fail("an unknown tile letter must be refused");
            } catch (Exception expected) {
                assertTrue(expected.getMessage().contains("Q"));
            }
        });
    }
}
