package org.sytevik.screens;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.utils.Array;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.AlienBoss;
import org.sytevik.actors.enemies.DemonBoss;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Hoverbot;
import org.sytevik.actors.enemies.ImpTeleporting;
import org.sytevik.actors.enemies.LavaSpitter;
import org.sytevik.actors.enemies.MechMadScientist;
import org.sytevik.actors.enemies.Minebot;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.tiledobjects.TiledObject;

public class GameScreen implements Screen, InputProcessor {
  public static TiledMapTileLayer objectLayer;

  private SpriteBatch spriteBatch;

  public static int currentLevel;

  private float offsetRadius;

  private TextureRegion lavaRockTexture;

  private Array<Bullet> bullets;
  private Array<Enemy> zombies;
  private Array<TiledObject> tiledObjects;
  private Array<Explosion> explosions;

  private Animation<TextureRegion> demonSpawnerAnimation;
  private Animation<TextureRegion> hellHoleAnimation;
  private Animation<TextureRegion> hellHoleSmallAnimation;
  private Animation<TextureRegion> explosionLargeAnimation;
  
  public static Animation<TextureRegion> impAnimation;
  public static Animation<TextureRegion> hoverbotAnimation;
  public static Animation<TextureRegion> minebotAnimation;
  public static Animation<TextureRegion> lavaSpitterAnimation;
  
  private boolean scrolling;
  private boolean sw_level8_endLevel = false;
  private boolean sw_level8_bossExploding = false;

  private boolean sw_level8_bossSetup = false;
  private boolean sw_level8_spawnedBoss = false;
  private MechMadScientist sw_level8_bossObject;
  private float sw_level8_deltaHellHole = 0;
  private int sw_level8_hellHoleSfx = 0;
  
  private boolean sw_level12_spawnedBoss;
  private boolean sw_level12_bossSetup;
  private DemonBoss sw_level12_bossObject;
  private boolean sw_level12_bossExploding;
  private boolean sw_level12_endLevel;
  
  private LavaSpitter level12_lavaSpitter1;
  private LavaSpitter level12_lavaSpitter2;
  private LavaSpitter level12_lavaSpitter3;
  private LavaSpitter level12_lavaSpitter4;
  
  private boolean level12_lavaSpitterHasBeenKilled = false;

  private boolean sw_level17_spawnedBoss = false;
  private boolean sw_level17_bossExploding = false;
  private boolean sw_level17_bossExploding2 = false;
  private AlienBoss sw_level17_bossObject;
  private float sw_level17_bossColorValue = 0;
  private boolean sw_level17_bossPhase2Active = false;
  private boolean sw_level17_endLevel = false;
  private boolean sw_level17_bossPhase2Setup = false;
  
  
  /**
   * Updates the level 8 boss and its summons, then draws its parts, then plays the hell hole
   * sequence once the level has ended. SpriteBatch.draw throws unless begin() has been called on
   * the batch, so call this between begin() and end().
   */
  private void updateBoss2Body(float delta) {
    if (sw_level8_spawnedBoss) {
      sw_level8_bossObject.update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer,
          sw_level8_bossSetup, scrolling, zombies, currentLevel);

      // spawn new enemies?
      if (sw_level8_bossObject.getSummonNewEnemies()) {
        // SOUND: Spawn
        SoundFX.playWarpIn();

        // Each new enemy gets zombies.size read before the add, which is the index it takes in the
        // list.
        zombies.add(
            new Minebot(zombies.size, new Sprite(minebotAnimation.getKeyFrame(0)), Enemy.EnemyType.Minebot1, 3872, 3200, true, true));
        zombies.add(
            new Minebot(zombies.size, new Sprite(minebotAnimation.getKeyFrame(0)), Enemy.EnemyType.Minebot1, 4224, 3200, true, true));

        if (Global.GAME_MODE == Global.GameMode.HARD) {
          zombies.add(new Hoverbot(zombies.size, new Sprite(hoverbotAnimation.getKeyFrame(0)), Enemy.EnemyType.Hover1, 3872, 3616, true));
          zombies.add(new Hoverbot(zombies.size, new Sprite(hoverbotAnimation.getKeyFrame(0)), Enemy.EnemyType.Hover1, 4224, 3616, true));
        }

        // Clearing the request stops the same wave from spawning again on every following frame.
        sw_level8_bossObject.setSummonNewEnemies(false);
      }
    }

    // render boss body?
    if ((sw_level8_spawnedBoss || sw_level8_bossExploding) && !sw_level8_endLevel) {

      // mech body
      if (sw_level8_bossObject.getMechBodySprite() != null) {
        // A red value of 1 draws the true colour. Lower values drop green and blue, tinting the
        // sprite red.
        spriteBatch.setColor(1, sw_level8_bossObject.getRedValue(), sw_level8_bossObject.getRedValue(), 1);
        spriteBatch.draw(sw_level8_bossObject.getMechBodySprite(),
            sw_level8_bossObject.getMechBodySprite().getX(), 
            sw_level8_bossObject.getMechBodySprite().getY());
        // The batch keeps its colour for later draws, so it is reset to white after each tinted
        // part.
        spriteBatch.setColor(1, 1, 1, 1);
      }

      // render mech left gun arm
      if (sw_level8_bossObject.getMechLeftGunArm().getTexture() != null) {
        spriteBatch.draw(sw_level8_bossObject.getMechLeftGunArm().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechLeftGunArm().getDeltaAnimation()),
            sw_level8_bossObject.getMechLeftGunArm().getX(),
            sw_level8_bossObject.getMechLeftGunArm().getY());
      }

      // render mech right gun arm
      if (sw_level8_bossObject.getMechRightGunArm().getTexture() != null) {
        spriteBatch.draw(sw_level8_bossObject.getMechRightGunArm().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechRightGunArm().getDeltaAnimation()),
            sw_level8_bossObject.getMechRightGunArm().getX(),
            sw_level8_bossObject.getMechRightGunArm().getY());
      }
      
      // render mech laser cannon
      if (sw_level8_bossObject.getMechLaserCannon().getTexture() != null) {
        spriteBatch.setColor(1, sw_level8_bossObject.getMechLaserCannon().getRedValue(), sw_level8_bossObject.getMechLaserCannon().getRedValue(), 1);
        // The full draw overload applies origin, scale and rotation, so the cannon turns about its
        // own origin.
        spriteBatch.draw(sw_level8_bossObject.getMechLaserCannon().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechLaserCannon().getDeltaAnimation()),
            sw_level8_bossObject.getMechLaserCannon().getX(),
            sw_level8_bossObject.getMechLaserCannon().getY(),
            sw_level8_bossObject.getMechLaserCannon().getOriginX(),
            sw_level8_bossObject.getMechLaserCannon().getOriginY(),
            sw_level8_bossObject.getMechLaserCannon().getWidth(),
            sw_level8_bossObject.getMechLaserCannon().getHeight(),
            sw_level8_bossObject.getMechLaserCannon().getScaleX(),
            sw_level8_bossObject.getMechLaserCannon().getScaleY(),
            sw_level8_bossObject.getMechLaserCannon().getRotation());
        spriteBatch.setColor(1, 1, 1, 1);
      }
      
      // render mech laser charge effect
      if (sw_level8_bossObject.getMechLaserCannon().isShooting() &&
          sw_level8_bossObject.getMechLaserCannon().getLaserChargeEffect() != null) {
        // This is drawn after the cannon so the charge effect sits on top of it. Draw order here
        // is layer order, with the boss sprite last and on top.
        sw_level8_bossObject.getMechLaserCannon().getLaserChargeEffect().update(spriteBatch, delta);
      }

      // render mech missile launcher
      if (sw_level8_bossObject.getMechMissileLauncher().getTexture() != null) {
        spriteBatch.setColor(1, sw_level8_bossObject.getMechMissileLauncher().getRedValue(), sw_level8_bossObject.getMechMissileLauncher().getRedValue(), 1);
        spriteBatch.draw(sw_level8_bossObject.getMechMissileLauncher().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechMissileLauncher().getDeltaAnimation()),
            sw_level8_bossObject.getMechMissileLauncher().getX(),
            sw_level8_bossObject.getMechMissileLauncher().getY(),
            sw_level8_bossObject.getMechMissileLauncher().getOriginX(),
            sw_level8_bossObject.getMechMissileLauncher().getOriginY(),
            sw_level8_bossObject.getMechMissileLauncher().getWidth(),
            sw_level8_bossObject.getMechMissileLauncher().getHeight(),
            sw_level8_bossObject.getMechMissileLauncher().getScaleX(),
            sw_level8_bossObject.getMechMissileLauncher().getScaleY(),
            sw_level8_bossObject.getMechMissileLauncher().getRotation());
        spriteBatch.setColor(1, 1, 1, 1);
      }
      
      // render second mech missile launcher
      if (sw_level8_bossObject.getMechMissileLauncher2().getTexture() != null) {
        spriteBatch.setColor(1, sw_level8_bossObject.getMechMissileLauncher2().getRedValue(), sw_level8_bossObject.getMechMissileLauncher2().getRedValue(), 1);
        spriteBatch.draw(sw_level8_bossObject.getMechMissileLauncher2().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechMissileLauncher2().getDeltaAnimation()),
            sw_level8_bossObject.getMechMissileLauncher2().getX(),
            sw_level8_bossObject.getMechMissileLauncher2().getY(),
            sw_level8_bossObject.getMechMissileLauncher2().getOriginX(),
            sw_level8_bossObject.getMechMissileLauncher2().getOriginY(),
            sw_level8_bossObject.getMechMissileLauncher2().getWidth(),
            sw_level8_bossObject.getMechMissileLauncher2().getHeight(),
            sw_level8_bossObject.getMechMissileLauncher2().getScaleX(),
            sw_level8_bossObject.getMechMissileLauncher2().getScaleY(),
            sw_level8_bossObject.getMechMissileLauncher2().getRotation());
        spriteBatch.setColor(1, 1, 1, 1);
      }

      // render boss sprite
      if (sw_level8_bossObject.getTexture() != null) {
        spriteBatch.setColor(1, sw_level8_bossObject.getRedValue(), sw_level8_bossObject.getRedValue(), 1);
        spriteBatch.draw(sw_level8_bossObject, sw_level8_bossObject.getX(), sw_level8_bossObject.getY());
        spriteBatch.setColor(1, 1, 1, 1);
      }
    }

    // render hell hole (level 8)
    if (sw_level8_endLevel) {
      // The hell hole timeline is measured from the end of the level. Nothing is drawn before 1 s.
      // From 1 s the first frame of demonSpawnerAnimation is drawn, from 2.5 s the small hole
      // animation, and from 4 s the full hole animation.
      sw_level8_deltaHellHole += delta;

      TextureRegion hellHoleTexture = demonSpawnerAnimation.getKeyFrame(0);

      // sw_level8_hellHoleSfx runs 0 to 3 so each stage plays its sound and sets offsetRadius only
      // once. The checks are not else-if, so one long frame can pass several stages and play their
      // sounds in that same frame.
      if (sw_level8_deltaHellHole > 1f && sw_level8_hellHoleSfx == 0) {
        SoundFX.playEarthSpawnerDestroyed();

        sw_level8_hellHoleSfx = 1;
        offsetRadius = 3f;
      }

      if (sw_level8_deltaHellHole > 2.5f) {
        // The key frame time is the total time since the level ended, not the time since this
        // stage began, so at 2.5 s the small animation is already 2.5 s into its timeline.
        hellHoleTexture = hellHoleSmallAnimation.getKeyFrame(sw_level8_deltaHellHole);
        
        if (sw_level8_hellHoleSfx == 1) {
          SoundFX.playEarthSpawnerDestroyed();
          sw_level8_hellHoleSfx = 2;
          offsetRadius = 3f;
        }
      }

      // Past 4 s the 2.5 s branch also runs, and this later assignment wins.
      if (sw_level8_deltaHellHole > 4f) {
        hellHoleTexture = hellHoleAnimation.getKeyFrame(sw_level8_deltaHellHole);
        
        if (sw_level8_hellHoleSfx == 2) {
          SoundFX.playEarthSpawnerDestroyed();
          sw_level8_hellHoleSfx = 3;
          offsetRadius = 3f;
        }
      }
      
      if (sw_level8_deltaHellHole > 1f) {
        // Centres the region on (4080, 3520). The halving is integer division, so a 256x256 region
        // is drawn at (3952, 3392).
        spriteBatch.draw(hellHoleTexture, 4080f - hellHoleTexture.getRegionWidth() / 2,
            3520 - hellHoleTexture.getRegionHeight() / 2);
      }
    }
  }
  
  /**
   * Updates the level 12 boss: spitter and imp summons, rocks dropped while stomping, and smoke.
   * Then it draws the boss using its current animation set.
   */
  private void updateBoss3Body(float delta) {
    if (sw_level12_spawnedBoss) {
      sw_level12_bossObject.update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer,
          sw_level12_bossSetup, scrolling, zombies, currentLevel);

      // All four must exist before isAlive() is called. In this method spitters 1 and 2 are only
      // created outside EASY.
      if (level12_lavaSpitter1 != null && level12_lavaSpitter2 != null && level12_lavaSpitter3 != null &&
          level12_lavaSpitter4 != null) {
        // One dead spitter is enough to set the flag, and nothing here clears it again.
        if (!level12_lavaSpitter1.isAlive() || !level12_lavaSpitter2.isAlive() ||
            !level12_lavaSpitter3.isAlive() || !level12_lavaSpitter4.isAlive()) {
          if (Global.GAME_MODE != Global.GameMode.EASY)
            level12_lavaSpitterHasBeenKilled = true;
        }
      }
      
      // spawn new enemies?
      if (sw_level12_bossObject.getSummonNewEnemies()) {
        // SOUND: Spawn
        SoundFX.playWarpIn();

        // Only missing or dead spitters are replaced, so each summon keeps at most one spitter in
        // each of the four slots. Two imps are added on every summon.
        if (Global.GAME_MODE != Global.GameMode.EASY) {
          if (level12_lavaSpitter1 == null || !level12_lavaSpitter1.isAlive()) {
            level12_lavaSpitter1 = new LavaSpitter(zombies.size, new Sprite(lavaSpitterAnimation.getKeyFrame(0)), Enemy.EnemyType.LavaSpitter, 6080, 4224, false);
            zombies.add(level12_lavaSpitter1);
          }
          if (level12_lavaSpitter2 == null || !level12_lavaSpitter2.isAlive()) {
            level12_lavaSpitter2 = new LavaSpitter(zombies.size, new Sprite(lavaSpitterAnimation.getKeyFrame(0)), Enemy.EnemyType.LavaSpitter, 6848, 4224, false);
            zombies.add(level12_lavaSpitter2);
          }
        }
        if (level12_lavaSpitter3 == null || !level12_lavaSpitter3.isAlive()) {
          level12_lavaSpitter3 = new LavaSpitter(zombies.size, new Sprite(lavaSpitterAnimation.getKeyFrame(0)), Enemy.EnemyType.LavaSpitter, 6048, 4544, false);
          zombies.add(level12_lavaSpitter3);
        }
        if (level12_lavaSpitter4 == null || !level12_lavaSpitter4.isAlive()) {
          level12_lavaSpitter4 = new LavaSpitter(zombies.size, new Sprite(lavaSpitterAnimation.getKeyFrame(0)), Enemy.EnemyType.LavaSpitter, 6880, 4544, false);
          zombies.add(level12_lavaSpitter4);
        }
          
        zombies.add(new ImpTeleporting(zombies.size, new Sprite(impAnimation.getKeyFrame(0)),
            Enemy.EnemyType.ImpTeleporting, 6240, 4384, true));
        zombies.add(new ImpTeleporting(zombies.size, new Sprite(impAnimation.getKeyFrame(0)),
            Enemy.EnemyType.ImpTeleporting, 6720, 4384, true));

        sw_level12_bossObject.setSummonNewEnemies(false);
      }

      // drop some rocks
      if (sw_level12_bossObject.isBossStomping()) {
        // This is set on every frame while the boss stomps.
        offsetRadius = 3f;
        
        if (sw_level12_bossObject.getTriggerDropNewRock()) {
          // The trigger is cleared before the rock is added, so each trigger drops exactly one
          // rock.
          sw_level12_bossObject.setTriggerDropNewRock(false);
          
          bullets.add(new Bullet(bullets.size, new Sprite(lavaRockTexture), sw_level12_bossObject,
              true, Bullet.BulletType.LavaRock, 0, 0));
        }
      }
      
      // spawn smoke?
      if (sw_level12_bossObject.getSpawnSmoke()) {
        // Smoke appears at the boss's horizontal centre plus 30, and 60 below its top edge. A boss
        // at (100, 200) sized 200x300 gives (230, 440).
        explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)),
            sw_level12_bossObject.getX() + sw_level12_bossObject.getWidth() / 2 + 30,
            sw_level12_bossObject.getY() + sw_level12_bossObject.getHeight() - 60, 0, 0,
            explosionLargeAnimation, Explosion.ExplosionType.DemonBoss));
        
        sw_level12_bossObject.setSpawnSmoke(false);
      }
    }

    // render boss body?
    if ((sw_level12_spawnedBoss || sw_level12_bossExploding)
        && !sw_level12_endLevel) {
      // The tint is set before the invisibility check, and the reset below runs whether or not
      // anything was drawn.
      spriteBatch.setColor(1, sw_level12_bossObject.getRedValue(), sw_level12_bossObject.getRedValue(), 1);
      if (!sw_level12_bossObject.isInvisible()) {
        // boss sprite
        switch (sw_level12_bossObject.getCurrentAnimationSet()) {
          case WALK:
            spriteBatch.draw(sw_level12_bossObject.getWalkingAnimation().getKeyFrame(sw_level12_bossObject.getDeltaAnimation()),
                sw_level12_bossObject.getX(), sw_level12_bossObject.getY());
            break;
          case STOMP:
            spriteBatch.draw(sw_level12_bossObject.getStompAnimation().getKeyFrame(sw_level12_bossObject.getDeltaAnimation()),
                sw_level12_bossObject.getX(), sw_level12_bossObject.getY());
            break;
          case FIREBREATH:
            spriteBatch.draw(sw_level12_bossObject.getFireBreathAnimation().getKeyFrame(sw_level12_bossObject.getDeltaAnimation()),
                sw_level12_bossObject.getX(), sw_level12_bossObject.getY());
            break;
          default:
            break;
        }
      }
      spriteBatch.setColor(1, 1, 1, 1);
    }
  }

  /**
   * Draws the level 17 boss body only in the first phase, before the second phase or the second
   * explosion starts and before the level ends.
   */
  private void renderBoss4Bottom() {
    // render boss?
    if ((sw_level17_spawnedBoss || sw_level17_bossExploding)
        && !sw_level17_bossPhase2Setup && !sw_level17_bossPhase2Active
        && !sw_level17_bossExploding2 && !sw_level17_endLevel) {

      // Values below 0 are clamped to 0, and nothing caps values above 1. Alpha equals the grey
      // level, so 0.5 draws the body at half brightness and half opacity.
      float bossColorValue = sw_level17_bossColorValue;
      if (bossColorValue < 0) bossColorValue = 0;
      if (bossColorValue != 1) {
        spriteBatch.setColor(bossColorValue, bossColorValue, bossColorValue, bossColorValue);
      }
      spriteBatch.draw(sw_level17_bossObject.getAlienBossBodySprite(),
          sw_level17_bossObject.getAlienBossBodySprite().getX(),
          sw_level17_bossObject.getAlienBossBodySprite().getY());
      spriteBatch.setColor(1, 1, 1, 1);
    }
  }
}
