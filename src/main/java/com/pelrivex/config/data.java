/*
 * Keeps data/data.yml as a static YamlConfiguration: loadData creates the folder and copies the
 * bundled default on first use, reloadData also rereads config.yml, and save writes changes back
 * to the same file.
 */
package com.pelrivex.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

import static com.pelrivex.Activity.instance;

public class data {
    public static File file;

    private static YamlConfiguration data;

    /**
     * Built once at class load, so Activity.instance must already be set.
     */
    public static File dataFolder = new File(instance.getDataFolder()+"/data");

    public static YamlConfiguration getData(){
        return data;
    }

    /**
     * The bundled file is copied only when the data folder is missing, so a deleted data.yml
     * inside an existing folder is not restored.
     */
    public static void loadData(){
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
            instance.saveResource("data/data.yml", false);
        }

        file = new File(instance.getDataFolder() + "/data/data.yml");
        data = YamlConfiguration.loadConfiguration(file);
    }

    public static void reloadData(){
        instance.reloadConfig();
        loadData();
    }

    /**
     * Needs loadData first, since file and data are null until then.
     */
    public static void save(){
        try {
            data.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
