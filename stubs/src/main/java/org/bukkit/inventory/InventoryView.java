/* Stand-in for the Bukkit API (org.bukkit.inventory.InventoryView): an open inventory over the player's own. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();
}
