/*
 * Missile launcher attached to the mech boss. It fires one BlueFollower bullet a short wind-up
 * after the boss calls shoot. shoot stores the requested pattern and picks which player to target.
 * update advances the animation clock until 3 frames at 0.04 s, 0.12 s, have passed, then spawns
 * the bullet for pattern 0 and clears the request. While idle it winds the clock back to 0; the
 * boss sets the launcher's position each frame.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;

public class MechMissileLauncher extends Enemy {

    int turretNumber;
    private int fireType;

    /**
     * With isSpawned it skips any spawning stage and starts Alive; the boss always passes true.
     */
    public MechMissileLauncher(int id, Sprite enemySprite, EnemyType spawnEnemyType, int x, int y, boolean isSpawned) {
        super(id, enemySprite, spawnEnemyType, x, y);

        setRect(new Rectangle(getX(), getY(), enemySprite.getWidth(), enemySprite.getHeight()));

        if (isSpawned) {
            currentState = State.Alive;
        }

        // Attributes
        maxhp = 75;
        hp = maxhp;
        pointsWorth = 0;
        speed = 0;

        // shooting
        deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f; // a pseudorandom number
        deltaIndividualShotTimer = 0.0f;
        shotTimes = 0;
        setRotation(0);
        stationary = true;
        explodes = true;
        usesFireExplosion = true;
        // other attributes
        appearsOverBoss = true;
        isABoss = true;

        fireType = -1;

        // sprite-based
        animationFrameCount = 3;
        animationFrameRate = 0.04f;
        setWalkingAnimation(new Animation<>(animationFrameRate, GameScreen.atlas.findRegions("MechGunRight")));

        // Moves the rotation origin 5 units up from where it was.
        setOrigin(getOriginX(), getOriginY() + 5);
    }

    /**
     * Id -4, the first launcher the boss builds, prefers player 0; any other id prefers player 1.
     * Each falls back to the other active player, then to player 0 if none is active. A new call
     * replaces any request not yet fired.
     */
    public void shoot(int bulletPattern) {
        fireType = bulletPattern;

        if (id == -4) {
            if (Player.getPlayer(0).isActive()) {
                playerAggrod = Player.getPlayer(0);
            } else if (Player.getPlayer(1).isActive()) {
                playerAggrod = Player.getPlayer(1);
            } else // no active player, default to the first one
            {
                playerAggrod = Player.getPlayer(0);
            }
        } else {
            if (Player.getPlayer(1).isActive()) {
                playerAggrod = Player.getPlayer(1);
            } else if (Player.getPlayer(0).isActive()) {
                playerAggrod = Player.getPlayer(0);
            } else // no active player, default to the first one
            {
                playerAggrod = Player.getPlayer(0);
            }
        }
    }

    public void update(float delta, Array<Bullet> bullets) {
        switch (currentState) {
            case Alive:
                // fire correct bullet type/pattern
                if (fireType != -1) {
                    deltaAnimation += delta;

                    // The bullet spawns once the clock reaches 0.12 s, the length of the
                    // three-frame animation. Patterns other than 0 are cleared without firing.
                    if (deltaAnimation >= animationFrameCount * animationFrameRate) {
                        if (fireType == 0) {
                            SoundFX.playMachinegun(-1);
                            // bullets.size, the slot the new bullet will take, is passed in both
                            // index positions.
                            bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBulletBlue")), this, true, Bullet.BulletType.BlueFollower, 0, bullets.size));
                        }
                        fireType = -1;
                    }
                } // no shooting
                else if (fireType == -1) {
                    // While idle the clock runs back down in real time and is clamped at 0. The
                    // next shot then waits the full 0.12 s again.
                    if (deltaAnimation > 0) {
                        deltaAnimation -= delta;
                        if (deltaAnimation < 0) {
                            deltaAnimation = 0f;
                        }
                    }
                }

                break;
            case Dead:
                // pointsWorth is 0, so a kill adds no score. The explode flag is raised on every
                // Dead frame while exploded is false.
                if (!hasSetDeadGraphic && !isAlive()) {
                    if (!diedToDistance && playerThatKilledMe != null) {
                        playerThatKilledMe.addScore(pointsWorth);
                    }

                    setDeadTexture();
                }
                if (explodes && !exploded) {
                    explode = true;
                }
                break;
            default:
                break;
        }
    }
}
