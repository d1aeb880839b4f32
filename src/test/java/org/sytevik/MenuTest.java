/*
 * Clicks through MenuScreen with the simulated mouse. Buttons are found by their text in the
 * screen's private menuButtons list and clicked at their centres: the pointer is moved, the screen
 * rendered, touchUp sent, and the screen rendered again. The tests cover options saved to
 * preferences and read back, the cheat page, the level select, memory left after a trip to a
 * stage, and the high scores, credits and exit buttons. Every helper works on the static menu, so
 * openMainMenu runs first in each test.
 */
package org.sytevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.BufferUtils;
import com.codedisaster.steamworks.SteamAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.sytevik.actors.MenuButton;
import org.sytevik.actors.Player;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.CreditsScreen;
import org.sytevik.screens.GameScreen;
import org.sytevik.screens.MenuScreen;

/** The menus, clicked with the mouse as a player clicks them. */
public class MenuTest {
	/**
	 * The menu screen every helper clicks on; openMainMenu replaces it.
	 */
	static MenuScreen menu;

	/**
	 * The screen's own list read by reflection, so it holds whichever page is showing now.
	 */
	@SuppressWarnings("unchecked")
	static List<MenuButton> buttons() throws Exception {
		Field f = MenuScreen.class.getDeclaredField("menuButtons");
		f.setAccessible(true);
		return (List<MenuButton>) f.get(menu);
	}

	/** Clicks at a point of the 960x540 world; the game aims a little below the pointer. */
	static void clickAt(float worldX, float worldY) {
		// Pointer coordinates count down from the top of the 540-high window, so the world y is
		// flipped. It is also raised by the aim offset: for a target 24 high, a world y of 400
		// gives 540 - 400 - 8 = 132.
		HeadlessGame.pointer.x = (int) worldX;
		HeadlessGame.pointer.y = (int) (540 - worldY - (Global.mouseTarget.getHeight() / 2 - 4));
		// The frame before touchUp lets the game read the pointer; the frame after it lets the
		// click take effect.
		menu.render(1 / 60f);
		menu.touchUp(HeadlessGame.pointer.x, HeadlessGame.pointer.y, 0, 0);
		menu.render(1 / 60f);
	}

	static void click(String text) throws Exception {
		click(text, 1);
	}

	/** Clicks the nth button of that text; the audio page has one volume pair a line. */
	static void click(String text, int nth) throws Exception {
		// Counts only the matching texts, so nth = 2 picks the second VOLUME DOWN. On no match it
		// fails, listing every text on the page.
		int seen = 0;
		for (MenuButton button : buttons()) {
			if (button.getButtonText().equals(text) && ++seen == nth) {
				clickAt(button.getRect().x + button.getRect().width / 2, button.getRect().y + button.getRect().height / 2);
				return;
			}
		}
		throw new AssertionError("no button " + text + " in " + texts());
	}

	static String texts() throws Exception {
		StringBuilder all = new StringBuilder();
		for (MenuButton button : buttons()) all.append('[').append(button.getButtonText()).append(']');
		return all.toString();
	}

	/**
	 * Renders 70 frames and clicks the centre, up to 100 times, until menuShown turns true. A menu
	 * that never shows leads to a missing-button failure in the next click.
	 */
	static void openMainMenu() throws Exception {
		menu = new MenuScreen(HeadlessGame.game(), false);
		HeadlessGame.game().setScreen(menu);
		Field shown = MenuScreen.class.getDeclaredField("menuShown");
		shown.setAccessible(true);
		for (int i = 0; i < 100 && !shown.getBoolean(menu); i++) {
			for (int f = 0; f < 70; f++) menu.render(1 / 60f);
			clickAt(480, 400);
		}
	}

	@Test
	public void settingsChosenInTheOptionsAreSavedAndReadBackAtTheNextStart() {
		HeadlessGame.game();
		HeadlessGame.run(() -> {
			// Clears the stored settings and reads them again, so every toggle starts from
			// defaults.
			Global.prefsPreferences.clear();
			Global.setupPreferencesFile();
			openMainMenu();
			click("OPTIONS");
			click("VIDEO SETTINGS");
			click("BORDERLESS WINDOW");
			// Buttons show the current value, so clicking "VSYNC: OFF" turns it on and "STARTING
			// CREDITS: 3" moves to 4, as the assertions below expect.
			click("VSYNC: OFF");
			click("APPLY");
			click("BACK");
			click("AUDIO SETTINGS");
			click("VOLUME UP");
			click("VOLUME DOWN", 2);
			click("BACK");
			click("GAME SETTINGS");
			click("STARTING CREDITS: 3");
			click("SHARE CREDITS: ON");
			return null;
		});
		assertEquals(2, Global.prefsPreferences.getInteger("screen"));
		assertTrue(Global.prefsPreferences.getBoolean("vsyncOn"));
		assertEquals(6, Global.prefsPreferences.getInteger("musicVolumeInt"));
		assertEquals(9, Global.prefsPreferences.getInteger("soundFXVolumeInt"));
		assertEquals(4, Global.prefsPreferences.getInteger("startingCredits"));
		assertFalse(Global.prefsPreferences.getBoolean("shareCredits"));

		HeadlessGame.run(() -> {
			// Puts other values into the globals and reads the file again, so each assertion below
			// can only pass if the value came from the saved store.
			Global.FULLSCREEN = 1;
			Global.VSYNC_ENABLED = false;
			Global.DESKTOP_STARTING_CREDITS = 3;
			Global.SHARE_CREDITS = true;
			Global.setupPreferencesFile();
			return null;
		});
		assertEquals(2, Global.FULLSCREEN);
		assertTrue(Global.VSYNC_ENABLED);
		assertEquals(6, SoundFX.getMusicVolume());
		assertEquals(9, SoundFX.getSoundFXVolume());
		assertEquals(4, Global.DESKTOP_STARTING_CREDITS);
		assertFalse(Global.SHARE_CREDITS);
	}

	@Test
	public void theCheatPageOpensOnceEveryZoneIsBeatenAndOnlyItsButtonsChangeTheCheats() {
		HeadlessGame.run(() -> {
			// Rebuilds level access from a stored count before the menu opens. The cheat page
			// opens only when every zone counts as beaten.
			Global.prefsLevelsUnlocked.putInteger("levelsUnlocked", 31337);
			Global.setupLevelsToBeAccessed();
			openMainMenu();
			click("OPTIONS");
			click("CHEAT SETTINGS");
			click("WEAPON: ALL WEAPONS");
			click("MAX CREDITS: OFF");
			// CHEAT SETTINGS is also on this page; clicking it must leave both cheats as set.
			click("CHEAT SETTINGS");
			assertEquals(1, Global.CHEAT_WEAPON);
			assertTrue(Global.MAX_CREDIT_MODE);
			click("DEFAULTS");
			assertEquals(0, Global.CHEAT_WEAPON);
			assertFalse(Global.MAX_CREDIT_MODE);
			return null;
		});
	}

	@Test
	public void levelSelectRefusesALockedZoneAndStartsAnUnlockedOne() {
		HeadlessGame.game();
		HeadlessGame.run(() -> {
			// With nothing unlocked, the click at the right and then the one at the centre must
			// leave the menu showing.
			Global.prefsLevelsUnlocked.putInteger("levelsUnlocked", 0);
			Global.setupLevelsToBeAccessed();
			openMainMenu();
			click("SINGLE PLAYER");
			click("NORMAL");
			for (int f = 0; f < 60; f++) menu.render(1 / 60f);
			clickAt(900, 270);
			for (int f = 0; f < 60; f++) menu.render(1 / 60f);
			clickAt(480, 270);
			for (int f = 0; f < 10; f++) menu.render(1 / 60f);
			return null;
		});
		assertTrue(HeadlessGame.game().getScreen() == menu);

		HeadlessGame.run(() -> {
			// A click at the left and then the centre must start stage 3 with player 1 active.
			clickAt(60, 270);
			for (int f = 0; f < 60; f++) menu.render(1 / 60f);
			clickAt(480, 270);
			// Stops rendering the menu as soon as the game has changed screens.
			for (int f = 0; f < 10 && HeadlessGame.game().getScreen() == menu; f++) menu.render(1 / 60f);
			return null;
		});
		assertTrue(HeadlessGame.game().getScreen() instanceof GameScreen);
		assertEquals(3, GameScreen.currentLevel);
		assertTrue(Player.getPlayer(0).isActive());
	}

	/** The textures and the native buffers of batches that are loaded now. */
	static long[] loaded() {
		// Both counts cover everything loaded, whichever screen loaded it.
		return new long[] {Texture.getNumManagedTextures(), BufferUtils.getAllocatedBytesUnsafe()};
	}

	@Test
	public void goingFromTheMenuToAStageAndBackFreesWhatTheScreensLeftHadLoaded() {
		HeadlessGame.game();
		// Shows the menu, a stage and the menu again, rendering one game frame after each of the
		// first two.
		Callable<Object> trip = () -> {
			Player.getPlayer(0).setIsActive(true);
			HeadlessGame.game().setScreen(new MenuScreen(HeadlessGame.game(), false));
			SoundFX.playMusic("data/music/title_screen.ogg", false);
			HeadlessGame.game().render();
			HeadlessGame.game().setScreen(new GameScreen(HeadlessGame.game(), 3, 0));
			HeadlessGame.game().render();
			HeadlessGame.game().setScreen(new MenuScreen(HeadlessGame.game(), true));
			return null;
		};
		HeadlessGame.run(trip);
		// Measured after one trip rather than before, since things loaded once on first use, such
		// as the lazily built fonts, stay loaded. A second trip must then end with the same
		// counts.
		long[] once = HeadlessGame.run(MenuTest::loaded);
		HeadlessGame.run(trip);
		assertArrayEquals(once, HeadlessGame.run(MenuTest::loaded));
	}

	@Test
	public void theHighScoresAndCreditsOpenAndExitShutsSteamDownAndQuits() throws Exception {
		// Kept so it can be put back after the run.
		Application app = Gdx.app;
		boolean[] exited = {false};
		HeadlessGame.run(() -> {
			openMainMenu();
			click("HIGH SCORES");
			// The menu's private state, read by reflection, must be HIGHSCORE after the click.
			Field state = MenuScreen.class.getDeclaredField("currentState");
			state.setAccessible(true);
			assertEquals("HIGHSCORE", state.get(menu).toString());
			// A fresh menu, since the credits button moved the game off the old one.
			openMainMenu();
			click("CREDITS");
			for (int f = 0; f < 60 && !(HeadlessGame.game().getScreen() instanceof CreditsScreen); f++) menu.render(1 / 60f);
			assertTrue(HeadlessGame.game().getScreen() instanceof CreditsScreen);

			openMainMenu();
			// Stands in for the application for the exit alone, so the tests' application runs on.
			Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
					(proxy, method, args) -> {
						// Only exit is caught; every other call goes to the real application.
						if (method.getName().equals("exit")) {
							exited[0] = true;
							return null;
						}
						return method.invoke(app, args);
					});
			click("EXIT");
			return null;
		});
		// Restored after the run, on the test thread.
		Gdx.app = app;
		assertTrue(exited[0]);
		// Exit must have stopped Steam. Steam is initialised again afterwards because the game
		// stays in use by other tests.
		assertFalse(SteamAPI.isSteamRunning());
		SteamAPI.init();
	}
}
