/*
 * Models a projectile fired by an actor. The constructor resets shared defaults, chooses speed,
 * spread and damage from the BulletType, the difficulty and the shooter's class, then places the
 * bullet relative to the shooter's rotation. Each call to update moves the bullet in one of
 * several ways: straight velocity with optional wall bounces, a timed direction change, homing,
 * orbiting the shooter, or a laser beam measured by a raycast. It then tests the bullet against
 * enemies, other bullets and tiled objects. A wall hit defers death to the next update, after
 * which the bullet either flashes or disappears while Dead.
 */
package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.enemies.Alien;
import org.sytevik.actors.enemies.AlienBlue;
import org.sytevik.actors.enemies.AlienBlueInvader;
import org.sytevik.actors.enemies.AlienInvader;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.MechMissileLauncher;
import org.sytevik.actors.enemies.TurretFlamethrower;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

public class Bullet extends ThrowableProjectile {

	/**
	 * Set by hitWall so that the bullet dies at the start of the following update rather than
	 * mid-pass; laser beams ignore it.
	 */
	protected boolean dieNextUpdate;
	private boolean hasFlashed;
	/**
	 * Accumulates in flash until it reaches timeToFlash (0.1 s), at which point the bullet is
	 * hidden.
	 */
	private float deltaFlashTime;
	private float timeToFlash;
	/**
	 * Advanced only for the timed types listed in update and for LavaRock; other bullets never
	 * age.
	 */
	private float timeAlive;
	/**
	 * Lifetime in seconds for the timed types, e.g. 0.6 by default, 0.5 for a TurretFlamethrower
	 * shooter and 7 for BlueFollower.
	 */
	protected float timeToLive;
	private float deltaBulletAnimation;
	private boolean diedToWall;
	BulletType bulletType;
	protected float damageDone;
	Rectangle viewport;
	/**
	 * Index of this bullet within one volley; several types use it to fan shots out or to store an
	 * angle step in offAngle.
	 */
	private int localId;
	/**
	 * Bullets sharing a groupId share the hit-an-enemy flag, which update propagates across the
	 * group.
	 */
	private int groupId;
	/**
	 * Orbit angle in degrees for HolyCross bullets; it advances by 250 per second in update.
	 */
	private float rotationAroundPlayer;
	/**
	 * Index 0 holds the measured beam length and index 1 holds 1 if the raycast probe died to
	 * distance, otherwise 0.
	 */
	protected float[] laserLength;
	protected Polygon hitBoxPolyRect;
	/**
	 * Start and end points of the last raycast; the end equals the start when the probe never
	 * stopped.
	 */
	Vector2[] laserSightLinePoints;
	boolean isLaserBeam;
	/**
	 * Degrees added to the shooter's rotation for spread. Some types instead store localId here
	 * and scale it later.
	 */
	float offAngle;

	/**
	 * Selects the per-type branches in setupBullet, the constructor and update. RayCast is the
	 * type given to the probe in getNewLaserLength.
	 */
	public enum BulletType {
		Handgun,
		DoubleHandgun,
		Shotgun,
		Machinegun,
		GrenadeLauncher,
		Flamethrower,
		LaserGun,
		Cannon,
		Robot1,
		Alien1,
		HolyCross,
		TankHead,
		TankTurret,
		Turret,
		Chainsaw,
		Minebot1,
		Slime,
		Devil,
		AlienHulkCannon,
		RayCast,
		LavaSpitter,
		HoverBulletStorm,
		BlueFollower,
		LavaRock,
		MechGun1,
		MechGun2,
		MechCannon,
		DemonBossFire,
		AlienBossSpit1,
		AlienBossSpit2,

	}
	
	/**
	 * Resets every piece of state first, then picks speed by shooter, side and type. Later checks
	 * override earlier ones: AlienInvader halving and the speed modifier apply last. Velocity is
	 * derived only after that.
	 */
	private void setupBullet(Actor actor, boolean harmfulToPlayer, BulletType type){
		
		dieNextUpdate = false;
		hasFlashed = false;
		deltaFlashTime = 0;
		timeToFlash = 0.1f;
		bulletType = type;
		damageDone = 1;
		deltaBulletAnimation = 0;
		this.harmfulToPlayer = harmfulToPlayer;
		timeAlive = 0;
		timeToLive = 0.6f;
		damageDone = 1;
		diedToWall = false;
		viewport = new Rectangle();
		setHasHitAnEnemy(false);
		setHasSpawnedExplosion(false);
		actorWhoShotBullet = actor;
		isLaserBeam = false;
		laserLength = new float[2];
		laserLength[0] = 0;
		laserLength[1] = 0;
		alphaColor = 1;
		activeToHurt = true;
		rotationValue = 0;
		bouncesLeft = 0;
		baseSpeed = 60;
		deltaTimeToChangeDirection = 0;
		changesDirection = false;
		whereToLand = new Vector2(0, 0);
		enemiesKilled = 0;
		
		// Flamethrower turrets get a shorter life than the 0.6 s default.
		if(actorWhoShotBullet instanceof TurretFlamethrower){
			timeToLive = 0.5f;
		}
				
		// Enemy bullets travel at 500 and player bullets at 1250 unless a later type check
		// replaces the value.
		if(harmfulToPlayer){
			speed = 500;
		} else {
			speed = 1250;
		}
		
		if(this instanceof BulletFlameThrower){
			speed = 600;
		}
		
		if(bulletType == BulletType.HoverBulletStorm){
			speed = 300;
			// localId is read here, which is why the constructor sets it before calling
			// setupBullet. The constructor later multiplies this value by 10 to aim the shot.
			offAngle = localId;
		}

		if(bulletType == BulletType.DemonBossFire){
			if(Global.GAME_MODE == Global.GameMode.EASY){
				// Random speed of 250 to 349 on EASY and 350 to 449 otherwise.
				speed = 250 + rand.nextInt(100);
			} else {
				speed = 350 + rand.nextInt(100);
			}
		}
		
		if(bulletType == BulletType.BlueFollower){
			if(Global.GAME_MODE == Global.GameMode.EASY){
				speed = 100;
			} else {
				speed = 200;
			}
			if(actorWhoShotBullet instanceof AlienBlue || actorWhoShotBullet instanceof Alien){
				speed = 300;
			}
			timeToLive = 7;
			// Casts the shooter to Enemy, so a BlueFollower fired by any non-Enemy actor throws
			// ClassCastException.
			playerAggrod = ((Enemy)actorWhoShotBullet).getPlayerAggrod();
		}
		
		if(bulletType == BulletType.Machinegun || bulletType == BulletType.Flamethrower){
			// nextInt(10) yields 0 to 9, so the spread ranges from -4 to 5 degrees.
			offAngle = 5 - rand.nextInt(10);
		}
		
		if(bulletType == BulletType.Handgun){
			// Handgun spread ranges from -2 to 3 degrees.
			offAngle = 3 - rand.nextInt(6);
		}
		
		if(bulletType == BulletType.MechGun1 || bulletType == BulletType.AlienBossSpit1 || bulletType == BulletType.AlienBossSpit2){
			if(Global.GAME_MODE == Global.GameMode.EASY){
				speed = 200;
			} else {
				speed = 300;
			}
			// AlienBossSpit2 has no constructor branch of its own, so its velocity stays the one
			// computed below with localId degrees of offset.
			offAngle = localId;
		}
		
		if(bulletType == BulletType.MechGun2){
			if(Global.GAME_MODE == Global.GameMode.EASY){
				speed = 200;
			} else {
				speed = 300;
			}
		}
		
		if(actorWhoShotBullet instanceof AlienInvader){
			// Applied after every type-specific speed, e.g. a 500 enemy bullet becomes 250.
			speed /= 2;
		}

		// The global modifier is capped at 1.5 but has no lower bound. For example, 1250 with a
		// modifier of 2 becomes 1875.
		float speedMod = Global.UNIVERSAL_SPEED_MODIFIER;
		if(speedMod > 1.5f){
			speedMod = 1.5f;
		}
		
		speed = (int) (speed * speedMod);

		
		velocity = new Vector2();
		// Direction is the shooter's rotation minus 90 plus spread. Rotation 0 gives an angle of
		// -90, so x = 0 and y = +speed/85, meaning the bullet moves up. Rotation 90 gives x =
		// -speed/85, meaning it moves left.
		velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() - 90 + offAngle))));
		velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() - 90 + offAngle))));
		
		//Sets starting position of bullet to shooter's coordinates.
		setX(actor.getX() + actor.getWidth()/2);
		// Half the shooter's width and height are added, which puts the bullet at the shooter's
		// centre.
		setY(actor.getY() + actor.getHeight()/2);
		// The sprite is turned by the same spread as the velocity, so the drawn bullet matches its
		// path.
		setRotation(actor.getRotation() + offAngle);		

	}


	/**
	 * setLocalId and setGroupId run before setupBullet because setupBullet reads localId. The
	 * per-type branches below then move the bullet and often overwrite damage, speed and velocity.
	 * The bounding rectangle is built from the sprite last, so it matches the final position.
	 */
	public Bullet(int id, Sprite sprite, Actor actor, boolean harmfulToPlayer, BulletType type, int localId, int groupId) {
		super(id, sprite, new Vector2(actor.getX(), actor.getY()));
		setLocalId(localId);
		setGroupId(groupId);
		setupBullet(actor, harmfulToPlayer, type);
		if(bulletType == BulletType.Robot1){
			damageDone = 5;
			speed = 500;
			// The pair of setX and setY calls below rotates the offset (0, 4) by the shooter's
			// rotation, using x -= 4·sin r and y += 4·cos r.
			setPosition(getX() - getWidth()/2, getY() - getHeight() -4);
			//Here we turn our position by the amount of degrees of the shooter's rotation using matrix rotation. 
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation()))) - (4 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation()))) + (4 * Math.cos(Math.toRadians(actor.getRotation())))))));
			
			
		} else if(bulletType == BulletType.Minebot1){
			damageDone = 5;
			setPosition(getX() - getWidth()/2 + 10, getY() - getHeight() -0);
			// Rotates the offset (0, 30) by the shooter's rotation. At r = 90 this gives x -= 30
			// with y unchanged.
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation()))) - (30 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation()))) + (30 * Math.cos(Math.toRadians(actor.getRotation())))))));

			
		}  else if(bulletType == BulletType.Alien1){
			damageDone = 6;
			setPosition(getX() - getWidth()/2, getY() - getHeight()/2);
			setX((float) (getX() +(((2 * Math.cos(Math.toRadians(actor.getRotation()))) - (14 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((2 * Math.sin(Math.toRadians(actor.getRotation()))) + (14 * Math.cos(Math.toRadians(actor.getRotation())))))));
			
			
		} else if(bulletType == BulletType.HolyCross){
			damageDone = 4;
			setRotation(0);
			velocity.x = 0;
			velocity.y = 0;
			setOrigin(getWidth()/2, getHeight()/2);
			// Five evenly spaced slots for localId 0 to 4, at 90, 162, 234, 306 and 378 degrees.
			// Velocity is zero because update drives the position.
			rotationAroundPlayer = 90 + (this.localId * 72);
			// Starts at four sprite widths from the shooter. update then keeps it at three widths.
			setX(getX() + 0 + (getWidth() * -4 * -(float) Math.cos(Math.toRadians(rotationAroundPlayer))));
			setY(getY() -3 + (getHeight() * -4 * -(float) Math.sin(Math.toRadians(rotationAroundPlayer))));

		} else if(bulletType == BulletType.TankHead){
			damageDone = 10;
			setPosition(getX() - getWidth()/2, getY() - getHeight()/2);
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation()))) - (-40 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation()))) + (-40 * Math.cos(Math.toRadians(actor.getRotation())))))));
			speed = 850;
			// Speed is reassigned to 850, so the speed modifier is not applied. The -270 term
			// differs by 180 from the usual -90, so the shot points opposite the standard heading.
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() - 270))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() - 270))));
			
		} else if(bulletType == BulletType.TankTurret){
			setRotation(actor.getRotation() - 180);
			damageDone = 5;
			setPosition(getX() - getWidth()/2, getY() - getHeight()/2 +4);
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation() - 180))) - (20 * Math.sin(Math.toRadians(actor.getRotation() - 180)))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation() - 180))) + (20 * Math.cos(Math.toRadians(actor.getRotation() - 180)))))));
			speed = 500;
			// Spread is -10 + localId·5, so localId 0 to 4 gives -10, -5, 0, 5 and 10 degrees.
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() - 270 + (-10 + (localId * 5))))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() - 270 + (-10 + (localId * 5))))));
			
		} else if(bulletType == BulletType.Turret){
			setRotation(actor.getRotation());
			damageDone = 5;
			setPosition(getX() - getWidth()/2, getY() - getHeight()/2 -8);
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation()))) - (20 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation()))) + (20 * Math.cos(Math.toRadians(actor.getRotation())))))));
			speed = 750;
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() - 90))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() - 90))));
			
		} else if(bulletType == BulletType.Slime){
			// localId 0, 1, 2 gives angles of 30, 90 and 150. HARD halves the step, giving 30, 60
			// and 90.
			float angle = (localId * 60) + 30;
			
			if(Global.GAME_MODE == Global.GameMode.HARD){
				angle = (localId * 30) + 30;
			}
			// The +90 compensates for the velocity formula's angle convention, so the sprite faces
			// its direction of travel.
			setRotation(actor.getRotation() - angle + 90);
			damageDone = 10;
			setPosition(getX() - getWidth()/2, getY() - getHeight()/2);
			speed = 350;
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() - angle))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() - angle))));
			
		} else if(bulletType == BulletType.Devil){
			damageDone = 20;
			// Devil shots live 4 s and are exempt from camera culling and wall checks in update.
			timeToLive = 4f;
			setPosition(getX() - getWidth()/2, getY() - getHeight()/2 -24);
			//Here we turn our position by the amount of degrees of the shooter's rotation using matrix rotation. 
			setX((float) (getX() +(((11 * Math.cos(Math.toRadians(actor.getRotation()))) - (1 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((11 * Math.sin(Math.toRadians(actor.getRotation()))) + (1 * Math.cos(Math.toRadians(actor.getRotation())))))));
			// The hit box is a fixed 18 by 18 square. It is shifted up by its height plus 12, then
			// by the offset (1, 30) rotated with the bullet; update repeats this shift after every
			// move.
			getRect().set(getX(), getY(), 18, 18);
			getRect().y += getRect().height + 12;
			getRect().x = (float) (getRect().x +(((1 * Math.cos(Math.toRadians(getRotation()))) - (30 * Math.sin(Math.toRadians(getRotation()))))));
			getRect().y = (float) (getRect().y +(((1 * Math.sin(Math.toRadians(getRotation()))) + (30 * Math.cos(Math.toRadians(getRotation()))))));
			
			
		} else if(bulletType == BulletType.AlienHulkCannon || bulletType == BulletType.MechCannon){
			// Beams neither move nor get placed here. update measures them with a raycast and
			// relocates BulletLaserCannon subclasses.
			isLaserBeam = true;

		} else if(bulletType == BulletType.LavaSpitter){
			damageDone = 5;
			speed = 500;
			setPosition(getX() - getWidth()/2 - 1, getY() - getHeight() - 6);
			setX((float) (getX() +(((1 * Math.cos(Math.toRadians(actor.getRotation()))) - (38 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((1 * Math.sin(Math.toRadians(actor.getRotation()))) + (38 * Math.cos(Math.toRadians(actor.getRotation())))))));
			// The spread is localId·5 - 5, so localId 0, 1, 2 gives -5, 0 and 5 degrees.
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() + ((localId * 5) - 5) - 90))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() + ((localId * 5) - 5) - 90))));
		
		} else if(bulletType == BulletType.HoverBulletStorm){
			damageDone = 5;
			setPosition(getX() - getWidth()/2, getY() - getHeight() -4);
			//Here we turn our position by the amount of degrees of the shooter's rotation using matrix rotation. 
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation()))) - (25 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation()))) + (25 * Math.cos(Math.toRadians(actor.getRotation())))))));
			// offAngle holds localId here, so each id steps the direction by 10 degrees.
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() - (offAngle * 10) - 90))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() - (offAngle * 10) - 90))));
		
		}  else if(bulletType == BulletType.BlueFollower){
			damageDone = 6;
			setPosition(getX() - getWidth()/2, getY() - getHeight()/2);
			if(actorWhoShotBullet instanceof MechMissileLauncher){
				// Missile launchers fire the follower turned around and placed one and a half
				// heights lower.
				setRotation(getRotation()-180);
				setPosition(getX() - getWidth()/2, getY() - getHeight()*1.5f);
			}
			setX((float) (getX() +(((2 * Math.cos(Math.toRadians(actor.getRotation()))) - (14 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((2 * Math.sin(Math.toRadians(actor.getRotation()))) + (14 * Math.cos(Math.toRadians(actor.getRotation())))))));
			
			// This reduced speed is what update uses to move BlueFollowers along their rotation.
			// Their velocity is not used for movement.
			speed = (int) (speed * 0.75f);
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() - 90))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() - 90))));
			
		} else if(bulletType == BulletType.LavaRock){
			damageDone = 5;
			// Lava rocks start harmless at a random point inside the camera rectangle. update
			// enables harm once their scale drops to 1.5.
			activeToHurt = false;
			setRotation(rand.nextInt(361));
			// Gives a spin of -4 to 5 degrees per update, with 0 replaced by 2 so every rock
			// turns.
			rotationValue = 5 - rand.nextInt(10);
			if(rotationValue == 0){
				rotationValue = 2;
			}
			
			float leftCornerX = GameScreen.cameraRect.x;
			float leftCornerY = GameScreen.cameraRect.y;
			
			setX(leftCornerX + rand.nextInt((int)GameScreen.cameraRect.width));
			setY(leftCornerY + rand.nextInt((int)GameScreen.cameraRect.height));
			
			// Speed ranges from 50 to 299.
			speed = rand.nextInt(300);
			if (speed < 50) {
				speed = 50;
			}

			float directionToMove = rand.nextInt(360);
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(directionToMove + 90))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(directionToMove + 90))));
			
			// Projects the position after 1.0166664 s of the per-update movement (velocity · delta
			// · baseSpeed).
			whereToLand.x = getX() + ((velocity.x * 1.0166664f) * baseSpeed);
			whereToLand.y = getY() + ((velocity.y * 1.0166664f) * baseSpeed);
			// Scale 5 shrinks by 4 per second in update, so it reaches 1 after one second.
			setScale(5);
			alphaColor = 0.1f;
			redValue = 0;
			setOrigin(getWidth()/2, getHeight()/2);
			
		} else if(bulletType == BulletType.MechGun1){
			damageDone = 20;
			setPosition(getX() - getWidth()/2, getY() - getHeight() -24);
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation()))) - (25 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation()))) + (25 * Math.cos(Math.toRadians(actor.getRotation())))))));
			// localId 12 aims at rotation + 390, the same direction as localId 0 (rotation + 30).
			// The general formula would instead give rotation + 180 for id 12.
			if(localId == 12){
				velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() + 180 + 210f))));
				velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() + 180 + 210f))));
			} else {
				velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() + ((localId * 12.5) - 180) + (28*7.5)))));
				velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() + ((localId * 12.5) - 180) + (28*7.5)))));
			}
			
		} else if(bulletType == BulletType.MechGun2){
			// update moves the bullet straight for 0.7 s, holds it still for 0.5 s, then gives it
			// a new heading.
			deltaTimeToChangeDirection = 0.7f;
			changesDirection = true;
			damageDone = 20;
			setPosition(getX() - getWidth()/2, getY() - getHeight() -24);
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation()))) - (25 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation()))) + (25 * Math.cos(Math.toRadians(actor.getRotation())))))));
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() + 90))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() + 90))));

		} else if(bulletType == BulletType.DemonBossFire){
			damageDone = 5;
			setPosition(getX() - getWidth()/2, getY() - getHeight());
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation()))) - (-25 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation()))) + (-25 * Math.cos(Math.toRadians(actor.getRotation())))))));
			// Maps localId through a sine to 0 to 180 degrees. For example, localId 1 gives about
			// 165.7.
			offAngle = (float) ((Math.sin((double) this.localId) * 90) + 90);
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() - offAngle - 180))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() - offAngle - 180))));

		} else if(bulletType == BulletType.AlienBossSpit1){
			damageDone = 30;
			setPosition(getX() - getWidth()/2, getY() - getHeight() -24);
			setX((float) (getX() +(((0 * Math.cos(Math.toRadians(actor.getRotation()))) - (-25 * Math.sin(Math.toRadians(actor.getRotation())))))));
			setY((float) (getY() +(((0 * Math.sin(Math.toRadians(actor.getRotation()))) + (-25 * Math.cos(Math.toRadians(actor.getRotation())))))));
			// The angle steps 12 degrees per localId, starting from rotation + 6 for localId 0.
			velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(actor.getRotation() + ((localId * 12) - 180) + 210f - 24))));
			velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(actor.getRotation() + ((localId * 12) - 180) + 210f - 24))));

		}
		
		// Devil keeps the 18 by 18 rectangle set above.
		if(getBulletType() != BulletType.Devil){
			//Set the rectangle of the bullet
			setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
		}
		
	}

	//Denotes the direction of the bullet with a vector.
	Vector2 direction = new Vector2();

	float distance;
	private boolean diedToDistance;
	private float alphaColor;
	private boolean activeToHurt;
	private float rotationValue;
	/**
	 * Wall bouncing in update only runs while this is positive, and each bounce uses one.
	 */
	private int bouncesLeft;
	/**
	 * Multiplies velocity · delta, so a velocity of 10 moves 600 units per second.
	 */
	private float baseSpeed;
	private float deltaTimeToChangeDirection;
	private boolean changesDirection;
	/**
	 * Landing point computed for LavaRock.
	 */
	private Vector2 whereToLand;
	private int enemiesKilled;


	/**
	 * The order matters: deferred death runs first, then per-type ageing, group flag sharing and
	 * chainsaw deflection. Movement comes next, followed by the rectangle sync, camera culling,
	 * and enemy and wall checks. A bullet that ends up Dead then flashes, disappears or counts
	 * explosion time. bullets is scanned as a whole, and may include this bullet.
	 */
	public void update(float delta, Array<Enemy> zombies, Array<TiledObject> tiledObjects, Player[] players, boolean arenaMode, Array<Bullet> bullets){
		
		
		// Completes a death scheduled by hitWall. Beams are excluded so they last until their
		// timer or shooter ends them.
		if(dieNextUpdate && !isLaserBeam){
			die();
			hasFlashed = true;
		}
		
		if(currentState == Actor.State.Alive){

			// Lava rock shrinks from scale 5 at 4 per second. It becomes harmful at 1.5 (after
			// 0.875 s) and dies when clamped to exactly 1.
			if(bulletType == BulletType.LavaRock){
				timeAlive += delta;
				deltaAnimation += delta;
				setRotation(getRotation() + rotationValue);
				
				if (getScaleX() > 1) {
					setScale(getScaleX() - (delta * 4));
					if (getScaleX() < 1) {
						setScale(1);
					}
				}

				if (alphaColor < 1) {
					alphaColor += delta;
					if (alphaColor > 1) {
						alphaColor = 1;
					}
				}
				
				if(redValue < 1){
					redValue += delta * 0.75f;
					if (redValue > 1) {
						redValue = 1;
					}
				}
				
				if(getScaleX() <= 1.5f){
					activeToHurt = true;
				}
				// The exact comparison works because the shrink step above clamps the scale to 1.
				if(getScaleX() == 1){
					setDiedToDistance(true);
					hasFlashed = true;
					die();
				}		
			}
			
			if(isLaserBeam){
				// The beam is re-measured every update, so moving walls change its length
				// immediately.
				laserLength = getNewLaserLength(tiledObjects);
			}
			
			// If any bullet in this group has hit an enemy, every bullet in the group gets the
			// flag. A shotgun-style volley therefore reports the hit once.
			if(!getHasHitAnEnemy()){
				int gId = -1;
				for(Bullet b : bullets){
					if(b.getGroupId() == getGroupId() && b.getHasHitAnEnemy()){
						gId = getGroupId();
					}
				}

				if(gId != -1){
					for(Bullet b : bullets){
						if(b.getGroupId() == gId){
							b.setHasHitAnEnemy(true);
						}
					}
				}
			}
			
			
			// The chainsaw reflects specific boss and invader bullets back at its owner. Any other
			// live, player-harmful bullet touching its hit polygon is stopped through hitWall.
			if(this instanceof BulletChainsaw){
				for(Bullet b : bullets){
					if(b instanceof BulletChainsaw == false && b.getBulletType() != BulletType.Flamethrower){
						if(!b.getReflectedFromPlayerShield()){
							if(b.isAlive() && b.isHarmfulToPlayer() && b.isActiveToHurt()){
								if(b.getBulletType() == BulletType.MechGun1 || b.getBulletType() == BulletType.MechGun2 || b.getBulletType() == BulletType.DemonBossFire || b.getBulletType() == BulletType.AlienBossSpit1
										 || b.getBulletType() == BulletType.AlienBossSpit2 || b.actorWhoShotBullet instanceof AlienInvader || b.actorWhoShotBullet instanceof AlienBlueInvader){
									if(Intersector.overlapConvexPolygons(getHitBoxPolyRect(), b.getPolygon())){
										b.reflectBullet(actorWhoShotBullet);
									}
								}
							}
						}			
						if(Intersector.overlapConvexPolygons(getHitBoxPolyRect(), b.getPolygon())){
							if(b.isAlive() && b.harmfulToPlayer){
								b.hitWall();
							}
						}
					}
				}
			}
			
			// Timed types age after the check, so death lands on the first update after timeToLive
			// has passed.
			if(getBulletType() == BulletType.Flamethrower || isLaserBeam || getBulletType() == BulletType.Chainsaw || getBulletType() == BulletType.Shotgun || getBulletType() == BulletType.Devil || bulletType == BulletType.BlueFollower){
				if(timeAlive >= timeToLive){
					// Laser cannons also remove their cloud particle when they time out.
					if(this instanceof BulletLaserCannon){
						 ((BulletLaserCannon) this).killLaserCloudParticle();
					}
					diedToDistance = true;
					diedToWall = false;
					die();
				}
				
				timeAlive += delta;
			}
			
			// A beam dies with its shooter, and also when a shooting player reports being hit.
			if(isLaserBeam && !getActorWhoShotBullet().isAlive()){
				diedToWall = false;
				die();
			}
			
			if(isLaserBeam && (getActorWhoShotBullet() instanceof Player) && ((Player) (getActorWhoShotBullet())).getGotHit()){
				diedToWall = false;
				die();
			}
			
			
			if(getBulletType() != BulletType.Flamethrower){
				deltaBulletAnimation += delta;
			} else {
				// Flamethrower animation only starts after 60% of its life, e.g. after 0.36 s of
				// 0.6 s.
				if(timeAlive >= timeToLive * 0.6f){
					deltaBulletAnimation += delta;
				}
			}
		
			if(changesDirection){
				deltaTimeToChangeDirection -= delta;
				if(deltaTimeToChangeDirection > 0){
					getPreviousPosition().x = getX();
					setActorX(getX() + ((velocity.x * delta) * baseSpeed));
					getPreviousPosition().y = getY();
					setActorY(getY() + ((velocity.y * delta) * baseSpeed));
				} else {
					// After the pause, the new heading is localId·22.5 + 15 degrees plus groupId.
					// For example, localId 2 gives 60.
					if(deltaTimeToChangeDirection < -0.5f){
						float angle = (localId * 22.5f) + 15;
						setRotation(getRotation() - angle + 90);
						
						velocity.x = (float) ((speed / 85) * -Math.cos(Math.toRadians((double)(getRotation() - angle + groupId))));
						velocity.y = (float) ((speed / 85) * -Math.sin(Math.toRadians((double)(getRotation() - angle + groupId))));
						// Clearing the flag hands the bullet over to the straight-line movement
						// below.
						changesDirection = false;
					}
				}
				
			} 
			
			// X and Y move in separate steps so that a wall overlap after each step reverses only
			// that velocity component. A bounce counts once per update even if both axes hit.
			if(!isLaserBeam && getBulletType() != BulletType.Chainsaw && getBulletType() != BulletType.BlueFollower && !changesDirection){
				getPreviousPosition().x = getX();
				setActorX(getX() + ((velocity.x * delta) * baseSpeed));
				boolean bounced = false;
				if(bouncesLeft > 0){
					for(TiledObject o : tiledObjects){
						if(getRect().overlaps(o.getRect()) && o.isAlive()){
							bounced = true;
							bouncesLeft--;
							velocity.x = -velocity.x;
							break;
						}
					}
				}
				
				getPreviousPosition().y = getY();
				setActorY(getY() + ((velocity.y * delta) * baseSpeed));
				if(bouncesLeft > 0){
					for(TiledObject o : tiledObjects){
						if(getRect().overlaps(o.getRect()) && o.isAlive()){
							if(bounced == false){
								bouncesLeft--;
								bounced = true;
							}

							
							velocity.y = -velocity.y;
							break;
						}
					}
				}
				
				if(bounced == true){
					// Steps back out of the wall so the bullet does not stay overlapping it.
					setPosition(getPreviousPosition().x, getPreviousPosition().y);
				}
			} else {
				if(this instanceof BulletLaserCannon){
					((BulletLaserCannon) this).updateLocation(actorWhoShotBullet, this);
				}
				
				if(this instanceof BulletChainsaw){
					((BulletChainsaw) this).updateLocation();
				}
				
				// Homing happens only during the first 2 s, at a higher rate for missile
				// launchers. Movement always follows rotation + 90 at speed · delta; e.g. a speed
				// of 150 covers 150 units per second.
				if(getBulletType() == BulletType.BlueFollower){
					if(playerAggrod != null && playerAggrod.isActive() && playerAggrod.isAlive()){

							if(timeAlive <= 2f){
								if(actorWhoShotBullet instanceof AlienBlue || actorWhoShotBullet instanceof AlienBlueInvader || actorWhoShotBullet instanceof Alien){
									rotateTowards(playerAggrod, 775, 0f, 3f, delta);
								}
									if(actorWhoShotBullet instanceof MechMissileLauncher){
										rotateTowards(playerAggrod, 2775, 0f, 3f, delta);
									}
							} 

					}
					getPreviousPosition().x = getX();
					getPreviousPosition().y = getY();


					setActorX(getX() + (float) (Math.cos(Math.toRadians(getRotation() + 90)) * speed * delta));
					setActorY(getY() + (float) (Math.sin(Math.toRadians(getRotation() + 90)) * speed * delta));
				}
			}
			
			
			//Holy crosses orbit the player who shot them.
			if(getBulletType() == BulletType.HolyCross){
				// Orbits at 250 degrees per second, three sprite sizes from the shooting player,
				// and follows that player only while it is active.
				rotationAroundPlayer += delta *250;
				
				Player pws = null;
				for(Player player : players){
					if(player.isActive() && actorWhoShotBullet == player){
						pws = player;
						break;
					}
				
				}
				if(pws != null){
					setX(pws.getX() + 0 + (getWidth() * -3 * -(float) Math.cos(Math.toRadians(rotationAroundPlayer))));
				}
				
				if(pws != null){
					setY(pws.getY() -3 + (getHeight() * -3 * -(float) Math.sin(Math.toRadians(rotationAroundPlayer))));
				}

				// The +270 keeps the cross's sprite oriented along its orbit.
				setRotation(rotationAroundPlayer + 270);
			}
			
			
			if(isLaserBeam == false){
			    
				
				 //Set the rectangle to the new position.
			    getRect().x = (float) getX();
			    getRect().y = (float) getY();
			
				if(bulletType == BulletType.Devil){
					getRect().y += getRect().height + 12;
					getRect().x = (float) (getRect().x +(((1 * Math.cos(Math.toRadians(getRotation()))) - (30 * Math.sin(Math.toRadians(getRotation()))))));
					getRect().y = (float) (getRect().y +(((1 * Math.sin(Math.toRadians(getRotation()))) + (30 * Math.cos(Math.toRadians(getRotation()))))));
				}
			}
			
			//Disappear bullets that go too far
			if(!GameScreen.cameraRect.contains(new Vector2(getX(), getY())) && bulletType != BulletType.HolyCross && !isLaserBeam && bulletType != BulletType.Devil && bulletType != BulletType.LavaRock){
				die();
				hasFlashed = true;
				setDiedToDistance(true);
			}
			
			if(bulletType == BulletType.BlueFollower){
				if(!GameScreen.cameraRect.contains(new Vector2(getX(), getY()))){
					die();
					hasFlashed = true;
				}
			}
			
			//A bullet touching a live enemy is marked as not having died to a wall.
			for(Enemy z : zombies){
				// The segment from previous to current position catches bullets fast enough to
				// skip over an enemy within one update. Only diedToWall is changed here, and
				// lasers and grenades leave it untouched.
				if(Intersector.intersectSegmentPolygon(this.getPreviousPosition(), this.getCurrentPosition(), z.getPolygon()) && z.isAlive() && !harmfulToPlayer){

					//Lasers just pass through
					if(getBulletType() == BulletType.LaserGun){
						continue;
					}

					if(getBulletType() == BulletType.GrenadeLauncher){
						break;
					}
					
					diedToWall = false;

					break;
				}
				
				if(getRect().overlaps(z.getRect()) && z.isAlive() && !harmfulToPlayer){
					
					//Lasers just pass through
					if(getBulletType() == BulletType.LaserGun){
						continue;
					}
					
					if(getBulletType() == BulletType.GrenadeLauncher){
						break;
					}
					
					diedToWall = false;

					break;
				}
			}


			// Walls are skipped for mines and for non-blocking tiles. They are also skipped for
			// mob spawners hit by enemy bullets, LavaRock and Devil, and for HolyCross unless the
			// tile is a live mob spawner. A hit requires a tile that blocks movement or is
			// breakable and alive.
			for(TiledObject o : tiledObjects){
				if(o.tileType == TiledObject.TileType.MobSpawner && harmfulToPlayer){
					continue;
				}
				if(o.getTileType() == TiledObject.TileType.Mine){
					continue;
				}
				
				if(bulletType == BulletType.HolyCross && (o.getTileType() != TiledObject.TileType.MobSpawner || !o.isAlive())){
					continue;
				}
				
				if(bulletType == BulletType.LavaRock){
					continue;
				}
				
				if(!o.getBlocksBullets()){
					continue;
				}
				
				if(bulletType == BulletType.Devil){
					continue;
				}
				
				// Uses the same segment test as for enemies, so fast bullets cannot pass through
				// thin walls.
				if(Intersector.intersectSegmentPolygon(this.getPreviousPosition(), this.getCurrentPosition(), o.getPolygon())){
					if(o.getBlocksMovement() || (o.breakable && o.isAlive())){
						hitWall();
						break;
					}
				}
				
				if(getRect().overlaps(o.getRect())){
					if(o.getBlocksMovement() || (o.breakable && o.isAlive())){
						hitWall();
						break;
					
					}			
				}
			}		
		}
		
		if(currentState == Actor.State.Dead){

			// A wall death flashes for timeToFlash, while any other death clears the texture at
			// once. Grenades instead count explosion time until hasFlashed is set.
			if(getBulletType() != BulletType.GrenadeLauncher){
					if(diedToWall){
						flash(delta);
					} else {
						disappear();
					}
			} else {
				deltaExplodingTime += delta;
				if(hasFlashed()){
					deltaExplodingTime = maxExplosionTime;
					disappear();
				}
			}

		}
	}
	
	/**
	 * Grenades explode instead of dying. Flamethrowers stay silent. Chainsaws keep diedToWall
	 * false, so they are erased without a flash. Death always waits for the next update.
	 */
	protected void hitWall(){
		if(getBulletType() != BulletType.GrenadeLauncher){
			if(getBulletType() != BulletType.Flamethrower){
				SoundFX.playHitZombie();
			}
			
			if(getBulletType() != BulletType.Chainsaw){ //Chainsaw bullets insta erase
				diedToWall = true;
			} 
			
			dieNextUpdate = true;
		} else {
			explode();
		}
	}
	
	/**
	 * Creates a RayCast probe from the shooter and steps it at most 960 times. It returns the
	 * distance travelled and whether the probe died to distance. A probe still alive after 960
	 * steps yields length 960 and flag 1, with both sight points at the start. A new array is
	 * returned on every call.
	 */
	protected float[] getNewLaserLength(Array<TiledObject> tiledObjects) {
		BulletRaycast raycastBullet = new BulletRaycast(-1, new Sprite(), actorWhoShotBullet, false, BulletType.RayCast, 0, -1, 0f);
		
		if(Global.DEBUG){
			// In debug mode the probe is kept for drawing, one per call.
			GameScreen.raycastBullets.add(raycastBullet);
		}
		float[] returnValue = new float[2];
		returnValue[0] = 0;
		returnValue[1] = 0;
		
		laserSightLinePoints = new Vector2[2];
		laserSightLinePoints[0] = new Vector2(
				raycastBullet.getX(), raycastBullet.getY());
		laserSightLinePoints[1] = new Vector2(0, 0);

		for (int i = 0; i < ((960)); i++) {

			raycastBullet.update(tiledObjects);
			if (raycastBullet.isAlive() == false) {
				laserSightLinePoints[1].x = (float) raycastBullet.getX();
				laserSightLinePoints[1].y = (float) raycastBullet.getY();
				returnValue[0] = actorWhoShotBullet.getDistanceSlow(laserSightLinePoints[0],
						laserSightLinePoints[1]);
				returnValue[1] = raycastBullet.getDiedToDistance() ? 1f : 0f;
				return returnValue;
			} else {
				if (i + 1 == ((960))) {
					laserSightLinePoints[1] = laserSightLinePoints[0];
					returnValue[0] = 960;
					returnValue[1] = 1f;
					return returnValue;
				}
			}

		}
		returnValue[0] = 960;
		returnValue[1] = 1f;
		return returnValue;
		}
	

	
	/**
	 * Only clears the texture; the state is left as it is.
	 */
	protected void disappear() {
		setTexture(null);
	}

	public float getDeltaBulletAnimation() {
		return deltaBulletAnimation;
	}

	public void setDeltaBulletAnimation(float deltaBulletAnimation) {
		this.deltaBulletAnimation = deltaBulletAnimation;
	}

	@Override
	public void die() {
		currentState = Actor.State.Dead;
		
	}

	/**
	 * After timeToFlash, hides the bullet and moves it to (-100, -100).
	 */
	public void flash(float delta) {
		deltaFlashTime += delta;
		if (deltaFlashTime >= timeToFlash) {
			setTexture(null);
			hasFlashed = true;
			setActorX(-100);
			setActorY(-100);
		}
	}

	@Override
	public boolean isAlive() {
		if (currentState == Actor.State.Alive) {
			return true;
		}
		return false;
	}
	
	public boolean hasFlashed() {
		return hasFlashed;
	}

	public float getDamageDone() {
		return damageDone;
	}

	public BulletType getBulletType() {
		return bulletType;
	}
	
	/**
	 * Alias of getBulletType.
	 */
	public BulletType getType() {
		return getBulletType();
	}

	public int getLocalId() {
		return localId;
	}

	public void setLocalId(int localId) {
		this.localId = localId;
	}
	
	public void setDieNextUpdate(boolean dieNext){
		dieNextUpdate = dieNext;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public float[] getLaserLength() {
		// Returns the array itself, so changes made by the caller affect this bullet.
		return laserLength;
	}
	
	public float getLaserLengthFloat() {
		// Index 0 is the beam length; index 1 is the died-to-distance flag.
		return laserLength[0];
	}

	public void setLaserLength(float[] laserLength) {
		this.laserLength = laserLength;
	}

	public void setHitBoxPolyRect(Polygon hitBoxPolyRect) {
		this.hitBoxPolyRect = hitBoxPolyRect;
	}

	public Polygon getHitBoxPolyRect() {
		return hitBoxPolyRect;
	}

	protected void setHasFlashed(boolean flashed) {
		this.hasFlashed = flashed;		
	}

	protected boolean getDiedToWall() {
		return diedToWall;
	}

	public boolean isLaserBeam() {
		return isLaserBeam;
	}

	public boolean getDiedToDistance() {
		return diedToDistance;
	}

	public void setDiedToDistance(boolean diedToDistance) {
		this.diedToDistance = diedToDistance;
	}

	public float getAlphaColor() {
		return alphaColor;
	}

	public void setAlphaColor(float alphaColor) {
		this.alphaColor = alphaColor;
	}

	public boolean isActiveToHurt() {
		return activeToHurt;
	}

	public void setActiveToHurt(boolean activeToHurt) {
		this.activeToHurt = activeToHurt;
	}

	public void setDiedToWall(boolean diedToWall) {
		this.diedToWall = diedToWall;
	}

	public Vector2 getWhereToLand() {
		return whereToLand;
	}

	public void setWhereToLand(Vector2 whereToLand) {
		this.whereToLand = whereToLand;
	}

	public int getEnemiesKilled() {
		return enemiesKilled;
	}

	public void setEnemiesKilled(int enemiesKilled) {
		this.enemiesKilled = enemiesKilled;
	}

	
}
