/*
 * Runs a multi-part boss. The constructor builds a body sprite and five child parts: two gun arms,
 * a laser cannon and two missile launchers. The Spawning state hands those parts to the shared
 * enemies list. Each Alive update tints the boss by health and then steps a phase machine. Phase 0
 * waits for arcade mode. Phase 1 flies elliptical loops while the arms and launchers fire at loop
 * milestones. Phase 2 backs up, sweeps the laser cannon, returns and goes back to phase 1. After
 * the state switch, every frame re-anchors the parts to the boss and updates them.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.global.Global;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

/** 
 Mech boss that circles while firing its gun arms and missile launchers, then sweeps a laser.
*/
public class MechMadScientist extends Enemy {

    private boolean makeShotExplosion;
    private float bossXmovement;
    /**
     * Anchor point captured at construction. Phase 1 loops pass through it at angle 0, and phase 2
     * offsets from it.
     */
    private float bossXoriginal;
    private float bossYoriginal;
    /**
     * 0 waits for arcade mode, 1 is the circling attack and 2 is the laser sweep. Update only
     * moves from 0 to 1 while arcadeMode is true.
     */
    private int phase;
    private boolean summonNewEnemies;
    private int turretsAlive;
    /**
     * Current loop angle in radians. It runs positive or negative with the direction and is
     * wrapped only when it exceeds 2π.
     */
    private float movementAngleOnCircle;
    /**
     * Radians travelled on the current loop. It grows in either direction and resets to 0 after
     * each full turn.
     */
    private float totalMovedOnCircle;
    /**
     * Either +1 or -1. It flips after each completed loop, which mirrors the next loop to the
     * other side of the anchor.
     */
    private int directionOnCircle;
    /**
     * Per-quadrant step rate in degrees per speed unit per second. It starts at 1 and keeps its
     * last value while the angle sits exactly at 0.
     */
    private float angleToBeIncreased;
    private float amountToIncreaseWhenWeak;
    /**
     * Loops completed since phase 1 began or resumed. At 2 the missiles unlock; at 6 the laser
     * phase starts and the count resets.
     */
    private float timesCircled;
    /**
     * Lets the right arm fire only once per loop; it is cleared at each loop end.
     */
    private boolean shotYet0;
    /**
     * Seconds spent backing up in phase 2, from 0 to 2. Multiplied by 20 it gives the vertical
     * offset, and it counts back down on the return.
     */
    private float deltaPhase2_backupAmount;
    private boolean backingUp;
    /**
     * Marks that a sweep has begun. This makes setIsShooting(false) run once, and makes killLaser
     * and the summon flag follow only a sweep that actually happened.
     */
    private boolean firedLaser;
    /**
     * Seconds accumulated toward the next missile; a missile fires every 0.5 s.
     */
    private float deltaFireMissile;
    /**
     * Holds 0 or 1 to choose which launcher fires next.
     */
    private float whichMissileLauncher;

    // extra parts relating to this one
    private Sprite mechBodySprite;
    /**
     * Each part is a separate Enemy placed on the shared list, but this boss positions it and
     * decides when it shoots.
     */
    private MechGunArm mechLeftGunArm;
    private MechGunArm mechRightGunArm;
    private MechLaserCannon mechLaserCannon;
    private MechMissileLauncher mechMissileLauncher;
    private MechMissileLauncher mechMissileLauncher2;

    /**
     * Creates the parts with ids -1 to -5; MechMissileLauncher picks its target by checking for id
     * -4. With isSpawned, the first update registers the parts; otherwise the state stays as the
     * superclass left it.
     */
    public MechMadScientist(int id, Sprite enemySprite, EnemyType spawnEnemyType, int x, int y, boolean isSpawned) {
        super(id, enemySprite, spawnEnemyType, x, y);

        // The hitbox extends 60 units past each side and 10 above and below the sprite. It is
        // rebuilt every Alive frame.
        setRect(new Rectangle(getX() - 60, getY() - 10, getWidth() + 120, getHeight() + 20));

        if (isSpawned) {
            currentState = State.Spawning;
        }

        // Attributes
        maxhp = 300;
        hp = maxhp;
        pointsWorth = 10000;
        speed = 50;

        // shooting
        deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f; // a pseudorandom number

        setRotation(0);
        stationary = true;
        shootTimerStartShooting = 1.1f;
        // other attributes
        appearsOverBoss = true;
        isABoss = true;
        summonNewEnemies = false;
        setTurretsAlive(2);
        // sprite-based
        type = EnemyType.MechMadScientist;
        backingUp = true;
        firedLaser = false;
        deltaFireMissile = 0;
        whichMissileLauncher = 0f;
        makeShotExplosion = false;

        bossXmovement = 0;
        bossXoriginal = getX();
        bossYoriginal = getY();
        phase = 0;
        movementAngleOnCircle = 0;
        directionOnCircle = 1;
        angleToBeIncreased = 1f;
        amountToIncreaseWhenWeak = 0f;
        timesCircled = 0;
        shotYet0 = false;
        deltaPhase2_backupAmount = 0;

        // body pieces of mech
        mechBodySprite = new Sprite(new TextureRegion(GameScreen.atlas.findRegion("MechBody")));
        mechBodySprite.setPosition(getX() + mechBodySprite.getWidth() / 2f, getY() + mechBodySprite.getHeight() / 2f);

        // These starting positions are overwritten by setChildrenPositions on every update.
        mechLeftGunArm = new MechGunArm(-1, new Sprite(GameScreen.atlas.findRegion("MechGunArm")), EnemyType.MechGunArm, (int) getX() + 15, (int) getY() - 16, true);
        mechRightGunArm = new MechGunArm(-2, new Sprite(GameScreen.atlas.findRegion("MechGunArm")), EnemyType.MechGunArm, (int) getX() - 15, (int) getY() - 16, true);

        mechLaserCannon = new MechLaserCannon(-3, new Sprite(GameScreen.atlas.findRegion("LaserCannon")), EnemyType.MechLaserCannon, (int) getX() - 39, (int) getY() + 12, true);

        mechMissileLauncher = new MechMissileLauncher(-4, new Sprite(GameScreen.atlas.findRegion("MechGunRight")), EnemyType.MechMissileLauncher, (int) getX() + 39, (int) getY() + 12, true);
        mechMissileLauncher2 = new MechMissileLauncher(-5, new Sprite(GameScreen.atlas.findRegion("MechGunRight")), EnemyType.MechMissileLauncher, (int) getX() + 39, (int) getY() + 12, true);
    }

    /**
     * Per-frame driver. It tints and moves the boss by phase, checks hits only in the Alive state
     * and handles death scoring while hasSetDeadGraphic is false. In every state it ends by
     * repositioning and updating the parts.
     */
    @Override
    public void update(float delta, Player[] players, Array<Bullet> bullets, Array<TiledObject> tiledObjects, TiledMapTileLayer collisionLayer, boolean arcadeMode, boolean scrolling, Array<Enemy> enemies, int stage) {
        // damage resistance depends on whether both players are in play
        if (Player.getPlayer(0).isActive() && Player.getPlayer(0).isAlive()
                && Player.getPlayer(1).isActive() && Player.getPlayer(1).isAlive()) {
            damageResistance = 0.66f;
        } else {
            damageResistance = 1f;
        }

        switch (currentState) {
            case Spawning:
                // Runs once, because the state changes to Alive right after. From here the rest of
                // the game sees the parts as enemies.
                enemies.add(mechLeftGunArm);
                enemies.add(mechRightGunArm);
                enemies.add(mechLaserCannon);
                enemies.add(mechMissileLauncher);
                enemies.add(mechMissileLauncher2);

                currentState = State.Alive;
                break;
            case Alive:
                // Health bands with maxhp 300. Above 180 the tint fades to white at 4 per second.
                // From 90 to 180 it cycles from 0.2 up to 1 every 0.64 s, and at 90 or below about
                // every 0.27 s. A lower redValue looks redder because it feeds green and blue.
                if (hp > maxhp * .6f) {
                    if (redValue < 1f) {
                        redValue += 4.0f * delta;
                    }
                    if (redValue > 1f) {
                        redValue = 1f;
                    }
                } else if (hp <= maxhp * .6f && hp > maxhp * 0.3f) {
                    redValue += delta * 1.25f;
                    if (redValue >= 1f) {
                        redValue = 0.2f;
                    }
                    setFlashingRed(true);
                } else if (hp <= maxhp * .3f) {
                    redValue += delta * 3f;
                    if (redValue >= 1f) {
                        redValue = 0.2f;
                    }
                    setFlashingRed(true);
                }
                setColor(1f, redValue, redValue, 1f);

                // The animation clock runs only while redValue is above 0; otherwise it resets.
                if (redValue > 0) {
                    setDeltaAnimation(getDeltaAnimation() + delta);
                } else {
                    setDeltaAnimation(0f);
                }

                if (phase == 0) {
                    // Leaving phase 0 also adds one to the saved count of fights started.
                    if (arcadeMode) {
                        phase = 1;
                        Global.prefsStats.putInteger("madMechStarted", Global.prefsStats.getInteger("madMechStarted", 0) + 1);
                        Global.prefsStats.flush();
                    }
                } else if (phase == 1) {
                    float radius = 120f;

                    // A full turn is measured by totalMovedOnCircle rather than the angle, so it
                    // works in both directions. The flip then traces the mirrored loop from the
                    // same anchor.
                    if (totalMovedOnCircle >= Math.PI * 2) { // one rotation
                        totalMovedOnCircle = 0;
                        directionOnCircle = directionOnCircle == 1 ? -1 : 1;
                        timesCircled++;
                        shotYet0 = false;

                        // gun arm shoots
                        mechLeftGunArm.shoot(1);
                    }

                    if (timesCircled >= 2) { // start firing of missiles after 2 circles

                        deltaFireMissile += delta;

                        if (deltaFireMissile >= 0.5f) {
                            // alternate left to right missles shooting
                            if (whichMissileLauncher == 0) {
                                mechMissileLauncher.shoot(0);
                                whichMissileLauncher = 1;
                            } else if (whichMissileLauncher == 1) {
                                mechMissileLauncher2.shoot(0);
                                whichMissileLauncher = 0;
                            }

                            // Subtracting 0.5 rather than zeroing keeps the leftover time, so
                            // frame overshoot does not stretch the cadence. Each launcher thus
                            // fires about once per second.
                            deltaFireMissile -= 0.5f;
                        }
                    }

                    // after 6 circles switch to the laser phase
                    if (timesCircled >= 6) {
                        // Arms the cannon and clears the loop and missile counters. When phase 1
                        // resumes, missiles again wait for two loops.
                        mechLaserCannon.setupParticleFiring();
                        mechLaserCannon.setIsShooting(true);
                        timesCircled = 0;
                        phase = 2;
                        deltaFireMissile = 0f;
                        whichMissileLauncher = 0;
                        // This break leaves the whole switch. On this frame the boss does not
                        // move, its hitbox is not rebuilt and hits are not checked, but the parts
                        // are still positioned and updated below.
                        break;
                    }

                    // The right arm fires once per loop, after half a turn has been travelled.
                    if (!shotYet0 && totalMovedOnCircle >= Math.PI) {
                        mechRightGunArm.shoot(0);
                        shotYet0 = true;
                    }
                    if (!shotYet0 && totalMovedOnCircle <= -Math.PI) {
                        mechRightGunArm.shoot(0);
                        shotYet0 = true;
                    }
                    // Only the upward wrap is applied. In the -1 direction the angle runs
                    // negative, and the negative quadrant checks below handle it.
                    if (movementAngleOnCircle > Math.PI * 2) {
                        movementAngleOnCircle -= Math.PI * 2;
                    }
                    // x = anchor − r·dir + r·cos(a)·dir and y = anchor + 0.5·r·sin(a)·dir trace a
                    // 240 by 120 ellipse through the anchor at a = 0. For dir 1 it is centred 120
                    // units left of the anchor; for dir -1, 120 units right.
                    setActorX((float) (bossXoriginal - radius * directionOnCircle + (radius * Math.cos(movementAngleOnCircle) * directionOnCircle)));
                    setActorY((float) (bossYoriginal + (radius * Math.sin(movementAngleOnCircle) * directionOnCircle * 0.50f)));

                    // step size depends on the quarter of the circle the boss is in
                    if (hp < maxhp * .6f) {
                        // move faster when weakened
                        amountToIncreaseWhenWeak = 1f;
                    }
                    // The step is 3 in the first and second quadrants and 4 in the third and
                    // fourth, mirrored for negative angles. At 60 fps, 3·50/60 gives 2.5 degrees
                    // per frame. A loop averages 175 degrees per second, about 2.06 s. Once
                    // weakened, 1 is added and a loop takes 1.6 s.
                    if (movementAngleOnCircle > Math.PI / 2f && movementAngleOnCircle <= Math.PI) {
                        angleToBeIncreased = 3f + amountToIncreaseWhenWeak;
                    }
                    if (movementAngleOnCircle > Math.PI && movementAngleOnCircle <= Math.PI * 3f / 2f) {
                        angleToBeIncreased = 4f + amountToIncreaseWhenWeak;
                    }
                    if (movementAngleOnCircle > Math.PI * 3f / 2f && movementAngleOnCircle <= Math.PI * 2) {
                        angleToBeIncreased = 4f + amountToIncreaseWhenWeak;
                    }
                    if (movementAngleOnCircle > 0f && movementAngleOnCircle <= Math.PI / 2f) {
                        angleToBeIncreased = 3f + amountToIncreaseWhenWeak;
                    }

                    if (movementAngleOnCircle < -Math.PI / 2f && movementAngleOnCircle >= -Math.PI) {
                        angleToBeIncreased = 3f + amountToIncreaseWhenWeak;
                    }
                    if (movementAngleOnCircle < -Math.PI && movementAngleOnCircle >= -Math.PI * 3f / 2f) {
                        angleToBeIncreased = 4f + amountToIncreaseWhenWeak;
                    }
                    if (movementAngleOnCircle < -Math.PI * 3f / 2 && movementAngleOnCircle >= -Math.PI * 2) {
                        angleToBeIncreased = 4f + amountToIncreaseWhenWeak;
                    }
                    if (movementAngleOnCircle < 0f && movementAngleOnCircle >= -Math.PI / 2f) {
                        angleToBeIncreased = 3f + amountToIncreaseWhenWeak;
                    }

                    // The signed step moves the angle in the chosen direction. The unsigned step
                    // feeds the turn counter.
                    movementAngleOnCircle += Math.toRadians(angleToBeIncreased * speed * delta) * directionOnCircle;
                    totalMovedOnCircle += Math.toRadians(angleToBeIncreased * speed * delta);

                    keepInbounds();

                    // Outside phase 2 the cannon eases back toward 180 degrees at 25 degrees per
                    // second. A 1 degree dead band keeps it from swinging back and forth each
                    // frame.
                    if (mechLaserCannon.getRotation() > 180.5f) {
                        mechLaserCannon.rotate(-delta * 25f);
                    } else if (mechLaserCannon.getRotation() <= 179.5f) {
                        mechLaserCannon.rotate(delta * 25f);
                    }
                } // laser phase
                else if (phase == 2) {
                    // back up while turning the cannon, then return to phase 1
                    if (backingUp && deltaPhase2_backupAmount < 2f) {
                        // Backing up takes about 2 s and turns the cannon back about 50 degrees
                        // from its rest near 180.
                        deltaPhase2_backupAmount += delta;
                        mechLaserCannon.rotate(-delta * 25f);
                    } else if (!backingUp && deltaPhase2_backupAmount <= 2f) {
                        // The return retraces those 2 s while the cannon keeps turning back,
                        // ending near 185. Phase 1 then eases it to 180, and backingUp is restored
                        // for the next laser phase.
                        deltaPhase2_backupAmount -= delta;
                        mechLaserCannon.rotate(-delta * 25f);
                        if (deltaPhase2_backupAmount <= 0) {
                            backingUp = true;
                            deltaPhase2_backupAmount = 0f;
                            phase = 1;
                        }
                    }

                    // The sweep starts once the backup reaches 2 s. The cannon turns up to 235
                    // degrees while updateLaser runs each frame, about 105 degrees or 4.2 s from
                    // its backed-up angle near 130.
                    if (deltaPhase2_backupAmount >= 2f) {
                        if (mechLaserCannon.getRotation() <= 235f) {
                            if (!firedLaser) {
                                firedLaser = true;
                                mechLaserCannon.setIsShooting(false);
                            }
                            mechLaserCannon.rotate(delta * 25f);
                            mechLaserCannon.updateLaser(delta, bullets, tiledObjects);
                        } else {
                            // Only a completed sweep kills the laser and raises the summon flag.
                            // Pinning the amount at 2 with backingUp false starts the return on
                            // the next frame.
                            if (firedLaser) {
                                mechLaserCannon.killLaser();
                                summonNewEnemies = true;
                            }
                            backingUp = false;
                            firedLaser = false;
                            deltaPhase2_backupAmount = 2f;
                        }
                    }
                    // shift the boss by the backup amount
                    setActorX(bossXoriginal);
                    // X stays pinned at the anchor, while Y is offset by 20 units per second of
                    // backup, at most 40.
                    setActorY(bossYoriginal + (deltaPhase2_backupAmount * 20f));
                }

                // Rebuilt after the move so the hitbox follows the new position.
                setRect(new Rectangle(getX() - 60, getY() - 10, getWidth() + 120, getHeight() + 20)); // extra wide hitbox for our boss

                // Runs after the move, so hits are tested at the current position.
                checkBulletCollision(bullets, tiledObjects, collisionLayer, delta);
                break;
            case Dead:
                // While hasSetDeadGraphic is false, the killer gets the points unless the death
                // was by distance or there is no killer. The saved kill counter is also
                // incremented.
                if (!hasSetDeadGraphic && !isAlive()) {
                    if (!diedToDistance && playerThatKilledMe != null) {
                        playerThatKilledMe.addScore(pointsWorth);
                    }
                    Global.prefsStats.putInteger("madMechKilled", Global.prefsStats.getInteger("madMechKilled", 0) + 1);
                    Global.prefsStats.flush();

                    // dying animation (flash red if hit then died)
                    if (redValue > 0 || currentState == State.Dead) {
                        // Inside this case the state is Dead, so the condition holds and the death
                        // animation advances at double speed.
                        float deltaSpeed = 1f;
                        if (currentState == State.Dead) {
                            deltaSpeed = 2f;
                        }

                        setDeltaAnimation(getDeltaAnimation() + delta * deltaSpeed);
                    }
                    setDeadTexture();
                }
                break;
            default:
                break;
        }

        // These run in every state, so the parts follow the boss and keep updating while spawning
        // or dead.
        setChildrenPositions();
        updateChildren(delta, bullets);
    }

    /**
     * Calls each part's two-argument update, which handles its firing and death. The boss only
     * triggers their shots.
     */
    private void updateChildren(float delta, Array<Bullet> bullets) {
        mechLeftGunArm.update(delta, bullets);
        mechRightGunArm.update(delta, bullets);
        mechLaserCannon.update(delta, bullets);
        mechMissileLauncher.update(delta, bullets);
        mechMissileLauncher2.update(delta, bullets);
    }

    /**
     * Each part sits at a fixed offset from the boss, and the body sprite is centred on it and
     * shifted by 15 and 25. Each part's rectangle is rebuilt after it moves so its hitbox matches.
     */
    protected void setChildrenPositions() {
        mechBodySprite.setPosition((getX() - mechBodySprite.getWidth() / 2f) + 15f, (getY() - mechBodySprite.getHeight() / 2f) + 25f);
        mechLeftGunArm.setPosition((getX() - 6), getY() - 43);
        mechLeftGunArm.setRect(new Rectangle(mechLeftGunArm.getX(), mechLeftGunArm.getY(), mechLeftGunArm.getWidth(), mechLeftGunArm.getHeight()));
        mechRightGunArm.setPosition(getX() + 24, getY() - 43);
        mechRightGunArm.setRect(new Rectangle(mechRightGunArm.getX(), mechRightGunArm.getY(), mechRightGunArm.getWidth(), mechRightGunArm.getHeight()));

        mechLaserCannon.setPosition((getX() - 77), getY() - 18);
        mechLaserCannon.setRect(new Rectangle(mechLaserCannon.getX(), mechLaserCannon.getY(), mechLaserCannon.getWidth(), mechLaserCannon.getHeight()));

        mechMissileLauncher.setPosition((getX() + 74), getY() + 24);
        mechMissileLauncher.setRect(new Rectangle(mechMissileLauncher.getX(), mechMissileLauncher.getY(), mechMissileLauncher.getWidth(), mechMissileLauncher.getHeight()));
        mechMissileLauncher2.setPosition((getX() + 91), getY() + 24);
        mechMissileLauncher2.setRect(new Rectangle(mechMissileLauncher2.getX(), mechMissileLauncher2.getY(), mechMissileLauncher2.getWidth(), mechMissileLauncher2.getHeight()));

    }

    public int getPhase() {
        return phase;
    }

    /**
     * Setting 1 starts the circling attack without waiting for arcade mode.
     */
    public void setPhase(int phase1) {
        phase = phase1;
    }

    public boolean getMakeShotExplosion() {
        return makeShotExplosion;
    }

    public void setMakeShotExplosion(boolean explode) {
        makeShotExplosion = explode;
    }

    public float getBossXmovement() {
        return bossXmovement;
    }

    public float getOriginalY() {
        return bossYoriginal;
    }

    /**
     * Set true after each completed laser sweep. Nothing in this class clears it, so it stays true
     * until setSummonNewEnemies(false) is called.
     */
    public boolean getSummonNewEnemies() {
        return summonNewEnemies;
    }

    public void setSummonNewEnemies(boolean summonNewEnemies) {
        this.summonNewEnemies = summonNewEnemies;
    }

    public Sprite getMechBodySprite() {
        return mechBodySprite;
    }

    public void setMechBodySprite(Sprite mechBodySprite) {
        this.mechBodySprite = mechBodySprite;
    }

    public MechGunArm getMechLeftGunArm() {
        return mechLeftGunArm;
    }

    public void setMechLeftGunArm(MechGunArm mechLeftGunArm) {
        this.mechLeftGunArm = mechLeftGunArm;
    }

    public MechGunArm getMechRightGunArm() {
        return mechRightGunArm;
    }

    public void setMechRightGunArm(MechGunArm mechRightGunArm) {
        this.mechRightGunArm = mechRightGunArm;
    }

    public MechLaserCannon getMechLaserCannon() {
        return mechLaserCannon;
    }

    public void setMechLaserCannon(MechLaserCannon mechLaserCannon) {
        this.mechLaserCannon = mechLaserCannon;
    }

    public MechMissileLauncher getMechMissileLauncher() {
        return mechMissileLauncher;
    }

    public void setMechMissileLauncher(MechMissileLauncher mechMissileLauncher) {
        this.mechMissileLauncher = mechMissileLauncher;
    }

    public MechMissileLauncher getMechMissileLauncher2() {
        return mechMissileLauncher2;
    }

    public void setMechMissileLauncher2(MechMissileLauncher mechMissileLauncher2) {
        this.mechMissileLauncher2 = mechMissileLauncher2;
    }

    public int getTurretsAlive() {
        return turretsAlive;
    }

    /**
     * Set to 2 at construction; this class does not read it.
     */
    public void setTurretsAlive(int turretsAlive) {
        this.turretsAlive = turretsAlive;
    }

}
