/*
 * Holds one online player's list of claimed reward ids and loads it from the backend named by the
 * storage-method config value. The constructor runs Update and then registers the instance in the
 * plugin's dataMap, keyed by player name, and in dataList, so lookups through the plugin can find
 * it. For YAML the list is replaced at once from dataUtility. For SQLite and MySQL the load is
 * passed to plugin.statements.loadPlayer, either immediately when the connection is open or later
 * from a repeating task. Any other storage-method value loads nothing.
 */
package com.pelrivex.data;

import com.pelrivex.Activity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class playerData {
    private Activity plugin;
    private Player player;
    /**
     * Claimed reward ids. The field is public because clickListener appends to it directly and
     * PlaceholderHook reads its size.
     */
    public List<String> ids;

    public playerData(Activity plugin, Player p) {
        this.plugin = plugin;
        player = p;
        // Starts empty, so the list is usable even when no branch in Update matches the storage
        // method.
        ids = new ArrayList<>();
        // The load is started before the instance is put into plugin.dataMap and plugin.dataList.
        // With a SQL backend the load may still finish later on the retry timer.
        Update();
        // Keyed by name, so a second instance for the same name replaces the map entry while
        // dataList gains another element.
        plugin.dataMap.put(player.getName(), this);
        plugin.dataList.add(this);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    /**
     * The backend is chosen by an exact, case-sensitive match. Each literal is placed first, so a
     * missing storage-method key (null) falls through to no load instead of throwing.
     */
    public void Update() {
            if ("YAML".equals(this.plugin.getConfig().getString("storage-method"))) {
                // This replaces the list object, so anything still holding the old list will not
                // see later changes.
                this.ids = this.plugin.dataUtility.getYmlData(this.player);
            } else {
                if ("SQLite".equals(this.plugin.getConfig().getString("storage-method"))) {
                    try {
                        if (!this.plugin.sql.isClosed()) {
                            this.plugin.statements.loadPlayer(this.player);
                        } else {
                            // Retry every second until the connection is open again
                            new BukkitRunnable() {
                                public void run() {
                                    // Once the player has gone offline the timer cancels itself,
                                    // so the task does not outlive the session.
                                    if (playerData.this.player.isOnline() && playerData.this.player != null) {
                                        try {
                                            if (playerData.this.plugin.sql.isClosed()) {
                                                // While the connection is still closed the task
                                                // stays scheduled and tries again on its next run,
                                                // 20 ticks later.
                                                return;
                                            }
                                            playerData.this.plugin.statements.loadPlayer(playerData.this.player);
                                            // The task stops only after a successful load. A
                                            // SQLException is printed and the next run tries
                                            // again.
                                            cancel();
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        cancel();
                                    }
                                }
                            }.runTaskTimer(this.plugin, 20L, 20L);
                        }
                    } catch (SQLException e) {
                        // If isClosed or the immediate load throws, the error is only printed and
                        // no retry task is scheduled.
                        e.printStackTrace();
                    }
                } else {
                    // This branch mirrors the SQLite one: both use the same plugin.sql connection
                    // and plugin.statements.
                    if ("MySQL".equals(this.plugin.getConfig().getString("storage-method"))) {
                        try {
                            if (!this.plugin.sql.isClosed()) {
                                this.plugin.statements.loadPlayer(this.player);
                            } else {
                                // Retry every second until the connection is open again
                                new BukkitRunnable() {
                                    public void run() {
                                        if (playerData.this.player.isOnline() && playerData.this.player != null) {
                                            try {
                                                if (playerData.this.plugin.sql.isClosed()) {
                                                    return;
                                                }
                                                playerData.this.plugin.statements.loadPlayer(playerData.this.player);
                                                cancel();
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(this.plugin, 20L, 20L);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
}
