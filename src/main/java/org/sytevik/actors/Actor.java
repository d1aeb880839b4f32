/*
 * Base class for the game's on-screen entities. It is itself a libGDX Sprite and keeps the sprite
 * position, a collision rectangle, a centered shadow circle and a current-position vector in step
 * through setActorX and setActorY. Movement is resolved one axis at a time, as getHit's knockback
 * shows: move on x and run checkCollisionX, then move on y and run checkCollisionY. Each check
 * rolls back to previousPosition, so that vector must hold the last accepted position before the
 * move. getHit and getHitTeleport turn hits into hp loss, kill credit, a red flash and knockback,
 * and die() rolls a weighted drop from droplist. Line-of-sight and ray-distance queries walk pixel
 * lines over 32 px tile cells, and several methods read static GameScreen state such as the atlas,
 * camera rectangle, ground layer and current level.
 */
package org.sytevik.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Bresenham2;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Random;

import org.sytevik.actors.bullets.BulletGrenadeLauncher;
import org.sytevik.actors.enemies.AlienBlueInvader;
import org.sytevik.actors.enemies.AlienBoss;
import org.sytevik.actors.enemies.AlienInvader;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.ImpTeleporting;
import org.sytevik.actors.enemies.ZombieTankHead;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

/**
 * Extends Sprite, so the actor itself is what gets positioned and drawn. The sprite field keeps
 * the Sprite passed to the constructor, and spawnExplosion2 reads its size.
 */
public class Actor extends Sprite {

    protected Sprite sprite;
    /**
     * Collision box, offset from the sprite position by rectCenterCorrection on both axes in
     * setActorX/Y and in the tile collision rollbacks.
     */
    private Rectangle rect;
    /**
     * May stay null; drawRect checks for that before drawing them.
     */
    private Rectangle[] hitBoxesExtra; // extra rectangles (for larger enemies)
    /**
     * Only its center is moved here, kept at (x + width/2, y + height/2); its radius is never
     * touched in this class.
     */
    private Circle shadowCircle;
    protected Polygon rectPoly;
    /**
     * Also read from the attacker in getHit, both for knockback and for the slide-after-death
     * direction. setVelocity replaces the reference rather than copying the vector.
     */
    protected Vector2 velocity;
    protected int speed;
    /**
     * Written only by setActorX and setActorY here, so the direct setX/setY calls in the collision
     * rollbacks leave it at the rejected position.
     */
    private Vector2 currentPosition;
    /**
     * Rollback target for every collision method here; they only read it, so it must be updated
     * before each move.
     */
    private Vector2 previousPosition;
    /**
     * A float, so fractional damage after damageResistance scaling can build up; maxhp stays an
     * int.
     */
    protected float hp;
    protected int maxhp;
    protected int id;
    /**
     * Starts at 1 and is dropped to 0.25 on a hit the actor survives.
     */
    protected float redValue; // used for when the actor takes a hit, red flash


    public  enum State {
        Spawning, Alive, Dead
    }

    /**
     * Nothing is also what dropItem returns when the roll falls past every weight.
     */
    public enum Drops { Nothing, Handgun, Uzi, Shotgun, GrenadeLauncher, Flamethrower, Laser, Cannon, Life, CloakingDevice, Cross, Points100, Points1000, ForceShield, Chainsaw}
    protected final float RED_VALUE_INCREASE_SPEED = 4.0f;
    protected boolean stationary; // stationary means the actor cannot be knocked back

    /**
     * Compared by identity and only ever added to here, so each attacker instance damages this
     * actor at most once.
     */
    private Array<Actor> beenHitBy; // used to avoid the same bullet hitting this actor multiple times

    protected Random rand;
    /**
     * Weights are summed in dropItem; their total must not be negative, or the random bound there
     * becomes zero or less and nextInt throws.
     */
    protected HashMap<Drops, Integer> droplist; // weighted drop chances
    /**
     * Null until die() rolls it; removeItemToDrop resets it to null once the drop is taken.
     */
    protected Drops itemToDrop; // for the actual drop that will be spawned

    protected float deltaAnimation;
    float maxDeathAnimationTime; // how long the death animation will play

    protected int pointsWorth;

    // explodes means the actor explodes and does damage
    // explode means the actor gets fed into the explode method
    // exploded means the explosion has finished
    protected boolean explodes;
    protected boolean explode;
    protected boolean exploded;
    /**
     * setExplode compares these two to decide when exploded becomes true; maxExplosions defaults
     * to 1.
     */
    protected int numExplosions;
    protected int maxExplosions;
    protected float deltaExplodingTime;
    protected float maxExplosionTime;

    /**
     * Starts Alive in the constructor. die() sets Dead, and setState/setCurrentState can set any
     * state directly.
     */
    protected State currentState;

    protected float animationFrameRate;
    protected float dyingAnimationFrameRate;
    protected int animationFrameCount;
    protected int dyingAnimationFrameCount;

    protected ParticleEffect deathExplosionParticleEffect;
    ParticleEffect smokeParticleEffect;
    ParticleEffect smokeDevilParticleEffect;
    ParticleEffect smokeImpParticleEffect;
    ParticleEffect splashLavaParticleEffect;
    ParticleEffect smallLavaSizzleParticleEffect;
    ParticleEffect demonBossEmergeParticleEffect;


    protected boolean shownPointsGiven; // whether the points given for this actor's death have been shown
    private boolean hasHitAnEnemy; // used so a bullet counts towards the shots hit only once
    private boolean hasSpawnedExplosion;
    protected boolean isMetal;
    protected boolean mineImmune; // does the actor ignore mines?
    /**
     * Pixel offset from the sprite origin to the rect origin. The positioning methods force it to
     * 6 for a Player; other actors keep whatever they set, 0 by default.
     */
    protected int rectCenterCorrection;

    protected ThrowableProjectile bulletThatKilledMe;

	protected Animation<TextureRegion> deathAnimation;

    /**
     * Makes grenade-launcher hits cost a fixed 3 hp in getHit, and stops a hit from resetting
     * redValue while flashingRed is set.
     */
    protected boolean isABoss;
    /**
     * Invisible enemies are skipped by the enemy-separation checks.
     */
    protected boolean isInvisible;

    private float gunAnimationDelta;
    protected Player playerAggrod;

    protected boolean spawnSmoke;

    private boolean hitboxHarmsPlayer;
    private boolean flashingRed;
    /**
     * Multiplier applied to incoming damage in getHit: 1 means full damage and 0.5 halves it. The
     * fixed 3 hp from grenades on bosses is not scaled by it.
     */
    protected float damageResistance;

    /**
     * super(sprite) copies the given sprite's region and geometry into this actor, and the
     * original is kept in the sprite field. Every vector, the rect and the shadow circle are
     * allocated here, so the positioning methods find them ready.
     */
    public Actor(int id, Sprite sprite) {
        super(sprite);
        this.sprite = sprite;
        this.id = id;
        this.currentState = State.Alive;
        this.setPreviousPosition(new Vector2());
        this.setBeenHitBy(new Array<Actor>());
        this.redValue = 1f;
        this.stationary = false;
        this.explode = false;
        this.exploded = false;
        this.numExplosions = 0;
        this.maxExplosions = 1;
        this.deltaAnimation = 0f;
        this.shownPointsGiven = false;
        this.hasSpawnedExplosion = false;
        this.isMetal = false;
        this.mineImmune = false;
        this.rectCenterCorrection = 0;
        this.isABoss = false;
        this.isInvisible = false;
        this.hitboxHarmsPlayer = true;
        this.flashingRed = false;
        this.damageResistance = 1f;

        this.deathExplosionParticleEffect = null;
        this.smokeParticleEffect = null;

        // Each actor has its own Random, used only for drop rolls in this class.
        rand = new Random();
        droplist = new HashMap<Drops, Integer>();
        itemToDrop = null;

        velocity = new Vector2();
        previousPosition = new Vector2();
        currentPosition = new Vector2();

        this.setRect(new Rectangle());
        this.setShadowCircle(new Circle());
    }

    ////// PARTICLE EFFECTS ///////////
    public void initSmokeParticleEffect() {
        // Each init method loads a fresh effect from an internal particle file with regions from
        // GameScreen.atlas, anchors it, and starts it. Calling one again replaces the earlier
        // effect, and the matching getter returns null until its init has run.
        smokeParticleEffect = new ParticleEffect();
        smokeParticleEffect.load(Gdx.files.internal("data/particles/SmallExplosionSmoke"), GameScreen.atlas);
        // Anchored half a sprite size left of and below the origin; e.g. an actor at (100, 200)
        // with a 32x32 size puts the effect at (84, 184).
        smokeParticleEffect.setPosition(getX()-getWidth()/2, getY()-getHeight()/2);
        smokeParticleEffect.start();
    }
    public void initDevilSmokeParticleEffect() {
        smokeDevilParticleEffect = new ParticleEffect();
        smokeDevilParticleEffect.load(Gdx.files.internal("data/particles/DevilSmoke"), GameScreen.atlas);
        smokeDevilParticleEffect.setPosition(getX()-getWidth()/2, getY()-getHeight()/2);
        smokeDevilParticleEffect.start();
    }
    public void initImpSmokeParticleEffect() {
        smokeImpParticleEffect = new ParticleEffect();
        smokeImpParticleEffect.load(Gdx.files.internal("data/particles/ImpDeath"), GameScreen.atlas);
        smokeImpParticleEffect.setPosition(getX()-getWidth()/2, getY()-getHeight()/2);
        smokeImpParticleEffect.start();
    }
    public void initLavaSpitterSplashParticleEffect() {
        splashLavaParticleEffect = new ParticleEffect();
        splashLavaParticleEffect.load(Gdx.files.internal("data/particles/LavaSplash"), GameScreen.atlas);
        splashLavaParticleEffect.setPosition(getX()-getWidth()/2, getY()-getHeight()/2);
        splashLavaParticleEffect.start();
    }
    public void initSmallLavaSizzleParticleEffect() {
        smallLavaSizzleParticleEffect = new ParticleEffect();
        smallLavaSizzleParticleEffect.load(Gdx.files.internal("data/particles/LavaSizzle"), GameScreen.atlas);
        smallLavaSizzleParticleEffect.setPosition(getX() - getWidth() / 2, getY() - getHeight() / 2);
        smallLavaSizzleParticleEffect.start();
    }
    public void initDemonBossEmergeParticleEffect() {
        demonBossEmergeParticleEffect = new ParticleEffect();
        demonBossEmergeParticleEffect.load(Gdx.files.internal("data/particles/DemonBossEmerge"), GameScreen.atlas);
        demonBossEmergeParticleEffect.setPosition(getX() - getWidth() / 2, getY() - getHeight() / 2);
        demonBossEmergeParticleEffect.start();
    }

    public ParticleEffect getSmokeParticle() {
        return smokeParticleEffect;
    }
    public ParticleEffect getSmokeDevilParticle() {
        return smokeDevilParticleEffect;
    }
    public ParticleEffect getSmokeImpParticle() {
        return smokeImpParticleEffect;
    }
    public ParticleEffect getLavaSplashParticle() {
        return splashLavaParticleEffect;
    }
    public ParticleEffect getLavaSizzleParticle() {
        return smallLavaSizzleParticleEffect;
    }
    public ParticleEffect getDemonBossParticle() {
        return demonBossEmergeParticleEffect;
    }
    /////////////////////////////////////////////////

    public Drops dropItem() {
        // Weighted roll: the weights are summed, a number from 0 to that sum inclusive is drawn,
        // and the first entry whose running total exceeds it wins. The extra top value falls
        // through every entry to Nothing, so each entry's chance is weight/(sum+1). For example,
        // Life 2 and Nothing 5 give a sum of 7 and draws 0 to 7; whatever order the HashMap
        // yields, Life wins 2 of 8 draws and Nothing 6 of 8. An empty droplist draws from
        // nextInt(1), which is 0, and returns Nothing.
        int sumWeight = 0;
        for(Drops drop : droplist.keySet()) {
            sumWeight += droplist.get(drop);
        }
        // nextInt's bound is exclusive, hence the +1 that lets the draw reach the full sum.
        int randomNumber = rand.nextInt(sumWeight+1);
        int totalCounted = 0;
        for(Drops drop : droplist.keySet()) {
            totalCounted += droplist.get(drop);
            if(totalCounted > randomNumber) {
                return drop;
            }
        }
        return Drops.Nothing;
    }

    /**
     * Teleporting variant of getHit. Each new attacker costs exactly one hp whatever its weapon,
     * and a surviving hit calls teleport instead of knockback. The survive branch casts this to
     * ImpTeleporting, so the method is only usable on that subtype. Unlike getHit, it does not
     * update the player's shots-hit count.
     */
    protected void getHitTeleport(Actor attacker, TiledMapTileLayer objectLayer, Actor player, Array<TiledObject> tiledObjects) {
        // Identity check, so a bullet that stays overlapping over several frames counts only once.
        if(!getBeenHitBy().contains(attacker, true)) {
            attacker.setHasHitAnEnemy(true);

            hp -= 1;
            if (this instanceof Enemy) {
                if(!isMetal) {
                    ((Enemy) this).setVelocityToSlideAfterDeath(attacker.velocity);
                }
            }
            if (hp <= 0) {
                // A kill by a Player raises that player's kill and combo counts and records them
                // as the killer.
                if(((player != null) && player instanceof Player && (this instanceof Enemy))) {
                    ((Player) player).addKillCount();
                    ((Player) player).addComboCount();
                    ((Enemy) this).setPlayerThatKilledMe((Player)player);
                }
                // The killer is a mine or zapper tile object: credit goes to the player this enemy
                // was aggro'd on, if there is one, and otherwise to nobody.
                if(((player != null) && (player instanceof TiledObject) && (((TiledObject) player).getTileType() == TiledObject.TileType.Mine || ((TiledObject) player).getTileType() == TiledObject.TileType.Zapper)) && (this instanceof Enemy)) {

                    // that player was aggrod by the enemy
                    if(((Enemy) this).getPlayerAggrod() != null) {
                        ((Enemy) this).setPlayerThatKilledMe(((Enemy) this).getPlayerAggrod());
                        ((Enemy) this).getPlayerAggrod().addKillCount();
                        ((Enemy) this).getPlayerAggrod().addComboCount();
                    }

                }
                die();
            }
            else {
                redValue = 0.25f;
                ((ImpTeleporting)this).teleport(objectLayer, tiledObjects);
            }
            // Recorded after the damage, so the kill logic above has already run for this
            // attacker.
            getBeenHitBy().add(attacker);
        }
    }

    /**
     * Applies one attacker's damage at most once. It scales by damageResistance, counts a shot hit
     * for the player, subtracts hp by the boss rules, stores the slide direction, and then either
     * dies with kill credit or flashes red and is knocked back. player is the credited source and
     * may be a Player, a mine or zapper TiledObject, or null.
     */
    public void getHit(Actor attacker, Array<TiledObject> tiledObjects, float damage, Actor player, float delta) {
        // Scaled before the duplicate check; e.g. damage 2 with resistance 0.5 removes 1 hp.
        damage *= damageResistance;
        if(!getBeenHitBy().contains(attacker, true)) {

            // hasHitAnEnemy is stored on the attacker, so a bullet that pierces several enemies
            // adds one shot hit in total. instanceof already fails for null, so the null test adds
            // nothing.
            if((player instanceof Player) && player != null && !attacker.getHasHitAnEnemy()) {
                ((Player) player).setShotsHit(((Player) player).getShotsHit()+1);
            }
            attacker.setHasHitAnEnemy(true);

            // AlienBoss has two hp pools: phase-1 hp absorbs hits while above 0, and hp takes over
            // after that. A grenade removes a flat 3 from phase-1 hp; on hp it removes a flat 3
            // only when isABoss is set.
            if(this instanceof AlienBoss) {
                if(((AlienBoss) this).getHpPhase1() > 0) {
                    if(attacker instanceof BulletGrenadeLauncher) {
                        ((AlienBoss) this).setHpPhase1(((AlienBoss) this).getHpPhase1() - 3f);
                    }
                    else {
                        ((AlienBoss) this).setHpPhase1(((AlienBoss) this).getHpPhase1() - damage);
                    }

                }
                else {
                    if(attacker instanceof BulletGrenadeLauncher && isABoss) {
                        hp -= 3f;
                    }
                    else {
                        hp -= damage;
                    }
                }
            }
            // Every other actor: grenades on a boss cost a fixed 3, and anything else costs the
            // scaled damage. The AlienBoss exclusions keep this block from subtracting a second
            // time after the boss block above.
            if(attacker instanceof BulletGrenadeLauncher && isABoss && !(this instanceof AlienBoss)) {
                hp -= 3f; // fixed damage for GrenadeLauncher bullets on bosses
            }
            else {
                if(!(this instanceof AlienBoss)) {
                    hp -= damage;
                }
            }

            // Non-metal enemies store the attacker's velocity so their corpse can slide that way;
            // metal ones keep whatever they had.
            if (this instanceof Enemy) {
                if(!isMetal) {
                    ((Enemy) this).setVelocityToSlideAfterDeath(attacker.velocity);
                }
            }
            // hp can go below 0; any value at or under 0 counts as a kill.
            if (hp <= 0) {
                if(((player != null) && (player instanceof Player) && (this instanceof Enemy))) {
                    ((Player) player).addKillCount();
                    ((Player) player).addComboCount();
                    ((Enemy) this).setPlayerThatKilledMe((Player)player);
                }
                // Mine or zapper kills are credited to the enemy's aggro'd player, as in
                // getHitTeleport.
                if(((player != null) && (player instanceof TiledObject) && (((TiledObject) player).getTileType() == TiledObject.TileType.Mine || ((TiledObject) player).getTileType() == TiledObject.TileType.Zapper)) && (this instanceof Enemy)) {

                    // that player was aggrod by the enemy
                    if(((Enemy) this).getPlayerAggrod() != null) {
                        ((Enemy) this).setPlayerThatKilledMe(((Enemy) this).getPlayerAggrod());
                        ((Enemy) this).getPlayerAggrod().addKillCount();
                        ((Enemy) this).getPlayerAggrod().addComboCount();
                    }

                }
                die();
            }
            else {
                // A boss already in its flashingRed state keeps its own red value instead of being
                // reset to 0.25.
                if (!(isABoss && flashingRed)) {
                    this.redValue = 0.25f;
                }

                // Knockback is 0.75 of the attacker's velocity, applied one axis at a time so each
                // move can be rolled back by its own collision check. For example, a bullet
                // velocity of (8, 0) pushes the actor 6 px along x and nothing along y.
                if(!stationary) {
                    setActorX(getX() + attacker.getVelocity().x * 0.75f);
                    this.checkCollisionX(tiledObjects);
                    setActorY(getY() + attacker.getVelocity().y * 0.75f);
                    this.checkCollisionY(tiledObjects, delta);
                }
            }
            getBeenHitBy().add(attacker);
        }
    }

    /**
     * Re-rolls the drop on each call, so a second die() replaces an item not yet taken.
     */
    protected void die() {
        this.currentState = State.Dead;
        itemToDrop = dropItem();
    }

    /**
     * Only Alive counts. Spawning and Dead both return false, so the enemy-separation checks also
     * skip spawning enemies.
     */
    public boolean isAlive() {
        if(currentState == State.Alive) {
            return true;
        }
        return false;
    }

    public boolean isSpawning() {
        if(currentState == State.Spawning) {
            return true;
        }
        return false;
    }

    public Drops getItemToDrop() {
        return itemToDrop;
    }

    public void removeItemToDrop() {
        itemToDrop = null;
    }

    /**
     * Debug outline in cyan. The polygon is rebuilt from rect on each call, and extra hit boxes
     * are drawn as plain rectangles. It opens and closes its own Line batch, so it must not be
     * called while the renderer is already begun.
     */
    public void drawRect(ShapeRenderer shapeRenderer) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.CYAN);
        shapeRenderer.polygon(this.getPolygon().getTransformedVertices());
        if(getHitBoxesExtra() != null) {
            for (Rectangle r : getHitBoxesExtra()) {
                shapeRenderer.rect(r.x, r.y, r.width, r.height);
            }
        }
        shapeRenderer.end();
    }

    /**
     * Called right after a horizontal move. The first object whose rect overlaps and blocks snaps
     * the sprite, rect and shadow back to previousPosition.x, and the method returns true.
     * Blocking means getBlocksMovement, or getBlocksOnlyPlayerMovement when this is a Player.
     * Mine-immune actors pass through mines, and at most one object is handled per call.
     */
    public boolean checkCollisionX(Array<TiledObject> tiledObjects) {
        for(TiledObject o : tiledObjects) {
            if(isMineImmune() && o.getTileType() == TiledObject.TileType.Mine) {
                continue;
            }
            boolean playerBlocked = false;
            if(this instanceof Player) {
                if(o.getBlocksOnlyPlayerMovement()) {
                    playerBlocked = true;
                }
            }
            if(getRect().overlaps(o.getRect()) && (o.getBlocksMovement() || playerBlocked)) {
                if(this instanceof Player) {
                    // Set before the rollback so the rect keeps the Player's 6 px offset.
                    rectCenterCorrection = 6;
                }
                setX(getPreviousPosition().x);
                getRect().x = getPreviousPosition().x + rectCenterCorrection;
                getShadowCircle().x = getPreviousPosition().x + getWidth()/2;
                if(this instanceof Player) {
                    // Only a Player loses its x velocity here.
                    velocity.x = 0;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The same rollback on the y axis, plus hazard handling for objects whose getSendsPlayerDown
     * is set; delta scales the 60 px per second sink applied on such objects.
     */
    public boolean checkCollisionY(Array<TiledObject> tiledObjects, float delta) {
        for(TiledObject o : tiledObjects) {
            if(isMineImmune() && o.getTileType() == TiledObject.TileType.Mine) {
                continue;
            }
            boolean playerBlocked = false;
            if(this instanceof Player) {
                if(o.getBlocksOnlyPlayerMovement()) {
                    playerBlocked = true;
                }
            }
            if(getRect().overlaps(o.getRect()) && (o.getBlocksMovement() || playerBlocked)) {
                setY(getPreviousPosition().y);
                if(this instanceof Player) {
                    rectCenterCorrection = 6;
                }
                getRect().y = getPreviousPosition().y + rectCenterCorrection;
                getShadowCircle().y = getPreviousPosition().y + getHeight()/2;
                if(this instanceof Player) {
                    velocity.y = 0;
                    // Hazard object: the player is hit unless invulnerable or already hit, and
                    // then sinks 60 px per second after the rollback, e.g. 1 px at delta 1/60.
                    if(o.getSendsPlayerDown() && getRect().overlaps(o.getRect()) && (o.getBlocksMovement() || playerBlocked)) { // tile that harms the player, eg lava/ fire
                        if(((Player)this).getInvulnerable() <= 0 && !((Player) this).getGotHit()) {
                            ((Player)this).getHit(false);
                        }
                        setY(getY() - 60*delta);
                        getRect().y -= 60*delta;
                        getShadowCircle().y -= 60*delta;
                    }
                }
                else {
                    // A non-player on a hazard sinks and dies in the same call. The excluded
                    // aliens still got the rollback above, so they are blocked but not killed.
                    if(o.getSendsPlayerDown() && getRect().overlaps(o.getRect()) && (o.getBlocksMovement())) { // tile that kills the actor, eg lava/ fire

                        if(!(this instanceof AlienInvader) && !(this instanceof AlienBlueInvader)) { // alien invaders can walk through lava
                            velocity.y = 0;
                            setY(getY() - 60*delta);
                            getRect().y -= 60*delta;
                            getShadowCircle().y -= 60*delta;
                            die();
                        }

                    }

                }
                return true;
            }
        }
        return false;
    }

    /**
     * Euclidean distance between sprite origins, not centers or rects, compared against 24 px.
     */
    private boolean isTooCloseToEnemy(Enemy e) {
        if(getDistanceSlow(new Vector2(getX(), getY()), new Vector2(e.getX(), e.getY())) < 24f) {
            return true;
        }
        return false;
    }

    /**
     * Keeps enemies apart horizontally. For the first other enemy that is alive, visible, not
     * moving randomly and within 24 px, it tries the previous x; if that is still within 24 px,
     * the move is kept. It returns true whenever such a neighbour is found, even when the move was
     * kept.
     */
    public boolean checkEnemyCollisionX(Array<Enemy> enemies) {
        for(Enemy e : enemies) {
            if(e == this) {
                continue;
            }
            if(!e.isAlive() || (e.getMovesRandomly())) {
                continue;
            }
            if(isTooCloseToEnemy(e) && !e.isInvisible) {
                // Saved so the step back can be undone. The step back puts the rect at
                // previousPosition.x with no rectCenterCorrection.
                float currentX = getX();
                float currentRectX = getRect().x;
                setX(getPreviousPosition().x);
                getRect().x = getPreviousPosition().x;
                getShadowCircle().x = getPreviousPosition().x + getWidth() / 2;
                if (isTooCloseToEnemy(e)) { // stepping back did not help, keep the current position
                    setX(currentX);
                    getRect().x = currentRectX;
                    getShadowCircle().x = currentRectX + getWidth() / 2;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Mirror of checkEnemyCollisionX on the y axis, with the same skip rules and return value.
     */
    public boolean checkEnemyCollisionY(Array<Enemy> enemies) {
        for(Enemy e : enemies) {
            if(e == this) {
                continue;
            }
            if(!e.isAlive() || (e.getMovesRandomly())) {
                continue;
            }
            if(isTooCloseToEnemy(e) && !e.isInvisible) {
                float currentY = getY();
                float currentRectY = getRect().y;
                setY(getPreviousPosition().y);
                getRect().y = getPreviousPosition().y;
                getShadowCircle().y = getPreviousPosition().y + getHeight() / 2;
                if (isTooCloseToEnemy(e)) { // stepping back did not help, keep the current position
                    setY(currentY);
                    getRect().y = currentRectY;
                    getShadowCircle().y = currentRectY + getHeight() / 2;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Horizontal move that keeps the sprite x, rect x, shadow center and currentPosition in step.
     * A Player's correction is forced to 6, so x = 100 gives rect.x 106 and shadow x 100 +
     * width/2.
     */
    public void setActorX(float x) {
        if(this instanceof Player) {
            rectCenterCorrection = 6;
        }
        setX(x);
        getRect().x = x + rectCenterCorrection;
        if(this instanceof ZombieTankHead) {
            // ZombieTankHead replaces the offset. rectCenterCorrection/32 is integer division, so
            // any correction from -31 to 31 leaves rect.x equal to x.
            getRect().x = x - (rectCenterCorrection/32);
        }
        getShadowCircle().x = x + getWidth() / 2;
        getCurrentPosition().x = getX();

    }
    /**
     * The y counterpart of setActorX; it has no ZombieTankHead case.
     */
    public void setActorY(float y) {
        if(this instanceof Player) {
            rectCenterCorrection = 6;
        }
        setY(y);
        getRect().y = y + rectCenterCorrection;
        getShadowCircle().y = y + getHeight() / 2;
        getCurrentPosition().y = getY();
    }

    public int getId() {
        return id;
    }
    public void setId(int newId) {
        this.id = newId;
    }

    /**
     * Manhattan distance: cheaper than getDistanceSlow but larger off-axis, e.g. (0,0) to (3,4)
     * gives 7 against 5.
     */
    public float getDistanceFast(Vector2 v1, Vector2 v2) {
        float dx = Math.abs(v1.x - v2.x);
        float dy = Math.abs(v1.y - v2.y);
        return dx + dy;
    }
    public float getDistanceSlow(Vector2 v1, Vector2 v2) {
        float dx = v1.x - v2.x;
        float dy = v1.y - v2.y;
        return (float)Math.sqrt((dx*dx)+(dy*dy));
    }

    public float getRedValue() {
        return redValue;
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector2 velocity) {
        this.velocity = velocity;
    }

    public float getDeltaAnimation() {
        return deltaAnimation;
    }

    public void setDeltaAnimation(float time) {
        this.deltaAnimation = time;
    }

    public float getMaxDeathAnimationTime() {
        return maxDeathAnimationTime;
    }

    public float getHp() {
        return hp;
    }

    public int getMaxHp() {
        return maxhp;
    }


    /**
     * Clamps the actor inside GameScreen.cameraRect through setActorX/Y, so the rect and shadow
     * follow. The upper edges are tested before the lower ones, so an actor wider than the camera
     * ends at the left edge. For example, with camera x 0 and width 100, an actor 120 wide at x 50
     * first moves to -20 and then back to 0.
     */
    public void keepInbounds() {
        if(getX() > GameScreen.cameraRect.getX()+GameScreen.cameraRect.getWidth()-getWidth()) {
            setActorX(GameScreen.cameraRect.getX()+GameScreen.cameraRect.getWidth()-getWidth());
        }
        if(getY() > GameScreen.cameraRect.getY()+GameScreen.cameraRect.getHeight()-getHeight()) {
            setActorY(GameScreen.cameraRect.getY()+GameScreen.cameraRect.getHeight()-getHeight());
        }
        if(getX() < GameScreen.cameraRect.getX()) {
            setActorX(GameScreen.cameraRect.getX());
        }
        if(getY() < GameScreen.cameraRect.getY()) {
            setActorY(GameScreen.cameraRect.getY());
        }
    }

    /**
     * Only raises the explode flag; setExplode is what clears it again.
     */
    public void spawnExplosion() {
        explode = true;
    }

    public boolean getExplode() {
        return explode;
    }
    public boolean getExploded() {
        return exploded;
    }
    public boolean getExplodes() {
        return explodes;
    }

    public void setExploded(boolean exploded) {
        this.exploded = exploded;
    }

    /**
     * Clears the pending explode flag and sets exploded once numExplosions has reached
     * maxExplosions. With the default maxExplosions of 1, exploded turns true only after
     * numExplosions reaches 1.
     */
    public void setExplode(boolean explode) {
        this.explode = false;
        if(numExplosions >= maxExplosions) {
            exploded = true;
        }
    }

    /**
     * Draws the animation frame at deltaExplodingTime between its own begin and end calls, so the
     * batch must not already be drawing. The x is the actor x plus the sprite width minus half the
     * frame width, e.g. 0 offset for a 32 px sprite and a 64 px frame. The y is the actor y minus
     * the sprite height.
     */
    public void spawnExplosion2(SpriteBatch spriteBatch, Player player, Animation<TextureRegion> animation) {
        Vector3 explodePosition = new Vector3(this.getX() + (sprite.getWidth() - animation.getKeyFrame(deltaExplodingTime).getRegionWidth() / 2), this.getY() - sprite.getHeight(), 0);
        explodePosition.set(explodePosition.x, explodePosition.y, 0);
        spriteBatch.begin();
        spriteBatch.draw(animation.getKeyFrame(deltaExplodingTime), explodePosition.x, explodePosition.y);
        spriteBatch.end();
    }

    /**
     * Stops the actor and marks it dead, which rolls its drop, then changes how it looks. On
     * levels 9 to 12, when the ground cell under its origin holds that tile id, the texture is
     * cleared; otherwise the region becomes the ExplosionDecal.
     */
    public void explode() {

        speed = 0;
        die();

        // The ground cell is found by dividing the origin by 32 px tiles; the null check covers
        // cells that are empty or outside the layer.
        if((GameScreen.currentLevel == 9 || GameScreen.currentLevel == 10 || GameScreen.currentLevel == 11 || GameScreen.currentLevel == 12) && GameScreen.groundLayer.getCell((int)(getX() / 32f), (int)(getY() / 32f)) != null && GameScreen.groundLayer.getCell((int)(getX() / 32f), (int)(getY() / 32f)).getTile().getId() == 4) { // on lava tile
            this.setTexture(null);
        }
        else {
            TextureRegion decal = new TextureRegion(GameScreen.atlas.findRegion("ExplosionDecal"));
            // The x term centers the decal on the sprite. The two y terms cancel, so y stays the
            // same; e.g. a decal 40 high gives -20 + 20.
            this.setPosition(this.getX() + (this.getWidth() / 2) - (decal.getRegionWidth() / 2), this.getY() - (decal.getRegionHeight() / 2) + (decal.getRegionHeight() / 2));
            this.setRegion(decal);
            // The size follows the decal so it is drawn at its native pixel size.
            this.setSize(decal.getRegionWidth(), decal.getRegionHeight());
        }

    }

    public Rectangle getRect() {
        return rect;
    }
    public void setRect(Rectangle rect) {
        this.rect = rect;
    }

    /**
     * Rebuilt from rect on every call so it matches the current box. The same Polygon instance is
     * reused, so a caller holding it sees it change.
     */
    public Polygon getPolygon() {
        generatePolyRect();
        return rectPoly;
    }

    public Polygon getRectPolygon() {
        return getPolygon();
    }

    /**
     * Corners go counter-clockwise from the bottom-left; e.g. a rect (10, 20, 16, 8) gives
     * (10,20), (26,20), (26,28), (10,28).
     */
    public void generatePolyRect() {
        float[] points = new float[] {
                getRect().x,
                getRect().y,

                getRect().x+getRect().width,
                getRect().y,

                getRect().x+getRect().width,
                getRect().y+getRect().height,

                getRect().x,
                getRect().y+getRect().height
        };
        // setVertices reuses the existing Polygon instead of allocating a new one on every call.
        if (rectPoly == null) {
            rectPoly = new Polygon(points);
        } else {
            rectPoly.setVertices(points);
        }
    }

    public Vector2 getPreviousPosition() {
        return previousPosition;
    }

    public void setPreviousPosition(Vector2 previousPosition) {
        this.previousPosition = previousPosition;
    }

    /**
     * Returns the live list, which getHit and getHitTeleport add to directly.
     */
    public Array<Actor> getBeenHitBy() {
        return beenHitBy;
    }

    public void setBeenHitBy(Array<Actor> beenHitBy) {
        this.beenHitBy = beenHitBy;
    }

    /**
     * getState and setState are aliases of the current-state accessors.
     */
    public State getState() {
        return getCurrentState();
    }
    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State state) {
        this.currentState = state;
    }
    public void setState(State state) {
        this.setCurrentState(state);
    }

    public int getFrameCount() {
        return animationFrameCount;
    }

    public float getAnimationFrameRate() {
        return animationFrameRate;
    }

    public float getDyingAnimationFrameRate() {
        return dyingAnimationFrameRate;
    }

    public int getDyingAnimationFrameCount() {
        return dyingAnimationFrameCount;
    }
    
    public int getNumExplosions() {
    	return numExplosions;
    }

    public boolean isShownPointsGiven() {
        return getShownPointsGiven();
    }

    public boolean getShownPointsGiven() {
        return shownPointsGiven;
    }

    public void setShownPointsGiven(boolean shownPointsGiven) {
        this.shownPointsGiven = shownPointsGiven;
    }

    public int getPointsWorth() {
        return pointsWorth;
    }

    /**
     * Read on the attacker in getHit, so one bullet counts toward shots hit at most once.
     */
    public boolean getHasHitAnEnemy() {
        return hasHitAnEnemy;
    }

    public void setHasHitAnEnemy(boolean hasHitAnEnemy) {
        this.hasHitAnEnemy = hasHitAnEnemy;
    }

    public boolean getHasSpawnedExplosion() {
        return hasSpawnedExplosion;
    }

    public void setHasSpawnedExplosion(boolean hasSpawnedExplosion) {
        this.hasSpawnedExplosion = hasSpawnedExplosion;
    }
    public boolean isMetal() {
        return isMetal;
    }

    /**
     * Line of sight between the two actors' centers. Each pixel of the Bresenham line is mapped to
     * a 32 px cell, and the line is blocked if any cell's tile has block or blocksMovement, or
     * blockNotBullets when careAboutWalkingLineOfSight is true. All points are scanned even after
     * a block is found. On a clear line, an Enemy calls setSeenPlayer only when actor2 is itself.
     */
    protected boolean isActorLosWithActor(Actor actor1, Actor actor2, TiledMapTileLayer collisionLayer, boolean careAboutWalkingLineOfSight) {
        Bresenham2 bre = new Bresenham2();
        Array<GridPoint2> gridpoints = bre.line((int)(actor1.getX() + (actor1.getWidth()/2)), (int)(actor1.getY() + (actor1.getHeight()/2)), (int)(actor2.getX() + (actor2.getWidth()/2)), (int)(actor2.getY() + (actor2.getHeight()/2)));
        boolean blockedByCollision = false;
        for (GridPoint2 point : gridpoints) {
            // Cells that are empty or outside the layer are null and do not block.
            if (collisionLayer.getCell(point.x / 32, point.y / 32) == null) {
                continue;
            }
            boolean inWalkingLoS = false;
            if(careAboutWalkingLineOfSight) {
                if(collisionLayer.getCell(point.x/32, point.y/32).getTile() != null) {
                    if (collisionLayer.getCell(point.x / 32, point.y / 32).getTile().getProperties().containsKey("blockNotBullets")) {
                        inWalkingLoS = true;
                    }
                }

            }
            // Tiles marked block or blocksMovement block every query; blockNotBullets only adds
            // walking blockers when asked for.
            if(collisionLayer.getCell(point.x/32, point.y/32).getTile() != null) {
                if (collisionLayer.getCell(point.x / 32, point.y / 32).getTile().getProperties().containsKey("block") || collisionLayer.getCell(point.x / 32, point.y / 32).getTile().getProperties().containsKey("blocksMovement") || inWalkingLoS) {
                    blockedByCollision = true;
                }
            }

        }
        if(!blockedByCollision) {
            if(this instanceof Enemy) {
                if(actor2 == this) {
                    ((Enemy)this).setSeenPlayer(true);
                }
            }
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * The same test between two points. Here a clear line marks an Enemy as having seen the
     * player, with no check of which point belongs to whom.
     */
    protected boolean isActorLosWithActorVector(Vector2 pos1, Vector2 pos2, TiledMapTileLayer collisionLayer, boolean careAboutWalkingLineOfSight) {
        Bresenham2 bre = new Bresenham2();
        Array<GridPoint2> gridpoints = bre.line((int)pos1.x, (int)pos1.y, (int)pos2.x, (int)pos2.y);
        boolean blockedByCollision = false;
        for (GridPoint2 point : gridpoints) {
            if (collisionLayer.getCell(point.x / 32, point.y / 32) == null) {
                continue;
            }
            boolean inWalkingLoS = false;
            if(careAboutWalkingLineOfSight) {
                if(collisionLayer.getCell(point.x/32, point.y/32).getTile() != null) {
                    if (collisionLayer.getCell(point.x / 32, point.y / 32).getTile().getProperties().containsKey("blockNotBullets")) {
                        inWalkingLoS = true;
                    }
                }

            }
            if(collisionLayer.getCell(point.x/32, point.y/32).getTile() != null) {
                if (collisionLayer.getCell(point.x / 32, point.y / 32).getTile().getProperties().containsKey("block") || collisionLayer.getCell(point.x / 32, point.y / 32).getTile().getProperties().containsKey("blocksMovement") || inWalkingLoS) {
                    blockedByCollision = true;
                }
            }

        }
        if(!blockedByCollision) {
            if(this instanceof Enemy) {
                ((Enemy) this).setSeenPlayer(true);
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Same result as isActorLosWithActor, but it builds the line with its own Bresenham loop and
     * prints the time that took, in milliseconds, to standard output on every call.
     */
    protected boolean isActorLosWithActor2(Actor actor1, Actor actor2, TiledMapTileLayer collisionLayer, boolean careAboutWalkingLineOfSight) {
        long startTime = System.currentTimeMillis();
        Array<Vector2> results = new Array<Vector2>();
        int x0 = (int)(actor1.getX() + (actor1.getWidth()/2));
        int x1 = (int)(actor2.getX() + (actor2.getWidth()/2));
        int y0 = (int)(actor1.getY() + (actor1.getHeight()/2));
        int y1 = (int)(actor2.getY() + (actor2.getHeight()/2));
        boolean steep = Math.abs(y1 - y0) > Math.abs(x1 - x0); // to make the slope more exact, swaps (x,y) -> (y,x) by swaping the actor x,y coords

        if (steep) { // swap by using temp variables
            int x0temp = x0;
            x0 = y0;
            y0 = x0temp;
            int x1temp = x1;
            x1 = y1;
            y1 = x1temp;
        }
        // swap the endpoints so the line is always iterated from the smaller x to the larger x
        if (x0 > x1) {
            int x0temp = x0;
            x0 = x1;
            x1 = x0temp;
            int y0temp = y0;
            y0 = y1;
            y1 = y0temp;
        }

        // For example, (0,0) to (4,2) is shallow, with deltax 4 and deltay 2. The error reaches 2
        // on even steps, and 2*2 >= 4 steps y, so the points are (0,0), (1,1), (2,1), (3,2),
        // (4,2).
        int deltax = x1 - x0;
        int deltay = Math.abs(y1 - y0);
        int error = 0;
        int y = y0; // current y value in the line
        int ystep; // direction of iteration, up or down depending on how the line is continuing

        if (y0 < y1) {
            ystep = 1;
        } else {
            ystep = -1;
        }

        for (int x=x0; x<=x1; x++) { // iterates through every point on the line, adds them to result
            if (steep) {
                results.add(new Vector2(y, x)); // swaps the x and y back if the line was steep, otherwise its still regular
            }
            else {
                results.add(new Vector2(x, y));
            }

            // does the error calcualtions, adds to step according to size and position of gradient
            error += deltay;

            if (2*error >= deltax) { // error difference is too big
                y += ystep;
                error -= deltax;
            }
        }
        // The timing covers only building the points, not the cell checks below.
        System.out.println(System.currentTimeMillis()-startTime);

        boolean blockedByCollision = false;
        for (Vector2 point : results) {
            if (collisionLayer.getCell((int)point.x / 32, (int)point.y / 32) == null) {
                continue;
            }
            boolean inWalkingLoS = false;
            if(careAboutWalkingLineOfSight) {
                if(collisionLayer.getCell((int)point.x/32, (int)point.y/32).getTile() != null) {
                    if (collisionLayer.getCell((int)point.x / 32, (int)point.y / 32).getTile().getProperties().containsKey("blockNotBullets")) {
                        inWalkingLoS = true;
                    }
                }

            }
            if(collisionLayer.getCell((int)point.x/32, (int)point.y/32).getTile() != null) {
                if (collisionLayer.getCell((int)point.x / 32, (int)point.y / 32).getTile().getProperties().containsKey("block") || collisionLayer.getCell((int)point.x / 32, (int)point.y / 32).getTile().getProperties().containsKey("blocksMovement") || inWalkingLoS) {
                    blockedByCollision = true;
                }
            }

        }
        if(!blockedByCollision) {
            if(this instanceof Enemy) {
                if(actor2 == this) {
                    ((Enemy) this).setSeenPlayer(true);
                }
            }
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * Point-to-point form of the hand-written line test, without the timing print; a clear line
     * marks an Enemy as having seen the player.
     */
    protected boolean isActorLosWithActorVector2(Vector2 pos1, Vector2 pos2, TiledMapTileLayer collisionLayer, boolean careAboutWalkingLineOfSight) {
        Array<Vector2> results = new Array<Vector2>();
        int x0 = (int)pos1.x;
        int x1 = (int)pos2.x;
        int y0 = (int)pos1.y;
        int y1 = (int)pos2.y;

        // For example, (0,0) to (1,5) is steep, so it is walked as (0,0) to (5,1) and each point
        // is swapped back when stored.
        boolean steep = Math.abs(y1 - y0) > Math.abs(x1 - x0); // to make the slope more exact, swaps (x,y) -> (y,x) by swaping the actor x,y coords
        if (steep) { // swap by using temp variables
            int x0temp = x0;
            x0 = y0;
            y0 = x0temp;
            int x1temp = x1;
            x1 = y1;
            y1 = x1temp;
        }
        // swap the endpoints so the line is always iterated from the smaller x to the larger x
        if (x0 > x1) {
            int x0temp = x0;
            x0 = x1;
            x1 = x0temp;
            int y0temp = y0;
            y0 = y1;
            y1 = y0temp;
        }
        int deltax = x1 - x0;
        int deltay = Math.abs(y1 - y0);
        int error = 0;
        int y = y0; // current y value in the line
        int ystep; // direction of iteration, up or down depending on how the line is continuing

        if (y0 < y1) {
            ystep = 1;
        } else {
            ystep = -1;
        }
        for (int x=x0; x<=x1; x++) { // iterates through every point on the line, adds them to result
            if (steep) {
                results.add(new Vector2(y, x)); // swaps the x and y back if the line was steep, otherwise its still regular
            }
            else {
                results.add(new Vector2(x, y));
            }

            // does the error calcualtions, adds to step according to size and position of gradient
            error += deltay;

            if (2*error >= deltax) { // error difference is too big
                y += ystep;
                error -= deltax;
            }
        }

        boolean blockedByCollision = false;
        for (Vector2 point : results) {
            if (collisionLayer.getCell((int)point.x / 32, (int)point.y / 32) == null) {
                continue;
                }
            boolean inWalkingLoS = false;
            if(careAboutWalkingLineOfSight) {
                if(collisionLayer.getCell((int)point.x/32, (int)point.y/32).getTile() != null) {
                    if (collisionLayer.getCell((int)point.x / 32, (int)point.y / 32).getTile().getProperties().containsKey("blockNotBullets")) {
                        inWalkingLoS = true;
                    }
                }

            }
            if(collisionLayer.getCell((int)point.x/32, (int)point.y/32).getTile() != null) {
                if (collisionLayer.getCell((int)point.x / 32, (int)point.y / 32).getTile().getProperties().containsKey("block") || collisionLayer.getCell((int)point.x / 32, (int)point.y / 32).getTile().getProperties().containsKey("blocksMovement") || inWalkingLoS) {
                    blockedByCollision = true;
                    }
                }

            }
        if(!blockedByCollision) {
            if(this instanceof Enemy) {
                ((Enemy) this).setSeenPlayer(true);
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Casts a 960 px ray from the actor's origin, not its center, along its rotation, and returns
     * the distance to the first pixel whose cell holds a block tile. With no such tile on the way,
     * the ray's own end is kept and the result is about 960.
     */
    public float findDistanceBetweenActorAndSolid(Actor actor1, TiledMapTileLayer collisionLayer) {
        // Rotation 0 points along +x and 90 along +y; e.g. at rotation 90 the end is (x, y + 960).
        Vector2 endPoint = new Vector2((float)(actor1.getX() + Math.cos(Math.toRadians(actor1.getRotation()))*(960)), (float)(actor1.getY() + Math.sin(Math.toRadians(actor1.getRotation()))*(960)));
        Array<Vector2> results = new Array<Vector2>();
        int x0 = (int)actor1.getX();
        int x1 = (int)endPoint.x;
        int y0 = (int)actor1.getY();
        int y1 = (int)endPoint.y;
        boolean steep = Math.abs(y1 - y0) > Math.abs(x1 - x0); // to make the slope more exact, swaps (x,y) -> (y,x) by swaping the actor x,y coords

        if (steep) { // swap by using temp variables
            int x0temp = x0;
            x0 = y0;
            y0 = x0temp;
            int x1temp = x1;
            x1 = y1;
            y1 = x1temp;
        }
        // swap the endpoints so the line is always iterated from the smaller x to the larger x
        if (x0 > x1) {
            int x0temp = x0;
            x0 = x1;
            x1 = x0temp;
            int y0temp = y0;
            y0 = y1;
            y1 = y0temp;
        }

        int deltax = x1 - x0;
        int deltay = Math.abs(y1 - y0);
        int error = 0;
        int y = y0; // current y value in the line
        int ystep; // direction of iteration, up or down depending on how the line is continuing
        if (y0 < y1) {
            ystep = 1;
        } else {
            ystep = -1;
        }

        for (int x=x0; x<=x1; x++) { // iterates through every point on the line, adds them to result
            if (steep) {
                results.add(new Vector2(y, x)); // swaps the x and y back if the line was steep, otherwise its still regular
            }
            else {
                results.add(new Vector2(x, y));
            }

            // does the error calcualtions, adds to step according to size and position of gradient
            error += deltay;

            if (2*error >= deltax) { // error difference is too big
                y += ystep;
                error -= deltax;
            }
        }

        // The points are put in order from the actor outwards, since the endpoint swap may have
        // reversed them.
        if (results.size > 0 && (results.first().x != (int)actor1.getX() || results.first().y != (int)actor1.getY())) {
            // The start is one end of the line, so after an endpoint swap it sits last and a
            // single reverse restores actor-first order.
            results.reverse();
        }
        // Stops at the first "block" tile in walk order, which is the one nearest the actor.
        // Other blocking properties are ignored
        // here.
        for (Vector2 point : results) {
            if(collisionLayer.getCell((int)point.x/32, (int)point.y/32) == null) {
                continue;
            }
            if(collisionLayer.getCell((int)point.x/32, (int)point.y/32).getTile() != null) {
                if (collisionLayer.getCell((int)point.x / 32, (int)point.y / 32).getTile().getProperties().containsKey("block")) {
                    endPoint = point;  // intersection with a solid object
                    break;
                }
            }

        }
        // Measured from the float origin, so a wall cell entered 40 px along the ray gives about
        // 40.
        return getDistanceSlow(new Vector2(actor1.getX(), actor1.getY()), endPoint);
    }

    /**
     * Same ray walk as findDistanceBetweenActorAndSolid, but it returns the start and the hit
     * point, or the unchanged 960 px end, as a two-element array.
     */
    public Vector2[] findDistanceBetweenActorAndSolid2(Actor actor1, TiledMapTileLayer collisionLayer) {
        Vector2 endPoint = new Vector2((float)(actor1.getX() + Math.cos(Math.toRadians(actor1.getRotation()))*(960)), (float)(actor1.getY() + Math.sin(Math.toRadians(actor1.getRotation()))*(960)));
        Array<Vector2> results = new Array<Vector2>();
        int x0 = (int)actor1.getX();
        int x1 = (int)endPoint.x;
        int y0 = (int)actor1.getY();
        int y1 = (int)endPoint.y;
        boolean steep = Math.abs(y1 - y0) > Math.abs(x1 - x0); // to make the slope more exact, swaps (x,y) -> (y,x) by swaping the actor x,y coords

        if (steep) { // swap by using temp variables
            int x0temp = x0;
            x0 = y0;
            y0 = x0temp;
            int x1temp = x1;
            x1 = y1;
            y1 = x1temp;
        }
        // swap the endpoints so the line is always iterated from the smaller x to the larger x
        if (x0 > x1) {
            int x0temp = x0;
            x0 = x1;
            x1 = x0temp;
            int y0temp = y0;
            y0 = y1;
            y1 = y0temp;
        }

        int deltax = x1 - x0;
        int deltay = Math.abs(y1 - y0);
        int error = 0;
        int y = y0; // current y value in the line
        int ystep; // direction of iteration, up or down depending on how the line is continuing
        if (y0 < y1) {
            ystep = 1;
        } else {
            ystep = -1;
        }

        for (int x=x0; x<=x1; x++) { // iterates through every point on the line, adds them to result
            if (steep) {
                results.add(new Vector2(y, x)); // swaps the x and y back if the line was steep, otherwise its still regular
            }
            else {
                results.add(new Vector2(x, y));
            }

            // does the error calcualtions, adds to step according to size and position of gradient
            error += deltay;

            if (2*error >= deltax) { // error difference is too big
                y += ystep;
                error -= deltax;
            }
        }

        // Ordered from the actor outward, so the first block tile found below is the nearest one.
        if (results.size > 0 && (results.first().x != (int)actor1.getX() || results.first().y != (int)actor1.getY())) {
            results.reverse();
        }
        for (Vector2 point : results) {
            if(collisionLayer.getCell((int)point.x/32, (int)point.y/32) == null) {
                continue;
            }
            if(collisionLayer.getCell((int)point.x/32, (int)point.y/32).getTile() != null) {
                if (collisionLayer.getCell((int)point.x / 32, (int)point.y / 32).getTile().getProperties().containsKey("block")) {
                    endPoint = point;  // intersection with a solid object
                    break;
                }
            }

        }
        return new Vector2[]{new Vector2(actor1.getX(), actor1.getY()), endPoint};
    }

    /**
     * Shifts the first emitter's high and low angle ranges by rotation degrees, and the shifts add
     * up: a 0 to 30 range becomes 90 to 120 after a rotation of 90, and 180 to 210 after a second
     * call. The clear below leaves the effect with that one emitter, and any others are dropped.
     */
    public void rotateParticleEffect(ParticleEffect pe, float rotation) {
        ParticleEmitter emitter = (ParticleEmitter)pe.getEmitters().first();
        ParticleEmitter.ScaledNumericValue angle = emitter.getAngle();
        float highMin = angle.getHighMin();
        highMin += rotation;
        float highMax = angle.getHighMax();
        highMax += rotation;

        float lowMin = angle.getLowMin();
        lowMin += rotation;
        float lowMax = angle.getLowMax();
        lowMax += rotation;

        // This is the same ScaledNumericValue as angle, so the new ranges are written straight
        // onto the emitter.
        ParticleEmitter.ScaledNumericValue emitterAngle = emitter.getAngle();
        emitterAngle.setHigh(highMin, highMax);
        emitterAngle.setLow(lowMin, lowMax);

        // Clearing and re-adding leaves the emitter list holding only the first emitter.
        pe.getEmitters().clear();
        pe.getEmitters().add(emitter);
    }

    public boolean isMineImmune() {
        return mineImmune;
    }
    public void setIsMineImmune(boolean isImmune) {
        this.mineImmune = isImmune;
    }

    public ThrowableProjectile getBulletThatKilledMe() {
        return bulletThatKilledMe;
    }
    
    public Animation<TextureRegion> getDeathAnimation() {
    	return deathAnimation;
    }
    public void setDeathAnimation(Animation<TextureRegion> deathAnimation) {
    	this.deathAnimation = deathAnimation;
    }

    /**
     * Turns a fixed step per call toward actor instead of snapping to it. The target is the atan2
     * direction from actor to this one, plus 90 and angleOffset. Nothing moves while the
     * difference is within accuracy degrees.
     */
    protected void rotateTowards(Actor actor, int rotationSpeed, float angleOffset, float accuracy, float delta) {

        float targetRotation = (float) (Math.toDegrees(Math.atan2(this.getY()-actor.getY(), this.getX() - actor.getX()))) + 90 + angleOffset;

        float angleDiff = this.getRotation()-targetRotation;
        // Differences beyond 180 are rewritten to take the short way round: rotation 350 and
        // target 10 give 340, which becomes -20, so the rotation increases toward 370, the same
        // heading as 10.
        if(Math.abs(angleDiff) > 180) {
            // take the shorter way around the circle
            if(this.getRotation() > targetRotation){
                angleDiff = -1f*((360f-this.getRotation())+targetRotation);
            }
            else {
                angleDiff = (360f-targetRotation)+this.getRotation();
            }
        }
        // Each step is rotationSpeed * delta * 0.05 degrees; e.g. a speed of 100 at delta 1/60
        // turns about 0.083 degrees per call. A positive difference means the rotation is past the
        // target, so it decreases.
        if(angleDiff > accuracy) {
            setRotation(this.getRotation() - (rotationSpeed * delta * 0.05f));
        }
        else if(angleDiff < -1*accuracy) {
            setRotation(this.getRotation() + (rotationSpeed * delta * 0.05f));
        }
    }

    public float getGunAnimationDelta() {
        return gunAnimationDelta;
    }

    public void setGunAnimationDelta(float gunAnimationDelta) {
        this.gunAnimationDelta = gunAnimationDelta;
    }

    public Circle getShadowCircle() {
        return shadowCircle;
    }

    public void setShadowCircle(Circle shadowCircle) {
        this.shadowCircle = shadowCircle;
    }

    public boolean getSpawnSmoke() {
        return spawnSmoke;
    }

    public void setSpawnSmoke(boolean spawnSmoke) {
        this.spawnSmoke = spawnSmoke;
    }

    public Rectangle[] getHitBoxesExtra() {
        return hitBoxesExtra;
    }

    public void setHitBoxesExtra(Rectangle[] hitBoxesExtra) {
        this.hitBoxesExtra = hitBoxesExtra;
    }

    public boolean isInvisible() {
        return isInvisible;
    }

    public boolean getHitboxHarmsPlayer() {
        return hitboxHarmsPlayer;
    }

    public void setHitboxHarmsPlayer(boolean hitboxHarmsPlayer) {
        this.hitboxHarmsPlayer = hitboxHarmsPlayer;
    }

    public boolean isFlashingRed() {
        return flashingRed;
    }

    public void setFlashingRed(boolean flashingRed) {
        this.flashingRed = flashingRed;
    }

    /**
     * Returns the live vector, which setActorX and setActorY overwrite in place.
     */
    public Vector2 getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(Vector2 currentPosition) {
        this.currentPosition = currentPosition;
    }
}
