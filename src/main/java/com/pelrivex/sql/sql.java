/*
 * Sets up the shared pool either for a SQLite file in the plugin's data folder or for a MySQL
 * server from explicit settings. It then makes sure the Activity table exists. Each constructor
 * assigns the pool before calling createTables, because createTables borrows its connection from
 * that pool.
 */
package com.pelrivex.sql;

import com.pelrivex.Activity;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class sql extends Database
{
    public sql(){
        HikariConfig hikariConfig = new HikariConfig();
        // 通过 Activity.instance 获取插件数据文件夹
        String jdbcUrl = "jdbc:sqlite:" + Activity.instance.getDataFolder() + "/activity.db";
        // The SQLite database lives at activity.db inside the plugin's data folder.
        hikariConfig.setJdbcUrl(jdbcUrl);
        hikariConfig.setDriverClassName("org.sqlite.JDBC");
        hikariConfig.setMinimumIdle(4);
        hikariConfig.setMaximumPoolSize(50);
        this.dataSource = new HikariDataSource(hikariConfig);
        this.createTables();
    }
    
    public sql(final String address, final int port, final String database, final String username, final String password, final String Additional_url, final long connectionTimeout, final int minimumIdle, final int maximumPoolSize){
        final HikariConfig hikariConfig = new HikariConfig();
        hikariConfig.setDriverClassName("com.mysql.jdbc.Driver");
        hikariConfig.setConnectionTimeout(connectionTimeout);
        hikariConfig.setMinimumIdle(minimumIdle);
        hikariConfig.setMaximumPoolSize(maximumPoolSize);
        final String URL = "jdbc:mysql://" + address + ":" + port + "/" + database + Additional_url;
        hikariConfig.setJdbcUrl(URL);
        hikariConfig.setUsername(username);
        hikariConfig.setPassword(password);
        hikariConfig.setAutoCommit(true);
        this.dataSource = new HikariDataSource(hikariConfig);
        this.createTables();
    }

    
    public void createTables(){
    	try (Connection connection = getConnection()) {
            Statement statement = connection.createStatement();
    		// Each row holds a player's 36-character UUID string and their reward ids as one
    		// comma-separated string, which getSQLKits splits back into a list.
    		statement.executeUpdate("CREATE TABLE IF NOT EXISTS Activity (uuid char(36),rewards VARCHAR(5000));");
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}
    }
}
