/*
 * Stand-in for the Steam client, used in place of steamworks4j by the tests and by the
 * steam-standin Maven profile. It keeps stats and achievements in memory for one session.
 */
package com.codedisaster.steamworks;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SteamUserStats {
	private static final Map<String, Integer> stats = new HashMap<>();
	private static final Set<String> achieved = new TreeSet<>();
	private final Set<String> unstoredAchievements = new TreeSet<>();
	private final SteamUserStatsCallback callback;

	public SteamUserStats(SteamUserStatsCallback callback) {
		this.callback = callback;
	}

	public boolean requestCurrentStats() {
		SteamAPI.pendingCallbacks.add(() -> callback.onUserStatsReceived(SteamAPI.appId, SteamUser.currentUser, SteamResult.OK));
		return true;
	}

	public int getStatI(String name, int defaultValue) {
		return stats.getOrDefault(name, defaultValue);
	}

	public boolean setStatI(String name, int value) {
		stats.put(name, value);
		return true;
	}

	public boolean isAchieved(String name, boolean defaultValue) {
		return achieved.contains(name);
	}

	/** The stand-in has no achievement schema: the achievements it knows are those set so far. */
	public int getNumAchievements() {
		return achieved.size();
	}

	public String getAchievementName(int index) {
		return achieved.toArray(new String[0])[index];
	}

	/** The stand-in keeps no leaderboards, so no handle ever names one. */
	public String getLeaderboardName(SteamLeaderboardHandle leaderboard) {
		return "";
	}

	public int getLeaderboardEntryCount(SteamLeaderboardHandle leaderboard) {
		return 0;
	}

	public boolean setAchievement(String name) {
		if (achieved.add(name)) {
			unstoredAchievements.add(name);
			System.out.println("[Steam stand-in] achievement set: " + name);
		}
		return true;
	}

	public boolean storeStats() {
		System.out.println("[Steam stand-in] stats stored: " + new java.util.TreeMap<>(stats) + ", achievements: " + achieved);
		for (String name : unstoredAchievements) {
			SteamAPI.pendingCallbacks.add(() -> callback.onUserAchievementStored(SteamAPI.appId, false, name, 0, 0));
		}
		unstoredAchievements.clear();
		SteamAPI.pendingCallbacks.add(() -> callback.onUserStatsStored(SteamAPI.appId, SteamResult.OK));
		return true;
	}

	public boolean resetAllStats(boolean achievementsToo) {
		stats.clear();
		if (achievementsToo) {
			achieved.clear();
		}
		System.out.println("[Steam stand-in] stats reset" + (achievementsToo ? " with achievements" : ""));
		return true;
	}
}
