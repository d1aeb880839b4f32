/*
 * Checks the game's rules by changing the shared static state in Global and Player inside
 * HeadlessGame.run blocks and asserting what the game's own code makes of it. The rules covered
 * are level-unlock markers, the screen-mode cycle and how stored settings are corrected, coin and
 * credit arithmetic, high-score eligibility, combo rewards and the desktop launcher's log
 * rotation. Because the state is static and shared between tests, some tests put back what they
 * change, either in a finally block or at the end.
 */
package org.sytevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.sytevik.actors.Player;
import org.sytevik.actors.Player.Weapon;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.shmup.desktop.DesktopLauncher;

/** The rules the jobs rest on, each group against the game's own code. */
public class RulesTest {
	/**
	 * Writes the marker to the store and lets Global derive the unlocked count from it again. The
	 * marker stays in the store, and later steps of the test build on it.
	 */
	static int unlockedFromStoredMarker(int marker) {
		Global.prefsLevelsUnlocked.putInteger("levelsUnlocked", marker);
		Global.setupLevelsToBeAccessed();
		return Global.LEVELS_UNLOCKED;
	}

	@Test
	public void zoneMarkersUnlockZonesAndProgressOnlyRises() {
		HeadlessGame.run(() -> {
			// The four recognised markers give one to four zones. The values 2 and 0 match none of
			// them and give no zones.
			assertArrayEquals(new int[] {1, 2, 3, 4, 0, 0}, new int[] {unlockedFromStoredMarker(7), unlockedFromStoredMarker(47),
					unlockedFromStoredMarker(666), unlockedFromStoredMarker(31337), unlockedFromStoredMarker(2), unlockedFromStoredMarker(0)});
			// Starts from two zones. Unlocking zone 1 keeps the count at 2 and the marker at 47,
			// so progress never drops. Zone 3 writes 666. Zones 4 and then 5 both leave 31337,
			// which still reloads as four zones.
			unlockedFromStoredMarker(47);
			Global.unlockLevel(1);
			assertEquals(2, Global.LEVELS_UNLOCKED);
			assertEquals(47, Global.prefsLevelsUnlocked.getInteger("levelsUnlocked"));
			Global.unlockLevel(3);
			assertEquals(666, Global.prefsLevelsUnlocked.getInteger("levelsUnlocked"));
			Global.unlockLevel(4);
			Global.unlockLevel(5);
			assertEquals(31337, Global.prefsLevelsUnlocked.getInteger("levelsUnlocked"));
			assertEquals(4, unlockedFromStoredMarker(Global.prefsLevelsUnlocked.getInteger("levelsUnlocked")));
			return null;
		});
	}

	@Test
	public void screenModesCycleAndStoredSettingsOutOfRangeFallBack() {
		HeadlessGame.run(() -> {
			// From mode 0, each toggle steps to the next mode and wraps after 2, giving 1, 2, 0.
			Global.FULLSCREEN = 0;
			int[] cycle = new int[3];
			for (int i = 0; i < 3; i++) {
				Global.toggleFullscreen();
				cycle[i] = Global.FULLSCREEN;
			}
			assertArrayEquals(new int[] {1, 2, 0}, cycle);

			// Each stored value is out of range, and setup replaces it with a fixed value rather
			// than clamping it to the nearest bound. Screen 5 becomes 1, music 11 becomes 5, sound
			// -3 becomes 10 and credits 12 become 3.
			Global.prefsPreferences.putInteger("screen", 5);
			Global.prefsPreferences.putInteger("musicVolumeInt", 11);
			Global.prefsPreferences.putInteger("soundFXVolumeInt", -3);
			Global.prefsPreferences.putInteger("startingCredits", 12);
			Global.setupPreferencesFile();
			assertEquals(1, Global.FULLSCREEN);
			assertEquals(5, SoundFX.getMusicVolume());
			assertEquals(10, SoundFX.getSoundFXVolume());
			assertEquals(3, Global.DESKTOP_STARTING_CREDITS);
			return null;
		});
	}

	@Test
	public void coinsRollOverIntoCreditsAndOneSlotFeedsOnePool() {
		HeadlessGame.run(() -> {
			// Saves the four static coin settings so that the finally block restores them even
			// when an assertion fails.
			boolean arcade = Global.ARCADE;
			int coins = Global.COINS_PER_CREDIT, perCoin = Global.CREDITS_PER_COIN_PER_CREDIT, slots = Global.COIN_SLOTS;
			Player one = Player.getPlayer(0), two = Player.getPlayer(1);
			try {
				Global.ARCADE = true;
				Global.COINS_PER_CREDIT = 3;
				Global.CREDITS_PER_COIN_PER_CREDIT = 2;
				Global.COIN_SLOTS = 2;
				one.setCredits(0);
				one.setSubCredits(0);
				// With 3 coins per credit and 2 credits per coin, two coins give no credit yet.
				// The third coin resets the sub-credits to 0 and adds 2 credits.
				one.addSubCredit();
				one.addSubCredit();
				assertEquals(0, one.getCredits());
				one.addSubCredit();
				assertEquals(2, one.getCredits());
				assertEquals(0, one.getSubCredits());

				// With one slot, both players share one pool. Adding a credit for player two
				// raises player one from 2 to 4, a step of 2, and taking one credit leaves 3 for
				// both.
				Global.COIN_SLOTS = 1;
				two.addCredit();
				assertEquals(4, one.getCredits());
				assertEquals(4, two.getCredits());
				two.takeCredit();
				assertEquals(3, one.getCredits());
			} finally {
				Global.ARCADE = arcade;
				Global.COINS_PER_CREDIT = coins;
				Global.CREDITS_PER_COIN_PER_CREDIT = perCoin;
				Global.COIN_SLOTS = slots;
			}
			return null;
		});
	}

	@Test
	public void onlyAFairScoreAtLeastTheLowestEntersTheTable() {
		HeadlessGame.run(() -> {
			// With the table reset, a score of 0 does not qualify, while 600 does and ranks sixth.
			Global.resetHighscores();
			Player player = Player.getPlayer(0);
			player.setup(0, 0);
			Global.CHEATING = false;
			assertFalse(player.isHighScoreEligibile(false));
			player.addScore(600);
			assertTrue(player.isHighScoreEligibile(true));
			assertEquals(6, player.getHSrank());
			// Filling places 6 to 10 with 1000 puts the lowest entry above 600, so the same score
			// no longer enters.
			for (int i = 6; i <= 10; i++) Global.prefsHighscore.putString("HS" + i, "000001000");
			assertFalse(player.isHighScoreEligibile(false));
			Global.resetHighscores();
			// Cheating bars entry even against the reset table. The flag is cleared afterwards
			// because it is shared.
			Global.CHEATING = true;
			assertFalse(player.isHighScoreEligibile(false));
			Global.CHEATING = false;
			return null;
		});
	}

	@Test
	public void comboThresholdsPayOnceEach() {
		HeadlessGame.run(() -> {
			Player player = Player.getPlayer(0);
			player.setup(0, 0);
			// A combo of 100 pays 150 ammo to the equipped machine gun, 150 pays 2500 points and
			// 200 pays a life. The ammo staying at +150 shows that each threshold pays only once.
			player.setEquippedWeaponLeft(Weapon.Machinegun);
			int ammo = player.getAmmo(Weapon.Machinegun), score = player.getScore(), lives = player.getLives();
			player.addComboCount(100);
			player.comboCalculations(0.01f);
			player.comboCalculations(0.01f);
			assertEquals(ammo + 150, player.getAmmo(Weapon.Machinegun));
			player.addComboCount(50);
			player.comboCalculations(0.01f);
			player.comboCalculations(0.01f);
			assertEquals(score + 2500, player.getScore());
			player.addComboCount(50);
			player.comboCalculations(0.01f);
			assertEquals(lives + 1, player.getLives());
			assertEquals(ammo + 150, player.getAmmo(Weapon.Machinegun));
			assertEquals(200, player.getMaxComboThisStage());
			return null;
		});
	}

	@Test
	public void theLauncherRotatesAnErrorLogPastAMillionBytes() throws Exception {
		// Runs the launcher in a separate JVM on the same class path, with a temporary directory
		// as its working directory. The error log there is one byte past a million.
		File dir = Files.createTempDirectory("log-rotation").toFile();
		byte[] full = new byte[1000001];
		Files.write(new File(dir, "errors.log").toPath(), full);
		Files.write(new File(dir, "errors_1.log").toPath(), "older".getBytes());
		ProcessBuilder launcher = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), DesktopLauncher.class.getName()).directory(dir);
		// With no display the window cannot open; the log is rotated before that.
		launcher.environment().remove("DISPLAY");
		Process process = launcher.redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
		// Waits up to 60 seconds, then kills the process if it is still running, so the files are
		// checked either way.
		if (!process.waitFor(60, TimeUnit.SECONDS)) process.destroyForcibly().waitFor();
		// Rotation moves the full log over errors_1.log, replacing "older", so its length equals
		// the full file and the new errors.log is smaller.
		assertEquals(full.length, new File(dir, "errors_1.log").length());
		assertTrue(new File(dir, "errors.log").length() < full.length);
	}
}
