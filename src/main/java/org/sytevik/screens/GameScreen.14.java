package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import java.util.Random;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Player;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.BulletLaserCannon;
import org.sytevik.actors.bullets.BulletRaycast;
import org.sytevik.actors.enemies.AlienBossLaserCannon;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.MechLaserCannon;
import org.sytevik.actors.enemies.ZombieTankTurret;
import org.sytevik.global.SoundFX;
import org.sytevik.particles.ParticleLavaRock;
import org.sytevik.tiledobjects.TiledObject;

public class GameScreen implements Screen, InputProcessor {
    private SpriteBatch spriteBatch;
    private Random random;

    /**
     * Lava rocks break into pieces only when this is 9 to 12.
     */
    public static int currentLevel;

    // Textures
    private TextureRegion[] lavaRockPieceTexture;
    private Animation<TextureRegion> explosionLargeAnimation, targetLockOnAnimation, bulletSplashAnimation;

    public static Animation<TextureRegion> zombieTankTreadsAnimation, zombieTankBlastAnimation, zombieTankTurretAnimation;
    private TextureRegion zombieTankBodyTexture, zombieTankHeadTexture;

    private Animation<TextureRegion> grenadeLauncherAmmoAnimation,
            flameThrowerAmmoAnimation,
            enemyBulletRedAnimation,
            enemyBulletRedLargeAnimation;

    // Boolean switches

    private boolean arenaMode;

    // Cameras
    private boolean cameraLocked, scrolling;

    // Tilemap layers
    public static TiledMapTileLayer groundLayer, objectLayer;

    // Objects
    private Array<Bullet> bullets;
    private Array<Enemy> zombies;
    private Array<TiledObject> tiledObjects;
    private Array<Explosion> explosions;
    /**
     * Also receives the lava rock pieces spawned when a rock lands.
     */
    private Array<ThrowableProjectile> shells;

    // Level 2 boss switches
    private boolean sw_level2_lockedCamAtEnd = false, sw_level2_cameraPanAtEnd = false, sw_level2_endLevel = false,
            sw_level2_bossAlive = false, sw_level2_bossExploding = false;
    private Vector2 sw_level2_bossPosition = new Vector2();
    private int sw_level2_bossPhase = 0;

    /**
     * Used for green and blue when tinting the boss; 1 means no tint.
     */
    private float sw_level2_bossRedValue = 1f;
    private boolean sw_level2_spawnBossShotExplosion = false;
    /**
     * The sign sets the tread direction and the size sets the tread speed.
     */
    private float sw_level2_BossMoveDirection = 0;

    private float deltaTankTreads = 0, deltaBoss2ShotExplosion = 0;

    private void updateBullets(float delta) {
        // The size is read again on every pass, so bullets appended during the loop are also
        // handled this frame. Raycast bullets are neither updated nor drawn here. Drawing calls
        // assume spriteBatch has already begun.
        for (int i = 0; i < bullets.size; i++) {
            if (!(bullets.get(i) instanceof BulletRaycast)) {
                bullets.get(i).update(delta, zombies, tiledObjects, Player.getPlayers(), arenaMode, bullets);

                // SPECIAL BULLET DRAWING FOR ANIMATIONS!
                if (bullets.get(i).getBulletType() == Bullet.BulletType.GrenadeLauncher
                        || bullets.get(i).getBulletType() == Bullet.BulletType.Flamethrower
                        || bullets.get(i).isLaserBeam()
                        || bullets.get(i).getBulletType() == Bullet.BulletType.LavaRock) {

                    if (bullets.get(i).getBulletType() == Bullet.BulletType.GrenadeLauncher) {
                        if (bullets.get(i).getTexture() != null) {
                            // Restart the animation once past the explosion time
                            if (bullets.get(i).getDeltaBulletAnimation() > bullets.get(i).getMaxExplosionTime()) {
                                // The loop restarts at 0.2 rather than 0, so the frames before 0.2
                                // seconds play only once.
                                bullets.get(i).setDeltaBulletAnimation(0.2f);
                            }
                            if (bullets.get(i).isAlive()) {
                                spriteBatch.draw(grenadeLauncherAmmoAnimation.getKeyFrame(
                                        bullets.get(i).getDeltaBulletAnimation()),
                                        bullets.get(i).getX(), bullets.get(i).getY(), bullets.get(i).getOriginX(), bullets.get(i).getOriginY(),
                                        bullets.get(i).getWidth(), bullets.get(i).getHeight(), bullets.get(i).getScaleX(), bullets.get(i).getScaleY(),
                                        bullets.get(i).getRotation());
                            }
                        }
                    } else if (bullets.get(i).getBulletType() == Bullet.BulletType.Flamethrower) {
                        if (bullets.get(i).getTexture() != null && bullets.get(i).isAlive()) {
                            spriteBatch.draw(flameThrowerAmmoAnimation.getKeyFrame(bullets.get(i).getDeltaBulletAnimation()),
                                    bullets.get(i).getX(), bullets.get(i).getY(), bullets.get(i).getOriginX(), bullets.get(i).getOriginY(),
                                    bullets.get(i).getWidth(), bullets.get(i).getHeight(), bullets.get(i).getScaleX(), bullets.get(i).getScaleY(),
                                    bullets.get(i).getRotation());
                        }
                    } else if (bullets.get(i).isLaserBeam()) {
                        // Every bullet with isLaserBeam() is cast to BulletLaserCannon below, so a
                        // laser beam of any other class would throw ClassCastException.
                        if (bullets.get(i).getTexture() != null && bullets.get(i).isAlive()) {
                            // The beam follows the shooter's gun animation so the two stay in
                            // step. Mech and alien boss cannons use the bullet's own timer
                            // instead. The shooter must be non-null for any laser beam.
                            float animationDelta = bullets.get(i).getActorWhoShotBullet().getGunAnimationDelta();

                            if (bullets.get(i).getActorWhoShotBullet() instanceof MechLaserCannon
                                    || bullets.get(i).getActorWhoShotBullet() instanceof AlienBossLaserCannon) {
                                animationDelta = bullets.get(i).getDeltaAnimation();
                            }

                            // The beam's length is passed as the height, so the frame is stretched
                            // along the beam.
                            spriteBatch.draw(getLaserCannonBeamAnimation().getKeyFrame(animationDelta),
                                    bullets.get(i).getX(), bullets.get(i).getY(), bullets.get(i).getOriginX(), bullets.get(i).getOriginY(),
                                    bullets.get(i).getWidth(), bullets.get(i).getLaserLengthFloat(), bullets.get(i).getScaleX(), bullets.get(i).getScaleY(),
                                    bullets.get(i).getRotation());
                        }

                        // Draw laser beam blast particle
                        if (((BulletLaserCannon) bullets.get(i)).getFiringParticle() != null) {
                            if (!((BulletLaserCannon) bullets.get(i)).getFiringParticle().isComplete()) {
                                ((BulletLaserCannon) bullets.get(i)).getFiringParticle().draw(spriteBatch, delta);
                            }
                        }
                    } else if (bullets.get(i).getBulletType() == Bullet.BulletType.LavaRock) {
                        // Draw the falling rock and its landing target while it is alive
                        if (bullets.get(i).getTexture() != null && bullets.get(i).isAlive()) {
                            // The same value goes to all three colour channels, so the rock
                            // darkens evenly rather than changing hue.
                            spriteBatch.setColor(bullets.get(i).getRedValue(), bullets.get(i).getRedValue(),
                                    bullets.get(i).getRedValue(), bullets.get(i).getAlphaColor());

                            spriteBatch.draw(bullets.get(i), bullets.get(i).getX(), bullets.get(i).getY(),
                                    bullets.get(i).getOriginX(), bullets.get(i).getOriginY(),
                                    bullets.get(i).getWidth(), bullets.get(i).getHeight(), bullets.get(i).getScaleX(), bullets.get(i).getScaleY(),
                                    bullets.get(i).getRotation());

                            // Resetting to white keeps the target marker and later draws untinted.
                            spriteBatch.setColor(1f, 1f, 1f, 1f);

                            spriteBatch.draw(targetLockOnAnimation.getKeyFrame(bullets.get(i).getDeltaAnimation()),
                                    bullets.get(i).getWhereToLand().x, bullets.get(i).getWhereToLand().y);
                        } else if (!bullets.get(i).isAlive() && !bullets.get(i).getExploded()) {
                            // In levels 9 to 12 the rock breaks into pieces when it lands on a ground tile other than id 4
                            if ((currentLevel == 9 || currentLevel == 10 || currentLevel == 11 || currentLevel == 12)
                                    && groundLayer.getCell((int) ((bullets.get(i).getX() + bullets.get(i).getWidth() / 2) / 32),
                                    (int) ((bullets.get(i).getY() + bullets.get(i).getHeight() / 2) / 32)) != null
                                    && groundLayer.getCell((int) ((bullets.get(i).getX() + bullets.get(i).getWidth() / 2) / 32),
                                    (int) ((bullets.get(i).getY() + bullets.get(i).getHeight() / 2) / 32)).getTile().getId() != 4) {
                                // The rock's centre is divided by 32 to find its tile, e.g. centre
                                // x 100 gives column 3. A null cell goes to the sizzle branch.
                                // This gives 2 to 4 pieces, because nextInt(3) returns 0 to 2.
                                int howManyBoulders = random.nextInt(3) + 2;

                                for (int n = 0; n < howManyBoulders; n++) {
                                    // The index is 0 to 3, so lavaRockPieceTexture needs at least
                                    // four regions.
                                    int num = random.nextInt(4);
                                    shells.add(new ParticleLavaRock(shells.size, new Sprite(lavaRockPieceTexture[num]), bullets.get(i)));
                                    // The sound plays once per piece, so 2 to 4 times on the same
                                    // frame.
                                    SoundFX.playRockSpewerRockHittingGround();
                                }
                            } else {
                                // Show small lava sizzle explosion
                                explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)),
                                        bullets.get(i).getX() + 50, bullets.get(i).getY() + 50, 0f, 0, explosionLargeAnimation, Explosion.ExplosionType.SmallLavaSizzle));
                            }

                            // Marking it exploded keeps a dead rock from breaking or sizzling
                            // again on later frames while it stays in the list.
                            bullets.get(i).setExploded(true);
                        }
                    }
                } else {
                    if (bullets.get(i).getTexture() != null) {
                        // Enemy bullets use the red bullet animations
                        if (bullets.get(i).getType() == Bullet.BulletType.LavaSpitter ||
                                bullets.get(i).getType() == Bullet.BulletType.Robot1) {
                            spriteBatch.draw(enemyBulletRedAnimation.getKeyFrame(bullets.get(i).getDeltaBulletAnimation()),
                                    bullets.get(i).getX(), bullets.get(i).getY());
                        } else if (bullets.get(i).getType() == Bullet.BulletType.TankHead) {
                            spriteBatch.draw(enemyBulletRedLargeAnimation.getKeyFrame(bullets.get(i).getDeltaBulletAnimation()),
                                    bullets.get(i).getX(), bullets.get(i).getY());
                        } else {
                            bullets.get(i).draw(spriteBatch);
                        }
                    }
                }

                boolean wasBulletShotFromChainsaw = bullets.get(i).getBulletType() == Bullet.BulletType.Chainsaw;

                // A splash is left only by ordinary bullets that died by hitting something.
                // Grenades, laser guns, flamethrowers, beams, chainsaw hits and bullets that ran
                // out of range leave none.
                if (bullets.get(i).getBulletType() != Bullet.BulletType.GrenadeLauncher
                        && bullets.get(i).getBulletType() != Bullet.BulletType.LaserGun
                        && bullets.get(i).getBulletType() != Bullet.BulletType.Flamethrower
                        && !bullets.get(i).isLaserBeam()
                        && !wasBulletShotFromChainsaw
                        && !bullets.get(i).isAlive()
                        && !bullets.get(i).getHasSpawnedExplosion()
                        && !bullets.get(i).getDiedToDistance()) {
                    explosions.add(new Explosion(explosions.size, new Sprite(bulletSplashAnimation.getKeyFrame(0)),
                            bullets.get(i).getX() + bullets.get(i).getWidth() / 2, bullets.get(i).getY() + bullets.get(i).getHeight() / 2, 0.1f, 0, bulletSplashAnimation, Explosion.ExplosionType.Bullet));
                    // Without this flag a dead bullet that stays in the list would spawn a new
                    // splash every frame.
                    bullets.get(i).setHasSpawnedExplosion(true);
                }
            }
        }
    }

    /**
     * Draws the level 2 tank boss: treads, body, turret, head and shot blast. Player.getPlayer(0)
     * and getPlayer(1) are dereferenced unconditionally, so both must return a player.
     */
    private void updateBoss1Body(float delta) {
        // Treads only advance while the boss is active and no active player has been hit
        if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive())
                || !Player.getPlayer(0).isActive()) {
            if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive())
                    || !Player.getPlayer(1).isActive()) {
                if (sw_level2_bossAlive || sw_level2_cameraPanAtEnd) {
                    if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()
                            && !Player.getPlayer(0).getGotHit()) || !Player.getPlayer(0).isActive()) {
                        if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()
                                && !Player.getPlayer(1).getGotHit()) || !Player.getPlayer(1).isActive()) {
                            // Direction picks the tread speed: at or below -1 and above 1 the
                            // treads advance a full delta, between -1 and -0.1 or 0.1 and 1 half a
                            // delta, e.g. -0.5 at 60 fps adds about 0.0083 per frame. Between -0.1
                            // and 0.1 they stand still and keep the last play mode.
                            if (sw_level2_BossMoveDirection <= -1) {
                                if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()) || !Player.getPlayer(0).isActive()) {
                                    if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()) || !Player.getPlayer(1).isActive()) {
                                        deltaTankTreads += delta;
                                    }
                                }

                                // Reversed looping makes the treads appear to roll the other way.
                                zombieTankTreadsAnimation.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
                            } else if (sw_level2_BossMoveDirection > -1 && sw_level2_BossMoveDirection <= -0.1f) {
                                if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()) || !Player.getPlayer(0).isActive()) {
                                    if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()) || !Player.getPlayer(1).isActive()) {
                                        deltaTankTreads += delta / 2f;
                                    }
                                }

                                zombieTankTreadsAnimation.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
                            } else if (sw_level2_BossMoveDirection > -0.1 && sw_level2_BossMoveDirection <= 0.1f) {
                                // Do nothing
                            } else if (sw_level2_BossMoveDirection > 0.1f && sw_level2_BossMoveDirection <= 1f) {
                                if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()) || !Player.getPlayer(0).isActive()) {
                                    if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()) || !Player.getPlayer(1).isActive()) {
                                        deltaTankTreads += delta / 2f;
                                    }
                                }

                                zombieTankTreadsAnimation.setPlayMode(Animation.PlayMode.LOOP);
                            } else if (sw_level2_BossMoveDirection > 1) {
                                if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()) || !Player.getPlayer(0).isActive()) {
                                    if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()) || !Player.getPlayer(1).isActive()) {
                                        deltaTankTreads += delta;
                                    }
                                }

                                zombieTankTreadsAnimation.setPlayMode(Animation.PlayMode.LOOP);
                            }
                        }
                    }
                }
            }
        }

        // Freeze treads if boss exploding
        if (sw_level2_bossExploding) {
            // Setting zero every frame holds the first frame rather than the frame the treads
            // stopped on.
            deltaTankTreads = 0f;
        }

        if ((sw_level2_cameraPanAtEnd || sw_level2_bossAlive || sw_level2_bossExploding) && !sw_level2_endLevel) {
            // Values below 1 lower green and blue only, tinting the boss red; 1 leaves it
            // untinted.
            spriteBatch.setColor(1, sw_level2_bossRedValue, sw_level2_bossRedValue, 1);
            // The getRegionWidth() / 4 offset uses integer division, e.g. a width of 256 puts the
            // body 64 px left of the boss position and the treads 54 px left and 10 px lower.
            spriteBatch.draw(zombieTankTreadsAnimation.getKeyFrame(deltaTankTreads), sw_level2_bossPosition.x - zombieTankBodyTexture.getRegionWidth() / 4 + 10,
                    sw_level2_bossPosition.y - 10);
            spriteBatch.draw(zombieTankBodyTexture, sw_level2_bossPosition.x - zombieTankBodyTexture.getRegionWidth() / 4, sw_level2_bossPosition.y);
            // Reset so the turret, head and later draws are not tinted.
            spriteBatch.setColor(1f, 1f, 1f, 1f);
        }

        // Only the turret and head are drawn here; other enemy types are skipped.
        for (int i = 0; i < zombies.size; i++) {
            if (zombies.get(i).getType() == Enemy.EnemyType.ZombieTankTurret) {
                if (zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {
                    ((ZombieTankTurret) zombies.get(i)).update(delta, Player.getPlayers(),
                            bullets, tiledObjects, objectLayer, cameraLocked, sw_level2_bossPosition, sw_level2_bossPhase);

                    TextureRegion zombieTexture = new TextureRegion();

                    float frame = 0;

                    if (zombies.get(i).isShooting()) {
                        // The turret's firing frames start 1.5 seconds into the shoot timer, e.g.
                        // a timer of 2.0 shows the frame at 0.5; anything below 1.5 clamps to 0.
                        frame = zombies.get(i).getDeltaShootTimer() - 1.5f;
                    }

                    if (frame < 0) {
                        frame = 0;
                    }

                    // Outside phases 1 and 2 the turret always shows its first frame.
                    if (sw_level2_bossPhase == 1 || sw_level2_bossPhase == 2) {
                        // Do nothing because the animation will play
                    } else {
                        frame = 0;
                    }

                    zombieTexture = zombieTankTurretAnimation.getKeyFrame(frame);

                    zombies.get(i).setRegion(zombieTexture);
                    // The size is set from each key frame, so frames of different sizes are not
                    // stretched.
                    zombies.get(i).setSize(zombieTexture.getRegionWidth(), zombieTexture.getRegionHeight());

                    zombies.get(i).draw(spriteBatch);
                }
            } else if (zombies.get(i).getType() == Enemy.EnemyType.ZombieTankHead) {
                if (zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {
                    // The head is drawn from the start but only updated once the camera has locked
                    // at the end of the level.
                    if (sw_level2_lockedCamAtEnd) {
                        zombies.get(i).update(delta, Player.getPlayers(),
                                bullets, tiledObjects, objectLayer, cameraLocked, scrolling, zombies, currentLevel);
                    }
                    zombies.get(i).setRegion(zombieTankHeadTexture);
                    zombies.get(i).setSize(zombieTankHeadTexture.getRegionWidth(), zombieTankHeadTexture.getRegionHeight());

                    zombies.get(i).draw(spriteBatch);
                }
            }
        }

        if (sw_level2_spawnBossShotExplosion) {
            // The flag clears once the blast finishes, but its last frame is still drawn this
            // frame. The timer then resets to 0 so the next shot starts from the beginning.
            if (zombieTankBlastAnimation.isAnimationFinished(deltaBoss2ShotExplosion)) {
                sw_level2_spawnBossShotExplosion = false;
            }
            spriteBatch.draw(zombieTankBlastAnimation.getKeyFrame(deltaBoss2ShotExplosion),
                    sw_level2_bossPosition.x + 1, sw_level2_bossPosition.y - 100);
            // Advanced after drawing, so the first frame is shown at time 0.
            deltaBoss2ShotExplosion += delta;
        } else {
            deltaBoss2ShotExplosion = 0;
        }
    }

}
