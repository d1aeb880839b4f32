/*
 * Defines a teleporting enemy that repeats one cycle: wait a random delay, vanish, reappear at a
 * new spot, charge for one second, throw a single spear, then start again. The constructor sets
 * the hidden time, health and points from the difficulty. update drives the cycle from the Alive
 * state with two timers: deltaActiveState for the vanish and reappear phase, and the inherited
 * deltaShootTimer for the throw. becomeInvisible, becomeVisible and resetActions move the shared
 * flags between phases, and resetActions follows every reappearance and every throw so each new
 * cycle starts from zero.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

public class Devil extends Enemy
{
	/**
	 * Seconds spent hidden after vanishing before a warp is tried.
	 */
	private float		  timeInvisible;
	private float		  deltaActiveState; //allow the AI to change actions periodically based on this state
	private float		  deltaRandomStartAction;
	private boolean		  disappeared;
	private float		  alphaValue;
	/**
	 * Warp target; the zero vector means no spot has been found yet, so a result of exactly (0,0)
	 * counts as a failure.
	 */
	private Vector2		  newPosition;
	/**
	 * True from a throw until 0.15 s into the next cycle, or until the Devil vanishes; it is
	 * exposed through getFiredBullet.
	 */
	private boolean 	  firedBullet;
	
	public Devil(int index, Sprite texture, EnemyType et, int positionX, int positionY, boolean spawnNow)
	{
		super(index, texture, et, positionX, positionY);
		setRect(new Rectangle(getX(), getY(), 40, 40));

		if (spawnNow)
			this.currentState = State.Spawning;

		this.deltaActiveState = 0;
		getNewRandomStartActionTime();
		this.disappeared = false;
		this.alphaValue = 1f;
		
		this.stationary = true;
		this.newPosition = new Vector2(0,0);
		this.firedBullet = false;
		this.spawnSmoke = false;
		
		// The 2.5 s default covers easy and any other mode; normal shortens it to 1.5 s and hard
		// to 0.5 s.
		timeInvisible = 2.5f;
		if (Global.GAME_MODE == Global.GameMode.NORMAL)
			timeInvisible = 1.5f;
		if (Global.GAME_MODE == Global.GameMode.HARD)
			timeInvisible = 0.5f;

		this.droplist.put(Drops.Nothing, 940);
		this.droplist.put(Drops.Cross, 50);
		this.droplist.put(Drops.CloakingDevice, 20);
		this.droplist.put(Drops.Points100, 50);
		this.droplist.put(Drops.Points1000, 25);
		this.droplist.put(Drops.ForceShield, 20);
		this.droplist.put(Drops.Handgun, 20);
		this.droplist.put(Drops.Shotgun, 20);
		this.droplist.put(Drops.Uzi, 20);
		this.droplist.put(Drops.Flamethrower, 35);
		this.droplist.put(Drops.Life, 3);

		this.hp = 20.0f;
		this.pointsWorth = 250;
		if (Global.GAME_MODE == Global.GameMode.EASY)
		{
			this.hp = 12.0f;
			this.pointsWorth = 800;
		}
		else if (Global.GAME_MODE == Global.GameMode.NORMAL)
		{
			this.hp = 16.0f;
			this.pointsWorth = 1000;
		}
		else if (Global.GAME_MODE == Global.GameMode.HARD)
		{
			this.hp = 20.0f;
			this.pointsWorth = 1200;
		}

		// The product is truncated to int, so a modifier of 0.5 gives 85.
		this.speed = (int)(170 * Global.UNIVERSAL_SPEED_MODIFIER);
		this.deltaShootTimer = 0f;
		this.animationFrameRate = 1f;
		this.animationFrameCount = 6;
		setOrigin(20, 20);
	}

	/**
	 * Draws the vanish delay from 1.0 to 3.0 s in 0.1 s steps, because nextInt(21) yields 0..20; a
	 * roll of 7 gives 1.7 s.
	 */
	private void getNewRandomStartActionTime()
	{
		this.deltaRandomStartAction = 1.0f + rand.nextInt(21) * 0.1f;
	}

	/**
	 * The disappeared flag stops this from running again on later frames until resetActions clears
	 * it.
	 */
	private void becomeInvisible()
	{
		SoundFX.playImpDeathPoof();
		this.setColor(1f, 1f, 1f, 0f);
		this.alphaValue = 0f;
		this.isInvisible = true;
		this.disappeared = true;
		this.firedBullet = false;
	}

	/**
	 * Setting isShooting sends the next Alive frames into the spear-charge branch instead of the
	 * vanish timer.
	 */
	private void becomeVisible()
	{
		SoundFX.playDevilAppear();
		this.setColor(1f, 1f, 1f, 1f);
		this.alphaValue = 1f;
		this.isInvisible = false;
		this.isShooting = true;
	}

	/**
	 * Also clears the warp target, so the next reappearance searches for a new spot.
	 */
	private void resetActions()
	{
		this.disappeared = false;
		this.deltaActiveState = 0f;
		getNewRandomStartActionTime();
		deltaSpawnAnimation = 0f;
		this.alphaValue = 1f;
		this.newPosition.set(0, 0);
	}
	
	@Override
	public void update(float dt, Player[] players, Array<Bullet> bullets, Array<TiledObject> tiledObjects, TiledMapTileLayer collisionLayer, boolean arenaMode, boolean mapScrolling, Array<Enemy> enemies, int currentMap)
	{
		switch (currentState)
		{
			case Spawning:
				spawning(dt);
				break;
			case Alive:
				setRedValues(dt, alphaValue);
				
				loopAnimation(dt);
				
				// The seen flag is latched the first time the hitbox overlaps the camera
				// rectangle.
				closeToPlayer = GameScreen.cameraRect.overlaps(getRect());
				
				if (!getSeenPlayer())
				{
					if (closeToPlayer)
						setSeenPlayer(true);
				}
				
				determineAggroPrereqs(players, collisionLayer, arenaMode);

				if (playersAlive && !playersBothGotHit)
				{
					if (getSeenPlayer())
					{
						//determine LoS before allowing the Devil to shoot
						determineLoS(players, collisionLayer);

						if (isPlayerInLoS || movesRandomly || (getSeenPlayer() && playerAggrod != null))
						{
							if (!isShooting)
							{
								deltaActiveState += dt;
								
								if (firedBullet && deltaActiveState >= 0.15f)
									firedBullet = false;

								//check if beginning to disappear
								if (deltaActiveState >= deltaRandomStartAction && !disappeared)
								{
									becomeInvisible();
									spawnSmoke = true;
								}

								//appear in new location
								if (disappeared && (deltaActiveState - deltaRandomStartAction) >= timeInvisible)
								{
									//set character to become visible, show spawning animation, then begin shooting
									if (newPosition == null || (newPosition.x == 0 && newPosition.y == 0))
									{
										newPosition = warpToNewPosition(collisionLayer, players, false, 128f, tiledObjects);

										// A failed search pulls the timer back 1 s, so the appear
										// check stays false and the next attempt comes about a
										// second later instead of on every frame.
										if (newPosition == null || (newPosition.x == 0 && newPosition.y == 0)) //failed
											deltaActiveState -= 1f;
									}

									if (newPosition != null && (newPosition.x != 0 || newPosition.y != 0)) //succeeded
									{
										setActorX(newPosition.x);
										setActorY(newPosition.y);
										becomeVisible();
										// Re-entering Spawning plays the spawn sequence before the
										// Alive logic resumes.
										currentState = State.Spawning;
										resetActions();
									}
								}
							}
							else
							{
								//play attack anim for about one second
								if (deltaShootTimer == 0)
									SoundFX.playDevilSpearCharge();
								
								// The charge sound plays only on the first frame, while the timer
								// is still exactly zero. At 1.0 s the spear is thrown and the
								// timer returns to zero.
								deltaShootTimer += dt;
								if (deltaShootTimer >= 1.0f)
								{
									SoundFX.playDevilSpearThrow();
									
									bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("Devil_Bullet")), this, true, Bullet.BulletType.Devil, 0, bullets.size));
									firedBullet = true;
									deltaShootTimer = 0;
									isShooting = false;
									// Starts a fresh random delay, during whose first 0.15 s
									// firedBullet stays true.
									resetActions();
								}
							}
							
							checkBulletCollision(bullets, tiledObjects, collisionLayer, dt);
						}
					}
				}
				
				// Turning toward the aggro target happens on every Alive frame, even without line
				// of sight or while hidden.
				if (getSeenPlayer() && playerAggrod != null)
					rotateTowards(playerAggrod, 3800, 0f, 3f, dt);

				break;
			case Dead:
				// Points go to the recorded killer unless the death came from distance; if no
				// killer is recorded, nothing is added.
				if (!hasSetDeadGraphic && !isAlive())
				{
					if (!diedToDistance)
					{
						if (playerThatKilledMe != null)
							playerThatKilledMe.addScore(pointsWorth);
					}
					setDeadTexture();
				}
				break;
			default:
				break;
		}
	}

	public float getDeltaActiveState()
	{
		return deltaActiveState;
	}
	
	public boolean getFiredBullet()
	{
		return firedBullet;
	}
}
