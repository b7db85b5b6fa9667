/*
 * Hands out pooled JDBC connections from a HikariCP pool that subclasses fill in. A failed borrow
 * is logged through the plugin logger and yields null, so callers get null rather than an
 * exception.
 */
package com.pelrivex.sql;

import com.pelrivex.Activity;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

public class Database 
{
    /**
     * Stays null until a subclass constructor assigns it, and getConnection reads it directly.
     */
    protected HikariDataSource dataSource = null;
    public Database() {}
    
    public Connection getConnection() 
    {
        try {
            return dataSource.getConnection();
        } catch (SQLException e) {
            Activity plugin = Activity.getPlugin(Activity.class);
            plugin.getLogger().warning("§c§1>>>数据库连接失败！");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Whether a connection from the pool reports closed; the connection is handed back.
     */
    public boolean isClosed() throws SQLException
    {
        try (Connection connection = getConnection()) {
            return connection.isClosed();
        }
    }
}
