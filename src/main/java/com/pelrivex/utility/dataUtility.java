/*
 * Moves a player's reward id list between the YAML data file, keyed by UUID plus .reward, and the
 * comma-separated string stored in SQL.
 */
package com.pelrivex.utility;

import com.pelrivex.Activity;
import com.pelrivex.config.data;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class dataUtility {

	public ArrayList<String> getYmlData(Player p){
		// A missing key yields an empty list rather than null.
		if(!data.getData().contains(p.getUniqueId().toString()+".reward")){
			return new ArrayList<>();
		}else if(data.getData().contains(p.getUniqueId().toString()+".reward")){
			List<String> info = data.getData().getStringList(p.getUniqueId().toString()+".reward");
			ArrayList<String> s = new ArrayList<>();
			for(String s1 : info){
				s.add(s1);
			}
			return s;
		}
		return new ArrayList<>();
	}

	public void setYmlData(Player player){
		data.getData().set(player.getUniqueId().toString()+".reward",Activity.instance.getPlayerData(player).getIds());
		data.save();
	}

	public ArrayList<String> getSQLKits(String s){
		ArrayList<String> lo = new ArrayList<>();
		// For example, a gives [a], a,b gives [a, b] and an empty string gives []. String.split
		// drops trailing empty parts, so a,b, also gives [a, b].
		if(!s.contains(",")&&!s.isEmpty()){
			lo.add(s);
			return lo;
		}else if(s.contains(",")&&!s.isEmpty()){
			for(String id : s.split(",")){
				lo.add(id);
			}
		}
		return lo;
	}
}
