/*
 * Exercises achievement and stat tracking against SteamUserStats, which keeps stats and
 * achievements in static maps. A separate instance with no listener can therefore read what the
 * game stored. Each test clears all achievements and stats, installs a fresh AchievementsAndStats
 * and steps the game with checkSteamRunning before it reads the shared store.
 */
package org.sytevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUserStats;

import org.junit.Test;
import org.sytevik.achievements.AchievementsAndStats;
import org.sytevik.actors.Player;
import org.sytevik.global.Global;
import org.sytevik.global.UserStatsCallback;

public class SteamAchievementsTest {
	@Test
	public void beatingStageOneUnlocksItsAchievementAndStoresTheKillsAndDeaths() {
		HeadlessGame.game();
		// Only queried, never used to request stats, because a request would queue a call on its
		// null listener.
		SteamUserStats steam = new SteamUserStats(null);
		int killsBefore = HeadlessGame.run(() -> {
			// Starts over from no achievements, as the options' reset does, with a new controller.
			Global.achievementsAndStats.resetAllAchievementsAndStats();
			Global.achievementsAndStats = new AchievementsAndStats();
			// One second of game time: the stats requested at start arrive and are evaluated.
			Global.checkSteamRunning(1f);
			return Global.achievementsAndStats.getEnemiesKilled();
		});
		// Nothing is unlocked before stage 1 is flagged as beaten.
		assertFalse(steam.isAchieved("ACH_BEAT_STAGE_1", false));

		HeadlessGame.run(() -> {
			Global.achievementsAndStats.setStage1Beaten(true);
			Global.addEnemyKilled();
			Player.getPlayer(0).setup(0, 0);
			// A hit on the freshly set-up player counts one death, and because the stats were
			// reset, player_deaths is exactly 1.
			Player.getPlayer(0).getHit(null, false);
			Global.checkSteamRunning(1f);
			Global.checkSteamRunning(1f);
			return null;
		});
		assertTrue(steam.isAchieved("ACH_BEAT_STAGE_1", false));
		// The kill count starts from whatever the reset controller reported, and the single
		// addEnemyKilled adds one.
		assertEquals(killsBefore + 1, steam.getStatI("enemies_killed", -1));
		assertEquals(1, steam.getStatI("player_deaths", -1));
	}

	@Test
	public void twentyKillsWithShotsReflectedByTheShieldUnlockItsAchievement() {
		HeadlessGame.game();
		SteamUserStats steam = new SteamUserStats(null);
		HeadlessGame.run(() -> {
			Global.achievementsAndStats.resetAllAchievementsAndStats();
			Global.achievementsAndStats = new AchievementsAndStats();
			Global.checkSteamRunning(1f);
			// Nineteen kills is one short of twenty, so the achievement stays locked after this
			// pass.
			for (int i = 0; i < 19; i++) Global.achievementsAndStats.addReflectorShieldKills();
			Global.checkSteamRunning(1f);
			return null;
		});
		assertFalse(steam.isAchieved("ACH_REFLECTOR_SHIELD", false));

		HeadlessGame.run(() -> {
			// The twentieth kill reaches the threshold, and the next passes store both the stat
			// and the achievement.
			Global.achievementsAndStats.addReflectorShieldKills();
			Global.checkSteamRunning(1f);
			Global.checkSteamRunning(1f);
			return null;
		});
		assertTrue(steam.isAchieved("ACH_REFLECTOR_SHIELD", false));
		assertEquals(20, steam.getStatI("reflector_shield_kills", -1));
	}

	@Test
	public void theStatsListenerReadsTheAchievementsWhenTheStatsArrive() {
		// With logging off the listener names no user, so none is handed in.
		new UserStatsCallback().onUserStatsReceived(0, null, SteamResult.OK);
	}
}
