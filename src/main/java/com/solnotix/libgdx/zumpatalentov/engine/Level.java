package com.solnotix.libgdx.zumpatalentov.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.tile.Tile;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import org.lwjgl.util.Point;

public class Level {

    /**
     * Ordered waypoint positions in world coordinates; getWaypoints hands out the live list.
     */
    public static class WaypointPath {

        private List<Vector2> path = new ArrayList<Vector2>();

        public void addWaypoint(Vector2 waypoint) {
            path.add(waypoint);
        }

        public List<Vector2> getWaypoints() {
            return path;
        }
    }

    /**
     * Filled in by command lines; the starting point and base spawn point stay null unless a spawn
     * or base command sets them, and their getters call cpy on the stored value.
     */
    public static class PlayerDescription {

        public static class BuildingSpotInfo {

            public Vector2 pos;
            /**
             * Taken from the fourth token of a tower or building command.
             */
            public int buildingsBuildable;

            public BuildingSpotInfo(Vector2 pos, int buildingsBuildable) {
                this.pos = pos;
                this.buildingsBuildable = buildingsBuildable;
            }
        }
        
        public static class TutorialDescription   {
            public Vector2 target;
            /**
             * One entry per ';'-separated part of the command argument, with underscores turned
             * into spaces.
             */
            public String[] text;
            
            public TutorialDescription(Vector2 target, String[] text) {
                this.target = target;
                this.text = text;
            }
        }
        /**
         * Each spawn command for this player overwrites this value, while its waypoint paths
         * accumulate.
         */
        private Vector2 startingPoint = null;
        private List<WaypointPath> waypointPaths = new ArrayList<WaypointPath>();
        private Vector2 baseSpawnPoint = null;
        private boolean baseSpawnPointFlipped = false;
        private List<BuildingSpotInfo> towerBuildingSpots = new ArrayList<BuildingSpotInfo>();
        private List<BuildingSpotInfo> baseBuildingSpots = new ArrayList<BuildingSpotInfo>();
        public List<TutorialDescription> tutorials = new LinkedList<TutorialDescription>();

        /**
         * Returns a copy, so callers can change it without moving the stored point.
         */
        public Vector2 getStartingPoint() {
            return startingPoint.cpy();
        }

        /**
         * The list is returned directly, so changes made to it show up in the description.
         */
        public List<WaypointPath> getWaypointPaths() {
            return waypointPaths;
        }

        public Vector2 getBaseSpawnPoint() {
            return baseSpawnPoint.cpy();
        }

        public boolean isBaseSpawnPointFlipped() {
            return baseSpawnPointFlipped;
        }

        public List<BuildingSpotInfo> getTowerBuildingSpots() {
            return towerBuildingSpots;
        }

        public List<BuildingSpotInfo> getBaseBuildingSpots() {
            return baseBuildingSpots;
        }

        public void setStartingPoint(Vector2 startingPoint) {
            this.startingPoint = startingPoint;
        }

        public void setBaseSpawnPoint(Vector2 baseSpawnPoint, boolean flipped) {
            this.baseSpawnPoint = baseSpawnPoint;
            baseSpawnPointFlipped = flipped;
        }

        public void addWaypointPaths(List<WaypointPath> paths) {
            waypointPaths.addAll(paths);
        }

        public void addTowerBuildingSpot(Vector2 pos, int towersBuildable) {
            towerBuildingSpots.add(new BuildingSpotInfo(pos, towersBuildable));
        }

        public void addBaseBuildingSpot(Vector2 pos, int buildingsBuildable) {
            baseBuildingSpots.add(new BuildingSpotInfo(pos, buildingsBuildable));
        }
    }
    private int width = 0;
    private int height = 0;
    /**
     * Indexed [row][column]; cells marked '#' stay null.
     */
    private Tile.Type[][] tileLayout;
    private Character[][] scriptLayout = null;
    private int playersCount = 0;
    private PlayerDescription[] playerDescriptions;

    public Level(String fileName) throws Exception {


        // Read from local storage; if the file is missing, width and height stay 0 and the layouts
        // and descriptions stay null.
        FileHandle fileInput = Gdx.files.local(fileName);

        if (fileInput.exists()) {
            BufferedReader input = new BufferedReader(fileInput.reader());
            int line = 0;

            try {
                String rawInput;
                while ((rawInput = input.readLine()) != null) {

                    if (line == 0) {
                        // The header holds "width height players", for example "20 15 2".
                        String[] parsed = rawInput.split(" ");
                        width = Integer.parseInt(parsed[0]);
                        height = Integer.parseInt(parsed[1]);
                        playersCount = Integer.parseInt(parsed[2]);

                        // Both grids are sized [height][width], so the row index comes first.
                        tileLayout = new Tile.Type[height][width];

                        scriptLayout = new Character[height][width];

                        playerDescriptions = new PlayerDescription[playersCount];
                        for (int i = 0; i < playersCount; i++) {
                            playerDescriptions[i] = new PlayerDescription();
                        }
                    } else if (line > 0 && line <= height) {
                        // A tile row whose length differs from the width is skipped, leaving that
                        // row's cells null.
                        if (rawInput.length() == width) {
                            for (int i = 0; i < width; i++) {
                                Tile.Type type = null;
                                switch (rawInput.charAt(i)) {
                                    case 'R':
                                        type = Tile.Type.ROAD;
                                        break;
                                    case ',':
                                        type = Tile.Type.FLOOR;
                                        break;
                                    case '.':
                                        type = Tile.Type.GRASS;
                                        break;
                                    case '#':   // empty cell, no tile
                                        break;
                                    case 'W':
                                        type = Tile.Type.WALL;
                                        break;
                                    default:
                                        // The thrown Exception is not an IOException, so it leaves
                                        // the constructor; the finally block still closes the
                                        // reader.
                                        throw new Exception("Missing character recognition for: " + rawInput.charAt(i));
                                }
                                tileLayout[line - 1][i] = type;
                            }
                        }
                    } else if (line > height + 1 && line <= (height * 2) + 1) {
                        if (rawInput.length() == width) {
                            for (int i = 0; i < width; i++) {
                                scriptLayout[line - (height + 2)][i] = rawInput.charAt(i);
                            }
                        }
                    } else if (line > height * 2 + 1) {
                        // Command lines of 2 characters or fewer, blank lines included, are
                        // ignored.
                        if (rawInput.length() > 2) {
                            String[] parsed = rawInput.split(" ");
                            // Format: "<char> <command> <player> <argument>". The command runs
                            // once per cell holding the character and does nothing if the
                            // character is absent.
                            Point[] scriptPositions = getCharacterPosInScriptLayout(parsed[0].charAt(0));
                            for (Point scriptPos : scriptPositions) {
                                if (parsed[1].equals("spawn")) {
                                    int playerNumber = Integer.parseInt(parsed[2]);
                                    List<WaypointPath> paths = new ArrayList<WaypointPath>();
                                    // The spawn argument separates paths with ';' and waypoints
                                    // with ','; "a,b;c" gives two paths, [a, b] and [c].
                                    String[] subparsed = parsed[3].split(";");
                                    for (String waypointList : subparsed) {
                                        String[] waypoints = waypointList.split(",");
                                        WaypointPath tempPath = new WaypointPath();
                                        for (String waypoint : waypoints) {
                                            // Each waypoint takes the first cell holding its
                                            // character in row-major order; a character that is
                                            // absent leaves an empty array, and indexing [0] on it
                                            // throws.
                                            Point waypointPos = getCharacterPosInScriptLayout(waypoint.charAt(0))[0];
                                            // Column 4, row 2 becomes (4 * TILE_SIZE, 2 *
                                            // TILE_SIZE).
                                            tempPath.path.add(new Vector2(waypointPos.getX() * Tile.TILE_SIZE, waypointPos.getY() * Tile.TILE_SIZE));
                                        }
                                        paths.add(tempPath);
                                    }
                                    // If the spawn character appears in several cells, the last
                                    // one in row-major order wins the starting point, and its
                                    // paths are added once per cell.
                                    playerDescriptions[playerNumber].setStartingPoint(new Vector2(scriptPos.getX() * Tile.TILE_SIZE, scriptPos.getY() * Tile.TILE_SIZE));
                                    playerDescriptions[playerNumber].addWaypointPaths(paths);
                                } else if (parsed[1].equals("base")) {
                                    int playerNumber = Integer.parseInt(parsed[2]);
                                    // Boolean.parseBoolean yields true only for "true" in any
                                    // case; any other text gives false.
                                    boolean flipped = Boolean.parseBoolean(parsed[3]);
                                    playerDescriptions[playerNumber].setBaseSpawnPoint(new Vector2(scriptPos.getX() * Tile.TILE_SIZE, scriptPos.getY() * Tile.TILE_SIZE), flipped);
                                } else if (parsed[1].equals("tower")) {
                                    int playerNumber = Integer.parseInt(parsed[2]);
                                    int towersBuildable = Integer.parseInt(parsed[3]);
                                    playerDescriptions[playerNumber].addTowerBuildingSpot(new Vector2(scriptPos.getX() * Tile.TILE_SIZE, scriptPos.getY() * Tile.TILE_SIZE), towersBuildable);
                                } else if (parsed[1].equals("building")) {
                                    int playerNumber = Integer.parseInt(parsed[2]);
                                    int buildingsBuildable = Integer.parseInt(parsed[3]);
                                    playerDescriptions[playerNumber].addBaseBuildingSpot(new Vector2(scriptPos.getX() * Tile.TILE_SIZE, scriptPos.getY() * Tile.TILE_SIZE), buildingsBuildable);
                                } else if (parsed[1].equals("textTutorial")) {
                                    int playerNumber = Integer.parseInt(parsed[2]);
                                    // Spaces split tokens, so tutorial text spells them as '_';
                                    // "Build_here;Then_wait" becomes "Build here" and "Then wait".
                                    String[] texts = parsed[3].split(";");
                                    String[] goodTexts = new String[texts.length];
                                    for (int i=0;i<texts.length;i++)    {
                                        goodTexts[i] = texts[i].replace('_', ' ');
                                    }
                                    playerDescriptions[playerNumber].tutorials.add(new PlayerDescription.TutorialDescription(new Vector2(scriptPos.getX() * Tile.TILE_SIZE, scriptPos.getY() * Tile.TILE_SIZE), goodTexts));
                                }
                            }
                        }
                    }
                    line++;
                }
            } catch (IOException ex) {
                Logger.getLogger(Level.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } finally {
                // Closes the reader on every path out of the try block.
                input.close();
            }
        }
    }

    public Tile.Type[][] getTileLayout() {
        return tileLayout;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPlayersCount() {
        return playersCount;
    }

    public PlayerDescription getPlayerDescription(int playerNumber) {
        // An out-of-range number is only reported; the array access below then throws
        // ArrayIndexOutOfBoundsException.
        if (playerNumber < 0 || playerNumber >= playersCount) {
            System.out.println("ERROR: Asking for player description with wrong player number.");
        }
        return playerDescriptions[playerNumber];
    }

    /**
     * Scans the script grid row by row and returns each match as Point(column, row), in row-major
     * order, or an empty array when there is none; it needs the header line read first, since
     * scriptLayout starts out null.
     */
    protected final Point[] getCharacterPosInScriptLayout(Character c) {
        ArrayList<Point> list = new ArrayList<Point>();
        for (int j = 0; j < scriptLayout.length; j++) {
            for (int i = 0; i < scriptLayout[j].length; i++) {
                if (c.equals(scriptLayout[j][i])) {
                    list.add(new Point(i, j));
                }
            }
        }
        Point[] out = new Point[list.size()];
        list.toArray(out);
        return out;
    }
}
