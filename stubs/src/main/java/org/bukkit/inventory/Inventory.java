/* Stand-in for the Bukkit API (org.bukkit.inventory.Inventory), 1.12/1.13 form with getTitle(). */
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();

    String getTitle();

    InventoryHolder getHolder();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    int firstEmpty();

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();
}
