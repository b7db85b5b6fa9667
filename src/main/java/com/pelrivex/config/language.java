/*
 * Manages the lang folder and the active language YAML that getLanguage hands to the rest of the
 * plugin. loadLanguage copies every bundled lang file when the folder is first created, then Read
 * selects the file named by the config's "language" key or, without it, by speech.
 */
package com.pelrivex.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

import static com.pelrivex.Activity.instance;

public class language {

    /**
     * Resolved at class load, so Activity.instance must already be set.
     */
    private static final File lan = new File(instance.getDataFolder(), "lang");

    public static YamlConfiguration language;

    public static String[] lanFile = {"zh_cn", "en", "es", "fr", "ja", "nl", "ru"};

    public static void loadLanguage(){
        if (!lan.exists()) {
            lan.mkdirs();
            for (String s: lanFile){
                instance.saveResource("lang/"+s+".yml", false);
            }
        }
        Read();
    }

    public static YamlConfiguration getLanguage(){return language;}

    /**
     * A code with no file, e.g. language: de, creates an empty lang/de.yml, so every lookup in it
     * returns null.
     */
    public static void Read(){
        String l = instance.getConfig().getString("language");
        if (l != null) {
            instance.speech = instance.getConfig().getString("language");
        }
        try {
            File file = new File(instance.getDataFolder() + "/lang/" + instance.speech + ".yml");

            if (!file.exists()){
                file.createNewFile();
            }

            language = YamlConfiguration.loadConfiguration(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * reloadConfig runs first so an edited language key is seen by Read.
     */
    public static void reloadLanguage(){
        instance.reloadConfig();
        loadLanguage();
    }

}
