/*
 * Implements a stationary boss cannon that charges and then fires a lasting beam.
 * setupParticleFiring starts the charge effect. Repeated updateLaser calls then fire one
 * BulletLaserCannon four frames in, loop the cannon's animation over its last frames, and keep the
 * beam's rotation and animation clock in step with the cannon. killLaser ends the beam and resets
 * the clock and hasFiredLaser, so a later updateLaser cycle can fire again.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.BulletLaserCannon;
import org.sytevik.global.SoundFX;
import org.sytevik.particles.ParticleLaserChargeEffect;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

public class MechLaserCannon extends Enemy {  
    int turretNumber;
    private boolean laserChargeParticleShown;
    private ParticleLaserChargeEffect laserChargeEffect;
    private boolean hasFiredLaser;
    private BulletLaserCannon firedLaser;
    
    public MechLaserCannon(int ID, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
        super(ID, sprite, spawnEnemyType, x, y); 
        setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight())); 
        if (spawning) {
            currentState = State.Alive;
        }
        maxhp = 75;
        hp = maxhp;
        pointsWorth = 0;
        speed = 0;
        deltaShootTimer = (rand.nextInt(10) * 0.1f) + 0.5f;
        deltaIndividualShotTimer = 0.0f;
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
        setWalkingAnimation(new Animation<TextureRegion>(animationFrameRate, GameScreen.atlas.findRegions("LaserCannon")));
        setLaserChargeParticleShown(false);
        // This replaces the rotation of 0 set above, so the cannon starts at 180.
        setRotation(180);
        setOrigin(getOriginX(), getOriginY() + 0.0f);
    }
    
    public void setupParticleFiring() {  
        setLaserChargeParticleShown(true);
        SoundFX.playChargeLaser();
        initLaserChargeEffect();
    }
    
    public void updateLaser(float delta, Array<Bullet> bullets, Array<TiledObject> tiledObjects) {  
        // have to manually change rotation of the laser
        if (firedLaser != null) {
            firedLaser.setRotation(getRotation());
            firedLaser.getHitBoxPolyRect().setRotation(getRotation());
        }
        deltaAnimation += delta;
        // At 0.04 s per frame the beam fires once deltaAnimation reaches 0.16 s, and hasFiredLaser
        // holds it to one beam until killLaser.
        if (deltaAnimation >= (animationFrameRate * 4) && !hasFiredLaser) {
            SoundFX.playLaserCannonBlast();
            setLaserChargeParticleShown(false);
            firedLaser = new BulletLaserCannon(bullets.size, new Sprite((TextureRegion) GameScreen.getLaserCannonBeamAnimation().getKeyFrame(0)), this, true, Bullet.BulletType.MechCannon, 0, bullets.size, tiledObjects);
            bullets.add(firedLaser);
            hasFiredLaser = true;
        }
        // Reaching 7 frames (0.28 s) sends the clock back to 0.16 s, so the cannon loops frames 4
        // to 6 while the beam is live.
        if (deltaAnimation >= (animationFrameCount * animationFrameRate)) {
            deltaAnimation = animationFrameRate * 4;
        }
        if (firedLaser != null) {
            // The beam's clock is the cannon's minus 0.16 s, so it starts at zero when fired and
            // runs up to 0.12 s before looping.
            firedLaser.setDeltaAnimation(deltaAnimation - (animationFrameRate * 4));
        }
    }
    
    public void killLaser() {
        // Marks the death as by distance rather than by wall before die; firedLaser must already
        // have been set by updateLaser.
        firedLaser.setDiedToDistance(true);
        firedLaser.setDiedToWall(false);
        firedLaser.die(); 
        firedLaser.killLaserCloudParticle();
        deltaAnimation = 0;
        hasFiredLaser = false;
    }

    public void update(float delta, Array<Bullet> bullets) {
        switch (currentState) {
            // Only the Dead state is handled here; charging and firing run through
            // setupParticleFiring and updateLaser instead.
            case Dead:  
                if (!hasSetDeadGraphic && !isAlive()) {
                    if (!diedToDistance) {
                        if (playerThatKilledMe != null) {
                            playerThatKilledMe.addScore(pointsWorth);
                        }
                    }
                    setDeadTexture();
                }
                if (explodes && !exploded) {
                    explode = true;
                }
                break;
        }             
    }
    
    public void initLaserChargeEffect() {
        // Each call replaces any previous charge effect with a new one attached to this cannon.
        setLaserChargeEffect(new ParticleLaserChargeEffect(0, new Sprite(), this, 4.0f, 25.0f, 0.0f, 22.0f));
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
