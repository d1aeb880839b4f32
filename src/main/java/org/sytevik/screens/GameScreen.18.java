package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.SuperZombie;
import org.sytevik.actors.enemies.Zombie;
import org.sytevik.actors.enemies.ZombieTankTurret;
import org.sytevik.collectables.AmmoChainsaw;
import org.sytevik.collectables.AmmoFlameThrower;
import org.sytevik.collectables.AmmoGrenadeLauncher;
import org.sytevik.collectables.AmmoHandGun;
import org.sytevik.collectables.AmmoLaserCannon;
import org.sytevik.collectables.AmmoLaserGun;
import org.sytevik.collectables.AmmoMachineGun;
import org.sytevik.collectables.AmmoShotGun;
import org.sytevik.collectables.Collectable;
import org.sytevik.collectables.CollectableCloakingDevice;
import org.sytevik.collectables.CollectableForceShield;
import org.sytevik.collectables.CollectableHolyCross;
import org.sytevik.collectables.CollectableLife;
import org.sytevik.collectables.CollectablePointsLarge;
import org.sytevik.collectables.CollectablePointsSmall;
import org.sytevik.tiledobjects.LavaVent;
import org.sytevik.tiledobjects.TiledObject;

/**
 * The game screen. Among other things it handles the drops and effects that follow
 * dead enemies and broken tiled objects, and the mine and lava vent animations under the player.
 */
public class GameScreen implements Screen, InputProcessor {

    //Level
    private SpriteBatch spriteBatch;
    private float offsetRadius;
    public static int currentLevel;
    private boolean cameraLocked;
    private boolean scrolling;

    //Actors
    public static TiledMapTileLayer objectLayer;
    private Array<Bullet> bullets;
    private Array<Enemy> zombies;
    /**
     * Pickup ids are the list size at the moment each one is added.
     */
    private Array<Collectable> pickups;
    private Array<TiledObject> tiledObjects;
    private Array<Explosion> explosions;

    //Textures and animations
    private TextureRegion lavaRockTexture;
    private Animation<TextureRegion> explosionLargeAnimation;
    public static Animation<TextureRegion> mineAnimation;
    private Animation<TextureRegion> lavaVentAnimation;
    private Animation<TextureRegion> pointsSmallAnimation;
    private Animation<TextureRegion> pointsLargeAnimation;
    private Animation<TextureRegion> doubleHandgunIconAnimation;
    private Animation<TextureRegion> machinegunIconAnimation;
    private Animation<TextureRegion> shotgunIconAnimation;
    private Animation<TextureRegion> grenadeLauncherIconAnimation;
    private Animation<TextureRegion> laserGunIconAnimation;
    private Animation<TextureRegion> flameThrowerIconAnimation;
    private Animation<TextureRegion> laserCannonIconAnimation;
    private Animation<TextureRegion> chainsawIconAnimation;
    private Animation<TextureRegion> cloakingDeviceAnimation;
    private Animation<TextureRegion> crossIconAnimation;
    private Animation<TextureRegion> forceShieldIconAnimation;
    private Animation<TextureRegion> extraLifeAnimation;

    //Switches
    private Vector2 sw_level2_bossPosition = new Vector2();
    /**
     * This int is passed to the turret update by value, so that call cannot change this field
     * through the argument. The boss position Vector2 is passed as a reference.
     */
    private int sw_level2_bossPhase = 0;

    //Maps each drop's ordinal to its case number
    private static int[] $SWITCH_TABLE$org$sytevik$actors$Actor$Drops;

    /**
     * Runs once per frame for enemies that are dead and not spawning, and for dead tiled objects.
     * It plays death animations, starts each death explosion once, shows each points popup once,
     * and turns each pending drop into a pickup once.
     */
    private void updateDeadActors(float delta)
    {
        //Draw dead actors for their death animations
        for (Enemy z : zombies){
            // Enemies that are still spawning are skipped even if they report not alive, so they
            // get no death handling until spawning ends.
            if (!z.isAlive() && !z.isSpawning()){
                // The tank turret takes a different update signature that carries the level 2 boss
                // position and phase instead of the scrolling flag, enemy list and level.
                if (z.getType() == Enemy.EnemyType.ZombieTankTurret){
                    ((ZombieTankTurret)z).update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer, cameraLocked, sw_level2_bossPosition, sw_level2_bossPhase);
                }
                else{
                    z.update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer, cameraLocked, scrolling, zombies, currentLevel);
                }
                // getExploded acts as a one-shot latch. Without setExploded below, a new explosion
                // would be created on every frame the enemy stays dead.
                if (z.getExplode() && !z.getExploded()){
                    if (z.usesFireExplosion()) {
                        // The explosion is centred on the enemy: x 64 and width 32 give 80. Its id
                        // is the list size before the add.
                        explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), z.getX() + (z.getWidth() / 2f), z.getY() + (z.getHeight() / 2f), 0f, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));
                    }
                    else{
                        z.deathExplosionInit(currentLevel);
                    }
                    z.setExploded(true);
                }

                // The region is resized to the current death frame so frames of different sizes
                // are not stretched. The colour is reset to white so the fade below starts from
                // full brightness.
                if ((z instanceof Zombie || z instanceof SuperZombie) && !z.isAlive()){
                    z.setRegion(z.getDeathAnimation().getKeyFrame(z.getDeltaAnimation()));
                    z.setSize(z.getDeathAnimation().getKeyFrame(z.getDeltaAnimation()).getRegionWidth(), z.getDeathAnimation().getKeyFrame(z.getDeltaAnimation()).getRegionHeight());
                    z.setColor(1f, 1f, 1f, 1f);
                }

                if (z.getTexture() != null){
                    // The fade starts after half a second, with each channel set to 1 - 0.45 * t.
                    // At t = 0.5 the tint is 0.775, and at t = 1 it is 0.55, so the first faded
                    // frame steps down from full white.
                    if (z.getDeltaTimeDead() > 0.5f){
                        z.setColor(1f - (z.getDeltaTimeDead() * 0.45f), 1f - (z.getDeltaTimeDead() * 0.45f), 1f - (z.getDeltaTimeDead() * 0.45f), 1f);
                    }
                    z.draw(spriteBatch);
                    // Leaves the batch white for whatever is drawn after this enemy.
                    spriteBatch.setColor(1f, 1f, 1f, 1f);
                }
                // Only enemies other than zombies and super zombies have a death explosion object
                // of their own to draw.
                if (!(z instanceof Zombie) && !(z instanceof SuperZombie) && z.getDeathExplosion() != null){
                    z.getDeathExplosion().draw(spriteBatch, delta);
                }

                //Points
                if (!z.getShownPointsGiven() && !z.getDiedToDistance()){
                    // Enemies that died to distance give no popup. setShownPointsGiven keeps the
                    // popup from being spawned again on later frames.
                    spawnPointsGiven(z.getPointsWorth(), z.getX(), z.getY(), z.getWidth(), z.getHeight(), null);
                    z.setShownPointsGiven(true);
                }

                //Drops
                if (z.getItemToDrop() != null){
                    // The case numbers come from the table lookup, not from the ordinal itself.
                    // Drops with no case here fall to default and spawn nothing. The cast binds
                    // before the division, so x 70.9 becomes 70 / 32 = 2 in tile units, and x -10
                    // becomes 0.
                    switch($SWITCH_TABLE$org$sytevik$actors$Actor$Drops()[z.getItemToDrop().ordinal()]){
                    case 2:
                        pickups.add(new AmmoHandGun(pickups.size, new Sprite(doubleHandgunIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, doubleHandgunIconAnimation));
                        break;
                    case 3:
                        pickups.add(new AmmoMachineGun(pickups.size, new Sprite(machinegunIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, machinegunIconAnimation));
                        break;
                    case 4:
                        pickups.add(new AmmoShotGun(pickups.size, new Sprite(shotgunIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, shotgunIconAnimation));
                        break;
                    case 5:
                        pickups.add(new AmmoGrenadeLauncher(pickups.size, new Sprite(grenadeLauncherIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, grenadeLauncherIconAnimation));
                        break;
                    case 6:
                        pickups.add(new AmmoFlameThrower(pickups.size, new Sprite(flameThrowerIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, flameThrowerIconAnimation));
                        break;
                    case 7:
                        pickups.add(new AmmoLaserGun(pickups.size, new Sprite(laserGunIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, laserGunIconAnimation));
                        break;
                    case 8:
                        pickups.add(new AmmoLaserCannon(pickups.size, new Sprite(laserCannonIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, laserCannonIconAnimation));
                        break;
                    case 9:
                        pickups.add(new CollectableLife(pickups.size, new Sprite(extraLifeAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, extraLifeAnimation));
                        break;
                    case 10:
                        pickups.add(new CollectableCloakingDevice(pickups.size, new Sprite(cloakingDeviceAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, cloakingDeviceAnimation));
                        break;
                    case 11:
                        pickups.add(new CollectableHolyCross(pickups.size, new Sprite(crossIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, crossIconAnimation));
                        break;
                    case 12:
                        pickups.add(new CollectablePointsSmall(pickups.size, new Sprite(pointsSmallAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, pointsSmallAnimation));
                        break;
                    case 13:
                        pickups.add(new CollectablePointsLarge(pickups.size, new Sprite(pointsLargeAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, pointsLargeAnimation));
                        break;
                    case 14:
                        pickups.add(new CollectableForceShield(pickups.size, new Sprite(forceShieldIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, forceShieldIconAnimation));
                        break;
                    case 15:
                        pickups.add(new AmmoChainsaw(pickups.size, new Sprite(chainsawIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, chainsawIconAnimation));
                        break;
                    default:
                        break;
                    }
                    // Clearing the drop here stops the same pickup being spawned again on every
                    // later frame.
                    z.removeItemToDrop();
                }
            }
        }

        //Tiled objects
        for (TiledObject o : tiledObjects){
            if (!o.isAlive()){
                if (o.getItemToDrop() != null){
                    // This switch repeats the enemy drop mapping case for case. Any change to one
                    // must be made to the other.
                    switch($SWITCH_TABLE$org$sytevik$actors$Actor$Drops()[o.getItemToDrop().ordinal()]){
                    case 2:
                        pickups.add(new AmmoHandGun(pickups.size, new Sprite(doubleHandgunIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, doubleHandgunIconAnimation));
                        break;
                    case 3:
                        pickups.add(new AmmoMachineGun(pickups.size, new Sprite(machinegunIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, machinegunIconAnimation));
                        break;
                    case 4:
                        pickups.add(new AmmoShotGun(pickups.size, new Sprite(shotgunIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, shotgunIconAnimation));
                        break;
                    case 5:
                        pickups.add(new AmmoGrenadeLauncher(pickups.size, new Sprite(grenadeLauncherIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, grenadeLauncherIconAnimation));
                        break;
                    case 6:
                        pickups.add(new AmmoFlameThrower(pickups.size, new Sprite(flameThrowerIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, flameThrowerIconAnimation));
                        break;
                    case 7:
                        pickups.add(new AmmoLaserGun(pickups.size, new Sprite(laserGunIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, laserGunIconAnimation));
                        break;
                    case 8:
                        pickups.add(new AmmoLaserCannon(pickups.size, new Sprite(laserCannonIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, laserCannonIconAnimation));
                        break;
                    case 9:
                        pickups.add(new CollectableLife(pickups.size, new Sprite(extraLifeAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, extraLifeAnimation));
                        break;
                    case 10:
                        pickups.add(new CollectableCloakingDevice(pickups.size, new Sprite(cloakingDeviceAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, cloakingDeviceAnimation));
                        break;
                    case 11:
                        pickups.add(new CollectableHolyCross(pickups.size, new Sprite(crossIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, crossIconAnimation));
                        break;
                    case 12:
                        pickups.add(new CollectablePointsSmall(pickups.size, new Sprite(pointsSmallAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, pointsSmallAnimation));
                        break;
                    case 13:
                        pickups.add(new CollectablePointsLarge(pickups.size, new Sprite(pointsLargeAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, pointsLargeAnimation));
                        break;
                    case 14:
                        pickups.add(new CollectableForceShield(pickups.size, new Sprite(forceShieldIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, forceShieldIconAnimation));
                        break;
                    case 15:
                        pickups.add(new AmmoChainsaw(pickups.size, new Sprite(chainsawIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, chainsawIconAnimation));
                        break;
                    default:
                        break;
                    }
                }
                // The drop is cleared for every dead object, whether or not it had one.
                o.removeItemToDrop();
            }
        }
    }

    /**
     * Draws mines that are not broken and all lava vents. It also advances the vents and turns
     * each eruption trigger into one lava rock bullet.
     */
    private void updateTrapsBelowPlayer(float delta)
    {
        //Traps that can hurt the player - mines and lava vents
        for (TiledObject o : tiledObjects){
            //Mines
            if (o.getTileType() == TiledObject.TileType.Mine && !o.isBroken()){
                // The cycle restarts only once the state time passes the animation length plus one
                // second. For example, a 0.8 s animation restarts after 1.8 s.
                if (mineAnimation.isAnimationFinished(o.getDeltaAnimation() - 1f)){
                    o.setDeltaAnimation(0f);
                }
                spriteBatch.draw(mineAnimation.getKeyFrame(o.getDeltaAnimation()), o.getX(), o.getY());
            }

            //Lava vents
            if (o instanceof LavaVent){
                ((LavaVent)o).update(delta);
                if (((LavaVent)o).getStartedEruption()){
                    // While any vent is erupting, offsetRadius is set to 3. This method never
                    // lowers it.
                    offsetRadius = 3f;
                    // The trigger flag is consumed before the rock is added, so each trigger
                    // yields exactly one rock.
                    if (((LavaVent)o).getTriggerDropNewRock()){
                        ((LavaVent)o).setTriggerDropNewRock(false);
                        // The rock is a bullet tied to the vent object, and its id is the bullet
                        // list size before the add.
                        bullets.add(new Bullet(bullets.size, new Sprite(lavaRockTexture), o, true, Bullet.BulletType.LavaRock, 0, 0));
                    }
                }
                // The vent is drawn every frame, whether or not it is erupting.
                spriteBatch.draw(lavaVentAnimation.getKeyFrame(o.getDeltaAnimation()), o.getX(), o.getY());
            }
        }
    }
}
