package org.sytevik.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.BulletRaycast;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.global.Fonts;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.tiledobjects.TiledObject;

/**
 * Class for handling all game functions
 */
public class GameScreen implements Screen, InputProcessor {

	private Game game;
	private SpriteBatch spriteBatch;
	private SpriteBatch spriteBatchUi;
	private SpriteBatch frameBufferSpriteBatch;
	private FrameBuffer frameBuffer;
	private OrthographicCamera camera;
	private Viewport viewport;
	/**
	 * These fields are static, so they are shared by every instance and outlive this screen.
	 */
	public static gameState currentState;
	private int screenWidth, screenHeight;
	private Vector3 mousePosition;
	private float offsetRadius;
	public static int currentLevel;
	private float deltaFadeoutAlpha;
	private boolean cameraLocked;
	private boolean dontSpawn;
	private int targetTime;
	public static boolean pausedGame;
	private boolean bossWarningActive;

	// Tiled stuff
	private OrthogonalTiledMapRenderer renderer;

	private boolean arenaMode;
	private boolean showGoArrows;

	// Level vars, these are modified during gameplay according to the events
	// the player does
	private float time;
	private float deltaGunAmmoSpawner;
	private float 				deltaLevelStart,
						 		deltaGameOverState,
						 		deltaBossWarning,
						 		deltaFreeplayTimeout;

	// Array with bullets
	private Array <Bullet> bullets;
	
	public static Array<BulletRaycast> raycastBullets;

	// Array with zombies
	private Array<Enemy> zombies;

	// Array with tiled objects
	private Array<TiledObject> tiledObjects;

	// Overlays
	private Sprite fadeout, fadeoutRed;

	private int playScene;

	// Backdrop fadeout value for level 17
	private float sw_level17_backdropFadeoutValue = 1f;

	public enum gameState {
		INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR
	}

	// Tile map layers
	private final int[] background = new int[1];
	/**
	 * Each array holds a tiled map layer index. The background array is new int[1], so it defaults
	 * to { 0 }.
	 */
	private final int[] topLayerBg = { 3 };
	private final int foreground[] = { 4 };
	private final int[] shadows = { 1 };

	/**
	 * The rectangle is static and shared across screens.
	 */
	public static Rectangle cameraRect = new Rectangle();

	@Override
	public void render(float delta) {

		// Frame time is capped at 1/30 s, so a stalled frame advances every timer and movement by
		// at most one step. All timers below therefore run on capped time, which can fall behind
		// the wall clock.
		if (delta > 1 / 30f) {
			delta = 1 / 30f;
		}

		// Check if we need to go back to menu
		if (Global.FREEPLAY) {
			// Update player's activity
			for (Player player : Player.getPlayers()) {
				// Only if player is active
				if (player.isActive()) {
					// Player is idle
					if ((player.getPlayerState() == Player.PlayerState.Playing)
							&& !player.isMoving() && !player.isShootingGun())
						deltaFreeplayTimeout += delta;
					else
						deltaFreeplayTimeout = 0;
				}
			}

			// >1 minute
			if (deltaFreeplayTimeout > 60f) {

				SoundFX.stopRobotCharge();

				game.setScreen(new MenuScreen(game, true));
			}
		}

		// Use cheat codes for weapons
		if (Global.CHEATING)
		{
			// CHEAT_WEAPON is not cleared here, so while it is set the weapon is re-equipped and
			// ammo re-added on every frame. Case 1 removes ammo instead.
			if (Global.CHEAT_WEAPON != 0) {
				for (Player player: Player.getPlayers()) {
					switch (Global.CHEAT_WEAPON) {
						case 1:
							player.setEquippedWeaponLeft(Player.Weapon.Handgun);
							player.removeAmmo();
							break;
						case 2:
							player.setEquippedWeaponLeft(Player.Weapon.Handgun);
							player.addAmmo(Player.Weapon.Handgun, 999, 0, false);
							break;
						case 3:
							player.setEquippedWeaponLeft(Player.Weapon.Machinegun);
							player.addAmmo(Player.Weapon.Machinegun, 999, 0, false);
							break;
						case 4:
							player.setEquippedWeaponLeft(Player.Weapon.Shotgun);
							player.addAmmo(Player.Weapon.Shotgun, 999, 0, false);
							break;
						case 5:
							player.setEquippedWeaponLeft(Player.Weapon.LaserPistol);
							player.addAmmo(Player.Weapon.LaserPistol, 999, 0, false);
							break;
						case 6:
							player.setEquippedWeaponLeft(Player.Weapon.Flamethrower);
							player.addAmmo(Player.Weapon.Flamethrower, 999, 0, false);
							break;
						case 7:
							player.setEquippedWeaponLeft(Player.Weapon.GrenadeLauncher);
							player.addAmmo(Player.Weapon.GrenadeLauncher, 999, 0, false);
							break;
						case 8:
							player.setEquippedWeaponLeft(Player.Weapon.Chainsaw);
							player.addAmmo(Player.Weapon.Chainsaw, 999, 0, false);
							break;
						case 9:
							// The laser cannon is only re-equipped when it is not already held. It
							// also gets 20 ammo with the last flag true, unlike the other cases.
							if (player.getWeaponLeft() != Player.Weapon.LaserCannon)
								player.setEquippedWeaponLeft(Player.Weapon.LaserCannon);
							player.addAmmo(Player.Weapon.LaserCannon, 20, 0, true);
							break;
						default:
							break;
					}
				}
			}
		}

		checkSteamRunning(delta);

		// Update camera position
		setCameraPosition(delta);

		updateGoArrows(delta);

		// While paused, the camera and go arrows still update, but level events and screen shake
		// freeze.
		if (!pausedGame) {
			updateLevelEvents(delta);
			shakeScreen(delta);
		}

		camera.update();

		frameBuffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		mousePosition.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// This converts window pixels into world coordinates for the current camera. It runs after
		// camera.update() so aiming uses this frame's view.
		camera.unproject(mousePosition);

		// Check for debug action
		checkForDebugAction();

		renderer.setView(camera);

		// Fade the backdrop on level 17
		if (currentLevel == 17) {
			// RGB and alpha all take the fade value, so the backdrop darkens and turns transparent
			// together.
			renderer.getBatch()
					.setColor(sw_level17_backdropFadeoutValue,
							sw_level17_backdropFadeoutValue,
							sw_level17_backdropFadeoutValue,
							sw_level17_backdropFadeoutValue);
		}

		// Render the background layers
		renderer.render(background);
		renderer.render(topLayerBg);

		// Render shadows with 0.3f alpha
		renderer.getBatch().setColor(1, 1, 1, 0.3f);
		renderer.render(shadows);
		renderer.getBatch().setColor(1, 1, 1, 1);

		// Reset the batch color on level 17
		if (currentLevel == 17)
			renderer.getBatch().setColor(1, 1, 1, 1);

		// Begin and end the map batch once
		renderer.getBatch().begin();
		renderer.getBatch().end();

		// Render foreground for certain levels
		if (currentLevel == 9
				|| currentLevel == 10
				|| currentLevel == 11
				|| currentLevel == 12) {
			renderer.render(foreground);

			// Begin and end the map batch once
			renderer.getBatch().begin();
			renderer.getBatch().end();
		}

		// Render foreground transparently on the other levels
		// when game is paused
		if (pausedGame && (currentLevel != 9)
				&& (currentLevel != 10)
				&& (currentLevel != 11)
				&& (currentLevel != 12)) {
			// While paused, levels that normally hide the foreground draw it at 0.8 alpha. The
			// batch colour is reset afterwards.
			renderer.getBatch().setColor(1, 1, 1, 0.8f);
			renderer.render(foreground);

			// Begin and end the map batch once
			renderer.getBatch().begin();
			renderer.getBatch().end();

			renderer.getBatch().setColor(1, 1, 1, 1);
		}

		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();

		// Different events for different gamestates
		switch (currentState) {

		// When level starts
		case INITIALIZE:

			// No arena mode heal
			if (!arenaMode)
				for (Player player : Player.getPlayers())
					// Heal players
					if (player.isActive())

						if (player.getDeltaAnimation() >= player
								.getMaxDeathAnimationTime()) {
							player.setDeltaAnimation(0);
							player.setGotHit(false);
						}

			// The fade counts down in capped seconds. At 0 it is clamped and the level starts.
			deltaFadeoutAlpha -= delta;

			updateActors(delta);

			updateActorsOverPlayer(delta);

			// Reset bullets
			bullets = new Array<Bullet>();
			raycastBullets = new Array<BulletRaycast>();

			drawHUD(delta);

			showGoArrows = false;

			// Stop fading out after set time
			if (deltaFadeoutAlpha <= 0) {
				deltaFadeoutAlpha = 0;

				currentState = gameState.LEVEL_START;
			}

			fadeInAndOut();

			break;

		// Level has been initialized
		case LEVEL_START:

			// Increment delta
			deltaLevelStart += delta;

			updateActors(delta);

			updateActorsOverPlayer(delta);

			drawHUD(delta);

			showGoArrows = false;

			// Enter playing state after some seconds
			if (deltaLevelStart >= 2f) {
				deltaLevelStart = 0;

				currentState = gameState.PLAYING;
			}

			fadeInAndOut();

			break;

		// This is the main game state
		case PLAYING:

			if (!pausedGame) {

				for (Player player : Player.getPlayers()) {
					if (player.isActive()
							&& player.getInvulnerable() > 0f) {
						// Decrease invulnerability countdown
						player.setInvulnerable(player.getInvulnerable()
								- delta);

						if (player.isUsingCloakingDevice()) {
							// Fast vworp vworp
							if ((player.getInvulnerable() <= 3f)
									&& !player.playedCloakingDeviceFast()) {
								player.setPlayedCloakingDeviceFast(true);
								player.stopCloakingDeviceLoop();
								player.playCloakingDeviceFaster();
							}

							// Normal vworp vworp
							if ((player.getInvulnerable() > 3f)
									&& !player.playedCloakingDeviceLoop()) {
								player.setPlayedCloakingDeviceLoop(true);
								player.playCloakingDeviceLoop();
							}
						}

						// Check if the player lost the buff
						if (player.getInvulnerable() <= 0f) {
							player.stopCloakingDeviceLoop();
							player.stopCloakingDeviceLoopFaster();
							player.stopCloakingDeviceStartup();
							player.setUsingCloakingDevice(false);

							player.setInvulnerable(0f);
							player.setPlayedCloakingDeviceFast(false);
							player.setPlayedCloakingDeviceLoop(false);
						}
					}

				}

				// Handle players that got hit
				for (Player player : Player.getPlayers()) {

					if (player.isActive()
							&& player.getGotHit()) {

						// Updating of bonus time
						if (arenaMode && player.getBonusTimeDied() == 0)
							player.setBonusTimeDied(time);

						// Death animation
						if (player.getDeltaAnimation() <= player
								.getMaxDeathAnimationTime()) {
							player.setDeltaAnimation(player.getDeltaAnimation()
									+ delta);

							// Player recovers outside arena mode
							if ((player.getDeltaAnimation() >= player
									.getMaxDeathAnimationTime()) && !arenaMode) {
								player.setDeltaAnimation(0);
								player.setInvulnerable(3f);
								player.setGotHit(false);
								player.setRecoveredFromHit(true);
							}
						}

						// Make sure the player don't shoot when it's dead
						player.setShootingGun(false);
					}
				}

				// Spawn ammo in arena
				if (arenaMode) {
					deltaGunAmmoSpawner += delta;
					spawnArenaAmmo();
				}

				// Update timer for players if they are alive and playing
				if (Player.getPlayer(0).isActive()
						&& Player.getPlayer(0).isAlive()
						|| Player.getPlayer(1).isActive()
						&& Player.getPlayer(1).isAlive())
					time += delta;

				// Check for pause
				for (Player player : Player.getPlayers()) {

					// Pause
					if (player.isActive()) {
						// Pausing is unavailable in arcade builds. The break lets only one player
						// toggle pause per frame.
						if (!Global.ARCADE) {
							if (player.isAlive()) {
								// Pause check
								if (player.isActive()
										&& (player.getEscPressed() || player
												.getStartPressed())) {
									pausedGame = true;
									player.setEscPressed(false);
									player.setStartPressed(false);
									break;
								}
							}
						}
					}
				}

				shootCooldown(delta);

				activateCrossPowerup();

				// Stop spawning in arena mode once the target time is reached
				if (arenaMode && !(time < targetTime))
					dontSpawn = true;
				else
					dontSpawn = false;

				// Update existing actors
				updateActors(delta);

				// Switch this off because we use it if we want to erratically
				// spawn
				setSurpriseModeFalse();

				// If there is supposed to be a Surprise Moment, spawn erratic
				// zombies
				spawnErraticZombies();

				// Update players
				updatePlayers(delta);

				animatePlayers(delta);

				// Update actors above player
				updateActorsOverPlayer(delta);

				// Bullets are shot
				for (Player player : Player.getPlayers()) {

					if (player.isActive()) {

						if (player.getShotBullet()) {
							// Offset radius, larger for the grenade launcher
							offsetRadius = 0;

							if (player.getWeaponLeft() == Player.Weapon.GrenadeLauncher)
								offsetRadius = 2;

							if (player.getWeaponLeft() != Player.Weapon.LaserCannon)
								player.setAnimateGunFlash(true);

							player.setShotBullet(false);
						}

						// Exclusive for handgun since it's 2 pistols
						shootDoubleHandgun(delta, player);
					}
				}

				drawHUD(delta);

				// Set game over for players that are dead and out of lives
				for (Player player : Player.getPlayers()) {

					// Player is dead and has no lives
					if (player.isActive()
							&& !player.isAlive()
							&& player.getLives() <= 0
							&& player.getPlayerState() == Player.PlayerState.Playing) {

						setPlayerGameOver(player);

						if (player.getLives() == 0 && player.getCredits() == 0) {
							if (!Global.ARCADE)
								player.setDeltaGameOver(8f);
						}
					}
				}

				if (!Player.getPlayer(0).isActive()
						&& !Player.getPlayer(1).isActive()) {
					// All current players are dead
					currentState = gameState.GAMEOVER;
					// Breaking here leaves the switch, so join checks, the boss warning and arcade
					// joins are skipped for this frame.
					break;
				}

				// Someone wants to move on? Make sure if another player can use
				// this opportunity...
				for (Player player : Player.getPlayers()) {

					// With shared credits, a player who has none may still continue if the other
					// player is active, alive and has credits. setShareCredit marks that the
					// credit comes from the partner.
					boolean canContinue = (player.getCredits() > 0);

					// If credits are shared
					if (Global.SHARE_CREDITS)
						if (!canContinue) {
							// If this is first player
							if (player.getWhichPlayer() == 0)
								// Second player is alive and active and has
								// credits
								if (Player.getPlayer(1).isActive()
										&& Player.getPlayer(1).isAlive()
										&& Player.getPlayer(1).getCredits() > 0) {
									canContinue = true;
									player.setShareCredit(true);
								}

							// If this is second player
							if (player.getWhichPlayer() == 1)
								// First player is alive and active and has
								// credits
								if (Player.getPlayer(0).isActive()
										&& Player.getPlayer(0).isAlive()
										&& Player.getPlayer(0).getCredits() > 0) {
									canContinue = true;
									player.setShareCredit(true);
								}
						}

					// Start or a controller button continue at any time. Enter or a mouse click
					// only count once the game-over timer passes 1 s, and only for a player not on
					// a controller.
					if (player.getPlayerState() == Player.PlayerState.Gameover
							&& canContinue
							&& (player.getStartPressed()
									|| player.getButtonPressed()
									|| (((player.getEnterPressed() || player
											.getMouseClicked())
											&& (player.getDeltaGameOver() > 1f)) && !player
											.isUsingController()))) {
						// Continue the level
						continueLevel(player);
						
						player.setStartPressed(false);

					} else if (!player.isActive()
							&& canContinue
							&& (player.getStartPressed() || player
									.getButtonPressed())) {
						// New player joined using controller
						if (player.getAddCreditsForFirstTimeJoined()) {
							player.addCredit();
							player.setAddCreditsForFirstTimeJoined(false);
						}

						player.setStartPressed(false);

						player.setUsingController(true,
								player.getController(), null);
						continueLevel(player);

						determineHideMouse();

					} else if (!player.isActive()
							&& canContinue && player.getEnterPressed()) {
						// Only let keyboard join if no active player is
						// using keyboard
						if ((Player.getPlayer(0).isUsingController() || !Player
								.getPlayer(0).isActive())
								&& (Player.getPlayer(1).isUsingController() || !Player
										.getPlayer(1).isActive())) {
							// New player joined using keyboard
							if (player.getAddCreditsForFirstTimeJoined()) {
								player.addCredit();
								player.setAddCreditsForFirstTimeJoined(false);
							}

							player.setEnterPressed(false);

							player.setUsingController(false, null, null);
							continueLevel(player);

							determineHideMouse();
						} else
							break;
					}
				}

				if (bossWarningActive) {
					deltaBossWarning += delta;

					if (deltaBossWarning >= 1f)
						deltaBossWarning -= 1f;

					float alpha = deltaBossWarning / 4f;
					// With camera.projection and no view transform, the origin is the screen
					// centre. So -480, -270 is the lower-left corner only for a 960 by 540 view.
					fadeoutRed.setPosition(-480, -270);
					fadeoutRed.setSize(cameraRect.width, cameraRect.height);

					spriteBatchUi.begin();

					spriteBatchUi.setProjectionMatrix(camera.projection);

					spriteBatchUi.setColor(1, 1, 1, alpha);
					spriteBatchUi.draw(fadeoutRed, fadeoutRed.getX(),
							fadeoutRed.getY(), fadeoutRed.getWidth(),
							fadeoutRed.getHeight());

					spriteBatchUi.setColor(1, 1, 1, 1);

					spriteBatchUi.setProjectionMatrix(camera.projection);

					spriteBatchUi.end();
				}

				// Check for new players...
				if (Global.ARCADE) {
					checkForNewPlayerAfterGameOver(delta);
				}
			}
			// Game is paused
			else {

				// Stop sprite batch
				spriteBatch.end();

				// Check for unpause or quit
				for (Player player : Player.getPlayers()) {
					if (player.isActive()) {
						// Unpause check
						if (player.isActive()
								&& (player.getEscPressed() || player
										.getStartPressed())) {
							pausedGame = false;
							player.setEscPressed(false);
							player.setStartPressed(false);
							break;
						} else if (player.getQPressed()
								|| MenuScreen.controllerManager
										.getCancelButtonPressed()) {

							// The cancel flag is cleared so the menu does not react to the same
							// press.
							MenuScreen.controllerManager
									.setCancelButtonPressed(false);

							// Quit game!
							SoundFX.stopMusic();
							SoundFX.stopSoundFX();

							// The counter is flushed before the screen changes so the increment is
							// kept.
							Global.prefsStats.putInteger("quitGame",
									Global.prefsStats.getInteger(
											"quitGame", 0) + 1);
							Global.prefsStats.flush();

							SoundFX.stopRobotCharge();

							// Back to menu
							game.setScreen(new MenuScreen(
									game, false));
							break;
						}
					}

				}

				// Darken the background
				fadeout.setPosition(-480, -270);

				spriteBatchUi.begin();

				spriteBatchUi.setProjectionMatrix(camera.projection);

				spriteBatchUi.setColor(1, 1, 1, 0.7f);
				spriteBatchUi.draw(fadeout, fadeout.getX(), fadeout.getY(),
						fadeout.getWidth(), fadeout.getHeight());

				spriteBatchUi.setColor(1, 1, 1, 1);

				spriteBatchUi.setProjectionMatrix(camera.projection);

				Fonts.getGlyphLayout().setText(Fonts.getFont(),
						Global.translationBundle.get("paused"));
				// Both lines are centred horizontally, with the title 1.5 line heights above the
				// centre and the hint below it.
				Fonts.getFont()
						.draw(spriteBatchUi,
								Fonts.getGlyphLayout(),
								0 - Fonts.getGlyphLayout().width / 2f,
								Fonts.getGlyphLayout().height * 1.5f);

				Fonts.getGlyphLayout().setText(
						Fonts.getFont(),
						Global.translationBundle
								.get("hitButtonToResumeOrQuit"));

				Fonts.getFont()
						.draw(spriteBatchUi,
								Fonts.getGlyphLayout(),
								0 - Fonts.getGlyphLayout().width / 2f,
								-Fonts.getGlyphLayout().height * 1.5f);

				spriteBatchUi.end();
			}

			break;

		// Player is dead, dead as bones
		case GAMEOVER:

			// Increment this delta for fading out effect purposes
			deltaGameOverState += delta;

			// Restart the level or go back to menu after 4 secs
			if (deltaGameOverState >= 4f) {
				// Make sure we don't have lingering sounds
				SoundFX.stopMusic();
				SoundFX.stopSoundFX();

				Global.prefsStats
						.putInteger("gameovers", Global.prefsStats.getInteger(
								"gameovers", 0) + 1);
				Global.prefsStats.flush();

				// Outside arcade, players flagged as active after game over come back counted as
				// continued. Everyone gets the starting credits again, and players who are not
				// coming back are marked to receive a credit when they first join.
				if (!Global.ARCADE) {
					// Spawn back players that we need
					if (Player.getPlayer(0).getActiveAfterGameOver()) {
						Player.getPlayer(0).setIsActive(true);
						Player.getPlayer(0).setActiveAfterGameOver(false);
						Player.getPlayer(0).addTimesContinued();
						Player.getPlayer(0)
								.setCredits(Global.DESKTOP_STARTING_CREDITS);
					} else {
						Player.getPlayer(0).setCredits(
								Global.DESKTOP_STARTING_CREDITS);
						Player.getPlayer(0).setAddCreditsForFirstTimeJoined(
								true);
					}

					if (Player.getPlayer(1).getActiveAfterGameOver()) {
						Player.getPlayer(1).setIsActive(true);
						Player.getPlayer(1).setActiveAfterGameOver(false);
						Player.getPlayer(1).addTimesContinued();
						Player.getPlayer(1)
								.setCredits(Global.DESKTOP_STARTING_CREDITS);
					} else {
						Player.getPlayer(1).setCredits(
								Global.DESKTOP_STARTING_CREDITS);
						Player.getPlayer(1).setAddCreditsForFirstTimeJoined(
								true);
					}

					// Restart the level
					game.setScreen(new GameScreen(game, currentLevel, 0));

				} else {

					SoundFX.stopRobotCharge();

					// Back to menu
					game.setScreen(new MenuScreen(game, true));
				}
			}

			// Update players and npcs etc
			updateActors(delta);

			updateActorsOverPlayer(delta);

			drawHUD(delta);

			showGoArrows = false;
			
			// Check for new players...
			if (Global.ARCADE) {
				checkForNewPlayerAfterGameOver(delta);
			}

			break;

		case STAGE_CLEAR:

			// Stop looping sounds
			SoundFX.stopSoundFX();

			for (Player player : Player.getPlayers())
				if (player.isActive())
					// Death animation
					if (player.getDeltaAnimation() <= player
							.getMaxDeathAnimationTime())
						if (player.getGotHit())
							player.setDeltaAnimation(player
									.getDeltaAnimation() + delta);

			// Get player results for their chainsawing
			for (Player player : Player.getPlayers())
				if (player.isActive())
					// Calculate how successful the chainsawing was
					if (player.getEnemiesHitSinceStartedChainsaw() != -1)
						player.calculateChainsawHitRate();

			// Update players entering a highscore or in game over
			if (Player.getPlayer(0).isActive())
				if ((Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore)
						|| (Player.getPlayer(0).getPlayerState() == Player.PlayerState.Gameover))
					Player.getPlayer(0).update(delta, zombies, mousePosition,
							tiledObjects, bullets, cameraLocked, arenaMode);

			Player.getPlayer(0).setFreezeRotation(true);

			if ((Player.getPlayer(1).isActive() && (Player.getPlayer(1)
					.getPlayerState() == Player.PlayerState.EnterHighscore))
					|| Player.getPlayer(1).getPlayerState() == Player.PlayerState.Gameover)
				Player.getPlayer(1).update(delta, zombies, mousePosition,
						tiledObjects, bullets, cameraLocked, arenaMode);

			Player.getPlayer(1).setFreezeRotation(true);

			updateActors(delta);

			animatePlayers(delta);

			updateActorsOverPlayer(delta);

			drawHUD(delta);

			// Draw stage clear results while music plays or when no one
			// enters a highscore
			if (SoundFX.getMusic().isPlaying()
					|| (Player.getPlayer(0).getPlayerState() != Player.PlayerState.EnterHighscore)
					&& (Player.getPlayer(1).getPlayerState() != Player.PlayerState.EnterHighscore))
				drawResults(delta);

			// Calculate a combo for players
			if (Player.getPlayer(0).isActive())
				Player.getPlayer(0).comboCalculations(delta);

			if (Player.getPlayer(1).isActive())
				Player.getPlayer(1).comboCalculations(delta);

			showGoArrows = false;

			// Check for new players...
			if (Global.ARCADE) {
				checkForNewPlayerAfterGameOver(delta);
			}

			fadeInAndOut();

			break;
		}

		// Play scene
		if (playScene != -1) {
			drawScene(delta);
		}

		// Draw the frame buffer to the screen
		frameBuffer.end(viewport.getScreenX(), viewport.getScreenY(),
				viewport.getScreenWidth(), viewport.getScreenHeight());
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		frameBufferSpriteBatch.begin();
		// The v range runs from 0 to 1 instead of the usual 1 to 0. This flips the frame buffer
		// texture vertically, because OpenGL stores it bottom row first; swapping the values would
		// show the game upside down.
		frameBufferSpriteBatch.draw(
				frameBuffer.getColorBufferTexture(),
				0,
				0,
				screenWidth,
				screenHeight,
				0,
				0,
				1,
				1);
		frameBufferSpriteBatch.end();
	}
}
