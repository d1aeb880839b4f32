/*
 * Holds a hidden enemy of a chosen type that appears once its tile is inside the camera view while
 * no active player stands near it. spawnMob checks visibility and player distance, adds the
 * matching enemy to the shared enemy list, and plays a spawn sound for most types. It then kills
 * this tile, so later calls spawn nothing more.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.enemies.Alien;
import org.sytevik.actors.enemies.Devil;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Hoverbot;
import org.sytevik.actors.enemies.Imp;
import org.sytevik.actors.enemies.Minebot;
import org.sytevik.actors.enemies.Roach;
import org.sytevik.actors.enemies.SuperZombie;
import org.sytevik.actors.enemies.Zombie;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;

public class SurpriseMob extends TiledObject
{
	private Enemy.EnemyType mobType;
	
	public SurpriseMob(int id, Sprite sprite, int x, int y, Enemy.EnemyType type)
	{
		super(id, sprite, x, y);
		
		this.tileType = TileType.SurpriseMob;
		this.mobType = type;
	}
	
	public void spawnMob(Array<Enemy> zombies)
	{
		// Check if this surprise mob is on the camera or too close to players.
		boolean closeToPlayer = GameScreen.cameraRect.overlaps(getRect());
		boolean tooCloseToPlayer = false;
		
		// Stops at the first active player closer than 128 pixels; with no active players,
		// spawning is not blocked. Example: a tile at pixel (96,128) and a player at (96,200) are
		// 72 apart, so nothing spawns this frame.
		for (Player player : Player.getPlayers())
		{
			if (player.isActive())
			{
				tooCloseToPlayer = getDistanceSlow(new Vector2(getX(), getY()), new Vector2(player.getX(), player.getY())) < 128f;
				if (tooCloseToPlayer)
				{
					break;
				}
			}
		}
		
		if (currentState == Actor.State.Alive && closeToPlayer && !tooCloseToPlayer)
		{
			// Spawn an enemy.
			switch (mobType)
			{
				case Zombie:
					SoundFX.playZombieSpawn();
					zombies.add(new Zombie(zombies.size, new Sprite(GameScreen.zombieNormalAnimation.getKeyFrame(0)), mobType, (int) getX(), (int) getY(), true, false));
					break;
				case SuperZombie:
					SoundFX.playZombieSpawn();
					zombies.add(new SuperZombie(zombies.size, new Sprite(GameScreen.zombieSuperAnimation.getKeyFrame(0)), mobType, (int) getX(), (int) getY()));
					break;
				case Imp:
					zombies.add(new Imp(zombies.size, new Sprite(GameScreen.impAnimation.getKeyFrame(0)), mobType, (int) getX(), (int) getY()));
					break;
				case Roach:
					SoundFX.playZombieSpawn();
					zombies.add(new Roach(zombies.size, new Sprite(GameScreen.roachAnimation.getKeyFrame(0)), mobType, (int) getX(), (int) getY()));
					break;
				case Hover1:
					SoundFX.playWarpIn();
					zombies.add(new Hoverbot(zombies.size, new Sprite(GameScreen.hoverbotAnimation.getKeyFrame(0)), mobType, (int) getX(), (int) getY(), true));
					break;
				case Alien1:
					SoundFX.playWarpIn();
					zombies.add(new Alien(zombies.size, new Sprite(GameScreen.alienAnimation.getKeyFrame(0)), mobType, (int) getX(), (int) getY(), true));
					break;
				case Minebot1:
					SoundFX.playWarpIn();
					zombies.add(new Minebot(zombies.size, new Sprite(GameScreen.minebotAnimation.getKeyFrame(0)), mobType, (int) getX(), (int) getY(), true, false));
					break;
				case Devil:
					SoundFX.playWarning();
					zombies.add(new Devil(zombies.size, new Sprite(GameScreen.devilAnimation.getKeyFrame(0)), mobType, (int) getX(), (int) getY(), true));
				default:
					break;
				
			}
			
			// Destroy this object.
			die();
		}
	}
	
	public Enemy.EnemyType getType()
	{
		return mobType;
	}
}
