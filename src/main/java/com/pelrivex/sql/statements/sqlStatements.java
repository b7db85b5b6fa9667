/*
 * Reads, creates and updates each player's row in the Activity table through the shared pool.
 * loadPlayer first checks on the calling thread whether a row exists. On a Bukkit async task it
 * then either copies the stored rewards into the player's in-memory data or inserts a fresh row
 * with empty rewards. setSQLData later overwrites the rewards string. Both methods skip all work
 * when the pool is missing or reports closed.
 */
package com.pelrivex.sql.statements;

import com.pelrivex.Activity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class sqlStatements {

	public boolean isPlayerInDataBase(Player player){
		try (Connection connection = Activity.instance.sql.getConnection()) {
			PreparedStatement select = connection.prepareStatement("SELECT * FROM `Activity` WHERE uuid=?");
			select.setString(1, player.getUniqueId().toString());
			ResultSet result = select.executeQuery();
			// Any matching row counts as present, and a failed query also ends in false.
			if (result.next()) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void loadPlayer(Player player){
		try {
			if (Activity.instance.sql == null || Activity.instance.sql.isClosed()) {
				return;
			}
		} catch (SQLException e) {
			// An error while checking the pool is only printed, and the method goes on to query as
			// if the pool were open.
			e.printStackTrace();
		}
		if(isPlayerInDataBase(player)){
			new BukkitRunnable() {
				@Override
				public void run() {
					try (Connection connection = Activity.instance.sql.getConnection()) {
						PreparedStatement select = connection.prepareStatement("SELECT * FROM `Activity` WHERE uuid=?");
						select.setString(1, player.getUniqueId().toString());
						ResultSet resultSet = select.executeQuery();
						// With no in-memory data for the player, the rows are read but ignored; if
						// several rows match, the last row's rewards win.
						if(Activity.instance.getPlayerData(player) != null){
							while(resultSet.next()){
								Activity.instance.getPlayerData(player).ids = Activity.instance.dataUtility.getSQLKits(resultSet.getString("rewards"));
							}
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}.runTaskAsynchronously(Activity.instance);
		}else{
			new BukkitRunnable() {
				@Override
				public void run() {
					try (Connection connection = Activity.instance.sql.getConnection()) {
						PreparedStatement statement = connection.prepareStatement("INSERT INTO `Activity` (uuid, rewards) VALUES (?, ?);");
						statement.setString(1, player.getUniqueId().toString());
						// An empty rewards string, which getSQLKits turns into an empty list.
						statement.setString(2, "");
						statement.executeUpdate();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}.runTaskAsynchronously(Activity.instance);
		}
	}

	public void setSQLData(Player player,String ids){
		try {
			if (Activity.instance.sql == null || Activity.instance.sql.isClosed()) {
				return;
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		new BukkitRunnable() {
			@Override
			public void run() {
				try (Connection connection = Activity.instance.sql.getConnection()) {
					// Updates every row whose uuid matches; if there is no row yet, nothing
					// changes.
					PreparedStatement statement = connection.prepareStatement("UPDATE `Activity` SET rewards = ? WHERE uuid = ?");
					statement.setString(1, ids);
					statement.setString(2, player.getUniqueId().toString());
					statement.executeUpdate();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}.runTaskAsynchronously(Activity.instance);
	}
}
