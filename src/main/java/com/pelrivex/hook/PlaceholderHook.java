/*
 * Registers a PlaceholderAPI expansion with the identifier activity. Its only placeholder,
 * hoeveelheid, reports how many reward ids the player has claimed.
 */
package com.pelrivex.hook;

import com.pelrivex.Activity;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaceholderHook extends PlaceholderExpansion {
    public final Activity plugin;

    public PlaceholderHook(Activity plugin) {
        this.plugin = plugin;
    }

    @NotNull
    @Override
    public String getIdentifier() {
        return "activity";
    }

    @NotNull
    @Override
    public String getAuthor() {
        return null;
    }

    @NotNull
    @Override
    public String getVersion() {
        return null;
    }

    /**
     * Keeps the expansion registered across PlaceholderAPI reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Nullable
    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        if (params.equals("hoeveelheid")) {
            // A player with no entry in the plugin's data reports 0.
            if (plugin.getPlayerData(player) != null) {
                return String.valueOf(plugin.getPlayerData(player).ids.size());
            } else {
                return "0";
            }
        }
        // Any other parameter returns null, which PlaceholderAPI treats as an unknown placeholder.
        return null;
    }
}
