package org.sytevik.screens;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Player;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.AlienHulk;
import org.sytevik.actors.enemies.Devil;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Hoverbot;
import org.sytevik.actors.enemies.HoverbotBulletstorm;
import org.sytevik.actors.enemies.ImpTeleporting;
import org.sytevik.actors.enemies.LavaSpitter;
import org.sytevik.actors.enemies.Slime;
import org.sytevik.global.SoundFX;
import org.sytevik.tiledobjects.TiledObject;

public class GameScreen implements Screen, InputProcessor {
	private SpriteBatch spriteBatch;
	private float offsetRadius;
	public static int currentLevel;
	private boolean cameraLocked;
	private boolean scrolling;
	public static TiledMapTileLayer groundLayer;
	public static TiledMapTileLayer objectLayer;

	private Array<Bullet> bullets;
	private Array<Enemy> zombies;
	private Array<ThrowableProjectile> shells;
	private Array<Enemy> deadErraticZombies;
	private Array<TiledObject> tiledObjects;

	// Explosions / Effects
	private Array<Explosion> explosions;
	private Animation<TextureRegion> explosionLargeAnimation;

	public static Animation<TextureRegion> zombieNormalAnimation;
	public static Animation<TextureRegion> zombieSuperAnimation;
	public static Animation<TextureRegion> impAnimation;
	public static Animation<TextureRegion> roachAnimation;
	public static Animation<TextureRegion> roachMiniAnimation;
	public static Animation<TextureRegion> hoverbotAnimation;
	public static Animation<TextureRegion> alienAnimation;
	public static Animation<TextureRegion> turretAnimation;
	public static Animation<TextureRegion> minebotAnimation;
	public static Animation<TextureRegion> slimeAnimation;
	public static Animation<TextureRegion> slimeRedAnimation;
	public static Animation<TextureRegion> slimeMiniAnimation;
	public static Animation<TextureRegion> devilAnimation;
	public static Animation<TextureRegion> alienHulkAnimation;
	public static Animation<TextureRegion> lavaSpitterAnimation;
	public static Animation<TextureRegion> turretFlamethrowerAnimation;
	public static Animation<TextureRegion> hoverbotBSAnimation;
	public static Animation<TextureRegion> impRedAnimation;
	public static Animation<TextureRegion> alienBlueAnimation;
	public static Animation<TextureRegion> alienBabyAnimation;

	public static Animation<TextureRegion> zombieSpawnAnimation;
	public static Animation<TextureRegion> robotSpawnAnimation;
	public static Animation<TextureRegion> alienSpawnAnimation;
	public static Animation<TextureRegion> devilSpawnAnimation;
	public static Animation<TextureRegion> lavaSpitterSpawnAnimation;

	public static Rectangle cameraRect = new Rectangle();

	private static int[] $SWITCH_TABLE$org$sytevik$actors$enemies$Enemy$EnemyType;

	/**
	 * Updates and draws every enemy for one frame. Because it calls spriteBatch draw methods, the
	 * caller must have begun spriteBatch.
	 */
	private void updateLivingZombies(float delta) {
		float deltaTimer;
		for (int i = 0; i < zombies.size; i++) {
			// Enemies that appear over the boss are neither updated nor drawn here.
			if (!zombies.get(i).appearsOverBoss()) {
				if (zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {
					zombies.get(i).update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer, cameraLocked, scrolling, zombies, currentLevel);

					if (zombies.get(i).getSpawnSmoke()) {
						if (zombies.get(i) instanceof Devil) {
							// The smoke is centred on the devil's sprite.
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), zombies.get(i).getX()+zombies.get(i).getWidth()/2, zombies.get(i).getY()+zombies.get(i).getHeight()/2, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Devil));
							((Devil)zombies.get(i)).setSpawnSmoke(false);
						}
						if (zombies.get(i) instanceof ImpTeleporting) {
							// The imp's smoke goes at its previous position, offset by 45 and 55,
							// not at where it is now.
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), zombies.get(i).getPreviousPosition().x+45, zombies.get(i).getPreviousPosition().y+55, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Imp));
							((ImpTeleporting)zombies.get(i)).setSpawnSmoke(false);
						}
						if (zombies.get(i) instanceof LavaSpitter) {
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), zombies.get(i).getX()+45, zombies.get(i).getY()+55, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.LavaSpitter));
							((LavaSpitter)zombies.get(i)).setSpawnSmoke(false);
						}
					}

				}

				// Rechecked after update, because update may change the state. An enemy that
				// stopped being alive or spawning this frame is not drawn.
				if (zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {

					// If no case assigns a frame (the default case, or a type 1 enemy that is
					// neither spawning nor alive), this empty region is used and the size becomes
					// 0 by 0.
					TextureRegion zombieTexture = new TextureRegion();
					deltaTimer = 0;
					// Case labels are the enemy type's ordinal plus one
					switch ($SWITCH_TABLE$org$sytevik$actors$enemies$Enemy$EnemyType()[zombies.get(i).getType().ordinal()]) {
					case 1:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = zombieSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else if (zombies.get(i).getCurrentState() == Actor.State.Alive) {
							zombieTexture = zombieNormalAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						}
						break;
					case 2:
						zombieTexture = zombieSuperAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 3:
						zombieTexture = impAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 4:
						zombieTexture = roachAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 5:
						zombieTexture = roachMiniAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 6:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = robotSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting()) {
								if (((Hoverbot)zombies.get(i)).getLaserChargeEffect() != null)
									((Hoverbot)zombies.get(i)).getLaserChargeEffect().update(spriteBatch, delta);
								// The first 0.2 s past the 2.1 s mark plays normally, then the
								// frame is held at 0.2 for one second while the charge sound
								// starts. From 1.2 on, one second is subtracted so the animation
								// resumes from 0.2. For example, a shoot timer of 3.5 gives 1.4,
								// which becomes a frame time of 0.4.
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 2.1f;
								if (deltaTimer > 0.2f && deltaTimer < 1.2f) {
									deltaTimer = 0.2f;
									if (!((Hoverbot)zombies.get(i)).getStartedChargingSoundFX()) {
										zombies.get(i).setSoundfxId(SoundFX.playRobotCharge());
										((Hoverbot)zombies.get(i)).setStartedChargingSoundFX(true);
									}
								}
								if (deltaTimer >= 1.2f)
									deltaTimer -= 1.0f;
							} else {
								// Clearing the flag outside shooting lets the next shooting phase
								// play the charge sound again.
								if (((Hoverbot)zombies.get(i)).getStartedChargingSoundFX())
									((Hoverbot)zombies.get(i)).setStartedChargingSoundFX(false);	
							}
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = hoverbotAnimation.getKeyFrame(deltaTimer);
						} break;
					case 7:
					case 26:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = alienSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting())
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 1.2f;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = alienAnimation.getKeyFrame(deltaTimer);
						} break;
					case 10:
						deltaTimer = 0;
						if (zombies.get(i).isShooting())
							deltaTimer = zombies.get(i).getDeltaIndividualShotTimer()*2;
						if (deltaTimer < 0)
							deltaTimer = 0;
						zombieTexture = turretAnimation.getKeyFrame(deltaTimer);
						break;
					case 11:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = robotSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting())
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 2.1f;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = minebotAnimation.getKeyFrame(deltaTimer);
						} break;
					case 12:
						Animation<TextureRegion> animation = (((Slime)zombies.get(i)).isMiniSlime() ? slimeMiniAnimation : slimeAnimation);
						// On levels 9 to 12, the red animation replaces both the mini and the
						// normal slime animation.
						if (currentLevel == 9 || currentLevel == 10 || currentLevel == 11 || currentLevel == 12)
							animation = slimeRedAnimation;
						zombieTexture = animation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 13:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = devilSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting()) {
								// The frame time alternates between 1 and 2 every 0.02 s of shoot
								// timer. For example, 0.03 gives (int)1.5 = 1, so 2, and 0.05
								// gives (int)2.5 = 2, so 1. A fired bullet overrides this with 3.
								deltaTimer = (int)(zombies.get(i).getDeltaShootTimer()*50)%2 + 1;
							}
							if (((Devil)zombies.get(i)).getFiredBullet())
								deltaTimer = 3;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = devilAnimation.getKeyFrame(deltaTimer);
						} break;
					case 14:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = alienHulkAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting()) {
								if (((AlienHulk)zombies.get(i)).isLaserChargeParticleShown()) {
									// Uses contains, not overlaps, so offsetRadius is set only
									// while the hulk lies wholly inside the camera rectangle.
									if (cameraRect.contains(zombies.get(i).getRect()))
										offsetRadius = 2.0f;
								}
							}
							// These checks must stay in ascending order, because each later match
							// overwrites the earlier one. Past the firing time, the frame goes
							// 0.24, 0.20, 0.16, 0.20, 0.24 over 0.35 s, with the gun delta
							// following. For example, with a firing time of 3.0, a timer of 3.12
							// gives 0.16 and a gun delta of 0.0.
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()) { // Alien Hulk fires laser
								deltaTimer = 0.24f;
								zombies.get(i).setGunAnimationDelta(0.4f);
							}
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()+0.05f) {
								deltaTimer = 0.20f;
								zombies.get(i).setGunAnimationDelta(0.2f);
							}
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()+0.10f) {
								deltaTimer = 0.16f;
								zombies.get(i).setGunAnimationDelta(0.0f);
							}
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()+0.30f) {
								deltaTimer = 0.20f;
								zombies.get(i).setGunAnimationDelta(0.2f);
							}
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()+0.35f) {
								deltaTimer = 0.24f;
								zombies.get(i).setGunAnimationDelta(0.4f);
							}
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = alienHulkAnimation.getKeyFrame(deltaTimer);
						} break;
					case 15:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = lavaSpitterSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							// Right after firing, the frame time runs from 3 down to 1.5 during
							// the first 0.15 s of the alive state, then holds at 6. Otherwise, the
							// first 0.4 s of the shoot timer cycles through 0 to 4 (for example,
							// 0.25 gives 2.5). After that it cycles through 3 to 5 (for example,
							// 0.6 gives 2.4 % 2 + 3 = 3.4).
							if (((LavaSpitter)zombies.get(i)).getFiredBullet()) {
								deltaTimer = 6;
								if (((LavaSpitter)zombies.get(i)).getDeltaAliveState() < 0.15f)
									deltaTimer = 3-((LavaSpitter)zombies.get(i)).getDeltaAliveState()*10;
							}
							else if (zombies.get(i).getDeltaShootTimer() < 0.4f) deltaTimer = zombies.get(i).getDeltaShootTimer()*10%4;
							else deltaTimer = zombies.get(i).getDeltaShootTimer()*4%2 + 3;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = lavaSpitterAnimation.getKeyFrame(deltaTimer);
						} break;
					case 16:
						deltaTimer = zombies.get(i).getDeltaAnimation();
						if (deltaTimer < 0)
							deltaTimer = 0;
						zombieTexture = turretFlamethrowerAnimation.getKeyFrame(deltaTimer);
						break;
					case 17:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = robotSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting()) {
								if (((HoverbotBulletstorm)zombies.get(i)).getLaserChargeEffect() != null)
									((HoverbotBulletstorm)zombies.get(i)).getLaserChargeEffect().update(spriteBatch, delta);
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 2.1f;
								if (deltaTimer > 0.25f) {
									// Once the charge passes 0.25 s, the timer is pulled back to
									// just under 2.2. That gives a frame time near 0.1, so the
									// charge frames loop for as long as shooting lasts. The sound
									// still starts only once per shooting phase.
									zombies.get(i).setDeltaShootTimer(2.1999998f);
									if (!((HoverbotBulletstorm)zombies.get(i)).getStartedChargingSoundFX()) {
										zombies.get(i).setSoundfxId(SoundFX.playRobotCharge());
										((HoverbotBulletstorm)zombies.get(i)).setStartedChargingSoundFX(true);
									}
								}
							} else {
								if (((HoverbotBulletstorm)zombies.get(i)).getStartedChargingSoundFX())
									((HoverbotBulletstorm)zombies.get(i)).setStartedChargingSoundFX(false);	
							}
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = hoverbotBSAnimation.getKeyFrame(deltaTimer);
						} break;
					case 18:
						zombieTexture = impRedAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 19:
					case 27:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = alienSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting())
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 1.2f;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = alienBlueAnimation.getKeyFrame(deltaTimer);
						} break;
					case 20:
						zombieTexture = alienBabyAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					default: break;
					}

					zombies.get(i).setRegion(zombieTexture);
					zombies.get(i).setSize(zombieTexture.getRegionWidth(), zombieTexture.getRegionHeight());
					zombies.get(i).draw(spriteBatch);
	
					// The hulk's charge effect is drawn after its sprite, so it appears on top.
					// The hoverbot effects above are drawn before the sprite, so they sit
					// underneath it.
					if (zombies.get(i).getType() == Enemy.EnemyType.AlienHulk && zombies.get(i).isShooting()) {
						if (((AlienHulk)zombies.get(i)).getLaserChargeEffect() != null)
							((AlienHulk)zombies.get(i)).getLaserChargeEffect().update(spriteBatch, delta);
					}
				}

				// The hasSplit flag makes each dead roach or slime enter deadErraticZombies only
				// once, even though it stays in zombies across later frames.
				if (!zombies.get(i).hasSplit() && !zombies.get(i).isAlive() && (zombies.get(i).getType() == Enemy.EnemyType.Roach || zombies.get(i) instanceof Slime)) {
					zombies.get(i).setSplitTrue();
					deadErraticZombies.add(zombies.get(i));
				}

			}
		}
	}
	
	/**
	 * Smoke is queued before update, so it is emitted even for a shell that is no longer alive.
	 * Shells are drawn whenever they overlap the camera and have a texture, whether or not they
	 * are alive.
	 */
	private void updateShells(float delta) {
		for (ThrowableProjectile t : shells) {

			if (t.getSpawnSmoke()) {
				explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), t.getX()+40, t.getY()+40, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.SmallLavaSizzle));
				t.setSpawnSmoke(false);
			}

			if (t.isAlive())
				t.update(delta, tiledObjects, groundLayer, currentLevel);
			if (cameraRect.overlaps(t.getRect()))
				if (t.getTexture() != null)
					t.draw(spriteBatch);
		}		
	}
}
