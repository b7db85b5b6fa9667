/*
 * Builds the join item from the JoinItem config section: its material, a colour-translated display
 * name and colour-translated lore.
 */
package com.pelrivex.item;

import com.pelrivex.Activity;
import com.pelrivex.utility.colorUtility;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class goods {

    public static ItemStack getGoods(){
        // 物品堆栈
        ItemStack itemStack = new ItemStack(Material.getMaterial(Activity.instance.JoinItem.getString("Material")));
        // 物品元数据
        ItemMeta itemMeta = itemStack.getItemMeta();
        // 字符串显示名称
        itemMeta.setDisplayName(colorUtility.ColorText(Activity.instance.JoinItem.getString("name")));
        // 设置物品描述
	    itemMeta.setLore(colorUtility.ColorText(Activity.instance.JoinItem.getStringList("lore")));

	    // getItemMeta returns a copy, so the name and lore take effect only once the meta is set
	    // back on the item.
	    itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
