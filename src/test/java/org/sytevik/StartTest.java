/*
 * Clears the four preference stores, runs the game's create and steps 30 frames. It then checks
 * that the menu is showing and that each store was reopened with a key a first start writes.
 */
package org.sytevik;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.sytevik.global.Global;
import org.sytevik.screens.MenuScreen;

public class StartTest {
	@Test
	public void createOpensThePreferenceStoresAndShowsTheMenu() {
		HeadlessGame.run(() -> {
			// With every store null, the reads below pass only if create opens them again.
			Global.prefsHighscore = Global.prefsLevelsUnlocked = Global.prefsPreferences = Global.prefsStats = null;
			HeadlessGame.game().create();
			return null;
		});
		HeadlessGame.frames(30);
		assertTrue(HeadlessGame.run(() -> HeadlessGame.game().getScreen()) instanceof MenuScreen);
		// The stores hold the high-score table and the settings a first start writes.
		assertTrue(Global.prefsHighscore.contains("HS1"));
		assertTrue(Global.prefsPreferences.contains("screen"));
		assertTrue(Global.prefsLevelsUnlocked.contains("levelsUnlocked"));
		assertTrue(Global.prefsStats.contains("totalPlayerDeaths"));
	}
}
