/*
 * Handles /activity and /ac for players only: with no arguments it prints admin-help or
 * player-help lines from the language file depending on op status or activity.admin, "open" opens
 * the Gui, and "reload" for admins rereads config.yml and reruns the plugin's initialize. Every
 * path returns true, so Bukkit never prints the usage text; console senders, unknown arguments and
 * a reload without permission get no reply.
 */
package com.pelrivex.command;

import com.pelrivex.Activity;
import com.pelrivex.config.language;
import com.pelrivex.gui.Gui;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static com.pelrivex.utility.colorUtility.ColorText;

public class commands implements CommandExecutor {

    public final Activity plugin;

    public commands(Activity plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any other alias reaching this executor falls through with no output.
        if (label.equalsIgnoreCase("activity") || label.equalsIgnoreCase("ac")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (args.length == 0) {
                    if (player.isOp() || player.hasPermission("activity.admin")){
                        List<String> op = language.getLanguage().getStringList("admin-help");
                        for (String s : op){
                            player.sendMessage(ColorText(s));
                        }
                    }else {
                        List<String> players = language.getLanguage().getStringList("player-help");
                        for (String s : players){
                            player.sendMessage(ColorText(s));
                        }
                    }
                    return true;
                }else if (args.length == 1){
                    if (args[0].equalsIgnoreCase("open")){
                        Gui.openGUI(player);
                        return true;
                    }else if (args[0].equalsIgnoreCase("reload") && (player.isOp() || player.hasPermission("activity.admin"))){
                        this.plugin.reloadConfig();
                        // initialize reloads rewards, language, data and items but does not
                        // re-read Prefix or JoinItem, so the reply uses the prefix loaded at
                        // enable.
                        this.plugin.initialize();
                        player.sendMessage(ColorText(plugin.Prefix + language.getLanguage().getString("reload")));
                        return true;
                    }
                }
            }
        }
        return true;
    }

}
