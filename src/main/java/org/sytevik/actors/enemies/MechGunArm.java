/*
 * Implements a stationary boss part that fires a volley on request. shoot stores a fire type. Each
 * Alive update then advances deltaAnimation until it reaches five frame lengths, fires the volley
 * for that type and returns to the idle value -1. After that, deltaAnimation winds back down to
 * zero.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.bullets.Bullet;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;

public class MechGunArm extends Enemy {   
    int turretNumber;
    private int fireType;      
    
    public MechGunArm(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
        super(id, sprite, spawnEnemyType, x, y); 
        setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight())); 
        if (spawning) {
            // Spawning arms go straight to Alive, and update handles no Spawning case.
            currentState = State.Alive;
        }
        maxhp = 75;
        hp = maxhp;
        pointsWorth = 0;
        speed = 0;
        // nextInt(10) yields 0 to 9, so this timer starts between 0.5 and 1.4 s.
        deltaShootTimer = (rand.nextInt(10) * 0.1f) + 0.5f;
        deltaIndividualShotTimer = 0.0f;
        shotTimes = 0;
        setRotation(0);
        stationary = true;
        explodes = true;
        usesFireExplosion = true;
        appearsOverBoss = true;
        isABoss = true;
        fireType = -1;
        animationFrameCount = 4;
        animationFrameRate = 0.05f;
        setWalkingAnimation(new Animation<>(animationFrameRate, GameScreen.atlas.findRegions("MechGunArm")));
        setOrigin(getOriginX(), getOriginY() + 5.0f);
    }

    public void shoot(int t) {
        fireType = t;
    }

    public void update(float delta, Array<Bullet> bullets) {
        switch (currentState) {
            case Alive:
                if (fireType != -1) {
                    deltaAnimation += delta;
                    // With 4 frames at 0.05 s, the volley fires once 0.25 s have built up. A shot
                    // requested before the previous wind-down reaches zero therefore fires sooner.
                    if (deltaAnimation >= (animationFrameCount * animationFrameRate) + animationFrameRate) {
                        if (fireType == 0) {
                            SoundFX.playRobotShoot();
                            for (int i = 0; i < 13; i++) {
                                bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.MechGun1, i, bullets.size ));
                            }
                        } else if (fireType == 1) {
                            SoundFX.playRobotShoot();
                            // Type 1 draws one value from 0 to 359 and passes it to all eight
                            // bullets, while type 0 passes the list size instead.
                            int randomDirection = rand.nextInt(360);
                            for (int i = 0; i < 8; i++) {
                                bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBulletGreen")), this, true, Bullet.BulletType.MechGun2, i, randomDirection ));
                            }
                        }
                        // Any other type value fires nothing but is still cleared here.
                        fireType = -1;                       
                    }
                } else if (deltaAnimation > 0) {
                    deltaAnimation -= delta;
                    if (deltaAnimation < 0) {
                        deltaAnimation = 0;
                    }
                }
                break; 
            case Dead:  
                if (!hasSetDeadGraphic && !isAlive()) {
                    if (!diedToDistance) {
                        if (playerThatKilledMe != null) {
                            playerThatKilledMe.addScore(pointsWorth);
                        }
                    }
                    setDeadTexture();
                }
                // explode is raised on every Dead update until exploded becomes true.
                if (explodes && !exploded) {
                    explode = true;
                }
                break;
        }             
    }
}
