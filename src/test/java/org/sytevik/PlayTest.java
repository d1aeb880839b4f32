/*
 * Plays the stage the game starts on, with player 1 on keyboard and mouse, and checks shooting,
 * pickups, the go arrow and the bonuses on the results screen. Before each test the stage is built
 * anew from the menu and rendered until it is playing. The tests read the screen's private lists
 * and fields through LevelOrderTest.field. Player 1's invulnerability is renewed on each frame
 * where it is exposed, so enemies cannot end a test. shootAt turns a target's world centre into
 * pointer coordinates on each frame, because the camera can move.
 */
package org.sytevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Zombie;
import org.sytevik.collectables.AmmoShotGun;
import org.sytevik.collectables.Collectable;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.screens.MenuScreen;
import org.sytevik.tiledobjects.Crate;
import org.sytevik.tiledobjects.TiledObject;

/** Player 1 on keyboard and mouse in the first city stage. */
public class PlayTest {
	GameScreen screen;

	@Before
	public void startTheCityStage() {
		HeadlessGame.game();
		screen = HeadlessGame.run(() -> {
			// From the menu, as the game starts a stage.
			HeadlessGame.game().setScreen(new MenuScreen(HeadlessGame.game(), false));
			SoundFX.playMusic("data/music/title_screen.ogg", false);
			Player.getPlayer(0).setIsActive(true);
			Player.getPlayer(1).setIsActive(false);
			GameScreen game = new GameScreen(HeadlessGame.game(), 3, 0);
			HeadlessGame.game().setScreen(game);
			while (GameScreen.currentState != GameScreen.gameState.PLAYING) game.render(1 / 60f);
			return game;
		});
	}

	/**
	 * Returns the first element of the named private list that is of the given type, or fails if
	 * there is none.
	 */
	@SuppressWarnings("unchecked")
	<T> T first(String list, Class<T> type) throws Exception {
		for (Object o : (Array<Object>) LevelOrderTest.field(screen, list)) {
			if (type.isInstance(o)) return type.cast(o);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Stands player 1 beside the target and holds the left button with the pointer on it. */
	void shootAt(Actor target, int frames) {
		Player player = Player.getPlayer(0);
		// Places player 1 150 pixels left of the target, at the same height.
		player.setPosition(target.getX() - 150, target.getY());
		// Fires until the target dies or the frame budget runs out. Frames 0 and 1 always run,
		// even for a target already dead.
		for (int i = 0; i < frames && (target.isAlive() || i < 2); i++) {
			// Turns the world centre into window coordinates and flips y: a centre at world y 400
			// with the camera at y 100 gives 540 - 300 = 240.
			HeadlessGame.pointer.x = (int) (target.getX() + target.getWidth() / 2 - GameScreen.cameraRect.x);
			HeadlessGame.pointer.y = (int) (540 - (target.getY() + target.getHeight() / 2 - GameScreen.cameraRect.y));
			HeadlessGame.pointer.left = true;
			player.setInvulnerable(5f);
			// touchDown is sent on every frame, along with the held left button.
			screen.touchDown(HeadlessGame.pointer.x, HeadlessGame.pointer.y, 0, 0);
			screen.render(1 / 60f);
		}
		// Releases the button so later tests start with it up.
		HeadlessGame.pointer.left = false;
		screen.touchUp(HeadlessGame.pointer.x, HeadlessGame.pointer.y, 0, 0);
	}

	@Test
	public void aShotKillsAZombieAndScores() {
		HeadlessGame.run(() -> {
			Zombie zombie = first("zombies", Zombie.class);
			int score = Player.getPlayer(0).getScore();
			// Up to 600 frames, ten seconds, to kill it.
			shootAt(zombie, 600);
			assertFalse(zombie.isAlive());
			// The points come once the dying zombie has fallen.
			for (int i = 0; i < 120; i++) screen.render(1 / 60f);
			assertTrue(Player.getPlayer(0).getScore() > score);
			return null;
		});
	}

	@Test
	public void aPickupChangesTheWeaponAndItsAmmo() {
		HeadlessGame.run(() -> {
			Collectable shotgun = first("pickups", AmmoShotGun.class);
			Player player = Player.getPlayer(0);
			assertEquals(Player.Weapon.Handgun, player.getWeaponLeft());
			// Holds player 1 on the pickup for half a second, renewing invulnerability each frame.
			for (int i = 0; i < 30; i++) {
				player.setPosition(shotgun.getX(), shotgun.getY());
				player.setInvulnerable(5f);
				screen.render(1 / 60f);
			}
			assertEquals(Player.Weapon.Shotgun, player.getWeaponLeft());
			assertTrue(player.getAmmo(Player.Weapon.Shotgun) > 0);
			return null;
		});
	}

	@Test
	public void shotsBreakACrate() {
		HeadlessGame.run(() -> {
			Crate crate = first("tiledObjects", Crate.class);
			shootAt(crate, 600);
			assertFalse(crate.isAlive());
			return null;
		});
	}

	@Test
	public void theGoArrowShowsAfterFourSecondsStandingStillWithNoEnemyInView() {
		HeadlessGame.run(() -> {
			// The UI batch is swapped for one that records the colour's alpha whenever the go
			// texture is drawn. Only this draw overload is watched. The -1 stays if the arrow is
			// never drawn.
			TextureRegion go = (TextureRegion) LevelOrderTest.field(screen, "goTexture");
			float[] alpha = {-1};
			Field ui = GameScreen.class.getDeclaredField("spriteBatchUi");
			ui.setAccessible(true);
			ui.set(screen, new SpriteBatch() {
				@Override
				public void draw(TextureRegion region, float x, float y) {
					if (region == go) alpha[0] = getColor().a;
					super.draw(region, x, y);
				}
			});
			// 320 frames is about 5.3 seconds, past the four seconds. Enemies are shot down on
			// every frame, so none stays in view.
			for (int i = 0; i < 320; i++) {
				LevelOrderTest.shootDown(screen);
				Player.getPlayer(0).setInvulnerable(5f);
				screen.render(1 / 60f);
			}
			// On its last drawing the arrow must be fully opaque.
			assertEquals(1f, alpha[0], 0f);
			return null;
		});
	}

	@Test
	public void theResultsAddTheTimeKillHitRateAndComboBonuses() {
		HeadlessGame.run(() -> {
			Player player = Player.getPlayer(0);
			shootAt(first("zombies", Zombie.class), 600);
			player.addComboCount(3);
			while (GameScreen.currentState != GameScreen.gameState.STAGE_CLEAR) {
				LevelOrderTest.shootDown(screen);
				// The same spot where LevelOrderTest's route waits in this stage for the script to
				// clear it.
				player.setPosition(7500, 320);
				player.setInvulnerable(5f);
				screen.render(1 / 60f);
			}
			// The results last while the fanfare plays; this machine has no sound device, so a
			// fanfare that plays until stopped stands in. The bonuses come from three seconds on.
			Field music = SoundFX.class.getDeclaredField("music");
			music.setAccessible(true);
			// Placed in SoundFX's private music field, so the results see a track still playing.
			music.set(null, new Fanfare());
			// 170 frames is about 2.8 seconds, just before the bonuses start, so this score comes
			// before them.
			for (int i = 0; i < 170; i++) screen.render(1 / 60f);
			int score = player.getScore();
			// The time bonus uses whole seconds left, never below zero: a target of 120 with 45.7
			// used gives 74, that is 7400 points.
			int time = Math.max(0, (int) ((int) LevelOrderTest.field(screen, "targetTime") - (float) LevelOrderTest.field(screen, "time")));
			// Hit rate as a whole percentage: 3 hits from 4 shots gives 75, that is 7500 points.
			int hitRate = (int) ((float) player.getShotsHit() / player.getShotsFired() * 100);
			int expected = score + time * 100 + player.getKillCount() * 100 + hitRate * 100 + player.getMaxComboThisStage() * 100;
			assertTrue(time > 0 && player.getKillCount() > 0 && hitRate > 0 && player.getMaxComboThisStage() > 0);
			// 150 more frames, two and a half seconds, for every bonus to be added.
			for (int i = 0; i < 150; i++) screen.render(1 / 60f);
			assertEquals(expected, player.getScore());
			SoundFX.stopMusic();
			return null;
		});
	}

	/** A track that plays until it is stopped. */
	static class Fanfare implements Music {
		/**
		 * Starts as playing and stays so until pause or stop.
		 */
		boolean playing = true;

		public void play() { playing = true; }
		public void pause() { playing = false; }
		public void stop() { playing = false; }
		public boolean isPlaying() { return playing; }
		public void setLooping(boolean isLooping) { }
		public boolean isLooping() { return false; }
		public void setVolume(float volume) { }
		public float getVolume() { return 1; }
		public void setPan(float pan, float volume) { }
		public void setPosition(float position) { }
		public float getPosition() { return 0; }
		public void dispose() { }
		public void setOnCompletionListener(OnCompletionListener listener) { }
	}
}
