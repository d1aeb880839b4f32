package org.sytevik;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.sytevik.global.Global;
import org.sytevik.screens.MenuScreen;

public class StartTest {
	@Test
	public void createOpensThePreferenceStoresAndShowsTheMenu() {
		HeadlessGame.game();
		HeadlessGame.frames(30);
		assertTrue(HeadlessGame.run(() -> HeadlessGame.game().getScreen()) instanceof MenuScreen);
		// The first start fills the high-score table and stores the default settings.
		assertTrue(Global.prefsHighscore.contains("HS1"));
		assertTrue(Global.prefsPreferences.contains("screen"));
		assertTrue(Global.prefsLevelsUnlocked.get().size() > 0);
		assertTrue(Global.prefsStats.get().size() > 0);
	}
}
