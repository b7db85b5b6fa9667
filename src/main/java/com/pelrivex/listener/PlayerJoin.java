/*
 * Handles join and quit. On quit it drops the player's stored data through the plugin. On join it
 * gives the configured join item to players with activity.join who do not already hold an item
 * with that display name. While the join item is enabled, players without the permission get the
 * no-join message instead.
 */
package com.pelrivex.listener;

import com.pelrivex.Activity;
import com.pelrivex.config.language;
import com.pelrivex.item.goods;
import com.pelrivex.utility.colorUtility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerJoin implements Listener {

    public final Activity plugin;

    public PlayerJoin(Activity plugin) {
        this.plugin = plugin;
    }

    // 玩家退出
    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        Player player = event.getPlayer(); // 获取玩家

        plugin.removePlayerData(player); // 移除数据
    }

    // 玩家加入
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // 获取玩家
        final Player player = event.getPlayer();
        // The name is coloured the same way goods.getGoods colours it, because the duplicate check
        // compares coloured strings.
        final String customItemName = colorUtility.ColorText(plugin.JoinItem.getString("name"));

        if (plugin.JoinItem.getBoolean("enable")) { // 如果加入物品启用为真
            if (player.hasPermission("activity.join")) { // 如果玩家有权限 "activity Join"
                if (!playerHasItemWithName(player, customItemName)) { // 如果玩家没有物品名称
                    player.getInventory().addItem(goods.getGoods()); // 将物品添加到玩家库存中
                }
            } else {
                player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("no-join")));
            }
        }
    }

    /**
     * Matches on the exact coloured display name only, so an item of any material with that name
     * counts as the join item. Empty slots are null and are skipped.
     */
    private boolean playerHasItemWithName(final Player player, final String itemName) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equals(itemName)) {
                return true;
            }
        }
        return false;
    }
}
