/*
 * Gives map tiles hit points and a broken state, checked each frame from update while the tile
 * overlaps the camera rectangle. Mines are set off by touch from active players past their
 * invulnerability or from enemies that are not mine-immune, and every other tile takes damage from
 * bullets in checkIfHit. Both paths end in breakSelf, which records the killing player and
 * projectile, marks the tile broken and stops it blocking movement. While currentState is not
 * Alive and exploded is false, spawnExplosion is called. redValue drops to 0.25 on a non-fatal hit
 * and climbs back to 1.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.Random;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.BulletChainsaw;
import org.sytevik.actors.bullets.BulletLaserCannon;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;

public class Breakable extends Block
{
	/**
	 * Explosions already spawned by doExplosions, capped at maxExplosions.
	 */
	protected int explosions;
	protected int maxExplosions;
	/**
	 * Set by breakSelf only for tiles that explode, and returned by isExploding here.
	 */
	protected boolean exploding;
	protected float explosionTime;
	/**
	 * Time gathered toward the next explosion, with the remainder kept after each one.
	 */
	protected float deltaExplosion;
	/**
	 * Player credited with breaking the tile, or null when an enemy set off a mine or the shooter
	 * was not a Player.
	 */
	Player playerThatKilledMe;
	
	public Breakable(int id, Sprite s, int x, int y)
	{
		// Breakables block bullets and movement but not laser traps, and send the player down.
		super(id, s, x, y, true, false, false);

		this.broken = false;
		this.breakable = true;
		this.stationary = true;
		this.isMine = false;
		// x and y are tile indices, and the sprite is centred in its 32-pixel tile, for example
		// tile 3 with a 20-pixel sprite gives 96 + 16 - 10 = 102.
		this.setX( (x * 32) + ((16) - (this.sprite.getWidth() / 2)));
		this.setY( (y * 32) + ((16) - (this.sprite.getHeight() / 2)));
		// The hitbox matches the sprite size at the centred position, so it must come after setX
		// and setY.
		this.setRect(new Rectangle(getX(), getY(), this.sprite.getWidth(), this.sprite.getHeight()));
	}
	
	@Override
	public void update(float delt, Array<Bullet> bullets, ShapeRenderer sR, Player[] players, Array<Enemy> zombies, SpriteBatch sb, Animation<TextureRegion> eA, Array<TiledObject> tiledObjects, TiledMapTileLayer collisionLayer)
	{
		if (currentState == Actor.State.Alive)
		{
			// redValue recovers at 12 per second, so after a hit sets it to 0.25 it reaches 1 in
			// about 0.0625 seconds, and the second check clamps any overshoot.
			if (redValue < 1f)
			{
				redValue += (4f * 3) * delt;
			}
			if (redValue > 1f)
			{
				redValue = 1f;
			}
		}
		// Off-camera tiles skip every touch and hit check.
		if (getRect().overlaps(GameScreen.cameraRect))
		{
			if (tileType == TileType.Mine)
			{
				deltaAnimation+= delt;
				for (Player p : players)
				{
					if (p.isActive())
					{
						checkIfTouched(delt, p, zombies, tiledObjects);
					}
				}
			}
			else
			{
				checkIfHit(delt, bullets, collisionLayer);
			}
		}
	}
	
	/**
	 * A player touch counts only once invulnerability is 0 or less. The enemy loop stops at the
	 * first live, non-immune enemy inside the rect, and that enemy takes 5 damage with this tile
	 * as source. Both a player and an enemy can set it off in one call.
	 */
	protected void checkIfTouched(float delt, Player p, Array<Enemy> zombies, Array<TiledObject> tiledObjects) 
	{
		if (currentState == Actor.State.Alive)
		{
			//Legacy Ass Code
			if (getRect().overlaps(p.getRect()))
			{
				if (p.getInvulnerable() <= 0f)
				{
					explode();
					breakSelf(p, null);
				}
			}
			
			for (Enemy z : zombies)
			{
				if (!z.isMineImmune())
				{
					if (z.isAlive())
					{
						if (getRect().overlaps(z.getRect()))
						{
							explode();
							breakSelf(null, null);
							z.getHit(this, tiledObjects, 5f, this, delt);
							break;
						}
					}
				}
			}
		}
		else
		{
			// Runs on every call until exploded becomes true.
			if (!exploded)
			{
				spawnExplosion();
			}
		}
	}

	/**
	 * At most one bullet damages the tile per call, since each hit ends in break. At 0 hp or less
	 * the tile breaks, otherwise redValue drops to 0.25, and kill credit goes to the shooter only
	 * when it is a Player.
	 */
	protected void checkIfHit(float delt, Array<Bullet> bullets, TiledMapTileLayer layer)
	{
		if (currentState == Actor.State.Alive)
		{
			if (GameScreen.cameraRect.overlaps(getRect()))
			{
				for (Bullet b : bullets)
				{
					//Make sure bullets not shot by player don't affect Mob Spawners
					if (b.isHarmfulToPlayer() && tileType == TileType.MobSpawner)
					{
						continue;
					}
					
					//Holy cross bullets only affect Mob Spawners
					if (b.getBulletType() == Bullet.BulletType.HolyCross && !(this instanceof MobSpawner))
					{
						continue;
					}
					
					// A flying grenade hits by its current bounds and is then exploded, while a
					// grenade that is no longer alive still damages during the first 75% of its
					// explosion time.
					if (b.getBulletType() == Bullet.BulletType.GrenadeLauncher)
					{
						if (b.isAlive())
						{
							Rectangle hitBox = new Rectangle(b.getX(), b.getY(), b.getWidth(), b.getHeight());

							if (getRect().overlaps(hitBox))
							{
								Player pTshot = null;
								if (b.getActorWhoShotBullet() instanceof Player)
								{
									pTshot = (Player)b.getActorWhoShotBullet();
								}

								getHit(b, new Array<TiledObject>(), b.getDamageDone(), pTshot, delt);

								if (hp <= 0)
								{
									breakSelf(pTshot, b);
								}
								else
								{
									redValue = 0.25f;
								}
								b.explode();
								break;
							}

						}
						else
						{
							// With a max explosion time of 0.4, damage applies while the exploding
							// time is below 0.3.
							if (b.getExplodingTime() < b.getMaxExplosionTime() * .75f)
							{
								Rectangle hitBox = new Rectangle(b.getX(), b.getY(), b.getWidth(), b.getHeight());

								// A grenade already held in getBeenHitBy is skipped here.
								if (getRect().overlaps(hitBox) && !getBeenHitBy().contains(b, true))					
								{

									Player pTshot = null;
									if (b.getActorWhoShotBullet() instanceof Player)
									{
										pTshot = (Player)b.getActorWhoShotBullet();
									}

									getHit(b, new Array<TiledObject>(), b.getDamageDone(), pTshot, delt);

									if (hp <= 0)
									{
										breakSelf(pTshot, b);
									}
									else
									{
										redValue = 0.25f;
									}
									break;
								}
							}
						}
					}
					else
					{
						if (b.isAlive() && getRect().overlaps(b.getRect()))
						{
							Player pTshot = null;
							if (b.getActorWhoShotBullet() instanceof Player)
							{
								pTshot = (Player)b.getActorWhoShotBullet();
							}
							
							// Alien spaceships ignore bullets that harm the player, and continue
							// moves on to the next bullet instead of ending the loop.
							if (this instanceof AlienSpaceship)
							{
								if (b.isHarmfulToPlayer())
								{
									continue;
								}
							}
							
							getHit(b, new Array<TiledObject>(), b.getDamageDone(), pTshot, delt);

							if (hp <= 0)
							{
								breakSelf(pTshot, b);
							}
							else
							{
								redValue = 0.25f;
								
								if (isMetal())
								{
									SoundFX.playTink();
								}
							}
							break;
						}
						else if (b instanceof BulletLaserCannon || b instanceof BulletChainsaw)
						{
							if (b.isAlive() && Intersector.overlapConvexPolygons(b.getHitBoxPolyRect(), getRectPolygon()))
							{

								Player pTshot = null;
								if (b.getActorWhoShotBullet() instanceof Player)
								{
									pTshot = (Player)b.getActorWhoShotBullet();
								}

								float damage = b.getDamageDone();
								
								// The chainsaw always does 1.5 damage per call, whatever its own
								// damage value.
								if (b instanceof BulletChainsaw)
								{
									damage = 1.5f;
								}
								getHit(b, new Array<TiledObject>(), damage, pTshot, delt);

								if (hp <= 0)
								{
									breakSelf(pTshot, b);
								}
								else
								{
									redValue = 0.25f;
									
									if (isMetal())
									{

										SoundFX.playTink();
									}
								}
								break;
							}
						}
					}
				}

			}
		}
		else
		{
			//Draw Explosion
			if (GameScreen.cameraRect.overlaps(getRect()))
			{
				// Dead tiles spawn their explosion only while on camera.
				if (exploded == false)
				{
					spawnExplosion();
				}
			}
		}
	}
	
	/**
	 * Spawns at most one explosion per call, up to maxExplosions, and subtracting explosionTime
	 * keeps leftover time. For example, with 0.05 and frames of 0.03, the third call spawns and
	 * leaves 0.01, and the spawning call adds no delta.
	 */
	private void doExplosions(float delta, ShapeRenderer sR, Player p)
	{
		
		if (explodes)
		{
			if (explosions < maxExplosions)
			{
				if (deltaExplosion >= explosionTime)
				{
					deltaExplosion -= explosionTime;
					explosions++;
					spawnExplosion(sR, new Vector2(p.getX(), p.getY()));
				}
				else
				{
					deltaExplosion += delta;
				}
			}
		}
		
	}

	/**
	 * exploding is set only for tiles that explode, and only crates play the box sound.
	 */
	void breakSelf(Player p, ThrowableProjectile b)
	{
		this.playerThatKilledMe = p;
		this.bulletThatKilledMe = b;
		if (explodes)
		{
			exploding = true;
		}
		if (this instanceof Crate)
		{
			SoundFX.playBoxExplode();
		}
		this.broken = true;
		this.setBlocksMovement(false);
	}
	
	@Override
	public boolean isExploding()
	{
		return exploding;
	}
	
	public void spawnExplosion(ShapeRenderer sR, Vector2 playerPos)
	{
		// Uses a circle radius of 25.
		spawnExplosion(sR, 25, playerPos);
	}
	
	public void spawnExplosion(ShapeRenderer sR, int explosionSize, Vector2 playerPos)
	{

		int offSetRange = 40;
		// Converts the tile centre to screen space on the basis that the player sits at screen
		// centre: centre plus half the screen size minus the player position.
		Vector3 explodePosition = new Vector3(getX() + (sprite.getWidth() / 2) + ((Gdx.graphics.getWidth()/2 - playerPos.x)), getY() + (sprite.getHeight() / 2) + ((Gdx.graphics.getHeight()/2 - playerPos.y)), 0);
		Random rand = new Random();

		// nextInt(80) - 40 gives an offset from -40 to 39 on each axis.
		int randX = rand.nextInt(offSetRange * 2) - offSetRange;
		int randY = rand.nextInt(offSetRange * 2) - offSetRange;

		explodePosition.set(explodePosition.x + randX, explodePosition.y + randY, 0);
		// The method opens its own begin and end pair, so the renderer must not already be
		// drawing.
		sR.begin(ShapeRenderer.ShapeType.Filled);
		sR.setColor(Color.WHITE);
		sR.circle(explodePosition.x, explodePosition.y, explosionSize);
		sR.end();
		SoundFX.playExplosion();
	}

	public Player getPlayerThatKilledMe() 
	{
		return playerThatKilledMe;
	}
}
