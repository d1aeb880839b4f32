/*
 * Implements a boss enemy whose update runs a looping attack script driven by an integer phase and
 * by deltaAnimation. Each phase advances deltaAnimation by delta times speedUpAmountWhenWeak and
 * resets it to 0 on every phase change. Phase 0 waits in arena mode for the boss to appear, and
 * phase 1 breathes fire as a stream of bullets. Phase 2 hides the boss and raises
 * summonNewEnemies, phase 3 is a short pause, and phase 4 stomps while raising triggerDropNewRock
 * before returning to phase 1. The colour tint reddens as hp falls, and the flags the script
 * raises are exposed through getters and setters.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

public class DemonBoss extends Enemy {

    /**
     * Names which animation set is current; update switches it at the fire breath, stomp and idle
     * points of the script.
     */
    public enum ANIMATION {
        IDLE, FIREBREATH, STOMP
    }

    private int phase;
    private boolean summonNewEnemies;
    private boolean spawnSplashParticles;
    private boolean bossStomping;
    private boolean bossFinishedStomping;
    private boolean switchedAnimation;
    private float deltaFireNextBullet;
    private boolean triggerDropNewRock;
    private float deltaDropNewRock;
    private float deltaPlayEarthQuake;
    private float deltaPlayStomp;
    private boolean playStompThisTime;
    private int bulletsFired;
    private boolean initialSplash;

    private Animation<TextureRegion> currentAnimation;
    private Animation<TextureRegion> fireBreathAnimation;
    private Animation<TextureRegion> stompAnimation;

    /**
     * Multiplier on deltaAnimation growth: 1 until hp first falls to 40 percent, then 1.4 for the
     * rest of the fight.
     */
    private float speedUpAmountWhenWeak;

    /**
     * Counts how many times the fire breath loop has jumped back, capped at 12 per pass through
     * phase 1.
     */
    private int timesRepeatedFireAnimation;

    /**
     * Animation time at which phase 1 ends; the value 100 is held while the fire breath plays and
     * is only read once switchedAnimation is set.
     */
    private float timeToWaitAfterFireBreath;

    private ANIMATION currentAnimationSet;

    private final float IDLE_FRAMERATE = 0.25f;
    private final float FIRE_FRAMERATE = 0.12f;
    private final float STOMP_FRAMERATE = 0.12f;

    /**
     * Interval in seconds between rock-drop triggers while stomping, giving about 16 to 17
     * triggers per second.
     */
    private final float timeToDropNewRock = 0.06f;

    public DemonBoss(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
        super(id, sprite, spawnEnemyType, x, y);

        // The main rectangle trims 30 units from each side and covers half the sprite height,
        // starting 20 units below the middle.
        setRect(new Rectangle(getX() + 30, getY() + (getHeight() / 2f - 20), getWidth() - 60, getHeight() / 2f));

        // Three extra hit boxes: two 60-wide boxes set 30 units in from the left and right edges,
        // and a band across the inner width at y + 80.
        Rectangle[] hitboxes = new Rectangle[3];
        hitboxes[0] = new Rectangle(getX() + 30,getY() + 50, 60, getHeight() / 6f);
        hitboxes[1] = new Rectangle(getX() + getWidth() - 90,getY() + 50, 60, getHeight() / 6f);
        hitboxes[2] = new Rectangle(getX() + 30,getY() + 80, getWidth() - 60, getHeight() / 8f);

        setHitBoxesExtra(hitboxes);

        if (spawning) {
            currentState = State.Spawning;
        }

        maxhp = 400;
        hp = maxhp;
        pointsWorth = 15000;

        speed = 50;

        // For example, a draw of 4 gives a starting shot timer of 0.9.
        deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f;

        setRotation(0);

        stationary = true;

        shootTimerStartShooting = 1.1f;

        appearsOverBoss = true;
        isABoss = true;

        speedUpAmountWhenWeak = 1;
        summonNewEnemies = false;
        spawnSplashParticles = false;
        isInvisible = false;
        bossStomping = false;
        bossFinishedStomping = false;
        switchedAnimation = false;

        type = EnemyType.DemonBoss;

        this.setCurrentAnimationSet(ANIMATION.IDLE);

        timesRepeatedFireAnimation = 0;

        timeToWaitAfterFireBreath = 100;
        deltaFireNextBullet = 0;
        triggerDropNewRock = false;
        deltaDropNewRock = 0;

        deltaPlayEarthQuake = 0;

        deltaPlayStomp = 0;

        playStompThisTime = true;

        bulletsFired = 0;

        spawnSmoke = false;

        // isInvisible was set false above, but this later assignment stands, so the boss starts
        // hidden and no bullet collision is checked until phase 0 reveals it.
        isInvisible = true;

        initialSplash = false;

        // The idle set doubles as the walking animation, and all three animations loop.
        setWalkingAnimation(new Animation<>(IDLE_FRAMERATE, GameScreen.atlas.findRegions("DemonBossIdle")));
        getWalkingAnimation().setPlayMode(Animation.PlayMode.LOOP);

        setFireBreathAnimation(new Animation<>(FIRE_FRAMERATE, GameScreen.atlas.findRegions("DemonBossAttack")));
        getFireBreathAnimation().setPlayMode(Animation.PlayMode.LOOP);

        setStompAnimation(new Animation<>(STOMP_FRAMERATE, GameScreen.atlas.findRegions("DemonBossStomp")));
        getStompAnimation().setPlayMode(Animation.PlayMode.LOOP);

        setCurrentAnimation(getWalkingAnimation());

        phase = 0;
    }

    @Override
    public void update(float delta, Player[] players, Array<Bullet> bullets, Array<TiledObject> tiledObjects, TiledMapTileLayer collisionLayer, boolean arenaMode, boolean scrolling, Array<Enemy> enemies, int currentLevel) {
        // Damage resistance drops to 0.66 only while both players are active and alive; otherwise
        // it stays at 1.
        if (Player.getPlayer(0).isActive() && Player.getPlayer(0).isAlive() && Player.getPlayer(1).isActive() && Player.getPlayer(1).isAlive())
            damageResistance = 0.66f;
        else
            damageResistance = 1;

        switch (currentState) {
            case Spawning:
                // There is no spawning sequence: the boss is Alive from its first update, though
                // still invisible.
                currentState = State.Alive;
                break;
            case Alive:
                // With maxhp 400: above 240 hp, redValue climbs at 4 per second up to 1, leaving
                // the sprite untinted. Between 120 and 240 hp it cycles from 0.2 to 1 in 0.64 s,
                // and at 120 hp or less it cycles in about 0.27 s.
                if (hp > maxhp * 0.6f) {
                    if (redValue < 1) {
                        redValue += (1f * 4f) * delta;
                    }
                    if (redValue > 1) redValue = 1;
                }
                else if (hp <= (maxhp *0.6f) && hp > (maxhp * 0.3f)) {
                    redValue += delta * (1/0.8f);
                    if (redValue >= 1f)
                        redValue = 0.2f;
                    setFlashingRed(true);
                }
                else if (hp <= (maxhp*0.3f)) {
                    redValue += delta * 3f;
                    if (redValue >= 1f)
                        redValue = 0.2f;
                    setFlashingRed(true);
                }

                // Green and blue follow redValue, so lower values show a redder sprite.
                setColor(1, redValue, redValue, 1);

                // The speed-up is never reverted and scales only deltaAnimation, while the bullet,
                // rock and sound timers use raw delta; for example, phase 2's 12 seconds shrink to
                // about 8.6.
                if (hp <= maxhp * 0.4f) {
                    speedUpAmountWhenWeak = 1.4f;
                }

                if (phase == 0) {
                    setDeltaAnimation(getDeltaAnimation() + (delta * speedUpAmountWhenWeak));

                    // Phase 0 only progresses in arena mode. At 5 s the boss appears with smoke
                    // and splash, and initialSplash limits the stored demonBossStarted counter to
                    // one increment per boss.
                    if (arenaMode && getDeltaAnimation() >= 5 && !initialSplash) {
                        isInvisible = false;
                        spawnSmoke = true;
                        spawnSplashParticles = true;

                        initialSplash = true;

                        Global.prefsStats.putInteger("demonBossStarted", Global.prefsStats.getInteger("demonBossStarted", 0) + 1);
                        Global.prefsStats.flush();
                    }

                    // At 6.5 s the fire breath begins; deltaAnimation is reset because the fire
                    // animation's progress is measured from it.
                    if (arenaMode && getDeltaAnimation() >= 6.5f) {
                        SoundFX.playDemonBossBreatheOut();

                        setDeltaAnimation(0);

                        setCurrentAnimationSet(ANIMATION.FIREBREATH);

                        phase = 1;

                        bulletsFired = 0;
                    }
                }
                else if (phase == 1) {
                    setDeltaAnimation(getDeltaAnimation() + (delta * speedUpAmountWhenWeak));

                    // fire breath

                    if (deltaAnimation >= 6 * FIRE_FRAMERATE && timesRepeatedFireAnimation < 12) { // after six frames jump back to the fourth frame (3 * FRAMERATE), up to 12 times
                        // With FIRE_FRAMERATE at 0.12, each jump moves time back from 0.72 to
                        // 0.36, so twelve jumps stretch the loop by 4.32 s before the remaining
                        // frames play.
                        deltaAnimation = 3 * FIRE_FRAMERATE;

                        timesRepeatedFireAnimation++;
                    }

                    // isAnimationFinished compares elapsed time with the full frame span, so this
                    // holds once the jumps are used up and the last frame has passed; the phase
                    // then idles for 2 more seconds of animation time.
                    if (!switchedAnimation && getFireBreathAnimation().isAnimationFinished(getDeltaAnimation())) {
                        timeToWaitAfterFireBreath = getDeltaAnimation() + 2f;

                        switchedAnimation = true;

                        setCurrentAnimationSet(ANIMATION.IDLE);
                    }

                    if (!switchedAnimation) {
                        // Once the accumulator reaches 0.2, each bullet removes only 0.025, so
                        // after the first 0.2 s bullets average delta / 0.025 per frame, which is
                        // two in every three frames at 60 fps. bulletsFired is passed to each
                        // bullet as its index in the volley.
                        deltaFireNextBullet += delta;

                        if (deltaFireNextBullet >= 0.2f) {
                            bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.DemonBossFire, bulletsFired, bullets.size));

                            bulletsFired++;
                            deltaFireNextBullet -= 0.025f;
                        }
                    }

                    // Leaving phase 1 restores the fire breath counters and the value 100, so the
                    // next volley starts fresh.
                    if (switchedAnimation && deltaAnimation >= timeToWaitAfterFireBreath) {
                        phase = 2;

                        deltaAnimation = 0;
                        switchedAnimation = false;

                        timesRepeatedFireAnimation = 0;
                        timeToWaitAfterFireBreath = 100;
                        deltaFireNextBullet = 0;
                    }
                } else if (phase == 2) {
                    setDeltaAnimation(getDeltaAnimation() + (delta * speedUpAmountWhenWeak));

                    // After 1 s the boss vanishes in smoke and raises summonNewEnemies; the
                    // isInvisible test makes this happen once per pass.
                    if (deltaAnimation > 1 && !isInvisible) {
                        spawnSmoke = true;
                        isInvisible = true;

                        summonNewEnemies = true;
                    }

                    // Shortly before the boss reappears at 12 s, smoke and splash are raised, and
                    // the flag guard limits this to once.
                    if (deltaAnimation > 11.8f && !spawnSplashParticles) {
                        spawnSmoke = true;

                        spawnSplashParticles = true;
                    }

                    // Reappearing clears spawnSplashParticles and resumes bullet collision checks.
                    if (deltaAnimation > 12) {
                        SoundFX.playDemonBossWail();

                        phase = 3;

                        deltaAnimation = 0;

                        isInvisible = false;
                        spawnSplashParticles = false;
                    }
                } else if (phase == 3) {
                    setDeltaAnimation(getDeltaAnimation() + (delta * speedUpAmountWhenWeak));

                    // After a 2 s pause the stomp timers are zeroed, so the sounds line up with
                    // the start of each stomp.
                    if (deltaAnimation >= 2) {

                        phase = 4;

                        deltaAnimation = 0;

                        deltaPlayEarthQuake = 0;

                        deltaPlayStomp = 0;
                        playStompThisTime = true;
                    }
                } else if (phase == 4) {
                    setDeltaAnimation(getDeltaAnimation() + (delta * speedUpAmountWhenWeak));

                    // stomp
                    if (!bossStomping && !bossFinishedStomping && deltaAnimation >= 1) {
                        // Stomping starts 1 s into phase 4, and bossFinishedStomping stops it from
                        // restarting after it ends at 11 s.
                        setCurrentAnimationSet(ANIMATION.STOMP);

                        bossStomping = true;
                    }

                    if (bossStomping) {
                        deltaDropNewRock += delta;

                        // Subtracting rather than zeroing keeps the long-run rate at one trigger
                        // per 0.06 s, though with at most one trigger per update.
                        if (deltaDropNewRock > timeToDropNewRock) {
                            deltaDropNewRock -= timeToDropNewRock;

                            triggerDropNewRock = true;
                        }

                        deltaPlayEarthQuake += delta;

                        // Because this uses raw delta, the sound plays at 3, 6 and 9 s during a
                        // normal 10 s stomp, but only twice in the roughly 7.1 s stomp once sped
                        // up.
                        if (deltaPlayEarthQuake >= 3) {
                            deltaPlayEarthQuake -= 3;

                            SoundFX.playRockSpewerEarthQuake();
                        }

                        deltaPlayStomp += delta;

                        if (deltaPlayStomp >= getStompAnimation().getFrameDuration() * 3) { // sound on every second 3-frame interval = every 6 frames
                            deltaPlayStomp -= getStompAnimation().getFrameDuration() * 3;

                            // With 0.36 s intervals, alternating this flag plays the stomp sound
                            // every 0.72 s, starting on the first interval.
                            if (playStompThisTime) {
                                SoundFX.playDemonBossStomp();

                                playStompThisTime = false;
                            }
                            else {
                                playStompThisTime = true;
                            }
                        }
                    }

                    // At 11 s the boss returns to idle and waits until 13 s before the next fire
                    // breath.
                    if (deltaAnimation >= 11 && bossStomping) {
                        bossStomping = false;
                        bossFinishedStomping = true;

                        setCurrentAnimationSet(ANIMATION.IDLE);
                    }

                    // starts fire breath again
                    if (deltaAnimation >= 13) {
                        // Looping back to phase 1 resets the stomp flags and the volley count;
                        // unlike the exit from phase 0, it plays no sound.
                        bossStomping = false;
                        bossFinishedStomping = false;

                        deltaAnimation = 0;
                        phase = 1;

                        bulletsFired = 0;

                        setCurrentAnimationSet(ANIMATION.FIREBREATH);
                    }
                }

                // No bullet collision is checked while the boss is hidden, which covers the time
                // before it first appears and most of phase 2.
                if (!isInvisible)
                    checkBulletCollision(bullets, tiledObjects, collisionLayer, delta);
                break;
            case Dead:
                // Runs while hasSetDeadGraphic is false. It plays the death sound, awards points
                // unless the death was to distance or no killer is recorded, and increments and
                // flushes the stored demonBossKilled counter.
                if (!hasSetDeadGraphic && !isAlive()) {
                    SoundFX.playDemonBossDie();

                    bossStomping = false;

                    if (!diedToDistance) {
                        if (playerThatKilledMe != null)
                            playerThatKilledMe.addScore(pointsWorth);
                    }

                    Global.prefsStats.putInteger("demonBossKilled", Global.prefsStats.getInteger("demonBossKilled", 0) + 1);
                    Global.prefsStats.flush();

                    // Within this case currentState is Dead, so the condition holds and the
                    // animation clock advances at twice delta.
                    if (redValue > 0 || currentState == State.Dead) {
                        float deltaSpeed = 1;
                        if (currentState == Actor.State.Dead)
                            deltaSpeed = 2;

                        setDeltaAnimation(getDeltaAnimation() + delta*deltaSpeed);
                    }

                    setDeadTexture();
                }
                break;
        }
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public boolean getSummonNewEnemies() {
        return summonNewEnemies;
    }

    /**
     * The boss only ever sets this flag to true; this setter is the way to clear it.
     */
    public void setSummonNewEnemies(boolean summonNewEnemies) {
        this.summonNewEnemies = summonNewEnemies;
    }

    public Animation<TextureRegion> getFireBreathAnimation() {
        return fireBreathAnimation;
    }

    public void setFireBreathAnimation(Animation<TextureRegion> fireBreathAnimation) {
        this.fireBreathAnimation = fireBreathAnimation;
    }

    public Animation<TextureRegion> getStompAnimation() {
        return stompAnimation;
    }

    public void setStompAnimation(Animation<TextureRegion> stompAnimation) {
        this.stompAnimation = stompAnimation;
    }

    public Animation<TextureRegion> getCurrentAnimation() {
        return currentAnimation;
    }

    public void setCurrentAnimation(Animation<TextureRegion> currentAnimation) {
        this.currentAnimation = currentAnimation;
    }

    public boolean getSpawnSplashParticles() {
        return spawnSplashParticles;
    }

    public void setSpawnSplashParticles(boolean spawnSplashParticles) {
        this.spawnSplashParticles = spawnSplashParticles;
    }

    public ANIMATION getCurrentAnimationSet() {
        return currentAnimationSet;
    }

    /**
     * Only records the enum; currentAnimation is not changed here.
     */
    public void setCurrentAnimationSet(ANIMATION currentAnimationSet) {
        this.currentAnimationSet = currentAnimationSet;
    }

    public boolean isBossStomping() {
        return bossStomping;
    }

    /**
     * The boss only ever sets this flag to true while stomping; this setter is the way to clear
     * it.
     */
    public void setTriggerDropNewRock(boolean triggerDropNewRock) {
        this.triggerDropNewRock = triggerDropNewRock;
    }

    public boolean getTriggerDropNewRock() {
        return triggerDropNewRock;
    }
}
