/*
 * Runs the per-frame life cycle shared by all enemy kinds: update switches on currentState, moving
 * from Spawning to Alive to Dead. While alive and on camera, the enemy picks a player to aggro,
 * tests line of sight, and then either steers directly with getNewPath and move or follows the
 * next waypoint from a 32-pixel grid search in checkWaypointsLoS. Type-specific timers fire
 * bullets, lay mines or spin flamethrowers. Bullet collisions then call die, which records kill
 * stats and sounds. The Dead state slides the corpse with a decaying knockback, awards score once
 * and swaps in the dead texture. The timing fields deltaShootTimer, deltaIndividualShotTimer and
 * shotTimes are reused by whichever type branch applies.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.codedisaster.steamworks.SteamAPI;

import java.awt.geom.Line2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.Bullet.BulletType;
import org.sytevik.actors.bullets.BulletChainsaw;
import org.sytevik.actors.bullets.BulletFlameThrower;
import org.sytevik.actors.bullets.BulletLaserCannon;
import org.sytevik.global.Global;
import org.sytevik.global.Global.GameMode;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.Explosive;
import org.sytevik.tiledobjects.TiledObject;
import org.sytevik.tiledobjects.TiledObject.TileType;
import org.sytevik.tiledobjects.Waypoint;

/**
 * Kinds are told apart by EnemyType and also by instanceof checks on subclasses. Adding a kind may
 * need matching edits in update, die, countUpEnemyKill and deathExplosionInit.
 */
public class Enemy extends Actor {

	/**
	 * The type chosen at construction selects branches in update, getNewRandomDirection,
	 * deathExplosionInit and the per-type kill counters in countUpEnemyKill.
	 */
	public enum EnemyType {
		Zombie, SuperZombie, Imp, Roach, RoachMini, Hover1, Alien1,

		//Bosses
		ZombieTankHead, ZombieTankTurret,

		Turret,
		Minebot1,
		Slime, Devil, AlienHulk, LavaSpitter, TurretFlamethrower, HoverBulletStorm, ImpTeleporting, AlienBlue, AlienBaby,

		// Mad mech scientist
		MechMadScientist, MechGunArm, MechLaserCannon, MechMissileLauncher,

		DemonBoss,
		AlienInvader, AlienBlueInvader,
		AlienBoss, AlienBossLaserCannon, AlienBossArmSegment
		};
		
	/**
	 * Unit vector toward the current target, or zero, rewritten by getNewPath. move and the
	 * waypoint branch of update add direction * speed * delta to the position each frame.
	 */
	Vector2 direction;
	/**
	 * Straight-line distance used to normalise direction. It is forced to 1 when there is no
	 * target; the target point is then the enemy's own position, so direction becomes zero.
	 */
	float distance;
	/**
	 * Base speed captured in initEnemy so that roaches can draw a new random speed around it
	 * without drifting.
	 */
	int originalSpeed;
	EnemyType type;
	boolean isHorde;
	/**
	 * Set true by isActorLosWithActor when this enemy is the second actor. It is cleared when the
	 * enemy leaves the camera or when the grid search exhausts its step budget.
	 */
	private boolean seenPlayer;
	/**
	 * Next step from the grid search. It is kept between frames until the player is back in sight
	 * or the enemy goes offscreen.
	 */
	Waypoint waypointToFollow;
	Waypoint previousWaypointFollowed;
	private boolean isImageReversed;
	protected boolean isShooting;
	private Animation<TextureRegion> walkingAnimation;
	private Animation<TextureRegion> dyingAnimation;
	protected float deltaSpawnAnimation;
	protected float deltaDyingAnimaiton;
	/**
	 * Threshold in seconds that deltaShootTimer must reach before a type starts firing. Each type
	 * branch reassigns it every frame.
	 */
	float shootTimerStartShooting;
	boolean hasSetDeadGraphic;
	boolean diedToDistance;
	boolean usesFireExplosion; 
	boolean appearsOverBoss; //Rather than checking if enemy is zombie/roach/mini roach/etc, sometimes easier to set if it'll appear over boss or not
	/**
	 * Spacing timer between bullets within one burst, separate from deltaShootTimer, which spaces
	 * the bursts.
	 */
	float deltaIndividualShotTimer;
	/**
	 * Bullets fired in the current burst. Each type resets it to 0 once its own maximum is
	 * reached.
	 */
	int shotTimes;
	/**
	 * Receives pointsWorth when the dead graphic is first set, unless the enemy died to distance.
	 */
	Player playerThatKilledMe;
	float deltaGetNewAggro;
	boolean movesRandomly;
	boolean corpseRotatable;
	boolean stopRotation;
	boolean teleportsOnHit;
	/**
	 * Seconds since death, counted up only until it passes 1.
	 */
	float deltaTimeDead;
	/**
	 * Slide speed after death. It starts at 20 and shrinks each frame in the Dead state.
	 */
	float knockbackSpeed;
	private Vector2 velocityToSlideAfterDeath;
	/**
	 * Holds -1 until a sound handle is assigned. die passes it to stopRobotCharge for hoverbots.
	 */
	private long soundfxId;
	protected boolean isInvader;
	/**
	 * Limits an invader to one grid step per frame. The step and the collision handling in move
	 * set it, and only setInvaderMovedThisFrame clears it.
	 */
	private boolean invaderMovedThisFrame;
	
	
	/**
	 * Random-walk state: deltaNewDirection counts up to randomTime seconds (1 to 4), then a new
	 * target point randomX, randomY is drawn.
	 */
	float deltaNewDirection;
	int randomTime;
	int randomX;
	int randomY;
	
	boolean hasSplit;
	float deltaShootTimer;
	
	/**
	 * Invader formation state: the formation steps right first and can step down at most
	 * invaderMovedDownTimesLeft times, reversing its horizontal direction after each drop.
	 */
	private boolean invaderMoveDown;
	private boolean invaderMoveRight;
	private boolean invaderMoveLeft;
	private int invaderMovedDownTimesLeft;
	private float deltaMoveInvader;
	
	/**
	 * Both flags are recomputed every frame by determineLoS. LoS uses the fourth
	 * isActorLosWithActor argument false and WoS uses true.
	 */
	boolean isPlayerInLoS = false;
	boolean isPlayerInWoS = false;
	/**
	 * Written by move. The waypoint branch of update uses a local variable of the same name
	 * instead.
	 */
	boolean wasCollision;
	/**
	 * Reused by isLoS so that testing a candidate position allocates no rectangle.
	 */
	Rectangle newRect = new Rectangle();
	
	/**
	 * When null, setDeadTexture clears the texture instead of showing a corpse.
	 */
	TextureRegion deadTexture;
	
	/**
	 * Orders waypoints by ascending getCost. Equal costs compare as 0, so Collections.sort, which
	 * is stable, keeps their list order.
	 */
	private Comparator<Waypoint> waypointSorter = new Comparator<Waypoint>() {
        @Override
        public int compare(Waypoint wp1, Waypoint wp2) {
        	if (wp2.getCost() < wp1.getCost())
        		return 1;
        	if (wp2.getCost() > wp1.getCost())
        		return -1;
        	return 0;
        }		
	};
	
	/**
	 * These flags are set by determineAggroPrereqs and update each frame. closeToPlayer means the
	 * enemy's rect overlaps GameScreen.cameraRect.
	 */
	protected boolean playersAlive;
	protected boolean playersBothGotHit;
	protected boolean p1hit;
	protected boolean p2hit;
	protected boolean closeToPlayer;
	
	/**
	 * Resets every per-instance field. Both constructors call it, so any new state should be
	 * initialised here.
	 */
	private void initEnemy(Sprite sprite, EnemyType spawnEnemyType) {
		redValue = 1f;
		deltaAnimation = 0;
		deltaSpawnAnimation = 0;
		isImageReversed = false;
		hasSetDeadGraphic = false;
		diedToDistance = false;
		// Base speed of 130 scaled by the global modifier; a modifier of 1 gives 130 pixels per
		// second.
		speed = (int) (130f * Global.UNIVERSAL_SPEED_MODIFIER);
		originalSpeed = speed;
		setSeenPlayer(false);
		waypointToFollow = null;
		previousWaypointFollowed = null;
		shootTimerStartShooting = 0f;
		explodes = true;
		usesFireExplosion = false;
		appearsOverBoss = false;
		stationary = false;
		deltaIndividualShotTimer = 0f;
		shotTimes = 0;
		deltaGetNewAggro = 0f;
		mineImmune = false;
		movesRandomly = false;
		corpseRotatable = false;
		stopRotation = false;
		teleportsOnHit = false;
		deltaTimeDead = 0f;
		knockbackSpeed = 20;
		velocityToSlideAfterDeath = new Vector2(0, 0);
		setSoundfxId(-1l);
		isInvader = false; //To be overridden
		invaderMovedThisFrame = false;
	    
	    invaderMoveDown = false;
	    invaderMoveRight = true;
	    invaderMoveLeft = false;
	    // At most 10 downward steps for the invader formation before drops stop moving the sprite.
	    invaderMovedDownTimesLeft = 10;
	    deltaMoveInvader = 0f;
	    
	    deadTexture = null;
		
		type = spawnEnemyType;
		// Gives a random starting facing from 0 to 359 degrees. The invader check right after
		// overrides it with 180.
		setRotation(rand.nextInt(360));
		
		//Invaders start with a fixed rotation
		if (this instanceof AlienInvader || this instanceof AlienBlueInvader)
			setRotation(180);
		
		direction = new Vector2();
		// maxhp copies whatever hp holds at this point in construction.
		maxhp = (int) hp;
		
		// Shadow radius is 35 percent of the height; a 32-pixel tall sprite gets a radius of 11.2.
		setShadowCircle(new Circle(getX(), getY(), getHeight() / 2 * 0.7f));
	}

	/**
	 * Forgetting the player and waypoints means the enemy must re-acquire aggro and re-run the
	 * path search once it is on camera again.
	 */
	private void resetOffscreen() {
		setSeenPlayer(false);
		waypointToFollow = null;
		previousWaypointFollowed = null;
	}
	
	/**
	 * Places the enemy at x, y before initEnemy, so the shadow circle is created at the spawn
	 * point.
	 */
	public Enemy(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y) {
		super(id, sprite);
		setX(x);
		setY(y);
		initEnemy(sprite, spawnEnemyType);
		isHorde = false;
		setPosition(getX(), getY());
	}
	
    /**
     * Spawns at previousSpawnPos, chooses an aggro target, then sets the initial heading.
     */
    public Enemy(int id, Sprite sprite, Player[] players, Vector2 previousSpawnPos, EnemyType spawnEnemyType, TiledMapTileLayer collisionLayer) {
        super(id, sprite);
        initEnemy(sprite, spawnEnemyType);

		isHorde = false;
		float newX = 0f;
		float newY = 0f;
        // Each pass places the enemy at previousSpawnPos and checks the tile under it. The pixel
        // position divided by 32 gives the tile cell; x = 100 is column 3.
        for (int i = 0; i < 5; i++) {
        	newX = previousSpawnPos.x;
        	newY = previousSpawnPos.y;
        	setPosition(newX, newY);
        	setActorX(newX);
        	setActorY(newY);
        	// A missing cell or a tile with any of the three blocking properties leads to another
        	// pass; any other tile ends the loop.
        	if (collisionLayer.getCell((int) (getX() / 32),(int)  (getY() / 32)) == null
        			|| collisionLayer.getCell((int) (getX() / 32),(int)  (getY() / 32)).getTile().getProperties().containsKey("block")
        			|| collisionLayer.getCell((int) (getX() / 32),(int)  (getY() / 32)).getTile().getProperties().containsKey("blocksMovement")
        			|| collisionLayer.getCell((int) (getX() / 32),(int)  (getY() / 32)).getTile().getProperties().containsKey("blockNotBullets")) {
        		continue;
        	} else {
        		break;
        	}
        }
    
    	if (collisionLayer.getCell((int) (getX() / 32),(int)  (getY() / 32)) != null && collisionLayer.getCell((int) (getX() / 32),(int)  (getY() / 32)).getTile().getProperties().containsKey("block")
    			&& collisionLayer.getCell((int) (getX() / 32),(int)  (getY() / 32)).getTile().getProperties().containsKey("blocksMovement")
    			&& collisionLayer.getCell((int) (getX() / 32),(int)  (getY() / 32)).getTile().getProperties().containsKey("blockNotBullets")) {
        	newX = previousSpawnPos.x;
        	newY = previousSpawnPos.y;
        	setPosition(newX, newY);
        	setActorX(newX);
        	setActorY(newY);
        }

        //Set aggro player
        getPlayerAggro(players, collisionLayer, false);
        
        //Get initial path they'll take after spawning
        getNewPath(playerAggrod, 0, null, null, 0);
    }
    
    /**
     * Draws random positions up and to the left of playerPos until one is at least 480 by 270
     * pixels away on both axes, overlaps no TiledObject and lies inside a spawnable rect.
     */
    private void randomSpawn(Vector2 playerPos, Array<TiledObject> tiledObjects, Array<Rectangle> spawnableRects) {
    	int attemptsToSpawn = 0;
    	boolean inSpawnArea;
    	boolean spawnedInTile; 
    	do {
    		inSpawnArea = false;
    		spawnedInTile = false;
        	// nextInt(480) - 480 gives an offset from -480 to -1, and the Y offset likewise runs
        	// from -270 to -1.
        	setActorX(playerPos.x + (rand.nextInt(480) - 480));
        	setActorY(playerPos.y + (rand.nextInt(270) - 270));
        	
        	for (TiledObject o : tiledObjects) {
        		if (getRect().overlaps(o.getRect())) {
        			spawnedInTile = true;
        			break;
        		}
        	}
    		
        	// One containing rect is enough; inSpawnArea is never set back to false within a pass.
        	for (Rectangle rect : spawnableRects) {
        		if (rect.contains(getX(), getY()))
        			inSpawnArea = true;
        	}
        	
        	attemptsToSpawn++;
        	// After 200 failed tries the enemy is parked far off the map and killed silently.
        	// diedToDistance keeps the Dead state from awarding score for it.
        	if (attemptsToSpawn >= 200) {
        		setActorX(-100000f);
        		setActorY(-100000f);
        		diedToDistance = true;
        		die(false, null, tiledObjects);
        		break;
        	}
        	
        } while (Math.abs(playerPos.x - getX()) < 480f //Keep trying to spawn if its within 480 pixels x of player
        		 || Math.abs(playerPos.y - getY()) < 270f //Or within 270 pixels y of player
        		 || spawnedInTile
        		 || !inSpawnArea);
    	
    	System.out.println("Actual spawn at: x=" + this.getX() + " y=" + this.getY() + " spawnedAfterTries:" + 
    	attemptsToSpawn
    	+ " zombie #" + id);
	}
    
    /**
     * Sets direction, and sometimes distance, for the target, using the first branch that matches:
     * aliens, random walkers, slimes, invaders, then plain chasers.
     */
    private void getNewPath(Actor actorToFollow, float delta, Array<Bullet> bullets, Array<Enemy> enemies, int currentLevel) {
		Vector2 playerPos = null;
		// With no target, the target point is the enemy's own position, so every direction formula
		// below yields zero.
		if (actorToFollow == null) {
			playerPos = new Vector2(getX(), getY());
		} else if (actorToFollow instanceof Waypoint) {
			// Waypoints are aimed at their centre, other actors at their corner plus 4 pixels.
			playerPos = new Vector2(actorToFollow.getX() + actorToFollow.getWidth() / 2, actorToFollow.getY() + actorToFollow.getHeight() / 2);
		} else {
			playerPos = new Vector2(actorToFollow.getX() + 4, actorToFollow.getY() + 4);
		}
			
    	// Aliens keep their range. Inside a 240 by 135 box around the target they stop; inside 160
    	// by 90 they back away; otherwise they approach. For example, a target at an offset of
    	// (100, 50) is inside both boxes, distance is about 111.8, and direction becomes about
    	// (-0.894, -0.447).
    	if (this instanceof Alien || (this instanceof AlienBlue)) {
			boolean closerToPlayer = (Math.abs(playerPos.x - getX()) < 240f && Math.abs(playerPos.y - getY()) < 135f);
			distance = (float) Math.sqrt(Math.pow(playerPos.x - getX(), 2) + Math.pow(playerPos.y - getY(), 2));
			if (actorToFollow == null)
				distance = 1f;
			
			//Closer easier to hit, thus moonwalk / move backwards
			if (closerToPlayer) {
				
				direction.set(0f, 0f);
				
				//Run away like a coward
				closerToPlayer = (Math.abs(playerPos.x - getX()) < 160f && Math.abs(playerPos.y - getY()) < 90f);
				
        		if (closerToPlayer) {
    				direction.set(-(playerPos.x - getX()) / distance, -(playerPos.y - getY()) / distance);
        		}

			} else {
				
				//follow
				direction.set((playerPos.x - getX()) / distance, (playerPos.y - getY()) / distance);
			}
			
			
		} else if (movesRandomly) {
			// Subtracting randomTime instead of zeroing keeps the overshoot, so direction changes
			// stay on schedule.
			deltaNewDirection += delta;
			if (deltaNewDirection >= randomTime) {
				deltaNewDirection -= randomTime;
				getNewRandomDirection(actorToFollow);
			}
			//Retry until the random target is near enough and not on the current axis
			int timesTriedToGetNewDir = 0;
			// Rejects targets more than 960 by 540 pixels from the target point, or ones sharing
			// the enemy's current integer X or Y. The cap of 200 redraws keeps the loop bounded.
			while (randomX > playerPos.x + 960 ||
					randomX < playerPos.x - 960 ||
					randomY > playerPos.y + 540 ||
					randomY < playerPos.y - 540 ||
					((int) getX() == randomX) ||
					((int) getY() == randomY)) {
				getNewRandomDirection(actorToFollow);
				timesTriedToGetNewDir++;
				if (timesTriedToGetNewDir > 200)
					break;
			}
			distance = (float) Math.sqrt(Math.pow(randomX - getX(), 2) + Math.pow(randomY - getY(), 2));
			direction.set((randomX - getX()) / distance, (randomY - getY()) / distance);
		} else if (this instanceof Slime) {
        	((Slime) this).setDeltaMoveTimer(((Slime) this).getDeltaMoveTimer() + delta);
        	
        	if (!((Slime) this).isMoving()) {
        		distance = 0;
        		direction.set(0, 0);
        		setDeltaAnimation(0.1f);
        		
        		if (((Slime) this).getDeltaMoveTimer() > 1.2f) {
        			((Slime) this).setMoving(true);
        		}
        		
        	} else {
	        	distance = (float) Math.sqrt(Math.pow(playerPos.x - getX(), 2) + Math.pow(playerPos.y - getY(), 2));
				if (actorToFollow == null)
					distance = 1f;
				direction.set((playerPos.x - getX()) / distance, (playerPos.y - getY()) / distance);
				
				
				// For full-size slimes the animation time acts as a frame picker: 0.1 at the
				// start, then 0.2 after 0.6 s, 0.3 after 1.4 s and 0.4 after 1.5 s of the move
				// timer.
				if (!((Slime) this).isMiniSlime()) {
					//Animation frame during move cycle
					setDeltaAnimation(0.1f);
					if (((Slime) this).getDeltaMoveTimer() > 0.6f)
						setDeltaAnimation(0.2f);
					if (((Slime) this).getDeltaMoveTimer() > 1.4f)
						setDeltaAnimation(0.3f);
					if (((Slime) this).getDeltaMoveTimer() > 1.5f)
						setDeltaAnimation(0.4f);
				}
	
				//Check if timer reached, if yes, stop, reset timer
	        	if (((Slime) this).getDeltaMoveTimer() > 1.7f) {
	        		((Slime) this).setDeltaMoveTimer(0.5f);
	        		((Slime) this).setMoving(false);
	        		setDeltaAnimation(0.1f);
	        		
	        		String slimeBulletString = "EnemyBulletGreen";
	        		// Levels 9 to 12 swap the green bullet sprite for the standard one.
	        		if (currentLevel == 9 || currentLevel == 10 || currentLevel == 11 || currentLevel == 12) {
	        			slimeBulletString = "EnemyBullet";
	        		}
	        		//Shoot bullets on all sides
	        		if (Global.GAME_MODE == GameMode.HARD) {
		        		// On landing, hard mode fires 12 bullets and other modes fire 6. Each
		        		// bullet receives its loop index i, and bullets.size serves as its id.
		        		for (int i = 0; i < 12; i++) {
		        			bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion(slimeBulletString)),
		        					this, true, BulletType.Slime, i, bullets.size));
		        		}
	        		} else {
		        		for (int i = 0; i < 6; i++) {
		        			bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion(slimeBulletString)),
		        					this, true, BulletType.Slime, i, bullets.size));
		        		}
	        		}
	        		
	        		SoundFX.playSlimeLand();
	        	}
        	}
	        	
        } else if (this instanceof AlienInvader || this instanceof  AlienBlueInvader) {
        	//Invaders move faster the fewer are left
        	float enemiesLeftSpeed = 0;
        	// Counts living invaders. The step rate is (104 - count) * 0.1 + 1 per second, so 54
        	// alive gives 6 steps per second and 103 alive gives 1.1.
        	for (Enemy e : enemies) {
        		if (e.isInvader && e.isAlive()) {
        			enemiesLeftSpeed++;
        		}
        	}
        	enemiesLeftSpeed = ((104f - enemiesLeftSpeed)) * 0.1f + 1f;
        	deltaMoveInvader += (delta * enemiesLeftSpeed);
        	// At most one 16-pixel step per frame. A pending drop replaces the horizontal step:
        	// the invader moves down (while drops remain) and then flips both horizontal flags.
        	if (deltaMoveInvader >= 1f && !invaderMovedThisFrame) {
        		deltaMoveInvader = 0;
        		invaderMovedThisFrame = true;
        		if (invaderMoveRight && !invaderMoveDown)
        			setActorX(getX() + 16);
        		if (invaderMoveLeft && !invaderMoveDown)
        			setActorX(getX() - 16);
        		
        		if (invaderMoveDown) {
        			if (invaderMovedDownTimesLeft > 0) {
        				setActorY(getY() - 16);
        				invaderMovedDownTimesLeft--;
        			}
        			invaderMoveDown = false;
        			invaderMoveRight = !invaderMoveRight;
        			invaderMoveLeft = !invaderMoveLeft;
        		}
        	}
        } else {
			// Plain chase: a unit vector straight toward the target point.
			distance = (float) Math.sqrt(Math.pow(playerPos.x - getX(), 2) + Math.pow(playerPos.y - getY(), 2));
			if (actorToFollow == null)
				distance = 1f;
			direction.set((playerPos.x - getX()) / distance, (playerPos.y - getY()) / distance);
		}
    }
    
	/**
	 * Draws a new random-walk target and duration. Note that it aims at the actor's raw corner,
	 * without the 4-pixel offset used by getNewPath.
	 */
	private void getNewRandomDirection(Actor actorToFollow) {
		Vector2 playerPos = null;
		if (actorToFollow == null) {
			playerPos = new Vector2(getX(), getY());
		} else if (actorToFollow instanceof Waypoint) {
			playerPos = new Vector2(actorToFollow.getX() + actorToFollow.getWidth() / 2, actorToFollow.getY() + actorToFollow.getHeight() / 2);
		} else {
			playerPos = new Vector2(actorToFollow.getX(), actorToFollow.getY());
		}
		
		//Chaotic roach speed
		if (getType() == EnemyType.Roach || getType() == EnemyType.RoachMini) {
			// nextInt(41) gives 0 to 40, so roach speed lands between originalSpeed - 20 and
			// originalSpeed + 20.
			speed = originalSpeed + 20 - rand.nextInt(41);
		}
		
			randomTime = rand.nextInt(4) + 1;
			
			boolean chasePlayer = false;
			// A one-in-five chance to head straight for the target instead of a random point.
			if (rand.nextInt(5) == 0) {
				chasePlayer = true;
			}
			if (chasePlayer) {
				randomX = (int )playerPos.x;
				randomY = (int) playerPos.y;
			} else {
				// Random offsets run from -480 to 479 horizontally and from -270 to 269 vertically
				// around the enemy's current position.
				randomX = (int) getX() + (rand.nextInt(960) - 480);
				randomY = (int) getY() + (rand.nextInt(540) - 270);
			}
		
	}
	
	protected void spawning(float delta) {
  	    //Advance spawn animation
  	  deltaSpawnAnimation += delta * 2;
		
  	  if (deltaSpawnAnimation >= 1f) {
			currentState = State.Alive;
		}
	}
	
    /**
     * Called once per frame for each enemy. The players array is indexed at 0 and 1, so it must
     * hold two players even when one is inactive.
     */
    public void update(float delta, 
    		Player[] players, 
    		Array<Bullet> bullets, 
    		Array<TiledObject> tiledObjects, 
    		TiledMapTileLayer collisionLayer,
    		boolean arenaMode,
    		boolean scrolling,
    		Array<Enemy> enemies,
    		int currentLevel) {
    	switch (currentState) {
		case Spawning:
			spawning(delta);
			break;
		case Alive:
	        //Fade red tint from being hit
	        setRedValues(delta, 1f);
			
			//Set moving walking sprite
			loopAnimation(delta);
			
			//Reset chase state when offscreen
			determineResetOffscreen();
			
			//Make enemies chase player
			closeToPlayer = GameScreen.cameraRect.overlaps(getRect()); //Stored as field because also used in other methods
			if (closeToPlayer)
				determineAggroPrereqs(players, collisionLayer, arenaMode);
			
			//See if they are also close
			if (closeToPlayer && allowedToBeActiveDueToPlayerStateDistance()) {
				
				//Determine line of sight
				determineLoS(players, collisionLayer);
				
				//Reset previous waypoints to follow
				resetFollowWaypoints();
				
				//Follow waypoints when player not in sight, otherwise move normally
				if ((!isPlayerInLoS && !movesRandomly) || (stationary && !isInvader)) {

					if (getSeenPlayer() && !stationary && playerAggrod != null) {
						// The search runs only when no waypoint is held. The result is reused
						// until resetFollowWaypoints or resetOffscreen clears it.
						if (waypointToFollow == null) {
							waypointToFollow = checkWaypointsLoS(playerAggrod, collisionLayer);
						}
						if (waypointToFollow != null) {
							getNewPath(waypointToFollow, delta, bullets, enemies, currentLevel);
							
							// Stores the pre-move position the same way move does before changing
							// the coordinates.
							getPreviousPosition().set(getX(), getY());
							
							boolean wasCollision = false;
							// X and Y are moved and checked one after the other, each followed by
							// enemy and tile collision checks. A random walker that hits something
							// draws a new target.
							setActorX(getX() + direction.x * speed * delta);
							checkEnemyCollisionX(enemies);
							wasCollision = checkCollisionX(tiledObjects);
							if (wasCollision && movesRandomly)
								getNewRandomDirection(waypointToFollow);
							
							setActorY(getY() + direction.y * speed * delta);
							checkEnemyCollisionY(enemies);
							wasCollision = checkCollisionY(tiledObjects, delta);
							if (wasCollision && movesRandomly)
								getNewRandomDirection(waypointToFollow);
						}
					}
				} else {
					move(delta, bullets, tiledObjects, arenaMode, scrolling, enemies, currentLevel);
				}
				
				////////////////////////special enemies
		        //Check hover1 enemies shooting
				if (type == EnemyType.Hover1 && isPlayerInLoS) {

		        	// Hover1 cycle: after 2.1 seconds in sight it becomes stationary and starts
		        	// firing.
		        	deltaShootTimer += delta;
		        	
		        	shootTimerStartShooting = 2.1f;
		        	stationary = false;
		        	if (deltaShootTimer >= shootTimerStartShooting) {
		        		deltaIndividualShotTimer += delta;
		        		isShooting = true;
		        		stationary = true;
		        		
		                float waitTime = 1.4f;
		                if (Global.GAME_MODE == GameMode.HARD) {
		                	waitTime = 0.8f;
		                }
		        		
		        		// Only 0.2 is subtracted after a shot, so shots within a burst come 0.2
		        		// seconds apart. In hard mode, 3 shots come at 0.8, 1.0 and 1.2 seconds
		        		// into firing; other modes fire once.
		        		if (deltaIndividualShotTimer >= waitTime) {
		        			deltaIndividualShotTimer -= 0.2f;

		        			SoundFX.playRobotShoot();
		        			bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, BulletType.Robot1, 0, bullets.size));
		        			shotTimes++;
		        			int maxShots = 1;
			                if (Global.GAME_MODE == GameMode.HARD) {
			                	maxShots = 3;
			                }
		        			 if (shotTimes >= maxShots) {
		        				deltaIndividualShotTimer = 0f;
		        				// The next burst waits 2.1 minus a random 0.5 to 1.4 seconds.
		        				deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f; 
		        				shotTimes = 0;
		        			} 
		        		}
		        	} else {
		        		((Hoverbot) this).initLaserChargeEffect();
		        		isShooting = false;
		        	}
		        } else if (type == EnemyType.Hover1 && !isPlayerInLoS){
		        	stationary = false;
		        }
				
				//Check hover bulletstorm robot shooting
		        if (type == EnemyType.HoverBulletStorm && isPlayerInLoS) {
		        	
		        	// Rotation uses last frame's stopRotation, because the flag is reset to false
		        	// a few lines below and only set again once firing starts.
		        	if (playerAggrod != null && !stopRotation)
		        		rotateTowards(playerAggrod, 100 * 60, 0f, 3f, delta);
		        	
		        	deltaShootTimer += delta;
		        	shootTimerStartShooting = 2.1f;
		        	if (Global.GAME_MODE == GameMode.HARD) {
			        	shootTimerStartShooting = 1.4f;
		        	}
		        	stationary = false;
		        	stopRotation =  false;
		        	// Bulletstorm bursts fire every 0.1 seconds for 25 ticks, about 2.5 seconds.
		        	// Easy mode shoots only on even ticks (13 bullets). Hard mode keeps rotating
		        	// while firing.
		        	if (deltaShootTimer >= shootTimerStartShooting) {
		        		deltaIndividualShotTimer += delta;
		        		isShooting = true;
		        		stationary = true;
		        		stopRotation = true;
		        		if (Global.GAME_MODE == GameMode.HARD) {
		        			stopRotation = false;
		        		}
		        		if (deltaIndividualShotTimer >= 0.1f) {
		        			deltaIndividualShotTimer = 0f;
		        			SoundFX.playRobotShoot();
		        			
		        			//Easy 
		        			if (Global.GAME_MODE == GameMode.EASY && shotTimes % 2 == 0) {
			        			((HoverbotBulletstorm) this).shootNextBulletInPattern(shotTimes, bullets);
			        			
			        		//NORMAL AND HARD
			        		} else if (Global.GAME_MODE != GameMode.EASY) {
			        			((HoverbotBulletstorm) this).shootNextBulletInPattern(shotTimes, bullets);
			        		} 
		        			
		        			shotTimes++;
		        			 if (shotTimes >= 25) {
		        				deltaShootTimer = 0f;
		        				shotTimes = 0;
		        			}
		        		}
		        	} else {
		        		((HoverbotBulletstorm) this).initLaserChargeEffect();
		        		isShooting = false;
		        	}
		        } else if (type == EnemyType.HoverBulletStorm && !isPlayerInLoS){
		        	stopRotation = false;
		        	stationary = false;
		        }
		        
				//Minebot lays mines while it sees the player
				if ((this instanceof Minebot && isPlayerInLoS)) {
		        	// Minebot: after 2.1 seconds in sight it shows the shooting state, and at 2.5
		        	// seconds it tries to drop a mine. Resetting the timer to 1.5 makes later
		        	// drops 1 second apart.
		        	deltaShootTimer += delta;
		        	shootTimerStartShooting = 2.1f;
		        	if (deltaShootTimer >= shootTimerStartShooting) {
		        		isShooting = true;
		        	} else {
		        		isShooting = false;
		        	}
		        	
		        	//Lay a mine once the timer passes
		        	if (deltaShootTimer >= shootTimerStartShooting + 0.4f) {
		        		deltaShootTimer = 1.5f; 
		        		
		        		// The drop counter rises even when a button floor blocks the mine.
		        		boolean layMine = true;
		        		((Minebot) this).setTotalMineDrops(((Minebot) this).getTotalMineDrops() + 1);
		        		
		        		//Don't place mines on button floor tiles
		        		for (TiledObject o : tiledObjects) {
		        			if (getRect().overlaps(o.getRect())) {
		        				if (o.getTileType() == TileType.ButtonFloor) {
		        					layMine = false;
		        					
		        				}
		        			} 
		        		}
		        		
		        		//Assign mine to floor to tiledmapobject
		        		if (layMine && (((Minebot) this).getTotalMineDrops() < ((Minebot) this).getMaxMineDrops() || Global.GAME_MODE == GameMode.HARD)) {
		        			SoundFX.playLayMine();
		            		//Add a mine to the tiled objects
		            		  tiledObjects.add(new Explosive(tiledObjects.size, new Sprite(GameScreen.mineAnimation.getKeyFrame(0f)),
		            				(int) (getX() / 32), (int) (getY() / 32), TileType.Mine));
		        		} else {
		        			if (((Minebot) this).getTotalMineDrops() >= ((Minebot) this).getMaxMineDrops()) {
		        				die(true, null, tiledObjects);
		        			}
		        		}
		        		
		        	}
				}
				
		        //Check if aliens are shooting
		        if ((this instanceof Alien || this instanceof AlienBlue 
		        		|| this instanceof AlienInvader || this instanceof AlienBlueInvader) 
		        		&& isPlayerInLoS) {
		        	
		            // Aliens show the shooting state from 1.2 seconds and fire at 1.5 seconds.
		            deltaShootTimer += delta;
		            
		            shootTimerStartShooting = 1.2f;
		            if (deltaShootTimer >= shootTimerStartShooting) {
		            	isShooting = true;
		            } else {
		                isShooting = false;
		            }
			        
			        if (deltaShootTimer >= shootTimerStartShooting + 0.3f) {
			        	
			        	//Single bullet shoot
			        	if (this instanceof Alien || this instanceof AlienInvader) {
			        		
			        		if (closeToPlayer)
			        		SoundFX.playLaserGun();
			        		
			        		
			         		// Single-shot aliens restart their timer at 0 to 0.9, so the next shot
			         		// comes 0.6 to 1.5 seconds later.
			         		deltaShootTimer = rand.nextInt(10) * 0.1f;

			         		
			         		
			         		if (this instanceof AlienInvader) {
			        		float enemiesLeftSpeed = 0;
			        		for (Enemy e : enemies) {
			        			if (e.isInvader && e.isAlive()) {
			        				enemiesLeftSpeed++;
			        			}
			        		}
			        		enemiesLeftSpeed = ((104f - enemiesLeftSpeed)) * 0.1f + 1f;
			         		// The invader timer restarts negative and scales with how few invaders
			         		// are left. With 54 alive the factor is 6, the timer lands between
			         		// -8.9 and 1, and the next shot comes 0.5 to 10.4 seconds later.
			         		deltaShootTimer = (-rand.nextInt(100) * 0.1f - 5f + (1f * enemiesLeftSpeed));
			         		}
			         		
			         		
							// Hard mode swaps the single shot for a blue follower bullet.
							if (Global.GAME_MODE == GameMode.HARD) {
					 			bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBulletBlue")), 
					 					this, true, BulletType.BlueFollower, 0, bullets.size));
							} else {
					 			bullets.add(new Bullet(bullets.size, new Sprite(new TextureRegion(GameScreen.atlas.findRegion("EnemyBullet"))), 
					 					this, true, BulletType.Alien1, 0, bullets.size));
							}
			        		
			        	}
		        		
			        	//If an alienBlue or alienInvadorBlue
		                if ((this instanceof AlienBlue || this instanceof AlienBlueInvader)
		                		&& deltaShootTimer >= shootTimerStartShooting + 0.3f) {
							
				            // Blue aliens fire a follower every 0.2 seconds once past 1.5 seconds,
				            // 12 per burst, or 6 for the blue invader.
				            deltaIndividualShotTimer += delta;
				            if (deltaIndividualShotTimer >= 0.2f) {
				            	deltaIndividualShotTimer = 0;
				            	if (closeToPlayer)
				            		SoundFX.playRobotShoot();
				            	bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBulletBlue")), 
				            			this, true, BulletType.BlueFollower, 0, bullets.size));
				            	shotTimes++;
				            	
				            	int maxShotTimes = 12;
				            	if (this instanceof AlienBlueInvader) {
				            		maxShotTimes = 6;
				            	}
				            	if (shotTimes >= maxShotTimes) {
				        			deltaShootTimer = 0;
				        			
				            		if (this instanceof AlienBlueInvader) {
				            		float enemiesLeftSpeed = 0;
				            		for (Enemy e : enemies) {
				            			if (e.isInvader && e.isAlive()) {
				            				enemiesLeftSpeed++;
				            			}
				            		}
				            		enemiesLeftSpeed = ((104f - enemiesLeftSpeed)) * 0.1f + 1f;
				             		// The blue invader waits longer: the timer restarts between
				             		// about -29.9 and -10, plus the speed factor.
				             		deltaShootTimer = (-rand.nextInt(200) * 0.1f - 10f + (1f * enemiesLeftSpeed));
					             }
				        			
				        			shotTimes = 0;
				        			
				        		}
				        	}
		                }
			        }
		        }
		        
		        //If turret has seen the player
		        if (type == EnemyType.Turret && seenPlayer) {
		        	
		        	// Turrets shoot once they have ever seen the player, not only while it is in
		        	// sight, and they re-aim at playerAggrod each frame.
		        	if (playerAggrod != null)
		        		rotateTowards(playerAggrod, 185 * 15, 0f, 3f, delta);
		        	
		        	deltaShootTimer += delta;
		        	shootTimerStartShooting = 0.5f;
		        	
		        	if (deltaShootTimer >= shootTimerStartShooting) {
		        		isShooting = true;
		        	} else {
		        		isShooting = false;
		        	}
		        	// After 0.5 seconds a turret fires every 0.1 seconds, 8 rounds per burst (20
		        	// on hard), then the wait starts again.
		        	if (deltaShootTimer >= shootTimerStartShooting) {
		        		deltaIndividualShotTimer += delta;
		        		if (deltaIndividualShotTimer >= 0.1f) {
		        			deltaIndividualShotTimer = 0f;
		        			SoundFX.playMachinegun(-1);
			        			bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), 
			        					this, true, BulletType.Turret, 0, bullets.size));
			        			shotTimes++;
			        			
			        			int maxShotTimes = 8;
			        			if (Global.GAME_MODE == GameMode.HARD) {
				        			maxShotTimes = 20;
			        			}
			        			
			        			if (shotTimes >= maxShotTimes) {
			        				deltaShootTimer = 0f;
			        				shotTimes = 0;
			        			}
		        		}
		        	}
		        }
		        
		        //Turret flamethrower
		        if (this instanceof TurretFlamethrower) {
		        	
		        	// The flamethrower turret spins at a fixed rate every frame, whether or not it
		        	// is firing.
		        	setRotation(getRotation() - ((TurretFlamethrower) this).getRotationSpeed() * delta);

		            if (closeToPlayer) {
			        	deltaShootTimer += delta;
			        	
			        	deltaAnimation += delta;
			        	
			        	
			        	// The flame sound plays whenever the sound timer sits at 0, and that timer
			        	// wraps every 0.25 seconds, so the sound restarts four times a second.
			        	if (((TurretFlamethrower) this).getDeltaFlameThrowerSFX() == 0f)
			        		SoundFX.playFlameThrower();
			        	((TurretFlamethrower) this).setDeltaFlameThrowerSFX(((TurretFlamethrower) this).getDeltaFlameThrowerSFX() + delta);
			        	if (((TurretFlamethrower) this).getDeltaFlameThrowerSFX() >= 0.25f) {
			        		((TurretFlamethrower) this).setDeltaFlameThrowerSFX(0f);
			        	}
		            
			        	// A flame bullet comes at most every 0.05 seconds; at 60 frames per second
			        	// that is every third frame.
			        	if (getDeltaShootTimer() >= 0.05f) {
		    	  			bullets.add(new BulletFlameThrower(bullets.size, new Sprite(GameScreen.atlas.findRegion("FlameThrower_Ammo")), this, true, BulletType.Flamethrower, 
		    	  					0, bullets.size));
		    	  			
		    	  			deltaShootTimer = 0;
					}}
		        }
		        
		        //Stop shooting animation when player not in LoS
		        if (!isPlayerInLoS)
		        	isShooting = false;
	        }

        
	        if (closeToPlayer) {
		        // Bullet hits are checked whenever the enemy is on camera, even when it is not
		        // allowed to act this frame.
		        checkBulletCollision(bullets, tiledObjects, collisionLayer, delta);
	        
		        //rotating bits
		        if (movesRandomly) {
		        	// Facing uses atan2 of the vector from the target to the enemy, plus 90
		        	// degrees. Random walkers face their random target.
		        	setRotation((float) Math.toDegrees(Math.atan2(getY() - randomY, getX() - randomX)) + 90f);
		        } else if (getSeenPlayer() && playerAggrod != null) {
					if (!(this instanceof Turret || this instanceof TurretFlamethrower || stopRotation || this instanceof HoverbotBulletstorm)) {
			        	setRotation((float) Math.toDegrees(Math.atan2(getY() - playerAggrod.getY(), getX() - playerAggrod.getX())) + 90f);
					}
				}
				// Waypoint facing is applied last, so it overrides player facing while a waypoint
				// is held.
				if (waypointToFollow != null) {
					if (!(this instanceof Turret || this instanceof Turret || stopRotation)) {
						setRotation((float) Math.toDegrees(Math.atan2(getY() - waypointToFollow.getY(), getX() - waypointToFollow.getX())) + 90f);
					}
				}
	        }
	        
			break;
		case Dead:
	        //Let the enemy slide across the floor when killed
			if (deltaTimeDead < 1f) {
				deltaTimeDead += delta;
			}
        	// Stationary enemies such as turrets do not slide. Others move axis by axis with tile
        	// collision checks.
        	if (!stationary) {
	        	setActorX(getX() + getVelocityToSlideAfterDeath().x * (knockbackSpeed * delta));
	        	checkCollisionX(tiledObjects);
	        	setActorY(getY() + getVelocityToSlideAfterDeath().y * (knockbackSpeed * delta));
	        	checkCollisionY(tiledObjects, delta);
	        	
	        	// Knockback decays geometrically: at a delta of 1/60 each frame keeps about 88
	        	// percent (20, 17.7, 15.6). It only hits the zero floor, and stops sliding, when a
	        	// frame's delta reaches 1/7 of a second.
	        	knockbackSpeed -= (knockbackSpeed * delta * 7f);
	        	if (knockbackSpeed <= 0) {
	        		knockbackSpeed = 0;
	        		stationary = true;
	        	}

        	}

	        // Zombies wait for their full dying animation (frame count times frame rate) before
	        // score and corpse. Other kinds get both on the first dead frame.
	        if (type == EnemyType.Zombie || type == EnemyType.SuperZombie) {
	        	deltaAnimation += delta;
	        	if (!hasSetDeadGraphic && deltaAnimation >= dyingAnimationFrameCount * dyingAnimationFrameRate) {
		        	// setDeadTexture sets hasSetDeadGraphic, so score is awarded only once.
		        	if (!diedToDistance && playerThatKilledMe != null)
	        			playerThatKilledMe.addScore(pointsWorth); //Add points to the player who killed this enemy
	        		setDeadTexture();
	        	}
	        	
	        } else {
	        	if (!hasSetDeadGraphic && !isAlive()) {
		        	if (!diedToDistance && playerThatKilledMe != null)
	        			playerThatKilledMe.addScore(pointsWorth); //Add points to the player who killed this enemy
		        	setDeadTexture();
	        	}
	        }
	        
	        //Explode on death
	        if (explodes && !exploded) {
	        	// explode is requested on every dead frame until exploded is set.
	        	explode = true;
	        } 
	        
			break;
		default:
			break;
    	}
        
        
    }
	
    public float getDeltaTimeDead() {
        return deltaTimeDead;
    }

    public void setDeltaTimeDead(float deltaTimeDead) {
        this.deltaTimeDead = deltaTimeDead;
    }

    /**
     * Default per-frame movement: re-aim with getNewPath, move axis by axis with collision checks,
     * then apply arena bounds and invader formation rules.
     */
    protected void move(float delta, Array<Bullet> bullets, Array<TiledObject> tiledObjects, boolean arenaMode , boolean scrolling, 
    		Array<Enemy> enemies, int currentLevel) {
		//Move normally
        getNewPath(playerAggrod, delta, bullets, enemies, currentLevel);
        
		getPreviousPosition().set(getX(), getY());
        
		wasCollision = false;
        setActorX(getX() + direction.x * speed * delta);
        checkEnemyCollisionX(enemies);
        wasCollision = checkCollisionX(tiledObjects);
        if (wasCollision && movesRandomly)
        	getNewRandomDirection(playerAggrod);

        setActorY(getY() + direction.y * speed * delta);
        checkEnemyCollisionY(enemies);
        wasCollision = checkCollisionY(tiledObjects, delta);
        if (wasCollision && movesRandomly)
        	getNewRandomDirection(playerAggrod);
        
        //Keep them in bounds
        if (arenaMode && !scrolling) {
            // Bounds are enforced only in arena mode while the view is not scrolling.
            keepInbounds();
        }
        
        // When an invader collides, every invader marked as one, alive or not, is nudged 16 pixels
        // back if it already stepped this frame, or else marked as having stepped. All are then
        // set to drop and reverse on their next step.
        if (isInvader && wasCollision) {
        	for (Enemy e : enemies) {
        		if (e.isInvader) {
        			if (e.invaderMovedThisFrame) {
                		if (e.invaderMoveRight)
                			e.setActorX(e.getX() - 16);
                		if (e.invaderMoveLeft)
                			e.setActorX(e.getX() + 16);
        			} else {
        				e.setInvaderMovedThisFrame(true);
        			}
        			
        			
        			// A value of 1 makes the drop happen on the invader's next update rather than
        			// after another full step interval.
        			e.deltaMoveInvader = 1f;
        			e.invaderMoveDown = true;
        		}
        	}
        }
	}
	


	/**
	 * Dropping the waypoints once the player is back in sight forces a fresh path search the next
	 * time sight is lost.
	 */
	protected void resetFollowWaypoints() {
		if (isPlayerInLoS) {
			waypointToFollow = null;
			previousWaypointFollowed = null;
		}
	}

	/**
	 * Player 0 is tested first; player 1 is tested only when player 0 is not in view. The same
	 * order holds for the wall-of-sight check.
	 */
	protected void determineLoS(Player[] players, TiledMapTileLayer collisionLayer) {
			isPlayerInLoS = false;
			isPlayerInWoS = false;
			
			if (players[0].isActive()) {
				isPlayerInLoS = isActorLosWithActor(players[0], this, collisionLayer, false);
			}
			if (!isPlayerInLoS && players[1].isActive()) {
				isPlayerInLoS = isActorLosWithActor(players[1], this, collisionLayer, false);
			}
		
			//wall of sight
			if (players[0].isActive()) {
				isPlayerInWoS = isActorLosWithActor(players[0], this, collisionLayer, true);
			}
			if (!isPlayerInWoS && players[1].isActive()) {
				isPlayerInWoS = isActorLosWithActor(players[1], this, collisionLayer, true);
			}
	}
	
	
	/**
	 * A candidate position passes when there is no aggro target, or when playerAggrod is active,
	 * the check with the fourth argument true succeeds from its position, and no movement-blocking
	 * TiledObject overlaps this enemy's rect placed there.
	 */
	private boolean isLoS(Player[] players, TiledMapTileLayer collisionLayer, Vector2 newPosition, Array<TiledObject> tiledObjects) {
		if (playerAggrod == null)
			return true; //No player to check against
		
		boolean LoS = (playerAggrod.isActive() && isActorLosWithActorVector(new Vector2(playerAggrod.getX(), playerAggrod.getY()), 
				newPosition, collisionLayer, true));
		boolean insideABlock = false;
		
		newRect.set(newPosition.x, newPosition.y, getRect().width, getRect().height);
		for (TiledObject o : tiledObjects) {
			if (newRect.overlaps(o.getRect()) && o.getBlocksMovement()) {
				insideABlock = true;
				break;
			}
		}
		
		if (LoS && !insideABlock) {
			return true;
		}
		return false;
	}

	/**
	 * Without a target, being on camera is enough. With one, the enemy's rect must also not fully
	 * contain the target's rect.
	 */
	protected boolean allowedToBeActiveDueToPlayerStateDistance() {
		if (playerAggrod != null) {
			if (closeToPlayer && !getRect().contains(playerAggrod.getRect())) {
				return true;
			}
		} else {
			if (closeToPlayer) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true when the chase state was cleared because the enemy is off camera.
	 */
	protected boolean determineResetOffscreen() {
		if (!closeToPlayer) {
			//Forget the player and waypoints when offscreen
			resetOffscreen();
			return true;
		}
		return false;
	}

	/**
	 * Wraps at frame rate times frame count, for example 0.1 * 4 = 0.4 seconds. Any overshoot is
	 * dropped on the wrap.
	 */
	protected void loopAnimation(float delta) {
		if (getDeltaAnimation() < getAnimationFrameRate() * getFrameCount()) {
			setDeltaAnimation(getDeltaAnimation() + delta);
		} else {
			setDeltaAnimation(0f);
		}
	}
	
	/**
	 * redValue drives the green and blue channels, so lower values tint red. It recovers 4 per
	 * second, so a full hit tint at 0 clears in 0.25 seconds.
	 */
	void setRedValues(float delta, float alpha) {
		if (redValue < 1f)
			redValue += 4f * delta;
		if (redValue > 1f)
			redValue = 1f;
		setColor(1f, redValue, redValue, alpha);
	}
	
	///////////////////////Pathfinding///////////////////////////
	private Waypoint checkWaypointsLoS(Player player, TiledMapTileLayer collisionLayer) {
		
		// A best-first search over 32-pixel tiles from this enemy to the player, capped at 100
		// expansions. It returns the first waypoint to walk to, or null.
		LinkedList<Waypoint> solutionPathList = new LinkedList<Waypoint>();
		Waypoint waypointGoal = new Waypoint(-1, new Sprite(), (int) player.getX() / 32, (int) player.getY() / 32);
		Waypoint waypointStart = new Waypoint(-2, new Sprite(), (int) getX() / 32, (int) getY() / 32);
		
		//Lists of adjacent vectors we're testing
		LinkedList<Waypoint> openList = new LinkedList<Waypoint>(); //open list: contains available paths we're yet to test
		LinkedList<Waypoint> closedList = new LinkedList<Waypoint>(); //closed list: stuff we have already tested
		
		//Add start vector to openlist to start
		openList.add(waypointStart);
		Waypoint waypointCurrent = null;
		int breakLoopCount;
		
		//if open list is empty there is no vector path; give up after 100 steps
		for (breakLoopCount = 0; !openList.isEmpty() && breakLoopCount < 100; breakLoopCount++) {
			
			//Sort openlist to find lowest cost
			Collections.sort(openList, waypointSorter);
			waypointCurrent = openList.get(0);
			
			//Goal reached: walk back through parents to get the path
			if (waypointCurrent.getRect().contains(waypointGoal.getX(), waypointGoal.getY())) {
				
				waypointGoal.setParent(waypointCurrent);
				// The start node has no parent, so it is left out. The list runs from the goal end
				// to the first step; for S to A to B, the list is [B, A] and getLast returns A.
				while (waypointCurrent.getParent() != null) { //If current position is starting vector, break loop
					solutionPathList.add(waypointCurrent);
					waypointCurrent = waypointCurrent.getParent();
				}
				
				openList.clear();
				closedList.clear();
				
				//if its zero, the start is already at the player
				if (solutionPathList.size() == 0) {
					return null;
				}
				
				return solutionPathList.getLast(); //return vector position of next step
			
			} else {
				openList.remove(waypointCurrent);
				closedList.add(waypointCurrent);
				
				// The current node's H becomes the centre distance to the player and its G the
				// centre distance to the start, replacing the accumulated G set when it was
				// queued.
				waypointCurrent.setH(getDistanceSlow(new Vector2(waypointCurrent.getX() + waypointCurrent.getWidth() / 2, 
												  		 waypointCurrent.getY() + waypointCurrent.getHeight() / 2), 
											   new Vector2(player.getX() + player.getWidth() / 2, player.getY() + player.getHeight() / 2)));
				waypointCurrent.setG(getDistanceSlow(new Vector2(waypointCurrent.getX() + waypointCurrent.getWidth() / 2, 
  																 waypointCurrent.getY() + waypointCurrent.getHeight() / 2), 
  											   new Vector2(waypointStart.getX() + waypointStart.getWidth() / 2, waypointStart.getY() + waypointStart.getHeight() / 2)));

				//foreach potential child of currentvector
				for (int i = 0; i < 9; i++) {
					if (i == 4) 
						continue;
					
					int x = (int) waypointCurrent.getX() / 32;
					int y = (int) waypointCurrent.getY() / 32;
					int xi = (i % 3) - 1;
					int yi = (i / 3) - 1;
					
					//if cell is null, IGNORE
					if (collisionLayer.getCell(x + xi, y + yi) == null || collisionLayer.getCell(x + xi, y + yi).getTile() == null) {
						continue;
					}

					//check collision, can't pass without
			        TiledMapTile tile = collisionLayer.getCell(x + xi, y + yi).getTile();
			        // blocksMovement blocks only when its value is the string "true";
			        // blockNotBullets blocks just by being present.
			        if ((tile.getProperties().containsKey("blocksMovement") && 
			        	tile.getProperties().get("blocksMovement", String.class).equals("true")) ||
			        	tile.getProperties().containsKey("blockNotBullets")) {
			        	continue;
			        
					//Pass without collision				        
			        } else {
			        	
				        //Creates child vector position, where successor pos is
						Vector2 successorLoc = new Vector2((x + xi) * 32, (y + yi) * 32);
						
						//CREATE NEW VECTOR
						float gCost = waypointCurrent.getG() + getDistanceSlow(new Vector2(waypointCurrent.getX(), waypointCurrent.getY()), successorLoc);
						float hCost = getDistanceSlow(successorLoc, new Vector2(waypointGoal.getX(), waypointGoal.getY()));
					
						
						Waypoint successor = new Waypoint(i, new Sprite(), (int) successorLoc.x / 32, (int) successorLoc.y / 32);
						
						successor.setParent(waypointCurrent);
						successor.setG(gCost);
						successor.setH(hCost);
						
						//Successor already in closed list and not cheaper, discard it
						boolean vecInClosedList = false;

				        Iterator<Waypoint> iterator2 = closedList.iterator();
				          while (iterator2.hasNext()) {
				        	  Waypoint wp = iterator2.next();
				              if (((int) successor.getX() / 32 == (int) wp.getX() / 32
									   && (int) successor.getY() / 32 == (int) wp.getY() / 32)) {
				                  vecInClosedList = true;
				              }
				          }
						
						// A tile already closed is skipped unless its new cost is below the
						// current node's G.
						if (vecInClosedList && gCost >= waypointCurrent.getG()) {
							continue;
						}
						
						//If successor is already in openlist, dont push vec, Else push vec into openlist
						boolean vecInOpenList = false;
						
				        Iterator<Waypoint> iterator = openList.iterator();
				          while (iterator.hasNext()) {
				        	  Waypoint wp = iterator.next();
				              if (((int) successor.getX() / 32 == (int) wp.getX() / 32
									   && (int) successor.getY() / 32 == (int) wp.getY() / 32)) {
				                  vecInOpenList = true;
				              }
				          }
						
						// A tile already queued is skipped on the same rule against the current
						// node's G.
						if (vecInOpenList && !(gCost < waypointCurrent.getG())) {
							continue;
						}
						
						// push adds at the head; the next pass sorts by cost anyway.
						openList.push(successor);
					}

				}//foreach potential child vec
			}//else from startvec not close to player
		
		} //while openlist not empty
		
		//no vector path. Stop chasing the player
		if (breakLoopCount > 99) {
			seenPlayer = false;
			playerAggrod = null;
		}
		openList.clear();
		closedList.clear();
		
		return null;
	}
	
	/**
	 * A search over the given waypoints, linking any two that see each other. It stops when the
	 * current waypoint sees the goal, which it then sets as the goal's parent.
	 */
	private Waypoint checkWaypointsLoS(Array<Waypoint> waypoints, Player player, TiledMapTileLayer collisionLayer) {
		LinkedList<Waypoint> solutionPathList = new LinkedList<Waypoint>();
		Waypoint waypointGoal = new Waypoint(-1, new Sprite(), (int) player.getX() / 32, (int) player.getY() / 32);
		Waypoint waypointStart = new Waypoint(-2, new Sprite(), (int) getX() / 32, (int) getY() / 32);
		
		//Lists of adjacent vectors we're testing
		LinkedList<Waypoint> openList = new LinkedList<Waypoint>(); //open list: sort vector list. Contains available paths we're yet to test
		LinkedList<Waypoint> closedList = new LinkedList<Waypoint>(); //closed list: stuff we have already tested
		
		//Add start vector to openlist to start
		openList.add(waypointStart);
		Waypoint waypointCurrent = null;
		int timesLooped = 0;
		
		while (!openList.isEmpty()) { //if open list is empty there is no vector path
			
			timesLooped++;
			//Sort openlist to find lowest cost
			Collections.sort(openList, waypointSorter);
			waypointCurrent = openList.pop();
			waypointCurrent.setH(getDistanceSlow(new Vector2(waypointCurrent.getX() + waypointCurrent.getWidth() / 2, 
					waypointCurrent.getY() + waypointCurrent.getHeight() / 2), 
					new Vector2(player.getX() + player.getWidth() / 2, player.getY() + player.getHeight() / 2)));
			waypointCurrent.setG(getDistanceSlow(new Vector2(waypointCurrent.getX() + waypointCurrent.getWidth() / 2, 
					waypointCurrent.getY() + waypointCurrent.getHeight() / 2), 
					new Vector2(waypointStart.getX() + waypointStart.getWidth() / 2, waypointStart.getY() + waypointStart.getHeight() / 2)));
			
			// Each popped waypoint's H and G are recomputed from the centre distances to the
			// player and to the start before this test.
			if (waypointCurrent == waypointGoal) {
				waypointGoal.setParent(waypointCurrent.getParent());
				break;
			} else if (isActorLosWithActor(waypointCurrent, waypointGoal, collisionLayer, false)) {
				waypointGoal.setParent(waypointCurrent);
				break;
			} else {

				long startTime = System.nanoTime();
	
				//Add every waypoint in sight of the current one
				for (Waypoint wp : waypoints) {
					if (wp == waypointCurrent)
						continue;
					
					if (isActorLosWithActor(wp, waypointCurrent, collisionLayer, false)) {
						
						// Parent, G and H are written to the shared Waypoint objects themselves,
						// so these values carry over between calls.
						wp.setParent(waypointCurrent);
						//set g and h cost
						wp.setG(waypointCurrent.getG() + getDistanceSlow(new Vector2(wp.getX() + wp.getWidth() / 2, 
								wp.getY() + wp.getHeight() / 2), 
							  new Vector2(waypointCurrent.getX() + waypointCurrent.getWidth() / 2, 
									  waypointCurrent.getY() + waypointCurrent.getHeight() / 2)));
						wp.setH(getDistanceSlow(new Vector2(wp.getX() + wp.getWidth() / 2, wp.getY() + wp.getHeight() / 2), 
						 new Vector2(player.getX() + player.getWidth() / 2, player.getY() + player.getHeight() / 2)));
						

						// indexOf finds the same object, which was just updated, so the cost
						// comparison is against its own new values.
						int openIndex = openList.indexOf(wp);
						if (openIndex != -1) {
							if (wp.getCost() >= openList.get(openIndex).getCost())
							continue;
						}
						
						int closedIndex = closedList.indexOf(wp);
						if (closedIndex != -1) {
							if (wp.getCost() >= closedList.get(closedIndex).getCost()) {
								continue;
							}
						}
							
						openList.push(wp);
					}
						
				}
				
		        long elapsedTime = System.nanoTime() - startTime;
				System.out.println("milliseconds passed: " + (elapsedTime / 1000000));
				closedList.push(waypointCurrent);

			}//else from startvec not close to player
		
		} //while openlist not empty
		
		System.out.println("times looped: " + timesLooped);

		// The first push stores waypointGoal. On the next pass the front node is waypointGoal,
		// whose parent is the node being visited, so when waypointGoal has a parent that parent is
		// returned. With no parent, the list holds only waypointGoal and it is returned.
		for (Waypoint parent = waypointGoal; parent != null; parent = parent.getParent())
		  {
			if (!solutionPathList.isEmpty() && (solutionPathList.get(0).getParent() == parent || parent.getParent() == parent)) {
				System.out.println("parent is parent of itself.");
				return parent;
			}
		    solutionPathList.push(parent);
		  }
		
		return solutionPathList.get(solutionPathList.size() - 1);
	}
	
	/**
	 * Line of sight between the two actors' centres. Each alive movement-blocking TiledObject
	 * whose rect the segment crosses breaks it.
	 */
	private boolean isActorLosWithActor(Actor actor1, Actor actor2, Array<TiledObject> tiledObjects) {
		Line2D line = new Line2D.Float(actor2.getX() + actor2.getWidth() / 2, actor2.getY() + actor2.getHeight() / 2, 
				actor1.getX() + actor1.getWidth() / 2, actor1.getY() + actor1.getHeight() / 2);
		
		//Account all objects that block movement for now
		for (TiledObject tiledObject : tiledObjects) {
			if (tiledObject.getBlocksMovement() && tiledObject.isAlive()) {
			if (line.intersects(tiledObject.getRect().x, tiledObject.getRect().y, tiledObject.getRect().width, tiledObject.getRect().height))
				return false;
			}
		}
		
		//If actor2 is this, then seenPlayer will be true
		if (actor2 == this) {
			setSeenPlayer(true);
		}
		
		return true;
	}

	/**
	 * Swaps to the corpse sprite once. The hasSetDeadGraphic flag it sets is what stops update
	 * from awarding score again.
	 */
	protected void setDeadTexture() {
		//Set texture to dead body
		if (deadTexture != null) {
			if (this instanceof Turret || this instanceof TurretFlamethrower) {
				// Turret corpses are shifted 9 pixels left and down when placed.
				setPosition(getX() - 9, getY() - 9);
			}
			setRegion(deadTexture);
			if (!corpseRotatable) {
				setRotation(0f);
			}
			// Resets the colour to white so that the hit tint does not stay on the corpse.
			this.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			setSize(deadTexture.getRegionWidth(), deadTexture.getRegionHeight());
			setTexture(deadTexture.getTexture());
		} else {
			setTexture(null);
		}

	    // Non-zombie corpses snap to whole-pixel positions.
	    if (!(this instanceof Zombie || this instanceof SuperZombie)) {
			setPosition((int) getX(), (int) getY());
	    }
	    
		hasSetDeadGraphic = true;
	}
	
	/**
	 * At most one bullet hits per call because every hit ends the loop. Enemy-owned bullets, and
	 * all bullets while this enemy is invisible, are skipped.
	 */
	protected void checkBulletCollision(Array<Bullet> bullets, Array<TiledObject> tiledObjects, TiledMapTileLayer collisionLayer, float delta) {
		for (Bullet b : bullets) {
			if (b.isHarmfulToPlayer() || this.isInvisible) 
				continue;

	        
	        // A live grenade hits by rect overlap and explodes. During the first 75 percent of its
	        // explosion it can still hit, but only enemies it is not already listed as having hit.
	        if (b.getBulletType() == BulletType.GrenadeLauncher) {
	        	if (b.isAlive()) {
	        		Rectangle hitBox = new Rectangle(b.getX(), b.getY(), b.getWidth(), b.getHeight());
	        		if (getRect().overlaps(hitBox)) {
	        			Actor player = b.getActorWhoShotBullet();
		        		if (!teleportsOnHit)
		        			getHit(b, tiledObjects, (int) b.getDamageDone(), player, delta);
		        		else
		        			getHitTeleport(b, collisionLayer, player, tiledObjects);
		    			if (hp <= 0) 
		    				die(true, b, tiledObjects);
		    			b.explode();
		    			break;
	        		}
	        	} else {
					if (b.getExplodingTime() < b.getMaxExplosionTime() * 0.75f) {
		        		Rectangle hitBox = new Rectangle(b.getX(), b.getY(), b.getWidth(), b.getHeight());
		        		if (getRect().overlaps(hitBox) && !getBeenHitBy().contains(b, true)) {
		        			Actor player = b.getActorWhoShotBullet();
			        		if (!teleportsOnHit)
			        			getHit(b, tiledObjects, (int) b.getDamageDone(), player, delta);
			        		else
				        		getHitTeleport(b, collisionLayer, player, tiledObjects);
			    			if (hp <= 0) 
			    				die(true, b, tiledObjects);
			    			break;
		        		}
					}
	        		
	        	}
	     
			} else if (b.isAlive() && getRect().overlaps(b.getRect())) {
				//Hitbox
				Actor player = b.getActorWhoShotBullet();
				if (!teleportsOnHit) {
					getHit(b, tiledObjects, (int) b.getDamageDone(), player, delta);
				} else {
					getHitTeleport(b, collisionLayer, player, tiledObjects);
				}
				// Laser pistol shots pass through enemies; other direct-hit bullets are removed on
				// their next update.
				if (b.getBulletType() != BulletType.LaserGun)
					b.setDieNextUpdate(true);
				if (hp <= 0) {
					die(true, b, tiledObjects);
				} else {
	    			// A hit that does not kill a metal enemy plays a tink sound.
	    			if (isMetal())
	    				SoundFX.playTink();
	        	}
				break;
			//LaserChargeCannon shoots lasers that last for a while.
			} else if ((b instanceof BulletLaserCannon || b instanceof BulletChainsaw) && b.isAlive()) {
				if (Intersector.overlapConvexPolygons(b.getHitBoxPolyRect(), getRectPolygon())) { 
					Actor player = b.getActorWhoShotBullet();
	    			if (!teleportsOnHit)
	    				getHit(b, tiledObjects, (int) b.getDamageDone(), player, delta);
	    			else
		        		getHitTeleport(b, collisionLayer, player, tiledObjects);
					if (hp <= 0) {
						die(true, b, tiledObjects);
					} else {
		    			if (isMetal())
		    				SoundFX.playTink();
		        	}
					break;
				}
			}
		}
	}

	/**
	 * Records a kill made by bullet b: achievements and the bullet's kill count while SteamAPI
	 * reports it is running, then per-weapon and per-kind counters in Global.prefsStats, flushed
	 * each time. It always returns 0.
	 */
	private int countUpEnemyKill(Bullet b) {

		if (b == null || b.getBulletType() == null || b.getBulletType() == null) {
			
		} else {
			
			//Set achievements
			if (SteamAPI.isSteamRunning()) {
				
				// The global kill counter counts only kills with a known killing player.
				if (playerThatKilledMe != null) {
					Global.addEnemyKilled();
				}
				
				//Reflected from shield
				if (b.getReflectedFromPlayerShield())
					Global.achievementsAndStats.addReflectorShieldKills();

				// Per-bullet kill counts feed group achievements: 8 kills by one grenade, 15 by
				// one laser pistol shot, 20 by one cannon shot.
				b.setEnemiesKilled(b.getEnemiesKilled() + 1);
				
				//Group kills
				if (!Global.achievementsAndStats.getGrenadeLauncherGroupKillAchieved() && b instanceof Bullet
						&& (b).getBulletType() == BulletType.GrenadeLauncher
						&& b.getEnemiesKilled() >= 8) {
					Global.achievementsAndStats.setGrenadeLauncherGroupKillAchieved(true);
				}
				
				if (!Global.achievementsAndStats.getLaserPistolGroupKillAchieved() && b instanceof Bullet
						&& (b).getBulletType() == BulletType.LaserGun
						&& b.getEnemiesKilled() >= 15) {
					Global.achievementsAndStats.setLaserPistolGroupKillAchieved(true);
				}
				
				if (!Global.achievementsAndStats.getLaserCannonGroupKillAchieved() && b instanceof Bullet
						&& (b).getBulletType() == BulletType.Cannon
						&& b.getEnemiesKilled() >= 20) {
					Global.achievementsAndStats.setLaserCannonGroupKillAchieved(true);
				}
				
				//Weapon kills
				switch (b.getBulletType()) {
				case Handgun:
					Global.achievementsAndStats.addPistolKills();
					break;
				case DoubleHandgun:
					Global.achievementsAndStats.addDualPistolKills();
					break;
				case Shotgun:
					Global.achievementsAndStats.addShotgunKills();
					break;
				case Machinegun:
					Global.achievementsAndStats.addMachinegunKills();
					break;
				case GrenadeLauncher:
					Global.achievementsAndStats.addGrenadeLauncherKills();
					break;
				case Flamethrower:
					Global.achievementsAndStats.addFlamethrowerKills();
					break;
				case LaserGun:
					Global.achievementsAndStats.addLaserPistolKills();
					break;
				case Cannon:
					Global.achievementsAndStats.addLaserCannonKills();
					break;
				case Chainsaw:
					Global.achievementsAndStats.addChainsawKills();
					break;
				default:
					break;
				}
				
				// The Devil achievement needs a non-empty hit list in which every Bullet entry is
				// a HolyCross; entries that are not Bullets are ignored.
				if (!Global.achievementsAndStats.getBegoneSatan() && this instanceof Devil) {
					boolean hitByOnlyCrosses = true;
					if (this.getBeenHitBy().size != 0) {
						for (int i = 0; i < this.getBeenHitBy().size; i++) 
							if (this.getBeenHitBy().get(i) instanceof Bullet)
								if (((Bullet) this.getBeenHitBy().get(i)).getBulletType() != BulletType.HolyCross)
									hitByOnlyCrosses = false;
					} else {
						hitByOnlyCrosses = false;
					}
					
					if (hitByOnlyCrosses)
						Global.achievementsAndStats.setBegoneSatan(true);
				}
			} 
			
			//Set local prefs stats
			if (b == null || b.getBulletType() == null || b.getBulletType() == null) {
				
			} else {
				// Per-weapon counters are read with a default of 0 and written back plus one.
				// Weapons not listed are not counted.
				switch (b.getBulletType()) {
				case Handgun:
					Global.prefsStats.putInteger("killedWithPistol", 
							Global.prefsStats.getInteger("killedWithPistol", 0) + 1); 
					break;
				case DoubleHandgun:
					Global.prefsStats.putInteger("killedWithDualPistols", 
							Global.prefsStats.getInteger("killedWithDualPistols", 0) + 1); 
					break;
				case Shotgun:
					Global.prefsStats.putInteger("killedWithShotgun", 
								Global.prefsStats.getInteger("killedWithShotgun", 0) + 1); 
					break;
				case Machinegun:
					Global.prefsStats.putInteger("killedWithMachinegun", 
							Global.prefsStats.getInteger("killedWithMachinegun", 0) + 1); 
					break;
				case GrenadeLauncher:
					Global.prefsStats.putInteger("killedWithGrenadeLauncher", 
							Global.prefsStats.getInteger("killedWithGrenadeLauncher", 0) + 1); 
					break;
				case Flamethrower:
					Global.prefsStats.putInteger("killedWithFlamethrower", 
							Global.prefsStats.getInteger("killedWithFlamethrower", 0) + 1); 
					break;
				case LaserGun:
					Global.prefsStats.putInteger("killedWithLaserPistol", 
							Global.prefsStats.getInteger("killedWithLaserPistol", 0) + 1); 
					break;
				case Cannon:
					Global.prefsStats.putInteger("killedWithLaserCannon", 
							Global.prefsStats.getInteger("killedWithLaserCannon", 0) + 1); 
					break;
				case Chainsaw:
					Global.prefsStats.putInteger("killedWithChainsaw", 
							Global.prefsStats.getInteger("killedWithChainsaw", 0) + 1); 
					break;
				default:
					break;
				}
			}
		Global.prefsStats.flush();

		//Sets stats
		if (this == null) {
			
		} else {
			// Invaders share counters with their ordinary alien kinds. Kinds not listed, such as
			// bosses, are not counted here.
			switch (getType()) {
			case Zombie:
				Global.prefsStats.putInteger("zombiesKilled", Global.prefsStats.getInteger("zombiesKilled", 0) + 1);
				Global.statZombiesKilled++;
				
				break;
			case SuperZombie:
				Global.prefsStats.putInteger("superZombiesKilled", Global.prefsStats.getInteger("superZombiesKilled", 0) + 1);
				Global.statSuperZombiesKilled++;
				
				break;
			case Imp:
				Global.prefsStats.putInteger("impsKilled", Global.prefsStats.getInteger("impsKilled", 0) + 1);
				Global.statImpsKilled++;
				
				break;
			case Roach:
				Global.prefsStats.putInteger("roachesKilled", Global.prefsStats.getInteger("roachesKilled", 0) + 1);
				Global.statRoachesKilled++;
				
				break;
			case RoachMini:
				Global.prefsStats.putInteger("miniRoachesKilled", Global.prefsStats.getInteger("miniRoachesKilled", 0) + 1);
				Global.statMiniRoachesKilled++;
				
				break;
			case Hover1:
				Global.prefsStats.putInteger("hoverbotsKilled", Global.prefsStats.getInteger("hoverbotsKilled", 0) + 1);
				Global.statHoverbotsKilled++;
				
				break;
			case Alien1:
			case AlienInvader:
				Global.prefsStats.putInteger("aliensKilled", Global.prefsStats.getInteger("aliensKilled", 0) + 1);
				Global.statAliensKilled++;
				
				break;
			case Turret:
				Global.prefsStats.putInteger("turretsKilled", Global.prefsStats.getInteger("turretsKilled", 0) + 1); 
				Global.statTurretsKilled++;
				
				break;
			case Minebot1:
				Global.prefsStats.putInteger("minebotsKilled", Global.prefsStats.getInteger("minebotsKilled", 0) + 1); 
				Global.statMinebotsKilled++;
				
				break;
			case Slime:
				Global.prefsStats.putInteger("slimesKilled", Global.prefsStats.getInteger("slimesKilled", 0) + 1); 
				Global.statSlimesKilled++;
				
				break;
			case Devil:
				Global.prefsStats.putInteger("devilsKilled", Global.prefsStats.getInteger("devilsKilled", 0) + 1); 
				Global.statDevilsKilled++;
				
				break;
			case AlienHulk:
				Global.prefsStats.putInteger("alienHulksKilled", Global.prefsStats.getInteger("alienHulksKilled", 0) + 1); 
				Global.statAlienHulksKilled++;
				
				break;
			case LavaSpitter:
				Global.prefsStats.putInteger("lavaSpittersKilled", Global.prefsStats.getInteger("lavaSpittersKilled", 0) + 1); 
				Global.statLavaSpittersKilled++;
				
				break;
			case TurretFlamethrower:
				Global.prefsStats.putInteger("turretFlamethrowersKilled", Global.prefsStats.getInteger("turretFlamethrowersKilled", 0) + 1); 
				Global.statTurretFlamethrowersKilled++;
				
				break;
			case HoverBulletStorm:
				Global.prefsStats.putInteger("hoverbotBulletstormKilled", Global.prefsStats.getInteger("hoverbotBulletstormKilled", 0) + 1); 
				Global.statHoverbotBulletstormKilled++;
				
				break;
			case ImpTeleporting:
				Global.prefsStats.putInteger("impRedsKilled", Global.prefsStats.getInteger("impRedsKilled", 0) + 1); 
				Global.statImpRedsKilled++;
				
				break;
			case AlienBlue:
			case AlienBlueInvader:
				Global.prefsStats.putInteger("alienBluesKilled", Global.prefsStats.getInteger("alienBluesKilled", 0) + 1); 
				Global.statAlienBluesKilled++;
				
				break;
			case AlienBaby:
				Global.prefsStats.putInteger("alienBabiesKilled", Global.prefsStats.getInteger("alienBabiesKilled", 0) + 1); 
				Global.statAlienBabiesKilled++;
				
				break;
			default:
				break;
			}
		Global.prefsStats.flush();
		}
		}
    return 0;
	}

	
	/**
	 * Kills the enemy. It records kill stats only when b is a Bullet, plays a death sound picked
	 * by the first matching class, stops hoverbot charge sounds and sets off mines under a
	 * minebot. It then stores b and hands over to Actor's die.
	 */
	public void die(boolean playSFX, ThrowableProjectile b, Array<TiledObject> tiledObjects) {
        // Restarting the animation clock lets the Dead state time the zombie dying animation from
        // zero.
        deltaAnimation = 0;

		if (b != null)
			if (b instanceof Bullet)
        		countUpEnemyKill((Bullet) b);

        //Play death sound
        if (playSFX) {
	        if (this instanceof Roach || this instanceof RoachMini) {
		        SoundFX.playSquish();
	        } else if (this instanceof Zombie || this instanceof SuperZombie) {
	        	SoundFX.playZombieDeath();
	        } else if (this instanceof Alien || this instanceof AlienBlue
	        			 || this instanceof AlienInvader || this instanceof AlienBlueInvader) {
	        	SoundFX.playAlienDeath();
	        } else if (this instanceof Imp) {
	        	SoundFX.playImpDeathPoof();
	        } else if (this instanceof AlienBaby) {
	        	SoundFX.playAlienWormDeath();
	        } else if (this instanceof AlienHulk) {
	        	SoundFX.playAlienHulkDie();
	        } else if (this instanceof LavaSpitter) {
	        	SoundFX.playLavaSpitterDie();
	        } else if (this instanceof Devil) {
	        	SoundFX.playDevilDie();
	        } else if (this instanceof Slime) {
	        	SoundFX.playSlimeLand();
	        } else {
		        SoundFX.playHitZombie();
	        }
        }
        
        if (this instanceof Hoverbot || this instanceof HoverbotBulletstorm) {
        	SoundFX.stopRobotCharge(this.getSoundfxId());
        }

    	// Every mine whose rect overlaps the dying minebot is exploded.
    	if (this instanceof Minebot) {
            for (TiledObject o : tiledObjects) {
            	if (o.getTileType() == TileType.Mine) {
            		if (getRect().overlaps(o.getRect())) {
            			o.explode();
            		}
            	}
            }
		}
        
        bulletThatKilledMe = b;
        
        die();
    }
	
	/**
	 * Variant without tiled objects. It has a smaller sound table, for example a blue alien here
	 * plays the generic hit sound, and it does not stop charge sounds or detonate mines.
	 */
	public void die(boolean playSFX, ThrowableProjectile b) {
        deltaAnimation = 0;

		if (b != null)
			if (b instanceof Bullet)
				countUpEnemyKill((Bullet) b);

        //Play death sound
        if (playSFX) {
	        if (this instanceof Roach || this instanceof RoachMini) {
	        	SoundFX.playSquish();
	        } else if (this instanceof Zombie || this instanceof SuperZombie) {
	        	SoundFX.playZombieDeath();
	        } else if (this instanceof Alien) {
	        	SoundFX.playAlienDeath();
	        } else if (this instanceof Imp) {
	        	SoundFX.playImpDeathPoof();
	        } else if (this instanceof AlienBaby) {
	        	SoundFX.playAlienWormDeath();
	        } else {
	        	SoundFX.playHitZombie();
	        }
        }
        
        bulletThatKilledMe = b;

        die();
    }
	
	public boolean hasSplit() {
		return hasSplit;
	}
	
	public void setSplitTrue() {
		hasSplit = true;
	}
	
	public EnemyType getType() {
		return type;
	}

	@Override
	public float getRedValue() {
		return redValue;
	}

	public boolean isImageReversed() {
		return isImageReversed;
	}

	/**
	 * Toggles the flag; two calls restore the original facing.
	 */
	public void flipImage() {
		if (isImageReversed)
			isImageReversed = false;
		else
			isImageReversed = true;
	}

	public boolean isShooting() {
		return isShooting;
	}

	public void setIsShooting(boolean isShooting) {
		this.isShooting = isShooting;
	}
	
	public float getDeltaShootTimer() {
		return deltaShootTimer;
	}

	public Animation<TextureRegion> getWalkingAnimation() {
		return walkingAnimation;
	}

	public void setWalkingAnimation(Animation<TextureRegion> walkingAnimation) {
		this.walkingAnimation = walkingAnimation;
	}

	public Animation<TextureRegion> getDyingAnimation() {
		return dyingAnimation;
	}

	public void setDyingAnimation(Animation<TextureRegion> dyingAnimation) {
		this.dyingAnimation = dyingAnimation;
	}


	public float getDeltaSpawnAnimation() {
		return deltaSpawnAnimation;
	}

	public void setDeltaSpawnAnimation(float deltaSpawnAnimation) {
		this.deltaSpawnAnimation = deltaSpawnAnimation;
	}

	public void setDiedToDistance(boolean distanceKilledEnemy) {
		diedToDistance = distanceKilledEnemy;
	}

	public boolean getDiedToDistance() {
		return diedToDistance;
	}

	public float getDeltaDyingAnimaiton() {
		return deltaDyingAnimaiton;
	}

	/**
	 * Loads a death particle effect chosen by kind and starts it at the sprite centre. Kinds not
	 * listed still get an empty effect, which is positioned and started.
	 */
	public void deathExplosionInit(int currentLevel) {
		deathExplosionParticleEffect = new ParticleEffect();
		if (getType() == EnemyType.Roach || getType() == EnemyType.RoachMini) {
			deathExplosionParticleEffect.load(Gdx.files.internal("data/particles/RoachDeath"), GameScreen.atlas);
		} else if (this instanceof Alien || this instanceof AlienInvader || this instanceof AlienBlue || this instanceof AlienBlueInvader || getType() == EnemyType.Slime) {
			// On levels 9 to 12, slimes use the red slime effect instead of the alien one.
			if ((currentLevel == 9 || currentLevel == 10 || currentLevel == 11 || currentLevel == 12) && this instanceof Slime) {
				deathExplosionParticleEffect.load(Gdx.files.internal("data/particles/RedSlimeDeath"), GameScreen.atlas);
			} else {
				deathExplosionParticleEffect.load(Gdx.files.internal("data/particles/AlienDeath"), GameScreen.atlas);
			}
		} else if (getType() == EnemyType.Imp || getType() == EnemyType.ImpTeleporting) {
			deathExplosionParticleEffect.load(Gdx.files.internal("data/particles/ImpDeath"), GameScreen.atlas);
		} else if (getType() == EnemyType.Zombie || getType() == EnemyType.SuperZombie) {
			deathExplosionParticleEffect.load(Gdx.files.internal("data/particles/ZombieDeath"), GameScreen.atlas);
		} else if (getType() == EnemyType.LavaSpitter) {
			deathExplosionParticleEffect.load(Gdx.files.internal("data/particles/RedSlimeDeath"), GameScreen.atlas);
		}
		deathExplosionParticleEffect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
		deathExplosionParticleEffect.start();
	}

	public ParticleEffect getDeathExplosion() {
		return deathExplosionParticleEffect;
	}

	public boolean usesFireExplosion() {
		return usesFireExplosion;
	}

	public boolean appearsOverBoss() {
		return appearsOverBoss;
	}

	public float getDeltaIndividualShotTimer() {
		return deltaIndividualShotTimer;
	}

	public void setPlayerThatKilledMe(Player player) {
		this.playerThatKilledMe = player;
	}

	public Player getPlayerAggrod() {
		return playerAggrod;
	}

	public boolean getSeenPlayer() {
		return seenPlayer;
	}

	public void setSeenPlayer(boolean seenPlayer) {
		this.seenPlayer = seenPlayer;
	}

	public boolean getMovesRandomly() {
		return movesRandomly;
	}

	public void setDeltaShootTimer(float f) {
		deltaShootTimer = f;
	}

	/**
	 * Up to 100 random points inside the camera with a 64-pixel margin; a 960 by 540 view at (0,
	 * 0) gives X from 64 to 895 and Y from 64 to 475. Returns the first point passing every check,
	 * or null.
	 */
	protected Vector2 warpToNewPosition(TiledMapTileLayer collisionLayer, Player[] players, boolean requiresLoS, float minDistanceAway,
			Array<TiledObject> tiledObjects) {
		float leftCornerX = GameScreen.cameraRect.x;
		float leftCornerY = GameScreen.cameraRect.y;
		for (int i = 0; i < 100; i++) {
			//Random position inside the camera view, away from its edges
			float newX = leftCornerX + 64 + rand.nextInt((int) GameScreen.cameraRect.width - 128);
			float newY = leftCornerY + 64 + rand.nextInt((int)  GameScreen.cameraRect.height - 128);
			
			//Check collision
			if (collisionLayer.getCell((int) newX / 32, (int) newY / 32) != null && 
					(collisionLayer.getCell((int) newX / 32, (int) newY / 32).getTile() == null
	        		|| !(collisionLayer.getCell((int) newX / 32, (int) newY / 32).getTile().getProperties().containsKey("block") ||
	                	collisionLayer.getCell((int) newX / 32, (int) newY / 32).getTile().getProperties().containsKey("blocksMovement"))) &&
	                	//check player distance
	                	(!Player.getPlayer(0).isActive() || !(getDistanceFast(new Vector2(Player.getPlayer(0).getX(), Player.getPlayer(0).getY()), 
	                			new Vector2(newX, newY)) < minDistanceAway)) &&
	                	(!Player.getPlayer(1).isActive() || !(getDistanceFast(new Vector2(Player.getPlayer(1).getX(), Player.getPlayer(1).getY()), 
	                			new Vector2(newX, newY)) < minDistanceAway)) &&(!requiresLoS ||
	                	isLoS(players, collisionLayer, new Vector2(newX, newY), tiledObjects))) {
				return new Vector2(newX, newY);
			}
		}
		return null;
	}

	/**
	 * Decides whether this enemy should seek a target this frame. A player who is inactive or was
	 * just hit counts as hit; when both count as hit, targeting is skipped.
	 */
	protected void determineAggroPrereqs(Player[] players, TiledMapTileLayer collisionLayer, boolean arenaMode) {
    	//Determine if players both not alive
        playersAlive = false;
        for (Player player : players) {
        	if (player.isActive()) {
        		if (player.isAlive()) {
        			playersAlive = true;
        			break;
        		}
        	} 
        }
        	
        //Set zombie movement so they don't target players while they're dead
    	playersBothGotHit = false;
    	p1hit = false;
    	p2hit = false;
        if ((players[0].isActive() && players[0].getGotHit() ) || !players[0].isActive()) {
        	p1hit = true;
        }
        
        if ((players[1].isActive() && players[1].getGotHit() ) || !players[1].isActive()) {
        	p2hit = true;
        }
        
        playersBothGotHit = p1hit && p2hit;
        
        if (closeToPlayer && !playersBothGotHit) {
        	getPlayerAggro(players, collisionLayer, arenaMode);
        }
	}

	/**
	 * Picks or refreshes playerAggrod. Turrets re-pick on every call; others keep their target
	 * while it stays usable, and in two-player mode re-check when they can see only one player.
	 */
	protected void getPlayerAggro(Player[] players, TiledMapTileLayer collisionLayer, boolean arenaMode) {
        //Turrets pick a target anew every time
        if (this instanceof Turret) {
    		playerAggrod = null;
        }
        //If no player aggroed yet
    	if (playerAggrod == null) {
        	
    		//If only one player is active
        	if (!players[0].isActive() || !players[1].isActive()) {
        		// With at most one active player, the first active one is taken without a sight
        		// check.
        		for (Player player : players) {
        			if (player.isActive()) {
                		playerAggrod = player;
                		return;
        			}
        		}
        	}
    		
        	//If player 1 alive and player 2 not alive or got hit
    		else if (players[0].isAlive() && (!players[1].isAlive() || players[1].getGotHit())) {

    			//Check LoS, if can see player 0 and set target as player 0
    			if (isActorLosWithActor(players[0], this, collisionLayer, false))
    				playerAggrod = players[0];
    			
    			//Arena mode set player 1 is player
    			if (arenaMode)
    				playerAggrod = players[0];
    		}
    		
    		else if ((players[0].isAlive() && !players[0].getGotHit()) || !players[1].isAlive()) {
    			if (players[0].isAlive() && players[1].isAlive()) {
    				getAggroIfBothPlayersAlive(players, collisionLayer);
    			}
    		} else {
    			
    			//Check LoS, if can see player 2 and set target as player 2
    			if (isActorLosWithActor(players[1], this, collisionLayer, false))
    				playerAggrod = players[1];
    			
    			//Arena mode set player 2 is player
    			if (arenaMode)
    				playerAggrod = players[1];
    				
    		}
    		
    		
    	//If aggroed player not active, not alive or got hit, try the other player
        } else if (!playerAggrod.isActive() || !playerAggrod.isAlive() || playerAggrod.getGotHit()) {
        	// If neither player is usable, the current target is kept. Otherwise the enemy
        	// switches to the other player only if it is usable and in sight, and drops the target
        	// if not.
        	if ((!players[0].getGotHit() && players[0].isAlive() && players[0].isActive())
        		|| (!players[1].getGotHit() && players[1].isAlive() && players[1].isActive())) {
        		Player newPlayerToAggro = playerAggrod == Player.getPlayer(0) ? Player.getPlayer(1) : Player.getPlayer(0);
        		if (newPlayerToAggro.isActive() && newPlayerToAggro.isAlive() && !newPlayerToAggro.getGotHit()) {
        			if (isActorLosWithActor(newPlayerToAggro, this, collisionLayer, false))
        				playerAggrod = newPlayerToAggro;
        			else
        				playerAggrod = null;
        		} else {
        			playerAggrod = null;
        		}
        	}
        } else {
        	
        	if (!arenaMode && players[0].isActive() && players[1].isActive() && players[0].isAlive() && players[1].isAlive()) {
				//If this can see only one of the players, re-evaluate aggro
	        	if (isActorLosWithActor(this, players[0], collisionLayer, false) && !isActorLosWithActor(this, players[1], collisionLayer, false)
	        			|| !isActorLosWithActor(this, players[0], collisionLayer, false) && isActorLosWithActor(this, players[1], collisionLayer, false)) {
	        		getAggroIfBothPlayersAlive(players, collisionLayer);
	        	}
        	}
        }
	}

	/**
	 * Targets the only player in sight when exactly one is visible. Otherwise it targets the
	 * nearer by position, with ties going to player 0.
	 */
	protected void getAggroIfBothPlayersAlive(Player[] players, TiledMapTileLayer collisionLayer) {
		//Aggro the player in LoS, otherwise the closest one
		if (isActorLosWithActor(this, players[0], collisionLayer, false) && !isActorLosWithActor(this, players[1], collisionLayer, false)) {
			playerAggrod = players[0];
		} else if (!isActorLosWithActor(this, players[0], collisionLayer, false) && isActorLosWithActor(this, players[1], collisionLayer, false)) {
			playerAggrod = players[1];
		} else {
			float p1dist = getDistanceSlow(new Vector2(getX(), getY()), new Vector2(players[0].getX(), players[0].getY()));
			float p2dist = getDistanceSlow(new Vector2(getX(), getY()), new Vector2(players[1].getX(), players[1].getY()));
			//Get distance... closer to player 1
			if (p1dist <= p2dist)
				playerAggrod = players[0];
			else {
				//Closer to player 2
				playerAggrod = players[1];
			}
		}
	}

	/**
	 * Returns the stored vector itself, so changing the result changes the slide.
	 */
	public Vector2 getVelocityToSlideAfterDeath() {
		return velocityToSlideAfterDeath;
	}

	public void setVelocityToSlideAfterDeath(Vector2 velocityBeforeDeath) {
		this.velocityToSlideAfterDeath = velocityBeforeDeath;
	}

	public void setExplodes(boolean b) {
		explodes = b;
	}

	public long getSoundfxId() {
		return soundfxId;
	}

	public void setSoundfxId(long soundfxId) {
		this.soundfxId = soundfxId;
	}

	public boolean isInvader() {
		return isInvader;
	}

	/**
	 * The only shown way to clear the per-frame invader step guard, so a caller must reset it
	 * before each step.
	 */
	public void setInvaderMovedThisFrame(boolean x) {
		invaderMovedThisFrame = x;
	}
}
