/*
 * Base class for objects placed on the map: converts tile coordinates to pixels and holds the
 * flags that say whether the object blocks movement, bullets or laser traps. Its update overloads
 * only print a warning, so each subclass overrides the one whose arguments fit its role. die marks
 * the object dead and broken, stops it blocking movement, and picks the item it drops.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.Enemy;

public class TiledObject extends Actor
{
	public enum TileType
	{
		Block,
		MobSpawner,
		Tnt,
		Mine,
		Wall,
		Waypoint,
		SurprisePanel,
		HiddenMob,
		SurpriseMob,
		Car,
		Crate,
		Zapper,
		SlidingDoor,
		ButtonFloor,
		LabGlassTube,
		LaserTrap,
		ButtonIndicator,
		AlienSpaceship
	}
	
	// These are variables that can be used for all of the different objects.
	public TileType tileType;
	/**
	 * All blocking flags start false until a subclass or loader sets them.
	 */
	private boolean blocksMovement;
	private boolean blocksBullets;
	private boolean blocksOnlyPlayerMovement;
	private boolean blocksLaserTrap;
	boolean broken;
	boolean isMine;
	public boolean breakable;
	private boolean sendsPlayerDown;

	public TiledObject(int id, Sprite sprite, int x, int y)
	{
		super(id, sprite);
		
		// Tile coordinates to pixels (32 px tiles).
		setPosition(x * 32, y * 32);		
		
		// The collision rectangle starts at the sprite's full size; subclasses may shrink, move or
		// reset it.
		getRect().set(getX(), getY(), sprite.getWidth(), sprite.getHeight());
	}

	public void update()
	{
		// Do nothing.
		return;
	}
	
	// For explosives.
	public void update(float delta, Array<Bullet> bullets, ShapeRenderer shapeRenderer, Player[] players, Array<Enemy> zombies, SpriteBatch spriteBatch, Animation<TextureRegion> explosionAnimation, Array<TiledObject> tiledObjects, TiledMapTileLayer collisionLayer)
	{
		// Printed only when an object is updated through an overload its class does not override.
		System.out.println("OVERRIDE THIS TiledObject(0)!");
		return;
	}
	
	// For enemy spawners.
	public void update(float delta, Array<Enemy> zombies, float newSpawnTime, Vector2 playerPos)
	{
		System.out.println("OVERRIDE THIS TiledObject(1)!");
		return;
	}
	
	public void update(float delta, Array<Enemy> zombies, Player[] players, Array<Bullet> bullets, Array<TiledObject> tiledObjects, ShapeRenderer shapeRenderer, boolean cameraLocked)
	{
		System.out.println("OVERRIDE THIS TiledObject(3)!");
		return;
	}
	
	public void update(float delta, Array<TiledObject> tiledObjects, Array<Enemy> enemies, boolean surpriseMode)
	{
		System.out.println("OVERRIDE THIS TiledObject(4)!");
		return;
	}
	
	@Override
	protected void die()
	{
		currentState = State.Dead;
		// Only movement blocking is cleared here; blocksBullets keeps whatever value it had.
		setBlocksMovement(false);
		broken = true;
		itemToDrop = dropItem();
	}

	public boolean isExplosive()
	{
		return explodes;
	}

	public boolean isBroken()
	{
		return broken;
	}

	public boolean isBreakable()
	{
		return breakable;
	}
	
	public TileType getTileType()
	{
		return tileType;
	}

	/**
	 * Always false at this level, whatever the explodes flag holds.
	 */
	public boolean isExploding()
	{
		return false;
	}

	public boolean getBlocksMovement()
	{
		return blocksMovement;
	}

	public void setBlocksMovement(boolean blocksMovement)
	{
		this.blocksMovement = blocksMovement;
	}
	
	public boolean getBlocksBullets()
	{
		return blocksBullets;
	}
	
	public void setBlocksBullets(boolean blocksBullets)
	{
		this.blocksBullets = blocksBullets;
	}
	
	public boolean getSendsPlayerDown()
	{
		return sendsPlayerDown;
	}
	
	public void setSendsPlayerDown(boolean sendsPlayerDown)
	{
		this.sendsPlayerDown = sendsPlayerDown;
	}
	
	public boolean getBlocksOnlyPlayerMovement()
	{
		return blocksOnlyPlayerMovement;
	}
	
	public void setBlocksOnlyPlayerMovement(boolean blocksOnlyPlayerMovement)
	{
		this.blocksOnlyPlayerMovement = blocksOnlyPlayerMovement;
	}

	public void setBlocksLaserTrap(boolean b)
	{
		this.blocksLaserTrap = b;
	}
	
	public boolean getBlocksLaserTrap()
	{
		return blocksLaserTrap;
	}

}
