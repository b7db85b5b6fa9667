package com.pelrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClaimTest extends ServerTest {
    private static final String PREFIX = "[Steve] §6[Activity]§r ";
    private static final String CLAIMED = PREFIX + "§cYou have already claimed this reward.\n";

    private String claim(String player, int slot) throws Exception {
        return run("chat " + player + " /ac open", "click " + player + " " + slot);
    }

    private boolean menuOpen(String player) throws Exception {
        return run("inv " + player).contains("Open:");
    }

    @Test
    public void aFreeRewardRunsItsCommandsOnce() throws Exception {
        start();
        join("Steve");
        assertEquals("[console] give Steve diamond 1\n" + PREFIX + "§aYou claimed §bFree diamond§a.\n", claim("Steve", 0));
        assertFalse(menuOpen("Steve"));
        assertEquals(CLAIMED, claim("Steve", 0));
    }

    @Test
    public void aVaultRewardTakesTheMoneyOrIsRefused() throws Exception {
        start();
        join("Steve");
        run("money Steve 99");
        assertEquals(PREFIX + "§cYou need 100 money for §eGold ingots§c.\n", claim("Steve", 1));
        assertFalse(menuOpen("Steve"));
        run("money Steve 150");
        assertEquals("[console] give Steve gold_ingot 5\n" + PREFIX + "§aYou paid 100 money for §eGold ingots§a.\n", claim("Steve", 1));
        assertFalse(menuOpen("Steve"));
        assertEquals(CLAIMED, claim("Steve", 1));
        assertEquals("Steve has 50.0 money\n", run("money Steve"));
    }

    @Test
    public void aPointsRewardTakesThePointsOrIsRefused() throws Exception {
        start("PlayerPoints");
        join("Steve");
        assertEquals(PREFIX + "§cYou need 50 points for §aEmerald§c.\n", claim("Steve", 2));
        stop();
        start();
        join("Steve");
        run("points Steve 49");
        assertEquals(PREFIX + "§cYou need 50 points for §aEmerald§c.\n", claim("Steve", 2));
        run("points Steve 60");
        assertEquals("[console] give Steve emerald 1\n" + PREFIX + "§aYou paid 50 points for §aEmerald§a.\n", claim("Steve", 2));
        assertEquals("Steve has 10 points\n", run("points Steve"));
    }

    @Test
    public void rewardsOutsideTheirTimeOrOfAnUnknownKindAreRefused() throws Exception {
        String times = "  startTime: '2024-01-01 00:00:00'\n  endTime: '%s'\n  command: [say %%player_name%%]\n";
        write("reward.yml", "old:\n  name: Old\n  Material: PAPER\n  type: GRATIS\n" + String.format(times, "2025-01-01 00:00:00")
                + "odd:\n  name: Odd\n  Material: PAPER\n  type: GIFT\n" + String.format(times, "2099-01-01 00:00:00")
                + "bank:\n  name: Bank\n  Material: PAPER\n  type: PAY\n  payType: BANK\n" + String.format(times, "2099-01-01 00:00:00"));
        start();
        join("Steve");
        assertEquals(PREFIX + "§cThis reward is not available now.\n", claim("Steve", 0));
        assertEquals(PREFIX + "§cThis reward is set up wrong.\n", claim("Steve", 1));
        assertEquals(PREFIX + "§cThis reward is set up wrong.\n", claim("Steve", 2));
        assertTrue(menuOpen("Steve"));
    }

    @Test
    public void thePlaceholderCountsTheClaimedRewards() throws Exception {
        start();
        run("join Steve");
        assertEquals("0 %activity_other%\n", run("papi Steve %activity_hoeveelheid% %activity_other%"));
        join("Alex");
        claim("Alex", 0);
        assertEquals("1\n", run("papi Alex %activity_hoeveelheid%"));
    }
}
