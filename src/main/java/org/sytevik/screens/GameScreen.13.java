package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import java.util.Iterator;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Player;
import org.sytevik.actors.PointsGiven;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.collectables.Ammo;
import org.sytevik.collectables.Collectable;
import org.sytevik.global.SoundFX;
import org.sytevik.tiledobjects.ButtonIndicator;
import org.sytevik.tiledobjects.LabGlassTube;
import org.sytevik.tiledobjects.LaserTrap;
import org.sytevik.tiledobjects.MobSpawner;
import org.sytevik.tiledobjects.TiledObject;
import org.sytevik.tiledobjects.Zapper;

/**
 * This is the in-game screen. It draws map layers, actors, traps and effects in a fixed
 * back-to-front order, and it keeps per-level boss state in switch fields.
 */
public class GameScreen implements Screen, InputProcessor {
	
	private SpriteBatch spriteBatch;
	private ShapeRenderer shapeRenderer;
	public static gameState currentState;
	private float offsetRadius;
	public static int currentLevel;
	private OrthogonalTiledMapRenderer renderer;
	public static TiledMapTileLayer objectLayer;
	private Sprite forceShieldSprite;
	
	private Array<Bullet> bullets;
	private Array<Enemy> zombies;
	private Array<Collectable> pickups;
	private Array<TiledObject> tiledObjects;
	private Array<Explosion> explosions;
	private Array<PointsGiven> pointsGiven;
	
	private Animation<TextureRegion> explosionLargeAnimation;
	private Animation<TextureRegion> forceShieldAnimation;
	
	//Tiled Objects
	private Animation<TextureRegion> zapperAnimation;
	private Animation<TextureRegion> electricityAnimation;
	private Animation<TextureRegion> labGlassAnimation;
	private Animation<TextureRegion> labGlassAlienAnimation;
	private Animation<TextureRegion> laserTrapAnimation;
	private Animation<TextureRegion> laserTrapLaserAnimation;
	private Animation<TextureRegion> buttonIndicatorAnimation;
	private Animation<TextureRegion> numbersAnimation;
	
	//Level 8, 12 & 13 booleans
	private boolean[] sw_level8_killedEnemies;
	private boolean sw_level8_bossExploding = false;
	private int sw_level8_explosionCount = 0;
	private boolean sw_level8_spawnedBoss = false;
	private boolean sw_level12_spawnedBoss;
	private boolean sw_level12_bossExploding;
	private boolean sw_level13_finalRoomScrolling = false;
	private boolean sw_level13_finalRoom = false;
	
	//Level 17 booleans
	private boolean sw_level17_spawnedBoss = false;
	private boolean sw_level17_bossExploding = false;
	
	//Constants
	private final int[] foreground = { 4 };
	
	public static Rectangle cameraRect = new Rectangle();
	private float deltaButtonIndicatorGroup;
	
	//All possible game states
	public enum gameState {
		INITIALIZE,
		LEVEL_START,
		PLAYING,
		GAMEOVER,
		STAGE_CLEAR
		};
	
	//Update actors, perform collision detection, and draw sprites.
	private void updateActors(float delta) { 
		
		//Show dead bullets first
		this.updateDeadBullets(delta);
		//Show shells
		this.updateShells(delta);
		
		//If floor object, draw them first
		this.updateFloorTiledObjects(delta);

		this.updateDeadActors(delta);
		
		//If not floor object, draw them in front of dead actors
		this.updateTiledObjects(delta);
		
		//Draw the bottom of boss 4 in front of dead actors
		if (currentLevel==17) if (sw_level17_spawnedBoss || sw_level17_bossExploding) {
			renderBoss4Bottom();
		}
		
		//Show all collectables
		this.updateCollectables(delta);
		
		//Draw traps below the player
		this.updateTrapsBelowPlayer(delta);
		
		//Draw dead player
		this.drawDeadPlayer();
		
		// Zombie logic does not run while the level is initializing or starting, so the zombies
		// stay still until play begins.
		if (currentState != gameState.LEVEL_START && currentState != gameState.INITIALIZE) {
			//Update zombies logic
			this.updateLivingZombies(delta);
		}
		
	}
	
	private void updateFloorTiledObjects(float delta) {
		// One shared clock is passed to every button indicator, instead of each indicator keeping
		// its own time.
		deltaButtonIndicatorGroup+=delta;
			for (int i = 0; i < tiledObjects.size; i++) {
				if (tiledObjects.get(i) instanceof ButtonIndicator) {
					((ButtonIndicator) tiledObjects.get(i)).update(tiledObjects, deltaButtonIndicatorGroup);
					spriteBatch.draw(buttonIndicatorAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY());
				}
				if (tiledObjects.get(i) instanceof MobSpawner) {
					// Only a spawner that is no longer alive is drawn in the floor pass.
					if (!tiledObjects.get(i).isAlive()) {
						tiledObjects.get(i).draw(spriteBatch);
					}
				}
		}
	}

	//Actors that are always drawn in front of the player
	private void updateActorsOverPlayer(float delta) {
		// The force shield is drawn only while playing or on stage clear.
		if (currentState == gameState.PLAYING || currentState == gameState.STAGE_CLEAR) {
			this.updateForceShield(delta);
		}
		
		if (currentLevel == 2) {
			this.updateBoss1Body(delta);
		}
		
		if (currentLevel == 8) {
			if (sw_level8_spawnedBoss || sw_level8_bossExploding) {
				this.updateBoss2Body(delta);	
			}
		}
		
		if (currentLevel == 12) {
			if (sw_level12_spawnedBoss || sw_level12_bossExploding) {
				this.updateBoss3Body(delta);	
			}
		}
		
		if (currentLevel == 17) {
			if (sw_level17_spawnedBoss || sw_level17_bossExploding) {
				this.updateBoss4Body(delta);	
			}
		}
		
		//Update zapper and laser trap logic
		this.updateZappers(delta);
		
		//Update the bullet logic
		this.updateBullets(delta);
		
		for (Player player : Player.getPlayers()) {
			if (player.isActive()) {
			//Update lasercannon charge effects if used (+ player shooting)
				if (player.getLaserChargeEffect()!= null) {
					if (player.isShootingGun()) {
						if (player.getWeaponLeft() == Player.Weapon.LaserCannon) {
							player.getLaserChargeEffect().update(spriteBatch, delta);
						}
					}
				}
			} else break;
		}
		
		//Draw traps above player
		this.updateTrapsAbovePlayer(delta);

		//Update bullet explosions over player
		this.updateBulletExplosionOverPlayer();
		
		//Mine explosions over player
		this.updateMineExplosionOverPlayer(delta);
		
		//Update explosions
		this.updateExplosions(delta);
		
		//Check if foreground must be drawn after all actors (and enemies) have been drawn.
		if (currentLevel != 9 && currentLevel != 10 && currentLevel != 11 && currentLevel != 12) { 
			// The sprite batch has to end before the map renderer draws the foreground layer at
			// 80% alpha over all actors. The tint is reset to white afterwards, and the sprite
			// batch is restarted for the points text. Levels 9 to 12 skip this foreground.
			spriteBatch.end();
			renderer.getBatch().setColor(1f, 1f, 1f, 0.8f);
			renderer.render(foreground);
			renderer.getBatch().begin();
			renderer.getBatch().end();
			renderer.getBatch().setColor(1f, 1f, 1f, 1f);
			spriteBatch.begin();
		}
		
		//Update all points given texts
		this.updatePointsGiven(delta);
	}

	//Zapper and laser trap logic
	private void updateZappers(float delta) {
		// 0 means no boss fight, 1 means a fight is running and 2 means the level 8 boss has
		// exploded at least 4 times. The level 13 check comes last, so it forces 1 even over 2.
		int bossFightHappening = 0;
		// sw_level8_killedEnemies must be non-null and hold at least 6 entries, because index 5 is
		// read every frame on every level.
		if (sw_level8_killedEnemies[5])
			if (sw_level8_explosionCount < 4)
				bossFightHappening = 1;
		if (sw_level8_explosionCount >= 4)
			bossFightHappening = 2;
		
		if (sw_level13_finalRoom || sw_level13_finalRoomScrolling) {
			bossFightHappening = 1;
		}
		
		for (int i = 0; i < tiledObjects.size; i++) {
			if (tiledObjects.get(i) instanceof Zapper) {
				((Zapper) tiledObjects.get(i)).update(delta, zombies, tiledObjects, bossFightHappening);
				if (((Zapper) tiledObjects.get(i)).getUsesElectricGraphic()) {
					spriteBatch.draw(electricityAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY(), tiledObjects.get(i).getOriginX(), tiledObjects.get(i).getOriginY(), tiledObjects.get(i).getWidth(), tiledObjects.get(i).getHeight(), tiledObjects.get(i).getScaleX(), tiledObjects.get(i).getScaleY(), tiledObjects.get(i).getRotation());
				} else { 
					spriteBatch.draw(zapperAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY(), tiledObjects.get(i).getOriginX(), tiledObjects.get(i).getOriginY(), tiledObjects.get(i).getWidth(), tiledObjects.get(i).getHeight(), tiledObjects.get(i).getScaleX(), tiledObjects.get(i).getScaleY(), tiledObjects.get(i).getRotation());
				}
			}
			if (tiledObjects.get(i) instanceof LaserTrap) {
				((LaserTrap) tiledObjects.get(i)).update(delta, zombies, tiledObjects, bossFightHappening);
				
				// Charge laser, sfx
				if (((LaserTrap) tiledObjects.get(i)).getPlayChargeSFX()) {
					((LaserTrap) tiledObjects.get(i)).setPlayedChargeSFX(true);
					((LaserTrap) tiledObjects.get(i)).setPlayChargeSFX(false);
					// The sound plays once, and every laser trap is marked as having played it, so
					// traps charging on the same frame do not stack the sound.
					SoundFX.playChargeLaser();
					for (TiledObject tiledObject2 : tiledObjects) {
						if (tiledObject2 instanceof LaserTrap) {
							((LaserTrap) tiledObject2).setPlayedChargeSFX(true);
						}
					}
				}
				// Laser blast, sfx
				if (((LaserTrap) tiledObjects.get(i)).getPlayBlastSFX()) {
					((LaserTrap) tiledObjects.get(i)).setPlayedBlastSFX(true);
					((LaserTrap) tiledObjects.get(i)).setPlayBlastSFX(false);
					// This works the same as the charge sound: one blast sound, with all traps
					// marked as played.
					SoundFX.playLaserCannonBlast();
					for (TiledObject tiledObject2 : tiledObjects) {
						if (tiledObject2 instanceof LaserTrap) {
							((LaserTrap) tiledObject2).setPlayedBlastSFX(true);
						}
					}
				}
				if (((LaserTrap) tiledObjects.get(i)).getUsesLaserGraphic()) {
					spriteBatch.draw(laserTrapLaserAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY(), tiledObjects.get(i).getOriginX(), tiledObjects.get(i).getOriginY(), tiledObjects.get(i).getWidth(), tiledObjects.get(i).getHeight(), tiledObjects.get(i).getScaleX(), tiledObjects.get(i).getScaleY(), tiledObjects.get(i).getRotation());
				} else { 
					spriteBatch.draw(laserTrapAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY(), tiledObjects.get(i).getOriginX(), tiledObjects.get(i).getOriginY(), tiledObjects.get(i).getWidth(), tiledObjects.get(i).getHeight(), tiledObjects.get(i).getScaleX(), tiledObjects.get(i).getScaleY(), tiledObjects.get(i).getRotation());
				}
				if (((LaserTrap) tiledObjects.get(i)).isLaserChargeParticleShown() && ((LaserTrap) tiledObjects.get(i)).getLaserChargeEffect()!=null) {
					((LaserTrap) tiledObjects.get(i)).getLaserChargeEffect().update(spriteBatch, delta);
				}
				
				// Shake screen if the laser charge particles are shown, the trap is in view and no boss fight is happening
				if (((LaserTrap) tiledObjects.get(i)).isLaserChargeParticleShown() && cameraRect.contains(tiledObjects.get(i).getRect()) && bossFightHappening == 0) {
					this.offsetRadius = 2f;
				}
			}
		}
		
	}
	
	private void updateTrapsAbovePlayer(float delta) {
		for (TiledObject tiledObject : tiledObjects) {
			if (tiledObject instanceof LabGlassTube) {
				((LabGlassTube) tiledObject).update(delta, zombies, bullets, objectLayer);
				// The frame follows the hp share. Above 66 gives frame 0, above 33 up to 66 gives
				// 1, above 0 up to 33 gives 2, and 0 or below gives 3. Later checks overwrite
				// earlier ones, so the lowest matching range wins.
				float hpPercentage = (tiledObject.getHp()/tiledObject.getMaxHp())*100;
				int current_frame = 0;
				if (hpPercentage >= 100) current_frame = 0;
				if (hpPercentage <= 66) current_frame = 1;
				if (hpPercentage <= 33) current_frame = 2;
				if (hpPercentage <= 0) current_frame = 3;
				
				if (((LabGlassTube) tiledObject).getEnemyInside() == 0) {
					spriteBatch.setColor(1f, tiledObject.getRedValue(), 1f, 1f);
					spriteBatch.draw(labGlassAnimation.getKeyFrame(current_frame), tiledObject.getX(), tiledObject.getY(), tiledObject.getOriginX(), tiledObject.getOriginY(), tiledObject.getWidth(), tiledObject.getHeight(), tiledObject.getScaleX(), tiledObject.getScaleY(), tiledObject.getRotation());
					// The tint is reset so that later draws on this batch are not coloured.
					spriteBatch.setColor(1f, 1f, 1f, 1f);
				} else {
					// Any enemyInside value other than 0 or 1 draws nothing.
					if (((LabGlassTube) tiledObject).getEnemyInside() == 1) {
						spriteBatch.setColor(1f, tiledObject.getRedValue(), 1f, 1f);
						spriteBatch.draw(labGlassAlienAnimation.getKeyFrame(current_frame), tiledObject.getX(), tiledObject.getY(), tiledObject.getOriginX(), tiledObject.getOriginY(), tiledObject.getWidth(), tiledObject.getHeight(), tiledObject.getScaleX(), tiledObject.getScaleY(), tiledObject.getRotation());
						spriteBatch.setColor(1f, 1f, 1f, 1f);
					}
				}
				
			}
		}
	}
	
	private void updateForceShield(float delta) {
			for (Player player : Player.getPlayers()) {
				if (player.isActive()) {
					if (player.isForceShieldActive()) {
						// The shield animation time grows only while the shield is active. It is
						// reset to 0 otherwise, so each activation starts at the first frame.
						player.setDeltaForceShieldAnimation(player.getDeltaForceShieldAnimation() + delta);
						forceShieldSprite.setRegion(forceShieldAnimation.getKeyFrame(player.getDeltaForceShieldAnimation()));
						forceShieldSprite.setRotation(player.getRotation());
						forceShieldSprite.setPosition(player.getX() - 3, player.getY() - 5);
						// The shield is drawn at 40% alpha over the player.
						forceShieldSprite.draw(spriteBatch, 0.4f);
					} else player.setDeltaForceShieldAnimation(0f);
				}
			}
	
	}
	
	//---------------------------------------------------------------------------------------------------
	
	//Points given
	private void spawnPointsGiven(int score, float givenX, float givenY, float givenWidth,
			float givenHeight, Color color) {
		// The digit count comes from log10. For example, 250 gives log10 ≈ 2.39, so 3 digits. A
		// score of 0 gives negative infinity, which casts to a large negative int, so nothing is
		// spawned.
		int digitCount = (int)Math.log10(score)+1;
		for (int i = 0; i < digitCount; i++) {
			// Digits are added least significant first, each 10 px further left of the centre. For
			// 250, "0" sits at the centre, "5" 10 px left and "2" 20 px left. The digit is passed
			// as the animation's state time, so the frame picked depends on the animation's frame
			// duration.
			pointsGiven.add(new PointsGiven(pointsGiven.size, new Sprite(numbersAnimation.getKeyFrame(score%10)), givenX + givenWidth / 2 - (10*i), givenY + givenHeight / 2, color));
			score/=10;
		}
	}
	
	//Draw points given
	private void updatePointsGiven(float delta) {
		for (PointsGiven number : pointsGiven) {
			if (number.isAlive()) {
				number.update(delta);
				if (number.getTexture() != null) {
					//If color parameter != null, then draw with special colour.
					if (number.getColor() != null) {
					// The batch colour is set for this digit only, and line 350 resets it to
					// white.
					spriteBatch.setColor(number.getColor());
					spriteBatch.draw(number, number.getX(), number.getY());
					} else { 
						number.draw(spriteBatch);
					}
					if (number.getColor() != null) { 
						spriteBatch.setColor(1f, 1f, 1f, 1f);
					}
				}
			}
		}
	}

	private void updateExplosions(float delta) {
		// The loop walks backwards so that removeIndex does not shift an unvisited entry into the
		// current slot.
		for (int i = explosions.size-1; i>=0; i--) {
			//Draw exploding animation
			if (explosions.get(i).isAlive()) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Large || 
					explosions.get(i).getType() == Explosion.ExplosionType.AlienSpaceship ||
					explosions.get(i).getType() == Explosion.ExplosionType.Car) {
						// Large, spaceship and car explosions keep the screen shaking on every
						// frame they are alive.
						offsetRadius = 2f;
				}
				explosions.get(i).update(delta, spriteBatch);
			}
			
			//Draw smoke particles
			if (explosions.get(i).getSmokeParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Large ||
					explosions.get(i).getType() == Explosion.ExplosionType.AlienSpaceship ||
					explosions.get(i).getType() == Explosion.ExplosionType.Car) {
					
					if (explosions.get(i).getSmokeParticle() != null) { 
						if (!explosions.get(i).getSmokeParticle().isComplete()) {
							explosions.get(i).getSmokeParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw devil smoke particles
			if (explosions.get(i).getSmokeDevilParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Devil) {
					if (explosions.get(i).getSmokeDevilParticle() != null) { 
						if (!explosions.get(i).getSmokeDevilParticle().isComplete()) {
							explosions.get(i).getSmokeDevilParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw imp smoke particles
			if (explosions.get(i).getSmokeImpParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Imp) {
					if (explosions.get(i).getSmokeImpParticle() != null) { 
						if (!explosions.get(i).getSmokeImpParticle().isComplete()) {
							explosions.get(i).getSmokeImpParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw lava splash particles of the lava spitter
			if (explosions.get(i).getLavaSplashParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.LavaSpitter) {
					if (explosions.get(i).getLavaSplashParticle() != null) { 
						if (!explosions.get(i).getLavaSplashParticle().isComplete()) {
							explosions.get(i).getLavaSplashParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw lava sizzle particles
			if (explosions.get(i).getLavaSizzleParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.SmallLavaSizzle) {
					if (explosions.get(i).getLavaSizzleParticle() != null) { 
						if (!explosions.get(i).getLavaSizzleParticle().isComplete()) {
							explosions.get(i).getLavaSizzleParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw demon boss particles
			if (explosions.get(i).getDemonBossParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.DemonBoss) {
					if (explosions.get(i).getDemonBossParticle() != null) { 
						if (!explosions.get(i).getDemonBossParticle().isComplete()) {
							explosions.get(i).getDemonBossParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Remove exploding bullet
			if (!explosions.get(i).isAlive()) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Bullet) {
					explosions.removeIndex(i);
				}
			}
			
		}
	}
	
	
	private void drawDeadPlayer() {
	//Draw the player dying
		for (Player player : Player.getPlayers()) {
			if (player.isActive()) {
				if (player.getPlayerState() == Player.PlayerState.Gameover || player.getGotHit()) {
					float animationDelta = player.getDeltaAnimation();
					// The game-over death uses its own animation timer instead of the normal one.
					if (player.getPlayerState() == Player.PlayerState.Gameover) animationDelta = player.getDeltaAnimationGameOver();
					spriteBatch.draw(player.getDeathAnimation().getKeyFrame(animationDelta), player.getX(), 
							player.getY(), player.getOriginX(), player.getOriginY(), player.getWidth(), player.getHeight(), 2f,
							2f,	player.getRotation());
				}
			}
		}
		
	}
	
	
	private void updateMineExplosionOverPlayer(float delta) {
		for (TiledObject tiledObject : tiledObjects) {
			// Mob spawners are left out here because the floor pass draws them.
			if (tiledObject.isBreakable() && tiledObject.getTileType() != TiledObject.TileType.MobSpawner) {
				if (tiledObject.isExploding()) {
					tiledObject.update(delta, bullets, shapeRenderer, Player.getPlayers(), zombies, spriteBatch, explosionLargeAnimation, tiledObjects, objectLayer);
				}
			}
		}
	}

	private void updateBulletExplosionOverPlayer() {
		for (Bullet bullet : bullets) {
			if (bullet.getBulletType() == Bullet.BulletType.GrenadeLauncher) {
				// The exploded flag makes sure each grenade spawns a large explosion only once.
				if (!bullet.isAlive() && !bullet.getExploded() && !bullet.hasFlashed ()) {
					//Show 'grenade large explosion'
					explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)),
							bullet.getX() + bullet.getWidth() / 2, bullet.getY() + bullet.getHeight() / 2, 0, 0, 
							explosionLargeAnimation, Explosion.ExplosionType.Large));
					bullet.setExploded(true);
					// offsetRadius 2 shakes the screen for this frame, as the trap and explosion
					// cases do.
					this.offsetRadius = 2f;
				}
			}
		}
	}
	
	private void updateCollectables(float delta) {
		for (Collectable pickup : pickups) {
			pickup.update(delta, Player.getPlayers());
			
			//Draw points that were given by picking up pickups
			if (!pickup.isAlive() && !pickup.getShownPointsGiven()) {
				// Pickups worth 0 points show no score digits.
				if (pickup.getPointsWorth() != 0) {
					spawnPointsGiven(pickup.getPointsWorth(), pickup.getX(), pickup.getY(), pickup.getWidth(), pickup.getHeight(), null);
				}
				if (pickup instanceof Ammo) {
					// The ammo amount is shown as a second, coloured number at the same spot.
					spawnPointsGiven(((Ammo)pickup).getAmmoGiven(), pickup.getX(), pickup.getY(), pickup.getWidth(), pickup.getHeight(), Color.valueOf("FFE16C"));
				}
				// Setting the flag means the numbers spawn only once per collected pickup.
				pickup.setShownPointsGiven(true);
			}

			if (pickup.getTexture() != null) {
				if (pickup.getAnimation() == null) {
					pickup.draw(spriteBatch);
				} else {
					spriteBatch.draw(pickup.getAnimation().getKeyFrame(pickup.getDeltaAnimation()), 
							pickup.getX(), pickup.getY());
				}
			}
		}
	}
	
	//Show bullets that were just killed (these should always be shown), and before anything else.
	//If bullet's image has been depleted, destroy bullet.
	private void updateDeadBullets(float delta) {
		// The iterator is used so that dead bullets can be removed while looping.
		Iterator<Bullet> iterator = bullets.iterator();
		while (iterator.hasNext()) {
			Bullet bullet = iterator.next();
			
			if (!bullet.isAlive()) {
				// A dead bullet is drawn until its texture becomes null, and then it is dropped
				// from the list.
				if (bullet.getTexture() == null) {
					iterator.remove();
				} else {
					bullet.draw(spriteBatch);
				}
			}
		}
	}
	
}
