package org.sytevik.screens;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.utils.Array;
import org.sytevik.actors.Player;
import org.sytevik.actors.Player.PlayerState;
import org.sytevik.actors.Player.Weapon;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.Bullet.BulletType;
import org.sytevik.actors.bullets.BulletChainsaw;
import org.sytevik.actors.bullets.BulletDoubleHandgun;
import org.sytevik.actors.bullets.BulletFlameThrower;
import org.sytevik.actors.bullets.BulletGrenadeLauncher;
import org.sytevik.actors.bullets.BulletHandgun;
import org.sytevik.actors.bullets.BulletLaserCannon;
import org.sytevik.actors.bullets.BulletLaserPistol;
import org.sytevik.actors.bullets.BulletMachineGun;
import org.sytevik.actors.bullets.BulletShotgun;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.tiledobjects.TiledObject;

/**
 * Game screen that also handles input. Every input handler returns false, so processors after it
 * in the input multiplexer still see the event.
 */
public class GameScreen implements Screen, InputProcessor {

	public static enum gameState {
		INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR
	}

	// RENDERING
	private FrameBuffer frameBuffer;
	private ShapeRenderer shapeRenderer;

	// SETTINGS
	public static gameState currentState;
	/**
	 * Static and shared, and read by the debug level cycling. Defaults to level 0.
	 */
	public static int currentLevel = 0;

	private boolean cameraLocked, scrolling;

	// TEXTURES
	public static TextureAtlas atlas;

	// LEVEL
	private TiledMap map;
	private boolean arenaMode;

	// SPRITES
	private Array<Bullet> bullets;
	private Array<TiledObject> tiledObjects;
	private TextureRegion bulletPistolTexture, bulletMachinegunTexture,
			bulletShotgunTexture, bulletLaserPistolTexture;

	private TextureRegion[] player1Score;
	private TextureRegion[] player2Score;
	private TextureRegion[] player1Ammo;
	private TextureRegion[] player2Ammo;

	// ANIMATIONS
	private Animation<TextureRegion> grenadeLauncherAmmoAnimation;
	private Animation<TextureRegion> flameThrowerAmmoAnimation;
	private static Animation<TextureRegion> laserCannonBeamAnimation;

	/*
	 * LEVEL SECTION SWITCHES
	 */
	// Level 7
	private boolean sw_level7_cameraPanAtStart = false, sw_level7_lockedCamAtEndOfScrollSection = false;

	// Level 8
	private boolean sw_level8_cameraPan[], sw_level8_cameraLocked[],
			sw_level8_killedEnemies[];

	// Level 11
	private boolean sw_level11_scroll1 = false, sw_level11_scroll2 = false, sw_level11_scroll3 = false,
			sw_level11_scroll4 = false, sw_level11_scroll5 = false, sw_level11_scroll6 = false;

	// Level 13
	private boolean sw_level13_scrolling1 = false, sw_level13_scrolling2 = false, sw_level13_scrolling3 = false,
			sw_level13_zeldaMode = false;
	private int sw_level13_roomsFromBottomVertical = 0, sw_level13_currentCamCenterY = 0;

	// CAMERA
	float camCenterX;
	float camCenterY;

	// Bullet actions
	private void shootDoubleHandgun(float delta, Player player) {
		// Fires the two shots of a double handgun burst. Bullet index 0 goes out on the frame the
		// timer is still 0, and bullet index 1 goes out once the timer reaches 0.1 seconds. The
		// timer only leaves 0 if delta is positive; with a delta of 0 the first bullet would be
		// added again every frame.
		if (player.getShootDoubleHandgun()) {
			if (player.getDeltaShootDoubleHandgun() == 0) {
				SoundFX.playHandgun(-1);
				bullets.add(new BulletDoubleHandgun(bullets.size, new Sprite(bulletPistolTexture), player, false,
						BulletType.DoubleHandgun, 0, bullets.size));
			}
			player.setDeltaShootDoubleHandgun(player.getDeltaShootDoubleHandgun() + delta);
			if (player.getDeltaShootDoubleHandgun() >= 0.1f) {
				// Only the second shot counts toward shots fired and spends a handgun round.
				// createBullet already spent one when it started the burst, so a burst costs two
				// rounds.
				player.setShotsFired(player.getShotsFired() + 1);
				SoundFX.playHandgun(-1);
				bullets.add(new BulletDoubleHandgun(bullets.size, new Sprite(bulletPistolTexture), player, false,
						BulletType.DoubleHandgun, 1, bullets.size));
				player.subAmmo(Weapon.Handgun);
				spawnShell(1, player);
				// Resetting both the timer and the flag ends the burst, so the next trigger starts
				// again at index 0.
				player.setDeltaShootDoubleHandgun(0);
				player.setShootDoubleHandgun(false);
			}
		}
	}

	/**
	 * Adds the bullets for one shot, then applies that weapon's knockback to the player. Each
	 * bullet gets the list size at insertion as its id.
	 */
	private void createBullet(int offSetRange, Weapon weaponType, Player player, float delta) {
		player.setShotBullet(true);
		// This test must stay ahead of the plain Handgun branch. With ammo the handgun starts a
		// double burst; only when it has none does it fall through to a single handgun bullet.
		if (weaponType == Weapon.Handgun && player.getAmmo(Weapon.Handgun) > 0) // double pistol
		{
			player.setShootDoubleHandgun(true);
			player.subAmmo(Weapon.Handgun);
		} else if (weaponType == Weapon.Shotgun) {
			// All five pellets share the first pellet's id as their group, while each keeps its
			// own insertion index as id. i gives the pellet index 0 to 4.
			int groupId = bullets.size;
			for (int i = 0; i < 5; i++)
				bullets.add(new BulletShotgun(bullets.size, new Sprite(bulletShotgunTexture), player, false,
						BulletType.Shotgun, i, groupId));
		} else if (weaponType == Weapon.Handgun)
			bullets.add(new BulletHandgun(bullets.size, new Sprite(bulletPistolTexture), player, false, BulletType.Handgun,
					0, bullets.size));
		else if (weaponType == Weapon.Machinegun)
			bullets.add(new BulletMachineGun(bullets.size, new Sprite(bulletMachinegunTexture), player, false,
					BulletType.Machinegun, 0, bullets.size));
		else if (weaponType == Weapon.GrenadeLauncher)
			bullets.add(new BulletGrenadeLauncher(bullets.size,
					new Sprite(grenadeLauncherAmmoAnimation.getKeyFrame(0f)), player, false,
					BulletType.GrenadeLauncher, 0, bullets.size));
		else if (weaponType == Weapon.LaserPistol)
			bullets.add(new BulletLaserPistol(bullets.size, new Sprite(bulletLaserPistolTexture), player, false,
					BulletType.LaserGun, 0, bullets.size));
		else if (weaponType == Weapon.Flamethrower)
			bullets.add(new BulletFlameThrower(bullets.size, new Sprite(flameThrowerAmmoAnimation.getKeyFrame(0f)), player,
					false, BulletType.Flamethrower, 0, bullets.size));
		else if (weaponType == Weapon.LaserCannon)
			bullets.add(new BulletLaserCannon(bullets.size, new Sprite(getLaserCannonBeamAnimation().getKeyFrame(0f)),
					player, false, BulletType.Cannon, 0, bullets.size, tiledObjects));
		else if (weaponType == Weapon.Chainsaw)
			bullets.add(new BulletChainsaw(bullets.size, new Sprite(), player, false, BulletType.Chainsaw, 0, bullets.size));

		// set the knockBack amount that will occour when shooting
		float knockBack = 0;
		// Only Machinegun (0.1), Shotgun (0.2) and GrenadeLauncher (0.1) push the player back.
		// Every other weapon leaves it at 0.
		if (weaponType == Weapon.Handgun)
			knockBack = 0;
		if (weaponType == Weapon.Machinegun)
			knockBack = .1f;
		if (weaponType == Weapon.Shotgun)
			knockBack = .2f;
		if (weaponType == Weapon.GrenadeLauncher)
			knockBack = .1f;
		if (weaponType == Weapon.LaserPistol)
			knockBack = 0f;
		if (weaponType == Weapon.Flamethrower)
			knockBack = 0;
		if (weaponType == Weapon.LaserCannon)
			knockBack = 0f;
		if (weaponType == Weapon.Chainsaw)
			knockBack = 0f;

		// Runs after the new bullets are in the list, so the knockback sees them.
		player.knockBackPlayer(knockBack, tiledObjects, bullets, arenaMode, delta);
	}

	// user input
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Only active players on mouse control react; controller players are skipped.
		for (Player p : Player.getPlayers()) {
			if (p.isActive() && !p.isUsingController()) {
				// The click flag is set in every game state, but shooting only starts while
				// PLAYING.
				p.setMouseClicked(true);
				switch (currentState) {
				case PLAYING:
					// if the left mouse button is pressed and the player is not in the Hit state, then
					// allow shooting
					if (Gdx.input.isButtonPressed(Buttons.LEFT) && p.isAlive() && !p.getGotHit()) {
						// The Handgun is the fallback weapon and is never swapped out. Any other
						// left weapon with zero or negative ammo is replaced by it.
						p.setShootingGun(true);
						// check to see if the left weapon has ammo, if it does not, choose the pistol
						// as the new left weapon
						if (p.getWeaponLeft() != Weapon.Handgun
								&& p.getAmmo(p.getWeaponLeft()) <= 0)
							p.setEquippedWeaponLeft(Weapon.Handgun);

					}
					break;
				default:
					break;
				}
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Release stops shooting for every mouse player in any state, so a press that began
		// outside PLAYING is still cleared.
		for (Player p : Player.getPlayers()) {
			if (p.isActive() && !p.isUsingController()) {
				p.setMouseClicked(false);
				p.setShootingGun(false);
			}
		}
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {

		return false;
	}

	/**
	 * The game over timer is reset before the state changes, so it counts from zero.
	 */
	private void setPlayerGameOver(Player player) {
		player.setDeltaGameOver(0);
		player.setPlayerState(PlayerState.Gameover);
	}

	@Override
	public boolean keyUp(int keycode) {

		return false;
	}

	@Override
	public boolean keyTyped(char character) {

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}

	@Override
	public boolean scrolled(int amount) {

		return false;
	}

	@Override
	public void hide() {
		// Hiding disposes this screen's resources and stops its input, so it cannot be shown again
		// without being rebuilt.
		dispose();
		Global.inputMultiplexer.removeProcessor(this);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Disposes the backing texture of each score and ammo region, then the atlas and the map.
		frameBuffer.dispose();

		shapeRenderer.dispose();

		// textures
		for (TextureRegion t : player1Score)
			t.getTexture().dispose();
		for (TextureRegion t : player2Score)
			t.getTexture().dispose();
		for (TextureRegion t : player1Ammo)
			t.getTexture().dispose();
		for (TextureRegion t : player2Ammo)
			t.getTexture().dispose();
		atlas.dispose();
		map.dispose();
	}

	/**
	 * Debug keys, active only when Global.DEBUG is set. At most one action runs per call: the
	 * first active player with a pressed flag is handled and the method returns. Any later
	 * player's flag waits for the next call.
	 */
	private void checkForDebugAction() {
		if (Global.DEBUG)
			for (Player p : Player.getPlayers())
				if (p.isActive()) {
					if (p.getCPressed()) {
						p.addComboCount(49);
						p.setCPressed(false);
						return;
					} else if (p.getPPressed()) {
						// P steps forward through the level order 0, 4, 2, 5, 6 ... 17, 3 and then
						// back to 0. Level 1 leads to 0. A level outside 0 to 17 keeps its number
						// and is reloaded.
						if (currentLevel == 1)
							currentLevel = 0;
						else if (currentLevel == 0)
							currentLevel = 4;
						else if (currentLevel == 2)
							currentLevel = 5;
						else if (currentLevel == 3)
							currentLevel = 0;
						else if (currentLevel == 4)
							currentLevel = 2;
						else if (currentLevel == 5)
							currentLevel = 6;
						else if (currentLevel == 6)
							currentLevel = 7;
						else if (currentLevel == 7)
							currentLevel = 8;
						else if (currentLevel == 8)
							currentLevel = 9;
						else if (currentLevel == 9)
							currentLevel = 10;
						else if (currentLevel == 10)
							currentLevel = 11;
						else if (currentLevel == 11)
							currentLevel = 12;
						else if (currentLevel == 12)
							currentLevel = 13;
						else if (currentLevel == 13)
							currentLevel = 14;
						else if (currentLevel == 14)
							currentLevel = 15;
						else if (currentLevel == 15)
							currentLevel = 16;
						else if (currentLevel == 16)
							currentLevel = 17;
						else if (currentLevel == 17)
							currentLevel = 3;
						// The level is rebuilt before the players are flagged as having
						// transitioned.
						init(currentLevel);
						for (Player p1 : Player.getPlayers())
							if (p1.isActive())
								p1.setTransitionedLevels(true);
						p.setPPressed(false);
						return;
					} else if (p.getOPressed()) {
						// O walks the same order backward; for example 0 goes to 3 and 4 goes to
						// 0. Level 1 leads to 2 here.
						if (currentLevel == 1)
							currentLevel = 2;
						else if (currentLevel == 2)
							currentLevel = 4;
						else if (currentLevel == 0)
							currentLevel = 3;
						else if (currentLevel == 3)
							currentLevel = 17;
						else if (currentLevel == 4)
							currentLevel = 0;
						else if (currentLevel == 5)
							currentLevel = 2;
						else if (currentLevel == 6)
							currentLevel = 5;
						else if (currentLevel == 7)
							currentLevel = 6;
						else if (currentLevel == 8)
							currentLevel = 7;
						else if (currentLevel == 9)
							currentLevel = 8;
						else if (currentLevel == 10)
							currentLevel = 9;
						else if (currentLevel == 11)
							currentLevel = 10;
						else if (currentLevel == 12)
							currentLevel = 11;
						else if (currentLevel == 13)
							currentLevel = 12;
						else if (currentLevel == 14)
							currentLevel = 13;
						else if (currentLevel == 15)
							currentLevel = 14;
						else if (currentLevel == 16)
							currentLevel = 15;
						else if (currentLevel == 17)
							currentLevel = 16;
						init(currentLevel);
						for (Player p1 : Player.getPlayers())
							if (p1.isActive())
								p1.setTransitionedLevels(true);
						p.setOPressed(false);
						return;
					} else if (p.getIPressed()) {
						// jump both players ahead to a fixed spot in the current level
						if (currentLevel == 1) {
							// Both players are moved whether or not player 2 is active. Levels
							// without a branch are left unchanged.
							Player.getPlayer(0).setPosition(11000f, 3720f);
							Player.getPlayer(1).setPosition(11000f, 3720f);
						} else if (currentLevel == 2) {
							Player.getPlayer(0).setPosition(600f, 3615f);
							Player.getPlayer(1).setPosition(600f, 3615f);
						} else if (currentLevel == 3) {
							Player.getPlayer(0).setPosition(7400f, 320f);
							Player.getPlayer(1).setPosition(7400f, 320f);
						} else if (currentLevel == 4) {
							Player.getPlayer(0).setPosition(4704f, 1216f);
							Player.getPlayer(1).setPosition(4704f, 1216f);
						} else if (currentLevel == 7) {
							cameraLocked = true;
							scrolling = true;
							sw_level7_cameraPanAtStart = true;
							sw_level7_lockedCamAtEndOfScrollSection = false;
							camCenterX = 8300f;

							Player.getPlayer(0).setPosition(8064, 832);
							Player.getPlayer(1).setPosition(8064, 832);
						} else if (currentLevel == 8) {
							// These loops stop one short, so the last entry of each level 8 array
							// keeps its value.
							for (int i = 0; i < sw_level8_cameraLocked.length - 1; i++)
								sw_level8_cameraLocked[i] = true;
							for (int i = 0; i < sw_level8_cameraPan.length - 1; i++)
								sw_level8_cameraPan[i] = true;
							for (int i = 0; i < sw_level8_killedEnemies.length - 1; i++)
								sw_level8_killedEnemies[i] = true;
							Player.getPlayer(0).setPosition(4032f, 2816f);
							Player.getPlayer(1).setPosition(4032f, 2816f);
						} else if (currentLevel == 9) {
							Player.getPlayer(0).setPosition(8448f, 480f);
							Player.getPlayer(1).setPosition(8448f, 480f);
						} else if (currentLevel == 11) {
							sw_level11_scroll1 = true;
							sw_level11_scroll2 = true;
							sw_level11_scroll3 = true;
							sw_level11_scroll4 = true;
							sw_level11_scroll5 = true;
							sw_level11_scroll6 = true;
							cameraLocked = false;
							Player.getPlayer(0).setPosition(10016f, 2160f);
							Player.getPlayer(1).setPosition(10016f, 2160f);
						} else if (currentLevel == 12) {
							Player.getPlayer(0).setPosition(6464f, 4000f);
							Player.getPlayer(1).setPosition(6464f, 4000f);
						} else if (currentLevel == 13) {
							sw_level13_zeldaMode = true;
							sw_level13_scrolling1 = true;
							sw_level13_scrolling2 = true;
							sw_level13_scrolling3 = true;

							// The camera centre and the stored level 13 centre are set to the same
							// height, 4640.
							camCenterY = 4640f;
							sw_level13_currentCamCenterY = 4640;

							Player.getPlayer(0).setPosition(2400f, 4640f);
							Player.getPlayer(1).setPosition(2400f, 4640f);
						} else if (currentLevel == 17) {
							sw_level13_roomsFromBottomVertical = 9;
							Player.getPlayer(0).setPosition(480f, 5184f);
							Player.getPlayer(1).setPosition(480f, 5184f);
						}
						p.setIPressed(false);
						return;
					}
				}
	}

	public static Animation<TextureRegion> getLaserCannonBeamAnimation() {
		return laserCannonBeamAnimation;
	}

}
