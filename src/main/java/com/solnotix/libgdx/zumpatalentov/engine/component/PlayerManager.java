/*
 * Keeps players in a TreeSet, so Player must be comparable, and players that compare equal are
 * stored only once. Lookups scan the set in that order.
 */
package com.solnotix.libgdx.zumpatalentov.engine.component;

import com.solnotix.libgdx.zumpatalentov.engine.player.Player;

import java.util.Set;
import java.util.TreeSet;

public class PlayerManager {
    private Set<Player> players;

    public PlayerManager() {
        players = new TreeSet<>();
    }

    public void addPlayer(Player p) {
        players.add(p);
    }

    public void tick() {
        for (Player p : players) {
            p.tick();
        }
    }

    /**
     * Returns the first match in set order, or null.
     */
    public Player getPlayerByID(Long id) {
        Player out = null;

        for (Player p : players) {
            if (p.getId() == id) {
                out = p;
                break;
            }
        }

        return out;
    }

    public Player getPlayerByNumber(Long number) {
        Player out = null;

        for (Player p : players) {
            if (p.getNumber() == number) {
                out = p;
                break;
            }
        }

        return out;
    }

    /**
     * Builds a new set, which is empty when no player is on the team.
     */
    public Set<Player> getPlayersWithTeam(Long team) {
        Set<Player> out = new TreeSet<>();

        for (Player p : players) {
            if (p.getTeam() == team) {
                out.add(p);
            }
        }

        return out;
    }

    /**
     * True when every player with a different number is defeated, and also true when there is no
     * such player. Example: with players 1, 2 and 3, and players 2 and 3 defeated, isWinner(1) is
     * true.
     */
    public boolean isWinner(int number) {
        boolean out = true;

        for (Player p : players) {
            if (p.getNumber() != number) {
                if (!p.isDefeated()) {
                    out = false;
                    break;
                }
            }
        }

        return out;
    }
}
