/*
 * Sets up a stationary boss laser cannon and drives its beam. setupParticleFiring starts the
 * charge-up. Each updateLaser call advances the cannon's animation time, releases one
 * BulletLaserCannon into the shared bullet list, keeps it turned with the cannon and feeds it its
 * own animation time. killLaser removes the beam and rearms the cannon. update handles only death,
 * giving score and requesting an explosion.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.Bullet.BulletType;
import org.sytevik.actors.bullets.BulletLaserCannon;
import org.sytevik.global.SoundFX;
import org.sytevik.particles.ParticleLaserChargeEffect;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

public class AlienBossLaserCannon extends Enemy {
	int turretNumber;
	/**
	 * True from setupParticleFiring until the beam fires in updateLaser.
	 */
	private boolean laserChargeParticleShown;
	private ParticleLaserChargeEffect laserChargeEffect;
	/**
	 * Guards updateLaser so each shot makes only one beam; killLaser clears it.
	 */
	private boolean hasFiredLaser;
	/**
	 * The live beam, or null before it fires and after killLaser.
	 */
	private BulletLaserCannon firedLaser;
	
	public AlienBossLaserCannon(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
		super(id, sprite, spawnEnemyType, x, y);
		
		setRect(new Rectangle(this.getX(),this.getY(),sprite.getWidth(), sprite.getHeight()));
		
		// Unlike the other aliens, spawning puts the cannon straight into Alive rather than a
		// spawn state.
		if (spawning) {
			this.currentState = State.Alive;
		}
		
		maxhp = 75;
		hp = maxhp;
		pointsWorth = 1500;

		speed = 0;
		
		deltaShootTimer = (float) rand.nextInt(10) * 0.1f + 0.5f;// offset all robots random firing
		deltaIndividualShotTimer = 0;
		shotTimes = 0;
		
		setRotation(0);
		
		stationary = true;

		explodes = true;
		usesFireExplosion = true;
		appearsOverBoss = true;
		isABoss = true;
		
		hasFiredLaser = false;

		animationFrameCount = 7;
		animationFrameRate = 0.04f;
		this.setWalkingAnimation(new Animation<TextureRegion>(this.animationFrameRate, GameScreen.atlas.findRegions("LaserCannon")));
		
		setLaserChargeParticleShown(false);
		
		// Overrides the earlier setRotation(0), so the cannon starts turned 180 degrees.
		setRotation(180);
		
		setOrigin(getOriginX(), getOriginY() + 0);
	}
	
	// starts the charge-up: shows the charge particle and plays its sound
	public void setupParticleFiring() {
		setLaserChargeParticleShown(true);
		SoundFX.playChargeLaser();
		initLaserChargeEffect();
	}
	

	// the beam is fired on animation frame 4, after which frames 4 to 7 loop while it stays attached to the cannon
	public void updateLaser(float delta, Array<Bullet> bullets, Array<TiledObject> tiledObjects) {
		// Runs before firing, so a beam made on an earlier call takes this call's rotation for
		// both its sprite and its hit polygon.
		if (firedLaser != null) {
			firedLaser.setRotation(this.getRotation());
			firedLaser.getHitBoxPolyRect().setRotation(getRotation());
		}
		
		deltaAnimation += delta;

		// At 0.04 per frame, the beam fires once deltaAnimation reaches 0.16.
		if (deltaAnimation >= 4 * animationFrameRate && !hasFiredLaser) {
			SoundFX.playLaserCannonBlast();
			setLaserChargeParticleShown(false);
			
			// bullets.size is read before the add, so the id and handler value equal the index the
			// beam lands at.
			firedLaser = new BulletLaserCannon(bullets.size, new Sprite((TextureRegion) GameScreen.getLaserCannonBeamAnimation().getKeyFrame(0)), this, true, BulletType.MechCannon, 0, bullets.size, tiledObjects);
			bullets.add(firedLaser); // the beam then follows this cannon's rotation
			hasFiredLaser = true; // fire ONCE
		}
		
		// After all 7 frames (0.28), the time drops back to 0.16 instead of 0, so the charge
		// frames never replay while hasFiredLaser stays true.
		if (deltaAnimation >= animationFrameCount * animationFrameRate) {
			deltaAnimation = 4 * animationFrameRate;
		}
		
		if (firedLaser != null) {
			// The beam's time is the cannon's time minus 0.16, so it runs from 0 to just under
			// 0.12 and restarts with each loop.
			firedLaser.setDeltaAnimation(deltaAnimation - (4 * animationFrameRate));
		}

	}
	
	public void killLaser() {
		// Marks the beam as dying to distance, not to a wall, before killing it and its cloud
		// particle. Resetting the time and the guard lets updateLaser fire again after another
		// 0.16.
		if (firedLaser != null) {
			firedLaser.setDiedToDistance(true);
			firedLaser.setDiedToWall(false);
			firedLaser.die();
			firedLaser.killLaserCloudParticle();
			firedLaser = null;
		}
		deltaAnimation = 0;
		hasFiredLaser = false;
	}
	
	
	
	public void update(float delta, Array<Bullet> bullets) {

		// Only the Dead state does anything here; every other state falls through with no action.
		switch (currentState) {
		case Dead:
			if (!hasSetDeadGraphic && !this.isAlive()) {
				// Points go to the killing player only when the cannon did not die to distance and
				// a killer is recorded.
				if (!diedToDistance && playerThatKilledMe != null) {
					playerThatKilledMe.addScore(pointsWorth);
				}
				setDeadTexture();
			} 
			
			// Requests an explosion only while the cannon has not already exploded.
			if (explodes && !exploded) {
				explode = true;
			}
			break;
		default:
			break;
		}
	}
	
	public void initLaserChargeEffect() {
		// Each call replaces the previous effect object with a new one tied to this cannon.
		this.setLaserChargeEffect(new ParticleLaserChargeEffect(0, new Sprite(), this, 4f, 25f, 0f, 22f));
	}
	



	public ParticleLaserChargeEffect getLaserChargeEffect() {
		return laserChargeEffect;
	}

	public void setLaserChargeEffect(ParticleLaserChargeEffect laserChargeEffect) {
		this.laserChargeEffect = laserChargeEffect;
	}


	public boolean getLaserChargeParticleShown() {
		return laserChargeParticleShown;
	}

	public void setLaserChargeParticleShown(boolean laserChargeParticleShown) {
		this.laserChargeParticleShown = laserChargeParticleShown;
	}

}
