/*
 * Implements a stationary enemy that alternates between hiding and a visible firing phase. While
 * it is active and sees or is aggroed on a player, update runs one of two timers. Outside the
 * firing phase, deltaAliveState hides it after deltaRandomStartAction and, timeInvisible seconds
 * later, makes it visible, switches it to Spawning and resets the cycle. In the firing phase,
 * deltaShootTimer fires one three-bullet volley and then ends the phase. The disappeared,
 * firedBullet and isShooting flags carry between frames which step comes next.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

public class LavaSpitter extends Enemy {
    /**
     * deltaAliveState counts seconds outside the firing phase since the last reset;
     * deltaRandomStartAction is the point at which the spitter hides.
     */
    private float deltaAliveState, deltaRandomStartAction;
    private boolean disappeared, firedBullet;
    private float alphaValue;   // between 1 and 0
    private float timeInvisible;
    
    public LavaSpitter(int ID, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
        super(ID, sprite, spawnEnemyType, x, y); 
        setRect(new Rectangle(getX(), getY(), 32.0f, 56.0f)); 
        if (spawning) {
            currentState = State.Spawning;
        }
        // time on ground before disappearing
        deltaAliveState = 0.0f;
        getNewRandomStartActionTime();
        // It starts already hidden, so the first emergence comes after 0.2 + timeInvisible seconds
        // of activity: 2.7 s normally, 1.2 s on HARD.
        disappeared = true;
        stationary = true;
        firedBullet = false;
        isInvisible = true;
        setColor(1.0f, 1.0f, 1.0f, 0.0f);
        alphaValue = 0.0f;
        explode = true;
        spawnSmoke = false;
        timeInvisible = 2.5f;
        if (Global.GAME_MODE == Global.GameMode.HARD) {
            timeInvisible = 1.0f;
        }
        droplist.put(Drops.Nothing, 1);
        // These values apply only if GAME_MODE matches none of the three branches below.
        hp = 10.0f;
        pointsWorth = 200;
        if (Global.GAME_MODE == Global.GameMode.EASY) {
            hp = 6.0f;
            pointsWorth = 400;
        } else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
            hp = 8.0f;
            pointsWorth = 500;
        } else if (Global.GAME_MODE == Global.GameMode.HARD) {
            hp = 10.0f;
            pointsWorth = 600;
        }
        speed = (int) (0.0f * Global.UNIVERSAL_SPEED_MODIFIER);
        deltaShootTimer = 0.0f;
        animationFrameRate = 1.0f;
        animationFrameCount = 3;
        setOrigin(15.0f, 11.0f);
    }
    
    /**
     * Clears firedBullet and sets disappeared, which lets the timer in update count toward
     * reappearing; it also raises spawnSmoke.
     */
    private void becomeInvisible() {
        SoundFX.playLavaSpitterEmerge();
        setColor(1.0f, 1.0f, 1.0f, 0.0f);
        alphaValue = 0;
        isInvisible = true;
        disappeared = true;
        firedBullet = false;    
        spawnSmoke = true;
    }
    
    private void becomeVisible() {
        setColor(1.0f, 1.0f, 1.0f, 1.0f); 
        alphaValue = 1;
        isInvisible = false;
        isShooting = true;
    }
    
    /**
     * Clears disappeared and restarts deltaAliveState so the hide timer counts from zero.
     * firedBullet is left as it is and gets cleared later in the non-firing phase.
     */
    private void resetActions() {
        disappeared = false;
        deltaAliveState = 0.0f;
        getNewRandomStartActionTime();
        deltaSpawnAnimation = 0.0f;
        alphaValue = 1.0f;
    }

    @Override
    public void update(float delta, Player[] players, Array<Bullet> bullets, Array<TiledObject> tiledObjects, TiledMapTileLayer footLayer, boolean arenaMode, boolean scrolling, Array<Enemy> enemies, int currentLevel) {
        switch (currentState) {
            case Spawning:
                spawning(delta);
                break; 
            case Alive:
                setRedValues(delta, alphaValue);
                loopAnimation(delta);
                determineResetOffscreen();
                // The spitter counts as close when its rectangle overlaps the camera view, and the
                // first such frame latches seenPlayer.
                closeToPlayer = GameScreen.cameraRect.overlaps(getRect()); 
                if (!getSeenPlayer() && closeToPlayer) {
                    setSeenPlayer(true);
                }
                determineAggroPrereqs(players, footLayer, arenaMode);
                if (allowedToBeActiveDueToPlayerStateDistance()) {
                    determineLoS(players, footLayer);
                    // Timers advance and bullet collision is checked only in this branch, so out
                    // of sight and without aggro the spitter stays frozen in its current phase.
                    if (isPlayerInLoS || (getSeenPlayer() && playerAggrod != null)) {
                        if (!isShooting) {
                            deltaAliveState += delta;
                            if (firedBullet && deltaAliveState >= 0.15f) {
                                firedBullet = false;
                            }
                            // Hides once per cycle, because becomeInvisible sets disappeared and
                            // only resetActions clears it.
                            if (deltaAliveState >= deltaRandomStartAction && !disappeared) {
                                becomeInvisible();
                            } 
                            // After a reset, reappearing waits until deltaAliveState reaches
                            // deltaRandomStartAction + timeInvisible, which is 2.7 s normally.
                            if (disappeared &&
                                    (deltaAliveState - deltaRandomStartAction >=
                                    timeInvisible)) {
                                becomeVisible();
                                currentState = State.Spawning;
                                resetActions();
                            }
                        } else {
                            deltaShootTimer += delta;
                            float timeToStartAction = 2.0f;
                            if (Global.GAME_MODE == Global.GameMode.HARD) {
                                timeToStartAction = 0.5f;
                            }
                            // Firing is tested before the end check, so a large delta that crosses
                            // both thresholds still sends the volley before the phase ends.
                            if (deltaShootTimer >= timeToStartAction) {
                                if (!firedBullet) {
                                    SoundFX.playLavaSpitterAttack();
                                    // The three bullets differ only in the index 0, 1 or 2 passed
                                    // before the list size.
                                    bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.LavaSpitter, 0, bullets.size ));
                                    bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.LavaSpitter, 1, bullets.size ));
                                    bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.LavaSpitter, 2, bullets.size ));
                                    firedBullet = true;
                                }
                            }
                            float timeToEndAction = 3.0f;
                            if (Global.GAME_MODE == Global.GameMode.HARD) {
                                timeToEndAction = 1.5f;
                            }
                            // The phase ends one second after the volley in either mode: fire at
                            // 2.0 s and end at 3.0 s, or 0.5 s and 1.5 s on HARD. The timer is
                            // reset only if the volley went out.
                            if (deltaShootTimer >= timeToEndAction) {
                                if (firedBullet) {
                                    deltaShootTimer = 0.f;
                                    isShooting = false;
                                    resetActions();
                                }
                            }
                        }
                        checkBulletCollision(bullets, tiledObjects, footLayer, delta);
                    }
                }
                // Turning toward the aggroed player sits outside the activity check, so it
                // continues even while the timers are paused.
                if (getSeenPlayer() && playerAggrod != null) {
                    rotateTowards(playerAggrod, 4500, 0.0f, 3.0f, delta);
                }
                break;
            case Dead:  
                // Score is awarded only while hasSetDeadGraphic is false, and never for a death by
                // distance or when no killer is recorded.
                if (!hasSetDeadGraphic && !isAlive() ) {
                    if (!diedToDistance && playerThatKilledMe != null) {
                        playerThatKilledMe.addScore(pointsWorth);
                    }
                    setDeadTexture();
                }
                break;
        }             
    }
    
    /**
     * Always yields 0.2 s; nothing here is random.
     */
    private void getNewRandomStartActionTime() {
        deltaRandomStartAction = 0.2f;
    }
    
    public float getDeltaAliveState() {
        return deltaAliveState;
    }
    
    public boolean getFiredBullet() {
        return firedBullet;
    }

    /**
     * Being alive depends on the state alone, so Spawning counts as alive whatever the hp.
     */
    @Override
    public boolean isAlive() {
        return currentState != State.Dead;
    }
}
