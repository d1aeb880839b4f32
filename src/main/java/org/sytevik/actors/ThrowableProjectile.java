/*
 * A thrown projectile actor that slows down, spins, and either bounces off or explodes on tiled
 * objects that block bullets. The four-argument update moves it and kills it once speed reaches
 * zero, and on levels 9 to 12 hides it and requests smoke if it stopped over ground tile 4; the
 * other two update overloads only print a message unless a subclass overrides them. reflectBullet
 * turns a projectile back and hands ownership to the reflecting actor.
 */
package org.sytevik.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import org.sytevik.tiledobjects.TiledObject;

public class ThrowableProjectile extends Actor  {

    Vector3 mousePosition;
    float angle;
    protected float rotation;
    float distance;

    protected float deltaSpin, spinTime;

    boolean explodes = false;       // does the throwable projectile explode upon collision ie. grenade
    protected float hitBoxMultiplier = 1f;
    protected Actor actorWhoShotBullet;

    private boolean spawnSmoke;
    private boolean reflectedFromPlayerShield;
    protected boolean harmfulToPlayer;


    public ThrowableProjectile(int id, Sprite sprite, Vector2 playerPosition) {
        super(id, sprite);
        // Explosion timing starts at zero with a 0.4 cap, read by callers through the getters.
        deltaExplodingTime = 0f;
        maxExplosionTime = 0.4f;
        setSpawnSmoke(false);
        reflectedFromPlayerShield = false;
    }

    public void     update(float delta,
                           Array<TiledObject> tiledObjects,
                           ShapeRenderer renderer)                      { System.out.println("OVERRIDE THROWABLE'S UPDATE(0)");}
    public void     update(float delta,
                           Array<TiledObject> tiledObjects,
                           Player player,
                           SpriteBatch batch,
                           Animation<TextureRegion> grenadeAnimation)   { System.out.println("OVERRIDE THROWABLE'S UPDATE(1)"); }
    public void     update(float deltaTime,
                            Array<TiledObject> tiledObjects,
                            TiledMapTileLayer groundLayer,
                            int currentLevel) {

        if (currentState == State.Alive) {

            move(deltaTime, tiledObjects);

            // Movement only lowers speed while spin time remains, so a projectile whose spin time
            // runs out first keeps its speed and is not killed here.
            if (speed == 0) {
                die();
                if (currentLevel == 9 || currentLevel == 10 || currentLevel == 11 || currentLevel == 12) {
                    // Looks up the 32-pixel ground cell under the projectile's x and vertical
                    // centre: x 100, y 50, height 16 gives cell (3, 1); a null cell means no tile
                    // there.
                    if (groundLayer.getCell((int) (getX() / 32), (int) ((getY() + getHeight() / 2) / 32)) != null) {
                        if (groundLayer.getCell((int) (getX() / 32), (int) ((getY() + getHeight() / 2) / 32)).getTile().getId() == 4) {
                            setTexture(null);
                            setSpawnSmoke(true);
                        }
                    }
                }
            }

        }

    }
    protected void  move(float deltaTime, Array<TiledObject> tiledObjects) {


        // All movement, deceleration and spin stop once accumulated spin time reaches spinTime.
        if (deltaSpin < spinTime) {

            // Speed is integral, so the compound subtraction truncates: 300 minus 700 × 0.016 =
            // 11.2 leaves 288.
            if (speed > 0)   speed -= 700 * deltaTime;

            if (speed < 0) speed = 0;

            // X and Y are moved and tested separately so a bounce flips only the velocity
            // component whose axis collided; this flag keeps an exploding projectile from
            // exploding twice in one step.
            boolean alreadyBeenHit = false;

            setActorX(getX() + velocity.x * speed * deltaTime);
            for (TiledObject o : tiledObjects) {
                if (getRect().overlaps(o.getRect()) && o.isAlive() && o.getBlocksBullets()) {
                    if (explodes) {
                        alreadyBeenHit = true;
                        explode();
                    } else {
                        velocity.x = -velocity.x;
                    }
                    // Only the first overlapping object is handled per axis.
                    break;
                }
            }
            setActorY(getY() + velocity.y * speed * deltaTime);
            for (TiledObject o : tiledObjects) {
                if (getRect().overlaps(o.getRect()) && o.isAlive() && o.getBlocksBullets()) {
                    if (explodes) {
                        if (!alreadyBeenHit) {
                            explode();
                        }
                    } else {
                        velocity.y = -velocity.y;
                    }
                    break;
                }
            }

            deltaSpin += deltaTime;
            // Rotation grows by one degree per call, independent of deltaTime.
            rotation += 1f;
            setRotation(rotation);

        }

    }

    public int      getSpeed()              { return speed; }
    public Vector2  getDirection()          { return velocity; }
    public float    getHitBoxMultiplier()   { return hitBoxMultiplier; }
    public float    getExplodingTime()      { return deltaExplodingTime; }
    public float    getMaxExplosionTime()   { return maxExplosionTime; }
    public Actor    getActorWhoShotBullet() { return actorWhoShotBullet; }

    public void     setActorWhoShotBullet(Actor actor)  { this.actorWhoShotBullet = actor; }
    @Override
    public boolean  getSpawnSmoke() { return spawnSmoke; }
    @Override
    public void     setSpawnSmoke(boolean spawnSmoke) { this.spawnSmoke = spawnSmoke; }

    public boolean  getReflectedFromPlayerShield()  { return reflectedFromPlayerShield; }
    public void     setReflectedFromPlayerShield(boolean reflectedFromPlayerShield) { this.reflectedFromPlayerShield = reflectedFromPlayerShield; }

    public boolean isHarmfulToPlayer()              { return harmfulToPlayer; }
    public void setHarmfulToPlayer(boolean hurtsPlayer)    { this.harmfulToPlayer = hurtsPlayer; }

    /**
     * Reverses direction and facing, marks the projectile as reflected and no longer harmful to
     * the player, and records the given actor as its shooter.
     */
    public void reflectBullet(Actor actor) {
        setReflectedFromPlayerShield(true);
        setVelocity(new Vector2(-getVelocity().x, -getVelocity().y));
        setRotation(getRotation() + 180);
        setHarmfulToPlayer(false);
        setActorWhoShotBullet(actor);
    }

}
