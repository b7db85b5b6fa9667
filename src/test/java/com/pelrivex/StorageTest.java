package com.pelrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/** A claim is kept across a quit and across a stop and start, in each storage method. */
public class StorageTest extends ServerTest {
    private static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";
    private static final String CLAIMED = "[Steve] §6[Activity]§r §cYou have already claimed this reward.\n";

    private void claimsAreKept(String... config) throws Exception {
        config(config);
        start();
        join("Steve");
        run("money Steve 100", "chat Steve /ac open", "click Steve 0", "quit Steve");
        join("Steve");
        assertEquals(CLAIMED, run("chat Steve /ac open", "click Steve 0"));
        run("chat Steve /ac open", "click Steve 1");
        stop();
        start();
        join("Steve");
        assertEquals(CLAIMED, run("chat Steve /ac open", "click Steve 1"));
    }

    private String rewards(String url, String user) throws Exception {
        try (Connection connection = DriverManager.getConnection(url, user, user);
             PreparedStatement statement = connection.prepareStatement("SELECT rewards FROM Activity WHERE uuid = ?")) {
            statement.setString(1, STEVE);
            ResultSet result = statement.executeQuery();
            assertTrue(result.next());
            return result.getString(1);
        }
    }

    @Test
    public void yaml() throws Exception {
        claimsAreKept();
        assertTrue(read("data/data.yml").contains(STEVE + ":\n  reward:\n  - diamond\n  - gold\n"));
    }

    @Test
    public void sqlite() throws Exception {
        claimsAreKept("storage-method: YAML", "storage-method: SQLite");
        assertEquals("diamond,gold", rewards("jdbc:sqlite:" + file("activity.db"), null));
    }

    /** Against the MariaDB server that .ci/mariadb starts. */
    @Test
    public void mysql() throws Exception {
        claimsAreKept("storage-method: YAML", "storage-method: MySQL", "username: root\n  password: ''", "username: activity\n  password: activity");
        assertEquals("diamond,gold", rewards("jdbc:mysql://localhost:3306/activity", "activity"));
    }
}
