package org.sytevik.screens;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Roach;
import org.sytevik.actors.enemies.RoachMini;
import org.sytevik.actors.enemies.Slime;
import org.sytevik.global.SoundFX;

public class GameScreen implements Screen, InputProcessor {

	private float offsetRadius;

	// ENEMY RELATED
	private Array<Enemy> zombies;
	private Array<Enemy> deadErraticZombies;

	// LIBGDX SPRITES AND INFO
	private Array<Bullet> bullets;
	public static TextureAtlas atlas;

	// LEVEL RELATED
	public static TiledMapTileLayer objectLayer;
	public static int currentLevel;

	// HUD
	private TextureRegion handgunIconTexture;
	private TextureRegion doubleHandgunIconTexture;
	private TextureRegion machinegunIconTexture;
	private TextureRegion shotgunIconTexture;
	private TextureRegion grenadeLauncherIconTexture;
	private TextureRegion laserGunIconTexture;
	private TextureRegion flameThrowerIconTexture;
	private TextureRegion laserCannonIconTexture;
	private TextureRegion chainsawIconTexture;

	//Enemy Animations
	public static Animation<TextureRegion> roachMiniAnimation;

	//HUD Variables
	int[] hudammo = new int[2];

	//Laser Cannon timing
	float laserCannonDelta = 1f;

	private void spawnErraticZombies(){
		for(Enemy z:deadErraticZombies){
			if(z instanceof Roach){
				for(int zz=0;zz<4;zz++){
					// Each dead Roach splits into four RoachMini at its last position;
					// zombies.size grows with every add, so the four get consecutive ids.
					zombies.add(new RoachMini(zombies.size,new Sprite(roachMiniAnimation.getKeyFrame(0f)), Player.getPlayers(), new Vector2(z.getX(),z.getY()), Enemy.EnemyType.RoachMini,objectLayer));
				}
			} else if(z instanceof Slime && ((Slime)(z)).isMiniSlime() == false){
				//Create Bullets for Slime
				String slimeBulletString="EnemyBulletGreen";
				// Levels 9 to 12 use the "EnemyBullet" region in place of the green one.
				if(currentLevel==9 || currentLevel==10 || currentLevel==11 || currentLevel==12){
					slimeBulletString="EnemyBullet";
				}
				// A full-size Slime releases six bullets, and b (0 to 5) tells each one its index
				// in the burst.
				for(int b=0;b<6;b++){
					bullets.add(new Bullet(bullets.size,new Sprite(atlas.findRegion(slimeBulletString)),z,true,Bullet.BulletType.Slime,b,bullets.size));
				}
			}
		}
		// Replacing the list after the pass means each dead enemy spawns its offspring only once.
		deadErraticZombies=new Array<Enemy>();
	}
	/**
	 * deltaWeapon is a per-player cooldown timer: a shot fires on the frame it is exactly 0, it
	 * grows by delta each frame, and it snaps back to 0 once the weapon's interval is reached. A
	 * 0.25 s Handgun interval allows about four shots a second.
	 */
	private void shootCooldown(float delta) {
		for (Player player : Player.getPlayers()) {
			if (player.isActive()) {
				if (player.isShootingGun()) {
					// Every weapon except the Laser Cannon fires at the start of its cooldown
					if ((player.getDeltaWeapon() == 0.0f && player.getWeaponLeft() != Player.Weapon.LaserCannon )){
						shootBullet(player,delta);
					}
					if (player.getWeaponLeft() != Player.Weapon.LaserCannon) {
						if(player.isShootingLaserCannon() == false || 
								(player.isShootingLaserCannon() == true && player.getDeltaWeapon() >= laserCannonDelta)){
							player.setShootingLaserCannon(false);
						}
						player.setDeltaWeapon(player.getDeltaWeapon()
								+ delta);
					}
					if (player.getWeaponLeft() == Player.Weapon.Handgun) {
						if (player.getDeltaWeapon() >= 0.25f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.Shotgun) {
						if (player.getDeltaWeapon() >= 0.35f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.Machinegun) {
						if (player.getDeltaWeapon() >= 0.1f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.GrenadeLauncher) {
						if (player.getDeltaWeapon() >= 0.3f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.LaserPistol) {
						if (player.getDeltaWeapon() >= 0.2f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.Flamethrower) {
						if(player.getDeltaFlameThrowerSFX() == 0.0f){
							SoundFX.playFlameThrower();
						}
						// Replay the flamethrower sound every 0.25 s while firing
						player.setDeltaFlameThrowerSFX(player.getDeltaFlameThrowerSFX()+delta);
						if(player.getDeltaFlameThrowerSFX() >= 0.25f){
							player.setDeltaFlameThrowerSFX(0f);
						}
						if (player.getDeltaWeapon() >= 0.05f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.LaserCannon) {
						// Laser Cannon cycle with laserCannonDelta = 1: charge sound from 0.1 to
						// 0.35 s, radius 3 after 0.65 s, one shot at 0.6 s, and a reset at 1.0 s.
						if (player.getDeltaWeapon() == 0) {
							SoundFX.setChargingLaser(false);
							player.initLaserChargeEffect();
						}
						player.setDeltaWeapon(player.getDeltaWeapon() + delta);
						
						if(player.getDeltaWeapon() >= 0.1f && player.getDeltaWeapon() <= 0.35f){
							SoundFX.playChargeLaser();
							SoundFX.setChargingLaser(true);
							offsetRadius=2f;
						}
						if(player.getDeltaWeapon() > laserCannonDelta-0.35f){
							offsetRadius=3f;
						}
						if(player.getDeltaWeapon() > laserCannonDelta+0.6f){
							player.setAnimateGunFlash(true);
						}
						if (player.getDeltaWeapon() >= laserCannonDelta-0.4f){
							// isShootingLaserCannon stays true from 0.6 s to the reset, so only
							// one shot fires per cycle.
							if(player.isShootingLaserCannon() == false){
								//to avoid spawning more than one LaserCannon objects
								shootBullet(player,delta);
							}
							player.setShootingLaserCannon(true);
						}
						if (player.getDeltaWeapon() >= laserCannonDelta) {
							player.setDeltaWeapon(0.0f);
							player.setShootingLaserCannon(false);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.Chainsaw) {
						// -1 means no chainsaw run is in progress; the start records shotsHit as a
						// baseline and counts the run as one shot fired.
						if(player.getEnemiesHitSinceStartedChainsaw() == -1){
							player.setEnemiesHitSinceStartedChainsaw(player.getShotsHit());
							player.setShotsFired(player.getShotsFired()+1);
						}
						// The rev sound restarts after every 6.2 s of continuous cutting.
						if(player.getShootingDuration() > 6.2f){
							player.setShootingDuration(0.0f);
						}
						if(player.getShootingDuration() == 0.0f){
							player.playChainsawRev();
						}
						player.setShootingDuration(player.getShootingDuration()+delta);
						if (player.getDeltaWeapon() >= 0.1f) {
							player.setDeltaWeapon(0.0f);
						}
					}
					// Switching off the chainsaw while firing ends the run and settles its hit
					// rate.
					if(player.getEnemiesHitSinceStartedChainsaw() != -1 && player.getWeaponLeft() != Player.Weapon.Chainsaw){
						player.calculateChainsawHitRate();
					}
					if(player.getWeaponLeft() != Player.Weapon.Chainsaw){
						player.stopChainsawRev();
					}
					if(player.getWeaponLeft() != Player.Weapon.LaserCannon && player.isShootingLaserCannon() && player.getDeltaWeapon() >= laserCannonDelta){
						player.setShootingLaserCannon(false);
					}
				} else {
					// A timer that is mid-cycle keeps running after release, so tapping the
					// trigger cannot beat the weapon's interval.
					if (player.getDeltaWeapon() > 0.0f) {
						player.setDeltaWeapon(player.getDeltaWeapon() + delta);
					}
					
					if(player.getWeaponLeft() == Player.Weapon.LaserCannon){
						// A released Laser Cannon resets its timer unless a shot is still running,
						// and that shot finishes its cycle first.
						if(player.isShootingLaserCannon() == false || 
								(player.isShootingLaserCannon() == true && player.getDeltaWeapon() >= laserCannonDelta)){
							player.setShootingLaserCannon(false);
							player.setDeltaWeapon(0.0f);
						}
					} else {
						if(player.isShootingLaserCannon() == true && player.getDeltaWeapon() >= laserCannonDelta){
							player.setShootingLaserCannon(false);
						}
					}
							
					if(player.getEnemiesHitSinceStartedChainsaw()!= -1){
						player.calculateChainsawHitRate();
					}
					if(player.getShootingDuration() > 0){
						player.stopChainsawRev();
						player.setShootingDuration(0f);
					}
					if(player.getWeaponLeft() == Player.Weapon.Flamethrower){
						player.setDeltaFlameThrowerSFX(0f);
					}
				}
			}
		}
	}
	
	/**
	 * Both hudammo slots are cleared and only slot whichplayer (0 or 1) is filled; the result is
	 * null for an unlisted weapon.
	 */
	private TextureRegion getWeaponIconTexture(Player player,int whichplayer){
		TextureRegion weaponHeld=null;
		hudammo[0]=0;
		hudammo[1]=0;
		if (player
				.getWeaponLeft() == Player.Weapon.Handgun) {
				hudammo[whichplayer]=player.getAmmo(Player.Weapon.Handgun);
			// Spare Handgun ammo shows the double-handgun icon.
			if (player.getAmmo(Player.Weapon.Handgun) > 0) {
				weaponHeld = doubleHandgunIconTexture;
			} else {
				weaponHeld = handgunIconTexture;
			}
		} else if (player
				.getWeaponLeft() == Player.Weapon.Shotgun) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.Shotgun);
			weaponHeld = shotgunIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.Machinegun) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.Machinegun);
			weaponHeld = machinegunIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.GrenadeLauncher) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.GrenadeLauncher);
			weaponHeld = grenadeLauncherIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.LaserPistol) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.LaserPistol);
			weaponHeld = laserGunIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.Flamethrower) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.Flamethrower);
			weaponHeld = flameThrowerIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.LaserCannon) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.LaserCannon);
			weaponHeld = laserCannonIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.Chainsaw) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.Chainsaw);
			weaponHeld = chainsawIconTexture;
		}
		return weaponHeld;
	}
}
