package com.pelrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class StartTest extends ServerTest {

    @Test
    public void startExtractsTheFilesPrintsTheBannerAndRegistersTheCommand() throws Exception {
        String banner = start();
        assertTrue(banner, banner.contains("§6======== Activity ========"));
        assertTrue(banner, banner.contains("§7Author: §f[pelrivex]\n§7Version: §f1.0\n§7Vault: §ffound\n§7PlayerPoints: §ffound"));
        for (String path : new String[] {"config.yml", "reward.yml", "data/data.yml", "lang/zh_cn.yml", "lang/en.yml",
                "lang/es.yml", "lang/fr.yml", "lang/ja.yml", "lang/nl.yml", "lang/ru.yml"}) {
            assertTrue(path, file(path).isFile());
        }
        // bStats has read and completed its configuration
        assertTrue(read("../bStats/config.yml").contains("serverUuid"));
        String help = "[Steve] §6/activity open §7- open the reward menu\n";
        run("join Steve");
        assertEquals(help, run("chat Steve /activity"));
        assertEquals(help, run("chat Steve /ac"));
    }

    @Test
    public void theBannerTellsWhenVaultAndPlayerPointsAreMissing() throws Exception {
        String banner = start("Vault", "PlayerPoints");
        assertTrue(banner, banner.contains("§7Vault: §fnot found\n§7PlayerPoints: §fnot found"));
    }

    @Test
    public void theLocalePicksTheLanguageAndConfigOverridesIt() throws Exception {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.CHINESE);
            assertTrue(start().contains("§7作者: §f[pelrivex]"));
            stop();
            Locale.setDefault(Locale.GERMAN);
            assertTrue(start().contains("§7Author: §f[pelrivex]"));
            stop();
            config("# language: en", "language: fr");
            assertTrue(start().contains("§7Auteur : §f[pelrivex]"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
