/*
 * Keeps the world's entities in one list and drives them through each frame. tick() advances every
 * entity, calls onRemove() on those whose remove() is true and drops them, then pushes overlapping
 * units apart and away from unwalkable tiles found through the TileManager. render() reorders that
 * same list by priority before drawing, so the next tick runs in the most recent render order.
 * findById and getAttackableEntities are linear scans over the list.
 */
package com.solnotix.libgdx.zumpatalentov.engine.component;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.libgdx.zumpatalentov.engine.tile.Tile;
import com.solnotix.libgdx.zumpatalentov.entity.Entity;
import com.solnotix.libgdx.zumpatalentov.entity.attackable.AttackableEntity;
import com.solnotix.libgdx.zumpatalentov.entity.unit.UnitEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EntityManager {
    // Entity to entity
    protected static final float DAMPING_E_TO_E = 0.0125f;
    // Entity to wall
    protected static final float DAMPING_E_TO_W = 0.1f;

    private final List<Entity> entities = new ArrayList<>();
    private TileManager tileManager;

    public EntityManager(TileManager tileManager) {
        this.tileManager = tileManager;
    }

    public void tick() {
        // The indexed loop rereads size() on each pass, so an entity added during a tick is ticked
        // in the same pass and no ConcurrentModificationException is thrown.
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).tick();
        }

        // Entities to drop are gathered here first, because removing inside the for-each over
        // entities would throw on its next step.
        ArrayList<Entity> shouldBeRemoved = new ArrayList<>();

        for (Entity e : entities) {
            if (e.remove()) {
                shouldBeRemoved.add(e);
            }
        }

        for (Entity e : shouldBeRemoved) {
            // onRemove() runs while the entity is still in the list; remove(e) then drops the
            // first element equal to it.
            e.onRemove();
            entities.remove(e);
        }

        // Separation runs after removal, so removed units are neither pushed nor push others.
        pushAwayUnitEntities();
    }

    public void render() {
        // Collections.sort is stable, so equal priorities keep their order. Lower priority is
        // drawn first and ends up underneath. The sorted order stays in the list.
        Collections.sort(entities, new Comparator<Entity>() {
            @Override
            public int compare(Entity e1, Entity e2) {
                if (e1.getPriority() < e2.getPriority()) {
                    return -1;
                } else if (e1.getPriority() > e2.getPriority()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        for (Entity e : entities) {
            e.render();
        }
    }

    public void addEntity(Entity e) {
        entities.add(e);
    }

    public void removeEntity(Entity e) {
        entities.remove(e);
    }

    /**
     * Returns the first entity whose id equals the argument, or null when none match.
     */
    public Entity findById(Long id) {
        Entity out = null;

        for (Entity entity : entities) {
            if (entity.getId().equals(id)) {
                out = entity;
                break;
            }
        }

        return out;
    }

    public void pushAwayUnitEntities() {
        List<UnitEntity> unitEntities = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof UnitEntity) {
                UnitEntity unitEntity = (UnitEntity) e;
                unitEntities.add(unitEntity);
            }
        }

        // Each unordered pair is tested once, because i starts at j + 1, giving O(n²) work in the
        // number of units.
        for (int j = 0; j < unitEntities.size(); j++) {

            for (int i = j + 1; i < unitEntities.size(); i++) {

                UnitEntity e1 = unitEntities.get(j);
                UnitEntity e2 = unitEntities.get(i);


                Vector2 pos1 = e1.getPos();
                Vector2 pos2 = e2.getPos();

                // Overlap means the centres are no farther apart than the sum of the radii.
                // Example: units at (0,0) and (10,0) with diameter 32 overlap, and each moves 10 *
                // 0.0125 = 0.125 away, to (-0.125,0) and (10.125,0). Two units on the same point
                // get a zero push.
                if (pos1.dst(pos2) <= e1.getDiameter() / 2 + e2.getDiameter() / 2) {
                    Vector2 move1 = pos2.cpy();
                    move1.sub(pos1);
                    move1.mul(DAMPING_E_TO_E);

                    Vector2 move2 = pos1.cpy();
                    move2.sub(pos2);
                    move2.mul(DAMPING_E_TO_E);

                    // Both offsets are computed before either addPos, so the second move does not
                    // depend on the first.
                    e2.addPos(move1);
                    e1.addPos(move2);
                }
            }
        }

        for (int i = 0; i < unitEntities.size(); i++) {
            // The wall test uses a point shifted in y by a third of the unit's height, added onto
            // the vector getPos() returns.
            Vector2 pos1 = unitEntities.get(i).getPos().add(0, unitEntities.get(i).getSize().y / 3f);

            // Only the 3x3 block of tiles around that point is tested, so walls more than one tile
            // away never push.
            Tile[] surroundings = tileManager.getSurroundingTiles(pos1.x, pos1.y);

            for (Tile tile : surroundings) {
                if (tile != null && !tile.isWalkable()) {
                    Vector2 pos2 = new Vector2(tile.getPosx(), tile.getPosy());
                    // 32 is half of a tile's size
                    if (pos1.dst(pos2) <= unitEntities.get(i).getDiameter() / 2 + 32f) {
                        // The push is a tenth of the offset from the tile's position. It repeats
                        // every tick while the unit is in range and adds up over every close wall
                        // tile.
                        Vector2 move2 = pos1.cpy();
                        move2.sub(pos2);
                        move2.mul(DAMPING_E_TO_W);

                        unitEntities.get(i).addPos(move2);
                    }
                }


            }
        }
    }

    /**
     * The range is inclusive and measured from getPos(). The result follows the current list order
     * and is empty when nothing qualifies.
     */
    public List<AttackableEntity> getAttackableEntities(Vector2 from, float range) {
        List<AttackableEntity> out = new ArrayList<>();

        for (Entity e : entities) {
            if (e instanceof AttackableEntity) {
                AttackableEntity attackableEntity = (AttackableEntity) e;
                if (attackableEntity.getPos().dst(from) <= range) {
                    out.add(attackableEntity);
                }
            }
        }

        return out;
    }
}
