/* Stand-in for PlayerPoints' org.black_ixx.playerpoints.PlayerPointsAPI: points kept in memory. */
package org.black_ixx.playerpoints;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerPointsAPI {
    private final Map<UUID, Integer> points = new ConcurrentHashMap<>();

    public int look(UUID playerId) {
        return points.getOrDefault(playerId, 0);
    }

    public boolean set(UUID playerId, int amount) {
        points.put(playerId, amount);
        return true;
    }

    /** False when the player has fewer points than amount; else takes them. */
    public boolean take(UUID playerId, int amount) {
        if (look(playerId) < amount) {
            return false;
        }
        return set(playerId, look(playerId) - amount);
    }
}
