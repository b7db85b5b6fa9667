/*
 * Loads reward.yml, copying the bundled default when it is missing, and turns each top-level key
 * into an items object in instance.itemsList. reloadReward rereads config.yml, reloads the file
 * and rebuilds the list in that order, since addReward needs the YAML loaded first.
 */
package com.pelrivex.config;

import com.pelrivex.item.items;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

import static com.pelrivex.Activity.instance;

public class rewards {
    private static YamlConfiguration rewards;

    public static void loadReward() {
        File file = new File(instance.getDataFolder() + "/reward.yml");
        if (!file.exists()) {
            instance.saveResource("reward.yml", false);
        }
        rewards = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Replaces itemsList with a new list each call, so removed rewards disappear. For key daily it
     * reads daily.name, daily.Material, daily.amount and so on, and passes "daily" itself as the
     * last argument; absent fields come back as null, 0 or an empty list.
     */
    public static void addReward() {
            instance.itemsList = new ArrayList<>();

            Set<String> keys = rewards.getKeys(false);
            for (String key : keys) {
                instance.itemsList.add(
                        new items(
                                rewards.getString(key + ".name"),
                                rewards.getString(key + ".Material"),
                                rewards.getString(key + ".type"),
                                rewards.getString(key + ".payType"),
                                rewards.getInt(key + ".amount"),
                                rewards.getString(key + ".startTime"),
                                rewards.getString(key + ".endTime"),
                                rewards.getStringList(key + ".lore"),
                                rewards.getStringList(key + ".command"),
                                key
                        )
                );
            }
    }

    /**
     * Null until loadReward has run.
     */
    public static YamlConfiguration getRewards() {
        return rewards;
    }

    public static void reloadReward() {
        instance.reloadConfig();
        loadReward();
        addReward();
    }
}
