/*
 * Builds the paged 54-slot reward menu. The top 45 slots show a slice of the plugin's item list,
 * and the bottom row carries the previous, page and next controls. openGUI resets the player's
 * entry in Activity.page to zero. clickListener reads the same map to change pages and recognises
 * the menu by its size and configured title.
 */
package com.pelrivex.gui;

import com.pelrivex.Activity;
import com.pelrivex.utility.colorUtility;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Gui {

    /**
     * Page is zero-based: page 2 shows items 90 to 134, and a page past the end of the list shows
     * only the controls. firstEmpty fills slots 0 to 44 in order, because the controls are set
     * afterwards.
     */
    public static Inventory createInventory(int page) {
        // 创建54格的界面
        Inventory inv = Bukkit.createInventory(null, 54, colorUtility.ColorText(Activity.instance.getConfig().getString("gui.title")));

        // 计算页面从哪里开始 每页45项
        int start = page * 45;

        // 确保不会超出物品列表的范围
        for (int i = start; i < start + 45 && i < Activity.instance.item.size(); i++) {
            // 在我们的库存中查找第一个空插槽插入项目
            inv.setItem(inv.firstEmpty(), Activity.instance.item.get(i));
        }

        // 上一页
        ItemStack Previous = new ItemStack(Material.ARROW);
        ItemMeta PreviousMeta = Previous.getItemMeta();
        PreviousMeta.setDisplayName(colorUtility.ColorText(Activity.instance.getConfig().getString("gui.previous")));
        Previous.setItemMeta(PreviousMeta);
        // Slots 47, 49 and 51 lie in the bottom row (45–53), so they never overlap listed items.
        inv.setItem(47, Previous);

        // 分页
        ItemStack pagination = new ItemStack(Material.PAPER);
        ItemMeta paginationMeta = pagination.getItemMeta();
        // The label is the configured text followed by the one-based page number, so page 0 shows
        // 1.
        paginationMeta.setDisplayName(
                colorUtility.ColorText(Activity.instance.getConfig().getString("gui.page")) + (page + 1));
        pagination.setItemMeta(paginationMeta);
        inv.setItem(49, pagination);

        // 下一页
        ItemStack next = new ItemStack(Material.ARROW);
        ItemMeta nextMeta = next.getItemMeta();
        nextMeta.setDisplayName(colorUtility.ColorText(Activity.instance.getConfig().getString("gui.next")));
        next.setItemMeta(nextMeta);
        inv.setItem(51, next);

        return inv;
    }

    // 方法打开GUI
    public static void openGUI(Player player) {
        // Activity.page holds each player's page by name. Every open resets it to 0.
        Activity.page.put(player.getName(), 0); // 重置页面数为零
        player.openInventory(createInventory(Activity.page.get(player.getName())));
    }
}
