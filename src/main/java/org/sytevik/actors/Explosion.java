/*
 * Plays a delayed, optionally offset explosion animation for one of several explosion types. Both
 * constructors share one setup routine that stores position, animation and type, starts any
 * type-specific particle effect and picks a random offset; the longer one then sets the quiet and
 * mute flags. Each update counts the delay down, then on the first exploding frame, if the actor
 * overlaps GameScreen.cameraRect, plays a sound for some types and starts smoke. It then draws the
 * current frame for some types until the animation finishes and the actor is marked dead.
 */
package org.sytevik.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;

public class Explosion extends Actor {

    /**
     * Seconds of animation played so far; zero marks the first exploding frame, which triggers
     * sound and smoke.
     */
    private float deltaExplodingTime;
    /**
     * Remaining delay before the explosion starts; it is decremented each update while alive and
     * may go negative.
     */
    private float timeDelay;
    /**
     * Random pixel offsets added to the draw position, fixed at construction.
     */
    private int randX;
    private int randY;
    private Animation<TextureRegion> animation;
    private ExplosionType type;
    private boolean quietSFX;
    private boolean muteSFX;
    Vector3 explodePosition;

    public enum ExplosionType {
        Large,
        Small,
        Bullet,
        Crate,
        Devil,
        Imp,
        LavaSpitter,
        SmallLavaSizzle,
        DemonBoss,
        AlienSpaceship,
        Car
    }

    public Explosion(int id,
                     Sprite sprite,
                     float x,
                     float y,
                     float timeDelay,
                     int randomOffset,
                     Animation<TextureRegion> animation,
                     ExplosionType bulletType) {
        super(id, sprite);

        commonExplosionSetup(id, sprite, x, y, timeDelay, randomOffset, animation, bulletType);

    }

    public Explosion(int id,
                     Sprite sprite,
                     float x,
                     float y,
                     float timeDelay,
                     int randomOffset,
                     Animation<TextureRegion> animation,
                     ExplosionType bulletType,
                     boolean quietSoundEffect,
                     int explosionNumber) {

        super(id, sprite);

        commonExplosionSetup(id, sprite, x, y, timeDelay, randomOffset, animation, bulletType);

        // Set after the shared setup, which resets both sound flags to false; assigning them
        // before that call would be lost.
        quietSFX = quietSoundEffect;

        muteSFX = explosionNumber % 2 != 0;         // Odd numbered explosions will be muted while
                                                    // even numbered explosions won't be

    }


    private void commonExplosionSetup(int id,
                                      Sprite sprite,
                                      float x, float y,
                                     float timeDelay,
                                     int randomOffset,
                                     Animation<TextureRegion> animation,
                                     ExplosionType bulletType) {

        setPosition(x, y);
        // The rectangle takes the sprite's size and is what update tests against the camera
        // rectangle.
        getRect().set(getX(), getY(), sprite.getWidth(), sprite.getHeight());
        this.animation = animation;
        this.type = bulletType;
        this.currentState = State.Alive;
        deltaExplodingTime = 0f;
        quietSFX = false;
        muteSFX = false;
        this.timeDelay = timeDelay;

        if (bulletType == ExplosionType.Devil) {
            initDevilSmokeParticleEffect();
        }
        if (bulletType == ExplosionType.Imp) {
            initImpSmokeParticleEffect();
        }
        if (bulletType == ExplosionType.LavaSpitter)   {
            initLavaSpitterSplashParticleEffect();
        }
        if (bulletType == ExplosionType.SmallLavaSizzle)   {
            initSmallLavaSizzleParticleEffect();
        }
        if (bulletType == ExplosionType.DemonBoss)      {
            initDemonBossEmergeParticleEffect();
        }

        if (randomOffset == 0) {
            randX = 0;
            randY = 0;
        } else {
            // The bound is randomOffset minus half of it, so 10 gives 0 to 4 and 1 gives 0;
            // randomOffset must not be negative, since a non-positive bound makes nextInt throw.
            randX = rand.nextInt(randomOffset - (randomOffset / 2));
            randY = rand.nextInt(randomOffset - (randomOffset / 2));
        }

        explodePosition = new Vector3();

    }


    public void         update(float deltaTime, SpriteBatch batch) {


        if (isAlive()) {
            timeDelay -= deltaTime;
        }
        if (isAlive() && timeDelay <= 0) {

            // Runs only while no exploding time has accumulated; if the explosion is off camera on
            // that frame, its sound and smoke are skipped for good.
            if (deltaExplodingTime == 0f && GameScreen.cameraRect.overlaps(getRect())) {

                if (type == ExplosionType.Large || type == ExplosionType.Small || type == ExplosionType.AlienSpaceship || type == ExplosionType.Car) {
                    // The global volume is saved, halved with integer division for quiet
                    // explosions (7 becomes 3), and restored after the sound call.
                    int currentSFXVolume = SoundFX.getSoundFXVolume();
                    if (quietSFX && SoundFX.getSoundFXVolume() != 0) {
                        SoundFX.setSoundFXVolume(SoundFX.getSoundFXVolume() / 2);
                    }
                    if (!muteSFX) {
                        SoundFX.playGrenadeExplosion();
                    }
                    if (quietSFX) {
                        SoundFX.setSoundFXVolume(currentSFXVolume);
                    }
                }
                initSmokeParticleEffect();

            }

            deltaExplodingTime += deltaTime;


            if (type == ExplosionType.AlienSpaceship || type == ExplosionType.Car)  {
                // Centres the frame horizontally using integer half-width: at x 100 with a
                // 65-pixel frame, x becomes 68 plus randX; these two types are shifted a further
                // 14 pixels left and down.
                explodePosition.set((getX() - (animation.getKeyFrame(deltaExplodingTime).getRegionWidth() / 2)) + randX - 14f,
                                    (getY() - sprite.getHeight() / 2f) + randY - 14f,
                                    0f);
            } else {
                explodePosition.set((getX() - (animation.getKeyFrame(deltaExplodingTime).getRegionWidth() / 2)) + randX,
                                    (getY() - sprite.getHeight() / 2f) + randY,
                                     0f);
            }
            explodePosition.set(explodePosition.x, explodePosition.y, 0);

            // Small and the particle-based types draw nothing here but still run the animation
            // clock until it finishes.
            if (type == ExplosionType.Large || type == ExplosionType.Bullet
                    || type == ExplosionType.AlienSpaceship || type == ExplosionType.Car) {
                batch.draw(animation.getKeyFrame(deltaExplodingTime),
                           explodePosition.x,
                           explodePosition.y);
            }

            if (animation.isAnimationFinished(deltaExplodingTime)) {
                currentState = Actor.State.Dead;
            }

        }

    }

    public ExplosionType    getType() {
        return type;
    }

}
