package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.Bullet.BulletType;
import org.sytevik.global.Global;
import org.sytevik.global.Global.GameMode;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

/**
 * Turret mounted on a ZombieTankHead. It follows the head's position and only fires while the boss
 * phase is 1, 2 or 3.
 */
public class ZombieTankTurret extends Enemy {

	int turretNumber;

	public ZombieTankTurret(int enemyID, Sprite sprite, EnemyType spawnEnemyType, int xPos, int yPos, boolean spawning, int turretNumber) {
		super(enemyID, sprite, spawnEnemyType, xPos, yPos);

		//Rectangle for the bullets + player rectangle
		setRect(new Rectangle(getX(),
				getY(),
				sprite.getWidth(),
				sprite.getHeight()));

		if(spawning){
			currentState = State.Spawning;
		}

		//Set up the zombie's parameters
		maxhp = 75;
		hp = maxhp;
		pointsWorth = 1500; //will earn you a lot of points
		speed = 0;
		deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f; //anywhere from 0.5 - 1.4 seconds
		deltaIndividualShotTimer = 0f;
		shotTimes = 0;
		setRotation(0f);
		stationary = true;
		explodes = true;
		usesFireExplosion = true;
		appearsOverBoss = true;
		isABoss = true;
		setOrigin(getOriginX(), getOriginY() + 5f);

		this.turretNumber = turretNumber;
	}

	/**
	 * A separate overload from Enemy's update. It needs the head position and phase passed in each
	 * frame.
	 */
	public void update(float delta, Player[] players, Array<Bullet> bullets, 
			Array<TiledObject> tiledObjects, TiledMapTileLayer collisionLayer, 
			boolean arenaMode, 
			Vector2 zombieTankHeadPosition, int bossPhase){

		switch(currentState){
		case Spawning:
			deltaSpawnAnimation += delta;
			if(deltaSpawnAnimation >= 1.0f){
				currentState = State.Alive;
			}
			break;
		case Alive:

			if(redValue < 1f){
				// This fades back to full colour at 12 per second, three times the head's rate.
				redValue += 4f * 3f * delta;
			}
			if(redValue > 1f){
				redValue = 1f;
			}
			setColor(1,getRedValue(),1,1);

			/* ----- ZOMBIETANK ANIMATION STATES -----*/
			if(this.getDeltaAnimation() < (this.getAnimationFrameRate() * this.getFrameCount())){
				this.setDeltaAnimation(this.getDeltaAnimation() + delta);
			} else {
				this.setDeltaAnimation(0f);
			}

			//keep the turret attached to the tank head
			if(turretNumber == 0){
				// Only turret numbers 0 and 1 have mount offsets; any other number is not
				// repositioned.
				setActorX(zombieTankHeadPosition.x - 39f);
				setActorY(zombieTankHeadPosition.y + 33f);
			} else if(turretNumber == 1){
				setActorX(zombieTankHeadPosition.x + 90f);
				setActorY(zombieTankHeadPosition.y + 28f);
			}

			// With two live active players, each turret targets the player whose index equals its
			// turretNumber.
			if(Player.getPlayer(0).isActive() && Player.getPlayer(1).isActive() && Player.getPlayer(0).isAlive() && Player.getPlayer(1).isAlive()){
				playerAggrod = Player.getPlayer(turretNumber);
			} else {
				getPlayerAggro(players, collisionLayer, arenaMode);
			}
			if(playerAggrod != null){
				rotateTowards(playerAggrod, 3000, 180f, 3f, delta);
			}

			//ZOMBIETANK MAIN PARAMETERS
			//turrets stay idle during boss phase 0
			if(bossPhase != 1 && bossPhase != 2 && bossPhase != 3){
				setDeltaAnimation(0f);
			} else {
				deltaShootTimer += delta;
				// A burst starts 1.5 s after the timer reset: 5 shots 0.06 s apart, roughly 0.3 s
				// in all, and then the timer restarts.
				if(deltaShootTimer >= 1.5f){
					isShooting = true;
				} else {
					isShooting = false;
				}

				//actually start shooting after a certain amount of time
				if(deltaShootTimer >= 1.5f){
					deltaIndividualShotTimer += delta;
					//fire every 0.06 seconds
					if(deltaIndividualShotTimer >= 0.06f){
						deltaIndividualShotTimer = 0f;
						SoundFX.playMachinegun(-1);
						//FIRE THE BOSS BULLET
						bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, BulletType.TankTurret, shotTimes, bullets.size));
						shotTimes++;
						//fire 5 bullets
						if(shotTimes >= 5){
							deltaShootTimer = 0f;
							shotTimes = 0;
						}
					}
				}
				//in easy or arcade mode the turrets are destroyed when the boss enters its final phase
				if((Global.GAME_MODE == GameMode.EASY || Global.ARCADE) && bossPhase == 3){
					die(true, null, tiledObjects);
				}
			}

			//Check if any bullets hit the enemy
			checkBulletCollision(bullets, tiledObjects, collisionLayer, delta);

			break;
		case Dead:
			if(!hasSetDeadGraphic && !isAlive()){
				if(!diedToDistance && playerThatKilledMe != null) playerThatKilledMe.addScore(pointsWorth);
				setDeadTexture();
			}

			//trigger the explosion if it has not happened yet
			if(explodes && !exploded){
				explode = true;
			}

			break;
		}
	}
}
