package org.sytevik.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.codedisaster.steamworks.SteamAPI;
import java.util.Random;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Player;
import org.sytevik.actors.enemies.AlienBaby;
import org.sytevik.actors.enemies.AlienBoss;
import org.sytevik.actors.enemies.AlienBossArmSegment;
import org.sytevik.actors.enemies.DemonBoss;
import org.sytevik.actors.enemies.Devil;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.MechMadScientist;
import org.sytevik.actors.enemies.Slime;
import org.sytevik.actors.enemies.Zombie;
import org.sytevik.actors.enemies.ZombieTankHead;
import org.sytevik.actors.enemies.ZombieTankTurret;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.tiledobjects.AlienSpaceship;
import org.sytevik.tiledobjects.Block;
import org.sytevik.tiledobjects.ButtonFloor;
import org.sytevik.tiledobjects.MobSpawner;
import org.sytevik.tiledobjects.TiledObject;

public class GameScreen implements Screen, InputProcessor {
		
	private Game game;
	public static gameState currentState;
		
	private Random random;
				
	private boolean surpriseMode;
		
	/**
	 * This is shared through the static field and selects the branch taken in updateLevelEvents.
	 */
	public static int currentLevel;
			
	private float deltaFadeoutAlpha; // for fading out the stage before the final scene
	
	private boolean cameraLocked;
	private boolean scrolling; // true while the camera is scrolling
	
	private int targetTime;
	
	/**
	 * This is shared by every instance and used for region lookups when bosses spawn.
	 */
	public static TextureAtlas atlas; // packed spritesheet image
		
	private boolean bossWarningActive; // boss warning is playing
	
	private int mapWidth; // tiles count
	private int mapHeight; // tiles count
	
	private boolean showGoArrows;
	
	private boolean showUpArrow;
	private boolean showDownArrow;
	private boolean showLeftArrow;
	private boolean showRightArrow;
	
	private boolean needToCameraCorrect; // camera lock was released and the camera has to catch up again
	
	private float time; // elapsed level time
		
	private Array<Enemy> zombies;
	private Array<TiledObject> tiledObjects;
	private Array<Explosion> explosions;
	
	/**
	 * This is checked before level transitions.
	 */
	private int playScene; // index of the cutscene to play, -1 when none
	private boolean doneWithScene;
	
	private Animation<TextureRegion> explosionLargeAnimation; 
	
	public static Animation<TextureRegion> slimeAnimation; 	
	public static Animation<TextureRegion> zombieSpawnAnimation;	
	public static Animation<TextureRegion> zombieTankTurretAnimation;
	
	private TextureRegion zombieTankHeadTexture;
	
	/**
	 * The sw_ fields are per-level step flags. Most only ever turn on during a level. The level 1
	 * end flags are reused by levels 9 and 11.
	 */
	private boolean sw_level1_lockedCamAtEnd = false;
	private boolean sw_level1_endLevel = false;
	private boolean sw_level1_cameraPanAtEnd = false;
	private boolean sw_level0_endLevel = false;
	private float deltaOutOfTime = 0.0F;
	/**
	 * It starts at 5, so the first level 6 slime pair comes 3 s after the 8 s threshold begins
	 * counting.
	 */
	private float deltaSpawnMob = 5.0F;
	private boolean sw_level2_lockedCamAtEnd = false;
	private boolean sw_level2_cameraPanAtEnd = false;
	private boolean sw_level2_endLevel = false;
	private boolean sw_level2_bossAlive = false;
	private boolean sw_level2_bossExploding = false;
	private float sw_level2_bossExplosionDelta = 0.0F;
	private int sw_level2_explosionCount = 0;
	private Vector2 sw_level2_bossPosition = new Vector2();
	private int sw_level2_bossPhase = 0;
	private float sw_level2_bossRedValue = 1.0F;
	private boolean sw_level2_summonZombiesForBoss = false;
	private boolean sw_level2_spawnBossShotExplosion = false;
	private float sw_level2_BossMoveDirection = 0.0F;
	/**
	 * This is shared by the bonus stages and level 17, so players are sent to highscore entry only
	 * once.
	 */
	private boolean sw_level_sentPlayersToHighscore = false;
	private boolean sw_level3_lockedCamAtEnd = false;
	private boolean sw_level3_endLevel = false;
	private boolean sw_level3_cameraPanAtEnd = false;
	private boolean sw_level4_lockedAtBranchPath = false;
	private boolean sw_level4_scrolling1 = false;
	private int sw_level4_chosenPath = -1;
	private boolean sw_level4_lockedAfterChoice = false;
	private boolean sw_level4_scrolling2_done = false;
	private boolean sw_level4_endStage = false;
	private boolean sw_level4_died_during_scrolling = false;
	private boolean sw_level5_killedFirstEnemies = false;
	private boolean sw_level5_cameraPanAtStart = false;
	private boolean sw_level5_cameraLockedAtStart = false;
	private boolean sw_level5_cameraPanAtEnd = false;
	private boolean sw_level5_cameraLockedAtEnd = false;
	private boolean sw_level5_endLevel = false;
	private boolean sw_level7_cameraPanAtStart = false;
	/**
	 * The starting value matches the first locked X set when the level 7 scroll begins.
	 */
	private int sw_level7_lastLockedX = 8460;
	private int sw_level7_lastLockedY = 0;
	private boolean sw_level7_lockedCamAtEndOfScrollSection = false;
	/**
	 * These are indexed by door number up to 10, so they need at least 11 entries.
	 */
	private boolean[] sw_level7_passedDoor;
	private boolean[] sw_level7_lockedPassedDoor;
	private boolean[] sw_level7_enemies_defeated;
	/**
	 * These are indexed by room number 0..6 in level 8 and 0..5 in level 13.
	 */
	private boolean[] sw_level8_cameraPan;
	private boolean[] sw_level8_cameraLocked;
	private boolean[] sw_level8_killedEnemies;
	private boolean sw_level8_endLevel = false;
	private boolean sw_level8_bossAlive = false;
	private boolean sw_level8_bossExploding = false;
	private float sw_level8_bossExplosionDelta = 0.0F;
	private int sw_level8_explosionCount = 0;
	private MechMadScientist sw_level8_bossObject;
	private boolean sw_level8_bossSetup = false;
	private boolean sw_level8_spawnedBoss = false;
	private boolean sw_level8_diedDuringBossFight = false;
	private boolean sw_level9_checkPoint1Passed = false;
	private boolean sw_level9_checkPoint2Passed = false;
	private boolean sw_level9_checkPoint3Passed = false;
	private boolean sw_level11_scroll1 = false;
	private boolean sw_level11_scroll2 = false;
	private boolean sw_level11_scroll3 = false;
	private boolean sw_level11_scroll4 = false;
	private boolean sw_level11_scroll5 = false;
	private boolean sw_level11_scroll6 = false;
	private boolean sw_level11_scroll7 = false;
	private boolean sw_level12_spawnedBoss;
	private boolean sw_level12_bossSetup;
	private boolean sw_level12_cameraPan;
	private boolean sw_level12_bossAlive;
	private float sw_level12_bossExplosionDelta;
	private DemonBoss sw_level12_bossObject;
	
	// Runs the scripted camera, boss and level-end events of the current level each frame
	private void updateLevelEvents(float delta) {
		// Levels 0, 6, 10 and 14 are bonus stages. Every other level index takes the regular
		// branch below.
		if(currentLevel == 0 || currentLevel == 6 || currentLevel == 10 || currentLevel == 14) { // bonus stages
			if(!SoundFX.getMusic().isPlaying() && !sw_level0_endLevel) {
				SoundFX.playMusic("data/music/bonus_stage_main_loop.ogg", true);
				
				if(Player.getPlayer(0).isActive() && Player.getPlayer(1).isActive() && currentLevel != 0 && currentLevel != 6) {
				}
			}
			
			// The stage fails when every player is either inactive or has been hit. The endLevel
			// guard makes this fire once.
			if(((Player.getPlayer(0).isActive() && Player.getPlayer(0).getGotHit()) || (!Player.getPlayer(0).isActive())) &&
			   ((Player.getPlayer(1).isActive() && Player.getPlayer(1).getGotHit()) || (!Player.getPlayer(1).isActive())) && !sw_level0_endLevel) {
				for(Player player: Player.getPlayers()) {
					// A time already recorded is kept, so each player keeps the time of their
					// first hit.
					if(player.isActive() && player.getBonusTimeDied() == 0) {
						player.setBonusTimeDied(time);
					}
				}
				sw_level0_endLevel = true;
				SoundFX.stopSoundFX();
				SoundFX.playMusic("data/music/fanfare.ogg", false);
				currentState = gameState.STAGE_CLEAR;
			}
			
			// In level 6, slime pairs spawn at two fixed points while time remains. deltaSpawnMob
			// starts at 5 with an 8 s period, so the first pair comes after 3 s and then one every
			// 8 s. Subtracting 8 keeps the leftover time.
			if(time < targetTime && !sw_level0_endLevel) {
				if(currentLevel == 6) {
					deltaSpawnMob += delta;
					if(deltaSpawnMob > 8) {
						deltaSpawnMob -= 8;
						zombies.add(new Slime(zombies.size, new Sprite(slimeAnimation.getKeyFrame(0)), Enemy.EnemyType.Slime, 32, 272, false, currentLevel, false));
						zombies.add(new Slime(zombies.size, new Sprite(slimeAnimation.getKeyFrame(0)), Enemy.EnemyType.Slime, 928, 272, false, currentLevel, false));
					}
				}
			}
			
			// Once time is up, enemies still on screen get a 5 s grace. After that they are
			// despawned each frame until none remain.
			if(time >= targetTime && !sw_level0_endLevel && getEnemiesLeftOnScreen(false) > 0) {
				deltaOutOfTime += delta;
				if(deltaOutOfTime > 5) {
					for(Enemy z : zombies) {
						if(z.isAlive() || z.isSpawning()) { // need to account for spawning enemies here as well!
							if(z.getRect().overlaps(cameraRect)) {
								z.setDiedToDistance(true);
								z.die(false, null);
							}							
						}
					}
				}
			}
						
			// This is a win: time is up and nothing is left on screen. Only alive players who were
			// never hit get the bonus flag.
			if(time >= targetTime && !sw_level0_endLevel && getEnemiesLeftOnScreen(false) == 0) {
				for(Player player: Player.getPlayers()) {
					if(player.isAlive() && !player.getGotHit()) {
						player.setBonusLevelWon(true);
					}
				}
				
				sw_level0_endLevel = true;
				SoundFX.stopSoundFX();
				SoundFX.playMusic("data/music/fanfare.ogg", false);
				currentState = gameState.STAGE_CLEAR;
			}
			
			if(sw_level0_endLevel && !SoundFX.getMusic().isPlaying()) {
				// In the DEMO build every active player goes to highscore entry or to game over.
				// The screen returns to the menu once both players are inactive.
				if(Global.DEMO && !sw_level_sentPlayersToHighscore) {
					for(Player player: Player.getPlayers()) {
						if(player.isActive()) {
							if(player.isHighScoreEligibile(true)) {
								player.setPlayerState(Player.PlayerState.EnterHighscore);
							} else {
								setPlayerGameOver(player);
								player.setDeltaGameOver(12);
								player.setIsActive(false);
							}
						}
					}
					sw_level_sentPlayersToHighscore = true;
				} else if(!Global.DEMO && !sw_level_sentPlayersToHighscore) {
					// Each bonus stage leads to a fixed level: 0 to 4, 6 to 7, 10 to 11 and 14 to
					// 15.
					if(currentLevel == 0) {
						transistionNextLevel(delta, 4);
					} else if(currentLevel == 6) {
						transistionNextLevel(delta, 7);
					} else if(currentLevel == 10) {
						transistionNextLevel(delta, 11);
					} 
					else if(currentLevel == 14) {
						transistionNextLevel(delta, 15);
					}
				}
				if(sw_level_sentPlayersToHighscore && !Player.getPlayer(0).isActive() && !Player.getPlayer(1).isActive()) {
					SoundFX.stopSoundFX();
					SoundFX.stopMusic();
					game.setScreen(new MenuScreen(game, true)); 
				}
			}
		} else { // regular level
				
			if(currentLevel == 1) {
				if(hasOnePlayerPassedPoint(10624, 3855) && !sw_level1_cameraPanAtEnd) {
					sw_level1_cameraPanAtEnd = true;
					cameraLocked = true;
				}
				
				if(sw_level1_cameraPanAtEnd && !sw_level1_lockedCamAtEnd) { // panning to the top right end of the map
					cameraLocked = true;
					
					// The 960x540 view is centered, so it reaches the map edge at mapWidth*32 -
					// 480 and mapHeight*32 - 270. For example, a 100-tile-wide map stops at 3200 -
					// 480 = 2720.
					if(camCenterX < mapWidth * 32 - 480) {
						// 2 * delta * 80 is 160 px/s, about 2.7 px per frame at 60 fps. Each axis
						// is clamped on its own, and the lock waits for Y.
						camCenterX += 2 * delta * 80;
					} else {
						camCenterX = mapWidth * 32 - 480;
					}
					
					if(camCenterY < mapHeight * 32 - 270) {
						camCenterY += 2 * delta * 80;
					} else {
						camCenterY = mapHeight * 32 - 270;
						sw_level1_lockedCamAtEnd = true;
					}
					
					// The rect is rebuilt from the center after every move. The on-screen enemy
					// checks use it in the same frame.
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				}
					
				if(sw_level1_lockedCamAtEnd && !sw_level1_endLevel) {
					cameraLocked = true;
					
					camCenterX = mapWidth * 32 - 480;
					camCenterY = mapHeight * 32 - 270;
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level1_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level1_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
				}
				
				if(sw_level1_endLevel) {
					camCenterX = mapWidth * 32 - 480;
					camCenterY = mapHeight * 32 - 270;
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);

					if(!SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 0);
					}
				}
			} else if(currentLevel == 2) { // zombie tank boss
				// X is pinned to the map's horizontal center for the whole level.
				camCenterX = (mapWidth * 32)/2;
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				
				if(!hasOnePlayerPassedPoint(0, 3648)) {
					showUpArrow = true;
				} else {
					showUpArrow = false;
				}
				
				// The head and two turrets spawn once, when a player passes y 3648. The turrets
				// sit 175 px left and 190 px right of the head, 88 px up. The start counter is
				// saved once for the same reason.
				if(hasOnePlayerPassedPoint(0, 3648) && !sw_level2_cameraPanAtEnd) {
					cameraLocked = true;
					
					sw_level2_bossPosition.set(864, 4032);
					zombies.add(new ZombieTankHead(zombies.size, new Sprite(zombieTankHeadTexture), Enemy.EnemyType.ZombieTankHead, (int)sw_level2_bossPosition.x, (int)sw_level2_bossPosition.y, true));					
					zombies.add(new ZombieTankTurret(zombies.size, new Sprite(zombieTankTurretAnimation.getKeyFrame(0)), Enemy.EnemyType.ZombieTankTurret, (int)sw_level2_bossPosition.x - 175, (int)sw_level2_bossPosition.y + 88, true, 0));
					zombies.add(new ZombieTankTurret(zombies.size, new Sprite(zombieTankTurretAnimation.getKeyFrame(0)), Enemy.EnemyType.ZombieTankTurret, (int)sw_level2_bossPosition.x + 190, (int)sw_level2_bossPosition.y + 88, true, 1));
					
					Global.prefsStats.putInteger("zombieTankBossStarted", Global.prefsStats.getInteger("zombieTankBossStarted", 0) + 1);
					Global.prefsStats.flush();
					
					sw_level2_cameraPanAtEnd = true;
				}
				
				if(sw_level2_cameraPanAtEnd && !sw_level2_lockedCamAtEnd) { // panning to level boss
					cameraLocked = true;
					
					SoundFX.fadeOutCurrentTrack(delta);
					if(!bossWarningActive) {
						SoundFX.playBossWarning();
					}
					bossWarningActive = true;
					
					if(camCenterX < (mapWidth * 32)/2) {
						camCenterX += 2 * delta * 80;
					}
					
					if(camCenterX > (mapWidth * 32)/2) {
						camCenterX -= 2 * delta * 80;
					}
					
					// The pan ends 128 px below the top edge. The boss theme starts only when it
					// arrives.
					if(camCenterY < mapHeight * 32 - 270 - 128) {
						camCenterY += 1 * delta * 80;
					} else {
						camCenterY = mapHeight * 32 - 270 - 128;
						sw_level2_lockedCamAtEnd = true;
						sw_level2_bossAlive = true;
						SoundFX.playMusic("data/music/boss_theme.ogg", true);
						bossWarningActive = false;
					}
					
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				}
					
				if(sw_level2_lockedCamAtEnd) {
					cameraLocked = true;
					
					camCenterX = (mapWidth * 32)/2;
					if(!sw_level2_endLevel) {
						camCenterY = mapHeight * 32 - 270 - 128;
					}
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				}
				
				if(sw_level2_lockedCamAtEnd && (!sw_level2_bossExploding || !sw_level2_endLevel)) {										
					int turretsAlive = 0;
					
					for(Enemy z : zombies) {
						if(z instanceof ZombieTankHead) {
							sw_level2_bossPosition.set(z.getX(), ((ZombieTankHead)z).getOriginalY());
							sw_level2_bossPhase = ((ZombieTankHead)z).getPhase();
							sw_level2_bossRedValue = ((ZombieTankHead)z).getRedValue();
							// This is a two-frame handshake with the boss head. On one frame the
							// head's request is copied into the local flag and the wave spawns
							// below. On the next frame both flags are cleared. So each request
							// spawns exactly one wave, not one per frame.
							if(!sw_level2_summonZombiesForBoss) {
								sw_level2_summonZombiesForBoss = ((ZombieTankHead)z).getSummonNewZombies();
							} else {
								((ZombieTankHead)z).setSummonNewZombies(false);
								sw_level2_summonZombiesForBoss = false;
							}
							
							if(((ZombieTankHead)z).getMakeShotExplosion()) {
								((ZombieTankHead)z).setMakeShotExplosion(false);
								sw_level2_spawnBossShotExplosion = true;
							}
							
							sw_level2_BossMoveDirection = ((ZombieTankHead)z).getBossXmovement();
							
							if(z.isAlive() || z.isSpawning()) {
								sw_level2_bossAlive = true;
							} else {
								sw_level2_bossAlive = false;
							}	
						}							
					}
					
					// Each wave is one pair at y 3968, plus numZombies - 1 more pairs stacked 48
					// px lower. With 5 that is 2 + 4*2 = 10 zombies; with 3 on EASY it is 6. The x
					// positions jitter over 160..170 on the left and 1040..1050 on the right.
					if(sw_level2_summonZombiesForBoss) {
						// Only in phase 3 does the front pair take false as its last argument. In
						// every other phase the front pair takes true, and the stacked pairs
						// always take false.
						if(sw_level2_bossPhase == 3) {
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 160+random.nextInt(11), 3968, true, false));
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 1050-random.nextInt(11), 3968, true, false));
						} else {
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 160+random.nextInt(11), 3968, true, true));
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 1050-random.nextInt(11), 3968, true, true));
						}
						
						int numZombies = 5;
						if(Global.GAME_MODE == Global.GameMode.EASY) {
							numZombies = 3;
						}
												
						for(int i=1; i < numZombies; i++) {
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 160+random.nextInt(11), 3968 - (i*48), true, false));
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 1050-random.nextInt(11), 3968 - (i*48), true, false));
						}						
					}
					
					// turretsAlive is counted here, before everything on screen is despawned
					// below. So it reflects the turrets still standing when the head died. The
					// special-kill achievement needs both of them.
					if(!sw_level2_bossAlive && !sw_level2_endLevel) {
						for(Enemy z : zombies) {
							// want to destroy all mob spawners on the current screen and despawn mobs nearby					
							if(z.isAlive() || z.isSpawning()) {
								if(z.getRect().overlaps(cameraRect)) {
									if(z instanceof ZombieTankTurret) {
										if(z.isAlive()) {
											turretsAlive++;
										}
									}
									
									z.setDiedToDistance(true);
									z.die(false, null);
								}							
							}
						}
						for(TiledObject o : tiledObjects) {
							if(o.getTileType() == TiledObject.TileType.MobSpawner && o.getRect().overlaps(cameraRect)) {
								((MobSpawner)o).setArenaMode(false);
								((MobSpawner)o).setCurrentState(Actor.State.Dead);
							}
						}
						
						sw_level2_bossExploding = true;
						SoundFX.stopMusic();
						currentState = gameState.STAGE_CLEAR;
						
						if(SteamAPI.isSteamRunning()) {
							if(!Global.achievementsAndStats.isBoss1Beaten()) {
								Global.achievementsAndStats.setBoss1Beaten(true);
							}
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getHardmodeCity() && Global.GAME_MODE == Global.GameMode.HARD && !Global.CHEATING) {
								Global.achievementsAndStats.setHardmodeCity(true);
							}
							
							if(!Global.achievementsAndStats.getCC1City() && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimeContinuedThisZone() != 0 || Player.getPlayer(1).getTimeContinuedThisZone() != 0) {
									usedContinue = true;
								}
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1City(true);
								}
								
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
							
							if(!Global.achievementsAndStats.getKilledBoss1Special() && turretsAlive == 2 && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								Global.achievementsAndStats.setKilledBoss1Special(true);
							}
						}
						
						Global.unlockLevel(1);
					}
				}
				
				if(sw_level2_bossExploding) {
					sw_level2_bossExplosionDelta += delta;
					// Explosions fire every 0.1 s, so 32 of them take about 3.2 s before the
					// fanfare. Each lands 30 px left/below to 69 px right/above the last boss
					// position.
					if(sw_level2_bossExplosionDelta >= 0.1f) {
						sw_level2_bossExplosionDelta = 0;
						sw_level2_explosionCount++;
						float randX = sw_level2_bossPosition.x + random.nextInt(100) - 30;
						float randY = sw_level2_bossPosition.y + random.nextInt(100) - 30;
						explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX+19, randY+26.5f, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));																
					}
					if(sw_level2_explosionCount == 32) {
						SoundFX.playMusic("data/music/boss_fanfare.ogg", false);
						sw_level2_bossExploding = false;
						sw_level2_endLevel = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								player.setMedalsEarned(player.getMedalsEarned()+1);
							}
						}
					} 
				}
				
				if(sw_level2_endLevel) {
					// After the boss dies, the camera drifts up at 80 px/s and is clamped at the
					// top edge.
					if(camCenterY < mapHeight * 32 - 270) {
						camCenterY += 1 * delta * 80;
					}
					if(camCenterY > mapHeight * 32 - 270) {
						camCenterY = mapHeight * 32 - 270;
					}					
				}
				

				// The transition runs once the fanfare stops. It is also called while playScene
				// holds a cutscene index.
				if(sw_level2_endLevel && (!SoundFX.getMusic().isPlaying() || playScene != -1)) {
					transistionNextLevel(delta, 5);
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
			} else if(currentLevel == 3) {
				camCenterY = mapHeight * 32 - 270;
				showRightArrow = true;
				if(hasOnePlayerPassedPoint(7487, 0) && !sw_level3_cameraPanAtEnd) {
					sw_level3_cameraPanAtEnd = true;
					cameraLocked = true;
				}
				
				if(sw_level3_cameraPanAtEnd && !sw_level3_lockedCamAtEnd) { // panning to the right end of the map
					cameraLocked = true;
					scrolling = true;
									
					if(camCenterX < mapWidth * 32 - 480) {
						camCenterX += 2 * delta * 80;
					} else {
						camCenterX = mapWidth * 32 - 480;
						sw_level3_lockedCamAtEnd = true;
						scrolling = false;
					}
				}
					
				if(sw_level3_lockedCamAtEnd && !sw_level3_endLevel) {
					cameraLocked = true;
					
					camCenterX = mapWidth * 32 - 480;
					camCenterY = mapHeight * 32 - 270;
					showRightArrow = false;
					
					// The stage ends once the locked end screen has no enemies left, and the
					// achievement is checked once.
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level3_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level3_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
						
						if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.isStage1Beaten()) {
							Global.achievementsAndStats.setStage1Beaten(true);
						}
					}
				}
				
				if(sw_level3_endLevel) {
					camCenterX = mapWidth * 32 - 480;
					camCenterY = mapHeight * 32 - 270;
					
					if(!SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 0);
					}
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				
			} else if(currentLevel == 4) {
				if(!hasOnePlayerPassedBelowPoint(-1, 576) && !hasOnePlayerPassedPoint(832, 0)) {
					showArrows(false, true, false, false, false);
				} else {
					showDownArrow = false;
				}
				
				if(hasOnePlayerPassedBelowPoint(-1, 576) && !hasOnePlayerPassedPoint(2400, 0)) {
					showArrows(false, false, false, true, false);
				}
				
				if(hasOnePlayerPassedPoint(2400, 0) && !hasOnePlayerPassedPoint(0, 1088) && !hasOnePlayerPassedPoint(3840, 0)) {
					showArrows(false, false, false, false, true);
				} else if(hasOnePlayerPassedPoint(2400, 0)  && hasOnePlayerPassedPoint(0, 1088)) {
					showArrows(false, false, false, true, false);
				} else if(hasOnePlayerPassedPoint(2400, 0)  && hasOnePlayerPassedPoint(3840, 0)) {
					showArrows(true, false, false, false, false);
				}
				
				if(hasOnePlayerPassedPoint(4640, 0) && !sw_level4_lockedAtBranchPath) {
					showArrows(false, false, false, true, false);
				} 
				
				if(sw_level4_lockedAtBranchPath && sw_level4_chosenPath == -1) {
					showArrows(true, true, false, false, false);
					showGoArrows = true;
				} else if(sw_level4_chosenPath != -1) {
					showGoArrows = false;
				}
				
				if(sw_level4_chosenPath != -1) {
					showGoArrows = false;
				}
				
				// Y is capped at 800 before x 1920. After x 4640, and until the second scroll is
				// done, it is held in 672..1824.
				if(!hasOnePlayerPassedPoint(1920, 0) && camCenterY > 800) { // lock Y axis
					camCenterY = 800;
				}
				
				if(hasOnePlayerPassedPoint(4640, 0) && !sw_level4_scrolling2_done) { // lock Y axis
					if(camCenterY > 1824) {
						camCenterY = 1824;
					} else if(camCenterY < 672) {
						camCenterY = 672;
					}
				}
				
				// Once triggered, the first scroll continues every frame until the camera reaches
				// 5360. Lagging players are pushed right at 320 px/s.
				if((!sw_level4_lockedAtBranchPath && hasOnePlayerPassedPoint(4864, 0)) || sw_level4_scrolling1) {
					sw_level4_scrolling1 = true;
					scrolling = true;
					if(camCenterX < 5360) {
						cameraLocked = true;
						camCenterX += 1.5 * delta * 80;
						if(camCenterY < 1232 && camCenterY > 1200) {
							// close enough to 1216, leave as is
						} else {
							if(camCenterY < 1216) {
								camCenterY += 2 * delta * 80;
							} else if(camCenterY > 1216) {
								camCenterY -= 2 * delta * 80;
							}
						}
					} else {
						camCenterX = 5360;
						sw_level4_lockedAtBranchPath = true;
						sw_level4_scrolling1 = false;
						scrolling = false;
					}
					for(Player player : Player.getPlayers()) {
						if(player.isActive() && player.getX() < 4896) {
							player.setX(player.getX() + 4 * 80 * delta);
						}
					}
				}
				
				if(sw_level4_lockedAtBranchPath && camCenterX < 5360) {
					camCenterX = 5216;
				} else if(sw_level4_lockedAtBranchPath) {
					for(Player player : Player.getPlayers()) {
						if(player.isActive() && player.getX() < 4896) {
							player.setX(4896);
						}
					}
				}
				
				// Going below y 1055 picks path 1 and going above y 1375 picks path 2. Only the
				// first choice counts. Path 2 also sets the died flag, so the no-death achievement
				// can only be earned on path 1.
				if(sw_level4_lockedAtBranchPath && !sw_level4_scrolling1 && hasOnePlayerPassedBelowPoint(-1, 1055) && sw_level4_chosenPath == -1) {
					sw_level4_chosenPath = 1;
				} else if(sw_level4_lockedAtBranchPath && !sw_level4_scrolling1 && hasOnePlayerPassedPoint(0, 1375) && sw_level4_chosenPath == -1) {
					sw_level4_chosenPath = 2;
					sw_level4_died_during_scrolling = true;
				} 
				
				// The camera moves 480 px/s toward the chosen lane. Active players are dragged at
				// 160 px/s until they reach the lane's Y.
				if(!sw_level4_lockedAfterChoice && sw_level4_chosenPath == 1) {
					if(camCenterY > 672) {
						camCenterY -= 6 * delta * 80;
						scrolling = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() > 835.2) { // travel with the player
								player.setY(player.getY() - 2 * 80 * delta);
							}
						}
					} else {
						camCenterY = 672;
						sw_level4_lockedAfterChoice = true;
						scrolling = false;
					}
				}
				
				if(!sw_level4_lockedAfterChoice && sw_level4_chosenPath == 2) {
					if(camCenterY < 1824) {
						camCenterY += 6 * delta * 80;
						scrolling = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 1596.8) { // travel with the player
								player.setY(player.getY() + 2 * 80 * delta);
							}
						}
					} else {
						camCenterY = 1824;
						sw_level4_lockedAfterChoice = true;
						scrolling = false;
					}
				}
				
				if(sw_level4_lockedAfterChoice && !sw_level4_scrolling2_done) {
					
					if(sw_level4_chosenPath == 1) {
						camCenterY = 672;
					} 
					if(sw_level4_chosenPath == 2) {
						camCenterY = 1824;
					}
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive()) {
							if(player.getGotHit() || !player.isAlive()) {
								sw_level4_died_during_scrolling = true;
							}
							
							if(sw_level4_chosenPath == 1 && player.getY() > 835.2) { // travel with the player
								player.setY(player.getY() - 2 * 80 * delta);
							}
							if(sw_level4_chosenPath == 2 && player.getY() < 1596.8) { // travel with the player
								player.setY(player.getY() + 2 * 80 * delta);
							}
						}
					}
						
					if(camCenterX < mapWidth * 32 - 480) {
						scrolling = true;
						camCenterX += 1.5 * delta * 80;
					} else {
						camCenterX = mapWidth * 32 - 480;
						scrolling = false;
					}
					
					if(camCenterX >= mapWidth * 32 - 480) {
						camCenterX = mapWidth * 32 - 480;
						scrolling = false;
						
						sw_level4_scrolling2_done = true;
					}
				}
				
				// The final climb only advances while at least one active player is alive and in
				// the Playing state.
				if(sw_level4_scrolling2_done && ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isAlive() && Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing) || (Player.getPlayer(1).isActive() && Player.getPlayer(1).isAlive() && Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing))) {
									
					if(camCenterX < mapWidth * 32 - 480) {
						camCenterX = mapWidth * 32 - 480;
					}
					
					if(camCenterY < 1824) {
						scrolling = true;
						camCenterY += 1.5 * delta * 80;
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								if(player.getGotHit() || !player.isAlive()) {
									sw_level4_died_during_scrolling = true;
								}
								
								if(sw_level4_chosenPath == 1 && player.getX() < 13536) { // move player to the right
									player.setX(player.getX() + 4 * 80 * delta);
								} 
							}						
						}
					} else {
						camCenterY = 1824;
						scrolling = false;
					}
					
					// Reaching the top forces path 2. Later frames then take this branch directly,
					// even for a path-1 run.
					if(sw_level4_chosenPath == 2 || camCenterY >= 1824) {
						
						if(sw_level4_chosenPath != 2) {
							sw_level4_chosenPath = 2;
						}
						
						if(camCenterY != 1824) {
							camCenterY = 1824;
						}
						
						if(!sw_level4_endStage) {
							SoundFX.playMusic("data/music/fanfare.ogg", false);
							currentState = gameState.STAGE_CLEAR;
							sw_level4_endStage = true;
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getSurvivedCity2Hard() && !sw_level4_died_during_scrolling && !Global.CHEATING) {
								Global.achievementsAndStats.setSurvivedCity2Hard(true);
							}
						}
						
						if(sw_level4_endStage) {
										
							if(!SoundFX.getMusic().isPlaying()) {
								transistionNextLevel(delta, 2);
								// Camera follow is released after the transition call once the
								// fanfare ends.
								cameraLocked = false;
							}
						}
					}
				}				
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);					
			} else if(currentLevel == 5) {
                
				// The first arena is entered by passing y 864. The camera X is eased into
				// 2896..2960 while Y rises at 160 px/s to 1136.
				if(hasOnePlayerPassedPoint(0, 864) && !sw_level5_cameraPanAtStart) {
					sw_level5_cameraPanAtStart = true;
					cameraLocked = true;
				}
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getLab1Secret() && hasOnePlayerPassedBelowPoint(1632, 1888)) {
					Global.achievementsAndStats.setLab1Secret(true);
				}
				
				if(sw_level5_cameraPanAtStart && !sw_level5_cameraLockedAtStart) {
					cameraLocked = true;
					scrolling = true;
					
					if(camCenterX > 2960) {
						camCenterX -= 1 * delta * 80;
					} else if(camCenterX < 2896) {
						camCenterX += 1 * delta * 80;
					}
					
					camCenterY += 2 * delta * 80;
					
					if(camCenterY >= 1136) {
						if(!sw_level5_cameraLockedAtStart) {
							// The door sound is checked against the flag before the flag is set,
							// so it plays only once.
							SoundFX.playLabDoorClose();
						}
						sw_level5_cameraLockedAtStart = true;
						scrolling = false;
					}
				}
				
				if(sw_level5_cameraLockedAtStart && !sw_level5_killedFirstEnemies) {
					cameraLocked = true;
					surpriseMode = true;
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive() && player.getY() < 896) { // move player(s) inside
							player.setY(player.getY() + 2 * 80 * delta);
						}
					}
					
					// Clearing the first arena releases the camera. needToCameraCorrect then makes
					// it catch up to the players.
					if(getEnemiesLeftOnScreen(true) == 0) {
						cameraLocked = false;
						if(!sw_level5_killedFirstEnemies) {
							SoundFX.playLabDoorOpen();  // open the door after killing the aliens
						}
						sw_level5_killedFirstEnemies = true;
						needToCameraCorrect = true;
					}
				}
				
				if(hasOnePlayerPassedPoint(5056, 3456)) {
					sw_level5_cameraPanAtEnd = true;
					cameraLocked = true;
				}
				
				// The second arena pan eases Y into 3760..3792 while X moves right at 160 px/s to
				// 5536.
				if(sw_level5_cameraPanAtEnd && !sw_level5_cameraLockedAtEnd) {
					cameraLocked = true;
					scrolling = true;
					
					if(camCenterY > 3792) {
						camCenterY -= 1 * delta * 80;
					} else if(camCenterY < 3760) {
						camCenterY += 1 * delta * 80;
					}
					
					camCenterX += 2 * delta * 80;
					
					if(camCenterX >= 5536) {
						if(!sw_level5_cameraLockedAtEnd) {
							SoundFX.playLabDoorClose();
						}
						sw_level5_cameraLockedAtEnd = true;
						scrolling = false;
					}
				}
					
				if(sw_level5_cameraLockedAtEnd && !sw_level5_endLevel) {
					cameraLocked = true;
					surpriseMode = true;
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive() && player.getX() < 5072) { // move player(s) inside
							player.setX(player.getX() + 2 * 80 * delta);
						}
					}
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level5_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level5_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
				}
				
				if(sw_level5_endLevel && !SoundFX.getMusic().isPlaying()) {
					transistionNextLevel(delta, 6);
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
				
			} else if(currentLevel == 7) {
			
				if(!sw_level7_cameraPanAtStart) {
					camCenterX = 480;
				}
				
				if(!sw_level7_lockedPassedDoor[0]) {
					camCenterY = 850;
				}
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getLab2LaserCannon()) {
					int switchesPressed = 0;
					
					// Switches 5 and 6 must both be pressed in the same frame for the count to
					// reach 2.
					for(int i=0; i<tiledObjects.size; i++) {
						if(tiledObjects.get(i) instanceof ButtonFloor) {
							if(((ButtonFloor)tiledObjects.get(i)).isPressed()) {
								if(((ButtonFloor)tiledObjects.get(i)).getSwitchId() == 5) {
									switchesPressed++;
								}
							}
							
							if(((ButtonFloor)tiledObjects.get(i)).isPressed()) {
								if(((ButtonFloor)tiledObjects.get(i)).getSwitchId() == 6) {
									switchesPressed++;
								}
							}
						}
					}
					
					if(switchesPressed == 2) { // switches 5 and 6 pressed at the same time
						Global.achievementsAndStats.setLab2LaserCannon(true);
					}					
				}
				
				if(!hasOnePlayerPassedPoint(640, 0)) {
					showRightArrow = true;
					showGoArrows = true;
				}
				
				if(hasOnePlayerPassedPoint(640, 0) && !sw_level7_cameraPanAtStart) {
					sw_level7_cameraPanAtStart = true;
					cameraLocked = true;
				}
				
				// sw_level7_lastLockedX and sw_level7_lastLockedY hold the current room's camera
				// center. Each horizontal door moves it by 960 and each vertical door by 518.
				if(sw_level7_cameraPanAtStart && !sw_level7_lockedCamAtEndOfScrollSection) { // scrolling section
					cameraLocked = true;
					scrolling = true;
					showRightArrow = false;
					showGoArrows = false;
					
					sw_level7_lastLockedX = 8460;
					sw_level7_lastLockedY = (int)camCenterY;
					
					if(camCenterX < sw_level7_lastLockedX) {
						camCenterX += 1 * delta * 80;
					} else {
						camCenterX = sw_level7_lastLockedX;
						sw_level7_lockedCamAtEndOfScrollSection = true;
						scrolling = false;
					}
				}
				
				if(sw_level7_lockedCamAtEndOfScrollSection) {
					cameraLocked = true;
					
					if(!hasOnePlayerPassedPoint(8896, 0)) {
						showRightArrow = true;
						showGoArrows = true;
					}
					
					// passedDoor marks a door transition as started, so it continues even if the
					// player steps back. lockedPassedDoor is set once the camera arrives.
					// enemies_defeated is set when that room is cleared and the door sound has
					// played once.
					if((hasOnePlayerPassedPoint(8896, 0) || sw_level7_passedDoor[0])&& !sw_level7_lockedPassedDoor[0] && !sw_level7_enemies_defeated[0]) {
						if(Player.getPlayer(0).getX() < 8896) { // pass by first door and lock in  
							Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
						}
						if(Player.getPlayer(1).getX() < 8896) {
							Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
						}
						
						showRightArrow = false;
						showGoArrows = false;
						// move with player						
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 8988.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						scrolling = true;
						sw_level7_passedDoor[0] = true;
						
						// The camera jumps rooms at 1280 px/s and is clamped so it cannot
						// overshoot. Crossing 960 px takes about 0.75 s.
						if(camCenterX < sw_level7_lastLockedX + 960) {
							camCenterX += 16 * delta * 80;
							if(camCenterX > sw_level7_lastLockedX + 960) {
								camCenterX = sw_level7_lastLockedX + 960;
							}
						} else {
							camCenterX = sw_level7_lastLockedX + 960;
							// The room center moves only once the camera has arrived. That stops a
							// second transition from reading a half-moved base.
							sw_level7_lastLockedX += 960;
							
							if(!sw_level7_lockedPassedDoor[0]) {
								SoundFX.playLabDoorClose();
							}
							sw_level7_lockedPassedDoor[0] = true;
							surpriseMode = true;
							
							// Only AlienBaby enemies still on screen in the new room are removed.
							// Other enemy types stay.
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[1] || sw_level7_lockedPassedDoor[3] || sw_level7_lockedPassedDoor[7]) {
						// a door leading out of the first room is already locked
					} else {
						// first door
						if(sw_level7_lockedPassedDoor[0] && !sw_level7_enemies_defeated[0]) {
							// fight the enemies before continuing to move
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 8988.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							
							// The door opens once the room is clear. The sound plays only on the
							// frame the flag first turns on.
							if(getEnemiesLeftOnScreen(true) <= 0) {
								if(!sw_level7_enemies_defeated[0]) {
									SoundFX.playLabDoorOpen();
								}
								sw_level7_enemies_defeated[0] = true;
							}
						}
						
						if(sw_level7_enemies_defeated[0]) {
							showRightArrow = true;
							showUpArrow = true;
							showDownArrow = true;
							showGoArrows = true;
						}
					
					}
					
					// From the first room the player may leave down (door 1), right (door 3) or up
					// (door 7). Locking any one of them closes this choice.
					if(sw_level7_lockedPassedDoor[0] && sw_level7_enemies_defeated[0] && (!sw_level7_lockedPassedDoor[1] && !sw_level7_lockedPassedDoor[3] && !sw_level7_lockedPassedDoor[7])) {
					
						// choose up, right or down from the first room
						
						if((hasOnePlayerPassedPoint(0, 1056) || sw_level7_passedDoor[7]) && !sw_level7_lockedPassedDoor[7] && !sw_level7_enemies_defeated[7]) {
							if(Player.getPlayer(0).getY() < 1056) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < 1056) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showRightArrow = false;
							showUpArrow = false;
							showDownArrow = false;
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() < 1148.8f) {
									player.setY(player.getY() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[7] = true;
							
							// Vertical rooms are 518 px apart. Y is clamped so the move cannot
							// overshoot the next room.
							if(camCenterY < sw_level7_lastLockedY + 518) {
								camCenterY += 16 * delta * 80;
								if(camCenterY > sw_level7_lastLockedY + 518) {
									camCenterY = sw_level7_lastLockedY + 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY + 518;
								sw_level7_lastLockedY += 518;
								
								if(!sw_level7_lockedPassedDoor[7]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[7] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
						
						if((hasOnePlayerPassedPoint(9856, 0) || sw_level7_passedDoor[3]) && !sw_level7_lockedPassedDoor[3] && !sw_level7_enemies_defeated[3]) {
							if(Player.getPlayer(0).getX() < 9856) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 9856) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showRightArrow = false;
							showUpArrow = false;
							showDownArrow = false;
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 9948.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[3] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[3]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[3] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
						
						// The down door uses y 608. Players above it are moved onto the other
						// player's position.
						if((hasOnePlayerPassedBelowPoint(-1, 608) || sw_level7_passedDoor[1]) && !sw_level7_lockedPassedDoor[1] && !sw_level7_enemies_defeated[1]) {
							if(Player.getPlayer(0).getY() > 608) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() > 608) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showRightArrow = false;
							showUpArrow = false;
							showDownArrow = false;
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() > 515.2f) {
									player.setY(player.getY() - 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[1] = true;
							
							if(camCenterY > sw_level7_lastLockedY - 518) {
								camCenterY -= 16 * delta * 80;
								if(camCenterY < sw_level7_lastLockedY - 518) {
									camCenterY = sw_level7_lastLockedY - 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY - 518;
								sw_level7_lastLockedY -= 518;
								
								if(!sw_level7_lockedPassedDoor[1]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[1] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[1] && !sw_level7_enemies_defeated[1]) { // fight enemies behind door 1
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() > 515.2f) {
								player.setY(player.getY() - 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[1]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[1] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[1] && !sw_level7_lockedPassedDoor[2]) { // traverse right to door 2
						showRightArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(9856, 0) || sw_level7_passedDoor[2]) && !sw_level7_lockedPassedDoor[2] && !sw_level7_enemies_defeated[2]) {
							if(Player.getPlayer(0).getX() < 9856) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 9856) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 9948.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[2] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[2]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[2] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[2] && !sw_level7_enemies_defeated[2]) { // fight enemies behind door 2
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 9948.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[2]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[2] = true;
						}
					}
					
					// Door 3 is reached either rightwards from the first room or upwards after
					// door 2. Both routes share index 3, so they lead into the same state.
					if(sw_level7_enemies_defeated[2] && !sw_level7_lockedPassedDoor[3]) { // traverse up to door 3
						showUpArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(0, 858-314) || sw_level7_passedDoor[3]) && !sw_level7_lockedPassedDoor[3] && !sw_level7_enemies_defeated[3]) {
							if(Player.getPlayer(0).getY() < 544) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < 544) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() < 640) {
									player.setY(player.getY() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[3] = true;
							
							if(camCenterY < sw_level7_lastLockedY + 518) {
								camCenterY += 16 * delta * 80;
								if(camCenterY > sw_level7_lastLockedY + 518) {
									camCenterY = sw_level7_lastLockedY + 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY + 518;
								sw_level7_lastLockedY += 518;
								
								if(!sw_level7_lockedPassedDoor[3]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[3] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[3] && !sw_level7_enemies_defeated[3]) { // fight enemies behind door 3
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 9948.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 640) {
								player.setY(player.getY() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[3]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[3] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[3] && (!sw_level7_lockedPassedDoor[4] && !sw_level7_lockedPassedDoor[5])) { // go on to door 4 or door 5
						showRightArrow = true;
						showUpArrow = true;
						showGoArrows = true;
										
						if((hasOnePlayerPassedPoint(0, 1056) || sw_level7_passedDoor[4]) && !sw_level7_lockedPassedDoor[4] && !sw_level7_enemies_defeated[4]) { // traverse to door 4
							if(Player.getPlayer(0).getY() < 1056) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < 1056) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() < 1148.8f) {
									player.setY(player.getY() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[4] = true;
							
							if(camCenterY < sw_level7_lastLockedY + 518) {
								camCenterY += 16 * delta * 80;
								if(camCenterY > sw_level7_lastLockedY + 518) {
									camCenterY = sw_level7_lastLockedY + 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY + 518;
								sw_level7_lastLockedY += 518;
								
								if(!sw_level7_lockedPassedDoor[4]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[4] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
						
						if((hasOnePlayerPassedPoint(10816, 0) || sw_level7_passedDoor[5]) && !sw_level7_lockedPassedDoor[5] && !sw_level7_enemies_defeated[5]) { // traverse to door 5
							if(Player.getPlayer(0).getX() < 10816) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 10816) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 10908.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[5] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[5]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[5] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[7] && !sw_level7_enemies_defeated[7]) { // fight enemies behind door 7
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 1148.8f) {
								player.setY(player.getY() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[7]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[7] = true;
						}
					}
					
					// Door 4 is likewise reached upwards after door 3, or rightwards after door 7.
					if(sw_level7_enemies_defeated[7] && !sw_level7_lockedPassedDoor[4]) { // traverse right to door 4
						showRightArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(9856, 0) || sw_level7_passedDoor[4]) && !sw_level7_lockedPassedDoor[4] && !sw_level7_enemies_defeated[4]) {
							if(Player.getPlayer(0).getX() < 9856) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 9856) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 9948.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[4] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[4]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[4] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[4] && !sw_level7_enemies_defeated[4]) { // fight enemies behind door 4
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 1148.8f) {
								player.setY(player.getY() + 4 * 80 * delta);
							}
						}
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 9948.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() > 10787.2f) {
								player.setX(player.getX() - 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[4]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[4] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[4] && !sw_level7_lockedPassedDoor[8]) { // traverse up to door 8
						showUpArrow = true;
						showGoArrows = true;
						
						// The door 8 trigger is 512 px above the door 4 line.
						if((hasOnePlayerPassedPoint(0, 1056+512) || sw_level7_passedDoor[8]) && !sw_level7_lockedPassedDoor[8] && !sw_level7_enemies_defeated[8]) {
							if(Player.getPlayer(0).getY() < 1568) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < 1568) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() < 1660.8f) {
									player.setY(player.getY() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[8] = true;
							
							if(camCenterY < sw_level7_lastLockedY + 518) {
								camCenterY += 16 * delta * 80;
								if(camCenterY > sw_level7_lastLockedY + 518) {
									camCenterY = sw_level7_lastLockedY + 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY + 518;
								sw_level7_lastLockedY += 518;
								
								if(!sw_level7_lockedPassedDoor[8]) {
									sw_level7_lockedPassedDoor[8] = true;
								}
								
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					// Door 8 plays no closing sound, and its room counts as cleared at once.
					if(sw_level7_lockedPassedDoor[8] && !sw_level7_enemies_defeated[8]) { // room behind door 8 needs no fight
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 1660.8f) {
								player.setY(player.getY() + 4 * 80 * delta);
							}
						}
						
						if(!sw_level7_enemies_defeated[8]) {
							surpriseMode = true;
							sw_level7_enemies_defeated[8] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[8] && !sw_level7_lockedPassedDoor[9]) { // traverse right to door 9
						showRightArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(10816, 0) || sw_level7_passedDoor[9]) && !sw_level7_lockedPassedDoor[9] && !sw_level7_enemies_defeated[9]) { // traverse to door 9
							if(Player.getPlayer(0).getX() < 10816) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 10816) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 10908.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[9] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[9]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[9] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[9] && !sw_level7_enemies_defeated[9]) { // fight enemies behind door 9
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 10908.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[9]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[9] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[9] && !sw_level7_lockedPassedDoor[10]) { // traverse right to door 10
						showRightArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(11776, 0) || sw_level7_passedDoor[10]) && !sw_level7_lockedPassedDoor[10] && !sw_level7_enemies_defeated[10]) { // traverse to door 10
							if(Player.getPlayer(0).getX() < 11776) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 11776) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 11868.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[10] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[10]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[10] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					// Clearing the room behind door 10 ends the stage.
					if(sw_level7_lockedPassedDoor[10] && !sw_level7_enemies_defeated[10]) { // last room, clearing it ends the stage
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 11868.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							SoundFX.stopSoundFX();
							SoundFX.playMusic("data/music/fanfare.ogg", false);
							currentState = gameState.STAGE_CLEAR;
							sw_level7_enemies_defeated[10] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[10] && !SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 8);						
					}
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);					
			} else if(currentLevel == 8) { // mad scientist boss
			
				// Rooms are handled in a fixed order. Rooms 0 to 2 are open from the start. Room 3
				// needs rooms 1 and 2 cleared, room 4 needs room 3, room 5 needs rooms 3 and 4,
				// and room 6 needs room 5.
				if(!sw_level8_killedEnemies[0]) {
					lockRoomLogic(0, 0, 17, true, true, 62.5f, 26.75f, delta);
				}
				if(!sw_level8_killedEnemies[1]) {
					lockRoomLogic(1, 16, 34, false, true, 24.5f, 25.5f, delta);
				}
				if(!sw_level8_killedEnemies[2]) {
					lockRoomLogic(2, 114, 0, true, false, 129.5f, 26.5f, delta);
				}				
				if((sw_level8_killedEnemies[1] && sw_level8_killedEnemies[2]) && !sw_level8_killedEnemies[3]) {
					lockRoomLogic(3, 59, 58, true, true, 62.5f, 68, delta);
				}				
				
				if(sw_level8_killedEnemies[3] && !sw_level8_killedEnemies[4]) {
					lockRoomLogic(4, 59, 93, true, true, 62, 102.5f, delta);
				}				
				if((sw_level8_killedEnemies[3] && sw_level8_killedEnemies[4]) && !sw_level8_killedEnemies[5]) {
					lockRoomLogic(5, 103, 76, true, false, 119, 79.5f, delta);
				}				
				if(sw_level8_killedEnemies[5] && !sw_level8_killedEnemies[6]) {
					lockRoomLogic(6, 124, 94, true, true, 127.5f, 106.5f, delta);
				}
				
				// The boss is created once, as soon as room 5 is cleared. That is before the
				// room-6 door locks, so the boss object exists by the time the fight checks it.
				if(sw_level8_killedEnemies[5] && !sw_level8_spawnedBoss) {			
					sw_level8_bossObject = new MechMadScientist(zombies.size, new Sprite(atlas.findRegion("MechScientist")), Enemy.EnemyType.MechMadScientist, 4064, 3550, true);
					zombies.add(sw_level8_bossObject);
					sw_level8_spawnedBoss = true;
					sw_level8_diedDuringBossFight = false;
				}
				
				// The warning plays only once, because bossWarningActive gates it. The current
				// track keeps fading each frame until the boss door locks.
				if(sw_level8_cameraPan[6] && !sw_level8_bossAlive && !sw_level8_endLevel && !sw_level8_bossExploding) {
					SoundFX.fadeOutCurrentTrack(delta);
					if(!bossWarningActive) {
						bossWarningActive = true;
						SoundFX.playBossWarning();
					}	
				}				
				
				if(sw_level8_cameraLocked[6] && !sw_level8_bossSetup && sw_level8_cameraPan[6]) { // locked boss door
					cameraLocked = true;
					bossWarningActive = false;
					SoundFX.playMusic("data/music/boss_theme.ogg", true);
					sw_level8_bossSetup = true;
					// The fight starts once the boss door has panned and locked. The music switch
					// and flags are set once.
					sw_level8_bossAlive = true;
				} 
				
				if(sw_level8_bossAlive && sw_level8_cameraPan[6]) {
					cameraLocked = true;
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive()) {
							// Any hit on an active player during the fight sets the flag. The flag
							// is cleared only when the boss is spawned.
							if(player.getGotHit() || !player.isActive()) {
								sw_level8_diedDuringBossFight = true;
							}
						}
					}
					
					if(sw_level8_bossObject.isAlive() || sw_level8_bossObject.isSpawning()) {
						sw_level8_bossAlive = true;
					} else {
						sw_level8_bossAlive = false;
					}	
					
					if(!sw_level8_bossAlive && !sw_level8_endLevel) {
						for(Enemy z : zombies) {
							// despawn mobs on the current screen
							if(z.isAlive() || z.isSpawning()) {
								if(z.getRect().overlaps(cameraRect)) {
									z.setDiedToDistance(true);
									z.die(false, null);
								}							
							}
						}
						
						sw_level8_bossExploding = true;
						SoundFX.stopMusic();
						currentState = gameState.STAGE_CLEAR;
						
						if(SteamAPI.isSteamRunning()) {
							if(!Global.achievementsAndStats.getKilledBoss2Special() && !sw_level8_diedDuringBossFight && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								Global.achievementsAndStats.setKilledBoss2Special(true);
							}
							
							if(!Global.achievementsAndStats.isBoss2Beaten()) {
								Global.achievementsAndStats.setBoss2Beaten(true);
							}
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getHardmodeLab() && Global.GAME_MODE == Global.GameMode.HARD && !Global.CHEATING) {
								Global.achievementsAndStats.setHardmodeLab(true);
							}
							
							if(!Global.achievementsAndStats.getCC1Lab() && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimeContinuedThisZone() != 0 || Player.getPlayer(1).getTimeContinuedThisZone() != 0) {
									usedContinue = true;
								}
								
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1Lab(true);
								}
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
						}
						
						// Level 2 is unlocked whether or not Steam is running.
						Global.unlockLevel(2);
					}
				}				
				
				if(sw_level8_bossExploding) {
					cameraLocked = true;
					sw_level8_bossExplosionDelta += delta;
					if(sw_level8_bossExplosionDelta >= 0.1f) {
						sw_level8_bossExplosionDelta = 0;
						sw_level8_explosionCount++;
						// Explosions are scattered within -23..23 px of the boss in X and -15..16
						// px in Y.
						float randX = sw_level8_bossObject.getX() + random.nextInt(47) - 23;
						float randY = sw_level8_bossObject.getY() + random.nextInt(32) - 15;
						explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX+19, randY+26.5f, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));																
					}
					// After 32 explosions the fanfare plays and every active player earns a medal.
					if(sw_level8_explosionCount == 32) {
						SoundFX.playMusic("data/music/boss_fanfare.ogg", false);
						sw_level8_bossExploding = false;
						sw_level8_endLevel = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								player.setMedalsEarned(player.getMedalsEarned()+1);
							}
						}
					} 
				}

				if(sw_level8_endLevel && (!SoundFX.getMusic().isPlaying() || playScene != -1)) {
					cameraLocked = true;
					transistionNextLevel(delta, 9);
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
			} else if(currentLevel == 9) {
				// Each checkpoint latches on and raises the lowest camera X allowed. The camera
				// cannot scroll back left of a checkpoint once a player has passed it.
				if(hasOnePlayerPassedPoint(2400, 0) && !sw_level9_checkPoint1Passed) {
					sw_level9_checkPoint1Passed = true;
				}
				
				if(sw_level9_checkPoint1Passed && camCenterX < 2400) {
					camCenterX = 2400;
				}
				
				if(hasOnePlayerPassedPoint(3552, 0) && !sw_level9_checkPoint2Passed) {
					sw_level9_checkPoint2Passed = true;
				}
				
				if(sw_level9_checkPoint2Passed && camCenterX < 3552) {
					camCenterX = 3552;
				}
				
				if(hasOnePlayerPassedPoint(5600, 0) && !sw_level9_checkPoint3Passed) {
					sw_level9_checkPoint3Passed = true;
				}
				
				if(sw_level9_checkPoint3Passed && camCenterX < 5344) {
					camCenterX = 5344;
				}
				
				// The level 1 end flags are reused for this level's end pan and arena.
				if(hasOnePlayerPassedPoint(8672, 0) && !sw_level1_cameraPanAtEnd) {
					sw_level1_cameraPanAtEnd = true;
					cameraLocked = true;
				}
				
				if(sw_level1_cameraPanAtEnd && !sw_level1_lockedCamAtEnd) { // panning to the right end of the map
					cameraLocked = true;
					
					if(camCenterX < mapWidth * 32 - 480) {
						camCenterX += 2 * delta * 80;
					} else {
						camCenterX = mapWidth * 32 - 480;
						sw_level1_lockedCamAtEnd = true;
					}
					
					// Y is eased into the 496..499.2 band rather than set exactly. The locked flag
					// depends on X alone.
					if(camCenterY < 496) {
						camCenterY += 2 * delta * 80;
					} else if(camCenterY > 499.2f) {
						camCenterY -= 2 * delta * 80;
					}	
				}
					
				if(sw_level1_lockedCamAtEnd && !sw_level1_endLevel) {
					cameraLocked = true;
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level1_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level1_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
				}
				
				if(sw_level1_endLevel && !SoundFX.getMusic().isPlaying()) {
					transistionNextLevel(delta, 10);
				}				
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
			} else if(currentLevel == 11) {
				// The camera is held until scroll6. It moves right at 80 px/s from the point a
				// player passes x 544.
				if(!sw_level11_scroll6) {
					cameraLocked = true;
				}
				
				if(hasOnePlayerPassedPoint(544, 0)) {
					sw_level11_scroll1 = true;
				}
				
				if(sw_level11_scroll1 && !sw_level11_scroll6) {
					camCenterX += 1 * delta * 80;
				}
				
				// The vertical steps overlap the horizontal scroll, which keeps going. Y falls to
				// 912 after x 3360, rises to 1296 after x 5280, and falls to 1104 after x 6080.
				if(camCenterX >= 3360 && !sw_level11_scroll2) {
					sw_level11_scroll2 = true;
				}
				
				if(sw_level11_scroll2 && !sw_level11_scroll3) {
					camCenterY -= 1 * delta * 80;
				}				
				if(sw_level11_scroll2 && camCenterY <= 912 && !sw_level11_scroll3) {
					sw_level11_scroll3 = true;
				}
				
				if(sw_level11_scroll3 && camCenterX >= 5280 && !sw_level11_scroll4) {
					camCenterY += 1 * delta * 80;
				}
				if(sw_level11_scroll3 && camCenterY >= 1296) {
					sw_level11_scroll4 = true;
				}
				if(sw_level11_scroll4 && camCenterX >= 6080 && !sw_level11_scroll5) {
					camCenterY -= 1 * delta * 80;
				}
				if(sw_level11_scroll4 && camCenterY <= 1104) {
					sw_level11_scroll5 = true;
				}
				// At x 8832 the camera is released to follow the players. X is floored at 8832
				// from then on.
				if(sw_level11_scroll5 && camCenterX >= 8832 && !sw_level11_scroll6) {
					sw_level11_scroll6 = true;
					cameraLocked = false;
					needToCameraCorrect = true;
				}
				
				if(sw_level11_scroll6 && camCenterX < 8832) {
					camCenterX = 8832;
				}
				
				if(hasOnePlayerPassedPoint(10240, 0) && !sw_level1_lockedCamAtEnd) {
					sw_level11_scroll7 = true;
				}
				
				// The end pan moves both axes at 80 px/s and clamps to (10720, 2560). It locks
				// only when both axes have arrived.
				if(sw_level11_scroll7 && !sw_level1_lockedCamAtEnd) {
					cameraLocked = true;
					camCenterX += 1 * delta * 80;
					camCenterY += 1 * delta * 80;
					
					if(camCenterX > 10720) {
						camCenterX = 10720;
					}
					if(camCenterY > 2560) {
						camCenterY = 2560;
					}
					
					if(camCenterX >= 10720 && camCenterY >= 2560 && !sw_level1_lockedCamAtEnd) {
						sw_level1_lockedCamAtEnd = true;
					}
				}
					
				if(sw_level1_lockedCamAtEnd && !sw_level1_endLevel) {
					cameraLocked = true;
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level1_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level1_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
				}
				
				if(sw_level1_endLevel && !SoundFX.getMusic().isPlaying()) {
					transistionNextLevel(delta, 12);
				}				
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);				
			} else if(currentLevel == 12) { // demon boss
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getHell3SpaceshipsDestroyed()) {
					int numSpaceshipsRemaining = 0;
					
					// The achievement is set once no AlienSpaceship tile object is alive. It is
					// checked every frame until awarded.
					for(int i=0; i<tiledObjects.size; i++) {
						if(tiledObjects.get(i) instanceof AlienSpaceship) {
							if(((AlienSpaceship)tiledObjects.get(i)).isAlive()) {
								numSpaceshipsRemaining++;
							}
						}
					}
					
					if(numSpaceshipsRemaining == 0) {
						Global.achievementsAndStats.setHell3SpaceshipsDestroyed(true);
					}
				}
			
				if(!hasOnePlayerPassedPoint(4640, 0)) {
					
					if(hasOnePlayerPassedPoint(0, 1216+1536)) {
						showArrows(false, false, false, true, false);
					} else {
						showArrows(false, false, false, false, true);
					}
					
				} else {
					if(hasOnePlayerPassedPoint(0, 1216+1536)) {
						showArrows(false, false, false, false, true);
					} else {
						showArrows(true, false, false, false, false);
					}
				}
				
				// The boss is created once, when a player first passes the boss point.
				if(hasOnePlayerPassedPoint(6368, 4096) && !sw_level12_spawnedBoss) {
					sw_level12_bossObject = new DemonBoss(zombies.size, new Sprite(atlas.findRegion("DemonBossIdle")), Enemy.EnemyType.DemonBoss, 6336, 4384, true);
					zombies.add(sw_level12_bossObject);
					sw_level12_spawnedBoss = true;
				}
								
				if((hasOnePlayerPassedPoint(6368, 4096) || sw_level12_cameraPan) && !sw_level12_cameraLocked) { // pan to boss area
					cameraLocked = true;
					sw_level12_cameraPan = true;
					
					if(!sw_level12_bossSetup) {
						SoundFX.fadeOutCurrentTrack(delta);
						if(!bossWarningActive) {
							SoundFX.playBossWarning();
						}
						bossWarningActive = true;
					}
					
					// X is eased into 6448..6496. Y is snapped to 4416 once it reaches 4404, a 12
					// px jump.
					if(camCenterX < 6448) {
						camCenterX += 1 * delta * 80;
					} 
					if(camCenterX > 6496) {
						camCenterX -= 1 * delta * 80;
					} 
					if(camCenterY < 4404) {
						camCenterY += 1 * delta * 80;
					}
					
					if(camCenterY >= 4404) {
						camCenterY = 4416;	

						bossWarningActive = false;
						SoundFX.playMusic("data/music/boss_theme.ogg", true);
						sw_level12_cameraLocked = true;
					}
				}				
					
				if(!sw_level12_bossSetup && sw_level12_cameraLocked) { // locked boss area
					cameraLocked = true;
					sw_level12_bossSetup = true;
					sw_level12_bossAlive = true;
					
					// All Devil enemies are killed once, when the arena locks.
					for(int i=0; i < zombies.size; i++) {
						if(zombies.get(i) instanceof Devil) {
							zombies.get(i).die(false, null); // kill all devils when the boss fight starts
						}
					}
				} 
				
				if(sw_level12_bossAlive && sw_level12_cameraLocked) {
					cameraLocked = true;
					
					if(sw_level12_bossObject.isAlive() || sw_level12_bossObject.isSpawning()) {
						sw_level12_bossAlive = true;
					} else {
						sw_level12_bossAlive = false;
					}	
					
					if(!sw_level12_bossAlive && !sw_level12_endLevel) {
						for(Enemy z : zombies) {
							// despawn mobs on the current screen
							if(z.isAlive() || z.isSpawning()) {
								if(z.getRect().overlaps(cameraRect)) {
									z.setDiedToDistance(true);
									z.die(false, null);
								}							
							}
						}
						
						sw_level12_bossExploding = true;
						SoundFX.stopMusic();
						currentState = gameState.STAGE_CLEAR;
						
						if(SteamAPI.isSteamRunning()) {
							if(!Global.achievementsAndStats.isBoss3Beaten()) {
								Global.achievementsAndStats.setBoss3Beaten(true);
							}
							
							if(!Global.achievementsAndStats.getKilledBoss3Special() && !level12_lavaSpitterHasBeenKilled && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								Global.achievementsAndStats.setKilledBoss3Special(true);
							}
							
							if(!Global.achievementsAndStats.getHardmodeHell() && Global.GAME_MODE == Global.GameMode.HARD && !Global.CHEATING) {
								Global.achievementsAndStats.setHardmodeHell(true);
							}
							
							if(!Global.achievementsAndStats.getCC1Hell() && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimeContinuedThisZone() != 0 || Player.getPlayer(1).getTimeContinuedThisZone() != 0) {
									usedContinue = true;
								}
								
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1Hell(true);
								}
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
						}
						
						// Level 3 is unlocked whether or not Steam is running.
						Global.unlockLevel(3);
					}
				}				
				
				if(sw_level12_bossExploding) {
					cameraLocked = true;
					sw_level12_bossExplosionDelta += delta;
					if(sw_level12_bossExplosionDelta >= 0.1f) {
						sw_level12_bossExplosionDelta = 0;
						sw_level12_explosionCount++;
						// Explosions are placed from -60 to width - 1 px off the boss X, and 40 to
						// height/2 + 79 px above its Y.
						float randX = sw_level12_bossObject.getX() + random.nextInt((int)sw_level12_bossObject.getWidth() + 60) - 60;
						float randY = sw_level12_bossObject.getY() + random.nextInt((int)sw_level12_bossObject.getHeight()/2 + 40) + 40;
						explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));																
					}
					// This is the same 32-blast rule as the other bosses, with one medal per
					// active player.
					if(sw_level12_explosionCount == 32) {
						SoundFX.playMusic("data/music/boss_fanfare.ogg", false);
						sw_level12_bossExploding = false;
						sw_level12_endLevel = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								player.setMedalsEarned(player.getMedalsEarned()+1);
							}
						}
					} 
				}

				// The transition runs once the fanfare stops, or while a cutscene index is set.
				if(sw_level12_endLevel && (!SoundFX.getMusic().isPlaying() || playScene != -1)) {
					cameraLocked = true;
					transistionNextLevel(delta, 13);
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
				
			} else if(currentLevel == 13) {
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getAlien1LaserCannon()) {
					for(int i=0; i < tiledObjects.size; i++) {
						// Pressing switch 5 alone is enough here, unlike the two-switch check in
						// level 7.
						if(tiledObjects.get(i) instanceof ButtonFloor && ((ButtonFloor)tiledObjects.get(i)).isPressed()) {
							if(((ButtonFloor)tiledObjects.get(i)).getSwitchId() == 5) {
								Global.achievementsAndStats.setAlien1LaserCannon(true);
							}
						}
					}
				}			
			
				// This level reuses the level-8 room arrays with indices 0..5. Each call continues
				// while its cameraPan entry is set, even after the player trigger stops holding.
				if(sw_level8_cameraPan[0] || (!sw_level8_killedEnemies[0] && hasOnePlayerPassedPoint(0, 864))) {
					lockRoomLogic(0, 39.5f, -1, false, false, 24.5f, 33.5f, delta);
				}
				
				if(sw_level8_cameraPan[1] || (!sw_level8_killedEnemies[1] && hasOnePlayerPassedBelowPoint(-1, 528))) {
					lockRoomLogic(1, 58.5f, 0, true, false, 74, 8.5f, delta);
				}
				
				if(sw_level8_cameraPan[2] || (sw_level8_killedEnemies[0] && sw_level8_killedEnemies[1] && hasOnePlayerPassedPoint(3808, 1760))) {
					lockRoomLogic(2, 125, -1, false, true, 123, 61.5f, delta);
				}
				
				if(sw_level8_cameraPan[3] || (sw_level8_killedEnemies[0] && sw_level8_killedEnemies[1] && hasOnePlayerPassedBelowPoint(4000, 704))) {
					lockRoomLogic(3, 119, 16.5f, true, true, 123, 25.5f, delta);
				}
				
				// Rooms 4 and 5 have no position trigger here. They are driven every frame once
				// rooms 0 and 1 are cleared.
				if(sw_level8_cameraPan[4] || (sw_level8_killedEnemies[0] && sw_level8_killedEnemies[1])) {
					lockRoomLogic(4, 147, 57.5f, true, true, 157, 67, delta);
				}
				
				if(sw_level8_cameraPan[5] || (sw_level8_killedEnemies[0] && sw_level8_killedEnemies[1])) {
					lockRoomLogic(5, 192.5f, 0, true, false, 208.5f, 12.5f, delta);
				}
				
				// The last room locks the camera, and clearing it plays the fanfare once.
				if(sw_level8_cameraLocked[5]) { // last room locked
					cameraLocked = true;
					
					if(getEnemiesLeftOnScreen(true) <= 0 && !sw_level13_endLevel) {
						SoundFX.stopSoundFX();						
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						currentState = gameState.STAGE_CLEAR;
						sw_level13_endLevel = true;
					}
					
					if(sw_level13_endLevel && !SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 14);						
					}				
				}			
				
				// The alien loop restarts whenever nothing is playing before the stage ends.
				if(!SoundFX.getMusic().isPlaying() && !sw_level13_endLevel) {
					SoundFX.playMusic("data/music/level4_alien_loop.ogg", true);
				}	
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0); 
				
			} else if(currentLevel == 15) {
				
				// The room column sets the camera X. For example, column -1 gives 1440, 0 gives
				// 2400 and +1 gives 3360. Y is tracked separately, because stage scrolling moves
				// it freely.
				int currentCamCenterX = 2400 + sw_level13_roomsFromCenterHorizontal*960;
				
				cameraLocked = true;
				
				// Outside room-to-room mode the camera X is snapped to the column. That undoes any
				// drift left by a horizontal scroll.
				if(!scrolling && !sw_level13_zeldaMode) {
					camCenterX = currentCamCenterX;
				}
				
				// Each stage climbs to a fixed height (1344, 3008, 4640) at 80 px/s. The
				// room-to-room mode then takes over, with Y stored as a whole number.
				if(!sw_level13_zeldaMode && !sw_level13_scrolling2 && !sw_level13_scrolling3) {
					if(hasOnePlayerPassedPoint(0, 288) || sw_level13_scrolling1) {
						sw_level13_scrolling1 = true;
						scrolling = true;
						surpriseMode = true;
						
						if(camCenterY < 1344) {
							camCenterY += 1 * delta * 80;
						} else {
							scrolling = false;
							sw_level13_zeldaMode = true;
							camCenterY = 1344;
							sw_level13_currentCamCenterY = (int)camCenterY; // avoid float precision problems
						}			
					}
				}		
				
				if(!sw_level13_zeldaMode && sw_level13_scrolling2 && !sw_level13_scrolling3) {
					scrolling = true;
					surpriseMode = true;
					
					if(camCenterY < 3008) {
						camCenterY += 1 * delta * 80;
					} else {
						scrolling = false;
						sw_level13_zeldaMode = true;
						camCenterY = 3008;
						sw_level13_currentCamCenterY = (int)camCenterY; // avoid float precision problems
					}
				}
				
				if(!sw_level13_zeldaMode && sw_level13_scrolling3 && !sw_level13_finalRoom) {
					scrolling = true;
					surpriseMode = true;
					
					if(camCenterY < 4640) {
						camCenterY += 1 * delta * 80;
					} else {
						scrolling = false;
						
						sw_level13_zeldaMode = true;
						camCenterY = 4640;
						sw_level13_currentCamCenterY = (int)camCenterY; // avoid float precision problems
					}
					
				}
				
				if(sw_level13_finalRoom) {
					for(Player player : Player.getPlayers()) {
						if(player.isActive()) {
							player.setRotation(0);
							player.setFeetRotation(0);
							player.setFreezeRotation(true);
						}						
					}
					for(Enemy e : zombies) {
						if(e.isInvader()) {
							e.setInvaderMovedThisFrame(false);
						}
					}
					
					// The final room sits 576 px above the last stored Y. Rotation is frozen while
					// the camera moves up to it at 1280 px/s.
					if(camCenterY < sw_level13_currentCamCenterY + 576) {
						camCenterY += 16 * delta * 80;
					} 
					if(camCenterY > sw_level13_currentCamCenterY + 576) {
						camCenterY = sw_level13_currentCamCenterY + 576;
					}
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level13_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level13_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
					
					if(sw_level13_endLevel && !SoundFX.getMusic().isPlaying()) {
						// In the DEMO build the next level is 14, not 16.
						if(!Global.DEMO) {
							transistionNextLevel(delta, 16);
						} else {
							transistionNextLevel(delta, 14);
						}
					}
				}
				
				if(sw_level13_zeldaMode) {
					
					// The door lines shift by 960 for each column. Right is 896 px past left.
					// Players are pushed until they are 8*12.8 = 102.4 px beyond the door line.
					float playerPointLeft = 1936 + sw_level13_roomsFromCenterHorizontal*960;
					float playerPointRight = 1936 + 896 + sw_level13_roomsFromCenterHorizontal*960;
					float playerPointUp = camCenterY + 224;
				
					// While the camera is still, players already beyond a door line are kept
					// moving outward until they pass the push margin. This stops them standing in
					// a doorway.
					if(!scrolling) {
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < playerPointLeft - 8*12.8f) {
								player.setX(player.getX() - 4 * 80 * delta); // keep player moving in opposite direction until they pass the door
							}
						}
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() > playerPointRight + 8*12.8f) {
								player.setX(player.getX() + 4 * 80 * delta); // keep player moving in opposite direction until they pass the door
							}
						}
					}
					
					// Only one of left, right and up may run at a time. Each one also continues
					// once started, even if the player steps back.
					if(!sw_level13_scrolling_right && !sw_level13_scrolling_up) {
						if(hasOnePlayerPassedBelowPoint(playerPointLeft, -1) || sw_level13_scrolling_left) {
							scrolling = true;
							sw_level13_scrolling_left = true;
							
							if(camCenterX > currentCamCenterX - 960) {
								
								// A player still on the near side is moved onto the other player's
								// position. That way both players end up in the new room.
								if(Player.getPlayer(0).getX() > playerPointLeft) {
									Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
								}
								if(Player.getPlayer(1).getX() > playerPointLeft) {
									Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
								}
								// move with player
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										if(player.getX() > playerPointLeft - 8*12.8f) {
											player.setAllowedToMove(false);
											player.setX(player.getX() - 4 * 80 * delta);
										} else {
											player.setAllowedToMove(true);
										}
									}
								}
								camCenterX -= 16 * delta * 80;
							} else {								
								camCenterX = currentCamCenterX - 960;
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										player.setAllowedToMove(true);
									}
								}
								
								// kill aliens
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
								
								surpriseMode = true;
								scrolling = false;
								// The column changes only after the camera has arrived.
								// currentCamCenterX keeps its old value for the rest of this
								// frame.
								sw_level13_roomsFromCenterHorizontal--;
								sw_level13_scrolling_left = false;
							}
						}
					}
					
					if(!sw_level13_scrolling_left && !sw_level13_scrolling_up) {
						if(hasOnePlayerPassedPoint(playerPointRight, 0) || sw_level13_scrolling_right) {
							scrolling = true;
							sw_level13_scrolling_right = true;
							
							if(camCenterX < currentCamCenterX + 960) {
								
								if(Player.getPlayer(0).getX() < playerPointRight) {
									Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
								}
								if(Player.getPlayer(1).getX() < playerPointRight) {
									Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
								}
								// move with player
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										if(player.getX() < playerPointRight + 8*12.8f) {
											player.setAllowedToMove(false);
											player.setX(player.getX() + 4 * 80 * delta);
										} else {
											player.setAllowedToMove(true);
										}
									}
								}
								camCenterX += 16 * delta * 80;
							} else {							
								camCenterX = currentCamCenterX + 960;
								
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										player.setAllowedToMove(true);
									}
								}
								
								// kill aliens		
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
								
								surpriseMode = true;
								scrolling = false;
								sw_level13_roomsFromCenterHorizontal++;
								sw_level13_scrolling_right = false;
							}
						}
					}
					
					if(!sw_level13_scrolling_left && !sw_level13_scrolling_right) {				
						if(hasOnePlayerPassedPoint(0, playerPointUp) || sw_level13_scrolling_up) {
							scrolling = true;
							sw_level13_scrolling_up = true;
							
							if(camCenterY < sw_level13_currentCamCenterY + 544) {
								
								if(Player.getPlayer(0).getY() < sw_level13_currentCamCenterY + 224) {
									Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
								}
								if(Player.getPlayer(1).getY() < sw_level13_currentCamCenterY + 224) {
									Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
								}
								// move with player
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										if(player.getY() < sw_level13_currentCamCenterY + 256 + 99.2f) {
											player.setAllowedToMove(false);
											player.setY(player.getY() + 4 * 80 * delta);
										} else {
											player.setAllowedToMove(true);
										}
									}
								}
								// An up scroll out of the last stage room marks the final room as
								// being scrolled into. finalRoom itself is set only when the
								// scroll completes.
								if(sw_level13_scrolling3 && !sw_level13_finalRoom) {
									sw_level13_finalRoomScrolling = true;
								}
								
								camCenterY += 16 * delta * 80;
							} else {								
								camCenterY = sw_level13_currentCamCenterY + 544;
								
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										player.setAllowedToMove(true);
									}
								}
								
								// kill aliens
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
								
								surpriseMode = true;
								scrolling = true;
								sw_level13_zeldaMode = false;
								sw_level13_scrolling_up = false;
								// Check the stage flags from the last to the first. Each exit from
								// a room then advances exactly one stage. In the reverse order,
								// setting scrolling2 would let scrolling3, and then finalRoom,
								// turn on in the same frame.
								if(sw_level13_scrolling3) {
									sw_level13_finalRoom = true;
								}
								if(sw_level13_scrolling2) {
									sw_level13_scrolling3 = true;
								}
								if(sw_level13_scrolling1) {
									sw_level13_scrolling2 = true;
								}
							}
						}
					}
				}
				
				if(!SoundFX.getMusic().isPlaying() && !sw_level13_endLevel) {
					SoundFX.playMusic("data/music/level4_alien_loop.ogg", true);
				}	
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				
			} else if(currentLevel == 16) {
				
				// Both axes are indexed here. Column c and row r give a camera center of (2400 +
				// c*960, 288 + r*544). For example, (0, 5) gives (2400, 3008), which is the exit
				// room checked below.
				int currentCamCenterX = 2400 + sw_level13_roomsFromCenterHorizontal*960;
				// Rows here are 544 px apart, the same as the vertical scroll distance.
				int currentCamCenterY = 288 + sw_level13_roomsFromBottomVertical*544;
				
				if(!scrolling) {
					camCenterX = currentCamCenterX;
					camCenterY = currentCamCenterY;
				}
				
				cameraLocked = true;
				
				float playerPointLeft = 1936 + sw_level13_roomsFromCenterHorizontal*960;
				float playerPointRight = 1936 + 912 + sw_level13_roomsFromCenterHorizontal*960;
				float playerPointUp = 496 + sw_level13_roomsFromBottomVertical*544;
				float playerPointDown = 32 + sw_level13_roomsFromBottomVertical*544;
				
				// The secret flags latch on, so the rooms can be found in any order across frames.
				// The achievement needs all three.
				if(SteamAPI.isSteamRunning()) {
					if(sw_level13_roomsFromCenterHorizontal == 1 && sw_level13_roomsFromBottomVertical == 2) {
						sw_level16_secret1found = true;
					}
					if(sw_level13_roomsFromCenterHorizontal == -1 && sw_level13_roomsFromBottomVertical == 2) {
						sw_level16_secret2found = true;
					}
					if(sw_level13_roomsFromCenterHorizontal == -1 && sw_level13_roomsFromBottomVertical == 4) {
						sw_level16_secret3found = true;
					}
				}
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getAlien3LaserSecrets() && sw_level16_secret1found && sw_level16_secret2found && sw_level16_secret3found) {
					Global.achievementsAndStats.setAlien3LaserSecrets(true);
				}
				
				// The four directions exclude each other, so the room counters change by at most
				// one per scroll.
				if(!sw_level13_scrolling_right && !sw_level13_scrolling_up && !sw_level13_scrolling_down) {
					if(hasOnePlayerPassedBelowPoint(playerPointLeft, -1) || sw_level13_scrolling_left) {
						scrolling = true;
						sw_level13_scrolling_left = true;
											
						if(camCenterX > currentCamCenterX - 960) {
							
							if(Player.getPlayer(0).getX() > playerPointLeft) {
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() > playerPointLeft) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									if(player.getX() > playerPointLeft - 8*12.8f) {
										player.setAllowedToMove(false);
										player.setX(player.getX() - 4 * 80 * delta);
									} else {
										player.setAllowedToMove(true);
									}
								}
							}
							camCenterX -= 16 * delta * 80;
						} else {
							if(camCenterX <= currentCamCenterX - 960) {
								camCenterX = currentCamCenterX - 960;
							}
							
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									player.setAllowedToMove(true);
								}
							}
							
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
							
							surpriseMode = true;
							scrolling = false;
							sw_level13_roomsFromCenterHorizontal--;
							sw_level13_scrolling_left = false;
							
						}
					}
				}
				
				if(!sw_level13_scrolling_left && !sw_level13_scrolling_up && !sw_level13_scrolling_down) {
					if(hasOnePlayerPassedPoint(playerPointRight, 0) || sw_level13_scrolling_right) {
						scrolling = true;
						sw_level13_scrolling_right = true;
											
						if(camCenterX < currentCamCenterX + 960) {
							
							if(Player.getPlayer(0).getX() < playerPointRight) {
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < playerPointRight) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									if(player.getX() < playerPointRight + 8*12.8f) {
										player.setAllowedToMove(false);
										player.setX(player.getX() + 4 * 80 * delta);
									} else {
										player.setAllowedToMove(true);
									}
								}
							}
							camCenterX += 16 * delta * 80;
						} else {
							if(camCenterX >= currentCamCenterX + 960) {
								camCenterX = currentCamCenterX + 960;
							}
							
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									player.setAllowedToMove(true);
								}
							}
							
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
							
							surpriseMode = true;
							scrolling = false;
							sw_level13_roomsFromCenterHorizontal++;
							sw_level13_scrolling_right = false;
							
						}
					}
				}
				
				if(!sw_level13_scrolling_left && !sw_level13_scrolling_right && !sw_level13_scrolling_down) {
					if(hasOnePlayerPassedPoint(0, playerPointUp) || sw_level13_scrolling_up) {
						scrolling = true;
						sw_level13_scrolling_up = true;
						
						if(camCenterY < currentCamCenterY + 544) {
							
							if(Player.getPlayer(0).getY() < playerPointUp) {
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < playerPointUp) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									if(player.getY() < playerPointUp + 9*12.8f) {
										player.setAllowedToMove(false);
										player.setY(player.getY() + 4 * 80 * delta);
									} else {
										player.setAllowedToMove(true);
									}
								}
							}
							camCenterY += 16 * delta * 80;
						} else {
							if(camCenterY >= currentCamCenterY + 544) {
								camCenterY = currentCamCenterY + 544;
							}
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									player.setAllowedToMove(true);
								}
							}
							
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
							
							surpriseMode = true;
							scrolling = false;
							sw_level13_roomsFromBottomVertical++;
							sw_level13_scrolling_up = false;
						}
					}
				}
				
				if(!sw_level13_scrolling_left && !sw_level13_scrolling_right && !sw_level13_scrolling_up) {
					if(hasOnePlayerPassedBelowPoint(-1, playerPointDown) || sw_level13_scrolling_down) {
						scrolling = true;
						sw_level13_scrolling_down = true;
						
						if(camCenterY > currentCamCenterY - 544) {
							
							if(Player.getPlayer(0).getY() > playerPointDown) {
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() > playerPointDown) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									if(player.getY() < playerPointDown + 99.2f) {
										player.setAllowedToMove(false);
										player.setY(player.getY() - 4 * 80 * delta);
									} else {
										player.setAllowedToMove(true);
									}
								}
							}
							camCenterY -= 16 * delta * 80;
						} else {
							if(camCenterY <= currentCamCenterY - 544) {
								camCenterY = currentCamCenterY - 544;
							}
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									player.setAllowedToMove(true);
								}
							}
							
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
							
							surpriseMode = true;
							scrolling = false;
							// The row counter can fall back, so lower rooms can be visited again.
							sw_level13_roomsFromBottomVertical--;
							sw_level13_scrolling_down = false;
						}
					}
				}
				
				// The stage ends only in column 0, row 5, once that screen is clear.
				if(sw_level13_roomsFromCenterHorizontal == 0 && sw_level13_roomsFromBottomVertical == 5) {
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level13_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level13_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
					
					if(sw_level13_endLevel && !SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 17);
					}
				}
				
				if(!SoundFX.getMusic().isPlaying() && !sw_level13_endLevel) {
					SoundFX.playMusic("data/music/level4_alien_loop.ogg", true);
				}	
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				
			} else if(currentLevel == 17) { // alien boss
				// Rooms here are 960 px wide and 544 px tall. For example, column 0, row 10 gives
				// a camera center of (480, 5728).
				int currentCamCenterX = 480 + sw_level13_roomsFromCenterHorizontal*960;
				int currentCamCenterY = 288 + sw_level13_roomsFromBottomVertical*544;
				
				if(!scrolling) {
					camCenterX = currentCamCenterX;
					camCenterY = currentCamCenterY;
				}
				
				cameraLocked = true;
				
				float playerPointUp = 496 + sw_level13_roomsFromBottomVertical*544;
				
				// spawn boss "head" segment
				if(!sw_level17_spawnedBoss) {						
					// The arm segments are added to zombies right after the head. All enemy passes
					// (movement, screen checks, kills) therefore see them as ordinary enemies.
					sw_level17_bossObject = new AlienBoss(-666, new Sprite(new TextureRegion(atlas.findRegion("AlienBoss_Head"))), Enemy.EnemyType.AlienBoss, 406, 5720, true);
					zombies.add(sw_level17_bossObject);
					
					AlienBossArmSegment[] armSegmentsLeft = sw_level17_bossObject.getAlienBossArmSegmentsLeft();
					for(AlienBossArmSegment s : armSegmentsLeft) {
						zombies.add(s);
					}
					AlienBossArmSegment[] armSegmentsRight = sw_level17_bossObject.getAlienBossArmSegmentsRight();
					for(AlienBossArmSegment s : armSegmentsRight) {
						zombies.add(s);
					}				
					
					sw_level17_spawnedBoss = true;
				}
				
				// Boss setup happens once, when the camera has stopped in row 10.
				if(!sw_level17_bossSetup && !scrolling && sw_level13_roomsFromBottomVertical == 10) { // arrived in the boss room
					cameraLocked = true;
					sw_level17_bossSetup = true;
					sw_level17_bossAlive = true;
				} 

				if(sw_level17_bossAlive) {
					if(!SoundFX.getMusic().isPlaying()) {
						// The final boss theme starts at half volume. It is started only when no
						// music is playing, so it does not restart every frame.
						SoundFX.getMusic().setVolume(.5f);
						SoundFX.playMusic("data/music/final_boss_theme.ogg", true);
						bossWarningActive = false;
					}
					if(sw_level17_bossColorValue < 1) {
						sw_level17_bossColorValue += delta * 0.33f;
						if(sw_level17_bossColorValue > 1) {
							sw_level17_bossColorValue = 1;
						}
					}
				}
				
				// Up-scrolling is the only room change here. It starts once a player passes the
				// top of the current row, and never from row 10, which is the boss room. Row 9 is
				// the approach to the boss.
				if(!sw_level13_scrolling_left && !sw_level13_scrolling_right && !sw_level13_scrolling_down && (hasOnePlayerPassedPoint(0, playerPointUp) || sw_level13_scrolling_up) && sw_level13_roomsFromBottomVertical != 10) {
					// When leaving row 9, the music and backdrop fade out at 0.33 per second,
					// clamped at 0. The camera rises at 160 px/s instead of 1280 px/s, and players
					// are not pushed along.
					if(sw_level13_roomsFromBottomVertical == 9) {
						SoundFX.fadeOutCurrentTrack(delta);
						sw_level17_backdropFadeoutValue -= delta * 0.33f;
						if(sw_level17_backdropFadeoutValue < 0) {
							sw_level17_backdropFadeoutValue = 0;
						}
					}
					
					scrolling = true;
					sw_level13_scrolling_up = true;
					
					if(camCenterY < currentCamCenterY + 544) {
						
						if(Player.getPlayer(0).getY() < playerPointUp) {
							Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
						}
						if(Player.getPlayer(1).getY() < playerPointUp) {
							Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
						}
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								if(player.getY() < playerPointUp + 9*12.8f) {
									if(sw_level13_roomsFromBottomVertical != 9) {
										player.setAllowedToMove(false);
										player.setY(player.getY() + 4 * 80 * delta);
									}
								} else {
									player.setAllowedToMove(true);
								}
							}
						}
						
						if(sw_level13_roomsFromBottomVertical == 9) {
							camCenterY += 2 * delta * 80;
							if(!bossWarningActive) {
								SoundFX.playBossWarning();
							}
							bossWarningActive = true;
						} else {
							camCenterY += 16 * delta * 80;
						}						
					} else {
						if(camCenterY >= currentCamCenterY + 544) {
							camCenterY = currentCamCenterY + 544;
						}
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								player.setAllowedToMove(true);
							}
						}
						
						for(Enemy z : zombies) {
							if(z instanceof AlienBaby) {
								if(z.isAlive() || z.isSpawning()) {
									if(z.getRect().overlaps(cameraRect)) {
										z.setDiedToDistance(true);
										z.die(false, null);
									}							
								}
							}
						}
						
						surpriseMode = true;
						scrolling = false;
						sw_level13_roomsFromBottomVertical++;
						sw_level13_scrolling_up = false;
					}
				}
				
				// first phase of the boss fight
				if(sw_level17_bossAlive && sw_level13_roomsFromCenterHorizontal == 0 && sw_level13_roomsFromBottomVertical == 10) {
					sw_level17_backdropFadeoutValue = 0;
					
					// Phase 1 ends when getHpPhase1() reaches 0, not getHp(). The remaining HP is
					// used by phase 2.
					if(sw_level17_bossObject.getHpPhase1() > 0 || sw_level17_bossObject.isSpawning()) {
						sw_level17_bossAlive = true;
					} else {
						sw_level17_bossAlive = false;
					}
					
					if(!sw_level17_bossAlive) {
						SoundFX.stopSoundFX();
						SoundFX.stopMusic();
						
						sw_level17_bossObject.setPhase(3);
						sw_level17_bossObject.setLasersActive(false);
						sw_level17_bossObject.setHitboxHarmsPlayer(false);
						sw_level17_bossObject.setCurrentAnimationSet(AlienBoss.ANIMATION.IDLE);
						sw_level17_bossObject.resetBothTentacleStates();
												
						// remove all blocks
						for(int i = tiledObjects.size-1; i >= 0; i--) {
							if(tiledObjects.get(i) instanceof Block) {
								tiledObjects.removeIndex(i);
							}
						}
						
						// kill all enemies on map (except boss head and arms)
						for(Enemy z : zombies) {
							if(!(z instanceof AlienBoss) && !(z instanceof AlienBossArmSegment)) {
								if(z.isAlive() || z.isSpawning()) {
									z.setDiedToDistance(true);
									z.die(false, null);
								}							
							}
						}
						
						sw_level17_bossExploding = true;
						SoundFX.playAlienBossDie();
					}	
				}
				
				if(sw_level17_bossExploding) {
					cameraLocked = true;
					sw_level17_bossExplosionDelta += delta;
					if(sw_level17_bossExplosionDelta >= 0.1f) {
						sw_level17_bossExplosionDelta = 0;
						sw_level17_explosionCount++;
						float randX = sw_level17_bossObject.getX() + random.nextInt((int)sw_level17_bossObject.getWidth() + 60) - 60;
						float randY = sw_level17_bossObject.getY() + random.nextInt((int)sw_level17_bossObject.getHeight()/2 + 40) + 40;
						explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));																
					}
					// Resetting the timer, the count and the color here lets phase 2 reuse them.
					// The color then fades back up from 0 before phase 2 becomes active.
					if(sw_level17_explosionCount >= 32) {
						sw_level17_bossExploding = false;
						sw_level17_bossPhase2Setup = true;
						sw_level17_bossExplosionDelta = 0;
						sw_level17_explosionCount = 0;
						sw_level17_bossColorValue = 0;
						sw_level17_bossObject.setHitboxHarmsPlayer(false);
						sw_level17_bossObject.setArmSegmentHitboxHarmsPlayer(false);
					} 
				}
				
				if(sw_level17_bossPhase2Setup) {
					sw_level17_deltaBossPhase2Start += delta;
					
					// Phase 2 waits more than 4 s after the first explosion sequence ends. The
					// color then rises at 0.33 per second, so it reaches 1 about 3 s later and
					// phase 2 turns active.
					if(sw_level17_deltaBossPhase2Start > 4 && !sw_level17_bossPhase2Active) {
						if(sw_level17_deltaBossPhase2Start > 1.5f) {
							if(!sw_level17_playedNotDeadYetSfx) {
								sw_level17_playedNotDeadYetSfx = true;
								SoundFX.playAlienBossWail();
							}
						}
						
						if(!SoundFX.getMusic().isPlaying()) {
							SoundFX.playMusic("data/music/final_boss_theme_fast.ogg", true);
						}
						if(sw_level17_bossColorValue < 1) {
							sw_level17_bossColorValue += delta * 0.33f;
							if(sw_level17_bossColorValue > 1) {
								sw_level17_bossColorValue = 1;
							}
						}
						
						if(sw_level17_bossColorValue >= 1) {
							sw_level17_bossPhase2Setup = false;
							sw_level17_bossPhase2Active = true;
						}
					}
				}
				
				if(sw_level17_bossPhase2Active) { // second phase of the boss fight
					if(sw_level17_bossObject.getHp() > 0) {
						sw_level17_bossPhase2Active = true;
					} else {
						sw_level17_bossPhase2Active = false;
					}				
					
					if(!sw_level17_bossPhase2Active && !sw_level17_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.stopMusic();
						SoundFX.playAlienBossDie();
						
						// Slimes are counted in the same pass that kills them. The count is taken
						// before die() is called on each one, and the achievement needs 3 or more
						// alive.
						int slimesAlive = 0;
						
						for(int i=0; i<zombies.size; i++) {
							if(zombies.get(i) instanceof Slime) {
								if(zombies.get(i).isAlive()) {
									slimesAlive++;	
								}
							}
							if(zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {
								zombies.get(i).die(false, null);
							}
						}
						
						if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getKilledBoss4Special() && slimesAlive >= 3 && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
							Global.achievementsAndStats.setKilledBoss4Special(true);
						}
						
						sw_level17_bossExploding2 = true;
					}
				}
				
				// The final explosion sequence runs only while no cutscene is queued.
				// explosionCount was reset to 0 when phase 2 was set up, so it counts again from
				// the first blast.
				if(sw_level17_bossExploding2 && playScene == -1) {
					cameraLocked = true;
					sw_level17_bossExplosionDelta += delta;
					
					// Past 32 blasts the timer gains delta twice per frame, so blasts come every
					// 0.05 s instead of every 0.1 s. For example, 31 blasts around the boss take
					// about 3.1 s, and the next 32 across the screen take about 1.6 s.
					if(sw_level17_explosionCount > 32) {
						sw_level17_bossExplosionDelta += delta;
					}
					
					if(sw_level17_bossExplosionDelta >= 0.1f) {
						sw_level17_bossExplosionDelta = 0;
						sw_level17_explosionCount++;
						// The count is raised before this test, so counts 1..31 hit the boss body.
						// Counts 32..63 and 64 onward land at random points inside the camera
						// rect.
						if(sw_level17_explosionCount < 32) {
							float randX = sw_level17_bossObject.getX() + random.nextInt((int)sw_level17_bossObject.getWidth() + 60) - 60;
							float randY = sw_level17_bossObject.getY() + random.nextInt((int)sw_level17_bossObject.getHeight()/2 + 40) + 40;
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));
						} else if(sw_level17_explosionCount >= 32 && sw_level17_explosionCount < 64) {
							float randX = cameraRect.x + random.nextInt((int)cameraRect.width);
							float randY = cameraRect.y + random.nextInt((int)cameraRect.height);
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large, true, sw_level17_explosionCount));
						} else if(sw_level17_explosionCount >= 64) {
							float randX = cameraRect.x + random.nextInt((int)cameraRect.width);
							float randY = cameraRect.y + random.nextInt((int)cameraRect.height);
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large, true, sw_level17_explosionCount));
						}
					}
					// Count 64 starts the fanfare and rewards once. Those are guarded by
					// sw_level17_endLevel, which is set right after them.
					if(sw_level17_explosionCount == 64) {
						if(!sw_level17_endLevel) {
							SoundFX.playMusic("data/music/final_boss_fanfare.ogg", false);
							currentState = gameState.STAGE_CLEAR;
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.isBoss4Beaten()) {
								Global.achievementsAndStats.setBoss4Beaten(true);
							}
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getHardmodeMothership() && Global.GAME_MODE == Global.GameMode.HARD && !Global.CHEATING) {
								Global.achievementsAndStats.setHardmodeMothership(true);
							}
							
							// The zone counters are cleared after the check, so later zones start
							// from zero.
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getCC1Mothership() && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimeContinuedThisZone() != 0 || Player.getPlayer(1).getTimeContinuedThisZone() != 0) {
									usedContinue = true;
								}
														
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1Mothership(true);
								} 
								
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
							
							// The full-game award looks at total continues, not zone continues.
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getCC1FullGame() && Global.STARTED_FROM_CITY && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimesContinued() != 0 || Player.getPlayer(1).getTimesContinued() != 0) {
									usedContinue = true;
								}
								
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1FullGame(true);
								}
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
							
							// The chainsaw achievement needs a run started from the city with
							// cheat weapon 8, outside EASY.
							if(SteamAPI.isSteamRunning() && Global.STARTED_FROM_CITY && Global.CHEAT_WEAPON == 8 && Global.GAME_MODE != Global.GameMode.EASY && !Global.achievementsAndStats.getChainsawMassacreAchieved()) {
								Global.achievementsAndStats.setChainsawMassacreAchieved(true);
							}
							
							// On EASY, level 4 is never unlocked.
							if(Global.GAME_MODE != Global.GameMode.EASY) {
								Global.unlockLevel(4);
							}
						}
						sw_level17_endLevel = true;
					}
				}
				
				// Each active player gets one medal for finishing, plus one more if they never
				// continued. Then they go to highscore entry or to game over.
				if(sw_level17_endLevel && !SoundFX.getMusic().isPlaying()) {
					if(!sw_level_sentPlayersToHighscore) {
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								if(player.getTimesContinued() == 0) {
									player.setMedalsEarned(player.getMedalsEarned()+1);
								}
								
								player.setMedalsEarned(player.getMedalsEarned()+1);
								
								if(player.isHighScoreEligibile(true)) {
									player.setPlayerState(Player.PlayerState.EnterHighscore);
								} else {
									setPlayerGameOver(player);
									player.setDeltaGameOver(12);
									player.setIsActive(false);
								}
							}
						}
						sw_level_sentPlayersToHighscore = true;
					}
					
					if(sw_level_sentPlayersToHighscore && !Player.getPlayer(0).isActive() && !Player.getPlayer(1).isActive()) {
						// The screen fades out over 1 s before cutscene 9 is queued. Credits and
						// stat counters follow only after doneWithScene becomes true.
						if(!doneWithScene) { // for cutscene playing
							deltaFadeoutAlpha += delta;
							if(deltaFadeoutAlpha > 1) { 
								deltaFadeoutAlpha = 1;
								if(playScene == -1) {
									playScene = 9;
								}
							}
						} else {
							SoundFX.stopSoundFX();
							SoundFX.stopMusic();
							Global.prefsStats.putInteger("alien4completed", Global.prefsStats.getInteger("alien4completed", 0)+1);
							Global.prefsStats.putInteger("alienBossKilled", Global.prefsStats.getInteger("alienBossKilled", 0)+1);
							Global.prefsStats.flush();
							
							game.setScreen(new CreditsScreen(game, false));
						}
					}
				}
				
				// The level loop restarts only while the backdrop is fully shown. That keeps it
				// from starting again during the row-9 fade or the boss fight.
				if(!SoundFX.getMusic().isPlaying() && !sw_level17_endLevel && sw_level17_backdropFadeoutValue == 1) {
					SoundFX.playMusic("data/music/level4_alien_loop.ogg", true);
				}	
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0); 
			}
		}
	}
	
}
