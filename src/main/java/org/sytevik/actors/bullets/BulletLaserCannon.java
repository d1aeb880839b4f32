package org.sytevik.actors.bullets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.enemies.AlienBossLaserCannon;
import org.sytevik.actors.enemies.AlienHulk;
import org.sytevik.actors.enemies.MechLaserCannon;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

public class BulletLaserCannon extends Bullet {

	private ParticleEffect particleFiring;
	private ParticleEffect particleHit;
	private ParticleEffect particleCharging;

	float xOffset, yOffset; // Beam offsets when rendering
	float xRotation, yRotation; // Rotations to apply to beam offsets when rendering
	float xOriginOffset, yOriginOffset; // Offset to add to hit box origin coordinates
	float laserExtraLength;
	
	/**
	 * The firing effect sits particleXrotation to the side. Along the beam it sits laser length
	 * plus laserExtraLength plus particleExtraLength out, which is the beam tip.
	 */
	float particleXrotation, particleYrotation; 
	float particleExtraLength;
	float particleXOffset, particleYOffset;

	/**
	 * Creates a laser beam shot by the Player or an enemy
	 * 
	 * @param sprite
	 *            sprite of the laser beam
	 * @param inShowedByActor
	 *            sets initial bullet spawn position to Actor position.
	 * @param inHarmfulToPlayer
	 *            used to process collision detection against any Actors
	 * @param bulletType
	 *            sets the type of bullet. e.g. normal, explosive, flame etc.
	 * @param tiledObjects
	 *            used to determine the length of the laser beam
	 */
	public BulletLaserCannon(int inId, Sprite sprite, Actor inShowedByActor, boolean inHarmfulToPlayer,
			BulletType bulletType, int inPlayerNumber, int inPriority, Array<TiledObject> tiledObjects) {

		super(inId, sprite, inShowedByActor, inHarmfulToPlayer, bulletType, inPlayerNumber,inPriority);
		id = inId;
		this.sprite = sprite;
		damageDone = 15.0f;
		timeToLive = 0.4f;
		isLaserBeam = true;
		this.bulletType = bulletType;
		harmfulToPlayer = inHarmfulToPlayer;
		speed = 0;
		velocity.x = 0;
		velocity.y = 0;
		actorWhoShotBullet = inShowedByActor;

		// These shooters keep the beam for 100 instead of 0.4, which is 250 times longer.
		if ((actorWhoShotBullet instanceof MechLaserCannon || actorWhoShotBullet instanceof AlienBossLaserCannon)) {
			timeToLive = 100.0f;
		}

		// Order matters. The length must be set before setLocation builds the polygon from it.
		// Rotation must follow setLocation, which replaces the polygon. The firing effect is
		// placed last because it uses both.
		setLaserPositionOffsets();
		setLaserLength(getNewLaserLength(tiledObjects));
		setLocation();
		hitBoxPolyRect.setRotation(inShowedByActor.getRotation());

		initFiringParticleEffect();
	}

	/**
	 * Based on which entity shot the bullet change this bullets co-ordinate
	 * positioning
	 */
	protected void setLaserPositionOffsets() {

		// Any other shooter leaves every offset at the field default 0.
		if (actorWhoShotBullet instanceof Player) {
			xOffset = -9.5f;
			yOffset = -2;
			xRotation = 0.5f;
			yRotation = 28;
			xOriginOffset = 9.25f;
			yOriginOffset = 3.5f;
			laserExtraLength = 0;
			particleXOffset = 0;
			particleYOffset = 0;
			particleXrotation = -8;
			particleYrotation = 0;
			particleExtraLength = 10;
		} else if (actorWhoShotBullet instanceof AlienHulk) {

			xOffset = -5.5f;
			yOffset = -26;
			xRotation = -2f;
			yRotation = 45;
			xOriginOffset = 9.25f;
			yOriginOffset = 3.5f;
			laserExtraLength = 0; // lower number leaves a small gap between laser and particle effect
			particleXOffset = 10;
			particleYOffset = 0;
			particleXrotation = -12;
			particleYrotation = 0;
			particleExtraLength = 28;
		} else if (actorWhoShotBullet instanceof MechLaserCannon
				|| actorWhoShotBullet instanceof AlienBossLaserCannon) {
			xOffset = -9.5f;
			yOffset = -2;
			xRotation = 9.5f;
			yRotation = 20.75f;
			xOriginOffset = 9.5f;
			yOriginOffset = 5f;
			laserExtraLength = 0; // lower number leaves a small gap between laser and particle effect
			particleXOffset = 10;
			particleYOffset = 0;
			particleXrotation = -12;
			particleYrotation = 0;
			particleExtraLength = 28;
		}
	}

	/**
	 * Set the position of the bullet within the game based on the current position
	 * of the Entity this laser is associated with. This method also sets the
	 * polygon to be used for collision detection for the laser beam bullet.
	 * 
	 */
	public void setLocation() {

		setPosition(getX() - getWidth() / 2 + xOffset,
				getY() - getHeight() / 2 + yOffset);

		// This pivot is the same for every shooter; it equals the negated Player and Mech xOffset
		// and yOffset.
		setOrigin(getWidth() / 2 + 9.5f, getHeight() / 2 + 2f);
	
		// Local offset (xRotation, yRotation) rotated by the shooter's angle. For the Player at
		// rotation 0 the beam base moves 0.5 right and 28 up.
		setX((float) (getX() + (xRotation * Math.cos(Math.toRadians((double) actorWhoShotBullet.getRotation()))
				- yRotation * Math.sin(Math.toRadians((double) actorWhoShotBullet.getRotation())))));
		setY((float) (getY() + (xRotation * Math.sin(Math.toRadians((double) actorWhoShotBullet.getRotation()))
				+ yRotation * Math.cos(Math.toRadians((double) actorWhoShotBullet.getRotation())))));

		// The box is the sprite's width wide and laser length plus laserExtraLength long, starting
		// at the beam base.
		hitBoxPolyRect = new Polygon(new float[] { getX(), getY(), getX() + sprite.getWidth(), getY(),
				getX() + sprite.getWidth(), getY() + getLaserLengthFloat() + laserExtraLength, 
				getX(), getY() + getLaserLengthFloat() + laserExtraLength });

		hitBoxPolyRect.setOrigin(getX() + getWidth() / 2 + xOriginOffset, getY() - getHeight() / 2 + yOriginOffset);
	}

	/**
	 * Position is updated based on the position of the associated actor
	 */
	public void updateLocation(Actor actorWhoShotBullet, ThrowableProjectile bullet) {

		// If the bullet is no longer alive then allow the beam particle effect to finish
		if (!bullet.isAlive()) {
			// allowCompletion stops new particles but lets existing ones play out; the position
			// keeps updating below.
			particleFiring.allowCompletion(); // Laser beam no longer on screen
		}

		setX(this.actorWhoShotBullet.getX() + (this.actorWhoShotBullet.getWidth() / 2));
		setY(this.actorWhoShotBullet.getY() + (this.actorWhoShotBullet.getHeight() / 2));

		setPosition(getX() - getWidth() / 2 + xOffset,
				getY() - getHeight() / 2 + yOffset);

		setX((float) (getX() + (xRotation * Math.cos(Math.toRadians((double) this.actorWhoShotBullet.getRotation()))
				- yRotation * Math.sin(Math.toRadians((double) this.actorWhoShotBullet.getRotation())))));
		setY((float) (getY() + (xRotation * Math.sin(Math.toRadians((double) this.actorWhoShotBullet.getRotation()))
				+ yRotation * Math.cos(Math.toRadians((double) this.actorWhoShotBullet.getRotation())))));

		hitBoxPolyRect.setVertices(new float[] { getX(), getY(), getX() + sprite.getWidth(), getY(),
				getX() + sprite.getWidth(), getY() + getLaserLengthFloat() + laserExtraLength,
				getX(), getY() + getLaserLengthFloat() + laserExtraLength });

		hitBoxPolyRect.setOrigin(getX() + getWidth() / 2 + xOriginOffset, getY() - getHeight() / 2 + yOriginOffset);

		if(particleFiring != null) {			
			updateFiringParticleEffectPosition();
		}

	}

	/**
	 * The second setPosition reads back the first through the first emitter, so the first call
	 * must stay and the effect needs at least one emitter. For the Player at rotation 0 with
	 * length 100 the effect ends at (actorX - 8, actorY + 110).
	 */
	private void updateFiringParticleEffectPosition() {
		particleFiring.setPosition(actorWhoShotBullet.getX() + particleXOffset,actorWhoShotBullet.getY() + particleYOffset);
		particleFiring.setPosition(
				(float) (particleFiring.getEmitters().first().getX() + (particleXrotation
						* Math.cos(Math.toRadians((double) actorWhoShotBullet.getRotation()))
						- (particleYrotation + (getLaserLengthFloat() + laserExtraLength + particleExtraLength) * Math.sin(Math.toRadians((double) actorWhoShotBullet.getRotation()))))),
				(float) (particleFiring.getEmitters().first().getY() + (particleXrotation
						* Math.sin(Math.toRadians((double) actorWhoShotBullet.getRotation()))
						+ (particleYrotation + (getLaserLengthFloat() + laserExtraLength + particleExtraLength) * Math.cos(Math.toRadians((double) actorWhoShotBullet.getRotation()))))));
	}

	public void initFiringParticleEffect() {
		// Taken from the shared pool rather than created here. Placement uses the laser length, so
		// this must run after setLaserLength.
		particleFiring = GameScreen.particleFiringPool.obtain();
		updateFiringParticleEffectPosition();
		rotateParticleEffect(particleFiring, actorWhoShotBullet.getRotation());
		particleFiring.scaleEffect(0.6f);
		particleFiring.start();
	}

	public ParticleEffect getFiringParticle() {
		return particleFiring;
	}

	public void killLaserCloudParticle() {
		// Acts on the firing effect; it finishes its live particles without emitting new ones.
		particleFiring.allowCompletion();
	}

	public void initChargingParticleEffect() {
		particleCharging = GameScreen.particleChargingPool.obtain();
		// Placed from the bullet's current position, so call after the bullet has been located.
		particleCharging.setPosition(getX() - getWidth() / 2, getY() - getHeight() / 2);
		rotateParticleEffect(particleCharging, actorWhoShotBullet.getRotation());
		particleCharging.scaleEffect(0.25f);
		particleCharging.start();
	}

	public void initHitParticleEffect() {
		// Each call loads a new effect from file and gives it no position. getHitParticleEffect
		// returns null until the first call.
		particleHit = new ParticleEffect();
		particleHit.load(Gdx.files.internal("data/particles/LaserCloud"), GameScreen.atlas);
		rotateParticleEffect(particleHit, actorWhoShotBullet.getRotation());
		particleHit.scaleEffect(0.4f);
		particleHit.start();
	}

	public ParticleEffect getHitParticleEffect() {
		return particleHit;
	}

	/**
	 * Null until initChargingParticleEffect has run.
	 */
	public ParticleEffect getCharingParticle() {
		return particleCharging;
	}

	@Override
	public void drawRect(ShapeRenderer shapeRenderer) {

		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.CYAN);
		shapeRenderer.polygon(hitBoxPolyRect.getTransformedVertices());
		shapeRenderer.end();

	}

}
