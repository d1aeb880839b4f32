package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.Alien;
import org.sytevik.actors.enemies.AlienBlue;
import org.sytevik.actors.enemies.AlienHulk;
import org.sytevik.actors.enemies.Devil;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Enemy.EnemyType;
import org.sytevik.actors.enemies.Hoverbot;
import org.sytevik.actors.enemies.HoverbotBulletstorm;
import org.sytevik.actors.enemies.Imp;
import org.sytevik.actors.enemies.ImpTeleporting;
import org.sytevik.actors.enemies.Minebot;
import org.sytevik.actors.enemies.Roach;
import org.sytevik.actors.enemies.SuperZombie;
import org.sytevik.actors.enemies.Zombie;
import org.sytevik.global.Global;
import org.sytevik.global.Global.GameMode;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;

public class MobSpawner extends Breakable {

	public enum SpawnerType {ZOMBIE, ROBOT, ALIEN, DEMON};
	
	float deltaSpawnNewZombie;
	float newSpawnTime;
	float hpRegenTime;
	Random random;
	SpawnerType spawnerType;
	Array<Enemy> zombiesSpawned;
	int totalSpawned;
	int maxSpawn;
	int maxSpecialSpawn;
	boolean arenaMode;
	float deltaRespawnDelay;
	boolean regening;
	// Robot Spawner stuff
	boolean hasSpawningAnimation;
	boolean doneWithSpawningAnimation;
	float deltaSpawningAnimation;
	
	boolean deathSoundPlayed;

	public MobSpawner(int id, Sprite spr, int x, int y, SpawnerType spawnerType, boolean arenaModeSet, int currentLevel) {
		super(id, spr, x, y);

		tileType = TiledObject.TileType.MobSpawner;
		this.spawnerType = spawnerType;
		hp = 7;
		maxhp = 10;
		arenaMode = arenaModeSet;
		pointsWorth = 1000;
		regening = false;
		explodes = false;
		hasSpawningAnimation = false;
		doneWithSpawningAnimation = false;
		deathSoundPlayed = false;

		random = new Random();
		zombiesSpawned = new Array<Enemy>();
		totalSpawned = 0;
		deltaSpawnNewZombie = 0;
		hpRegenTime = 0;
		deltaRespawnDelay = 0;
		deltaSpawningAnimation = 0.4f;
		maxSpecialSpawn = 1;
		
		if (!arenaModeSet) {
			// Zombie hordes spawn rates.
			if (this.spawnerType == SpawnerType.ZOMBIE) {
				if (Global.GAME_MODE == GameMode.EASY) {
					// The starting timer is 1.0 to 1.4 s against a 1 s wait, so the first spawn
					// comes on the first close frame. This holds as long as
					// UNIVERSAL_SPEED_MODIFIER does not push the wait up.
					deltaSpawnNewZombie = 1+(random.nextInt(5) * 0.10f);	// Roughly half sec off
					newSpawnTime = 1;
					maxSpecialSpawn = 1;
					maxSpawn = 50;
				} else if (Global.GAME_MODE == GameMode.NORMAL) {
					deltaSpawnNewZombie = 0.5f+(random.nextInt(5) * 0.10f);	// Roughly half sec off
					newSpawnTime = 0.5f;
					maxSpecialSpawn = 5;
					maxSpawn = 100;
				} else if (Global.GAME_MODE == GameMode.HARD) {
					deltaSpawnNewZombie = 0.5f+(random.nextInt(5) * 0.10f);	// Roughly half sec off
					newSpawnTime = 0.3f;
					maxSpecialSpawn = 5;
					maxSpawn = 250;
				}

				// Robot spawn rates
			} else if (this.spawnerType == SpawnerType.ROBOT) {
				if (Global.GAME_MODE == GameMode.EASY) {
					deltaSpawnNewZombie = 2.5f+(random.nextInt(5) * 0.10f);
					// The timer starts at 2.5 to 2.9 s against 5 s, so the first robot arrives 2.1
					// to 2.5 s after the player comes close.
					newSpawnTime = 5;
					maxSpawn = 10;
				} else if (Global.GAME_MODE == GameMode.NORMAL) {
					deltaSpawnNewZombie = 2.5f+(random.nextInt(5) * 0.10f);
					newSpawnTime = 4;
					maxSpawn = 20;
				} else if (Global.GAME_MODE == GameMode.HARD) {
					deltaSpawnNewZombie = 2.5f+(random.nextInt(5) * 0.10f);
					newSpawnTime = 3.5f;
					maxSpawn = 40;
				} 
				
				isMetal = true;
				pointsWorth = 1000;
				explodes = true;
				exploded = false;
				hasSpawningAnimation = true;
				
				// Alien spawn rates
			} else if (this.spawnerType == SpawnerType.ALIEN) {
				if (Global.GAME_MODE == GameMode.EASY || Global.GAME_MODE == GameMode.NORMAL) {
					deltaSpawnNewZombie = 2.5f+(random.nextInt(5) * 0.10f);
					newSpawnTime = 4;
					maxSpawn = 20;
				} else if (Global.GAME_MODE == GameMode.HARD) {
					deltaSpawnNewZombie = 2.5f+(random.nextInt(5) * 0.10f);
					newSpawnTime = 2.5f;
					maxSpawn = 40;
				} 
				
				isMetal = true;
				pointsWorth = 1000;
				explodes = true;
				exploded = false;
				
				// Demon Spawn Rates
			} else if (this.spawnerType == SpawnerType.DEMON) {
				if (Global.GAME_MODE == GameMode.EASY || Global.GAME_MODE == GameMode.NORMAL) {
					deltaSpawnNewZombie = 1.5f+(random.nextInt(5) * 0.10f);
					newSpawnTime = 3;
					maxSpecialSpawn = 1;
					maxSpawn = 20;
				} else if (Global.GAME_MODE == GameMode.HARD) {
					deltaSpawnNewZombie = 1.5f+(random.nextInt(5) * 0.10f);
					newSpawnTime = 2.5f;
					maxSpecialSpawn = 5;
					maxSpawn = 40;
				} 
				pointsWorth = 1000;
			}
			breakable = true;
		} else {
			// Arena Mode, unlimited spawns so just set rates that increase
			// over time later.
			deltaSpawnNewZombie = 2+(random.nextInt(10) * 0.10f);
			
			if (this.spawnerType == SpawnerType.ZOMBIE) {
				if (Global.GAME_MODE == GameMode.EASY) {
					newSpawnTime = 1;
				} else if (Global.GAME_MODE == GameMode.NORMAL) {
					newSpawnTime = 0.5f;
				} else if (Global.GAME_MODE == GameMode.HARD) {
					newSpawnTime = 0.3f;
				}
			} else if (this.spawnerType == SpawnerType.ROBOT) {
				newSpawnTime = 3;
			} else if (this.spawnerType == SpawnerType.ALIEN) {
				if (Global.GAME_MODE == GameMode.EASY || Global.GAME_MODE == GameMode.NORMAL) {
					newSpawnTime = 5;
				} else {
					newSpawnTime = 3;
				}
			} else if (this.spawnerType == SpawnerType.DEMON) {
				if (Global.GAME_MODE == GameMode.EASY || Global.GAME_MODE == GameMode.NORMAL) {
					newSpawnTime = 4;
				} else {
					newSpawnTime = 3;
				}
			}
			
			breakable = true;
			// A cap that totalSpawned does not reach in play, so only the live cap limits arena
			// spawns.
			maxSpawn = 1000000000;
			maxSpecialSpawn = 0;	// Arena Mode has no special spawns			
		}
		
		// Factor in UNIVERSAL_SPEED_MODIFIER.
		newSpawnTime -= (Global.UNIVERSAL_SPEED_MODIFIER - 1);
		
		// Don't let spawn rate get to extreme.
		if (Global.GAME_MODE == GameMode.EASY || Global.GAME_MODE == GameMode.NORMAL) {
			if (newSpawnTime < 0.5f) {
				newSpawnTime = 0.5f;
			}
		} else {
			if (newSpawnTime < 0.2f) {
				newSpawnTime = 0.2f;
			}
		}
		

		setBlocksMovement(false);
		stationary = true;
	}

	public void update(float delta, Array<Enemy> zombies, Player[] players, Array<Bullet> bullets, Array<TiledObject> tiledObjects, boolean cameraLocked, boolean stopSpawning, TiledMapTileLayer collisionLayer) {
		// Closeness means the spawner overlaps the camera view, not a distance to any player.
		boolean playerClose = GameScreen.cameraRect.overlaps(getRect()) ? true : false;

		// So we are regenerating it's colour, goes back to normal.
		if (redValue < 1) {
			// Recovers at 12 per second, so a full red flash fades in about 0.08 s.
			redValue += (4*3)*delta;
		}
		if (redValue > 1.0f) {
			redValue = 1.0f;
		}

		if (playerClose && currentState == Actor.State.Alive && !stopSpawning) {
			// Only increase delta if player is close and have not hit max allowed spawned zombies alive near this
			// spawner.

			// Make sure we don't have too many enemies spawned already:
			// a max of 10 alive for zombie spawners, 5 for the others.
			int spawned = 0;

			for (Enemy z : zombiesSpawned) {
				if (z.isAlive()) {
					spawned++;
				}
			}

			boolean spawnedTooMany = false;			
			// && binds tighter than ||, so reaching maxSpawn stops every spawner type, while the
			// live cap is 5 for non-zombie spawners and 10 for zombie spawners.
			if (spawned >= 5 && spawnerType != SpawnerType.ZOMBIE || totalSpawned >= maxSpawn) {
				spawnedTooMany = true;
			}
			if (spawned >= 10 && spawnerType == SpawnerType.ZOMBIE || totalSpawned >= maxSpawn) {
				spawnedTooMany = true;
			}
			
			if (playerClose && !spawnedTooMany) {
				// The timer only runs while under the cap, so time spent capped does not build up
				// a burst of spawns.
				deltaSpawnNewZombie += delta;
			}

			// Spawn the zombie
			if (deltaSpawnNewZombie >= newSpawnTime && !spawnedTooMany && (!hasSpawningAnimation || doneWithSpawningAnimation)) {

				if (arenaMode) {
					// Speed up spawn rates if arena mode.
					newSpawnTime -= 0.2f;
					
					// Don't allow too many zombies at once, make sure spawn rates don't become extreme
					if (newSpawnTime < 2 && spawnerType != SpawnerType.ZOMBIE) {
						newSpawnTime = 2;
					}
					if (newSpawnTime < 1 && spawnerType == SpawnerType.ZOMBIE) {
						newSpawnTime = 1;
					}
				}

				Enemy newSpawn = null;
				
				// Randomize spawn location.
				int spawnX = 0;
				int spawnY = 0;
				
				// Up to 100 tries within 32 px of the spawner, one 32 px tile each way. A try only
				// ends the search if it lands on an existing cell without blocksMovement set to
				// "true". Null cells keep searching, and if the 100th try is null the last random
				// spot is used. Only a blocked 100th try falls back to 0, 0.
				for (int i = 0; i < 100; i++) {
					spawnX = (int)getX() - 32 + random.nextInt(64);	// Randomize spawn location
					spawnY = (int)getY() - 32 + random.nextInt(64);	// Randomize spawn location
					
					if (collisionLayer.getCell(spawnX / 32,  spawnY / 32) != null) {
						if (collisionLayer.getCell(spawnX / 32, spawnY / 32).getTile().getProperties().containsKey("blocksMovement")
								&& collisionLayer.getCell(spawnX / 32, spawnY / 32).getTile().getProperties().get("blocksMovement", String.class).equals("true")) {
							if (i == 99) {
								// If we go through and can't find space, fall back to 0, 0.
								spawnX = 0;
								spawnY = 0;
								break;
							}
							// gotta keep trying to find space to spawn		
						} else {
							break;
						}
					}
					
					
				}
				

				// nextInt(101) gives 0 to 100 inclusive, so each band below is a count out of 101
				// rolls.
				int spawnEnemyType = random.nextInt(101);	// Randomize a chance of special spawns!
				// Roll between 0 and 100; low rolls give special spawns, the rest regular ones.

				// This is where it spawns different kinds of zombies based on the spawner level that issued
				// the spawn command.
				if (spawnerType == SpawnerType.ZOMBIE) {
					// Rolls 0 to 5 give a Super Zombie while special quota remains, placed exactly
					// on the spawner. Rolls 7 to 14 give a Roach regardless of quota. Everything
					// else, including roll 6, gives a regular Zombie.
					if (spawnEnemyType < 6 && maxSpecialSpawn > 0) {
						// Super Zombie Spawn
						EnemyType zType = EnemyType.SuperZombie;
						TextureRegion zombieTexture = GameScreen.zombieSuperAnimation.getKeyFrame(0);
						spawnX = (int)getX();
						spawnY = (int)getY();
						maxSpecialSpawn--;

						// zombies.size is read before the add, so each enemy gets the index it is
						// about to occupy.
						newSpawn = new SuperZombie(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY);
					} else if (spawnEnemyType > 6 && spawnEnemyType < 15) {
						// Roach Spawn
						EnemyType zType = EnemyType.Roach;
						TextureRegion zombieTexture = GameScreen.roachAnimation.getKeyFrame(0);
						newSpawn = new Roach(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY);
					} else {
						EnemyType zType = EnemyType.Zombie;
						TextureRegion zombieTexture = GameScreen.zombieSpawnAnimation.getKeyFrame(0);
						newSpawn = new Zombie(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true, false);
					} 

					zombies.add(newSpawn);
				} else if (spawnerType == SpawnerType.ROBOT) {
					SoundFX.playWarpIn();
					if (spawnEnemyType >= 0 && spawnEnemyType <= 3 && maxSpecialSpawn > 0) {
						if (Global.GAME_MODE == GameMode.HARD) {
							maxSpecialSpawn--;
							EnemyType zType = EnemyType.HoverBulletStorm;
							TextureRegion zombieTexture = GameScreen.robotSpawnAnimation.getKeyFrame(0);
							newSpawn = new HoverbotBulletstorm(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true);
						} else {

							// Minebot Spawn
							EnemyType zType = EnemyType.Minebot1;
							TextureRegion zombieTexture = GameScreen.robotSpawnAnimation.getKeyFrame(0);
							newSpawn = new Minebot(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true, false);
						}
						maxSpecialSpawn--;
					} else if (spawnEnemyType >= 4 && spawnEnemyType <= 13) {
						maxSpecialSpawn--;

						// Minebot Spawn
						EnemyType zType = EnemyType.Minebot1;
						TextureRegion zombieTexture = GameScreen.robotSpawnAnimation.getKeyFrame(0);
						newSpawn = new Minebot(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true, false);
					} else {
						// Regular Robot Spawns
						EnemyType zType = EnemyType.Hover1;
						TextureRegion zombieTexture = GameScreen.robotSpawnAnimation.getKeyFrame(0);
						newSpawn = new Hoverbot(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true);
					}

					zombies.add(newSpawn);

				} else if (spawnerType == SpawnerType.ALIEN) {
					SoundFX.playWarpIn();
					// Alien and robot spawners keep the default quota of 1 outside arena mode, and
					// arena mode sets it to 0. So they produce at most one special spawn, and none
					// in the arena.
					if (spawnEnemyType >= 0 && spawnEnemyType <= 5 && maxSpecialSpawn > 0) {
						maxSpecialSpawn--;
						
						if (Global.GAME_MODE == GameMode.HARD) {
							// AlienHulk Spawn
							EnemyType zType = EnemyType.AlienHulk;
							TextureRegion zombieTexture = GameScreen.alienHulkAnimation.getKeyFrame(0);
							newSpawn = new AlienHulk(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true);
						} else {
							// AlienBlue Spawn
							EnemyType zType = EnemyType.AlienBlue;
							TextureRegion zombieTexture = GameScreen.alienBlueAnimation.getKeyFrame(0);
							newSpawn = new AlienBlue(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true);
						}
					} else if (spawnEnemyType >= 6 && spawnEnemyType <= 20 && maxSpecialSpawn > 0) {
						maxSpecialSpawn--;

						// AlienBlue Spawn
						EnemyType zType = EnemyType.AlienBlue;
						TextureRegion zombieTexture = GameScreen.alienBlueAnimation.getKeyFrame(0);
						newSpawn = new AlienBlue(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true);
					} else {
						// Regular Alien Spawns
						EnemyType zType = EnemyType.Alien1;
						TextureRegion zombieTexture = GameScreen.alienAnimation.getKeyFrame(0);
						newSpawn = new Alien(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true);
					}

					zombies.add(newSpawn);
					
				} else if (spawnerType == SpawnerType.DEMON) {
					if (spawnEnemyType >= 0 && spawnEnemyType <= 5 && maxSpecialSpawn > 0) {
						// Devil
						maxSpecialSpawn--;
						EnemyType zType = EnemyType.Devil;
						TextureRegion zombieTexture = GameScreen.devilAnimation.getKeyFrame(0);
						newSpawn = new Devil(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY, true);
					} else if (spawnEnemyType >= 6 && spawnEnemyType <= 26 && maxSpecialSpawn > 0) {
						// Five imps plus one teleporting imp
						maxSpecialSpawn--;
						EnemyType zType = EnemyType.Imp;
						TextureRegion zombieTexture = GameScreen.impAnimation.getKeyFrame(0);
						SoundFX.playImpCackle();
						for (int i = 0; i < 5; i++) {
							spawnX = (int)getX() - 32 + random.nextInt(64);	// Randomize spawn location
							spawnY = (int)getY() - 32 + random.nextInt(64);	// Randomize spawn location
							newSpawn = new Imp(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY);
							zombies.add(newSpawn);
							zombiesSpawned.add(newSpawn);
						}
						spawnX = (int)getX() - 32 + random.nextInt(64);	// Randomize spawn location
						spawnY = (int)getY() - 32 + random.nextInt(64);	// Randomize spawn location
						newSpawn = new ImpTeleporting(zombies.size, new Sprite(GameScreen.impRedAnimation.getKeyFrame(0)), EnemyType.ImpTeleporting, spawnX, spawnY, false);
						zombies.add(newSpawn);
											
					} else {
						// Imp
						EnemyType zType = EnemyType.Imp;
						TextureRegion zombieTexture = GameScreen.impAnimation.getKeyFrame(0);
						SoundFX.playImpCackle();
						for (int i = 0; i < 6; i++) {
							spawnX = (int)getX() - 32 + random.nextInt(64);	// Randomize spawn location
							spawnY = (int)getY() - 32 + random.nextInt(64);	// Randomize spawn location
							newSpawn = new Imp(zombies.size, new Sprite(zombieTexture), zType, spawnX, spawnY);
							zombies.add(newSpawn);
							zombiesSpawned.add(newSpawn);
						}
						newSpawn = null;
					}
				} else {
					System.err.println("Error:  Attempted to spawn enemy type unknown from spawner.");
				}


				if (newSpawn != null) {
					zombiesSpawned.add(newSpawn);
				}
				// Subtracting instead of zeroing keeps the overshoot, so a long frame shortens the
				// next wait. In arena mode this uses the already reduced newSpawnTime.
				deltaSpawnNewZombie -= newSpawnTime;				

				if (spawnerType == SpawnerType.ZOMBIE) {
					// Zombie waits grow 0.025 s per spawn up to 1.5 s. A NORMAL spawner at 0.5 s
					// reaches the ceiling after 40 spawns.
					newSpawnTime += 0.025f;
					if (newSpawnTime > 1.5f) {
						newSpawnTime = 1.5f;
					}
				}
				totalSpawned++;
				
				// Every spawn needs a fresh animation first. This has no effect on spawners
				// without one.
				doneWithSpawningAnimation = false;
				
			} else if (deltaSpawnNewZombie >= newSpawnTime && !spawnedTooMany && hasSpawningAnimation) {
				// If we are doing our spawn animation, then only decrease the deltaSpawningAnimation if we are 
				// animating, update the animation
				deltaSpawningAnimation -= delta;
								
				// If our animation is finished, reset it.
				if (deltaSpawningAnimation <= 0) {
					deltaSpawningAnimation = 0.4f;
					doneWithSpawningAnimation = true;
				}
			}

		}

		if (currentState == Actor.State.Alive) {
			checkIfHit(delta, bullets, collisionLayer);

			if (hp < 0) {
				hp = 0;
			}

			// We don't need necessarily call the explode command
			// since this function will check to see if we exploded or not and
			// that will let the state switch to dead.
			// just to make sure it only dies once, lets wrap in statement and reset after.		
			if (currentState == Actor.State.Dead) {
				if (!deathSoundPlayed) {
					// Sounds to make! (Since no explosion on death for spawner!)
					// It's Spawner is Zombie or Demon type, play 'earth spawner destroyed' sounds since
					// it is underground or buried
					if (spawnerType == SpawnerType.ZOMBIE || spawnerType == SpawnerType.DEMON) {					
						SoundFX.playEarthSpawnerDestroyed();
					}

					deathSoundPlayed = true;
				}
				// Starts the dead timer that revival waits on.
				hpRegenTime = 0;
				
				if (playerThatKilledMe != null) {
					playerThatKilledMe.addScore(pointsWorth);
				}

			}
		}

		// Mobspawners regenerate their health slowly while alive.
		hpRegenTime += delta;

		// If alive
		if (currentState == Actor.State.Alive) {
			// Every 2 seconds regain 1 hp
			if (hpRegenTime >= 2) {
				if (hp < maxhp) {
					hp++;
				}
				hpRegenTime = 0;
			}
		} else if (hpRegenTime >= 10 && arenaMode && !stopSpawning) {
			// Dead spawners can only be revived in Arena mode,
			// after waiting 10 seconds.
			deltaRespawnDelay += delta;
			regening = true;

			// Regain health rapidly until completely revived to
			// full health.
			if (deltaRespawnDelay >= 0.1f) {
				// Resetting to 0 drops the overshoot, so revival heals at most 1 hp per frame.
				deltaRespawnDelay = 0;
				if (hp < maxhp) {
					hp++;
				}
			}

			if (hp >= maxhp) {
				if (explodes) {
					exploding = false;
				}
				broken = false;
				currentState = Actor.State.Alive;
				hpRegenTime = 0;
				regening = false;
				// Lets the points display show again on the next kill.
				shownPointsGiven = false;

				// Wait until MobSpawner is healed before we can reset death sound here
				deathSoundPlayed = false;
			}
		}
	}

	public SpawnerType getSpawnerType() {
		return spawnerType;
	}
	
	public boolean isRegening() {
		return regening;
	}

	public void setArenaMode(boolean setting) {
		arenaMode = setting;		
	}

	public float getDeltaSpawningAnimation() {
		return deltaSpawningAnimation;
	}
	
	public boolean isAnimatingSpawn() {
		int spawned = 0;

		for (Enemy z : zombiesSpawned) {
			if (z.isAlive()) {
				spawned++;
			}
		}

		// Uses the 5 cap for every type. Only ROBOT spawners set hasSpawningAnimation, so this
		// matches update for every spawner that animates.
		boolean spawnedTooMany = spawned >= 5 || totalSpawned >= maxSpawn;
		
		if (deltaSpawnNewZombie >= newSpawnTime && !spawnedTooMany && hasSpawningAnimation && !doneWithSpawningAnimation) {
			return true;
		}
		
		return false;
	}
}
