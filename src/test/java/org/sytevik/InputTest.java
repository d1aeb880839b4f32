package org.sytevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;
import org.sytevik.actors.Player;
import org.sytevik.controllers.ControllerManager;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.screens.MenuScreen;

/** Keyboard and gamepad events through the game's ControllerManager, as the menu registers it. */
public class InputTest {
	/** A gamepad whose sticks stand where the test puts them. */
	static class Pad implements Controller {
		/**
		 * The name the game sees, which decides which button mapping applies.
		 */
		final String name;
		/**
		 * Six axes, so getAxis accepts codes 0 to 5 only.
		 */
		final float[] axes = new float[6];

		Pad(String name) {
			this.name = name;
		}

		/**
		 * Always false, so buttons reach the game only through buttonDown calls.
		 */
		public boolean getButton(int buttonCode) { return false; }
		public float getAxis(int axisCode) { return axes[axisCode]; }
		public PovDirection getPov(int povCode) { return PovDirection.center; }
		public boolean getSliderX(int sliderCode) { return false; }
		public boolean getSliderY(int sliderCode) { return false; }
		public Vector3 getAccelerometer(int accelerometerCode) { return Vector3.Zero; }
		public void setAccelerometerSensitivity(float sensitivity) { }
		public String getName() { return name; }
		public void addListener(ControllerListener listener) { }
		public void removeListener(ControllerListener listener) { }
	}

	/**
	 * Renders on the calling thread, unlike HeadlessGame.frames, which posts to the application
	 * thread. It is called only inside run.
	 */
	static void frames(int count) {
		for (int i = 0; i < count; i++) HeadlessGame.game().getScreen().render(1 / 60f);
	}

	@Test
	public void aSecondPlayerJoinsWithAGamepadAndBothMoveAndTheGamepadFires() {
		HeadlessGame.game();
		// A pad of no known make runs on the custom mapping; any face button joins.
		Pad pad = new Pad("Generic USB Gamepad");
		HeadlessGame.run(() -> {
			HeadlessGame.game().setScreen(new MenuScreen(HeadlessGame.game(), false));
			SoundFX.playMusic("data/music/title_screen.ogg", false);
			Player.getPlayer(0).setIsActive(true);
			// The pad goes to player 2 without making it active; the pad's button press below must
			// do that. Both players get three credits.
			Player.getPlayer(1).setController(pad);
			Player.getPlayer(1).setUsingController(true, pad, null);
			Player.getPlayer(0).setCredits(3);
			Player.getPlayer(1).setCredits(3);
			HeadlessGame.game().setScreen(new GameScreen(HeadlessGame.game(), 0, 0));
			while (GameScreen.currentState != GameScreen.gameState.PLAYING) frames(1);
			return null;
		});
		// Read once the menu has been shown in the run above.
		ControllerManager input = MenuScreen.controllerManager;
		HeadlessGame.run(() -> {
			// Face button 0 on the custom mapping joins player 2, checked after two frames.
			input.buttonDown(pad, 0);
			frames(2);
			assertTrue(Player.getPlayer(1).isActive());

			// Twenty frames of Right must carry player 1 to a larger x.
			float x1 = Player.getPlayer(0).getX();
			input.keyDown(ControllerManager.KB_RIGHT);
			frames(20);
			input.keyUp(ControllerManager.KB_RIGHT);
			assertTrue(Player.getPlayer(0).getX() > x1);

			float y2 = Player.getPlayer(1).getY();
			// The stick is set both in the polled axes and in the event, so either way the game
			// reads it sees -1. The test expects this to raise player 2's y.
			pad.axes[0] = -1f;
			input.axisMoved(pad, 0, -1f);
			frames(20);
			assertTrue(Player.getPlayer(1).getY() > y2);

			int shots = Player.getPlayer(1).getShotsFired();
			// Axis 3 held at 1 must fire at least one shot within half a second.
			pad.axes[3] = 1f;
			input.axisMoved(pad, 3, 1f);
			frames(30);
			assertTrue(Player.getPlayer(1).getShotsFired() > shots);
			return null;
		});
	}

	@Test
	public void cabinetCoinsBecomeCredits() {
		HeadlessGame.game();
		Pad pad = new Pad("Player 1");
		HeadlessGame.run(() -> {
			// Saved and restored in finally, so the shared game keeps its settings for the other
			// tests even when an assertion fails.
			boolean arcade = Global.ARCADE;
			int coinsPerCredit = Global.COINS_PER_CREDIT;
			try {
				Global.ARCADE = true;
				Global.COINS_PER_CREDIT = 2;
				Player.getPlayer(0).setController(pad);
				Player.getPlayer(0).setCredits(0);
				// With two coins per credit, the first coin on button 3 adds nothing and the
				// second adds CREDITS_PER_COIN_PER_CREDIT.
				MenuScreen.controllerManager.buttonDown(pad, 3);
				assertEquals(0, Player.getPlayer(0).getCredits());
				MenuScreen.controllerManager.buttonDown(pad, 3);
				assertEquals(Global.CREDITS_PER_COIN_PER_CREDIT, Player.getPlayer(0).getCredits());
			} finally {
				Global.ARCADE = arcade;
				Global.COINS_PER_CREDIT = coinsPerCredit;
				// Detaches the pad so player 1 is left without a controller.
				Player.getPlayer(0).setController(null);
			}
			return null;
		});
	}
}
