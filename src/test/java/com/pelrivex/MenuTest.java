package com.pelrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends ServerTest {
    private static final String JOIN_ITEM = "  0 COMPASS §aRewards [§7Click to open the reward menu]\n";
    private static final String NO_JOIN = "§6[Activity]§r §cYou may not open the reward menu.\n";
    private static final String MENU = "Open: §6Activity\n"
            + "  0 DIAMOND §bFree diamond [§7Free]\n"
            + "  1 GOLD_INGOT §eGold ingots [§7Costs 100 money]\n"
            + "  2 EMERALD §aEmerald [§7Costs 50 points]\n"
            + "  47 ARROW §ePrevious page\n"
            + "  49 PAPER §ePage 1\n"
            + "  51 ARROW §eNext page\n";

    @Test
    public void aPlayerWithThePermissionGetsTheJoinItemOnce() throws Exception {
        start();
        run("join Steve", "quit Steve", "join Steve", "perm Alex activity.join false");
        assertEquals("Items of Steve:\n" + JOIN_ITEM, run("inv Steve"));
        assertEquals("[Alex] " + NO_JOIN, run("join Alex"));
        assertEquals("Items of Alex:\n", run("inv Alex"));
    }

    @Test
    public void clickingWithTheJoinItemOpensTheMenu() throws Exception {
        start();
        run("join Steve", "use Steve PHYSICAL");
        assertFalse(run("inv Steve").contains("Open:"));
        run("use Steve LEFT_CLICK_BLOCK");
        assertTrue(run("inv Steve").startsWith(MENU));
        run("join Alex", "perm Alex activity.join false");
        assertEquals("[Alex] " + NO_JOIN, run("use Alex"));
        assertFalse(run("inv Alex").contains("Open:"));
    }

    @Test
    public void helpIsForAdminsOrPlayersAndNotTheConsole() throws Exception {
        start();
        String playerHelp = "[%s] §6/activity open §7- open the reward menu\n";
        String adminHelp = playerHelp + "[%1$s] §6/activity reload §7- reload the files\n";
        run("join Steve", "join Alex", "op Alex", "join Bob", "perm Bob activity.admin true");
        assertEquals(String.format(playerHelp, "Steve"), run("chat Steve /ac"));
        assertEquals(String.format(adminHelp, "Alex"), run("chat Alex /ac"));
        assertEquals(String.format(adminHelp, "Bob"), run("chat Bob /activity"));
        assertEquals("", run("ac", "activity open"));
    }

    @Test
    public void openShowsTheRewardsAndTheNavigation() throws Exception {
        start();
        run("join Steve", "chat Steve /ac open");
        assertEquals(MENU + "Items of Steve:\n" + JOIN_ITEM, run("inv Steve"));
    }

    @Test
    public void pagingShowsTheNext45RewardsForEachPlayerAndNeverGoesBelowPageOne() throws Exception {
        StringBuilder rewards = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            rewards.append("r").append(i).append(":\n  name: 'Reward ").append(i).append("'\n  Material: DIAMOND\n");
        }
        write("reward.yml", rewards.toString());
        start();
        run("join Steve", "chat Steve /ac open");
        String first = run("inv Steve");
        assertTrue(first.contains("  44 DIAMOND Reward 44 []\n  47 ARROW"));
        run("click Steve 51", "join Alex", "chat Alex /ac open");
        String second = run("inv Steve");
        assertTrue(second, second.contains("Open: §6Activity\n  0 DIAMOND Reward 45 []\n"));
        assertTrue(second.contains("  4 DIAMOND Reward 49 []\n  47 ARROW §ePrevious page\n  49 PAPER §ePage 2\n"));
        run("click Steve 47");
        assertEquals(first, run("inv Steve"));
        run("click Steve 47");
        assertEquals(first, run("inv Steve"));
    }

    @Test
    public void nothingCanBeTakenOutOfTheMenu() throws Exception {
        start();
        run("join Steve", "chat Steve /ac open", "click Steve 0", "click Steve 49", "click Steve 10", "click Steve 54");
        assertEquals(MENU + "Items of Steve:\n" + JOIN_ITEM, run("inv Steve"));
    }

    @Test
    public void reloadRereadsTheFilesAndListsEachRewardOnce() throws Exception {
        start();
        run("join Steve", "join Alex", "op Alex");
        write("reward.yml", "new:\n  name: '&dNew reward'\n  Material: PAPER\n");
        assertEquals("", run("chat Steve /ac reload"));
        assertEquals("[Alex] §6[Activity]§r §aFiles reloaded.\n", run("chat Alex /ac reload"));
        run("chat Alex /ac open");
        assertTrue(run("inv Alex").startsWith("Open: §6Activity\n  0 PAPER §dNew reward []\n  47 ARROW"));
    }
}
