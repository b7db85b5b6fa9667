/* Stand-in for the Bukkit API (org.bukkit.Material): the materials the plugin and its default files name. */
package org.bukkit;

public enum Material {
    AIR, ARROW, PAPER, COMPASS, DIAMOND, GOLD_INGOT, EMERALD;

    /** The material of exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
