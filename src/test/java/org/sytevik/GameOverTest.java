/*
 * Drives a stage in the headless game through player 1's game over, a continue paid with a credit,
 * a second game over and entry of initials, then checks where the score landed in the stored
 * high-score table. A second test checks that player 2, with no credits, can continue on player
 * 1's credits only when credits are shared. Both tests run their play inside HeadlessGame.run, on
 * the application thread, and feed input through MenuScreen.controllerManager. Both set the static
 * screen before calling the two helpers, which render it.
 */
package org.sytevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.sytevik.actors.Player;
import org.sytevik.actors.Player.PlayerState;
import org.sytevik.controllers.ControllerManager;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.screens.MenuScreen;

/** Player 1 loses every life, continues with a credit, loses again and enters initials. */
public class GameOverTest {
	/**
	 * The stage both helpers render; each test must assign it first.
	 */
	static GameScreen screen;

	/**
	 * Hits the player once on each frame until it leaves Playing. The loop is capped at 3600
	 * frames, a minute at 60 frames a second, so a player that never loses returns here and the
	 * caller's assertion fails.
	 */
	static void loseEveryLife(Player player) {
		for (int i = 0; i < 60 * 60 && player.getPlayerState() == PlayerState.Playing; i++) {
			// Skips frames where the player is dead or already hit, so each life takes a single
			// hit.
			if (player.isAlive() && !player.getGotHit()) player.getHit(null, false);
			screen.render(1 / 60f);
		}
	}

	/**
	 * Renders up to 3600 frames until the player reaches the state, then asserts it, so a timeout
	 * fails showing the state actually reached.
	 */
	static void renderUntil(Player player, PlayerState state) {
		for (int i = 0; i < 60 * 60 && player.getPlayerState() != state; i++) screen.render(1 / 60f);
		assertEquals(state, player.getPlayerState());
	}

	@Test
	public void aCreditContinuesAndTheHighScoreIsEnteredInItsPlace() {
		HeadlessGame.game();
		String[] entered = HeadlessGame.run(() -> {
			// Starts from the reset table that the assertions after the run rely on, with 10000 in
			// second place and 5000 in third.
			Global.resetHighscores();
			Global.CHEATING = false;
			// From the menu, as the game starts a stage.
			HeadlessGame.game().setScreen(new MenuScreen(HeadlessGame.game(), false));
			SoundFX.playMusic("data/music/title_screen.ogg", false);
			Player player = Player.getPlayer(0);
			player.setIsActive(true);
			Player.getPlayer(1).setIsActive(false);
			screen = new GameScreen(HeadlessGame.game(), 3, 0);
			HeadlessGame.game().setScreen(screen);
			while (GameScreen.currentState != GameScreen.gameState.PLAYING) screen.render(1 / 60f);
			// Set once the stage is playing. The single credit pays for the one continue, and
			// 14000 halved lands between the 10000 and 5000 entries.
			player.setCredits(1);
			player.addScore(14000);
			ControllerManager input = MenuScreen.controllerManager;

			loseEveryLife(player);
			assertEquals(PlayerState.Gameover, player.getPlayerState());
			// Renders a second and a half of the game-over screen before Enter is pressed.
			for (int i = 0; i < 90; i++) screen.render(1 / 60f);
			// Enter is held over one rendered frame, so that frame sees the press.
			input.keyDown(ControllerManager.KB_ENTER);
			screen.render(1 / 60f);
			input.keyUp(ControllerManager.KB_ENTER);
			assertEquals(PlayerState.Playing, player.getPlayerState());
			assertEquals(0, player.getCredits());
			assertEquals(7000, player.getScore());

			// With the credit spent, this second loss goes through to initials entry.
			loseEveryLife(player);
			renderUntil(player, PlayerState.EnterHighscore);
			// Pads to nine digits, the form of the stored scores: 7000 becomes "000007000".
			String score = String.format("%09d", player.getScore());
			char first = player.getInitial(0);
			// Up is pressed and released before the render, and the first letter must still
			// change.
			input.keyDown(ControllerManager.KB_UP);
			input.keyUp(ControllerManager.KB_UP);
			screen.render(1 / 60f);
			assertNotEquals(first, player.getInitial(0));
			// Two Enters, each followed by a frame. The initials are read before the third Enter,
			// which is sent without a render after it.
			for (int i = 0; i < 2; i++) {
				input.keyDown(ControllerManager.KB_ENTER);
				input.keyUp(ControllerManager.KB_ENTER);
				screen.render(1 / 60f);
			}
			String initials = "" + player.getInitial(0) + player.getInitial(1) + player.getInitial(2);
			input.keyDown(ControllerManager.KB_ENTER);
			input.keyUp(ControllerManager.KB_ENTER);
			return new String[] {initials, score};
		});
		// The continue halved 14000 to 7000, which goes between 10000 and 5000; the old third place
		// and all below move down one.
		assertEquals("000010000", Global.prefsHighscore.getString("HS2"));
		// The new score and initials take third place, and the entry that held it moves to fourth.
		assertEquals(entered[1], Global.prefsHighscore.getString("HS3"));
		assertEquals(entered[0], Global.prefsHighscore.getString("HS_name3"));
		assertEquals("000005000", Global.prefsHighscore.getString("HS4"));
		assertEquals("ITS", Global.prefsHighscore.getString("HS_name4"));
		assertEquals("000000500", Global.prefsHighscore.getString("HS7"));
		assertEquals("000000000", Global.prefsHighscore.getString("HS10"));
	}

	@Test
	public void aPlayerWithoutCreditsContinuesOnThePartnersOnlyWhenCreditsAreShared() {
		// A pad reported under a known make. Button 7 on it is the press the test sends.
		InputTest.Pad pad = new InputTest.Pad("Xbox 360 Controller");
		HeadlessGame.run(() -> {
			HeadlessGame.game().setScreen(new MenuScreen(HeadlessGame.game(), false));
			SoundFX.playMusic("data/music/title_screen.ogg", false);
			Player one = Player.getPlayer(0), two = Player.getPlayer(1);
			one.setIsActive(true);
			two.setIsActive(true);
			two.setController(pad);
			// Player 2 is active and on the pad, so the pad's presses act for player 2.
			two.setUsingController(true, pad, null);
			screen = new GameScreen(HeadlessGame.game(), 3, 0);
			HeadlessGame.game().setScreen(screen);
			while (GameScreen.currentState != GameScreen.gameState.PLAYING) screen.render(1 / 60f);
			one.setCredits(2);
			two.setCredits(0);

			// With credits not shared, player 2's press with zero credits must leave it at
			// Gameover.
			Global.SHARE_CREDITS = false;
			loseEveryLife(two);
			MenuScreen.controllerManager.buttonDown(pad, 7);
			screen.render(1 / 60f);
			assertEquals(PlayerState.Gameover, two.getPlayerState());

			// Once shared, the same press continues player 2 and takes the credit from player 1: 2
			// becomes 1 and player 2 stays at 0.
			Global.SHARE_CREDITS = true;
			MenuScreen.controllerManager.buttonDown(pad, 7);
			screen.render(1 / 60f);
			assertEquals(PlayerState.Playing, two.getPlayerState());
			assertEquals(1, one.getCredits());
			assertEquals(0, two.getCredits());
			return null;
		});
	}
}
