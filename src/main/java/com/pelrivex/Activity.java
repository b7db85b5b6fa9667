/*
 * Bukkit plugin entry point that loads the main config, reward definitions, language texts and a
 * data file, picks an SQL backend, checks for Vault, PlayerPoints and PlaceholderAPI, and caches
 * per-player data. onEnable stores the static instance and runs initialize, which loads rewards,
 * then language, then data, then display items. It then builds sql for SQLite or MySQL and, if the
 * plugin is still enabled, registers listeners, the command and a repeating task that registers
 * online players. Cached player data sits in dataMap and dataList, and removePlayerData and
 * onDisable write each entry to YAML or SQL according to storage-method.
 */
package com.pelrivex;

import org.bstats.bukkit.Metrics;
import com.pelrivex.command.commands;
import com.pelrivex.config.data;
import com.pelrivex.config.language;
import com.pelrivex.config.rewards;
import com.pelrivex.data.playerData;
import com.pelrivex.hook.PlaceholderHook;
import com.pelrivex.item.items;
import com.pelrivex.listener.PlayerJoin;
import com.pelrivex.listener.clickListener;
import com.pelrivex.sql.sql;
import com.pelrivex.sql.statements.sqlStatements;
import com.pelrivex.utility.dataUtility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.milkbowl.vault.economy.Economy;

import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import static com.pelrivex.utility.colorUtility.ColorText;

/**
 * Main plugin class. Player data is cached twice: in dataMap, keyed by player name, and in
 * dataList. getPlayerData reads the map, and onDisable iterates the list.
 */
public final class Activity extends JavaPlugin {
    public static Activity instance;
    public String Prefix;
    /**
     * Lang file name chosen from the JVM locale in initialize; language.Read replaces it with the
     * config's "language" value when that key is set.
     */
    public String speech;
    public ConfigurationSection JoinItem;
    public dataUtility dataUtility = new dataUtility();
    /**
     * Built by rewards.addReward during initialize and read by addItem, so it is null until the
     * first reward load.
     */
    public List<items> itemsList;
    /**
     * Display stacks rebuilt by addItem, one per entry of itemsList and in the same order.
     */
    public final List<ItemStack> item = new ArrayList<>();
    public HashMap<String, playerData> dataMap = new HashMap<>();
    /**
     * Maps a reward's colored name, the same string set as the stack's display name, to its
     * definition; a later reward with an equal colored name replaces an earlier one, and addItem
     * adds entries without clearing the map.
     */
    public HashMap<String, items> key = new HashMap<>();
    public ArrayList<playerData> dataList = new ArrayList<>();
    public static HashMap<String, Integer> page = new HashMap<>();
    /**
     * Stays null when PlayerPoints is not installed.
     */
    public PlayerPointsAPI pointsAPI;
    public sqlStatements statements = new sqlStatements();
    public Economy economy = null;
    /**
     * Stays null unless storage-method is exactly SQLite or MySQL, which is why onDisable checks
     * it before closing.
     */
    public sql sql;

    @Override
    public void onEnable(){
        // Must be set before initialize(). The data and language classes build static File fields
        // from instance.getDataFolder() when they are first loaded, which happens inside
        // initialize().
        instance = this;
        initialize();

        int pluginId = 18971;
        new Metrics(this, pluginId);

        // The trailing space separates the prefix from message text; a missing Prefix key yields
        // "null ".
        Prefix = getConfig().getString("Prefix") + " ";
        JoinItem = getConfig().getConfigurationSection("item");

        // Matching is case-sensitive, so YAML or any other value creates no sql object.
        if ("SQLite".equals(getConfig().getString("storage-method"))) {
            sql = new sql();
        }else if ("MySQL".equals(getConfig().getString("storage-method"))) {
            ConfigurationSection mysql = getConfig().getConfigurationSection("data");
            ConfigurationSection HikariCP = getConfig().getConfigurationSection("HikariCP");
            sql = new sql(mysql.getString("address"), mysql.getInt("port"), mysql.getString("database"), mysql.getString("username"), mysql.getString("password"), mysql.getString("Additional-url"),HikariCP.getLong("connectionTimeout"),HikariCP.getInt("minimumIdle"),HikariCP.getInt("maximumPoolSize"));
        }

        String is_vault;
        // Without Vault the plugin is disabled. The console banner below still shows the Vault
        // status, and onEnable stops after it.
        if (!setupEconomy() ) {
            getServer().getPluginManager().disablePlugin(this);
            is_vault = language.getLanguage().getString("no_is");
        }else {
            is_vault = language.getLanguage().getString("is");
        }

        String is_points;
        if(Bukkit.getServer().getPluginManager().getPlugin("PlayerPoints") != null)
        {
            pointsAPI = ((PlayerPoints) getServer().getPluginManager().getPlugin("PlayerPoints")).getAPI();
            is_points = language.getLanguage().getString("is");
        }else {
            is_points = language.getLanguage().getString("no_is");
        }

        if(Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null)
        {
            new PlaceholderHook(this).register();
        }

        // %plugin_name%, %author%, %version% and %is_vault% are replaced before ColorText runs and
        // %is_Points% after it; authors print in list form with brackets via String.valueOf.
        List<String> info = language.getLanguage().getStringList("info");
        for(String s: info){
            Bukkit.getServer().getConsoleSender().sendMessage(ColorText(s.replaceAll("%plugin_name%", this.getDescription().getName())
                    .replaceAll("%author%", String.valueOf(this.getDescription().getAuthors()))
                    .replaceAll("%version%", this.getDescription().getVersion())
                    .replaceAll("%is_vault%", is_vault))
                    .replaceAll("%is_Points%", is_points));
        }

        // disablePlugin above makes isEnabled false, so returning here leaves the listeners, the
        // command and the loading timer unregistered.
        if (!isEnabled()) {
            return;
        }

        Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new clickListener(this), this);

        // getPluginCommand returns null when activity is not declared in plugin.yml.
        Bukkit.getServer().getPluginCommand("activity").setExecutor(new commands(this));

        //玩家数据载入
        new BukkitRunnable() {

            @Override
            public void run() {
                // Runs every 60 ticks, first after 60 ticks. registerNewData skips names already
                // in dataMap, so repeated runs only add players not yet loaded.
                for (Player all: Bukkit.getOnlinePlayers()){
                    registerNewData(all);
                }
            }
        }.runTaskTimer(this, 60, 60);

    }

    /**
     * Writes back every cached player with the same rules as removePlayerData; reward ids are
     * joined and stripped of spaces, so ids [a, b] are stored as "a,b" and an empty or null list
     * as "".
     */
    @Override
    public void onDisable(){

        if (dataList.size() > 0){
            // Iterates the copy array from getPlayersData rather than dataList itself.
            for (playerData data : getPlayersData()){
                if (data != null){
                    // YAML saves through dataUtility, while both SQL backends share the same
                    // statement call.
                    if ("YAML".equals(getConfig().getString("storage-method"))){
                        dataUtility.setYmlData(data.getPlayer());
                    } else if ("SQLite".equals(getConfig().getString("storage-method"))) {
                        String rewards = "";
                        if (data.ids != null && data.ids.size() > 0) {
                            rewards = String.join(", ", data.ids);
                        }

                        statements.setSQLData(data.getPlayer(), rewards.replaceAll(" ",""));
                    }else if ("MySQL".equals(getConfig().getString("storage-method"))){
                        String rewards = "";
                        if (data.ids != null && data.ids.size() > 0) {
                            rewards = String.join(", ", data.ids);
                        }

                        statements.setSQLData(data.getPlayer(), rewards.replaceAll(" ",""));
                    }
                }
            }
        }

        // Closes the connection returned by sql.getConnection; a failure is only printed.
        if (sql != null){
            try {
                sql.getConnection().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Also rerun by the reload command. Maps the JVM default locale's language to a bundled lang
     * file name: zh gives zh_cn, en, es, nl, ja, fr and ru keep their codes, and anything else,
     * such as de, falls back to en. saveDefaultConfig writes config.yml only when it does not
     * exist.
     */
    public void initialize(){
            Locale locale = Locale.getDefault();
            String languageCode = locale.getLanguage();
            saveDefaultConfig();
            if (languageCode.equalsIgnoreCase("zh")) {
                speech = "zh_cn";
            } else if (languageCode.equalsIgnoreCase("en")) {
                speech = "en";
            } else if (languageCode.equalsIgnoreCase("es")) {
                speech = "es";
            } else if (languageCode.equalsIgnoreCase("nl")) {
                speech = "nl";
            } else if (languageCode.equalsIgnoreCase("ja")) {
                speech = "ja";
            } else if (languageCode.equalsIgnoreCase("fr")) {
                speech = "fr";
            } else if (languageCode.equalsIgnoreCase("ru")) {
                speech = "ru";
            } else {
                speech = "en";
            }

            // Order matters: reloadReward fills itemsList, which addItem reads, and language loads
            // after speech is set above.
            rewards.reloadReward();
            language.reloadLanguage();
            data.reloadData();
            addItem();

        }

    /**
     * Rebuilds item from itemsList; item is cleared first so a reload does not duplicate stacks,
     * while key is only added to.
     */
    public void addItem(){
        item.clear();
        for(items reward: itemsList){
            key.put(ColorText(reward.getName()), reward);
            ItemStack itemStack = new ItemStack(Material.getMaterial(reward.getMaterial()));
            ItemMeta meta = itemStack.getItemMeta();
            meta.setDisplayName(ColorText(reward.getName()));
            meta.setLore(ColorText(reward.getLore()));
            itemStack.setItemMeta(meta);
            item.add(itemStack);
        }
    }

    /**
     * Returns null for a player whose name is not yet in dataMap.
     */
    public playerData getPlayerData(Player p) {
        if (this.dataMap.containsKey(p.getName())) {
            return this.dataMap.get(p.getName());
        }
        return null;
    }

    /**
     * Returns a snapshot array, so callers can keep iterating while removePlayerData edits
     * dataList.
     */
    public playerData[] getPlayersData() {
        return this.dataList.toArray(new playerData[this.dataList.size()]);
    }

    /**
     * Creates data only for names not already in dataMap.
     */
    public void registerNewData(Player p) {
        // The new playerData is not stored by this method.
        if (!this.dataMap.containsKey(p.getName())) {
            //载入玩家数据
            new playerData(this, p);
        }
    }

    /**
     * Returns false when Vault is missing or no Economy provider is registered; on success economy
     * holds the provider.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return economy != null;
    }

    /**
     * Saves the player to the configured backend, then evicts them from both dataList and
     * dataMap. Does nothing for names not in dataMap.
     */
    public void removePlayerData(Player player) {
        if (this.dataMap.containsKey(player.getName())) {
            playerData data = this.dataMap.get(player.getName());

            if (data != null) {

                if ("YAML".equals(getConfig().getString("storage-method"))){
                    dataUtility.setYmlData(data.getPlayer());
                } else if ("SQLite".equals(getConfig().getString("storage-method"))) {
                    // Same format as onDisable: ids joined by ", " with all spaces then removed.
                    String rewards = "";
                    if (data.ids != null && data.ids.size() > 0) {
                        rewards = String.join(", ", data.ids);
                    }
                    statements.setSQLData(data.getPlayer(), rewards.replaceAll(" ",""));
                }else if ("MySQL".equals(getConfig().getString("storage-method"))){
                    String rewards = "";
                    if (data.ids != null && data.ids.size() > 0) {
                        rewards = String.join(", ", data.ids);
                    }
                    statements.setSQLData(data.getPlayer(), rewards.replaceAll(" ","") );
                }

                if (this.dataList.contains(data)) {
                    this.dataList.remove(data);
                }

                // After this, getPlayerData returns null for the player until registerNewData runs
                // again.
                this.dataMap.remove(player.getName());
            }
        }
    }

}
