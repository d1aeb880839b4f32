package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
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
 * Boss enemy driven by a phase value. Phase 0 drifts left dropping bombs, 1 chases a player, 2
 * drifts right without bombs, and 3 patrols edge to edge. Phase 3 takes over once no turret is
 * alive or health is at or below 30%.
 */
public class ZombieTankHead extends Enemy {

	private boolean makeShotExplosion;
	private float bossXmovement;  //horizontal movement of the boss in the last update
	private float bossYoriginal;

	private int phase; //int = (0-3)
	private float deltaPhaseTimer;

	private boolean summonNewZombies;
	private int turretsAlive;
	private int finalPhaseDirection;

	public ZombieTankHead(int enemyID, Sprite sprite, EnemyType spawnEnemyType, int xPos, int yPos, boolean spawning) {
		super(enemyID, sprite, spawnEnemyType, xPos, yPos);

		//Rectangle for the bullets + player rectangle
		setRect(new Rectangle(getX(),
				getY() + (sprite.getHeight() * 0.33f),
				sprite.getWidth(),
				sprite.getHeight() * 0.66f));
		// Matches the hit rectangle's offset above the sprite's bottom, which starts a third of
		// the way up.
		rectCenterCorrection = (int) (sprite.getHeight() * 0.33f);

		setHitBoxesExtra(new Rectangle[] {
				new Rectangle(getX() + (getWidth() / 2f) - 82f + 30f, getY() + (getHeight() / 2f) - 50f, 82f + 60f, 62f * 2f)
		});

		if(spawning){
			currentState = State.Spawning;
		}

		//Set up the zombie's parameters
		maxhp = 150;
		hp = maxhp;
		pointsWorth = 5000; //will earn you a lot of points
		speed = 75;
		deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f; //anywhere from 0.5 to 1.4 seconds
		setRotation(0f);
		stationary = true;
		shootTimerStartShooting = 1.1f;
		appearsOverBoss = true;
		isABoss = true;
		deltaPhaseTimer = 0f;
		summonNewZombies = false;
		turretsAlive = 2;
		finalPhaseDirection = -1;

		makeShotExplosion = false;
		bossXmovement = 0f;
		bossYoriginal = getY();

		phase = 0;
	}

	@Override
	public void update(float delta, Player[] players, Array<Bullet> bullets, 
			Array<TiledObject> tiledObjects, TiledMapTileLayer collisionLayer, 
			boolean arenaMode, boolean scrolling, 
			Array<Enemy> enemies, int currentLevel) {
		// The lower value applies only while both players are active and alive; in every other
		// case it is 1.
		if(Player.getPlayer(0).isActive() && Player.getPlayer(0).isAlive() && Player.getPlayer(1).isActive() && Player.getPlayer(1).isAlive()){
			damageResistance = 0.66f;
		} else {
			damageResistance = 1f;
		}

		switch(currentState){
		case Spawning:
			deltaSpawnAnimation += delta;
			if(deltaSpawnAnimation >= 1.0f){
				currentState = State.Alive;
			}
			break;
		case Alive:
			//flashing red dependent on how much health the enemy has left
			if(hp > maxhp * 0.6f){
				if(redValue < 1f){
					redValue += 4f * delta;
				}
				if(redValue > 1f){
					redValue = 1f;
				}
			} else if(hp <= maxhp * 0.6f && hp > maxhp * 0.3f){
				setFlashingRed(true);
				redValue += (delta * 1.25f); //slow flashing between 60% and 30% health
				if(redValue >= 1f){
					redValue = 0.2f;
				}
			} else if(hp <= maxhp * 0.3f){
				setFlashingRed(true);
				redValue += (delta * 3f); //fast flashing at 30% health or less
				if(redValue >= 1f){
					redValue = 0.2f;
				}
			}

			setColor(1,redValue,redValue,1);

			/* ----- ZOMBIETANKHEAD ANIMATION STATES -----*/
			if(this.getDeltaAnimation() < (this.getAnimationFrameRate() * this.getFrameCount())){
				this.setDeltaAnimation(this.getDeltaAnimation() + delta);
			} else {
				this.setDeltaAnimation(0f);
			}

			// Undoes the bomb-readying lift by 2 units per update, not scaled by delta, until the
			// original height is reached.
			if(getY() > bossYoriginal){
				setY(getY() - 2f);
			}

			//update the time after the boss has started
			deltaPhaseTimer += delta;
			//check if any turrets still exist to determine the phase
			turretsAlive = 0;
			// The loop stops at the first living turret, so turretsAlive ends as only 0 or 1. It
			// is not a full count.
			for(Enemy e : enemies){
				if(e instanceof ZombieTankTurret && e.isAlive()){
					turretsAlive++;
				}
				if(turretsAlive >= 1) break;
			}
			// Nothing in update moves the boss out of phase 3 once this sets it.
			if(turretsAlive <= 0 || hp <= maxhp * 0.3f){
				phase = 3; //no turrets left or low health
			}

			if(phase == 0){
				// A negative start threshold makes isShooting true right after each reset to 0.
				// The lift starts at 0.2 s and the bomb drops at 0.3 s (0.1 s and 0.2 s on HARD).
				shootTimerStartShooting = -0.1f;
				if(Global.GAME_MODE == GameMode.HARD){
					shootTimerStartShooting = -0.2f;
				}
				//ZOMBIETANKHEAD (START) - FIRST ENTRANCE
				deltaShootTimer += delta;
				if(deltaShootTimer >= shootTimerStartShooting){
					isShooting = true;
				} else {
					isShooting = false;
				}

				if(deltaShootTimer >= (shootTimerStartShooting + 0.3f)){
					//pseudo animation for readying the bomb before dropping it
					this.setY(getY() + 2f);
				}
				if(deltaShootTimer >= (shootTimerStartShooting + 0.4f)){
					makeShotExplosion = true;
					deltaShootTimer = 0f;
					SoundFX.playGrenadeExplosion();
					//FIRE THE BOSS BULLET
					bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBulletLarge")), this, true, BulletType.TankHead, 0, bullets.size));

				}

				//start moving the boss
				//yes, 5x the normal speed
				distance = (float) Math.sqrt( Math.pow((-100f - getX()), 2) + Math.pow((-100f - getY()), 2));
				// Horizontal speed is 0.4 * 75 * 5 = 150 units per second to the left. Y is left
				// unchanged.
				direction.set(-0.4f, 0f);
				bossXmovement = (direction.x * speed * 5f) * delta;
				setActorX(getX() + bossXmovement);
				setActorY(getY());

				if(arenaMode){
					keepInbounds();
				}

				// The width factor of 0 puts this threshold at the camera's left edge.
				if(getX() <= GameScreen.cameraRect.x + (GameScreen.cameraRect.width * 0f)){
					deltaPhaseTimer = 0f;
					phase = 1;
					// With a start of 1.6 the bomb drops at 2.0, so the first phase 1 bomb comes
					// 0.6 to 1.5 s after the switch.
					deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f;
					shootTimerStartShooting = 1.6f;
					summonNewZombies = true;
				}

			} else if(phase == 1){
				//ZOMBIETANKHEAD MAIN PARAMETERS - SECOND ENTRANCE
				//USE THE SAME PARAMETERS AS A NORMAL ZOMBIE ENEMY + start moving
				if(deltaGetNewAggro == 0) getPlayerAggro(players, collisionLayer, arenaMode);
				if(getPlayerAggrod() != null){
					deltaGetNewAggro += delta;
					if(deltaGetNewAggro >= 8f) deltaGetNewAggro = 0f; //RANDOM TARGETTING FOR ZOMBIES
					if(!playerAggrod.isActive() || !playerAggrod.isAlive() || playerAggrod.getGotHit()){
						deltaGetNewAggro = 0f;
					}
					if(playerAggrod.isAlive() && !playerAggrod.getGotHit()){
						//set direction normalized so there is a dynamic speed of zombies (direction vector)
						distance = (float) Math.sqrt( Math.pow((playerAggrod.getX() - getX()), 2) + Math.pow((playerAggrod.getY() - getY()), 2));
						// The unit vector is doubled, so horizontal speed reaches up to 2 * 75 =
						// 150 units per second. Only X is applied.
						direction.set((playerAggrod.getX() - getX()) / distance * 2f, (playerAggrod.getY() - getY()) / distance * 2f);
						bossXmovement = (direction.x * speed) * delta;
						setActorX(getX() + bossXmovement);
						setActorY(getY());

						if(arenaMode){
							keepInbounds();
						}
					}
				}


				deltaShootTimer += delta;
				if(deltaShootTimer >= shootTimerStartShooting){
					isShooting = true;
				} else {
					isShooting = false;
				}

				if(deltaShootTimer >= (shootTimerStartShooting + 0.3f)){
					//pseudo animation for readying the bomb before dropping it
					this.setY(getY() + 1f);
				}
				if(deltaShootTimer >= (shootTimerStartShooting + 0.4f)){
					makeShotExplosion = true;
					deltaShootTimer = rand.nextInt(2) / 2f + 0.5f;
					SoundFX.playGrenadeExplosion();
					//FIRE THE BOSS BULLET
					bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBulletLarge")), this, true, BulletType.TankHead, 0, bullets.size));
				}

				// Phase 1 lasts 10 s, measured from the reset at the left edge.
				if(deltaPhaseTimer >= 10f){
					phase = 2;
					deltaPhaseTimer = 0f;
				}

			} else if(phase == 2){
				//ZOMBIETANKHEAD (END) - THIRD ENTRANCE | SHOOTS NO BOMBS
				//yes, 5x the normal speed
				distance = (float) Math.sqrt( Math.pow((-100f - getX()), 2) + Math.pow((-100f - getY()), 2));
				// The boss moves right at 150 units per second. The shoot timer is not advanced,
				// so no bombs are dropped in this phase.
				direction.set(0.4f, 0f);
				bossXmovement = (direction.x * speed * 5f) * delta;
				setActorX(getX() + bossXmovement);
				setActorY(getY());

				if(arenaMode){
					keepInbounds();
				}

				// 0.91 of the camera width is the right turning point, the same one phase 3 uses.
				if(getX() >= GameScreen.cameraRect.x + (GameScreen.cameraRect.width * 0.91f)){
					deltaPhaseTimer = 0f;
					phase = 0;
					shootTimerStartShooting = 1.1f;
					deltaShootTimer = 0f;
				}
			} else if(phase == 3){
				//THIS PHASE IS FASTER LIKE PHASE 0 - first entrants of the boss
				//THIS PHASE HAS TANK TURRETS MISSING OR FINAL 30% HEALTH
				shootTimerStartShooting = -0.1f;
				if(Global.GAME_MODE == GameMode.HARD){
					shootTimerStartShooting = -0.2f;
				}
				deltaShootTimer += delta;
				if(deltaShootTimer >= shootTimerStartShooting){
					isShooting = true;
				} else {
					isShooting = false;
				}

				if(deltaShootTimer >= (shootTimerStartShooting + 0.3f)){
					//pseudo animation for readying the bomb before dropping it
					this.setY(getY() + 2f);
				}
				if(deltaShootTimer >= (shootTimerStartShooting + 0.4f)){
					makeShotExplosion = true;
					deltaShootTimer = 0f;
					SoundFX.playGrenadeExplosion();
					//FIRE THE BOSS BULLET
					bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBulletLarge")), this, true, BulletType.TankHead, 0, bullets.size));

				}

				//start moving the boss
				//yes, 5x the normal speed
				distance = (float) Math.sqrt( Math.pow((-100f - getX()), 2) + Math.pow((-100f - getY()), 2));
				// Speed is 0.5 * 75 * 5 = 187.5 units per second, faster than phases 0 and 2.
				// finalPhaseDirection gives the sign.
				direction.set(0.5f * finalPhaseDirection, 0f);
				bossXmovement = (direction.x * speed * 5f) * delta;
				setActorX(getX() + bossXmovement);
				setActorY(getY());

				if(arenaMode){
					keepInbounds();
				}

				// Direction flips only at the two edges. Reinforcements are requested at every
				// left turn, and at right turns unless the mode is EASY.
				if(finalPhaseDirection == -1 && getX() <= GameScreen.cameraRect.x + (GameScreen.cameraRect.width * 0f)){
					summonNewZombies = true;
					finalPhaseDirection = 1;
				} else if(finalPhaseDirection == 1 && getX() >= GameScreen.cameraRect.x + (GameScreen.cameraRect.width * 0.91f)){
					if(Global.GAME_MODE != GameMode.EASY) summonNewZombies = true;
					finalPhaseDirection = -1;
				}
			}

			//update extra hitboxes of the tank head, lock it to the sprite
			for(Rectangle r : getHitBoxesExtra()){
				// These offsets must stay identical to the ones in the constructor, or the extra
				// hitbox drifts off the sprite.
				r.x = getX() + (getWidth() / 2f) - 82f + 30f;
				r.y = getY() + (getHeight() / 2f) - 50f;
			}

			//Check if any bullets hit the enemy
			checkBulletCollision(bullets, tiledObjects, collisionLayer, delta);
			break;
		case Dead:
			// The score and the persisted kill counter sit inside this guard so they are not
			// repeated once the dead graphic has been set.
			if(!hasSetDeadGraphic && !isAlive()){
				if(!diedToDistance && playerThatKilledMe != null) playerThatKilledMe.addScore(pointsWorth);

				Global.prefsStats.putInteger("zombieTankBossKilled", Global.prefsStats.getInteger("zombieTankBossKilled", 0) + 1);
				Global.prefsStats.flush();

				setDeadTexture();
			}

			break;
		}
	}
	
	public int getPhase(){
		return phase;
	}
	
	public void setPhase(int phase){
		this.phase = phase;
	}
	
	/**
	 * update sets this on every bomb and never clears it, so the reader must reset it through the
	 * setter.
	 */
	public boolean getMakeShotExplosion(){
		return makeShotExplosion;
	}
	
	public void setMakeShotExplosion(boolean explode){
		makeShotExplosion = explode;
	}
	
	public float getBossXmovement(){
		return bossXmovement;
	}
	
	public float getOriginalY(){
		return bossYoriginal;
	}
	
	/**
	 * update only ever sets this to true. The consumer clears it through the setter.
	 */
	public boolean getSummonNewZombies(){
		return summonNewZombies;
	}
	
	public void setSummonNewZombies(boolean summonNewZombies){
		this.summonNewZombies = summonNewZombies;
	}

}
