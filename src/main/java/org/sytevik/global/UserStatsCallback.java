/*
 * Listens for Steam user-stats callbacks through a SteamUserStats it builds with itself as the
 * listener, and mostly logs what arrives when Global.PRINT_INFO is set. When stats arrive it walks
 * the achievements by index and logs each name and whether it is achieved. When a leaderboard
 * lookup finds a board it logs the board's name and entry count. The score-download, score-upload
 * and global-stats callbacks do nothing.
 */
package org.sytevik.global;

import com.badlogic.gdx.Gdx;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamLeaderboardEntriesHandle;
import com.codedisaster.steamworks.SteamLeaderboardHandle;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUserStats;
import com.codedisaster.steamworks.SteamUserStatsCallback;

public class UserStatsCallback implements SteamUserStatsCallback
{
	/**
	 * Passing this to the constructor makes this object the callback target, and the same instance
	 * is then queried from inside those callbacks.
	 */
	private SteamUserStats userStats = new SteamUserStats(this);

	@Override
	public void onUserStatsReceived(long gameId, SteamID steamIDUser, SteamResult result)
	{
		if (Global.PRINT_INFO) Gdx.app.log("INFO", "User stats received: gameId=" + gameId +
			", userId=" + steamIDUser.getAccountID() + ", result=" + result.toString());

		// The count and each name and achieved lookup are fetched whether or not PRINT_INFO is
		// set; only the logging is gated, so these Steam calls run on every stats receipt.
		int achievementCount = userStats.getNumAchievements();
		if (Global.PRINT_INFO) Gdx.app.log("INFO", "Num of achievements: " + achievementCount);
		for (int i = 0; i < achievementCount; i++) {
			String name = userStats.getAchievementName(i);
			// Names are read by position from 0 to count minus 1 and then passed back to
			// isAchieved; the false is the library's fallback value for the lookup.
			boolean achieved = userStats.isAchieved(name, false);
			if (Global.PRINT_INFO) Gdx.app.log("INFO", "# " + i + " : name=" + name + ", achieved=" + (achieved ? "yes" : "no"));
		}
	}

	@Override
	public void onUserStatsStored(long gameId, SteamResult result)
	{
		if (Global.PRINT_INFO) Gdx.app.log("INFO", "User stats stored: gameId=" + gameId + ", result=" + result.toString());
	}

	@Override
	public void onUserStatsUnloaded(SteamID steamIDUser)
	{
		if (Global.PRINT_INFO) Gdx.app.log("INFO", "User stats unloaded: userId=" + steamIDUser.getAccountID());
	}

	@Override
	public void onUserAchievementStored(long gameId, boolean isGroupAchievement, String name, int curProgress, int maxProgress)
	{
		if (Global.PRINT_INFO) Gdx.app.log("INFO", "User achievement stored: gameId=" + gameId + ", name=" + name +
			", progress=" + curProgress + "/" + maxProgress);
	}

	@Override
	public void onLeaderboardFindResult(SteamLeaderboardHandle leaderboard, boolean found)
	{
		if (Global.PRINT_INFO) Gdx.app.log("INFO", "Leaderboard find result: handle=" + leaderboard.toString() +
			", found=" + (found ? "yes" : "no"));

		// The name and entry count are queried only for a board that was found, and only when
		// logging is on.
		if (found && Global.PRINT_INFO) {
			Gdx.app.log("INFO", "Leaderboard: name=" + userStats.getLeaderboardName(leaderboard) +
				", entries=" + userStats.getLeaderboardEntryCount(leaderboard));
		}
	}

	/**
	 * Left empty, so downloaded scores, uploads and global stats cause no action here.
	 */
	@Override
	public void onLeaderboardScoresDownloaded(SteamLeaderboardHandle leaderboard, SteamLeaderboardEntriesHandle entries, int numEntries) {
	}

	@Override
	public void onLeaderboardScoreUploaded(boolean success, SteamLeaderboardHandle leaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious) {
	}

	@Override
	public void onGlobalStatsReceived(long gameId, SteamResult result) {
	}
}
