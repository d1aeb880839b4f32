package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import java.util.Random;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Explosion.ExplosionType;
import org.sytevik.actors.Player;
import org.sytevik.actors.Player.Weapon;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.particles.ParticleCratePiece;
import org.sytevik.particles.ParticleGlassPiece;
import org.sytevik.particles.ParticleShell;
import org.sytevik.tiledobjects.AlienSpaceship;
import org.sytevik.tiledobjects.Breakable;
import org.sytevik.tiledobjects.ButtonFloor;
import org.sytevik.tiledobjects.Car;
import org.sytevik.tiledobjects.MobSpawner;
import org.sytevik.tiledobjects.MobSpawner.SpawnerType;
import org.sytevik.tiledobjects.SlidingDoor;
import org.sytevik.tiledobjects.SurpriseMob;
import org.sytevik.tiledobjects.SurprisePanel;
import org.sytevik.tiledobjects.TiledObject;
import org.sytevik.tiledobjects.TiledObject.TileType;

public class GameScreen implements Screen, InputProcessor {

	public enum gameState {
		INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR
	}

	private SpriteBatch spriteBatch;
	private ShapeRenderer shapeRenderer;
	public static gameState currentState;
	private Random random;
	private float offsetRadius;
	private boolean surpriseMode;
	public static int currentLevel;
	private boolean cameraLocked;
	private boolean dontSpawn;
	public static TiledMapTileLayer objectLayer;
	private Array<Bullet> bullets;
	private Array<Enemy> zombies;
	private Array<ThrowableProjectile> shells;
	private Array<TiledObject> tiledObjects;
	private Array<SurprisePanel> surprisePanels;
	private Array<Explosion> explosions;
	private TextureRegion shellTexture;
	private TextureRegion[] boxPieceCityTexture;
	private TextureRegion[] boxPieceLabTexture;
	private TextureRegion[] boxPieceHellTexture;
	private TextureRegion[] boxPieceAlienTexture;
	private TextureRegion[] glassPieceTexture;
	private Animation<TextureRegion> explosionLargeAnimation;
	private Animation<TextureRegion> crateExplosionAnimation;
	private Animation<TextureRegion> labDoorAnimation;
	private Animation<TextureRegion> buttonAnimation;
	private Animation<TextureRegion> spaceDoorAnimation;
	private Animation<TextureRegion> spaceButtonAnimation;
	private Animation<TextureRegion> zombieSpawnerAnimation;
	private Animation<TextureRegion> robotSpawnerAnimation;
	private Animation<TextureRegion> demonSpawnerAnimation;
	private Animation<TextureRegion> alienSpawnerAnimation;

	public static Rectangle cameraRect = new Rectangle();

	/**
	 * Updates and draws in one pass, so spriteBatch must already be begun when this runs; libGDX
	 * rejects draw calls outside begin/end.
	 */
	private void updateTiledObjects(float delta) {
		// Once surpriseMode is true, this loop does nothing. Nothing here sets it back to false.
		// Player 0 is checked before player 1, and the first panel that reports either player
		// stops the search.
		for (SurprisePanel s : surprisePanels) {
			if (surpriseMode == false) {
				surpriseMode = s.isPlayerOn(Player
						.getPlayer(0));
				if (surpriseMode == false)
					surpriseMode = s.isPlayerOn(Player
							.getPlayer(1));

				if (surpriseMode == true)
					break;
			}
		}

		for (int i = 0; i < tiledObjects.size; i++) {
			if (tiledObjects.get(i) instanceof ButtonFloor) {
				((ButtonFloor) tiledObjects.get(i)).update(Player.getPlayers(),
						delta);

				// Levels 13 to 17 use the space button frames; every other level uses the regular
				// button frames.
				if (currentLevel == 13 || currentLevel == 14
						|| currentLevel == 15 || currentLevel == 16
						|| currentLevel == 17)
					spriteBatch.draw(
							spaceButtonAnimation.getKeyFrame(tiledObjects.get(i)
									.getDeltaAnimation()),
									tiledObjects.get(i).getX(), tiledObjects.get(i)
									.getY());
				else
					spriteBatch.draw(
							buttonAnimation.getKeyFrame(tiledObjects.get(i)
									.getDeltaAnimation()),
									tiledObjects.get(i).getX(), tiledObjects.get(i)
									.getY());

				// A trapped button fires surprise mode only once, because the trap is cleared as
				// soon as it triggers.
				if (((ButtonFloor) tiledObjects.get(i)).isTrapped()
						&& ((ButtonFloor) tiledObjects.get(i)).isPressed()) {
					surpriseMode = true;
					((ButtonFloor) tiledObjects.get(i)).setTrapped(false);
				}
			}

			// Breakable spawners are left to the else branch, which gives them their own update
			// and damage frames.
			if (tiledObjects.get(i).isBreakable()
					&& tiledObjects.get(i).getTileType() != TileType.MobSpawner) {
				// Objects already exploding are not updated again but are still tinted and drawn
				// below.
				if (tiledObjects.get(i).isExploding() == false) {
					tiledObjects.get(i).update(delta, bullets, shapeRenderer,
							Player.getPlayers(), zombies, spriteBatch,
							explosionLargeAnimation, tiledObjects, objectLayer);
				}
				// The tint is reapplied from getRedValue every frame, before the draw.
				tiledObjects.get(i).setColor(1, tiledObjects.get(i)
						.getRedValue(), 1, 1);
				// Mines and broken objects are never drawn here.
				if (tiledObjects.get(i).isBroken() == false
						&& tiledObjects.get(i).getTileType() != TileType.Mine
						&& tiledObjects.get(i).getTexture() != null) {

					if (tiledObjects.get(i).getTexture() != null) {
						tiledObjects.get(i).draw(spriteBatch);
					}

				}

				// if object breakable ? death shell appears
				if (tiledObjects.get(i).getTileType() == TileType.Crate
						&& tiledObjects.get(i).isAlive() == false
						&& tiledObjects.get(i).getHasSpawnedExplosion() == false) {

					// setHasSpawnedExplosion below makes the crate explosion and the crate pieces
					// spawn only once per crate.
					explosions.add(new Explosion(explosions.size, new Sprite(
							crateExplosionAnimation.getKeyFrame(0)),
							tiledObjects.get(i).getX()
							+ (tiledObjects.get(i).getWidth() / 2),
							tiledObjects.get(i).getY()
							+ (tiledObjects.get(i).getHeight() / 2),
							0, 0, crateExplosionAnimation,
							Explosion.ExplosionType.Bullet));
					tiledObjects.get(i).setHasSpawnedExplosion(true);
					spawnBoxPieces(tiledObjects.get(i));
				}

				// if object breakable ? death shell appears
				if (tiledObjects.get(i).getTileType() == TileType.LabGlassTube
						&& tiledObjects.get(i).isAlive() == false
						&& tiledObjects.get(i).getHasSpawnedExplosion() == false) {
					// Glass tubes throw pieces but spawn no explosion sprite. The flag still
					// guards against repeating this.
					tiledObjects.get(i).setHasSpawnedExplosion(true);
					spawnGlassPieces(tiledObjects.get(i));
				}

				// if object breakable ? death explosion
				if (tiledObjects.get(i).isExploding() == true
						&& cameraRect.contains(tiledObjects.get(i).getX(),
								tiledObjects.get(i).getY())) {

					offsetRadius = 3f;

					ExplosionType type = ExplosionType.Large;

					if (tiledObjects.get(i) instanceof Car)
						type = ExplosionType.Car;

					if (tiledObjects.get(i) instanceof AlienSpaceship)
						type = ExplosionType.AlienSpaceship;

					// Each explosion's fifth argument grows by 0.1: three explosions get 0, 0.1
					// and 0.2.
					for (int n = 0; n < tiledObjects.get(i)
							.getNumExplosions(); n++) {
						explosions
						.add(new Explosion(explosions.size, new Sprite(
								explosionLargeAnimation
								.getKeyFrame(0)), tiledObjects
								.get(i).getX()
								+ (tiledObjects.get(i).getWidth() / 2),
								tiledObjects.get(i).getY()
								+ (tiledObjects.get(i).getHeight() / 2),
								(n * 0.1f), (int) tiledObjects.get(i)
								.getWidth(),
								explosionLargeAnimation, type));
					}

					tiledObjects.get(i).setExploded(true);
				}
			} else {

				// Spawners are only updated while the state is PLAYING. In other states they are
				// still drawn below.
				if (tiledObjects.get(i).getTileType() == TileType.MobSpawner
						&& currentState == gameState.PLAYING) {

					// update mobspawners
					((MobSpawner) tiledObjects.get(i)).update(delta, zombies,
							Player.getPlayers(), bullets, tiledObjects,
							cameraLocked, dontSpawn, objectLayer);
					// Points are shown once per dead spawner. Spawners worth 0 show nothing but
					// are still marked, so this check does not run again.
					if (tiledObjects.get(i).isAlive() == false
							&& tiledObjects.get(i).getShownPointsGiven() == false) {

						if (tiledObjects.get(i).getPointsWorth() != 0)
							spawnPointsGiven(tiledObjects.get(i).getPointsWorth(),
									tiledObjects.get(i).getX(), tiledObjects
									.get(i).getY(), tiledObjects.get(i)
									.getWidth(), tiledObjects.get(i)
									.getHeight(), null);

						tiledObjects.get(i).setShownPointsGiven(true);
					}

					// explode death
					if (tiledObjects.get(i).isAlive() == false
							&& tiledObjects.get(i).getExploded() == false
							&& tiledObjects.get(i).getExplodes()) {
						explosions.add(new Explosion(explosions.size, new Sprite(
								explosionLargeAnimation.getKeyFrame(0)),
								tiledObjects.get(i).getX()
								+ (tiledObjects.get(i).getWidth() / 2),
								tiledObjects.get(i).getY()
								+ (tiledObjects.get(i).getHeight() / 2), 0,
								0, explosionLargeAnimation,
								Explosion.ExplosionType.Large));
						tiledObjects.get(i).setExploded(true);
						offsetRadius = 2f;
					}

				} else if (tiledObjects.get(i).getTileType() == TileType.SurpriseMob) {
					if (surpriseMode == true) {
						((SurpriseMob) tiledObjects.get(i)).spawnMob(zombies);
					}

				} else if (tiledObjects.get(i) instanceof SlidingDoor) {
					((SlidingDoor) tiledObjects.get(i)).update(delta,
							tiledObjects, zombies, surpriseMode);

					if (currentLevel == 13 || currentLevel == 14
							|| currentLevel == 15 || currentLevel == 16
							|| currentLevel == 17)
						spriteBatch.draw(
								spaceDoorAnimation.getKeyFrame(tiledObjects
										.get(i).getDeltaAnimation()),
										tiledObjects.get(i).getX(), tiledObjects.get(i)
										.getY(), tiledObjects.get(i).getOriginX(),
										tiledObjects.get(i).getOriginY(),
										tiledObjects.get(i).getWidth(), tiledObjects
										.get(i).getHeight(),
										tiledObjects.get(i).getScaleX(), tiledObjects
										.get(i).getScaleY(),
										tiledObjects.get(i).getRotation());
					else
						spriteBatch.draw(
								labDoorAnimation.getKeyFrame(tiledObjects.get(i)
										.getDeltaAnimation()),
										tiledObjects.get(i).getX(), tiledObjects.get(i)
										.getY(), tiledObjects.get(i).getOriginX(),
										tiledObjects.get(i).getOriginY(), tiledObjects
										.get(i).getWidth(), tiledObjects
										.get(i).getHeight(), tiledObjects
										.get(i).getScaleX(), tiledObjects
										.get(i).getScaleY(), tiledObjects
										.get(i).getRotation());

				} else
					tiledObjects.get(i).update();

				// draw
				if (tiledObjects.get(i).getTexture() != null
						&& tiledObjects.get(i).getTileType() == TileType.MobSpawner) {

					// Damage stages for regular spawners: 0 above 50 percent, 1 at 50 or below, 2
					// at 0 or below. Later checks override earlier ones.
					float deterioration = tiledObjects.get(i).getHp()
							/ tiledObjects.get(i).getMaxHp() * 100f;

					int frame = 0;
					if (deterioration >= 100)
						frame = 0;

					if (deterioration <= 50)
						frame = 1;

					if (deterioration <= 0)
						frame = 2;

					// Demon spawners have four stages: 0 above 66 percent, 1 at 66 or below, 2 at
					// 33 or below, 3 at 0 or below.
					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.DEMON) {
						if (deterioration >= 100)
							frame = 0;

						if (deterioration <= 66)
							frame = 1;

						if (deterioration <= 33)
							frame = 2;

						if (deterioration <= 0)
							frame = 3;
					}

					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.ZOMBIE) {
						// frame goes to getKeyFrame as a state time, not an index. Which region
						// comes back depends on each animation's frame duration and play mode.
						tiledObjects.get(i).setRegion(
								zombieSpawnerAnimation.getKeyFrame(frame));
						tiledObjects.get(i).setSize(
								zombieSpawnerAnimation.getKeyFrame(frame)
								.getRegionWidth(),
								zombieSpawnerAnimation.getKeyFrame(frame)
								.getRegionHeight());
					}

					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.ROBOT) {
						// Robot spawners reserve four steps per stage. While spawning, the spawn
						// animation adds ten steps per unit of its delta. For example, stage 1
						// with a delta of 0.25 gives 4 + 2 = 6.
						frame *= 4;

						if (((MobSpawner) tiledObjects.get(i))
								.isAnimatingSpawn())
							frame += (int) (((MobSpawner) tiledObjects.get(i))
							.getDeltaSpawningAnimation() * 10);

						tiledObjects.get(i).setRegion(
								robotSpawnerAnimation.getKeyFrame(frame));
						tiledObjects.get(i).setSize(
								robotSpawnerAnimation.getKeyFrame(frame)
								.getRegionWidth(),
								robotSpawnerAnimation.getKeyFrame(frame)
								.getRegionHeight());
					}

					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.DEMON) {
						tiledObjects.get(i).setRegion(
								demonSpawnerAnimation.getKeyFrame(frame));
						tiledObjects.get(i).setSize(
								demonSpawnerAnimation.getKeyFrame(frame)
								.getRegionWidth(),
								demonSpawnerAnimation.getKeyFrame(frame)
								.getRegionHeight());
					}

					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.ALIEN) {
						tiledObjects.get(i).setRegion(
								alienSpawnerAnimation.getKeyFrame(frame));
						tiledObjects.get(i).setSize(
								alienSpawnerAnimation.getKeyFrame(frame)
								.getRegionWidth(),
								alienSpawnerAnimation.getKeyFrame(frame)
								.getRegionHeight());
					}

					// While regenerating, the spawner is drawn an extra time before the tint is
					// applied.
					if (((MobSpawner) tiledObjects.get(i)).isRegening())
						tiledObjects.get(i).draw(spriteBatch);

					tiledObjects.get(i).setColor(1, tiledObjects.get(i)
							.getRedValue(), 1, 1);
					if (tiledObjects.get(i).isAlive())
						tiledObjects.get(i).draw(spriteBatch);
				}

			}
		}
	}

	/**
	 * Uses up a credit and brings the player back into play. The state always ends as PLAYING.
	 */
	private void continueLevel(Player player) {
		player.takeCredit();
		player.setDeltaGameOver(0f);
		if (player.isActive()) {
			if (Player.getPlayer(0).isActive()
					&& Player.getPlayer(1).isActive()) {
				// This defaults to player 0 because both players are active. If both are dead, the
				// player respawns at their own spot. If only one is alive, they respawn at that
				// survivor.
				Player activePlayer = getActivePlayer();
				if (Player.getPlayer(0).isAlive() == false
						&& Player.getPlayer(1).isAlive() == false)
					activePlayer = player;

				else {
					if (Player.getPlayer(0).isAlive()
							&& Player.getPlayer(0).isActive()
							&& Player.getPlayer(1).isAlive() == false)
						activePlayer = Player.getPlayer(0);

					else if (Player.getPlayer(0).isAlive() == false
							&& Player.getPlayer(1).isAlive()
							&& Player.getPlayer(1).isActive())
						activePlayer = Player.getPlayer(1);
				}

				if (activePlayer != null)
					player.reset(activePlayer.getX() / 32,
							activePlayer.getY() / 32, true);
			} else
				player.reset(player.getX() / 32, player.getY() / 32, true);
		} else {
			// A joining player is set up at the first active player. If no player is active, setup
			// is skipped, yet the player is still marked active.
			Player activePlayer = getActivePlayer();

			if (activePlayer != null) {
				player.setup(activePlayer.getX() / 32,
						activePlayer.getY() / 32);
			}
		}

		player.setIsActive(true);
		currentState = gameState.PLAYING;
	}

	/**
	 * Runs only in arcade mode and only while both players are active.
	 */
	private void checkForNewPlayerAfterGameOver(float delta) {
		if (Global.ARCADE == false
				|| (Player.getPlayer(0).isActive() == false || Player
						.getPlayer(1).isActive() == false))
			return;

		for (Player player : Player.getPlayers()) {
			if (player.getResetForNewPlayer()) {
				player.setDeltaResetNewPlayer(player.getDeltaResetNewPlayer()
						+ delta);

				// After 4 seconds waiting for a new player, the slot is deactivated and set up
				// again at the other player's position.
				if (player.getDeltaResetNewPlayer() >= 4.0f) {
					int whichPlayer = player.getWhichPlayer();
					if (whichPlayer == 0)
						whichPlayer = 1;
					else
						whichPlayer = 0;

					player.setIsActive(false);
					player.setDeltaResetNewPlayer(0.0f);
					player.setResetForNewPlayer(false);

					player.setup(Player.getPlayer(whichPlayer).getX() / 32,
							Player.getPlayer(whichPlayer).getY() / 32);
				}
			}
		}
	}

	/**
	 * Player 0 takes precedence. Returns null when neither player is active.
	 */
	private Player getActivePlayer() {
		if (Player.getPlayer(0).isActive())
			return Player.getPlayer(0);
		else if (Player.getPlayer(1).isActive())
			return Player.getPlayer(1);

		return null;
	}

	private void shootBullet(Player player, float delta) {
		// Every trigger pull counts as a shot except with the chainsaw.
		if (player.getWeaponLeft() != Weapon.Chainsaw)
			player.setShotsFired(player.getShotsFired() + 1);

		if (player.getWeaponLeft() == Weapon.Shotgun) {
			// The shotgun checks ammo before firing. When empty, it only switches to the handgun
			// and fires nothing.
			if (player.getAmmo(Weapon.Shotgun) > 0) {
				SoundFX.playShotGun();
				spawnShell(0, player);

				createBullet(1, Weapon.Shotgun, player, delta);
				player.subAmmo(Weapon.Shotgun);

				if (player.getAmmo(Weapon.Shotgun) <= 0)
					player.setEquippedWeaponLeft(Weapon.Handgun);
			} else {
				player.setEquippedWeaponLeft(Weapon.Handgun);
			}
		} else if (player.getWeaponLeft() == Weapon.Machinegun) {
			// The machine gun fires before its ammo is checked, so a shot still goes out at zero
			// ammo, then the weapon switches.
			SoundFX.playMachinegun(-1);
			createBullet(11, player.getWeaponLeft(), player, delta);
			spawnShell(0, player);
			if (player.getAmmo(Weapon.Machinegun) > 0) {
				player.subAmmo(Weapon.Machinegun);
				if (player.getAmmo(Weapon.Machinegun) <= 0)
					player.setEquippedWeaponLeft(Weapon.Handgun);
			} else {
				player.setEquippedWeaponLeft(Weapon.Handgun);
			}
		} else if (player.getWeaponLeft() == Weapon.GrenadeLauncher) {
			SoundFX.playShotGun();
			// The grenade launcher, laser pistol, flamethrower, laser cannon and chainsaw subtract
			// ammo without checking it first. Each drops to the handgun once its ammo is 0 or
			// less.
			player.setShotBullet(true);

			createBullet(1, player.getWeaponLeft(), player, delta);

			player.subAmmo(Weapon.GrenadeLauncher);
			if (player.getAmmo(Weapon.GrenadeLauncher) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else if (player.getWeaponLeft() == Weapon.LaserPistol) {
			SoundFX.playLaserGun();

			createBullet(1, player.getWeaponLeft(), player, delta);
			player.subAmmo(Weapon.LaserPistol);

			if (player.getAmmo(Weapon.LaserPistol) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else if (player.getWeaponLeft() == Weapon.Flamethrower) {
			createBullet(1, player.getWeaponLeft(), player, delta);
			player.subAmmo(Weapon.Flamethrower);

			if (player.getAmmo(Weapon.Flamethrower) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else if (player.getWeaponLeft() == Weapon.LaserCannon) {
			SoundFX.playLaserCannonBlast();
			createBullet(1, player.getWeaponLeft(), player, delta);
			player.subAmmo(Weapon.LaserCannon);

			if (player.getAmmo(Weapon.LaserCannon) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else if (player.getWeaponLeft() == Weapon.Chainsaw) {
			createBullet(1, player.getWeaponLeft(), player, delta);
			player.subAmmo(Weapon.Chainsaw);

			if (player.getAmmo(Weapon.Chainsaw) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else {
			// The handgun uses no ammo.
			SoundFX.playHandgun(-1);

			createBullet(1, player.getWeaponLeft(), player, delta);
			spawnShell(0, player);
		}
	}

	private void spawnShell(int bulletNumber, Player player) {
		shells.add(new ParticleShell(shells.size, new Sprite(shellTexture),
				player, bulletNumber));
	}

	private void spawnBoxPieces(Actor actor) {
		// Between 8 and 15 pieces.
		int amount = 8 + random.nextInt(8);

		TextureRegion[] boxPieceTexture = null;
		// Levels 0–4 use city pieces, 5–8 lab, 9–12 hell, and 13–17 alien. Each array needs at
		// least four regions because the index is drawn from 0 to 3.
		if (currentLevel == 0 || currentLevel == 1 || currentLevel == 2
				|| currentLevel == 3 || currentLevel == 4)
			boxPieceTexture = boxPieceCityTexture;
		else if (currentLevel == 5 || currentLevel == 6 || currentLevel == 7
				|| currentLevel == 8)
			boxPieceTexture = boxPieceLabTexture;
		else if (currentLevel == 9 || currentLevel == 10 || currentLevel == 11
				|| currentLevel == 12)
			boxPieceTexture = boxPieceHellTexture;
		else if (currentLevel == 13 || currentLevel == 14 || currentLevel == 15
				|| currentLevel == 16 || currentLevel == 17)
			boxPieceTexture = boxPieceAlienTexture;

		for (int i = 0; i < amount; i++) {
			int num = random.nextInt(4);
			// Pieces go into the shells array and share its update and draw with the ejected
			// shells.
			shells.add(new ParticleCratePiece(shells.size, new Sprite(
					boxPieceTexture[num]), (Breakable) actor));
		}
	}

	private void spawnGlassPieces(Actor actor) {
		// Between 16 and 31 pieces. glassPieceTexture also needs at least four regions.
		int amount = 16 + random.nextInt(16);

		TextureRegion[] boxPieceTexture = glassPieceTexture;
		for (int i = 0; i < amount; i++) {
			int num = random.nextInt(4);
			shells.add(new ParticleGlassPiece(shells.size, new Sprite(
					boxPieceTexture[num]), (Breakable) actor));
		}
	}
}
