/*
 * Defines a stationary enemy that turns to face the player it has aggroed and then fires a laser
 * cannon on a timed cycle. Each update in the Alive state advances deltaShootTimer. While the hulk
 * is neither charging nor firing, it rotates toward its target. Once the timer passes
 * timeBetweenShots it starts a charge with a sound and a particle effect, at FIRING_TIME it adds a
 * BulletLaserCannon, and 0.4 s later it rewinds the timer to timeBeforeNextShot. The charge and
 * firing flags and the charge effect are exposed through getters.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.BulletLaserCannon;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.particles.ParticleLaserChargeEffect;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

public class AlienHulk extends Enemy {
    /**
     * True from the start of a charge until the laser bullet is created; it is also cleared when
     * the hulk is reset off-screen.
     */
    private boolean laserChargeParticleShown;
    private ParticleLaserChargeEffect laserChargeEffect;

    /**
     * True during the 0.4 s after the laser bullet is created; while it is set the hulk neither
     * turns nor starts a new charge.
     */
    private boolean isFiring;

    private final float FIRING_TIME = 2.75f;

    /**
     * timeBeforeNextShot is where the shot timer restarts after each cycle, so the aiming pause
     * before a charge is 2 - 0.5 = 1.5 s normally and 2 - 1.5 = 0.5 s on HARD.
     */
    private float timeBetweenShots;
    private float timeBeforeNextShot;

    public AlienHulk(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
        super(id, sprite, spawnEnemyType, x, y);

        // The collision rectangle is 25 by 25, shifted 14 units right of the sprite position.
        setRect(new Rectangle(getX() + 14, getY(), 25, 25));

        if (spawning) {
            currentState = State.Spawning;
        }

        droplist.put(Drops.Nothing, 940);
        droplist.put(Drops.Cannon, 50);
        droplist.put(Drops.CloakingDevice, 20);
        droplist.put(Drops.Points1000, 10);
        droplist.put(Drops.ForceShield, 20);
        droplist.put(Drops.Life, 3);

        // These defaults of 15 hp and 300 points stand only when GAME_MODE is none of the three
        // modes tested below.
        hp = 15;
        pointsWorth = 300;
        if (Global.GAME_MODE == Global.GameMode.EASY) {
            hp = 10;
            pointsWorth = 800;
        }
        else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
            hp = 15;
            pointsWorth = 1000;
        }
        else if (Global.GAME_MODE == Global.GameMode.HARD) {
            hp = 15;
            pointsWorth = 1200;
        }

        speed = (int) (170f * Global.UNIVERSAL_SPEED_MODIFIER);

        animationFrameRate = 0.04f;
        animationFrameCount = 7;

        stationary = true;

        laserChargeParticleShown = false;

        isFiring = false;

        timeBetweenShots = 2f;
        timeBeforeNextShot = 0.5f;

        if (Global.GAME_MODE == Global.GameMode.HARD) {
            timeBeforeNextShot = 1.5f;
        }

        // Starting the timer at timeBeforeNextShot makes the first charge wait as long as every
        // later one.
        deltaShootTimer = timeBeforeNextShot;

        setOrigin(28, 8);
    }

    @Override
    public void update(float delta, Player[] players, Array<Bullet> bullets, Array<TiledObject> tiledObjects, TiledMapTileLayer collisionLayer, boolean arenaMode, boolean scrolling, Array<Enemy> enemies, int currentLevel) {
        switch (currentState) {
            case Spawning:
                spawning(delta);
                break;
            case Alive:
                setRedValues(delta, 1f);

                loopAnimation(delta);

                // When determineResetOffscreen reports true, the whole shot cycle is dropped, so a
                // returning hulk starts aiming from timeBeforeNextShot rather than mid-charge.
                if (determineResetOffscreen()) {
                    deltaShootTimer = timeBeforeNextShot;
                    laserChargeParticleShown = false;
                    isFiring = false;
                    isShooting = false;
                }

                // closeToPlayer is true whenever the hulk's rectangle overlaps the camera view.
                closeToPlayer = GameScreen.cameraRect.overlaps(getRect());
                determineAggroPrereqs(players, collisionLayer, arenaMode);

                if (allowedToBeActiveDueToPlayerStateDistance()) {
                    determineLoS(players, collisionLayer);

                    // Only an aggroed hulk that has seen the player or has line of sight advances
                    // its cycle or checks bullet hits.
                    if (playerAggrod != null && getSeenPlayer() || playerAggrod != null && isPlayerInLoS) {
                        if (!isShooting && !isFiring) {
                            deltaShootTimer += delta;
                            // On the frame the timer passes 2 the charge starts, but the hulk
                            // still turns once more below because this branch has not been left
                            // yet.
                            if (deltaShootTimer > timeBetweenShots) {
                                isShooting = true;

                                laserChargeParticleShown = true;
                                SoundFX.playChargeLaser();
                                initLaserChargeEffect();
                            }

                            int offSet = 0;

                            // Keeps rotation within 0 to 360 with one wrap per frame, so the 80 to
                            // 250 degree test sees a normalised angle.
                            if (getRotation() > 360) {
                                setRotation(getRotation() - 360);
                            }
                            if (getRotation() < 0) {
                                setRotation(getRotation() + 360);
                            }
                            // When facing between 80 and 250 degrees, rotateTowards receives an
                            // offset of -5.
                            if (getRotation() > 80 && getRotation() < 250) {
                                offSet = -5;
                            }

                            float rotateModifier = 1f;
                            if (Global.GAME_MODE == Global.GameMode.HARD) {
                                rotateModifier = 1.5f;
                            }

                            if (playerAggrod != null) {
                                // On HARD the turn argument rises from 4500 to 6750.
                                rotateTowards(playerAggrod, (int) (4500 * rotateModifier), offSet, 2, delta);
                            }
                        }
                        else if (isShooting || isFiring) {
                            // Aim is frozen here: the timer runs from just above 2 up to 2.75
                            // during the charge, then from 2.75 to 3.15 while firing.
                            deltaShootTimer += delta;

                            // The isFiring guard creates the laser bullet once per cycle, and
                            // clearing isShooting hands over to the firing window.
                            if (deltaShootTimer >= FIRING_TIME && !isFiring) {
                                laserChargeParticleShown = false;

                                SoundFX.playLaserCannonBlast();

                                bullets.add(new BulletLaserCannon(bullets.size, new Sprite((TextureRegion) GameScreen.getLaserCannonBeamAnimation().getKeyFrame(0)), this, true, Bullet.BulletType.AlienHulkCannon, 0, bullets.size, tiledObjects));

                                isShooting = false;
                                isFiring = true;
                            }

                            if (deltaShootTimer >= FIRING_TIME + 0.4f && isFiring) {
                                // Rewinding to timeBeforeNextShot rather than 0 shortens the next
                                // aiming pause; on NORMAL the next charge starts 1.5 s later.
                                deltaShootTimer = timeBeforeNextShot;
                                isFiring = false;
                            }
                        }

                        checkBulletCollision(bullets, tiledObjects, collisionLayer, delta);
                    }
                }
                break;
            case Dead:
                // Score is added only if the death was not to distance and a killing player is
                // recorded; setDeadTexture runs either way.
                if (!hasSetDeadGraphic && !isAlive()) {
                    if (!diedToDistance) {
                        if (playerThatKilledMe != null)
                            playerThatKilledMe.addScore(pointsWorth);
                    }

                    setDeadTexture();
                }
                break;
        }
    }

    public boolean isLaserChargeParticleShown() {
        return laserChargeParticleShown;
    }

    public void initLaserChargeEffect() {
        // A new effect is built for every charge, placed relative to the hulk's width and height.
        laserChargeEffect = new ParticleLaserChargeEffect(0, new Sprite(), this, getWidth() / 2f - 3, 3, -12, getHeight() / 2f + 14);
    }

    public ParticleLaserChargeEffect getLaserChargeEffect() {
        return laserChargeEffect;
    }

    public boolean isFiring() {
        return isFiring;
    }

    /**
     * Returns the timer value, 2.75, at which the laser fires.
     */
    public float getFiringTime() {
        return FIRING_TIME;
    }
}
