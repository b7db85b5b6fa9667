/*
 * Drives the reward menu built by Gui and the join item that opens it. A click in a holderless
 * 54-slot inventory with the configured title is cancelled, then routed either to paging through
 * Activity.page or to a reward looked up in plugin.key by the clicked item's display name. A claim
 * needs loaded player data, an id not yet in data.ids, and a current time inside the reward's
 * window. GRATIS rewards are delivered at once, while PAY rewards first charge through the Vault
 * economy or PlayerPoints. A successful claim runs the reward's console commands and appends its
 * id to data.ids.
 */
package com.pelrivex.listener;

import com.pelrivex.Activity;
import com.pelrivex.config.language;
import com.pelrivex.data.playerData;
import com.pelrivex.gui.Gui;
import com.pelrivex.utility.colorUtility;
import com.pelrivex.utility.timeUtility;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class clickListener implements Listener {
    public final Activity plugin;

    public clickListener(Activity plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The menu is recognised only by having no holder, 54 slots and a case-insensitive title
        // match, the same traits Gui.createInventory gives it.
        if (event.getInventory().getHolder() == null && event.getInventory().getSize() == 54
                && event.getInventory().getTitle().equalsIgnoreCase(colorUtility.ColorText(plugin.getConfig().getString("gui.title")))) { // 如果这是一个gui，查看它的名称
            // 这可以让任何人都无法从GUI中提取物品
            event.setCancelled(true);

            // Raw slots 0–53 are the menu. Clicks in the player's own inventory below it were
            // already cancelled above, and are otherwise ignored.
            if (event.getRawSlot() < 0 || event.getRawSlot() > 53) { // 如果点击的插槽位于gui之外
                return;
            }

            // 检查是否是合法的玩家
            if (!(event.getWhoClicked() instanceof Player)) {
                return;
            }

            Player player = (Player) event.getWhoClicked();

            ItemStack clickedItem = event.getCurrentItem();

            // 确定物品不为空
            if (clickedItem == null || clickedItem.getType() == Material.AIR) {
                return;
            }

            // 下一页箭头
            if (clickedItem.getItemMeta().getDisplayName().equalsIgnoreCase(colorUtility.ColorText(plugin.getConfig().getString("gui.next")))) {
                // Each player pages with their own counter.
                Activity.page.merge(player.getName(), 1, Integer::sum); // 增加页面以显示更多项目
                // Paging forward has no upper limit. A page beyond the item list opens with only
                // the three control buttons.
                player.openInventory(Gui.createInventory(Activity.page.get(player.getName()))); // 输入新页面
            }

            // 上一页箭头
            if (clickedItem.getItemMeta().getDisplayName().equalsIgnoreCase(colorUtility.ColorText(plugin.getConfig().getString("gui.previous")))) {
                // Returning here also skips the reward lookup below for this click, and the menu
                // stays open.
                if (Activity.page.get(player.getName()) == 0) { // 如果第0页表示第1页
                    return;
                }
                Activity.page.merge(player.getName(), -1, Integer::sum); // 减少页数以返回上一页
                player.openInventory(Gui.createInventory(Activity.page.get(player.getName()))); // 输入新页面
            }

            // 主要部分
            if (event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName() && plugin.key.containsKey(event.getCurrentItem().getItemMeta().getDisplayName())) {

                // plugin.key maps a reward's coloured display name to its definition. That match
                // is exact and case-sensitive, unlike the case-insensitive arrow checks above.
                playerData data = plugin.getPlayerData(player);
                // Without loaded data the click does nothing and sends no message.
                if (data != null) { // 了解玩家拥有的哪些密钥
                    if (!data.ids.contains(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getKey())) { // 看看玩家是否没有得到奖励
                        // The reward is offered only while the current time lies between its start
                        // and end times.
                        if (timeUtility.isNowBetween(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getStartTime(),
                                plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getEndTime())) { // 看看奖励是否还有有效时间
                            // Reward types are compared exactly: GRATIS is free, PAY charges
                            // before delivery, and any other type sends no-error.
                            if ("GRATIS".equals(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getType())) { // 如果免费输入免费
                                for (String s : plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getCommand()) { // 浏览命令
                                    // Each command runs as the console, with every %player_name%
                                    // replaced by the clicking player's name.
                                    Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), s.replace("%player_name%", player.getName())); // 发送命令
                                }

                                // Recording the id is what makes the next click on this reward end
                                // in the no-reward message.
                                data.ids.add(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getKey()); // 添加id到更新处理程序

                                player.sendMessage(colorUtility.ColorText(plugin.Prefix +
                                        language.getLanguage().getString("gratis")
                                                .replace("%reward%", event.getCurrentItem().getItemMeta().getDisplayName()))); // 向玩家发送消息

                                event.getWhoClicked().closeInventory(); // 关闭玩家的清单
                            } else if ("PAY".equals(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getType())) { // 如果付费则输入pay
                                if ("VAULT".equals(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getPayType())) { // 如果vault逻辑发生
                                    // 看看玩家是否有钱
                                    if (plugin.economy.has(player, plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getAmount())) {
                                        // The balance is checked before the commands run, but the
                                        // money is withdrawn only after every command has been
                                        // dispatched.
                                        for (String s : plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getCommand()) { // 浏览命令
                                            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), s.replace("%player_name%", player.getName())); // 发送命令
                                        }

                                        plugin.economy.withdrawPlayer(player, plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getAmount()); // 从玩家那里取走金钱
                                        data.ids.add(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getKey()); // 添加到处理程序的id
                                        // %money% is filled from the reward's amount and %reward%
                                        // from the clicked item's coloured display name.
                                        player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("money")
                                                .replace("%money%", String.valueOf(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getAmount()))
                                                .replace("%reward%", event.getCurrentItem().getItemMeta().getDisplayName()))); // 向玩家发送消息

                                        event.getWhoClicked().closeInventory(); // 关闭玩家的清单
                                    } else { // 如果玩家没有金钱
                                        player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("no-money")
                                                .replace("%money%", String.valueOf(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getAmount()))
                                                .replace("%reward%", event.getCurrentItem().getItemMeta().getDisplayName()))); // 向玩家发送消息

                                        // The menu also closes on failure. Reopening it through
                                        // openGUI starts again at page 0.
                                        event.getWhoClicked().closeInventory(); // 关闭玩家的清单
                                    }
                                } else if ("POINTS".equals(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getPayType())) { // 如果分数逻辑发生
                                    // take both checks and deducts points, so commands run only
                                    // after it succeeds. Without PlayerPoints it is refused.
                                    if (plugin.pointsAPI != null && plugin.pointsAPI.take(player.getUniqueId(), plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getAmount())) {
                                        for (String s : plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getCommand()) { // 浏览命令
                                            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), s.replace("%player_name%", player.getName())); // 发送命令
                                        }

                                        data.ids.add(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getKey()); // 添加到处理程序的id
                                        // %points% is filled from the reward's amount, the same
                                        // number passed to take.
                                        player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("points")
                                                .replace("%points%", String.valueOf(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getAmount()))
                                                .replace("%reward%", event.getCurrentItem().getItemMeta().getDisplayName()))); // 向玩家发送消息

                                        event.getWhoClicked().closeInventory(); // 关闭玩家的清单
                                    } else { // 如果玩家得不到足够的分数
                                        player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("no-points")
                                                .replace("%points%", String.valueOf(plugin.key.get(event.getCurrentItem().getItemMeta().getDisplayName()).getAmount()))
                                                .replace("%reward%", event.getCurrentItem().getItemMeta().getDisplayName()))); // 向玩家发送消息
                                        // This branch is reached both when the player lacks the
                                        // points and when PlayerPoints is absent, so both cases
                                        // send no-points.
                                        event.getWhoClicked().closeInventory(); // 关闭玩家的清单
                                    }
                                } else {
                                    // An unknown pay type charges and records nothing, and the
                                    // menu stays open.
                                    player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("no-error"))); // 未知的支付类型
                                }
                            } else {
                                // An unknown reward type is reported the same way and also leaves
                                // the menu open.
                                player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("no-error"))); // 未知的奖励类型
                            }
                        } else {
                            // Outside the time window nothing is charged or recorded, and the menu
                            // stays open.
                            player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("no-time"))); // 向玩家发送消息
                        }
                    } else {
                        // Already claimed: the id is in data.ids, whether it was loaded from
                        // storage or added earlier in this session.
                        player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("no-reward"))); // 向玩家发送消息
                    }
                }
            }
        }
    }

    /**
     * Opens the menu when a player clicks with an item whose display name contains the configured
     * join-item name. Because the check is containment rather than equality, any item whose name
     * includes that text also opens it.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        final Player player = event.getPlayer(); // 定义变量

        // The four actions tested below cover every left and right click on air or on a block, so
        // only PHYSICAL actions, such as stepping on a pressure plate, are excluded.
        Action action = event.getAction(); // 执行包括点击空气和空气和方块的操作

        final String name = colorUtility.ColorText(plugin.JoinItem.getString("name")); // 获取名称

        if (event.getItem() == null) { // 物品为空时不处理
            return; // 返回
        }

        if (event.getItem().hasItemMeta() && event.getItem().getItemMeta().hasDisplayName()) { // 如果项目有元项目和显示名称
            String disName = event.getItem().getItemMeta().getDisplayName(); // 获取项目显示名称

            if (plugin.JoinItem.getBoolean("enable")) { // 如果进入项目启用为真
                if (player.hasPermission("activity.join")) { // 如果玩家有权限 "activity Join"
                    // 点击空气和方块
                    if (action == Action.LEFT_CLICK_AIR || action == Action.RIGHT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK || action == Action.RIGHT_CLICK_BLOCK) {
                        if (disName.contains(name)) { // 如果物品的名称包含joinItem的name
                            Gui.openGUI(player); // 打开gui界面
                        }
                    }
                } else {
                    // Without the permission, any click while holding a named item sends no-join,
                    // whether or not that item is the join item.
                    player.sendMessage(colorUtility.ColorText(plugin.Prefix + language.getLanguage().getString("no-join")));
                }
            }
        }
    }
}
